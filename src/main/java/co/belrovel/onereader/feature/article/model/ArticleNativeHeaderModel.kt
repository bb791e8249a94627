/*
 * Holds the header fields of a native article item, each optional and null by default; the caller
 * picks the view type passed to the adapter's base Model.
 */
package co.belrovel.onereader.feature.article.model

import co.belrovel.onereader.feature.article.view.adapter.ArticleNativeAdapter

data class ArticleNativeHeaderModel(
    private val _type: ArticleNativeAdapter.ViewType,
    val rubric: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val surtitle: String? = null,
    val author: String? = null,
    val readingTime: String? = null,
    val imageUrl: String? = null
) : ArticleNativeAdapter.Model(type = _type)
