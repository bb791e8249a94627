/*
 * Shows one rubric as a selectable text chip whose clicks call the model's own optional handler.
 * Bind sets the title and selected state, and update applies text and background colours from the
 * display mode.
 */
package co.belrovel.onereader.feature.summary.view.viewholder

import android.util.Log
import android.view.View
import co.belrovel.onereader.databinding.OrRubricItemViewBinding
import co.belrovel.onereader.feature.article.view.viewholder.ArticlesPageNativeViewHolder
import co.belrovel.onereader.feature.summary.model.SummaryRubricModel
import co.belrovel.onereader.feature.summary.view.adapter.RubricsAdapter
import co.belrovel.onereader.utils.ext.getRubricBackgroundColors
import co.belrovel.onereader.utils.ext.getRubricTintColor

open class RubricViewHolder(view: View) : RubricsAdapter.ViewHolder(view) {
    val binding: OrRubricItemViewBinding = OrRubricItemViewBinding.bind(itemView)

    /**
     * The cast holds because this is only invoked from onModelBound with an already checked
     * SummaryRubricModel. A null onClickListener makes a click do nothing.
     */
    private val onRubricClicked: (model: RubricsAdapter.Model, it: View) -> Unit = { model, it ->
        val concreteModel = model as SummaryRubricModel
        concreteModel.onClickListener?.invoke()
    }

    override fun onModelBound(model: RubricsAdapter.Model) {
        // Other model types are logged and skipped, so no title, selection or click listener is
        // set.
        val concreteModel = if (model is SummaryRubricModel) model
        else {
            Log.e(ArticlesPageNativeViewHolder.getTAG(), "onModelBound: model wrong type $model")
            return
        }
        binding.rubricTextView.apply {
            isSelected = concreteModel.isSelected
            text = concreteModel.title
        }
        itemView.setOnClickListener {
            onRubricClicked(concreteModel, it)
        }
    }

    override fun onModelUpdated(model: RubricsAdapter.Model) {
        val ctx = itemView.context
        binding.rubricTextView.apply {
            setTextColor(model.displayMode.getRubricTintColor(ctx))
            backgroundTintList = model.displayMode.getRubricBackgroundColors(ctx)
        }
    }
}
