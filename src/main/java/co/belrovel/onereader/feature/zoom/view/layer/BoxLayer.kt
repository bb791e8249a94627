/*
 * Draws coloured boxes over a zoomable page, finds the box under a tap, and computes the zone to
 * zoom to on a double tap. getBoxInZone and onDraw map each box the same way: clip its rectangle
 * to the visible zone, scale it by mWidth and mHeight times zoom, then shift it by the visible
 * zone's scaled origin. Because both use that mapping, a tap hits exactly where a box is drawn.
 * The shared alpha applies only when longPressEnabled is set.
 */
package co.belrovel.onereader.feature.zoom.view.layer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.feature.zoom.model.BoxModel

import kotlin.math.max
import kotlin.math.min

class BoxLayer(boxModels: List<BoxModel> = listOf(), val areBoxesVisible: Boolean = false, val longPressEnabled: Boolean = false, val doubleZoomPadding: Int) : ZoomLayer() {

    var boxModels = boxModels


    override var elevation = 4

    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    var alpha: Int = 0

    /**
     * Returns the first box, in list order, whose drawn rectangle holds the tap point in view
     * pixels. Example with mWidth 1000 and zoom 2: a box left of 0.6 inside a zone left of 0.5
     * maps to 1200 - 1000 = 200 px.
     */
    fun getBoxInZone(point: Point, zoom: Float, visibleZone: RectF): Box? {
        return boxModels
            .filter {
                RectF.intersects(it.rectF, visibleZone)
            }
            .firstOrNull {
                val transform = RectF(
                    max(it.rectF.left, visibleZone.left) * mWidth * zoom,
                    max(it.rectF.top, visibleZone.top) * mHeight * zoom,
                    min(it.rectF.right, visibleZone.right) * mWidth * zoom,
                    min(it.rectF.bottom, visibleZone.bottom) * mHeight * zoom
                )
                transform.offset(-(visibleZone.left * mWidth * zoom), -(visibleZone.top * mHeight * zoom))
                val rect = Rect()
                // Rounding to an integer Rect allows Rect.contains, which counts the left and top
                // edges but not the right and bottom ones.
                transform.round(rect)
                rect.contains(point.x, point.y)
            }?.box
    }

    /**
     * Sorting by width first means nested boxes resolve to the narrowest one that holds the point,
     * measured in unzoomed pixels. Returns null when no box holds it.
     */
    override fun getDoubleTapZone(point: Point): Rect? {
        val rect = boxModels.sortedBy { it.rectF.width() }.map {
            Rect(
                (it.rectF.left * mWidth).toInt(),
                (it.rectF.top * mHeight).toInt(),
                (it.rectF.right * mWidth).toInt(),
                (it.rectF.bottom * mHeight).toInt()
            )
        }.firstOrNull { it.contains(point.x, point.y) }

        rect?.let {
            // The zone keeps the box's height but centres it on the tap. Example: height 300 and
            // tap y 500 give top 350 and bottom 650. It is widened by doubleZoomPadding on each
            // side.
            val halfHeight = it.height() / 2
            it.top = point.y - halfHeight
            it.bottom = point.y + halfHeight
            it.left -= doubleZoomPadding
            it.right += doubleZoomPadding
        }

        return rect
    }

    override fun onDraw(canvas: Canvas, zoom: Float, visibleZone: RectF) {
        // Nothing is drawn unless boxes are visible or long press is enabled.
        boxModels.takeIf { (longPressEnabled || areBoxesVisible) && boxModels.isNotEmpty() }?.filter {
            RectF.intersects(it.rectF, visibleZone)
        }?.forEach {

            val transform = RectF(
                max(it.rectF.left, visibleZone.left) * mWidth * zoom,
                max(it.rectF.top, visibleZone.top) * mHeight * zoom,
                min(it.rectF.right, visibleZone.right) * mWidth * zoom,
                min(it.rectF.bottom, visibleZone.bottom) * mHeight * zoom
            )
            transform.offset(-(visibleZone.left * mWidth * zoom), -(visibleZone.top * mHeight * zoom))

            // The single Paint is reused for every box, so style, colour and alpha are reset
            // before each draw.
            paint.style = Paint.Style.FILL
            paint.color = it.color
            // Without long press, fixed alphas apply: a faint fill here and a stronger outline
            // below.
            paint.alpha = if (longPressEnabled) alpha else 20
            canvas.drawRect(transform, paint)

            paint.style = Paint.Style.STROKE
            paint.color = it.color
            paint.alpha = if (longPressEnabled) alpha else 125
            paint.strokeWidth = 5f
            canvas.drawRect(transform, paint)
        }
    }
}
