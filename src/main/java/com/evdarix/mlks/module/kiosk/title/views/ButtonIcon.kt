/*
 * Lays out a clickable vertical button with an inflated icon and a centred label under it. The
 * icon and label come from the layout's attributes, or later from set. Subclasses call set in
 * their own init to fix the look, or whenever their state changes.
 */
package com.evdarix.mlks.module.kiosk.title.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evdarix.mlks.databinding.ButtonIconBinding

/**
 * An icon over its label; both come from the layout's android:src and android:text, or from set.
 */
open class ButtonIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val binding: ButtonIconBinding
    /**
     * Added after the inflated icon, so in this vertical layout it sits underneath it.
     */
    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        isClickable = true
        binding = ButtonIconBinding.inflate(LayoutInflater.from(context), this)
        addView(label)
        // Indexes 0 and 1 follow this array: 0 is the src drawable and 1 the text. A missing src
        // keeps the inflated image.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text)).apply {
            getDrawable(0)?.let(binding.imageView::setImageDrawable)
            label.text = getText(1)
            recycle()
        }
    }

    /**
     * Replaces both the icon and the label at once; subclasses use it to switch their look.
     */
    fun set(@DrawableRes icon: Int, @StringRes text: Int) {
        binding.imageView.setImageResource(icon)
        label.setText(text)
    }
}
