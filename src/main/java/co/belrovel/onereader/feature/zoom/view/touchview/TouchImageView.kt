/*
 * Keeps a zoom level and a focus point and rebuilds the image matrix from them in updateMatrix
 * after each drag, pinch, animation frame or size change. Zoom requests made before the view has a
 * size or a drawable are held in delayedZoom and applied in onSizeChanged. Every touch is handled
 * here first, then passed to the pinch detector, then to the gesture detector and finally to the
 * caller's touch listener.
 */
package co.belrovel.onereader.feature.zoom.view.touchview

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.animation.doOnEnd

/**
 * Image view with pinch zoom and drag. Zoom 1 fits the image in the view (fitCenter); the image
 * point (focusX, focusY), in fractions of the image, stays at the view's centre while possible.
 * Taps, double taps and long presses go to the listener given to setGestureDetectorListener, or
 * a double tap toggles between minZoom and maxZoom when there is none.
 */
open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Every zoom set in this class is clamped to these bounds. Changing them does not reapply the
     * current zoom.
     */
    var minZoom = 1f
    var maxZoom = 3f

    var currentZoom = 1f
        private set

    /** The visible part of the image, in fractions of the image (0 to 1). */
    val zoomedRect = RectF(0f, 0f, 1f, 1f)

    /**
     * A touch down sets DRAG, a pinch sets ZOOM, and an animation sets ANIMATE_ZOOM until it ends.
     * Subclasses may set it too.
     */
    var imageActionState = ImageActionState.NONE
        protected set

    private var focusX = 0.5f
    private var focusY = 0.5f
    /**
     * Only the latest request made before the view had a size or a drawable is kept.
     */
    private var delayedZoom: ZoomVariables? = null
    private var animator: ValueAnimator? = null
    private var userTouchListener: OnTouchListener? = null
    private var userGestureListener: GestureDetector.SimpleOnGestureListener? = null
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Stays false while the superclass constructor runs. That constructor may call
     * setImageDrawable before this class's fields and detectors exist.
     */
    private var ready = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            imageActionState = ImageActionState.ZOOM
            // For example, at zoom 2 a pinch factor of 1.1 asks for 2.2. That value is clamped to
            // the bounds and applied around the pinch centre.
            zoomAround(currentZoom * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // With no user listener, a confirmed single tap becomes a click. With one, the listener's
        // result is returned as it is.
        override fun onSingleTapConfirmed(e: MotionEvent) = userGestureListener?.onSingleTapConfirmed(e) ?: performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean = userGestureListener?.onDoubleTap(e) ?: run {
            // The tapped image point becomes the new focus, so it ends up centred as far as the
            // image edges allow.
            setZoomAnimated(if (currentZoom > minZoom) minZoom else maxZoom, point(e.x, width, scaledWidth(), focusX),
                point(e.y, height, scaledHeight(), focusY), DEFAULT_ANIMATION_DURATION_MS)
            true
        }

        override fun onDoubleTapEvent(e: MotionEvent) = userGestureListener?.onDoubleTapEvent(e) ?: false

        override fun onLongPress(e: MotionEvent) {
            userGestureListener?.onLongPress(e)
        }
    })

    init {
        // The MATRIX scale type is needed for the imageMatrix set in updateMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX)
        // The internal listener is registered through super, because the override below only
        // stores the user's listener.
        super.setOnTouchListener { view, event -> onTouch(view, event) }
        ready = true
    }

    /** The view keeps its own touch handling; the given listener is called after it. */
    override fun setOnTouchListener(listener: OnTouchListener?) {
        userTouchListener = listener
    }

    fun setGestureDetectorListener(listener: GestureDetector.SimpleOnGestureListener) {
        userGestureListener = listener
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // A new drawable keeps the current zoom and focus and is placed again.
        if (ready) updateMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zoom waiting for a size is applied now instead of a plain update. setZoom stores it
        // again if the drawable is still missing.
        delayedZoom?.let {
            delayedZoom = null
            setZoom(it.scale, it.focusX, it.focusY)
        } ?: updateMatrix()
    }

    fun resetZoom() {
        // A running animation is cancelled first, otherwise its next frame would overwrite the
        // reset.
        animator?.cancel()
        setZoom(1f, 0.5f, 0.5f)
    }

    fun resetZoomAnimated() {
        setZoomAnimated(1f, 0.5f, 0.5f, DEFAULT_ANIMATION_DURATION_MS)
    }

    fun setZoomAnimated(zoom: Float, focusX: Float, focusY: Float, durationMs: Int) {
        animator?.cancel()
        // With no size or no image there is nothing to animate. The target is stored and later
        // applied without animation.
        if (width == 0 || drawable == null) {
            delayedZoom = ZoomVariables(zoom, focusX, focusY, scaleType)
            return
        }
        // The start values are copied now, because each frame's setZoom changes currentZoom and
        // the focus.
        val from = ZoomVariables(currentZoom, this.focusX, this.focusY, scaleType)
        imageActionState = ImageActionState.ANIMATE_ZOOM
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs.toLong()
            addUpdateListener {
                val t = it.animatedValue as Float
                // A linear blend. For example, halfway (t = 0.5) from zoom 1 to 3 gives 2, and the
                // focus is likewise halfway between its two points.
                setZoom(from.scale + (zoom - from.scale) * t, from.focusX + (focusX - from.focusX) * t,
                    from.focusY + (focusY - from.focusY) * t)
            }
            // Animator calls its end callback after a cancel as well, so a touch or a new
            // animation that stops this one still resets the state first.
            doOnEnd {
                imageActionState = ImageActionState.NONE
                invalidate()
            }
            start()
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        val left = imageMatrixValue(Matrix.MTRANS_X)
        // A negative direction asks whether the left edge lies past the view's left; any other
        // direction asks about the right edge. The half pixel margin absorbs float rounding. For
        // example, with a width of 1000, a 2000 wide image at left −500 can scroll both ways.
        return if (direction < 0) left < -0.5f else left + scaledWidth() > width + 0.5f
    }

    private fun setZoom(zoom: Float, focusX: Float, focusY: Float) {
        if (width == 0 || drawable == null) {
            delayedZoom = ZoomVariables(zoom, focusX, focusY, scaleType)
            return
        }
        // The zoom is clamped here, so callers may pass any value.
        currentZoom = zoom.coerceIn(minZoom, maxZoom)
        this.focusX = focusX
        this.focusY = focusY
        updateMatrix()
    }

    /** Zooms keeping the image point under (x, y) in view pixels in place. */
    private fun zoomAround(zoom: Float, x: Float, y: Float) {
        // The image point under the pinch centre is found with the old zoom, before it changes.
        val imageX = point(x, width, scaledWidth(), focusX)
        val imageY = point(y, height, scaledHeight(), focusY)
        currentZoom = zoom.coerceIn(minZoom, maxZoom)
        // The focus is then moved so that point stays under x. For example, with a view 1000 wide
        // at zoom 1 and a pinch at x 750 (image point 0.75), zoom 2 gives scaledWidth 2000 and
        // focus 0.75 + (500 − 750) / 2000 = 0.625. The resulting offset is −750, which puts 0.75
        // back at x 750.
        focusX = imageX + (width / 2f - x) / scaledWidth()
        focusY = imageY + (height / 2f - y) / scaledHeight()
        updateMatrix()
    }

    private fun fitScale(): Float {
        val d = drawable ?: return 0f
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return 0f
        // The smaller axis ratio, so the whole image fits the view. For example, a 1000×2000 view
        // and a 500×500 image give min(2, 4) = 2. It is 0 without a drawable or an intrinsic size,
        // which makes updateMatrix stop early.
        return minOf(width / d.intrinsicWidth.toFloat(), height / d.intrinsicHeight.toFloat())
    }

    private fun scaledWidth() = (drawable?.intrinsicWidth ?: 0) * fitScale() * currentZoom

    private fun scaledHeight() = (drawable?.intrinsicHeight ?: 0) * fitScale() * currentZoom

    /** The image fraction under a view coordinate along one axis. */
    private fun point(viewPosition: Float, viewSize: Int, scaledSize: Float, focus: Float): Float =
        if (scaledSize > 0) (viewPosition - offset(viewSize, scaledSize, focus)) / scaledSize else 0.5f

    /** Places the image for the zoom and focus, keeping its edges inside the view. */
    private fun updateMatrix() {
        val sw = scaledWidth()
        val sh = scaledHeight()
        // With nothing to draw, the whole image counts as visible and the matrix is left
        // unchanged.
        if (sw <= 0f || sh <= 0f) {
            zoomedRect.set(0f, 0f, 1f, 1f)
            return
        }
        val left = offset(width, sw, focusX)
        val top = offset(height, sh, focusY)
        // The focus is recomputed from the clamped offset, so it never points past what can be
        // centred. A drag into an edge therefore stops there instead of building up.
        focusX = (width / 2f - left) / sw
        focusY = (height / 2f - top) / sh
        // For example, with a view 1000 wide, a scaled width of 2000 and left −750, the visible
        // part runs from x 0.375 to 0.875.
        zoomedRect.set(maxOf(0f, -left / sw), maxOf(0f, -top / sh), minOf(1f, (width - left) / sw), minOf(1f, (height - top) / sh))
        imageMatrix = Matrix().apply {
            setScale(fitScale() * currentZoom, fitScale() * currentZoom)
            postTranslate(left, top)
        }
        invalidate()
    }

    /**
     * An image no larger than the view is centred on that axis. A larger one puts the focus at the
     * centre but keeps the offset between viewSize − scaledSize and 0, so no gap shows at an edge.
     * For example, view 1000 and image 800 give 100; view 1000, image 2000 and focus 0.9 give
     * −800, clamped to −1000.
     */
    private fun offset(viewSize: Int, scaledSize: Float, focus: Float) =
        if (scaledSize <= viewSize) (viewSize - scaledSize) / 2
        else (viewSize / 2f - focus * scaledSize).coerceIn(viewSize - scaledSize, 0f)

    /**
     * Reads one entry of the current image matrix, such as its x translation.
     */
    private fun imageMatrixValue(index: Int) = FloatArray(9).also { imageMatrix.getValues(it) }[index]

    @SuppressLint("ClickableViewAccessibility")
    private fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A touch stops any zoom animation and starts a drag. A later pinch switches the
                // state to ZOOM.
                animator?.cancel()
                lastX = event.x
                lastY = event.y
                imageActionState = ImageActionState.DRAG
            }
            // Only one finger pans. Once a pinch has set ZOOM, dragging does not resume until the
            // next down. For example, moving right by 100 px over a 2000 px wide image lowers
            // focusX by 0.05.
            MotionEvent.ACTION_MOVE -> if (imageActionState == ImageActionState.DRAG && event.pointerCount == 1) {
                focusX -= (event.x - lastX) / scaledWidth()
                focusY -= (event.y - lastY) / scaledHeight()
                lastX = event.x
                lastY = event.y
                updateMatrix()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                if (imageActionState != ImageActionState.ANIMATE_ZOOM) imageActionState = ImageActionState.NONE
        }
        // After the touch's own handling, so a double tap's zoom is not stopped by its own down.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        userTouchListener?.onTouch(view, event)
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true
    }

    companion object {
        const val DEFAULT_ANIMATION_DURATION_MS = 300
    }
}
