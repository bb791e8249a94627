/*
 * Wraps one paragraph of text as a native adapter item whose view type is always PARAGRAPH.
 */
package co.belrovel.onereader.feature.article.model

import co.belrovel.onereader.feature.article.view.adapter.ArticleNativeAdapter

data class ArticleNativeParagraphModel(val paragraph: String)
    : ArticleNativeAdapter.Model(type = ArticleNativeAdapter.ViewType.PARAGRAPH)
