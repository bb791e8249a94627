/*
 * Binds the placeholder row shown while summary articles load. onModelBound switches the shimmer
 * animation on or off according to the model's isAnimated flag. onModelUpdated recolours the
 * separator and the four placeholder bars for the display mode.
 */
package co.belrovel.onereader.feature.summary.view.viewholder

import android.util.Log
import android.view.View

import co.belrovel.onereader.databinding.OrSummaryLoadingBinding
import co.belrovel.onereader.feature.article.view.viewholder.ArticlesPageNativeViewHolder
import co.belrovel.onereader.feature.summary.model.SummaryArticleLoadingModel
import co.belrovel.onereader.feature.summary.view.adapter.SummaryAdapter
import co.belrovel.onereader.utils.ext.getSummaryLoadingBackgroundColors
import co.belrovel.onereader.utils.ext.getSummarySeparatorColor

class SummaryLoadingViewHolder(view: View) : SummaryAdapter.ViewHolder(view) {

    /**
     * The binding is created once per holder and reused on every bind.
     */
    val binding = OrSummaryLoadingBinding.bind(view)

    override fun onModelBound(model: SummaryAdapter.Model) {
        // Other model types are logged and leave the shimmer in its previous state.
        if (model !is SummaryArticleLoadingModel) {
            Log.e(ArticlesPageNativeViewHolder.getTAG(), "onModelBound: model wrong type $model")
            return
        }
        binding.orSummaryLoadingShimmerLayout.showShimmer(model.isAnimated)
    }

    override fun onModelUpdated(model: SummaryAdapter.Model) {
        val context = itemView.context
        val displayMode = model.displayMode

        binding.orSummaryLoadingSeparator.setBackgroundColor(displayMode.getSummarySeparatorColor(context))

        // One colour list is shared by all four placeholder bars so they look identical.
        val backgroundColors = displayMode.getSummaryLoadingBackgroundColors(context)
        binding.orSummaryLoadingFirstLine.backgroundTintList = backgroundColors
        binding.orSummaryLoadingSecondLine.backgroundTintList = backgroundColors
        binding.orSummaryLoadingThirdLine.backgroundTintList = backgroundColors
        binding.orSummaryLoadingFourthLine.backgroundTintList = backgroundColors
    }
}
