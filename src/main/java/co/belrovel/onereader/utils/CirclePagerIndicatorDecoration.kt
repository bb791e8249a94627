/*
 * Draws a row of dot indicators under a RecyclerView laid out by a LinearLayoutManager. It
 * reserves space below each item, then on every draw pass paints one faint dot per adapter item
 * and overlays a single active dot. The active dot's position comes from the first visible item
 * and how far that item's view has moved off the left edge, so the dot glides between dots during
 * a scroll. Colors are read from resources on each draw and stored in the fields that both drawing
 * helpers read through one shared Paint.
 */
package co.belrovel.onereader.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.R
import kotlin.math.max

internal class CirclePagerIndicatorDecoration() : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Taken from the system display metrics, so the sizes below scale with screen density, not
         * with the RecyclerView's context.
         */
        private val density = Resources.getSystem().displayMetrics.density
    }

    /**
     * Space reserved below each item; the dots are centred vertically in it.
     */
    private val bottomOffset: Int = (16 * density).toInt()

    private val strokeWidth: Float = 4 * density

    private val dotSize: Float = 4 * density
    private val dotSpacing: Float = 8 * density

    /**
     * Placeholders only: onDrawOver replaces both with resource colors before any dot is drawn.
     */
    private var activeColor: Int = 0xDE000000.toInt()
    private var inactiveColor: Int = 0x33000000

    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint()

    init {
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    private fun drawActiveDot(c: Canvas, x: Float, y: Float, position: Int, progress: Float) {
        paint.color = activeColor
        val itemWidth = dotSize + dotSpacing

        if (progress == 0f) {
            c.drawCircle(x + (itemWidth * position), y, dotSize / 2f, paint)
        } else {
            // Shifts right by progress times one dot pitch; with a 4dp dot and 8dp gap, progress
            // 0.5 moves 6dp toward the next dot.
            c.drawCircle(
                x + (itemWidth * position) + (dotSize * progress + dotSpacing * progress),
                y,
                dotSize / 2f,
                paint
            )
        }
    }

    private fun drawInactiveDots(c: Canvas, x: Float, y: Float, count: Int) {
        paint.color = inactiveColor
        val itemWidth = dotSize + dotSpacing

        var currX = x
        for (i in 0 until count) {
            c.drawCircle(currX, y, dotSize / 2f, paint)
            currX += itemWidth
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = bottomOffset
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        activeColor = ContextCompat.getColor(parent.context, R.color.or_indicator_active_color)
        inactiveColor = ContextCompat.getColor(parent.context, R.color.or_indicator_inactive_color)

        val itemCount = parent.adapter!!.itemCount

        // center horizontally, calculate width and subtract half from center
        val totalLength: Float = dotSize * itemCount
        // Gaps come only between dots, and max keeps an empty adapter from giving a negative gap;
        // for 3 items that is 3 dot widths plus 2 gaps.
        val paddingBetweenItems: Float = max(0, itemCount - 1) * dotSpacing
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f

        // center vertically in the allotted space
        val indicatorPosY = parent.height - bottomOffset / 2f

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount)

        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(activePosition)!!
        // Progress is how far the child has moved left as a fraction of its width; a left of -25
        // on a 100-wide child gives 0.25 before easing.
        val left = activeChild.left
        val width = activeChild.width

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        val progress = interpolator.getInterpolation((left * -1).toFloat() / width)

        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition, progress)
    }
}
