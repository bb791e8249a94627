/*
 * Vertical pair of a heading-styled label above a body text, both styled from the hosting
 * KSRootActivity's configuration. Both children are built only when the context is a
 * KSRootActivity; otherwise they stay null, each setter does nothing and isLabelCentered reports
 * false. A transparent middle divider spaces the two children, and callers fill them through the
 * string or string-resource setters.
 */
package com.evdarix.mlks.core.ui.form

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.evdarix.mlks.core.KSRootActivity

class KSLabeledText(ctx:Context, attrs: AttributeSet?, defStyleAttr:Int) : LinearLayout(ctx, attrs, defStyleAttr) {

    /**
     * Null exactly when the context was not a KSRootActivity, which is why every accessor below
     * uses safe calls.
     */
    private val labelView:TextView?
    private val textView:TextView?

    init {
        if(ctx is KSRootActivity){
            var configuration = ctx.getAppConfiguration()

            this.setOrientation(VERTICAL)
            // Transparent spacer between the label and the text
            this.setDividerDrawable(object : ColorDrawable(Color.TRANSPARENT) {
                override fun getIntrinsicHeight(): Int {
                    // Half the theme padding, rounded: a padding of 15 gives a gap of 8.
                    return Math.round(ctx.appConfiguration.themeDefaultPadding(ctx) / 2f)
                }
            })
            this.setShowDividers(SHOW_DIVIDER_MIDDLE)

            var labelViewLayout = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
            labelView = TextView(ctx)
            labelView.setTextSize(configuration.themeH2FontSize())
            labelView.setTextColor(configuration.themeH2Color())
            labelView.setTypeface(configuration.themeH2FontFace(ctx))
            labelView.setLayoutParams(labelViewLayout)
            addView(labelView)



            var textViewLayout = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
            // Only the text starts centered; the label has no gravity until setLabelCentered
            // changes it.
            textViewLayout.gravity = Gravity.CENTER_HORIZONTAL
            textView = TextView(ctx)
            textView.setTextSize(configuration.themeH3FontSize(ctx))
            textView.setTextColor(configuration.themeH3Color())
            textView.setTypeface(configuration.themeH3FontFace(ctx))
            textView.setAlpha(0.8f)
            textView.setLayoutParams(textViewLayout)
            addView(textView)
        }else{
            labelView = null
            textView = null
        }
    }


    /**
     * True only when the label's gravity is exactly CENTER_HORIZONTAL, and false when no label
     * exists.
     */
    val isLabelCentered:Boolean get() = (labelView?.layoutParams as? LayoutParams)?.gravity == Gravity.CENTER_HORIZONTAL



    fun setLabelCentered(value: Boolean) {
        (labelView?.layoutParams as? LayoutParams)?.gravity = if(value) Gravity.CENTER_HORIZONTAL else Gravity.NO_GRAVITY
    }

    fun setLabel(value: String?){
        labelView?.setText(value)
    }

    fun setText(value: String?){
        textView?.setText(value)
    }


    fun setLabel(@StringRes value: Int){
        labelView?.setText(value)
    }

    fun setText(@StringRes value: Int){
        textView?.setText(value)
    }


    @JvmOverloads
    constructor(ctx:Context, attrs: AttributeSet? = null) : this(ctx, attrs, 0){

    }

}
