/*
 * Shows a shimmering placeholder chip while rubrics load. On bind it is styled from a
 * SummaryRubricLoadingModel, and on update it is tinted from the model's display mode.
 */
package co.belrovel.onereader.feature.summary.view.viewholder

import android.util.Log
import android.view.View
import co.belrovel.onereader.databinding.OrRubricLoadingBinding
import co.belrovel.onereader.feature.article.view.viewholder.ArticlesPageNativeViewHolder
import co.belrovel.onereader.feature.summary.model.SummaryRubricLoadingModel
import co.belrovel.onereader.feature.summary.view.adapter.RubricsAdapter
import co.belrovel.onereader.utils.ext.getRubricLoadingBackgroundColors

class RubricLoadingViewHolder(view: View) : RubricsAdapter.ViewHolder(view) {
    val binding: OrRubricLoadingBinding = OrRubricLoadingBinding.bind(itemView)

    override fun onModelBound(model: RubricsAdapter.Model) {
        // Any other model type is logged and the bind is skipped, so the views keep their previous
        // state.
        val concreteModel = if (model is SummaryRubricLoadingModel) model
        else {
            Log.e(ArticlesPageNativeViewHolder.getTAG(), "onModelBound: model wrong type $model")
            return
        }
        // The first chip is fully opaque and every later one is drawn at 60%, which also applies
        // when the position is NO_POSITION.
        binding.rubricLoading.alpha = if (bindingAdapterPosition == 0) 1f else 0.6f
        binding.root.showShimmer(concreteModel.isAnimated)
    }

    override fun onModelUpdated(model: RubricsAdapter.Model) {
        val ctx = itemView.context
        binding.rubricLoading.backgroundTintList = model.displayMode.getRubricLoadingBackgroundColors(ctx)
    }
}
