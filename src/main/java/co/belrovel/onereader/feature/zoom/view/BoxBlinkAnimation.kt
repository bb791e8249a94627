package co.belrovel.onereader.feature.zoom.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint

/**
 * Runs a short blink animation whose value goes from 0f to 1f and back to 0f.
 */
class BoxBlinkAnimation {

    private var animator: ValueAnimator? = null

    private var onUpdate: ((Float) -> Unit)? = null

    fun stopAnimation() {
        animator?.let {
            // Listeners are removed before cancel, so stopping does not deliver the 0f reset from
            // onAnimationCancel.
            this.animator = null
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
    }

    /***
     * Runs a blinking animation, unless one is already running.
     *
     * @param onUpdate: Called repeatedly during blink animation, with a float between 0f and 1f
     */
    @SuppressLint("Recycle")
    fun startAnimation(onUpdate: (Float) -> Unit) {
        val animator = this.animator
        // While a blink runs, the new onUpdate is ignored.
        if (animator != null && animator.isRunning) {
            return
        }

        this.onUpdate = onUpdate

        // Keyframes 0, 1, 0 over 1000 ms: the value peaks at 1f around 500 ms.
        this.animator = ValueAnimator.ofFloat(0f, 1f, 0f).clone().apply {
            duration = 1000
            addUpdateListener { notifyUpdate(onUpdate, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {
                    onUpdate(0f)
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Only the current animator clears the field, so a replaced animator ending
                    // late cannot stop a newer one.
                    if (animator === this@BoxBlinkAnimation.animator) {
                        stopAnimation()
                    }
                }

                override fun onAnimationRepeat(animator: Animator) = Unit
                override fun onAnimationStart(animator: Animator) = Unit
            })
        }

        this.animator!!.start()
    }

    companion object {
        private fun notifyUpdate(onUpdate: (Float) -> Unit, it: ValueAnimator) {
            onUpdate(it.animatedValue as Float)
        }
    }
}
