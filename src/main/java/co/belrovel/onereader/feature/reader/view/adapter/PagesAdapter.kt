/*
 * Shows the reader's pages in a RecyclerView, one page per item or, in double-page mode, a pair of
 * pages per item after a lone first page. getItemCount and toPagePosition map adapter positions
 * onto indexes in the submitted list, and onBindViewHolder uses them to choose one or two pages.
 * The first item also receives the constructor's bitmap. In right-to-left direction each pair is
 * reversed before binding.
 */
package co.belrovel.onereader.feature.reader.view.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.belrovel.onereader.R
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.PageDirection
import co.belrovel.onereader.feature.reader.model.AdapterPageModel
import co.belrovel.onereader.feature.reader.view.viewholder.PageViewHolder
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.utils.AdapterPageDiffUtil

/**
 * Pages adapter to display TILED the epub content.
 */
class PagesAdapter(
    var isDoublePageDisplay: Boolean,
    var assetsRepository: AssetsRepository,
    private val bitmap: Bitmap?,
    var pageDirection: PageDirection = PageDirection.LEFT_TO_RIGHT,
    private val onViewClickListener: () -> Unit,
    private val onEnrichmentClicked: (box: Box) -> Unit
) : ListAdapter<AdapterPageModel, PageViewHolder>(AdapterPageDiffUtil()) {

    /**
     * Read only in onCreateViewHolder, so a change reaches only holders created afterwards.
     */
    var shouldEnableLongPress = false

    /**
     * In double-page mode this returns 2 * position - 1, the list index of the pair's first page;
     * for example, position 1 gives 1 and position 2 gives 3. Position 0 would give -1, which is
     * why onBindViewHolder handles it separately.
     */
    fun toPagePosition(position: Int): Int {
        var offset = position
        if (isDoublePageDisplay) {
            offset--
            offset += offset
            offset++
        }
        return offset
    }

    /**
     * When in double page display, the [PageViewHolder] will display 2 pages instead of one.
     * For that matter, the [itemCount] is divided by 2, as each [PageViewHolder]
     * will contain 2 pages (except for the first one).
     */
    override fun getItemCount(): Int {
        // For 5 pages this gives 3 items (0 | 1,2 | 3,4); for 4 pages it also gives 3 (0 | 1,2 |
        // 3), with the last item holding one page.
        return when (isDoublePageDisplay && super.getItemCount() != 0) {
            true -> super.getItemCount() / 2 + 1
            else -> super.getItemCount()
        }
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        if (position == 0) {
            holder.bind(listOf(getItem(position).page))
            holder.displayBitmap(bitmap)
        } else if (!isDoublePageDisplay) {
            holder.bind(listOf(getItem(position).page))
        } else if (position == itemCount - 1 && super.getItemCount() % 2 == 0) {
            holder.bind(listOf(getItem(toPagePosition(position)).page))
        } else {
            val offset = toPagePosition(position)

            val pages = listOf(getItem(offset), getItem(offset + 1)).let {
                when (pageDirection) {
                    PageDirection.RIGHT_TO_LEFT -> it.reversed()
                    else -> it
                }
            }.map { it.page }

            holder.bind(pages)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.page_view_holder, parent, false),
            onViewClickListener,
            onEnrichmentClicked,
            shouldEnableLongPress,
            assetsRepository = assetsRepository
        )
    }
}
