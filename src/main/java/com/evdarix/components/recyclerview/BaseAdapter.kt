package com.evdarix.components.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T : BaseAdapter.ItemData>(
    var items: List<T>
) : RecyclerView.Adapter<BaseAdapter.ViewHolder<T>>() {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each item supplies its own view type, which RecyclerView passes to onCreateViewHolder to
     * choose the holder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Permet non seulement de remplacer les items courants, mais aussi d'actualiser automatiquement
     * l'adapter.Vous pouvez donc configurer votre adapter sans vous préocuppez de `notifyDataSetChanged()`.
     *
     * @param newItems Liste d'items.
     */
    fun replaceItems(newItems: List<T>) {
        // The new list replaces the old one without any diff, so every row is rebound and changes
        // are not animated.
        this.items = newItems
        notifyDataSetChanged()
    }

    /**
     * Indique les minimums nécessaires à un item de l'adapter.
     *
     * @param viewType Le type de vue que [BaseAdapter] interprétera.
     */
    abstract class ItemData(val viewType: Int)


    /**
     * Permets de lier et mener une vue.
     *
     * @see [RecyclerView.ViewHolder]
     */
    abstract class ViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Permet de récupérer les éléments du layout et de les lier avec un [RecyclerView.ViewHolder]
         */
        abstract fun bind(item: T)

    }


    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        // Position must index into items; anything out of range throws.
        holder.bind(items[position])
    }
}
