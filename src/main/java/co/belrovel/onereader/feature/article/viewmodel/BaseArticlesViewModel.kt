/*
 * Holds the shared state behind an article reader screen: the loaded articles, which one is
 * current, and the text size, line spacing and display mode. Setting articlesLoaded turns the
 * articles into page models and publishes them; setting currentArticle publishes its bookmark
 * state and toolbar. Scroll, move and bookmark calls update the current article first and only
 * then tell the session's readerListener. Display settings are read from SharedPreferences during
 * construction and written back by savePreferences.
 */
package co.belrovel.onereader.feature.article.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.data.DisplayMode
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.data.article.ArticleNative
import co.belrovel.onereader.data.article.ArticleWeb
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.article.TextToPlayState
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.data.session.ReaderSession
import co.belrovel.onereader.feature.article.model.ArticleNativeHeaderModel
import co.belrovel.onereader.feature.article.model.ArticleNativeParagraphModel
import co.belrovel.onereader.feature.article.model.ArticlesPageNativeModel
import co.belrovel.onereader.feature.article.model.ArticlesPageWebModel
import co.belrovel.onereader.feature.article.model.TextToPlayModel
import co.belrovel.onereader.feature.article.view.adapter.ArticleNativeAdapter
import co.belrovel.onereader.feature.article.view.adapter.ArticlesPageAdapter
import co.belrovel.onereader.feature.base.model.BaseRecyclerModel
import co.belrovel.onereader.feature.base.model.ToolbarModel
import co.belrovel.onereader.repository.BaseListener

/**
 * Subclasses supply the toolbar model and the updateData and updateArticles steps; this class only
 * calls them.
 */
abstract class BaseArticlesViewModel(
    protected val readerSessionId: String,
    val sharedPreferences: SharedPreferences
) : ViewModel() {
    sealed class OneReaderResult {
        class Product(val product: co.belrovel.onereader.data.product.Product) : OneReaderResult()
        class Error(val error: ReaderError) : OneReaderResult()
    }

    companion object {
        const val DEFAULT_TEXT_SIZE = 1.0
        const val RECOMMENDED_MIN_TEXT_SIZE = 0.5
        const val RECOMMENDED_MAX_TEXT_SIZE = 1.5
        const val DEFAULT_LINE_SPACING = 1.5
        const val RECOMMENDED_MIN_LINE_SPACING = 1.0
        const val RECOMMENDED_MAX_LINE_SPACING = 2.0
    }

    /**
     * The session is first read during construction, because init calls loadPreferences, which
     * calls shouldHideAutoButton, which reads readerSession.
     */
    protected val readerSessionLazy = lazy {
        OneReader.getReaderSession(
            readerSessionId
        )
    }

    val readerSession: ReaderSession
        get() = readerSessionLazy.value

    val readerResult = MutableLiveData<OneReaderResult>()

    val articlePagersLiveData =
        MutableLiveData<List<ArticlesPageAdapter.Model>>()
    /**
     * Each assignment rebuilds every page model using the display settings current at that moment.
     * Later text size or spacing changes do not rebuild them on their own.
     */
    var articlesLoaded: List<IArticle> = mutableListOf()
        set(value) {
            field = value
            articlePagersLiveData.value = buildPageModels(value)
        }

    var currentPosition = 0
    /**
     * getCurrentToolbar runs after the field is assigned, so a subclass building the toolbar sees
     * the new article.
     */
    var currentArticle: IArticle? = null
        set(value) {
            bookmarkStateLiveData.value = value?.isBookmarked == true
            field = value
            bookmarkStateLiveData.value = value?.isBookmarked ?: false
            toolbarLiveData.value = getCurrentToolbar()
        }
    val toolbarLiveData = MutableLiveData<ToolbarModel>()
    val bookmarkStateLiveData = MutableLiveData<Boolean>()

    val textSizeLiveData = MutableLiveData<Double>()
    val lineSpacingLiveData = MutableLiveData<Double>()
    val darkModeLiveData = MutableLiveData<DisplayMode>()
    val pdfPageLiveData = MutableLiveData<Int>()

    /**
     * Declared after all the LiveData fields, so loadPreferences finds them already created.
     */
    init {
        loadPreferences()
    }

    fun increaseTextSize() {
        // The Float step widens to a Double slightly above 0.1. Five increases from 1.0 give about
        // 1.5000000075, which is at least 1.5, so shouldDisableIncreaseTextSize turns true.
        textSizeLiveData.value = (textSizeLiveData.value ?: DEFAULT_TEXT_SIZE) + 0.1f
    }

    fun decreaseTextSize() {
        // Five decreases from 1.0 give about 0.4999999925, which is at most 0.5, so
        // shouldDisableDecreaseTextSize turns true.
        textSizeLiveData.value = (textSizeLiveData.value ?: DEFAULT_TEXT_SIZE) - 0.1f
    }

    fun increaseLineSpacing() {
        // Starting from 1.5, five increases reach about 2.0000000075, which meets the 2.0 limit.
        lineSpacingLiveData.value = (lineSpacingLiveData.value ?: DEFAULT_LINE_SPACING) + 0.1f
    }

    fun decreaseLineSpacing() {
        lineSpacingLiveData.value = (lineSpacingLiveData.value ?: DEFAULT_LINE_SPACING) - 0.1f
    }

    /**
     * The RECOMMENDED bounds are read only by these four checks. The step methods above add or
     * subtract without looking at them.
     */
    fun shouldDisableIncreaseTextSize() =
        (textSizeLiveData.value ?: DEFAULT_TEXT_SIZE) >= RECOMMENDED_MAX_TEXT_SIZE

    fun shouldDisableIncreaseLineSpacing() =
        (lineSpacingLiveData.value ?: DEFAULT_LINE_SPACING) >= RECOMMENDED_MAX_LINE_SPACING

    fun shouldDisableDecreaseTextSize() =
        (textSizeLiveData.value ?: DEFAULT_TEXT_SIZE) <= RECOMMENDED_MIN_TEXT_SIZE

    fun shouldDisableDecreaseLineSpacing() =
        (lineSpacingLiveData.value ?: DEFAULT_LINE_SPACING) <= RECOMMENDED_MIN_LINE_SPACING

    /**
     * Returns null if there is no current article, no listener, or the listener has no text for
     * that article.
     */
    fun getTextToPlay(): TextToPlayModel? {
        val article = currentArticle ?: return null
        val textToPlay = readerSession.readerListener?.getTextToPlay(article) ?: return null
        return TextToPlayModel(article, textToPlay)
    }

    fun notifyTextToPlayStateChanged(article: IArticle, state: TextToPlayState) {
        readerSession.readerListener?.onTextToPlayStateChanged(article, state)
    }

    abstract fun updateData()

    /**
     * Articles are matched with indexOf, so equality decides the match, and an article not in the
     * list does nothing. currentArticle is set before the notification so the listener receives
     * the new article. currentPosition is updated after it, so the check still compares against
     * the old position.
     */
    fun moveToArticle(article: IArticle) {
        val index = articlesLoaded.indexOf(article)
        if (index >= 0) {
            currentArticle = article
            notifyArticleChanged(index)
            currentPosition = index
        }
    }

    internal fun notifyArticlesOpened() {
        // Before any scroll or move, the first loaded article counts as the one opened. With an
        // empty list nothing is sent.
        val article = currentArticle ?: articlesLoaded.firstOrNull()
        article?.let {
            readerSession.readerListener?.onArticlesOpened(it)
            pdfPageLiveData.value = it.firstPage
        }
    }

    private fun notifyArticleChanged(position: Int) {
        // Fires only when position differs from the previous currentPosition. Reporting the same
        // page again, or a negative position, sends nothing.
        if (position != currentPosition && position >= 0) {
            currentArticle?.let {
                readerSession.readerListener?.onArticleChange(it)
                pdfPageLiveData.value = it.firstPage
            }
        }
    }

    /**
     * A null list gives an empty list. Articles that are neither web nor native are dropped, so
     * page indexes can differ from articlesLoaded indexes when such articles exist.
     */
    protected fun buildPageModels(list: List<IArticle>?): List<ArticlesPageAdapter.Model> {
        return list?.mapNotNull {
            when (it) {
                is ArticleWeb -> {
                    ArticlesPageWebModel(it.url)
                }
                is ArticleNative -> {
                    buildNativePageModel(it)
                }
                else -> {
                    null
                }
            }?.apply {
                textSizeMultiplier = textSizeLiveData.value
                lineSpacingMultiplier = lineSpacingLiveData.value
                displayMode = darkModeLiveData.value ?: DisplayMode.AUTO
            }
        } ?: listOf()
    }

    private fun buildNativePageModel(article: ArticleNative): ArticlesPageNativeModel {
        val image = article.images[ArticleImageType.DEFAULT]
        // A locally stored image is preferred over the server copy. Without a DEFAULT image the
        // header gets a null URL.
        val imagePath = image?.let { it.localPath ?: it.serverPath }
        // The header is always the first item. It is followed by one paragraph model per content
        // entry, in content order.
        val components = mutableListOf<ArticleNativeAdapter.Model>(
            ArticleNativeHeaderModel(
                _type = ArticleNativeAdapter.ViewType.HEADER_IMAGE_AFTER,
                rubric = article.rubric,
                title = article.title,
                subtitle = article.subtitle,
                surtitle = article.surtitle,
                author = article.author,
                readingTime = article.readingTime,
                imageUrl = imagePath
            )
        ).apply { addAll(article.contents.map { ArticleNativeParagraphModel(it.content) }) }

        return ArticlesPageNativeModel(components)
    }

    /**
     * If position is outside the list, currentArticle keeps its value. The change notification and
     * the position update still run.
     */
    fun onScrollChange(position: Int) {
        articlesLoaded.getOrNull(position)?.let {
            currentArticle = it
        }
        notifyArticleChanged(position)
        currentPosition = position
    }

    fun onBookmarkClicked(onResult: () -> Unit) {
        currentArticle?.let {
            // A null bookmark flag counts as not bookmarked, so null becomes true.
            it.isBookmarked = it.isBookmarked != true
            // The UI flips at once, before the listener answers. Without a listener only this
            // local toggle happens.
            bookmarkStateLiveData.value = it.isBookmarked ?: false
            readerSession.readerListener?.onArticleBookMarkClicked(
                it,
                true,
                object : BaseListener<Boolean> {
                    override fun onSuccessListener(result: Boolean) {
                        super.onSuccessListener(result)
                        // Any success refreshes the articles. onResult runs only when the listener
                        // reports true.
                        updateArticles()
                        if (result) {
                            onResult()
                        }
                    }
                }
            )
        }
    }

    fun onShareClicked() {
        currentArticle?.let {
            readerSession.readerListener?.onShareClicked(it)
        }
    }

    abstract fun getCurrentToolbar(): ToolbarModel

    abstract fun updateArticles()

    private fun loadPreferences() {
        // DisplayMode.valueOf throws IllegalArgumentException if the stored string is not an enum
        // constant name.
        sharedPreferences.getString(
            SharedPrefKeys.DISPLAY_CONFIG.key,
            DisplayMode.AUTO.toString()
        )?.let { mode ->
            DisplayMode.valueOf(mode).let {
                // When the session disables automatic mode, a stored or default AUTO is shown as
                // LIGHT.
                darkModeLiveData.value = if (shouldHideAutoButton() && it == DisplayMode.AUTO) {
                    DisplayMode.LIGHT
                } else it
            }
        }
        lineSpacingLiveData.value = sharedPreferences.getFloat(
            SharedPrefKeys.LINE_SPACING_CONFIG.key,
            DEFAULT_LINE_SPACING.toFloat()
        ).toDouble()
        textSizeLiveData.value = sharedPreferences.getFloat(
            SharedPrefKeys.TEXT_SIZE_CONFIG.key,
            DEFAULT_TEXT_SIZE.toFloat()
        ).toDouble()
    }

    fun savePreferences() {
        // Null values are written as their defaults. apply writes in the background, so a read
        // right after may not see the change yet.
        sharedPreferences.edit()
            .putString(
                SharedPrefKeys.DISPLAY_CONFIG.key,
                darkModeLiveData.value?.toString() ?: DisplayMode.AUTO.toString()
            )
            .putFloat(
                SharedPrefKeys.LINE_SPACING_CONFIG.key,
                (lineSpacingLiveData.value ?: DEFAULT_LINE_SPACING).toFloat()
            )
            .putFloat(
                SharedPrefKeys.TEXT_SIZE_CONFIG.key,
                (textSizeLiveData.value ?: DEFAULT_TEXT_SIZE).toFloat()
            )
            .apply()
    }

    fun setDisplayMode(displayMode: DisplayMode) {
        // Choosing the mode already shown writes nothing. A real change also saves the current
        // text size and line spacing.
        if (displayMode != darkModeLiveData.value) {
            darkModeLiveData.value = displayMode
            savePreferences()
        }
    }

    fun shouldHideAutoButton() = !readerSession.readerSettings.shouldEnableAutoDisplayMode

    var currentBrightness = -1
}
