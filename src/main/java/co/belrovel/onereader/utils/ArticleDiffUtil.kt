/*
 * Lets list adapters match articles by id and rebind only when equals reports a difference. An
 * implementation without its own equals is compared by reference.
 */
package co.belrovel.onereader.utils

import androidx.recyclerview.widget.DiffUtil
import co.belrovel.onereader.data.article.IArticle

/**
 * Same article id means same item; full equality decides whether it rebinds.
 */
internal class ArticleDiffUtil : DiffUtil.ItemCallback<IArticle>() {
    override fun areItemsTheSame(oldItem: IArticle, newItem: IArticle): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: IArticle, newItem: IArticle): Boolean =
        oldItem == newItem
}
