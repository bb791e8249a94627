/*
 * Draws an animated loading circle on a canvas the caller supplies. A filled disc grows during a
 * ramp, then a white arc sweeps around it during a hold, then both fade while the disc keeps
 * growing. In failing mode there is no hold and the disc shrinks to nothing. startLoading,
 * startFailing and cancel all go through startAnimation, which replaces the ValueAnimator; each
 * frame of that animator runs the caller's end action. setPosition fixes the timeline from the
 * current clock and the failing flag, so it must follow the start call. onDraw works out every
 * value from the clock and clears running after the fade.
 */
package co.belrovel.onereader.feature.base.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.Log
import kotlin.math.roundToInt

/**
 * Circle radius in dp, multiplied by display density once, so at density 2 the disc reaches a 160
 * px radius.
 */
const val BASE_CIRCLE_SIZE: Float = 80f
/**
 * Arc radius as a fraction of the disc radius: a 160 px disc gets an arc of round(131.2) = 131 px.
 */
const val LOADING_CIRCLE_RADIUS_RATIO = 0.82f

// Time in milliseconds between the animation starting and the circle reaching it's biggest
//  size.
const val RAMP_MILLIS = 200L
// Time in milliseconds the circle will stay full before shrinking again.
const val HOLD_MILLIS = 500L
// Time in milliseconds between the circle starting to shrink and reaching it's end size.
const val FADE_MILLIS = 300L

/**
 * Alpha values on Paint's 0 to 255 scale. They are restored at every start and during the ramp and
 * hold, then scaled down linearly over the fade.
 */
private const val START_FILL_ALPHA: Int = 130
private const val START_STROKE_ALPHA: Int = 255
/**
 * Delay before the finish action is posted to the main thread; multiplied by 40 it also sets the
 * animator's 2000 ms length.
 */
private const val ANIMATION_CALLBACK_DELAY: Long = 50

@Suppress("unused")
class ArticlesLoadingCircle {
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val arcBounds = RectF()
    /**
     * Taken from system resources, not from any view's context.
     */
    private val density: Float = Resources.getSystem().displayMetrics.density
    /**
     * Computed on first use and then kept for the object's life.
     */
    private val sizeLazy = lazy { (BASE_CIRCLE_SIZE * density).roundToInt() }
    /**
     * Whole-pixel bounds that enclose the arc, refreshed by every updateBounds call.
     */
    private val dirtyRect = Rect()
    /**
     * Bound to the main looper, so the finish action runs on the UI thread.
     */
    private val handler: Handler

    // Center of the circle.
    private var centerX = 0f
    private var centerY = 0f

    /**
     * Timeline set by setPosition: the ramp runs from startTime to rampEnd, the hold to holdEnd
     * and the fade to fadeEnd.
     */
    private var startTime: Long = 0
    private var holdEnd: Long = 0
    private var rampEnd: Long = 0
    private var fadeEnd: Long = 0
    /**
     * Set by startAnimation and read by both setPosition and onDraw, so it changes the timeline as
     * well as the drawing.
     */
    private var failing: Boolean = false

    /**
     * Gates all drawing in onDraw; onDraw clears it when the fade completes, and cancel clears it
     * at once.
     */
    var running: Boolean = false
    /**
     * The current animator, null when none is active; onAnimationEnd compares against it to ignore
     * animators that have been replaced.
     */
    var animator: ValueAnimator? = null

    // Optional runnable that is run and cleared when the animator is cancelled by cancelAnimator.
    private var pendingEndAction: Runnable? = null

    // Optional runnable posted once the circle starts fading out. This will not be cleared with
    // the cancelAnimator method.
    private var finishAction: Runnable? = null

    private val circleSize get() = sizeLazy.value

    init {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Rounded to whole pixels, so 8 dp at density 2.625 gives 21 px.
        val strokeWidth = (8f * density).roundToInt().toFloat()

        fillPaint.isDither = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = 0xff646363.toInt()
        fillPaint.alpha = START_FILL_ALPHA
        fillPaint.strokeWidth = strokeWidth

        strokePaint.isDither = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeCap = Paint.Cap.BUTT
        strokePaint.strokeJoin = Paint.Join.BEVEL
        strokePaint.color = 0xffffffff.toInt()
        strokePaint.strokeWidth = strokeWidth

        handler = Handler(Looper.getMainLooper())
    }

    /**
     * Stops drawing and cancels any current animator, which runs its pending end action one last
     * time. It drops both stored callbacks and starts no new animator.
     */
    fun cancel() {
        startAnimation(
            started = false,
            isFailing = false,
            onLoadingCircleEnd = null,
            onLoadingCircleFinished = null
        )
        Log.e (TAG, "Cancel")
    }

    fun startLoading(
        onLoadingCircleEnd: Runnable?,
        onLoadingCircleFinished: Runnable?
    ) {
        startAnimation(
            started = true,
            isFailing = false,
            onLoadingCircleEnd = onLoadingCircleEnd,
            onLoadingCircleFinished = onLoadingCircleFinished
        )
    }

    /**
     * Shrink the loading circle during the fade phase without drawing the progress arc.
     */
    fun startFailing(onLoadingCircleEnd: Runnable?) {
        startAnimation(
            started = true,
            isFailing = true,
            onLoadingCircleEnd = onLoadingCircleEnd,
            onLoadingCircleFinished = null
        )
    }

    /**
     * Order matters: cancelAnimator runs the previous pending end action before the new actions
     * are stored. Without an end action no animator is created and animator stays null.
     */
    @SuppressLint("Recycle")
    private fun startAnimation(
        started: Boolean,
        isFailing: Boolean,
        onLoadingCircleEnd: Runnable?,
        onLoadingCircleFinished: Runnable?
    ) {
        running = started
        failing = isFailing
        cancelAnimator()
        pendingEndAction = onLoadingCircleEnd
        finishAction = onLoadingCircleFinished

        val mInvalidateAnimation = if (onLoadingCircleEnd != null) {
            // Duration is 50 * 40 = 2000 ms, longer than the 1000 ms full timeline; the update
            // callback stops it early once onDraw clears running.
            ValueAnimator.ofFloat(0f, 1f).clone().also {
                it.duration = ANIMATION_CALLBACK_DELAY * 40
                it.addUpdateListener { onAnimationUpdate(onLoadingCircleEnd, this, it) }
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        // Only the animator still stored in the field may clear state, so a
                        // replaced animator that finishes late leaves the new one untouched.
                        if (animator === this@ArticlesLoadingCircle.animator) {
                            cancelAnimator()
                        }
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationCancel(animator: Animator) {
                        // Make sure the end action runs even when the animation is cancelled.
                        onLoadingCircleEnd.run()
                    }
                })
            }
        } else null
        // Resetting the alphas here undoes the faded values left by a previous run.
        if (running) {
            Log.e(TAG, "isRunning :== $running")
            fillPaint.alpha = START_FILL_ALPHA
            strokePaint.alpha = START_STROKE_ALPHA
        }
        animator = mInvalidateAnimation
        Log.e(TAG, "mInvalidateAnimation :== $animator")
        mInvalidateAnimation?.start()
    }

    /**
     * Request that the animator is cleared possibly through running the pending end action.
     */
    private fun cancelAnimator() {
        // Returns early when no animator is active, so a pending end action only runs while one
        // is.
        val invalidateAnimation = animator ?: return
        pendingEndAction?.run ()
        pendingEndAction = null
        animator = null
        // Listeners are detached before cancel, so cancelling here does not re-enter
        // onAnimationEnd and this method.
        invalidateAnimation.removeAllListeners()
        invalidateAnimation.removeAllUpdateListeners()
        invalidateAnimation.cancel()
    }

    private fun updateBounds(radius: Int) {
        // Scales the radius by the ratio: radius 160 gives round(131.2) = 131.
        val newRadius = (radius * LOADING_CIRCLE_RADIUS_RATIO).roundToInt()
        // Builds a square of side 2 * newRadius around the center. Center (500, 800) with
        // newRadius 131 gives left 369, top 669, right 631, bottom 931.
        arcBounds[centerX - newRadius, centerY - newRadius, centerX + newRadius] =
            centerY + newRadius
        arcBounds.roundOut(dirtyRect)
    }

    /**
     * Render the loading circle, animating as needed.
     *
     * @param canvas Canvas on which to draw.
     */
    fun onDraw(canvas: Canvas) {
        if (running) {
            // Every progress value is a fraction of its phase, taken from the clock and clamped to
            // 0..1, so drawing stays correct however irregularly onDraw is called.
            val now = System.currentTimeMillis().toDouble()
            // Eased ramp: halfway through the 200 ms ramp, easeOut(0.5) gives 0.75 of full size.
            val sizeProgress =
                easeOut(((now - startTime) / (rampEnd - startTime)).coerceAtLeast(0.0)
                    .coerceAtMost(1.0).toFloat())
            val loadingProgress =
                ((now - rampEnd) / (holdEnd - rampEnd)).coerceAtLeast(0.0).coerceAtMost(1.0)
                    .toFloat()
            val fadeProgress =
                ((now - holdEnd) / (fadeEnd - holdEnd)).coerceAtLeast(0.0).coerceAtMost(1.0)
                    .toFloat()
            // When not failing, the radius grows from circleSize toward 2 * circleSize over the
            // fade; when failing, it shrinks to 0. With circleSize 160 and fadeProgress 0.5 that
            // is 240 or 80 px.
            val sizeStep = Math.round(circleSize * ((if (failing) -fadeProgress else fadeProgress) + sizeProgress))
            updateBounds(sizeStep)
            if (sizeProgress < 1f) {
                strokePaint.alpha = START_STROKE_ALPHA
                fillPaint.alpha = START_FILL_ALPHA
            } else if (loadingProgress < 1f && !failing) {
                strokePaint.alpha = START_STROKE_ALPHA
                fillPaint.alpha = START_FILL_ALPHA
            } else if (fadeProgress < 1f) {
                // The finish action is cleared before posting, so it is posted only once per run,
                // on the first frame of the fade.
                if (finishAction != null) {
                    val finishRunnable = finishAction!!
                    finishAction = null
                    handler.postDelayed(finishRunnable, ANIMATION_CALLBACK_DELAY)
                }
                // At fadeProgress 0.5 the stroke alpha is round(127.5) = 128 and the fill alpha is
                // 65.
                strokePaint.alpha = (START_STROKE_ALPHA * (1 - fadeProgress)).roundToInt()
                fillPaint.alpha = (START_FILL_ALPHA * (1 - fadeProgress)).roundToInt()
            } else {
                // This final frame still draws below; later frames draw nothing, and the
                // animator's next update then cancels it.
                running = false
            }

            canvas.drawCircle(centerX, centerY, sizeStep.toFloat(), fillPaint)
            // The arc starts at 270 degrees, the top, and sweeps clockwise; at loadingProgress
            // 0.25 it covers 90 degrees.
            if (loadingProgress > 0f && !failing) {
                canvas.drawArc(
                    arcBounds,
                    270f,
                    loadingProgress * 360f,
                    false,
                    strokePaint
                )
            }
        }
    }

    /**
     * Set the center position of the drawer
     *
     * @param x X position of the center
     * @param y Y position of the center
     */
    fun setPosition(x: Float, y: Float) {
        // Reads failing, so it must be called after startLoading or startFailing. A normal run
        // spans 200 + 500 + 300 = 1000 ms; a failing run has no hold and spans 500 ms.
        startTime = System.currentTimeMillis()
        rampEnd = startTime + RAMP_MILLIS
        if (!failing) {
            holdEnd = rampEnd + HOLD_MILLIS
        } else holdEnd = rampEnd
        fadeEnd = holdEnd + FADE_MILLIS
        centerX = x
        centerY = y
        // Bounds start at full size; onDraw recomputes them every frame.
        updateBounds(circleSize)
    }

    companion object {
        private val TAG = ArticlesLoadingCircle::class.java.simpleName
        /**
         * Quadratic ease-out: 0 maps to 0, 0.5 to 0.75 and 1 to 1, so growth slows toward the end.
         */
        fun easeOut(progress: Float): Float {
            return progress * (2 - progress)
        }

        /**
         * Runs on every animator frame and calls the end action each time. Once onDraw has cleared
         * running, cancelAnimator stops the animator and runs the same action once more as the
         * pending end action.
         */
        private fun onAnimationUpdate(
            onLoadingCircleEnd: Runnable,
            loadingCircle: ArticlesLoadingCircle,
            it: ValueAnimator
        ) {
            onLoadingCircleEnd.run()
            if (!loadingCircle.running) {
                loadingCircle.cancelAnimator()
            }
        }
    }
}
