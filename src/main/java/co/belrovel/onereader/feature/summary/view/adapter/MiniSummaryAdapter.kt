/*
 * Shows articles as compact rows and picks a layout for each position. A null item gets the
 * loading layout and is never bound. The final position gets its own layout. Every other row uses
 * the default layout. Filled rows are bound through MiniSummaryViewHolder with the shared assets
 * repository, the face-crop flag and the click callback. When a view is recycled, its holder's
 * task is cancelled.
 */
package co.belrovel.onereader.feature.summary.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.belrovel.onereader.R
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.feature.summary.view.viewholder.MiniSummaryViewHolder
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.utils.ArticleDiffUtil

class MiniSummaryAdapter(
    val assetsRepository: AssetsRepository,
    private val faceCropEnabled: Boolean,
    private val articleClickListener: (IArticle) -> Unit
) : ListAdapter<IArticle, MiniSummaryViewHolder>(ArticleDiffUtil()) {

    companion object {
        const val LOADING_ITEM = 0
        const val DEFAULT_ITEM = 1
        const val LAST_ITEM = 2
    }

    /**
     * The null check runs before the position check. Example: with three articles, positions 0 and
     * 1 are DEFAULT_ITEM and position 2 is LAST_ITEM. If position 2 were null, it would be
     * LOADING_ITEM instead.
     */
    override fun getItemViewType(position: Int): Int {
        val article = getItem(position)

        if (article == null) return LOADING_ITEM
        return if (position == itemCount - 1) {
            LAST_ITEM
        } else {
            DEFAULT_ITEM
        }
    }

    override fun onBindViewHolder(holder: MiniSummaryViewHolder, position: Int) {
        val item = getItem(position)
        // Loading rows are left unbound, so the inflated placeholder layout is shown as it is.
        if (item != null) {
            holder.bindFilledView(item, assetsRepository, faceCropEnabled, articleClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniSummaryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            when (viewType) {
                LOADING_ITEM -> R.layout.or_mini_summary_loading
                LAST_ITEM -> R.layout.mini_summary_last_item_view
                else -> R.layout.mini_summary_item_view
            }, parent, false
        )
        return MiniSummaryViewHolder(view)
    }

    override fun onViewRecycled(holder: MiniSummaryViewHolder) {
        super.onViewRecycled(holder)

        // Cancelling here ties the holder's task to the time its view spends on screen before
        // reuse.
        holder.cancelTask()
    }
}
