/*
 * IPageModel with a fixed number and ratio, while width, height, startX and bitmap can change
 * later; bitmap starts null.
 */
package co.belrovel.onereader.feature.reader.model

import android.graphics.Bitmap

data class PageModel(
    override val number: Int,
    override val ratio: Float,
    override var width: Int,
    override var height: Int,
    override var startX: Int = 0,
    override var bitmap: Bitmap? = null
) : IPageModel
