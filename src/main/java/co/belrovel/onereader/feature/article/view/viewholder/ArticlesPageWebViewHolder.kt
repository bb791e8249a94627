/*
 * Shows one pager page as a web view that loads the page model's URL. Binding only starts the
 * load; the reading settings and the display mode reach the web view through onModelUpdated, where
 * each null setting leaves the web view's current value and the display mode is always set.
 */
package co.belrovel.onereader.feature.article.view.viewholder

import android.util.Log
import android.view.View
import co.belrovel.onereader.databinding.OrArticlesPageWebviewHolderBinding
import co.belrovel.onereader.feature.article.model.ArticlesPageWebModel
import co.belrovel.onereader.feature.article.view.adapter.ArticlesPageAdapter

class ArticlesPageWebViewHolder(view: View) : ArticlesPageAdapter.ViewHolder(view) {

    companion object {
        private val className = ArticlesPageWebViewHolder::class.java.simpleName

        fun getTAG(): String = className
    }

    private val binding = OrArticlesPageWebviewHolderBinding.bind(view)

    override fun onModelBound(model: ArticlesPageAdapter.Model) {
        if (model is ArticlesPageWebModel) {
            binding.articlesPagerWebView.loadUrl(model.url)
        } else {
            Log.e(getTAG(), "onModelBound: model wrong type $model")
        }
    }

    override fun onModelUpdated(model: ArticlesPageAdapter.Model) {
        if (model is ArticlesPageWebModel) {
            with(binding.articlesPagerWebView) {
                // The listener, spacing and text size are applied only when present, so an update
                // carrying nulls can change just the display mode.
                model.onToggleNavListener?.let { setNavViewsVisibilityListener(it) }
                model.lineSpacingMultiplier?.let { setLineSpacingMultiplier(it) }
                model.textSizeMultiplier?.let { setTextSizeMultiplier(it) }

                setDisplayMode(model.displayMode)
            }
        } else {
            Log.e(getTAG(), "onModelUpdated: model wrong type $model")
        }
    }
}
