/*
 * Wraps visible children into rows. onMeasure walks them to find the height the rows need, and
 * onLayout repeats the same walk to place each child, so both must break rows by the same rule or
 * children would be placed outside the measured height. Each row is as tall as its tallest child,
 * and gone children take no space.
 */
package com.evdarix.mlks.core.ui.search.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out left to right, starting a new row where one no longer fits.
 */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Space inside the horizontal padding; x starts at 0 here but at paddingLeft in onLayout,
        // so both wrap tests compare the same distance.
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 test keeps a first child that is wider than the row on that row instead of
            // leaving an empty row. With width 100 and children 60 and 50, 60 + 50 > 100, so the
            // second child starts row two at y = 60's height.
            if (x > 0 && x + child.measuredWidth > width) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // Width is always the spec's size, whatever its mode; height is the rows plus vertical
        // padding, clamped by resolveSize to what the spec allows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Right edge of the usable area in this view's own coordinates, matching the width used in
        // onMeasure.
        val width = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Same wrap rule as in onMeasure, shifted by paddingLeft.
            if (x > paddingLeft && x + child.measuredWidth > width) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
