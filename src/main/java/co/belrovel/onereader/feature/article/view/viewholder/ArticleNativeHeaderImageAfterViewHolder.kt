/*
 * Shows an article header of the HEADER_IMAGE_AFTER view type inside the native article list.
 * Binding hands the whole ArticleNativeHeaderModel to the header view and then runs the update
 * path, so the display mode is applied on the first bind and again on each later update.
 */
package co.belrovel.onereader.feature.article.view.viewholder

import android.util.Log
import android.view.View
import co.belrovel.onereader.databinding.OrArticleNativeHeaderImageAfterHolderBinding
import co.belrovel.onereader.feature.article.model.ArticleNativeHeaderModel
import co.belrovel.onereader.feature.article.view.adapter.ArticleNativeAdapter

class ArticleNativeHeaderImageAfterViewHolder(view: View) : ArticleNativeAdapter.ViewHolder(view) {

    companion object {
        private val className = ArticleNativeHeaderImageAfterViewHolder::class.java.simpleName

        fun getTAG(): String = className
    }

    private val binding = OrArticleNativeHeaderImageAfterHolderBinding.bind(view)

    override fun onModelBound(model: ArticleNativeAdapter.Model) {
        // Both the class and the view type must match; a header model of another type is logged
        // and leaves the view unchanged.
        if (model is ArticleNativeHeaderModel && model.type == ArticleNativeAdapter.ViewType.HEADER_IMAGE_AFTER) {
            binding.articleHeaderImageBehindTexts.setModel(model)
            onModelUpdated(model)
        } else {
            Log.e(getTAG(), "onModelBound: model wrong type $model")
        }
    }

    override fun onModelUpdated(model: ArticleNativeAdapter.Model) {
        if (model is ArticleNativeHeaderModel && model.type == ArticleNativeAdapter.ViewType.HEADER_IMAGE_AFTER) {
            binding.articleHeaderImageBehindTexts.updateDisplayMode(model.displayMode)
        } else {
            Log.e(getTAG(), "onModelUpdated: model wrong type $model")
        }
    }
}
