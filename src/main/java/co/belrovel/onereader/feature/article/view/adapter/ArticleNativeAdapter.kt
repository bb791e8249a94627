/*
 * A RecyclerView ListAdapter that shows the blocks of a native article. Each Model carries a
 * ViewType whose ordinal becomes the RecyclerView view type. onCreateViewHolder maps that ordinal
 * back through viewTypes to choose a holder, and onBindViewHolder hands the item to the holder's
 * bindView. Only HEADER_IMAGE_AFTER and PARAGRAPH are named explicitly; every other type is drawn
 * with the paragraph holder.
 */
package co.belrovel.onereader.feature.article.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import co.belrovel.onereader.R
import co.belrovel.onereader.feature.article.view.viewholder.ArticleNativeHeaderImageAfterViewHolder
import co.belrovel.onereader.feature.article.view.viewholder.ArticleNativeParagraphViewHolder
import co.belrovel.onereader.feature.base.model.BaseRecyclerModel
import co.belrovel.onereader.feature.base.view.BaseViewHolder
import co.belrovel.onereader.utils.inflate

class ArticleNativeAdapter : ListAdapter<ArticleNativeAdapter.Model, ArticleNativeAdapter.ViewHolder>(DiffUtil()) {

    /**
     * The declaration order fixes each ordinal, and so the integer view type RecyclerView
     * receives.
     */
    enum class ViewType {

        IMAGE,
        QUOTE_AUTHOR,
        INTRODUCTION,
        PARAGRAPH,
        PARAGRAPH_TITLE,
        HEADER_IMAGE_AFTER;
    }

    /**
     * Text size, line spacing and the nav-toggle callback are optional, mutable per-item settings,
     * passed down with the item to its holder.
     */
    abstract class Model(type: ViewType, var textSizeMultiplier: Double? = null, var lineSpacingMultiplier: Double? = null, var onToggleNavListener: ((Boolean?) -> Unit)? = null) :
        BaseRecyclerModel<ViewType>(type)

    companion object {
        /**
         * Cached once, because values() builds a new array on each call; index i holds the
         * constant whose ordinal is i.
         */
        val viewTypes = ViewType.values()
    }

    abstract class ViewHolder(view: View) : BaseViewHolder<ViewType, Model>(view)

    /**
     * e.g. a PARAGRAPH item returns 3, which onCreateViewHolder turns back into PARAGRAPH.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = getItem(position)
        holder.bindView(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val type = viewTypes[viewType]
        // IMAGE, QUOTE_AUTHOR, INTRODUCTION and PARAGRAPH_TITLE fall to the else branch and get a
        // paragraph holder.
        return when (type) {
            ViewType.HEADER_IMAGE_AFTER -> ArticleNativeHeaderImageAfterViewHolder(
                parent.inflate(
                    R.layout.or_article_native_header_image_after_holder
                )
            )
            ViewType.PARAGRAPH -> ArticleNativeParagraphViewHolder(parent.inflate(R.layout.or_article_native_paragraph_holder))
            else -> ArticleNativeParagraphViewHolder(
                parent.inflate(
                    R.layout.or_article_native_paragraph_holder
                )
            )
        }
    }

    /**
     * Both checks use equals, so an item whose content changes is not matched as the same item and
     * is diffed as a removal plus an insertion.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<Model>() {
        override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem == newItem
        }

    }
}
