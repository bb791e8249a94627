/*
 * Kotlin extension functions that fade, slide, recolour and toggle Android views, with most
 * animations running for 300 ms. The colour helpers resolve two colour resources once and tween
 * between them with ArgbEvaluator. Each frame passes through a private setter that casts the
 * animated value to Int. The slide helpers read width or height when called to set their
 * distances, so the view must already be laid out; only translateToTop waits for layout when the
 * view is not yet measured. show and hide set visibility and are reused by the slide and
 * visibility helpers.
 */
package co.belrovel.onereader.utils

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.R

/**
 * Uses the view's ViewPropertyAnimator, so the fade starts from the current alpha, not from a
 * fixed value.
 */
fun View.animateAlpha(
    targetAlpha: Float,
    duration: Long = 300L
) {
    animate()
        .alpha(targetAlpha)
        .setDuration(duration)
        .start()
}

fun View.animateBackgroundTintChange(@ColorRes firstColor: Int, @ColorRes secondColor: Int, reverse: Boolean) {
    // With reverse false the tween runs from firstColor to secondColor. With reverse true the two
    // ends swap, so a second call with the opposite flag returns to the start colour.
    val colorFrom = if (reverse) {
        ContextCompat.getColor(context, secondColor)
    } else {
        ContextCompat.getColor(context, firstColor)
    }

    val colorTo = if (reverse) {
        ContextCompat.getColor(context, firstColor)
    } else {
        ContextCompat.getColor(context, secondColor)
    }

    val valueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        .apply {
            duration = 300
        }
    // ArgbEvaluator yields packed ARGB Ints. updateBackgroundTint wraps each one in a
    // single-colour ColorStateList on every frame.
    valueAnimator.addUpdateListener {
        this.updateBackgroundTint(it)
    }
    valueAnimator.start()
}

fun View.animateEnterAlpha() {
    // Both ends are fixed, so a partly visible view first jumps to fully transparent and then
    // fades in.
    ObjectAnimator.ofFloat(this@animateEnterAlpha, "alpha", 0f, 1f)
        .apply {
            duration = 300
            start()
        }
}

fun View.animateExitAlpha() {
    ObjectAnimator.ofFloat(this@animateExitAlpha, "alpha", 1f, 0f)
        .apply {
            duration = 300
            start()
        }
}

fun TextView.animateTextColorChange(@ColorRes firstColor: Int, @ColorRes secondColor: Int, reverse: Boolean) {
    val colorFrom = if (reverse) {
        ContextCompat.getColor(context, secondColor)
    } else {
        ContextCompat.getColor(context, firstColor)
    }

    val colorTo = if (reverse) {
        ContextCompat.getColor(context, firstColor)
    } else {
        ContextCompat.getColor(context, secondColor)
    }

    val valueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        .apply {
            duration = 300
        }

    // Each frame's interpolated Int goes through updateTextColor.
    valueAnimator.addUpdateListener {
        this.updateTextColor(it)
    }
    valueAnimator.start()
}

private fun View.updateBackgroundTint(animator: ValueAnimator) {
    this.backgroundTintList = ColorStateList.valueOf(animator.animatedValue as Int)
}

private fun TextView.updateTextColor(animator: ValueAnimator) {
    this.setTextColor(animator.animatedValue as Int)
}

/**
 * Reads the current width and height; before the first layout both are 0, giving Size(0, 0).
 */
val View.size: Size
    get() {
        return Size(this.width, this.height)
    }

/**
 * GONE removes the view from layout, whereas invisible keeps its space.
 */
fun View.hide() {
    this.visibility = View.GONE
}

fun ViewGroup.inflate(
    layoutId: Int,
    attachToRoot: Boolean = false
): View {
    // With attachToRoot false, this group still supplies layout params, and the inflated view is
    // returned unattached. With true it is added to this group, and the group itself is returned.
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

// Multiplies RecyclerView's private touch slop field by 8 through reflection.
fun RecyclerView.reduceDragSensitivity() {
    // Each call multiplies again, so two calls on one view give ×64.
    val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    // The field is private, so without this get and set throw IllegalAccessException. A slop of 16
    // px becomes 128 px.
    field.isAccessible = true
    field.set(this, field.get(this) as Int * 8)
}

@SuppressLint("ObjectAnimatorBinding")
fun ProgressBar.setProgressWithAnimation(targetProgress: Int) {
    // setProgress(Int, Boolean) exists only from API 24. Older devices get an ObjectAnimator that
    // animates "progress" from its current value, since only the end value is given.
    if (Build.VERSION.SDK_INT >= 24) {
        setProgress(targetProgress, true)
    } else {
        ObjectAnimator.ofInt(this, "progress", targetProgress)
            .apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                start()
            }
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.translateFromCurrentPositionToLeftWithAlpha(
    onEnd: (() -> Unit)? = null
) {
    val alphaHolder = PropertyValuesHolder.ofFloat(
        View.ALPHA,
        1f,
        0f
    )

    // The target is the negative width read at call time: a width of 400 slides to translationX
    // -400, and a width of 0 gives a fade only.
    val translationHolder = PropertyValuesHolder.ofFloat(
        View.TRANSLATION_X,
        0f,
        -1f * width
    )

    // Both holders share one animator, so the fade and the slide keep the same duration and
    // interpolator.
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        alphaHolder,
        translationHolder
    ).apply {
        duration = 300
        interpolator = DecelerateInterpolator()
        // onEnd, if given, runs when the animation finishes.
        addListener(object : OrAnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                onEnd?.invoke()
            }
        })
        start()
    }
}

fun View.translateFromCurrentPositionToRightWithAlpha(
    onEnd: (() -> Unit)? = null
) {
    val alphaHolder = PropertyValuesHolder.ofFloat(
        View.ALPHA,
        1f,
        0f
    )

    val translationHolder = PropertyValuesHolder.ofFloat(
        View.TRANSLATION_X,
        0f,
        1f * width
    )

    ObjectAnimator.ofPropertyValuesHolder(
        this,
        alphaHolder,
        translationHolder
    ).apply {
        duration = 300
        interpolator = DecelerateInterpolator()
        addListener(object : OrAnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                onEnd?.invoke()
            }
        })
        start()
    }
}

fun View.translateFromLeftToCurrentPositionWithAlpha() {
    val alphaHolder = PropertyValuesHolder.ofFloat(
        View.ALPHA,
        0f,
        1f
    )

    // Starting at -width makes the view jump off to the left before sliding back to 0, which
    // undoes the matching leftward exit.
    val translationHolder = PropertyValuesHolder.ofFloat(
        View.TRANSLATION_X,
        -1f * width,
        0f
    )

    ObjectAnimator.ofPropertyValuesHolder(
        this,
        alphaHolder,
        translationHolder
    ).apply {
        duration = 300
        interpolator = DecelerateInterpolator()
        start()
    }
}

fun View.translateFromLeftToRight(
    onEnd: (() -> Unit)? = null
) {
    // A view Animation moves only the drawing, not the view's properties. With fillAfter false the
    // view is drawn back at its laid-out position when the animation ends, so onEnd is the place
    // to hide or replace it.
    val animation = AnimationUtils.loadAnimation(
        context,
        R.anim.or_left_to_right_exit_animation
    ).also { it.fillAfter = false }

    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
    })

    this.startAnimation(animation)
}

fun View.translateFromRightToCurrentPositionWithAlpha() {
    val alphaHolder = PropertyValuesHolder.ofFloat(
        View.ALPHA,
        0f,
        1f
    )

    val translationHolder = PropertyValuesHolder.ofFloat(
        View.TRANSLATION_X,
        1f * width,
        0f
    )

    ObjectAnimator.ofPropertyValuesHolder(
        this,
        alphaHolder,
        translationHolder
    ).apply {
        duration = 300
        interpolator = DecelerateInterpolator()
        start()
    }
}

fun View.translateFromRightToLeft() {
    val animation = AnimationUtils.loadAnimation(
        context,
        R.anim.or_right_to_left_enter_animation
    )

    // Attaching the animation and calling start() makes it run as the view next draws; no end
    // callback is wired here.
    this.animation = animation
    animation.start()
}

fun View.translateToBottom(
    enter: Boolean,
    onEnd: (() -> Unit)? = null,
    distance: Float? = null
) {
    // distance, when given, overrides the height: a height of 120 with null distance slides 120
    // px, and a distance of 40f slides 40 px.
    val maxTranslation = distance ?: this.height.toFloat()

    // enter true runs translationY from 0 down to maxTranslation. enter false runs from
    // maxTranslation back to 0. Both ends are fixed, so the view jumps to the start value first.
    val translationHolder = if (enter) {
        ObjectAnimator.ofFloat(
            this,
            "translationY",
            0f,
            1f * maxTranslation
        ).apply {
            addListener(object : OrAnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    onEnd?.invoke()
                }
            })
        }
    } else {
        ObjectAnimator.ofFloat(
            this,
            "translationY",
            1f * maxTranslation,
            0f
        ).apply {
            addListener(object : OrAnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    onEnd?.invoke()
                }
            })
        }
    }

    // The view is made visible in both directions so that a gone view can animate; nothing here
    // hides it again afterwards.
    this@translateToBottom.show()

    translationHolder.duration = 300
    translationHolder.start()
}

fun View.translateToTop(
    moveOut: Boolean
) {
    // height is only meaningful after layout. When the view is laid out and no layout is pending,
    // the animation starts at once; otherwise it waits for the next layout pass.
    if (ViewCompat.isLaidOut(this@translateToTop) && !this@translateToTop.isLayoutRequested) {
        // Only the end value is given, so translationY animates from where it is now. With a
        // height of 80, moveOut true goes to -80 and moveOut false returns to 0.
        val translationHolder = ObjectAnimator.ofFloat(
            this,
            "translationY",
            if (moveOut) -1f * height else 0f
        )

        translationHolder.duration = 300
        translationHolder.start()

        // The view is shown only when moving in; moving out leaves visibility as it is.
        if (!moveOut) {
            this.show()
        }
    } else {
        this@translateToTop.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener is removed first so that it fires once; without this, every later
                // layout change would restart the animation.
                view.removeOnLayoutChangeListener(this)
                // The height is read here, after layout, so it reflects the measured size.
                val translationHolder = ObjectAnimator.ofFloat(
                    this@translateToTop,
                    "translationY",
                    if (moveOut) -1f * this@translateToTop.height else 0f
                )

                translationHolder.duration = 300
                translationHolder.start()

                if (!moveOut) {
                    this@translateToTop.show()
                }
            }
        })
    }
}

/**
 * true maps to VISIBLE and false to GONE; INVISIBLE is never used.
 */
fun View.updateVisibility(visible: Boolean) {
    if (visible) {
        this.show()
    } else {
        this.hide()
    }
}
