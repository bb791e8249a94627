/*
 * Binds one search result row: the title's name, an optional tint on text and separator, and a
 * click that posts the title to the shared LiveData.
 */
package com.evdarix.mlks.module.kiosk.search

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.mlks.R

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleText = itemView.findViewById<TextView>(R.id.kc_title_text)
    private val separatorView: View = itemView.findViewById(R.id.viewSeparator)

    fun bindView(kcTitle: KCTitle, @ColorInt textColor: Int, liveDataClickListener: MutableLiveData<KCTitle>) {
        // Color.TRANSPARENT means no tint, so the row keeps its layout colours.
        if (textColor != Color.TRANSPARENT) {
            titleText.setTextColor(textColor)
            separatorView.setBackgroundColor(textColor)
        }

        titleText.text = kcTitle.name

        itemView.setOnClickListener {
            // postValue delivers later on the main thread; observers see the latest posted title.
            liveDataClickListener.postValue(kcTitle)
        }
    }
}
