/*
 * Draws one filled circle, centred in the view and sized to its shorter side, in a colour read
 * once from the application's configuration when the view is built.
 */
package com.evdarix.mlks.core.ui.issue

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.evdarix.mlks.core.KSApplication

/**
 * A dot in the theme's tint colour that marks an issue or a title.
 */
class KSDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The cast needs the application object to be a KSApplication, or construction throws.
        color = (context.applicationContext as KSApplication).appConfiguration.themeMainTintColor(context)
    }

    override fun onDraw(canvas: Canvas) {
        // Radius is half the shorter side, so a 40 by 20 view gets a 10 px circle centred at (20,
        // 10) that fits unclipped.
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
