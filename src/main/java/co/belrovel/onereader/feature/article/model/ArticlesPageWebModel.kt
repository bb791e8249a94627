/*
 * Describes a page shown from a URL, typed WEB for the page adapter.
 */
package co.belrovel.onereader.feature.article.model

import co.belrovel.onereader.feature.article.view.adapter.ArticlesPageAdapter

internal data class ArticlesPageWebModel(val url: String) :
    ArticlesPageAdapter.Model(type = ArticlesPageAdapter.ViewType.WEB)
