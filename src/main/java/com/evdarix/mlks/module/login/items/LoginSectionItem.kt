/*
 * Shows a single section title taken from the bound item data.
 */
package com.evdarix.mlks.module.login.items

import android.view.View
import android.widget.TextView
import com.evdarix.mlks.R

class LoginSectionItem(itemView: View) : LoginAdapter.ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.login_section_title)

    override fun bind(data: LoginAdapter.ItemData) {
        data as Data
        titleView.text = data.title
    }

    /**
     * Its view type is the section layout id, which the adapter inflates for it.
     */
    class Data(val title: String) : LoginAdapter.ItemData(R.layout.login_section_view)
}
