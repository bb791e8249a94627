/*
 * Shows a bitmap fitted inside the view and draws a stack of ZoomLayer overlays on top of it,
 * following the current zoom and pan. Taps are turned into image-relative points by subtracting
 * the fitted image's start offset, and those points drive the gestures. A single tap can report a
 * non-article box. A double tap zooms to a layer's zone or back out. A long press runs a loading
 * circle over an article box. setImageBitmap records the aspect ratio and fitScale, and until it
 * has run no layer is set up. Layers added through addLayer are posted, so they join the list on a
 * later UI pass.
 */
package co.belrovel.onereader.feature.zoom.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import co.belrovel.onereader.data.product.ArticleBox
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.feature.base.view.ArticlesLoadingCircle
import co.belrovel.onereader.feature.zoom.view.layer.BoxLayer
import co.belrovel.onereader.feature.zoom.view.layer.ZoomLayer
import co.belrovel.onereader.feature.zoom.view.listener.OnZoomListener
import co.belrovel.onereader.feature.zoom.view.touchview.ImageActionState
import co.belrovel.onereader.feature.zoom.view.touchview.TouchImageView
import co.belrovel.onereader.utils.runOnBGThread

open class ZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TouchImageView(context, attrs, defStyleAttr), OnZoomListener {

    private val articlesLoadingCircle by lazy {
        ArticlesLoadingCircle()
    }
    private val boxBlinkAnimation by lazy {
        BoxBlinkAnimation()
    }
    var onViewClickListener: (() -> Unit)? = null
    var onEnrichmentClicked: ((box: Box) -> Unit)? = null
    /**
     * When true, single taps may report boxes and long presses run the loading circle; when false
     * a long press behaves exactly like a single tap.
     */
    var shouldEnableLongPress = false
    /**
     * Zero means no bitmap has been set yet; setupLayer and initLayersIfReady both return early
     * while it is zero.
     */
    private var imageAspectRatio = 0f
    private var layers = mutableListOf<ZoomLayer>()
    /**
     * Scale that fits the bitmap inside the view; it is multiplied by the zoom to get on-screen
     * image size.
     */
    private var fitScale = 1f

    private val tapListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
            return this@ZoomView.handleSingleTap(event)
        }

        override fun onDoubleTap(event: MotionEvent?) = this@ZoomView.handleDoubleTap(event)

        override fun onDoubleTapEvent(event: MotionEvent?) = false

        override fun onLongPress(event: MotionEvent?) {
            super.onLongPress(event)
            this@ZoomView.handleLongPress(event)
        }

    }

    init {
        setOnTouchListener { view, event -> handleTouch(view, event) }
        setGestureDetectorListener(tapListener)
    }
    private fun invalidateAfterLoading() {
        invalidate()
    }

    private fun notifyEnrichmentClicked(box: Box) {
        onEnrichmentClicked?.invoke(box)
    }

    private fun invalidateAfterFailing() {
        invalidate()
    }

    private fun handleTouch(view: View, event: MotionEvent) =
        when {
            // With one pointer and the view at either horizontal scroll limit, the listener
            // consumes the event and the remaining branches are skipped.
            event.pointerCount < 2 && (!view.canScrollHorizontally(1) || !canScrollHorizontally(-1)) -> {
                true
            }
            event.action == MotionEvent.ACTION_UP -> {
                performClick()
                // After the gesture ends the parent may intercept touches again.
                parent.requestDisallowInterceptTouchEvent(false)
                true
            }
            event.action == MotionEvent.ACTION_MOVE -> {
                // While moving or pressing, the parent is kept from intercepting so the image can
                // pan.
                parent.requestDisallowInterceptTouchEvent(true)
                false
            }
            event.action == MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                false
            }
            else -> true
        }.also {
            // Any lifted or cancelled gesture stops a running loading circle, so releasing early
            // keeps a long press from completing.
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                articlesLoadingCircle.cancel()
            }
        }

    private fun attachLayer(layer: ZoomLayer) {
        setupLayer(layer)
        layers.add(layer)
    }

    private fun initLayers() {
        layers.forEach(::setupLayer)
    }

    private fun handleSingleTap(event: MotionEvent?): Boolean {
        var handled = false

        if (shouldEnableLongPress && event != null) {
            // Offsets are subtracted so the point is relative to the image's top-left corner
            // rather than the view's.
            val px = event.x - getStartX(currentZoom)
            val py = event.y - getStartY(currentZoom)
            // Needs a BoxLayer among the layers; first throws NoSuchElementException if none is
            // attached.
            val layer = layers.first { it is BoxLayer } as BoxLayer
            val box = layer.getBoxInZone(
                Point(px.toInt(), py.toInt()),
                currentZoom,
                zoomedRect
            )
            onEnrichmentClicked?.let {
                // Article boxes are left to the long-press path, so a tap on one falls through to
                // the view click listener.
                if (box != null && box !is ArticleBox) {
                    handled = true
                    it.invoke(box)
                }
            }
        }
        if (!handled) {
            onViewClickListener?.invoke()
        }
        // The result depends only on whether a view click listener exists, even when a box
        // consumed the tap.
        return onViewClickListener != null
    }

    private fun isInsideImage(event: MotionEvent?): Boolean {
        if (event == null) return false
        val x = getStartX(currentZoom)
        val y = getStartY(currentZoom)
        // Hit test against the scaled image rectangle at the current zoom, edges included.
        return event.x >= x && event.x <= x + getScaledImageWidth(currentZoom) && event.y >= y && event.y <= y + getScaledImageHeight(
            currentZoom
        )
    }

    fun addLayer(layer: ZoomLayer) {
        // Posted, so the layer is set up and added on the UI thread after the current message
        // finishes.
        post { attachLayer(layer) }
    }

    val imageHeight: Int
        get() = drawable?.let { it.bounds.height() } ?: 0

    val imageWidth: Int
        get() = drawable?.let { it.bounds.width() } ?: 0

    /**
     * Example: a 1000 px tall image with fitScale 0.8 at zoom 2 gives 1600.
     */
    fun getScaledImageHeight(currentZoom: Float = 1f) =
        (imageHeight * fitScale * currentZoom).toInt()

    fun getScaledImageWidth(currentZoom: Float = 1f) = (imageWidth * fitScale * currentZoom).toInt()

    // fitCenter behaviour
    fun getStartX(currentZoom: Float = 1f) = (width - getScaledImageWidth(currentZoom))
        .let { if (it > 0) it / 2f else 0f }

    /**
     * Centers vertically: a view height of 1000 with a scaled height of 800 gives 100; an image
     * taller than the view gives 0.
     */
    fun getStartY(currentZoom: Float = 1f) = (height - getScaledImageHeight(currentZoom))
        .let { if (it > 0) it / 2f else 0f }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawable?.let {
            // Overlays are skipped for FIT_XY and while a zoom animation runs.
            if (scaleType != ImageView.ScaleType.FIT_XY && imageActionState != ImageActionState.ANIMATE_ZOOM) {
                // On an axis where zoomedRect spans the full unit length, the fitted start offset
                // is applied; on an axis that is zoomed, no offset is applied.
                canvas.translate(
                    if (zoomedRect.width() == 1f) getStartX(currentZoom) else 0f,
                    if (zoomedRect.height() == 1f) getStartY(currentZoom) else 0f
                )
                // Layers are sorted on every draw so those with higher elevation paint last and
                // appear on top.
                layers.sortedBy { it.elevation }.forEach { layer ->
                    layer.onDraw(canvas, currentZoom, zoomedRect)
                }
                articlesLoadingCircle.onDraw(canvas)
            }
        }
    }

    open fun release() {
        setImageDrawable(null)
        fitScale = 1f
        // The old list is swapped out first, so the background release never touches a list that
        // is still drawn or extended.
        val list = layers
        layers = mutableListOf()
        runOnBGThread {
            list.forEach { it.release() }
        }
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        imageAspectRatio = bm.width / bm.height.toFloat()
        // Example: a 1080x1920 view and a 2000x3000 bitmap give min(0.54, 0.64) = 0.54. Width and
        // height are read at call time.
        fitScale = minOf(width / bm.width.toFloat(), height / bm.height.toFloat())
        initLayersIfReady()
    }

    fun startBoxBlinkAnimation() {
        // Only the first BoxLayer blinks, and only when it has box models.
        val layer = layers.firstOrNull { it is BoxLayer } as BoxLayer?
        if (layer?.boxModels?.isNotEmpty() == true) {
            boxBlinkAnimation.startAnimation { value ->
                layer.alpha = (100 * value).toInt()
                invalidate()
            }
        }
    }

    private fun initLayersIfReady() {
        if (imageAspectRatio == 0f) {
            return
        }

        // Posted so all current layers are set up after the new bitmap has been applied.
        post {
            this.initLayers()
        }
    }

    private fun setupLayer(layer: ZoomLayer) {
        if (imageAspectRatio == 0f) {
            return
        }

        // The limits are truncated to ints, and the maximum gets one extra level above the
        // truncated value.
        layer.mMinZoom = minZoom.toInt()
        layer.mMaxZoom = maxZoom.toInt() + 1
        // Sizes use zoom 1, so each layer receives the unzoomed fitted image size.
        layer.mWidth = getScaledImageWidth()
        layer.mHeight = getScaledImageHeight()

        layer.init()
    }

    private fun handleDoubleTap(event: MotionEvent?): Boolean {
        if (event == null) return false
        // When already zoomed in, the image animates back to zoom 1, centered.
        if (currentZoom > 1f) {
            setZoomAnimated(1f, 0.5f, 0.5f, ZOOM_ANIMATION_DURATION_MS)
        } else {
            val startX = getStartX()
            val startY = getStartY()
            val point = Point((event.x - startX).toInt(), (event.y - startY).toInt())
            // The highest-elevation layer that reports a zone under the point wins; if none does,
            // the tap is not handled.
            val layer = layers.sortedByDescending { it.elevation }.firstOrNull {
                it.getDoubleTapZone(point) != null
            } ?: return false
            val rect = layer.getDoubleTapZone(point) ?: return false
            val scrollToLeft = 0.5f
            val scrollToTop = 0.5f
            // The zoom makes the zone's width fill the view; e.g. a 1080 px view and a 540 px zone
            // give 2.
            val toZoom = width / rect.width().toFloat()
            // The zone expressed as fractions of the unzoomed scaled image, so its center can
            // serve as a scroll target.
            val bounds = RectF(
                rect.left.toFloat() / getScaledImageWidth().toFloat(),
                rect.top.toFloat() / getScaledImageHeight().toFloat(),
                rect.right.toFloat() / getScaledImageWidth().toFloat(),
                rect.bottom.toFloat() / getScaledImageHeight().toFloat()
            )
            // The view centers on the zone only along an axis where the zoomed image overflows the
            // view; otherwise that axis stays centered at 0.5.
            setZoomAnimated(
                toZoom,
                if (getScaledImageWidth(toZoom) <= width) scrollToLeft else bounds.centerX(),
                if (getScaledImageHeight(toZoom) <= height) scrollToTop else bounds.centerY(),
                ZOOM_ANIMATION_DURATION_MS
            )
        }
        return true
    }

    private fun handleLongPress(event: MotionEvent?) {
        if (!shouldEnableLongPress) {
            // With long press disabled, the press is treated as a tap.
            handleSingleTap(event)
            return
        }
        if (isInsideImage(event)) {
            if (event == null) return
            val px = event.x - getStartX(currentZoom)
            val py = event.y - getStartY(currentZoom)
            val layer = layers.first { it is BoxLayer } as BoxLayer
            val box = layer.getBoxInZone(
                Point(px.toInt(), py.toInt()),
                currentZoom,
                zoomedRect
            )

            // An article box gets a loading circle that reports the box when it finishes; any
            // other hit, including none, plays the failing animation at the touch point.
            if (box is ArticleBox) {
                articlesLoadingCircle.setPosition(px, py)
                articlesLoadingCircle.startLoading(
                    onLoadingCircleEnd = { invalidateAfterLoading() },
                    onLoadingCircleFinished = { notifyEnrichmentClicked(box) }
                )
            } else {
                // Show failing animation
                articlesLoadingCircle.setPosition(px, py)
                articlesLoadingCircle.startFailing(
                    onLoadingCircleEnd = { invalidateAfterFailing() }
                )
            }
        }
    }

    companion object {
        /**
         * Duration in milliseconds for both zoom-in and zoom-out double-tap animations.
         */
        const val ZOOM_ANIMATION_DURATION_MS = 300
    }
}
