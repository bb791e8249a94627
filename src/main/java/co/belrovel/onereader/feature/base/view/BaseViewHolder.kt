/*
 * bindView runs onModelBound, then onModelUpdated, then stores a callback on the model, so each
 * later alertModelUpdated call reruns onModelUpdated for this holder.
 */
package co.belrovel.onereader.feature.base.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.feature.base.model.BaseRecyclerModel

abstract class BaseViewHolder<VT, M : BaseRecyclerModel<VT>>(view: View) : RecyclerView.ViewHolder(view) {

    open fun bindView(model: M) {
        onModelBound(model)
        onModelUpdated(model)
        model.alertModelUpdated = { onModelUpdated(model) }
    }

    abstract fun onModelBound(model: M)

    open fun onModelUnbound() {
        // Do nothing by default
    }

    abstract fun onModelUpdated(model: M)
}
