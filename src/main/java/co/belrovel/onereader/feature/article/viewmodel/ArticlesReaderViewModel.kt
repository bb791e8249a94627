/*
 * Reader view model opened at a numeric position: it fetches all articles from the session's
 * product repository, keeps a copy, picks the article at that position as current and then reports
 * the articles as opened. The toolbar comes from the current article's issue, otherwise from the
 * last published toolbar or a default one.
 */
package co.belrovel.onereader.feature.article.viewmodel

import android.content.SharedPreferences
import co.belrovel.onereader.feature.base.model.ToolbarModel

internal class ArticlesReaderViewModel(
    readerSessionId: String,
    position: Int,
    sharedPreferences: SharedPreferences
) : BaseArticlesViewModel(readerSessionId, sharedPreferences) {
    init {
        currentPosition = position
    }

    override fun updateArticles() {
        readerSession.productRepository.getAllArticles ({ articlesResult ->
            articlesLoaded = ArrayList(articlesResult)
            // An empty list or an out-of-range position leaves no current article.
            currentArticle = articlesResult.getOrNull(currentPosition)
            notifyArticlesOpened()
        }) {
            // On failure only the list is cleared; the current article is left as it was and no
            // opened notification is sent.
            articlesLoaded = ArrayList()
        }
    }

    override fun updateData() = updateArticles()

    override fun getCurrentToolbar(): ToolbarModel {
        return currentArticle?.issue
            ?.let { issue ->
                ToolbarModel(
                    issue.title,
                    issue.subtitle,
                    issue.logoUrl,
                    readerSession.readerSettings.logo
                )
            }
            ?: run {
                toolbarLiveData.value ?: ToolbarModel()
            }
    }
}
