/*
 * Opens the sample release in PdfReaderActivity under Robolectric the way the kiosk does. It
 * checks page display, listener calls, box clicks, article sharing, media overlays, reader reuse,
 * load errors and right-to-left double pages. A PdfReader is built with a TestConfiguration and
 * listeners that append text to events, and show() starts it from a host Activity, then builds the
 * started activity from the captured intent. Pages render asynchronously, so idleUntil polls the
 * main looper until a condition holds.
 */
package com.evdarix.lib.pdfreader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evdarix.lib.pdfreader.box.Box
import com.evdarix.lib.pdfreader.stats.StatsListener
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity
import com.evdarix.lib.pdfreader.ui.SpreadView
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView
import com.evdarix.reader.sampleProduct
import com.evdarix.reader.sampleRelease
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A configuration as the kiosk gives one; it records the articles it shares. */
private class TestConfiguration(val doublePage: Boolean = false) : PdfReader.Configuration() {
    /**
     * Holds the mids of the articles passed to shareArticleContent, in call order.
     */
    val shared = mutableListOf<String>()
    override fun areSectionsEnabled() = true
    /**
     * doublePage decides whether a spread holds one page or two.
     */
    override fun isDoublePage() = doublePage
    override fun isLandscapeOnly() = false
    override fun isArticlesSharingEnabled() = true
    override fun shareArticleContent(article: PdfReader.Article, activity: Activity) { shared += article.mid }
    override fun createArticleWebView(context: Context, contentPath: String) = ArticleWebView(context, contentPath)
    override fun usePageNumbersAsArticleSections() = false
    override fun getNavigationTextColor() = Color.WHITE
    override fun getNavigationTintColor(context: Context) = Color.BLUE
    override fun getSelectedSectionBackgroundColor(context: Context) = Color.BLUE
    override fun getSelectedSectionTextColor() = Color.WHITE
    override fun getDeselectedSectionTextColor(context: Context) = Color.GRAY
    override fun getSelectedPageBorderColor(context: Context) = Color.RED
}

@RunWith(RobolectricTestRunner::class)
class PdfReaderTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val events = mutableListOf<String>()
    /**
     * This is a var so the double-page test can swap in its configuration before building the
     * reader.
     */
    private var configuration = TestConfiguration()
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private val stats = object : StatsListener {
        override fun onMoveToPageNumber(pdfReader: PdfReader, pageNumber: Int) { events += "stats page $pageNumber" }
        // Each entry records mid, title, rubric and pageNumbers, in that order.
        override fun onOpenArticle(pdfReader: PdfReader, article: Map<String, Any>) { events += "article " + listOf("mid", "title", "rubric", "pageNumbers").map { article[it] } }
        override fun onSwipeArticle(pdfReader: PdfReader, article: Map<String, Any>) { events += "swipe ${article["mid"]}" }
        override fun onOpenHtml5BoxWithResourceName(pdfReader: PdfReader, resourceName: String) { events += "html5 $resourceName" }
        override fun onOpenLinkBoxWithContentUrl(pdfReader: PdfReader, contentUrl: String) { events += "link $contentUrl" }
        override fun onOpenSlideshowBoxWithResourceName(pdfReader: PdfReader, resourceName: String) { events += "slideshow $resourceName" }
        override fun onOpenVideoBoxWithContentUrl(pdfReader: PdfReader, contentUrl: String) { events += "video $contentUrl" }
    }

    /** Made and wired as ReaderManager.openOldReader does. */
    private fun reader(startPage: Int, contentPath: String = sampleRelease.path) =
        PdfReader(host.applicationContext, contentPath, null, startPage, configuration).apply {
            // The page listener and the stats listener both report each page move, and the tests
            // check their order.
            setPageListener { page -> events += "page $page" }
            readerListener = object : PdfReader.Listener {
                override fun onFinishReading(reader: PdfReader) { events += "finished" }
                override fun onPdfLoadingError(e: Exception) { events += "error" }
            }
            statsListener = stats
        }

    /**
     * startReaderActivity launches through the host, Robolectric keeps the intent, and
     * nextStartedActivity hands it to buildActivity. setup then runs create, start and resume.
     */
    private fun show(reader: PdfReader): ActivityController<PdfReaderActivity> {
        reader.startReaderActivity(host)
        return Robolectric.buildActivity(PdfReaderActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /**
     * The condition is polled up to 250 times with 20 ms sleeps, about five seconds, and the test
     * fails if it never holds.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * ViewPager2's first child is its RecyclerView. The holder for currentItem exists only after
     * layout, so it is polled for, and the content view is the first child of its item view.
     */
    private fun <T : View> ViewPager2.shown(): T {
        val list = getChildAt(0) as RecyclerView
        idleUntil { list.findViewHolderForAdapterPosition(currentItem) != null }
        @Suppress("UNCHECKED_CAST")
        return (list.findViewHolderForAdapterPosition(currentItem)!!.itemView as ViewGroup).getChildAt(0) as T
    }

    private fun PdfReaderActivity.pages(): ViewPager2 = findViewById(R.id.pdfreader_pages)

    /**
     * Returns the child whose tag is a Box with the given type and contentUrl. first throws if no
     * child matches.
     */
    private fun SpreadView.box(type: String, url: String?) =
        (0 until childCount).map { getChildAt(it) }.first { (it.tag as Box?)?.let { box -> box.type == type && box.contentUrl == url } == true }

    @Test
    fun opensOnTheStartPageWithItsHdRendering() {
        // Start page 1 shows the page with id "2": positions count from 0, while the sample's ids
        // start at 1.
        val spread = show(reader(1)).get().pages().shown<SpreadView>()
        assertEquals(listOf("2"), spread.pages.map { it.id })
        // The page listener fires before the stats listener.
        assertEquals(listOf("page 1", "stats page 1"), events)

        // The spread's second child holds the HD rendering. Its bitmap must match the view's size
        // and contain at least one pixel that is not white.
        val hd = spread.getChildAt(1) as ImageView
        idleUntil { hd.drawable != null }
        val bitmap = (hd.drawable as BitmapDrawable).bitmap
        assertEquals(hd.width to hd.height, bitmap.width to bitmap.height)
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        assertTrue(pixels.any { it != Color.WHITE })
        assertFalse("error" in events)
    }

    @Test
    fun movingPagesTellsThePageAndStatsListeners() {
        val activity = show(reader(0)).get()
        events.clear()
        // Setting currentItem notifies both listeners before the assertion, with no idling in
        // between.
        activity.pages().currentItem = 2
        assertEquals(listOf("page 2", "stats page 2"), events)
    }

    @Test
    fun linkBoxesOpenTheirUrlOrPage() {
        val activity = show(reader(0)).get()
        val spread = activity.pages().shown<SpreadView>()
        // An external link opens as an ACTION_VIEW intent on its URL and is also reported to
        // stats.
        spread.box("link", "https://example.org/").performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.org/", intent.action to intent.dataString)
        assertTrue("link https://example.org/" in events)

        // The in-reader link to page 3 moves the pager to position 2.
        spread.box("link", "evdarix://reader/leafmode/3").performClick()
        assertEquals(2, activity.pages().currentItem)
    }

    @Test
    fun anArticleBoxOpensTheArticleToShare() {
        val activity = show(reader(0)).get()
        activity.pages().shown<SpreadView>().box("article", "a2").performClick()
        // The article box opens the article pager on a2's HTML file under summary/articles.
        val web = activity.findViewById<ViewPager2>(R.id.pdfreader_article_pager).shown<ArticleWebView>()
        assertEquals("file://$sampleProduct/summary/articles/a2.html", shadowOf(web).lastLoadedUrl)
        assertTrue("article [a2, Gallery review, Culture, [3]]" in events)

        // The share menu item passes the displayed article to the configuration.
        shadowOf(activity).clickMenuItem(R.id.pdfreader_share_item)
        assertEquals(listOf("a2"), configuration.shared)

        // Moving the article pager to position 0 reports a swipe to a1.
        activity.findViewById<ViewPager2>(R.id.pdfreader_article_pager).currentItem = 0
        assertEquals("swipe a1", events.last())
    }

    @Test
    fun mediaBoxesOpenOverThePages() {
        val activity = show(reader(0)).get()
        val spread = activity.pages().shown<SpreadView>()
        // Media boxes open inside the pdfreader_box container, which sits over the pages.
        val box = activity.findViewById<ViewGroup>(R.id.pdfreader_box)

        // The box's relative contentUrl is resolved to a file URI under the product directory.
        spread.box("video", "../../resources/video.mp4").performClick()
        assertEquals("file://$sampleProduct/resources/video.mp4", shadowOf(box.getChildAt(0) as VideoView).videoURIString)

        // The html5 box has a null contentUrl. Its web view loads the extracted index.html.
        spread.box("html5", null).performClick()
        val html5 = File(shadowOf(box.getChildAt(0) as WebView).lastLoadedUrl.removePrefix("file://"))
        assertEquals("index.html", html5.name)
        assertTrue(html5.readText().contains("HTML5 box"))

        spread.box("slideshow", "../../resources/slideshow/slideshow.plist").performClick()
        // The slideshow plist yields two slides.
        assertEquals(2, (box.getChildAt(0) as ViewPager2).adapter!!.itemCount)
        assertEquals(listOf("video ../../resources/video.mp4", "html5 anim.zip", "slideshow slideshow.plist"), events.takeLast(3))

        // Back closes the overlay and sets the container to GONE.
        activity.onBackPressed()
        assertEquals(View.GONE, box.visibility)
    }

    @Test
    fun oneOpenReaderAtATimeAndAClosedOneIsReused() {
        val reader = reader(2)
        val controller = show(reader)
        // What ReaderManager checks before opening another reader.
        assertSame(reader, PdfReader.getCurrentReader())
        assertFalse(reader.isClosed)

        // Back, followed by destroying the activity, closes the reader and calls onFinishReading.
        controller.get().onBackPressed()
        controller.pause().stop().destroy()
        assertTrue(reader.isClosed)
        assertTrue("finished" in events)

        // reset reopens the closed reader on the same release.
        reader.reset(host, configuration, sampleRelease.path)
        assertFalse(reader.isClosed)
        // Reused on the same release, it reopens on the page it was left at.
        assertEquals(listOf("3"), show(reader).get().pages().shown<SpreadView>().pages.map { it.id })
    }

    @Test
    fun aReleaseThatDoesNotLoadIsReported() {
        // An empty folder stands in for a release that cannot load, and start page -1 is passed.
        val reader = reader(-1, temp.newFolder().path)
        val controller = show(reader)
        // The activity finishes at once, and the error is reported before the finish.
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        assertEquals(listOf("error", "finished"), events)
        assertTrue(reader.isClosed)
    }

    @Test
    @Config(qualifiers = "land")
    fun doublePagesRightToLeft() {
        val release = temp.newFolder()
        sampleRelease.copyRecursively(release, overwrite = true)
        // Adds a reverse navigation element before the data element of the copied material.xml.
        File(release, "product/material.xml").apply { writeText(readText().replace("<data>", "<navigation direction=\"reverse\"/><data>")) }
        configuration = TestConfiguration(doublePage = true)
        val pages = show(reader(-1, release.path)).get().pages()
        // Read from the right: the last spread holds the first page, left of a placeholder.
        assertEquals(listOf("1", ""), pages.shown<SpreadView>().pages.map { it.id })
        // Position 0 of the reversed pager is the last spread, with page 3 on the left of page 2.
        pages.currentItem = 0
        assertEquals(listOf("3", "2"), pages.shown<SpreadView>().pages.map { it.id })
    }
}
