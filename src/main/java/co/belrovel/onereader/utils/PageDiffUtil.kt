/*
 * Matches pages across list updates by page number, then compares them with equals to decide
 * whether a rebind is needed.
 */
package co.belrovel.onereader.utils

import androidx.recyclerview.widget.DiffUtil
import co.belrovel.onereader.data.product.Page

internal class PageDiffUtil : DiffUtil.ItemCallback<Page>() {
    override fun areItemsTheSame(oldItem: Page, newItem: Page): Boolean =
        oldItem.number == newItem.number

    override fun areContentsTheSame(oldItem: Page, newItem: Page): Boolean =
        oldItem == newItem
}
