/*
 * Shared helpers for the article tests: a recording ReaderListener, a brightness seed, and a route
 * that opens the reader on the sample release and taps an article in its mini summary to reach the
 * pager. The repository wrappers delegate to the real repository and override a single call, so a
 * test can reshape the article list or hold back responses. The wait helpers poll until a
 * fragment's view or a list item exists, because both appear only after posted work has run.
 */
package co.belrovel.onereader.feature.article

import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belrovel.onereader.R
import co.belrovel.onereader.data.article.ArticleNative
import co.belrovel.onereader.data.article.ArticleNativeContent
import co.belrovel.onereader.data.article.ArticleNativeContentType
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.article.TextToPlayState
import co.belrovel.onereader.data.session.ReaderListener
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.feature.reader.openSampleReader
import co.belrovel.onereader.feature.reader.waitUntil
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.repository.ProductRepository

/** Records what the summary and articles screens tell the host. */
class ArticlesListener(private val textToPlay: String = "") : ReaderListener {
    val opened = mutableListOf<String?>()
    val changes = mutableListOf<String?>()
    val shared = mutableListOf<String?>()
    val bookmarks = mutableListOf<Pair<String?, Boolean>>()
    val bookmarkListeners = mutableListOf<BaseListener<Boolean>>()
    val states = mutableListOf<TextToPlayState>()
    val summaryOpened = mutableListOf<Boolean>()
    /**
     * Always allows opening, so a tap in the mini summary always reaches the pager.
     */
    override fun shouldOpenArticle(oneReaderActivity: OneReaderActivity, article: IArticle) = true
    override fun onArticlesOpened(article: IArticle) { opened += article.id }
    override fun onArticleChange(article: IArticle) { changes += article.id }
    override fun onShareClicked(article: IArticle) { shared += article.id }
    override fun onSummaryOpened(open: Boolean) { summaryOpened += open }
    override fun onTextToPlayStateChanged(article: IArticle, state: TextToPlayState) { states += state }
    /**
     * Every article gets the same text from the constructor, so the default empty string gives an
     * empty listen.
     */
    override fun getTextToPlay(article: IArticle) = textToPlay
    override fun onArticleBookMarkClicked(article: IArticle, clicked: Boolean, bookmarkListener: BaseListener<Boolean>) {
        bookmarks += article.id to clicked
        // The bookmark listener is kept so a test can answer in the host's place later.
        bookmarkListeners += bookmarkListener
    }
}

/** The articles screens read the system brightness, which a device always has. */
fun seedScreenBrightness(value: Int = 100) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, value)
}

/**
 * Opens the reader on the sample release, its articles handed on by [map] and its repository by
 * [wrap], then the article at [position] of its mini summary.
 */
fun openArticleFromMiniSummary(
    listener: ArticlesListener,
    settings: ReaderSettings = ReaderSettings(),
    position: Int = 0,
    wrap: (ProductRepository) -> ProductRepository = { it },
    map: (List<IArticle>) -> List<IArticle> = { it }
): ArticlesFragment {
    // map reshapes the articles first and wrap receives the mapped repository, so a wrapper's
    // overrides sit outermost.
    val activity = openSampleReader(settings, listener) { wrap(it.mapArticles(map)) }.get()
    activity.shown<ReaderFragment>().requireView().findViewById<RecyclerView>(R.id.mini_summary_recycler)
        .item(position).findViewById<View>(R.id.article_description).performClick()
    return activity.shown<ArticlesFragment>()
}

/** The fragment the activity shows under [tag], once its view exists. */
inline fun <reified T> FragmentActivity.shown(tag: String = T::class.java.name): T {
    // Polls by tag until the fragment exists and has created its view. The cast throws if the tag
    // holds a fragment of another type.
    waitUntil { supportFragmentManager.findFragmentByTag(tag)?.view != null }
    return supportFragmentManager.findFragmentByTag(tag) as T
}

/** The view of the item at [position] once the list has laid it out. */
fun RecyclerView.item(position: Int): View {
    // Polls until a holder for position exists, so a position outside the list never resolves.
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The host's native form of an article: a header and one paragraph. */
fun nativeArticle(article: IArticle) = ArticleNative(
    contents = listOf(ArticleNativeContent("Text of ${article.title}.", ArticleNativeContentType.PARAGRAPH)),
    id = article.id, title = article.title, rubric = article.rubric, readingTime = article.readingTime,
    author = "Desk", firstPage = article.firstPage, lastPage = article.lastPage, issue = article.issue
)

/** A host repository that hands the articles on in another form. */
fun ProductRepository.mapArticles(map: (List<IArticle>) -> List<IArticle>) = object : ProductRepository by this {
    // Only getAllArticles changes: the mapped list goes to onSuccess, and failures pass straight
    // through.
    override fun getAllArticles(onSuccess: (List<IArticle>) -> Unit, onFailure: (Throwable) -> Unit) =
        this@mapArticles.getAllArticles({ onSuccess(map(it)) }, onFailure)
}
