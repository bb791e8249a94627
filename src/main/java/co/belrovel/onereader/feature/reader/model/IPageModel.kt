/*
 * Holds a page's number, ratio, laid out size, horizontal start and bitmap for drawing.
 */
package co.belrovel.onereader.feature.reader.model

import android.graphics.Bitmap

/**
 * A page drawn in a PagesView: its size in the strip, its horizontal offset there and its bitmap.
 */
interface IPageModel {
    val number: Int
    val ratio: Float
    var width: Int
    var height: Int
    var startX: Int
    var bitmap: Bitmap?
}
