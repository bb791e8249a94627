/*
 * Opens the articles pager in its own activity, not from the reader. The activity is built from an
 * intent that carries the settings, the sample release's articles as reshaped by map, the
 * recording listener and a start index. The tests check that the pager starts on the given article
 * and that both the pager and the reader's mini summary show their empty state when there are no
 * articles.
 */
package co.belrovel.onereader.feature.article

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import co.belrovel.onereader.R
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.feature.OneReaderArticlesActivity
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.feature.reader.openSampleReader
import co.belrovel.onereader.feature.reader.waitUntil
import com.evdarix.reader.XmlPdfReaderDataSource
import com.evdarix.reader.sampleProduct
import com.evdarix.reader.sampleRelease
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticlesReaderFragmentTest {

    @Before
    fun seed() = seedScreenBrightness()

    /**
     * JUnit creates a new instance for each test, so the recorded lists start empty every time.
     */
    private val listener = ArticlesListener()

    private fun open(index: Int, map: (List<IArticle>) -> List<IArticle> = { it }): ArticlesReaderFragment {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = ReaderSettings()
        // The data source reads the sample release from disk before its articles are reshaped by
        // map.
        val dataSource = XmlPdfReaderDataSource(settings).apply { init(context, sampleRelease.path) }
        val intent = OneReaderArticlesActivity.newIntent(context, settings, dataSource.mapArticles(map), listener, index)
        // setup() takes the activity through create, start and resume; shown() then waits for the
        // fragment's view.
        return Robolectric.buildActivity(OneReaderArticlesActivity::class.java, intent).setup().get().shown()
    }

    @Test
    fun opensOnTheGivenArticle() {
        val articles = open(1)
        // Index 1 is a2, the article the pager was opened on.
        val page = articles.articlesRecycler.item(1) as WebView
        assertEquals("file://$sampleProduct/summary/articles/a2.html", shadowOf(page).lastLoadedUrl)
        // The toolbar shows the article's issue.
        assertEquals("Gallery review", articles.toolbar.title.text.toString())
        assertEquals(listOf("a2"), listener.opened)
    }

    @Test
    fun withoutArticlesTheScreensShowTheirEmptyState() {
        val articles = open(0) { emptyList() }
        // With no articles the loading indicator still ends, leaving an empty list.
        waitUntil { articles.progressBar.visibility == View.GONE }
        assertEquals(0, articles.adapter.itemCount)
        assertEquals(emptyList<String>(), listener.opened)

        // The reader's mini summary says so.
        val reader = openSampleReader(listener = listener) { it.mapArticles { emptyList() } }.get().shown<ReaderFragment>()
        // The reader is given the same empty list, so its mini summary shows the no-articles text
        // in place of the list.
        waitUntil { reader.requireView().findViewById<View>(R.id.no_articles_text).isShown }
        assertTrue(!reader.requireView().findViewById<View>(R.id.mini_summary_recycler).isShown)
    }
}
