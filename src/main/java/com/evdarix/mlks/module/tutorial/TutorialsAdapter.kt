/*
 * Shows a fixed list of Tutorial pages. Each page's layoutId serves as its view type, the
 * RecyclerView hands that type to onCreateViewHolder to inflate, and onBindViewHolder lets the
 * page fill the inflated view through its onInit callback.
 */
package com.evdarix.mlks.module.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.lib.mlkc.model.Tutorial

class TutorialsAdapter(
    private val tutorials: List<Tutorial>
) : RecyclerView.Adapter<TutorialsAdapter.TutorialViewHolder>() {

    override fun getItemCount(): Int =
        tutorials.size

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        return tutorials[position].layoutId
    }

    class TutorialViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        tutorials[position].onInit(holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        // viewType is a layout resource id here, so pages that share a layout also share recycled
        // holders.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return TutorialViewHolder(view)
    }
}
