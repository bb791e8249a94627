/*
 * Shows an optional description and a button whose click runs the action carried in the item data,
 * hiding either view when its text is missing or empty.
 */
package com.evdarix.mlks.module.login.items

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.evdarix.mlks.R

class LoginLinkItem(itemView: View) : LoginAdapter.ViewHolder(itemView) {

    val descriptionView: TextView = itemView.findViewById(R.id.login_link_description)
    val buttonView: Button = itemView.findViewById(R.id.login_link_button)

    override fun bind(data: LoginAdapter.ItemData) {
        data as Data
        descriptionView.text = data.description
        descriptionView.visibility = if (data.description != null) View.VISIBLE else View.GONE
        // An empty button text hides the button, though its text and click listener are still set
        // below.
        buttonView.visibility = if (data.buttonText.isNotEmpty()) View.VISIBLE else View.GONE
        buttonView.text = data.buttonText
        buttonView.setOnClickListener { onButtonClick(data, it) }
    }

    class Data(
        val description: String? = null,
        val buttonText: String,
        val buttonClickListener: () -> Unit
    ) : LoginAdapter.ItemData(R.layout.login_link_view)

    companion object {
        @JvmStatic
        fun onButtonClick(data: LoginAdapter.ItemData, view: View) {
            // Any item that is not this Data type throws a ClassCastException here.
            data as Data
            data.buttonClickListener()
        }
    }
}
