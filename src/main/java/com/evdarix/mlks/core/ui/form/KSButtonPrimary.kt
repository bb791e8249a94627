/*
 * Text view styled as a primary button from the hosting KSRootActivity's appConfiguration, with a
 * rounded colored background, font size, face and color, centered text cut to two ellipsized
 * lines, and padding. Styling happens once, in the constructor; with any other context the view
 * keeps plain TextView styling.
 */
package com.evdarix.mlks.core.ui.form

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.evdarix.mlks.core.KSRootActivity

class KSButtonPrimary : AppCompatTextView {

    @JvmOverloads
    constructor(ctx:Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : super(ctx, attrs, defStyleAttr) {
        // A context that is not itself a KSRootActivity, such as a ContextWrapper around one,
        // makes this cast yield null and skips all styling.
        val activity = getContext() as? KSRootActivity
        if(activity != null){
            val configuration = activity.appConfiguration
            // Vertical padding is half the theme padding, rounded: a padding of 15 gives 8
            // vertical and 15 horizontal.
            val vPadding = Math.round(configuration.themeDefaultPadding(activity)/2f)
            val hPadding = configuration.themeDefaultPadding(activity)

            var bg = PaintDrawable(configuration.themePrimaryButtonBackgroundColor(getContext()))
            // 3 dp corner radius, turned into pixels by the screen density.
            bg.setCornerRadius(3f * this.resources.displayMetrics.density)
            setBackground(bg)
            setTextSize(configuration.themePrimaryButtonFontSize())
            setTypeface(configuration.themePrimaryButtonFontFace(activity))
            setTextColor(configuration.themePrimaryButtonTextColor())
            setMaxLines(2)
            setEllipsize(TextUtils.TruncateAt.END)
            setGravity(Gravity.CENTER)
            setPadding(hPadding,vPadding,hPadding,vPadding)
        }

    }
}
