package co.belrovel.onereader.feature.summary.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.belrovel.onereader.R
import co.belrovel.onereader.feature.base.model.BaseRecyclerModel
import co.belrovel.onereader.feature.base.view.BaseViewHolder
import co.belrovel.onereader.feature.summary.view.viewholder.RubricLoadingViewHolder
import co.belrovel.onereader.feature.summary.view.viewholder.RubricViewHolder

/**
 * Rubric adapter. It uses two different concepts:
 * 1. Model, which represents what data and format we need to show to our items.
 * 2. ViewHolder, which represents information to this view and does bindView
 */
class RubricsAdapter :
    ListAdapter<RubricsAdapter.Model, RubricsAdapter.ViewHolder>(RubricsAdapter.DiffUtil()) {
    enum class ViewType {
        RUBRIC,
        RUBRIC_LOADING,
    }

    /**
     * This is an index into the current list. It starts at 0 and is not shifted when the list
     * changes.
     */
    private var selectedPosition = 0

    /**
     * The ordinal is mapped back through VIEW_TYPES in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    /**
     * position must be a valid index, because getItem throws otherwise; a previous selection past
     * the end of a shorter list is skipped. The old flag is cleared first, so passing the current
     * position leaves it selected. The models are changed in place, so the diff cannot see the
     * change, and notifyItemChanged forces the rebind.
     */
    fun setSelectedRubric(position: Int) {
        if (selectedPosition < itemCount) {
            getItem(selectedPosition).isSelected = false
            notifyItemChanged(selectedPosition)
        }
        getItem(position).isSelected = true
        notifyItemChanged(position)
        selectedPosition = position
    }

    override fun onBindViewHolder(holder: RubricsAdapter.ViewHolder, position: Int) {
        val model = getItem(position)
        holder.bindView(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val type = VIEW_TYPES[viewType]

        return when (type) {
            ViewType.RUBRIC_LOADING -> {
                val view =
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.or_rubric_loading, parent, false)
                RubricLoadingViewHolder(view)
            }
            ViewType.RUBRIC -> {
                val view =
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.or_rubric_item_view, parent, false)
                RubricViewHolder(view)
            }
        }
    }

    abstract class Model(
            type: ViewType,
            var isSelected: Boolean = false,
    ) : BaseRecyclerModel<ViewType>(type)

    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<Model>() {
        override fun areItemsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
            return oldItem == newItem
        }
    }

    abstract class ViewHolder(view: View) : BaseViewHolder<ViewType, Model>(view)

    companion object {
        /**
         * values() allocates a new array on each call, so it is cached once.
         */
        private val VIEW_TYPES = ViewType.values()
    }
}
