/*
 * Fades the whole layout in and out with an endless alpha animation while the shimmer is on. When
 * it is turned off, the layout goes back to full opacity.
 */
package co.belrovel.onereader.feature.base.view.shimer

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Loading placeholder: its content pulses while the shimmer runs and stays still otherwise.
 */
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Alpha goes from 1 to 0.4 in 800 ms and then back again. One full pulse therefore takes 1.6 s
     * and repeats until cancelled.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0.4f).apply {
        duration = 800
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { alpha = it.animatedValue as Float }
    }

    fun showShimmer(startShimmer: Boolean) {
        if (startShimmer) {
            animator.start()
        } else {
            animator.cancel()
            // Cancelling leaves alpha wherever the animation stopped, for example 0.7, so it is
            // set back to fully opaque here.
            alpha = 1f
        }
    }
}
