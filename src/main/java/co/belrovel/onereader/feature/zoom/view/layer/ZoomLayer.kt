package co.belrovel.onereader.feature.zoom.view.layer

import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

/**
 * Base for layers drawn over a zoomable page. Every hook is a no-op by default, so subclasses
 * override only what they need.
 */
abstract class ZoomLayer {

    open var mWidth = 0
    open var mHeight = 0
    /**
     * Integer zoom bounds, 1 to 4 unless a layer changes them.
     */
    open var mMinZoom = 1
    open var mMaxZoom = 4

    /**
     * Z index
     */
    open var elevation = 1

    /**
     * Initializes the layer.
     */
    open fun init() {
        // DO NOTHING BY DEFAULT
    }

    /**
     * Drawing of the layer
     * @param canvas Canvas on which you have to draw
     * @param pCurrentScale Current scale of the page
     * @param visibleZone Visible zone of the page
     */
    open fun onDraw(canvas: Canvas, pCurrentScale: Float, visibleZone: RectF) {
        // DO NOTHING BY DEFAULT
    }

    /**
     * Zone to zoom to when the user double taps on the page
     * @param point Touch position
     * @return Rect Zoom rectangle, or null
     */
    open fun getDoubleTapZone(point: Point): Rect? {
        // Null means this layer offers no double-tap zoom zone.
        return null
    }

    /**
     * Release the resources if you added some.
     */
    open fun release() {
        // DO NOTHING BY DEFAULT
    }

}
