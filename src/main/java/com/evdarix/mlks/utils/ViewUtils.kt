/*
 * View helpers for recolouring a progress bar's indeterminate spinner and setting a view's
 * visibility.
 */
package com.evdarix.mlks.utils

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar

object ViewUtils {

    /**
     * Tints a mutated copy of the bar's spinner, so other bars sharing the drawable keep theirs.
     */
    @JvmStatic
    fun setIndeterminateProgressColor(progressBar: ProgressBar, color: Int) {
        // With no drawable or no constant state the bar is left as it is.
        val drawable = progressBar.indeterminateDrawable?.constantState?.newDrawable()?.mutate() ?: return
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        // Assigning the copy back is what makes the tint show; the filter alone only changes the
        // copy.
        progressBar.indeterminateDrawable = drawable
    }

    @JvmStatic
    fun switchVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }
}
