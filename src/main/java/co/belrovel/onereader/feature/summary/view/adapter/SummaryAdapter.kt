/*
 * Shows the summary feed as article rows and loading placeholders. Each model's ViewType ordinal
 * is mapped to a layout and a holder. Before each bind, the adapter recomputes the model's
 * hasSeparator flag from the row after it, then hands the model to the holder. The diff callback
 * matches rows by view type only and compares some article fields to decide whether to rebind.
 * When a view is recycled, its holder is told that its model is unbound.
 */
package co.belrovel.onereader.feature.summary.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.belrovel.onereader.R
import co.belrovel.onereader.feature.base.model.BaseRecyclerModel
import co.belrovel.onereader.feature.base.view.BaseViewHolder
import co.belrovel.onereader.feature.summary.model.SummaryArticleLoadingModel
import co.belrovel.onereader.feature.summary.model.SummaryArticleModel
import co.belrovel.onereader.feature.summary.view.viewholder.SummaryArticleViewHolder
import co.belrovel.onereader.feature.summary.view.viewholder.SummaryLoadingViewHolder

class SummaryAdapter :
    ListAdapter<SummaryAdapter.Model, SummaryAdapter.ViewHolder>(SummaryAdapter.DiffUtil()) {

    enum class ViewType {
        ARTICLE_LOADING,
        ARTICLE_BIG_IMAGE,
        ARTICLE,
    }

    abstract class Model(
            type: ViewType,
            var hasSeparator: Boolean = true,
    ) : BaseRecyclerModel<ViewType>(type)

    /**
     * The enum ordinal serves as the RecyclerView view type. onCreateViewHolder turns it back into
     * a ViewType through VIEW_TYPES, so both sides depend on the same enum order.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position).apply {
            // The flag is true for the last row, or when the next row is a plain ARTICLE. The
            // short-circuit stops getItemViewType from reading past the end. Example: for rows
            // [BIG_IMAGE, ARTICLE, LOADING], row 0 is true, row 1 is false and row 2 is true.
            hasSeparator =
                    position == itemCount - 1 ||
                            getItemViewType(position + 1) ==
                                SummaryAdapter.ViewType.ARTICLE.ordinal
        }

        val model = getItem(position)
        holder.bindView(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val type = VIEW_TYPES[viewType]

        return when (type) {
            ViewType.ARTICLE_LOADING -> {
                val view =
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.or_summary_loading, parent, false)
                SummaryLoadingViewHolder(view)
            }
            ViewType.ARTICLE_BIG_IMAGE -> {
                val view =
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.or_summary_big_article_item_view, parent, false)
                SummaryArticleViewHolder(view)
            }
            else -> {
                val view =
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.or_summary_article_item_view, parent, false)
                SummaryArticleViewHolder(view)
            }
        }
    }

    abstract class ViewHolder(itemView: View) : BaseViewHolder<ViewType, Model>(itemView)

    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<Model>() {
        /**
         * Identity is the view type alone, so any two models of the same type count as the same
         * item. Whether to rebind is then left to areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
            return when {
                // Only these five fields decide whether two article models are equal.
                oldItem is SummaryArticleModel && newItem is SummaryArticleModel -> {
                    oldItem.isBookmarked == newItem.isBookmarked &&
                            oldItem.title == newItem.title &&
                            oldItem.subtitle == newItem.subtitle &&
                            oldItem.rubric == newItem.rubric &&
                            oldItem.readingTime == newItem.readingTime
                }
                // Mixed or other model pairs never count as equal, so they are always rebound.
                oldItem is SummaryArticleLoadingModel && newItem is SummaryArticleLoadingModel -> {
                    oldItem.isAnimated == newItem.isAnimated
                }
                else -> false
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // This is called after the base recycling step, once the view is handed back for reuse.
        holder.onModelUnbound()
    }

    companion object {
        /**
         * The array is built once and indexed by ordinal, so onCreateViewHolder does not create a
         * new array on every call.
         */
        private val VIEW_TYPES = SummaryAdapter.ViewType.values()
    }
}
