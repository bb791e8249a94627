/*
 * Tells page holders when they become the current page after a scroll ends. While the list
 * settles, the holders in the visible range are recorded. When the list goes idle, the holder at
 * the first visible position is told it appeared and every other recorded holder is told it
 * disappeared. The order is settling first, then idle, so a scroll that reaches idle without
 * settling notifies no holder.
 */
package co.belrovel.onereader.feature.reader.view.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.feature.reader.view.viewholder.PageViewHolder

/**
 * Listens scroll events to notify the page view holders when they appear or disappear.
 */
class PagesNavigationListener(
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
    private var visibleViewHolders: List<RecyclerView.ViewHolder> = emptyList()
) : RecyclerView.OnScrollListener() {
    fun notifyPageVisibility() {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleViewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition)

        // Only holders recorded during settling are considered, and only PageViewHolder instances
        // are notified.
        visibleViewHolders
            .filterIsInstance<PageViewHolder>()
            .forEach {
                if (it == firstVisibleViewHolder) {
                    it.onPageAppeared()
                } else {
                    it.onPageDisappeared()
                }
            }

        // Cleared so that a later idle event without a new settling phase notifies nothing twice.
        visibleViewHolders = emptyList()
    }

    fun captureVisibleViewHolders() {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        visibleViewHolders = mutableListOf<RecyclerView.ViewHolder>().apply {
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                // Positions without a bound holder return null and are skipped.
                recyclerView.findViewHolderForAdapterPosition(position)?.also { add(it) }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                notifyPageVisibility()
            }
            // Captured at the start of settling, while the pages being left are still in the
            // visible range.
            RecyclerView.SCROLL_STATE_SETTLING -> {
                captureVisibleViewHolders()
            }
            else -> Unit
        }
    }
}
