/*
 * Declares callbacks for reader events such as summary opening, article changes, page reads,
 * bookmarks and shares, and lets the host decide whether an article opens and what text is played.
 * Every method has a default body, so an implementer overrides only the events it cares about.
 */
package co.belrovel.onereader.data.session

import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.article.TextToPlayState
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.repository.BaseListener

interface ReaderListener {
    fun onSummaryOpened(open: Boolean) {}

    fun onMiniSummaryOpened() {}

    fun onArticleChange(article: IArticle) {}

    fun onTextToPlayStateChanged(article: IArticle, state: TextToPlayState) {}

    fun onIssueRead() {}

    fun onIssuePageRead(pageIndex: Int, isLastIssuePage: Boolean = false) {}

    fun onArticlesOpened(article: IArticle) {}

    fun onCloseButtonClickListener() {}

    fun onEnrichmentClicked(box: Box) {}

    fun onArticleBookMarkClicked(article: IArticle, clicked: Boolean = true, bookmarkListener: BaseListener<Boolean>) {}

    fun onShareClicked(article: IArticle) {}

    /**
     * Defaults to true, so every article opens unless an implementer overrides this to refuse.
     */
    fun shouldOpenArticle(
        oneReaderActivity: OneReaderActivity,
        article: IArticle
    ) : Boolean {
        return true
    }

    fun getTextToPlay(
        article: IArticle
    ) : String {
        return ""
    }
}
