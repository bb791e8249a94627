/*
 * Shows one paragraph of a natively rendered article. Binding sets the paragraph text and then
 * falls through to the update path, which pushes the reading settings and the display mode onto
 * the view, so a later settings change needs only onModelUpdated and does not set the text again.
 */
package co.belrovel.onereader.feature.article.view.viewholder

import android.util.Log
import android.view.View
import co.belrovel.onereader.databinding.OrArticleNativeParagraphHolderBinding
import co.belrovel.onereader.feature.article.model.ArticleNativeParagraphModel
import co.belrovel.onereader.feature.article.view.adapter.ArticleNativeAdapter
import co.belrovel.onereader.utils.ext.setDisplayMode

class ArticleNativeParagraphViewHolder(view: View) : ArticleNativeAdapter.ViewHolder(view) {

    companion object {
        private val className = ArticleNativeParagraphViewHolder::class.java.simpleName

        fun getTAG(): String = className
    }

    private val binding = OrArticleNativeParagraphHolderBinding.bind(view)

    override fun onModelBound(model: ArticleNativeAdapter.Model) {
        if (model is ArticleNativeParagraphModel) {
            binding.articleNativeParagraphText.setText(model.paragraph)
            onModelUpdated(model)
        } else {
            Log.e(getTAG(), "onModelBound: model wrong type $model")
        }
    }

    override fun onModelUpdated(model: ArticleNativeAdapter.Model) {
        if (model is ArticleNativeParagraphModel) {
            with(binding.articleNativeParagraphText) {
                // Each null setting is skipped, so a recycled view keeps the spacing, text size or
                // listener it last had rather than being reset.
                model.lineSpacingMultiplier?.let { setLineSpacingMultiplier(it) }
                model.textSizeMultiplier?.let { setTextSizeMultiplier(it) }
                model.onToggleNavListener?.let { setNavViewsVisibilityListener(it) }
            }
            // The display mode is always applied, unlike the three optional settings above.
            binding.setDisplayMode(model.displayMode)
        } else {
            Log.e(getTAG(), "onModelUpdated: model wrong type $model")
        }
    }
}
