package co.belrovel.onereader.feature.reader.view.layer

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import co.belrovel.onereader.feature.reader.model.PagePdfModel
import co.belrovel.onereader.feature.zoom.view.layer.TilesLayer
import co.belrovel.onereader.feature.zoom.view.listener.OnZoomListener
import co.belrovel.onereader.repository.AssetsRepository

/**
 * ZoomPdfTilesLayer handles zooming on a double page displayed PDF page.
 */
class ZoomPdfTilesLayer
constructor(
    onZoomListener: OnZoomListener,
    private val assetsRepository: AssetsRepository,
    var pagePdfModels: List<PagePdfModel> = listOf()
) : TilesLayer(onZoomListener) {

    /**
     * We have to handle the bitmap generation for both pages of this PDF and assemble them
     * in the same Bitmap, each page being rendered at its horizontal offset inside the tile.
     */
    override fun getTileBitmap(tile: TileHolder, bitmap: Bitmap): Bitmap {
        val fRect = tile.rect ?: return bitmap
        var dirtyRect : RectF? = fRect

        if (this.pagePdfModels.isEmpty()) {
            dirtyRect = null
        }

        if (dirtyRect == null) {
            return bitmap
        }

        // Cleared first so that parts of the tile outside every page keep the background color.
        bitmap.eraseColor(backgroundColor)

        var leftSpanStart = 0

        // Pages sit side by side; leftSpanStart is the x where the current page starts, in zoomed
        // pixels.
        for (pagePdf in this.pagePdfModels) {
            val ratio = pagePdf.ratio

            // Zoom 2, mHeight 1000 and ratio 0.7 give a page 2000 high and 1400 wide; the next
            // page then spans 1400..2800.
            val pageHeight = tile.zoomLevel * mHeight
            val pageWidth = (pageHeight * ratio).toInt()

            val rightSpanEnd = leftSpanStart + pageWidth

            // A new Rect for each page, because clipRectToSpan changes the one it is given.
            var intersect = Rect()
            dirtyRect.roundOut(intersect)

            val clippedTileRect = clipRectToSpan(intersect, leftSpanStart, rightSpanEnd)
            if (clippedTileRect != null) {
                // Moves the clipped area into the page's own coordinates.
                clippedTileRect.left = (clippedTileRect.left - leftSpanStart)
                clippedTileRect.right = (clippedTileRect.right - leftSpanStart)

                // Horizontal position in the tile bitmap where this page's part is drawn.
                val leftOfPage = (leftSpanStart + clippedTileRect.left - dirtyRect.left).toInt()

                assetsRepository.getResourcePdf(
                    bitmap,
                    pagePdf.filename,
                    pagePdf.index,
                    Size(pageWidth, pageHeight),
                    clippedTileRect,
                    leftOfPage,
                    0
                );

            }

            leftSpanStart = rightSpanEnd
        }

        return bitmap
    }

    /**
     * Clips [rect] to the horizontal span [spanStart]..[spanEnd], or returns null
     * when it does not overlap one of the span's edges.
     */
    fun clipRectToSpan(rect: Rect, spanStart: Int, spanEnd: Int): Rect? {
        // A rect that lies inside the span comes back unchanged. One crossing the start has only
        // its left edge moved; otherwise one crossing the end has its right edge moved. Any other
        // rect gives null.
        if (rect.left < spanStart || rect.right > spanEnd) {
            if (rect.left <= spanStart && rect.right >= spanStart) {
                rect.left = spanStart
            } else if (rect.left <= spanEnd && rect.right >= spanEnd) {
                rect.right = spanEnd
            } else {
                return null
            }
        }
        return rect
    }
}
