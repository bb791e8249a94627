/*
 * Backs the summary screen. It resolves the session's display mode, turns session articles and
 * rubric names into adapter models, and keeps the list filtered by the chosen rubric. The product
 * and the article list load through the session's product repository. Each load publishes its
 * result to LiveData, and a successful product load moves the rubrics to Loading. The article list
 * and the rubric list are filled by observeArticles and are then reused by filtering and bookmark
 * updates, so those calls need an earlier successful load.
 */
package co.belrovel.onereader.feature.summary.viewmodel

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belrovel.onereader.OneReader
import co.belrovel.onereader.data.DisplayMode
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.data.article.ArticleImage
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.data.session.ReaderSession
import co.belrovel.onereader.feature.summary.model.SummaryArticleLoadingModel
import co.belrovel.onereader.feature.summary.model.SummaryArticleModel
import co.belrovel.onereader.feature.summary.model.SummaryRubricLoadingModel
import co.belrovel.onereader.feature.summary.model.SummaryRubricModel
import co.belrovel.onereader.feature.summary.view.adapter.SummaryAdapter
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.repository.UICancellableTask

class SummaryViewModel(
    private val readerSessionId: String,
    private val assetsRepository: AssetsRepository,
    sharedPreferences: SharedPreferences,
    private val isHomeOpened: Boolean,
    private val noFilterRubricTitle: String
) : ViewModel() {
    /**
     * Resolved on first access. The init block's call to defaultDisplayMode is usually that first
     * access.
     */
    val readerSession: ReaderSession by lazy {
        OneReader.getReaderSession(readerSessionId)
    }

    val rubricsLiveData: MutableLiveData<OneReaderRubricResult> =
        MutableLiveData()
    /**
     * The no-filter title sits at index 0, followed by normalised rubric names. Indexes passed to
     * onSelectedRubricChange refer to this list.
     */
    var rubrics: ArrayList<String>? = null
    val readerResult: MutableLiveData<OneReaderResult> =
        MutableLiveData()
    val articlesByRubricLiveData: MutableLiveData<ArrayList<IArticle>> =
        MutableLiveData()
    /**
     * Set only by a successful observeArticles callback. Filtering before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var allArticles: List<IArticle>
    private lateinit var product: co.belrovel.onereader.data.product.Product
    private var selectedRubricIndex = 0
    val displayMode: DisplayMode
    private var summaryOpenedSent = false

    init {
        // Retrieve display mode from shared pref; it is only applied when isHomeOpened is set
        val displayConfigStr =
            sharedPreferences.getString(
                SharedPrefKeys.DISPLAY_CONFIG.key,
                defaultDisplayMode().toString()
            )
        // A saved mode counts only when isHomeOpened is true; otherwise the mode is always AUTO. A
        // saved name that matches no DisplayMode constant makes valueOf throw.
        displayMode = displayConfigStr?.takeIf { isHomeOpened }?.let { DisplayMode.valueOf(it) }
            ?: DisplayMode.AUTO
        // The flag is false at construction, so the listener, if set, is told once per view model
        // instance.
        if (!summaryOpenedSent) {
            readerSession.readerListener?.onSummaryOpened(isHomeOpened)
            summaryOpenedSent = true
        }
    }

    /**
     * Captures one image so the adapter can start its download later with its own context and
     * task. It is inner so it can use this view model's assetsRepository.
     */
    inner class ImageDownloadAction(private val image: ArticleImage) :
        (Context, UICancellableTask<String>) -> Unit {
        override fun invoke(context: Context, downloadListener: UICancellableTask<String>) {
            downloadArticleImage(context, downloadListener)
        }

        private fun downloadArticleImage(
            context: Context,
            downloadListener: UICancellableTask<String>
        ) {
            assetsRepository.downloadImage(image, context, downloadListener)
        }
    }

    /**
     * Shared no-op set as every article model's bookmark callback.
     */
    object EmptyBookmarkAction : () -> Unit {
        override fun invoke() {
            doNothing()
        }
        private fun doNothing() {
        }
    }

    fun convertArticleToModel(article: IArticle): SummaryArticleModel {
        val viewType =
            if (article.isBigImage) {
                SummaryAdapter.ViewType.ARTICLE_BIG_IMAGE
            } else {
                SummaryAdapter.ViewType.ARTICLE
            }
        // A big-image article prefers SUMMARY_BIG, then SUMMARY_SMALL, then DEFAULT. A regular
        // article skips SUMMARY_BIG. If no image is found, onDownloadImage is null.
        val image =
            article.images[ArticleImageType.SUMMARY_BIG]?.takeIf { article.isBigImage }
                ?: article.images[ArticleImageType.SUMMARY_SMALL] ?: article.images[ArticleImageType.DEFAULT]
        return SummaryArticleModel(
            type = viewType,
            title = article.title,
            subtitle = article.preview,
            rubric = article.rubric,
            readingTime = article.readingTime,
            isBookmarked = article.isBookmarked,
            isFaceCropEnabled = readerSession.readerSettings.isFaceCropEnabled,
            onBookmarkClicked = EmptyBookmarkAction,
            onDownloadImage = image?.let { ImageDownloadAction(it) }
        ).also { it.displayMode = displayMode }
    }

    fun convertRubricToModel(rubric: String): SummaryRubricModel {
        return SummaryRubricModel(rubric).also {
            it.displayMode = displayMode
        }
    }

    private fun filterArticlesByRubric() {
        val filteredList = mutableListOf<IArticle>()
        // Index 0 is the no-filter entry. Any other index is matched case- and
        // space-insensitively. For example, with rubrics [title, "SPORT"], index 1 keeps an
        // article whose rubric is " sport ". Articles with a null rubric appear only under index
        // 0.
        if (selectedRubricIndex == 0) {
            // All rubrics
            filteredList.addAll(allArticles)
        } else {
            // Specific rubric
            allArticles.forEach { article ->
                if (article.rubric?.trim()?.uppercase() == rubrics?.get(selectedRubricIndex)?.trim()?.uppercase()) {
                    filteredList.add(article)
                }
            }
        }

        // A fresh ArrayList is posted on each call, so observers see a new list even when the
        // contents are unchanged.
        articlesByRubricLiveData.value = ArrayList(filteredList)
    }

    private fun defaultDisplayMode() = when {
        readerSession.readerSettings.shouldEnableAutoDisplayMode -> DisplayMode.AUTO
        else -> DisplayMode.LIGHT
    }

    fun getArticlesLoadingModel(animated: Boolean = true): List<SummaryArticleLoadingModel> {
        // The range 0..30 is inclusive, so 31 placeholder rows are produced.
        return (0..30).map {
            SummaryArticleLoadingModel(animated).apply {
                displayMode = this@SummaryViewModel.displayMode
            }
        }
    }

    fun getRubricsLoadingModel(animated: Boolean = true): List<SummaryRubricLoadingModel> {
        return (0..30).map {
            SummaryRubricLoadingModel(animated).apply {
                displayMode = this@SummaryViewModel.displayMode
            }
        }
    }

    fun observeArticles() {
        readerSession.productRepository.getAllArticles(
            { articles ->
                allArticles = articles

                val rubrics = arrayListOf<String>().apply {
                    add(noFilterRubricTitle)
                    // Names are trimmed and upper-cased before distinct, and keep first-appearance
                    // order. For example, "Sport", " sport", null, "News" give [title, "SPORT",
                    // "NEWS"].
                    addAll(articles.mapNotNull { it.rubric?.trim()?.uppercase() }.distinct())
                }
                rubricsLiveData.value = OneReaderRubricResult.Success(rubrics)
                this.rubrics = rubrics
                filterArticlesByRubric()
            },
            {
                // On failure the article list is cleared, and allArticles and rubrics keep any
                // earlier values.
                rubricsLiveData.value = OneReaderRubricResult.Failure
                articlesByRubricLiveData.value = ArrayList()
            }
        )
    }

    fun onArticleBookmarkClicked(article: IArticle, onArticleAddToBookmark: () -> Unit) {
        readerSession.readerListener?.onArticleBookMarkClicked(
            article,
            false,
            object : BaseListener<Boolean> {
                override fun onSuccessListener(value: Boolean) {
                    super.onSuccessListener(value)
                    // Matched by equality. The stored article's flag is updated and the filter is
                    // re-run, so observers receive the new bookmark state.
                    allArticles.firstOrNull { it == article }?.isBookmarked =
                        value // Update bookmark state from bookmark feature
                    filterArticlesByRubric()
                    // The extra callback runs only when the result is true, not when it is false.
                    if (value) {
                        onArticleAddToBookmark()
                    }
                }
            }
        )
    }

    fun onSelectedRubricChange(index: Int) {
        // The index is not range-checked. An index past the rubric list makes
        // filterArticlesByRubric throw.
        selectedRubricIndex = index
        filterArticlesByRubric()
    }

    fun updateProduct() {
        readerSession.productRepository.getProduct(
            { product ->
                this.product = product
                readerResult.value = OneReaderResult.Product(product)
                // After a successful product load, rubrics return to Loading until observeArticles
                // delivers them.
                rubricsLiveData.value = OneReaderRubricResult.Loading
            },
            {
                readerResult.value = OneReaderResult.Error(it)
            }
        )
    }

    /**
     * A product load result: either the loaded product or the ReaderError that the repository
     * reported.
     */
    sealed class OneReaderResult {
        class Product(val product: co.belrovel.onereader.data.product.Product) : OneReaderResult()

        class Error(val error: ReaderError) : OneReaderResult()
    }

    /**
     * Rubric list state for the screen. Success carries the list with the no-filter title first.
     */
    sealed class OneReaderRubricResult {
        class Success(val rubrics: ArrayList<String>) :
            OneReaderRubricResult()
        object Failure : OneReaderRubricResult()
        object Loading : OneReaderRubricResult()
    }
}
