/*
 * Feeds a list of titles to the search RecyclerView, creating rows from item_search_title and
 * binding each with the shared text colour and click LiveData.
 */
package com.evdarix.mlks.module.kiosk.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.mlks.R

class TitlesAdapter(
    @ColorInt val textColor: Int,
    val liveDataClickListener: MutableLiveData<KCTitle>
    ) : RecyclerView.Adapter<TitleViewHolder>() {
    
    /**
     * Replaced as a whole by the owner, which notifies the adapter itself; setting it does not
     * refresh the view.
     */
    var dataList: List<KCTitle> = ArrayList()
    
    override fun getItemCount(): Int {
        return dataList.size
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_title, parent, false)

        return TitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.bindView(dataList[position], textColor, liveDataClickListener)
    }
}
