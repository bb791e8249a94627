/*
 * Makes smooth scrolling end with the target item centered in the RecyclerView, not just brought
 * into view. smoothScrollToPosition hands the position to a CenterSmoothScroller, which changes
 * only how the final scroll distance is computed.
 */
package co.belrovel.onereader.feature.base.view.layout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // A new scroller is created on each call, and targetPosition must be set before
        // startSmoothScroll.
        CenterSmoothScroller(recyclerView.context).apply {
            targetPosition = position
            startSmoothScroll(this)
        }
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Returns the box center minus the view center and ignores snapPreference. For a box of
         * 0..1000 and a view of 100..300, the result is 500 - 200 = 300, which moves the view's
         * center to 500.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }
}
