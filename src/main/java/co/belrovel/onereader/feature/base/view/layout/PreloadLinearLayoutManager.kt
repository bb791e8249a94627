package co.belrovel.onereader.feature.base.view.layout

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class PreloadLinearLayoutManager : LinearLayoutManager {

    /**
     * Keeps the orientation-specific
     * helper instance to carry common operation independent on the current orientation
     */
    private var orientationHelper: OrientationHelper? = null
    /**
     * 0 means only the single item the superclass prefetches.
     */
    private var preloadItemCount: Int = 0

    constructor(context: Context?) : this(context, RecyclerView.VERTICAL, false)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
        initOrientationHelper()
    }

    /**
     * Internal initializer
     */
    private fun initOrientationHelper() {
        orientationHelper = OrientationHelper.createOrientationHelper(this, orientation)
    }

    /**
     * Sets how many adjacent items should be prefetched after the last visible one
     * when scrolling forward
     *
     * @param count number of items to prefetch, must be at least 1
     */
    fun setPreloadItemCount(count: Int) {
        if (count < 1) {
            throw IllegalArgumentException("adjacentPrefetchItemCount must not smaller than 1!")
        }
        // Stored minus one because the superclass already prefetches the first item past the edge.
        // Example: count 3 with last visible 10 adds 12 and 13 to the 11 from super.
        preloadItemCount = count - 1
    }

    override fun collectAdjacentPrefetchPositions(
        dx: Int,
        dy: Int,
        state: RecyclerView.State,
        layoutPrefetchRegistry: LayoutPrefetchRegistry
    ) {
        super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry)
        val delta = if (orientation == RecyclerView.HORIZONTAL) dx else dy
        // No children, or no scroll along the layout axis, means nothing to add beyond super.
        if (childCount == 0 || delta == 0) {
            return
        }

        val direction = if (delta > 0) 1 else -1
        val edgeChild: View? = getEdgeChild(direction)
        // childCount is above zero here, so an edge child exists. This is the first position
        // beyond it.
        val edgeChildPosition = getPosition(edgeChild!!) + direction

        // Only forward scrolling prefetches extra items; backward relies on super alone.
        if (direction == 1) {
            // forward direction
            val viewEnd = orientationHelper!!.getDecoratedEnd(edgeChild)
            // How far the edge child extends past the end padding; it is passed as the prefetch
            // distance, floored at 0.
            val deltaEnd = viewEnd - orientationHelper!!.endAfterPadding
            val maxPrefetchPosition = edgeChildPosition + preloadItemCount + 1
            for (position in edgeChildPosition + 1 until maxPrefetchPosition) {
                // Skips positions past the adapter's end.
                if (position >= 0 && position < state.itemCount) {
                    layoutPrefetchRegistry.addPosition(
                        position,
                        max(0, deltaEnd)
                    )
                }
            }
        }
    }

    /**
     * Returns the first laid out child for direction -1, otherwise the last one
     *
     * @param direction -1 for the first child, any other value for the last child
     */
    private fun getEdgeChild(direction: Int): View? =
        getChildAt(if (direction == -1) 0 else childCount - 1)

}
