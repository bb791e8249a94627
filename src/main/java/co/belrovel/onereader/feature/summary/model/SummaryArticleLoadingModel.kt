/*
 * Model for an article loading placeholder row in the summary list, with animation off unless the
 * caller asks for it.
 */
package co.belrovel.onereader.feature.summary.model

import co.belrovel.onereader.feature.summary.view.adapter.SummaryAdapter

class SummaryArticleLoadingModel(val isAnimated: Boolean = false) :
    SummaryAdapter.Model(SummaryAdapter.ViewType.ARTICLE_LOADING)
