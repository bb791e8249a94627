@file:JvmName("SearchFragmentKt")

package com.evdarix.mlks.module.kiosk.search

import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.DecelerateInterpolator
import kotlin.math.hypot

/**
 * Runs a circular reveal once, on the view's next layout, when its size is known.
 */
fun View.startCircularReveal(fromLeft: Boolean) {
    addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first so later layout passes don't restart the animation.
            v.removeOnLayoutChangeListener(this)

            // Grows from a bottom corner of the view to its diagonal; for example 300 by 400 gives
            // a radius of 500.
            val anim = ViewAnimationUtils.createCircularReveal(
                v,
                if (fromLeft) 0 else v.width,
                v.height,
                0f,
                hypot(v.width.toDouble(), v.height.toDouble()).toFloat()
            )

            anim.interpolator = DecelerateInterpolator(2f)
            anim.duration = 500 // in ms
            anim.start()
        }
    })
}
