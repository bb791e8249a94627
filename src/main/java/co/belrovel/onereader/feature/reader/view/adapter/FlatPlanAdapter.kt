package co.belrovel.onereader.feature.reader.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.belrovel.onereader.R
import co.belrovel.onereader.data.product.Page
import co.belrovel.onereader.data.product.PageDirection
import co.belrovel.onereader.feature.reader.model.PageViewType
import co.belrovel.onereader.feature.reader.view.listener.FlatPlanPageClickListener
import co.belrovel.onereader.feature.reader.view.viewholder.FlatPlanDoublePageViewHolder
import co.belrovel.onereader.feature.reader.view.viewholder.FlatPlanPageViewHolder
import co.belrovel.onereader.feature.reader.view.viewholder.FlatPlanSinglePageViewHolder
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.utils.PageDiffUtil

class FlatPlanAdapter(
    private val isDoublePage: Boolean,
    var assetsRepository: AssetsRepository,
    var flatPlanPageClickListener: FlatPlanPageClickListener? = null,
    var pageDirection: PageDirection = PageDirection.LEFT_TO_RIGHT
) : ListAdapter<Page, FlatPlanPageViewHolder>(PageDiffUtil()) {

    var selectedPageNumber: Int = 1
        set(value) {
            // Values of 0 or below are ignored and leave the selection unchanged.
            if (value <= 0) return

            val oldSelectedPageNumber = field
            field = value
            // Both the old and the new row are redrawn. A page that is not in the list maps to row
            // 0.
            getSelectedPagePosition(oldSelectedPageNumber).let { if (it >= 0) notifyItemChanged(it) }
            getSelectedPagePosition(value).let { if (it >= 0) notifyItemChanged(it) }
        }

    fun getSelectedPagePosition(pageNumber: Int? = null): Int {
        // With no argument, the current selectedPageNumber is looked up.
        val position = currentList.indexOfFirst { pageNumber?.equals(it.number) ?: it.number.equals(selectedPageNumber) }
        val normalizedPosition = if (position >= 0) position else return 0
        // Show the first page (cover) in its own row, 2 pages per row for the rest
        return if (isDoublePage) {
            // Maps a list index to a row, with the cover alone on row 0. Indexes 0, 1, 2, 3, 4
            // give rows 0, 1, 1, 2, 2.
            normalizedPosition / 2 + normalizedPosition % 2
        } else {
            normalizedPosition
        }
    }

    override fun getItemCount(): Int {
        // If enable show 2 pages, the division by 2 will give one view holder
        return if (isDoublePage && super.getItemCount() != 0) {
            // Gives the cover row plus pairs. 5 pages give 3 rows (0 | 1-2 | 3-4); 6 pages give 4
            // rows, with page index 5 alone.
            super.getItemCount() / 2 + 1
        } else {
            super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // We need to inject a single page view holder in the cover and maybe at the end (depends on the size),
        // the rest are managed by the double page view holder
        return when {
            !isDoublePage -> PageViewType.SINGLE.ordinal
            position == 0 -> PageViewType.SINGLE.ordinal
            // With an even page count, the last page has no partner and needs a single holder.
            position == itemCount - 1 && super.getItemCount() % 2 == 0 -> PageViewType.SINGLE.ordinal
            else -> PageViewType.DOUBLE.ordinal
        }
    }

    override fun onBindViewHolder(holder: FlatPlanPageViewHolder, position: Int) {
        if (holder is FlatPlanSinglePageViewHolder) {
            // Bind 1 page to the view holder: the cover, or in double page mode the last page,
            // whose index is shifted like the double page rows
            val shiftedIndex = if (position == 0 || !isDoublePage || position != itemCount - 1) {
                position
            } else {
                (position - 1) * 2 + 1
            }
            val page = getItem(shiftedIndex)
            // A holder that already loaded its image only updates its selection, so a selection
            // change does not reload the image.
            if (holder.pageIsLoaded) {
                holder.toggleSelection(page.number == selectedPageNumber)    // Set or update the selection
            } else {
                holder.bindView(
                    page,
                    page.number == selectedPageNumber,
                    flatPlanPageClickListener,
                )
            }
        } else if (holder is FlatPlanDoublePageViewHolder) {
            // Since we inject a single view holder in position 0, we need to subtract 1 to this position
            // example: position 1, will display the pages at index 1 and 2 instead of 2 and 3
            val p1 = getItem((position - 1) * 2 + 1)
            val p2 = getItem((position - 1) * 2 + 2)

            // In right-to-left order the two pages swap sides.
            val page1 = if (pageDirection == PageDirection.RIGHT_TO_LEFT) p2 else p1
            val page2 = if (pageDirection == PageDirection.RIGHT_TO_LEFT) p1 else p2
            val fullSelection = page1.number == selectedPageNumber || page2.number == selectedPageNumber // Show full selection if one of the pages is selected
            if (holder.pageIsLoaded) {
                holder.toggleSelection(fullSelection)    // Set or update the selection
            } else {
                holder.bindView(
                    page1,
                    page2,
                    fullSelection,
                    flatPlanPageClickListener,
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlatPlanPageViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)

        val view: View
        // The view type is the PageViewType ordinal returned by getItemViewType.
        return if (viewType == PageViewType.SINGLE.ordinal) {
            view = layoutInflater.inflate(R.layout.flatplan_single_page_view_holder, parent, false)
            FlatPlanSinglePageViewHolder(view, assetsRepository)
        } else {
            view = layoutInflater.inflate(R.layout.flatplan_double_page_view_holder, parent, false)
            FlatPlanDoublePageViewHolder(view, assetsRepository)
        }
    }

    override fun onViewRecycled(holder: FlatPlanPageViewHolder) {
        super.onViewRecycled(holder)
        // Stops a pending load from reaching a reused holder. The reset flag makes the next bind
        // do a full bindView.
        holder.cancelImageLoad()
        holder.pageIsLoaded = false
    }
}
