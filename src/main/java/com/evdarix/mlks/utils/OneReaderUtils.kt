/*
 * Helpers for a shared-image transition: tagging an image view to build activity options, and
 * capturing an image view as a bitmap.
 */
package com.evdarix.mlks.utils

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.drawToBitmap

object OneReaderUtils {
    /**
     * Returns null for a null view; the name set on the view must match the one passed to
     * makeSceneTransitionAnimation.
     */
    fun initActivityOptionCompat(activity: Activity, view: ImageView?): ActivityOptionsCompat? = view?.let {
        it.transitionName = "oneReaderImageTransition"
        ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "oneReaderImageTransition")
    }

    fun drawBitmap(sharedImageView: ImageView): Bitmap? {
        var bitmap: Bitmap? = null
        // drawToBitmap throws if the view is not laid out; any exception yields null.
        try {
            bitmap = sharedImageView.drawToBitmap()
        } catch (e: Exception) {
        }
        return bitmap
    }
}
