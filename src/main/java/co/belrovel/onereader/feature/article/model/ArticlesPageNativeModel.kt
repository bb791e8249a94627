/*
 * Describes a page drawn natively from a list of adapter items, typed NATIVE for the page adapter;
 * the list defaults to empty.
 */
package co.belrovel.onereader.feature.article.model

import co.belrovel.onereader.feature.article.view.adapter.ArticleNativeAdapter
import co.belrovel.onereader.feature.article.view.adapter.ArticlesPageAdapter

internal data class ArticlesPageNativeModel(
    val components: List<ArticleNativeAdapter.Model> = listOf()
) : ArticlesPageAdapter.Model(type = ArticlesPageAdapter.ViewType.NATIVE)
