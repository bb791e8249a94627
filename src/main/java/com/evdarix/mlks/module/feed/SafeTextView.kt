/*
 * Text view that, whenever its size changes, lowers its line limit to the number of whole lines
 * its height can hold.
 */
package com.evdarix.mlks.module.feed

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class SafeTextView: AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun limitLinesToHeight() {
        // A zero height, before layout, changes nothing. For example, height 100 and lineHeight 30
        // with 5 lines (150) gives maxLines 3.
        if (height != 0){
            val realTextHeight = lineCount * lineHeight
            if (height < realTextHeight) {
                maxLines = height / lineHeight
                text = text
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        limitLinesToHeight()
    }
}
