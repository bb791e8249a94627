/*
 * Builds login screen rows from item data whose view type is a layout resource id: that layout is
 * inflated, then matched to the holder class for it, which later binds the data. The nested
 * abstract types tie holders and items to this adapter.
 */
package com.evdarix.mlks.module.login.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdarix.components.recyclerview.BaseAdapter
import com.evdarix.mlks.R

class LoginAdapter(items: List<ItemData>) : BaseAdapter<LoginAdapter.ItemData>(items.toMutableList()) {

    abstract class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<ItemData>(itemView)
    abstract class ItemData(viewType: Int) : BaseAdapter.ItemData(viewType)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter.ViewHolder<ItemData> {
        // The view type is the layout resource id of the item
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        /**
         * An unlisted layout id throws instead of yielding a holder.
         */
        return when (viewType) {
            R.layout.login_mail_view -> LoginMailItem(view)
            R.layout.login_section_view -> LoginSectionItem(view)
            R.layout.login_link_view -> LoginLinkItem(view)
            else -> throw RuntimeException("LoginAdapter: onCreateViewHolder: error: item not recognized: $viewType")
        }
    }
}
