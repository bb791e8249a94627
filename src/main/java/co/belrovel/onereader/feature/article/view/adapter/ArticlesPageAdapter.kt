/*
 * A ListAdapter for the pages of an article pager, where each page is either NATIVE or WEB. It
 * uses the same ordinal round trip as the native article adapter: the item's ViewType ordinal is
 * passed to RecyclerView, then turned back into a constant to inflate the matching holder. Binding
 * is delegated entirely to the holder.
 */
package co.belrovel.onereader.feature.article.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import co.belrovel.onereader.R
import co.belrovel.onereader.feature.article.view.viewholder.ArticlesPageNativeViewHolder
import co.belrovel.onereader.feature.article.view.viewholder.ArticlesPageWebViewHolder
import co.belrovel.onereader.feature.base.model.BaseRecyclerModel
import co.belrovel.onereader.feature.base.view.BaseViewHolder
import co.belrovel.onereader.utils.inflate

class ArticlesPageAdapter : ListAdapter<ArticlesPageAdapter.Model, ArticlesPageAdapter.ViewHolder>(DiffUtil()) {

    enum class ViewType {
        NATIVE,
        WEB;
    }

    abstract class Model(type: ViewType, var textSizeMultiplier: Double? = null, var lineSpacingMultiplier: Double? = null, var onToggleNavListener: ((Boolean?) -> Unit)? = null) :
        BaseRecyclerModel<ViewType>(type)

    companion object {
        /**
         * Cached values() array, so viewTypes[ordinal] gives back the item's constant; NATIVE is 0
         * and WEB is 1.
         */
        val viewTypes = ViewType.values()
    }

    abstract class ViewHolder(view: View) : BaseViewHolder<ViewType, Model>(view)

    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = getItem(position)
        holder.bindView(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val type = viewTypes[viewType]
        // The when covers both constants with no else, so adding a ViewType will not compile until
        // it gets a holder here.
        return when (type) {
            ViewType.NATIVE -> ArticlesPageNativeViewHolder(parent.inflate(R.layout.or_articles_page_native_holder))
            ViewType.WEB -> ArticlesPageWebViewHolder(parent.inflate(R.layout.or_articles_page_webview_holder))
        }
    }

    /**
     * Items match only when equal, so any change to a page model shows up as a removal plus an
     * insertion.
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
