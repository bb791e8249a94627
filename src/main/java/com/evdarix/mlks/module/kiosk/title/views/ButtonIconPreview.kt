/*
 * Gives ButtonIcon a fixed preview icon and label.
 */
package com.evdarix.mlks.module.kiosk.title.views

import android.content.Context
import android.util.AttributeSet
import com.evdarix.mlks.R

/**
 * Opens the selected issue's preview.
 */
class ButtonIconPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ButtonIcon(context, attrs) {

    /**
     * Runs after the base init, so it replaces any src or text set in the layout.
     */
    init {
        set(R.drawable.ks_ic_preview, R.string.ks_issue_preview)
    }
}
