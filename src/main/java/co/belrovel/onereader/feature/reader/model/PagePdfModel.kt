/*
 * Holds the same page state as PageModel plus a file name and index; data class equality also
 * compares the mutable width, height, startX and bitmap.
 */
package co.belrovel.onereader.feature.reader.model

import android.graphics.Bitmap

data class PagePdfModel(
    val filename: String,
    val index: Int,
    override val number: Int,
    override val ratio: Float,
    override var width: Int,
    override var height: Int,
    override var startX: Int = 0,
    override var bitmap: Bitmap? = null
) : IPageModel
