/*
 * Lets a list diff match page models across updates and decide which ones need rebinding.
 */
package co.belrovel.onereader.utils

import androidx.recyclerview.widget.DiffUtil
import co.belrovel.onereader.feature.reader.model.AdapterPageModel

internal class AdapterPageDiffUtil : DiffUtil.ItemCallback<AdapterPageModel>() {
    /**
     * Identity is the page number alone; every other field only affects the contents check.
     */
    override fun areItemsTheSame(oldItem: AdapterPageModel, newItem: AdapterPageModel): Boolean =
        oldItem.page.number == newItem.page.number

    override fun areContentsTheSame(oldItem: AdapterPageModel, newItem: AdapterPageModel): Boolean =
        oldItem == newItem
}
