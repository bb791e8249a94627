/*
 * Keeps the reader screen's state for one reader session. updateProduct loads the product from the
 * session's repository, posts it or its error to readerResult, picks the start page and, when the
 * product has articles, loads them through observeArticles. The view reports scroll positions to
 * onScrollChange, which maps them to a page index and number; onPageChanged then refreshes the
 * mini summary position and the article count and tells the session listener. Orientation decides
 * whether two pages share one position, so onConfigurationChanged reloads the product when it
 * flips. The selectedPage setter, onScrollChange and shouldEnabledLongPress read productResult, so
 * they need a successful updateProduct first.
 */
package co.belrovel.onereader.feature.reader.viewmodel

import android.content.res.Configuration
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.session.ReaderSession
import co.belrovel.onereader.utils.runOnUiThread
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ReaderViewModel(private val readerSessionId: String) : ViewModel() {

    val readerResult = MutableLiveData<OneReaderResult>()
    val currentArticlesLiveData = MutableLiveData<ArticlesResult>()
    val selectedPageLiveData = MutableLiveData<Int>()
    val miniSummaryFirstPosition = MutableLiveData<Int>()
    var availableArticlesForPageNumberLiveData = MutableLiveData<Int>()

    sealed class OneReaderResult {
        class Product(val product: co.belrovel.onereader.data.product.Product): OneReaderResult()
        class Error(val error: ReaderError): OneReaderResult()
    }
    sealed class ArticlesResult {
        class Success(val articles: List<IArticle>): ArticlesResult()
        object Loading: ArticlesResult()
    }


    /**
     * The session is looked up by id on first use of readerSession, not when the view model is
     * built.
     */
    private val readerSessionLazy = lazy { OneReader.getReaderSession(readerSessionId) }
    val readerSession: ReaderSession by readerSessionLazy

    private lateinit var productResult: co.belrovel.onereader.data.product.Product
    var isLandscapeMode: Boolean = false
    var isDoublePageDisplay: Boolean = false
    private var scrollPosition: Int = 0
    /**
     * A page number, not an index; -1 means none chosen yet. Setting it moves scrollPosition to
     * the first page with that number, or to -1 when no page has it.
     */
    var selectedPage: Int = -1
        set(value) {
            field = value
            scrollPosition = productResult.pages.indexOfFirst { it.number == value }
        }
    /**
     * In double-page mode index 0 stands alone and later indexes pair up as (1,2), (3,4): index 3
     * gives 3/2 + 3%2 = 2, and index 4 gives 2 + 0 = 2.
     */
    val scrollPositionBaseOnRotation: Int
        get() =
            if (isDoublePageDisplay) scrollPosition / 2 + scrollPosition % 2
            else scrollPosition
    /**
     * The last page number onPageChanged reported; starting at -1 makes the first call report.
     */
    private var lastPage: Int = -1
    var hasArticles: Boolean = false
    private var articles = listOf<IArticle>()
    var didShowOnlyAvailableInPdf = false
    /**
     * Set by notifyIssueRead so that onIssueRead goes out once per view model.
     */
    private var issueReadSent: Boolean = false

    init {
        Log.d(ReaderViewModel::class.java.name, "View Model is Created")
    }

    private fun updateMiniSummaryPosition(index: Int) {
        // Picks, in list order, the first article that starts or ends on page i or later. With A
        // on pages 2-3 and B on 5-6, i = 4 gives B, index 1; i = 8 finds none and steps down to 6,
        // which again gives B.
        var i = index
        // If no article reaches page i, i steps down toward 0. With no articles, the position is
        // left unchanged.
        var article = articles.firstOrNull { it.firstPage >= i || it.lastPage >= i }
        while (article == null && i > 0) {
            i--
            article = articles.firstOrNull { it.firstPage >= i || it.lastPage >= i }
        }
        if (article != null) {
            val articleIndex = articles.indexOf(article)
            if(articleIndex >= 0) {
                miniSummaryFirstPosition.value = articleIndex
            }
        }
    }

    private fun updateAvailableArticlesCount(index: Int) {
        // A set, so an article equal under equals and on both shown pages counts once. In
        // double-page mode page 1 stands alone, an odd page adds the page before it, and an even
        // page adds the page after it unless it is the last page. With A on 3-5 and B on 5, page 4
        // adds page 5 and gives 2.
        val articlesFiltered = HashSet<IArticle>()
        articlesFiltered.addAll(getArticlesForPage(index))
        if(isDoublePageDisplay && index != 1) {
            if(index % 2 == 1) {
                articlesFiltered.addAll(getArticlesForPage(index - 1))
            } else if(index != productResult.pages.size) {
                articlesFiltered.addAll(getArticlesForPage(index + 1))
            }
        }
        availableArticlesForPageNumberLiveData.value =  articlesFiltered.size
    }

    private fun getArticlesForPage(index: Int): List<IArticle> {
        val articlesFiltered = mutableListOf<IArticle>()
        articles.forEach { article ->
            if(article.firstPage <= index && article.lastPage >= index) {
                articlesFiltered.add(article)
            }
        }
        return articlesFiltered
    }

    fun getTargetPageForArticleIndex(index: Int): Int {
        // An out-of-range index gives 0.
        return if(articles.size > index && index >= 0) {
            articles[index].firstPage
        } else {
            0
        }
    }

    /**
     * Maps an adapter position to a page index clamped to 0..pages.size-1. In double-page mode a
     * position p > 0 gives 2p - 1, so with 10 pages position 5 gives 9 and any higher position
     * also gives 9. In single-page mode position 12 with 10 pages gives 9.
     */
    private fun toValidPageIndex(index: Int): Int {
        var indexWithReaderMode = index
        val product = productResult
        if(isDoublePageDisplay) {
            if(indexWithReaderMode <= 0) {
                return 0
            }
            if(indexWithReaderMode > product.pages.size / 2) return product.pages.size - 1
            // each position after the first one shows two pages
            indexWithReaderMode *= 2
        } else {
            if(indexWithReaderMode <= 0) {
                return 0
            }
            if(indexWithReaderMode <= product.pages.size - 1) return indexWithReaderMode
            indexWithReaderMode = product.pages.size
        }
        return indexWithReaderMode - 1
    }

    private fun onPageChanged(newPage: Int, fromUser: Boolean = false) {
        // A repeat of the same page, as when updateProduct reloads after a rotation, sends
        // nothing. The mini summary and the count use selectedPage, which every caller passes as
        // newPage.
        if (newPage != lastPage) {
            if (hasArticles) {
                updateMiniSummaryPosition(selectedPage)
                updateAvailableArticlesCount(selectedPage)
            }
            selectedPageLiveData.value = selectedPage
            readerSession.readerListener?.onIssuePageRead(newPage, fromUser)
            lastPage = newPage
        }
    }

    private fun notifyIssueRead() {
        if (!issueReadSent) {
            readerSession.readerListener?.onIssueRead()
            issueReadSent = true
        }
    }

    fun observeArticles() {
        // Loading is set at once. The callbacks may run off the main thread, so the articles are
        // taken on it, and results use postValue.
        currentArticlesLiveData.value = ArticlesResult.Loading
        // On failure an empty list is posted, not an error.
        readerSession.productRepository.getAllArticles(onSuccess = {
            runOnUiThread {
                articles = it
                currentArticlesLiveData.postValue(ArticlesResult.Success(it))
                if (hasArticles) {
                    updateMiniSummaryPosition(selectedPage)
                    updateAvailableArticlesCount(selectedPage)
                }
            }
        }, onFailure = {
            currentArticlesLiveData.postValue(ArticlesResult.Success(emptyList()))
        })
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        val oldOrientationWasLandscape = isLandscapeMode
        isLandscapeMode = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Recomputed on every call. Only an orientation flip reloads the product, and because
        // isLandscapeMode starts false, a first call in portrait loads nothing.
        isDoublePageDisplay = isLandscapeMode && readerSession.readerSettings.enabledDoublePage
        if(oldOrientationWasLandscape != isLandscapeMode) {
            updateProduct()
        }
    }

    /**
     * Tracks the mini summary sheet so that onMiniSummaryOpened fires only when the sheet leaves
     * the collapsed state.
     */
    private var miniSummaryState = BottomSheetBehavior.STATE_COLLAPSED
    fun onEnrichmentClicked(box: Box) {
        readerSession.readerListener?.onEnrichmentClicked(box)
    }

    fun onMiniSummaryStateChanges(newState: Int) {
        when(newState) {
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                // A move from expanded to half-expanded does not fire again; any state other than
                // these three leaves miniSummaryState as it is.
                if (miniSummaryState == BottomSheetBehavior.STATE_COLLAPSED) {
                    readerSession.readerListener?.onMiniSummaryOpened()
                }
                miniSummaryState = newState
            }
            BottomSheetBehavior.STATE_COLLAPSED -> miniSummaryState = newState
        }
    }

    fun onScrollChange(position: Int, fromUser: Boolean = false) {
        if(position >= 0) {
            // Negative positions are ignored. The selectedPage setter then resets scrollPosition
            // to the first page with that number.
            scrollPosition = toValidPageIndex(position)
            selectedPage = productResult.pages[scrollPosition].number
            onPageChanged(selectedPage, fromUser)
        }
    }

    fun shouldEnabledLongPress(): Boolean {
        return productResult.hasArticles && readerSession.readerSettings.shouldEnableLongPressOnArticles
    }

    fun updateProduct() {
        // Sent before the fetch, and at most once.
        notifyIssueRead()
        // On success productResult is set first, because the selectedPage setter and onPageChanged
        // read it. The settings' target page is used only when no page has been chosen yet.
        readerSession.productRepository.getProduct(onSuccess = {
            productResult = it
            hasArticles = it.hasArticles
            readerResult.postValue(OneReaderResult.Product(it))
            if(selectedPage == -1) selectedPage = readerSession.readerSettings.targetPageNumber
            onPageChanged(selectedPage)
            if (hasArticles) {
                observeArticles()
            }
        }, onFailure = {
            readerResult.postValue(OneReaderResult.Error(it))
        })
    }



}
