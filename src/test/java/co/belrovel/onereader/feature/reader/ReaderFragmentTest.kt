/*
 * Robolectric tests of the reader screen. Each test opens the sample release through
 * openSampleReader with a Listener that records the ReaderListener callbacks. Some tests wrap the
 * ProductRepository so they can hold back, move to another thread or rewrite answers; HeldBack
 * controls the order in which PDF and LD answers arrive. Helpers turn page-fraction points into
 * touch events, build swipes, and pump the main looper through waitUntil and idle while background
 * threads work. Assertions read PagesView models, listener records, started intents and fragments,
 * and session state. A few tests call FileCacheRepository, the assets repository and intent
 * creation directly.
 */
package co.belrovel.onereader.feature.reader

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.R
import co.belrovel.onereader.data.article.ArticleImage
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.data.product.ArticleBox
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.ExternalLinkBox
import co.belrovel.onereader.data.product.HTMLBox
import co.belrovel.onereader.data.product.InternalVideoBox
import co.belrovel.onereader.data.product.MailLinkBox
import co.belrovel.onereader.data.product.Product
import co.belrovel.onereader.data.product.SlideShowBox
import co.belrovel.onereader.data.session.ReaderListener
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.feature.html.HTMLEnrichmentFragment
import co.belrovel.onereader.feature.image.SlideShowActivity
import co.belrovel.onereader.feature.reader.view.PagesView
import co.belrovel.onereader.feature.reader.viewmodel.ReaderViewModel
import co.belrovel.onereader.feature.video.OrVideoFragment
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.repository.FileCacheRepository
import co.belrovel.onereader.repository.ProductRepository
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.ext.getSessionId
import com.evdarix.reader.XmlPdfReaderDataSource
import com.evdarix.reader.sampleProduct
import java.io.File
import java.io.InputStream
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderFragmentTest {

    /**
     * Records each callback in the order received; shouldOpenArticle returns false after recording
     * the article.
     */
    private class Listener : ReaderListener {
        val pages = mutableListOf<Int>()
        val boxes = mutableListOf<Box>()
        val articles = mutableListOf<IArticle>()
        var issueRead = 0
        var closed = 0
        override fun onIssueRead() { issueRead++ }
        override fun onIssuePageRead(pageIndex: Int, isLastIssuePage: Boolean) { pages += pageIndex }
        override fun onEnrichmentClicked(box: Box) { boxes += box }
        override fun onCloseButtonClickListener() { closed++ }
        override fun shouldOpenArticle(oneReaderActivity: OneReaderActivity, article: IArticle): Boolean {
            articles += article
            return false
        }
    }

    /**
     * JUnit 4 builds a new test instance per test method, so these records start empty in every
     * test.
     */
    private val listener = Listener()
    /**
     * Set by open; reading activity before open throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<OneReaderActivity>
    private val activity get() = controller.get()

    /** Holds back the calls given to it until released; later ones pass straight through. */
    private class HeldBack {
        // Guarded by this object's monitor, since calls can arrive from repository threads while
        // release runs on the test thread.
        private val calls = mutableListOf<() -> Unit>()
        private var released = false

        // Synchronized so that a call either lands in the list before release takes its snapshot,
        // or sees released and runs at once, still inside the lock.
        @Synchronized
        fun call(call: () -> Unit) = if (released) call() else calls += call

        fun release() {
            // The flag flip and the snapshot happen in one locked step. The held calls then run on
            // a new thread outside the lock, so the test thread can keep pumping the main looper
            // in waitUntil while they deliver.
            val held = synchronized(this) { released = true; calls.toList() }
            thread { held.forEach { it() } }
        }
    }

    /**
     * Stores the controller so activity works afterwards, and finds the fragment by its class-name
     * tag; the cast throws if it is missing.
     */
    private fun open(settings: ReaderSettings = ReaderSettings(), wrap: (ProductRepository) -> ProductRepository = { it }): ReaderFragment {
        controller = openSampleReader(settings, listener, wrap)
        return activity.supportFragmentManager.findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment
    }

    /** Waits for the pages at [position] to show their PDF rendering and their boxes. */
    private fun ReaderFragment.loaded(position: Int): PagesView {
        // Requires both that every page model is a PDF model and that the boxes are set. The 100
        // ms of looper time after that lets tasks posted after loading run before the view is
        // read.
        waitUntil { pagesView(position)?.let { it.shown()?.second == true && it.boxModels != null } == true }
        idle(100)
        return pagesView(position)!!
    }

    /**
     * Advances Robolectric's main-looper clock by ms and runs what falls due; the real thread does
     * not sleep.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The first visible item is the 0-based page index when one page fills the screen, so page 3
     * gives 2.
     */
    private val ReaderFragment.currentPosition
        get() = (pages.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    /**
     * time defaults to downTime, which suits DOWN events; the meta state is always 0.
     */
    private fun View.touch(action: Int, x: Float, y: Float, downTime: Long, time: Long = downTime) =
        dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, y, 0))

    /** Taps a point given in fractions of the pages shown. */
    private fun PagesView.tap(x: Float, y: Float, double: Boolean = false) {
        // Maps the fraction onto the scaled page: with startX 10 and a scaled width of 400, x 0.6
        // gives 10 + 240 = 250.
        val viewX = getStartX() + x * getScaledImageWidth()
        val viewY = getStartY() + y * getScaledImageHeight()
        // A double tap sends two DOWN/UP pairs, each UP 20 ms after its DOWN, with 100 ms of
        // looper time between pairs; the final 400 ms lets any delayed tap handling run before the
        // caller asserts.
        repeat(if (double) 2 else 1) {
            val time = SystemClock.uptimeMillis()
            touch(MotionEvent.ACTION_DOWN, viewX, viewY, time)
            touch(MotionEvent.ACTION_UP, viewX, viewY, time, time + 20)
            idle(100)
        }
        idle(400)
    }

    /**
     * Starts at 90% of the width and moves left in eight steps of 10%, ending at 10%. The steps
     * are 10 ms apart and UP comes at 90 ms, making a quick leftward drag across 80% of the list.
     */
    private fun RecyclerView.swipeToNext() {
        val y = height / 2f
        val down = SystemClock.uptimeMillis()
        var x = width * 0.9f
        touch(MotionEvent.ACTION_DOWN, x, y, down)
        for (step in 1..8) {
            x -= width * 0.1f
            touch(MotionEvent.ACTION_MOVE, x, y, down, down + step * 10L)
        }
        touch(MotionEvent.ACTION_UP, x, y, down, down + 90)
    }

    @Test
    fun firstPageShowsItsLdImageThenItsPdfPage() {
        // Holding the PDF answer makes sure the LD image is what appears first.
        val pdf = HeldBack()
        val reader = open { source ->
            object : ProductRepository by source {
                override fun getResourcePDF(pageNumber: Int, onSuccessListener: (InputStream, Int) -> Unit, onErrorListener: (Throwable) -> Unit) =
                    pdf.call { source.getResourcePDF(pageNumber, onSuccessListener, onErrorListener) }
            }
        }
        waitUntil { reader.pagesView(0)?.shown() != null }
        // Before release only the LD image can have arrived, so page 1 is reported with false.
        assertEquals(listOf(1) to false, reader.pagesView(0)!!.shown())

        pdf.release()
        val page = reader.loaded(0)
        assertEquals(listOf(1) to true, page.shown())
        // The LD image is plain; the rendered PDF page holds its dark "Page 1" text.
        val bitmap = (page.drawable as BitmapDrawable).bitmap
        // Sampling every second pixel on both axes scans a quarter of the bitmap, and any single
        // hit is enough.
        assertTrue((0 until bitmap.width step 2).any { x ->
            (0 until bitmap.height step 2).any { y -> Color.red(bitmap.getPixel(x, y)) < 80 }
        })
        assertEquals(listOf("Sample & Co", "Friday, March 15, 2024"),
            listOf(activity.findViewById<TextView>(R.id.title).text, activity.findViewById<TextView>(R.id.subtitle).text))
    }

    @Test
    fun anLdImageComingAfterThePdfPageDoesNotReplaceIt() {
        // This time the LD answer is held back, so the PDF rendering wins the race.
        val ld = HeldBack()
        val reader = open { source ->
            object : ProductRepository by source {
                override fun getResourceLDUri(resourceId: Int, onSuccessListener: (Uri) -> Unit, onErrorListener: (Throwable) -> Unit) =
                    ld.call { source.getResourceLDUri(resourceId, onSuccessListener, onErrorListener) }
            }
        }
        reader.loaded(0)
        ld.release()
        // Fifty rounds of 10 ms looper time plus 10 ms real sleep give the release thread about
        // half a second to deliver the late LD image; the page must still report PDF.
        repeat(50) { idle(10); Thread.sleep(10) }
        assertEquals(listOf(1) to true, reader.pagesView(0)!!.shown())
    }

    @Test
    fun articlesAnsweringOffTheMainThreadCountForTheShownPage() {
        val reader = open { source ->
            object : ProductRepository by source {
                override fun getAllArticles(onSuccess: (List<IArticle>) -> Unit, onFailure: (Throwable) -> Unit) {
                    // The articles arrive on a new thread, and the view model must still count
                    // them for page 1.
                    thread { source.getAllArticles(onSuccess, onFailure) }
                }
            }
        }
        // Reads the ReaderViewModel scoped to the fragment, the one its screen uses.
        val viewModel = ViewModelProvider(reader)[ReaderViewModel::class.java]
        waitUntil { viewModel.availableArticlesForPageNumberLiveData.value == 1 }
        assertEquals(0, viewModel.miniSummaryFirstPosition.value)
    }

    @Test
    fun swipingMovesPagesAndTheListenerHearsEachPage() {
        val reader = open()
        reader.loaded(0)
        reader.pages.swipeToNext()
        // listener.pages holds 1-based page numbers, so 2 means the swipe reached the second page.
        waitUntil { listener.pages.last() == 2 }
        assertEquals(listOf(2) to true, reader.loaded(1).shown())
        reader.pages.swipeToNext()
        waitUntil { listener.pages.last() == 3 }

        // The first page is reported on opening, then each swiped page once, in order.
        assertEquals(listOf(1, 2, 3), listener.pages)
        assertEquals(2, reader.currentPosition)
        // Three pages in total, and the progress bar reads 3 on the last.
        assertEquals(3, activity.findViewById<android.widget.ProgressBar>(R.id.reading_progress).progress)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeWithDoublePagesShowsTheCoverAloneThenPairs() {
        // In landscape with double pages, three pages give two items: [1] and [2, 3].
        val reader = open(ReaderSettings(enabledDoublePage = true))
        assertEquals(listOf(1) to true, reader.loaded(0).shown())
        assertEquals(2, reader.pages.adapter!!.itemCount)

        reader.pages.swipeToNext()
        waitUntil { listener.pages.last() == 2 }
        // The last pair of an odd page count holds both pages; its spread has an article on each.
        assertEquals(listOf(2, 3) to true, reader.loaded(1).shown())
        val viewModel = ViewModelProvider(reader)[ReaderViewModel::class.java]
        assertEquals(2, viewModel.availableArticlesForPageNumberLiveData.value)

        val flatPlan = activity.findViewById<RecyclerView>(R.id.flat_plan_recycler)
        // Flat plan labels join the page numbers of a spread with a dash.
        assertEquals(listOf("1", "2-3"), (0 until flatPlan.childCount).map {
            flatPlan.getChildAt(it).findViewById<TextView>(R.id.page_indicator).text.toString()
        })
    }

    @Test
    @Config(qualifiers = "land")
    fun doublePagesOfAnIssueWithoutPagesShowNone() {
        val reader = open(ReaderSettings(enabledDoublePage = true)) { source ->
            object : ProductRepository by source {
                override fun getProduct(onSuccess: (Product) -> Unit, onFailure: (ReaderError) -> Unit) =
                    source.getProduct({ onSuccess(it.copy(pages = emptyList())) }, onFailure)
            }
        }
        // The adapter is awaited first; once it exists, it must hold zero items for an issue
        // without pages.
        waitUntil { reader.pages.adapter != null }
        idle(200)
        assertEquals(0, reader.pages.adapter!!.itemCount)
    }

    @Test
    fun flatPlanListsEveryPageAndATapJumpsThere() {
        val reader = open()
        reader.loaded(0)
        val flatPlan = activity.findViewById<RecyclerView>(R.id.flat_plan_recycler)
        // Reads the laid-out children, which here are all three flat plan items.
        val items = (0 until flatPlan.childCount).map { flatPlan.getChildAt(it) }
        assertEquals(listOf("1", "2", "3"), items.map { it.findViewById<TextView>(R.id.page_indicator).text.toString() })

        items[2].findViewById<View>(R.id.page_image).performClick()
        waitUntil { listener.pages.last() == 3 }
        assertEquals(listOf(3) to true, reader.loaded(2).shown())
        assertEquals(2, reader.currentPosition)
        idle(100)
        // Only the third item's selected marker shows after the jump.
        val selected = (0 until flatPlan.childCount).map { flatPlan.getChildAt(it).findViewById<View>(R.id.selected).visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), selected)
    }

    @Test
    fun aTapOnAnInternalLinkBoxMovesToItsPage() {
        val reader = open()
        // On the sample's first page, that point falls on a link box that leads to page 3, which
        // is position 2.
        reader.loaded(0).tap(0.6f, 0.125f)
        waitUntil { listener.pages.last() == 3 }
        assertEquals(2, reader.currentPosition)
    }

    @Test
    fun otherBoxesReachNavigationManager() {
        val reader = open()
        val page = reader.loaded(0)

        // nextStartedActivity pops the oldest unread started intent from the shadow, so each check
        // below consumes the one its tap started.
        page.tap(0.2f, 0.125f)
        assertEquals("https://example.org/", shadowOf(activity).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            it.dataString
        })
        page.tap(0.2f, 0.275f)
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO to "mailto:", it.action to it.dataString)
            assertEquals("Letters", it.getStringExtra(Intent.EXTRA_SUBJECT))
        }
        // A slide show starts its own activity, while the video and HTML boxes tapped next open
        // fragments on this activity.
        page.tap(0.7f, 0.6f)
        assertEquals(SlideShowActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        page.tap(0.7f, 0.35f)
        page.tap(0.3f, 0.6f)
        idle(100)
        val shown = activity.supportFragmentManager.fragments.map { it::class.java }
        assertTrue(shown.containsAll(listOf(OrVideoFragment::class.java, HTMLEnrichmentFragment::class.java)))
        // The listener heard the five boxes in tap order.
        assertEquals(listOf(ExternalLinkBox::class, MailLinkBox::class, SlideShowBox::class, InternalVideoBox::class, HTMLBox::class),
            listener.boxes.map { it::class })

        // An article box opens on a long press, through the listener's gate.
        val x = page.getStartX() + 0.5f * page.getScaledImageWidth()
        val y = page.getStartY() + 0.85f * page.getScaledImageHeight()
        val down = SystemClock.uptimeMillis()
        // DOWN is sent with no UP, so the press stays held until the long press fires.
        page.touch(MotionEvent.ACTION_DOWN, x, y, down)
        // The loading circle runs as the page is drawn.
        val frame = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        waitUntil { page.draw(Canvas(frame)); listener.boxes.size == 6 }
        assertTrue(listener.boxes.last() is ArticleBox)
        assertEquals(listOf("a2"), listener.articles.map { it.id })
    }

    @Test
    fun doubleTapZoomsOnABoxAndBack() {
        val reader = open()
        val page = reader.loaded(0)
        // The point lies on the internal link box, so the zoom frames that box: zoom above 1 and a
        // zoomed width under 1 page.
        page.tap(0.6f, 0.125f, double = true)
        assertTrue(page.currentZoom > 1f)
        assertTrue(page.zoomedRect.width() < 1f)

        // A second double tap, anywhere, returns to the whole page: zoom 1 and width 1.
        page.tap(0.5f, 0.5f, double = true)
        assertEquals(1f, page.currentZoom)
        assertEquals(1f, page.zoomedRect.width())
    }

    @Test
    fun aPdfPageRendersAtTheAskedSize() {
        val files = FileCacheRepository(ApplicationProvider.getApplicationContext())
        // Copies the sample PDF into the cache under the name that the render call reads.
        File(sampleProduct, "pages/issue.pdf").inputStream().use { files.writeInputStreamToFile(it, "issue.pdf") }
        var rendered: Size? = null
        // The error callback rethrows so that a failure fails the test. The assertion follows with
        // no wait, so the test expects the callback to run before getBitmapFromPdf returns.
        files.getBitmapFromPdf("issue.pdf", 1, Size(123, 77), { rendered = Size(it.width, it.height) }, { throw it })
        assertEquals(Size(123, 77), rendered)
    }

    @Test
    fun anAnimatedArticleImageIsReportedDownloaded() {
        // Opening the reader creates the session that the download below looks up by the intent's
        // id.
        open()
        // A looping 1x1 GIF of two frames.
        fun hex(bytes: String) = bytes.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val frame = hex("21f904000a000000" + "2c000000000100010000" + "0202440100")
        val gif = File.createTempFile("thumbnail", ".gif").apply {
            writeBytes("GIF89a".toByteArray() + hex("01000100800000" + "000000ffffff" + "21ff0b") +
                "NETSCAPE2.0".toByteArray() + hex("0301000000") + frame + frame + hex("3b"))
        }
        val paths = mutableListOf<String>()
        // The ArticleImage carries the temp file's path, and success must come back once, with
        // that same path.
        OneReader.getReaderSession(activity.intent.getSessionId()).assetsRepository.downloadImage(
            ArticleImage(null, gif.path), activity,
            UICancellableTask(object : BaseListener<String> {
                override fun onSuccessListener(value: String) { paths += value }
            })
        )
        waitUntil { paths.isNotEmpty() }
        assertEquals(listOf(gif.path), paths)
    }

    @Test
    fun closingRemovesTheSessionAfterTellingTheListener() {
        open()
        val sessionId = activity.intent.getSessionId()
        // onIssueRead fired once when the reader opened.
        assertEquals(1, listener.issueRead)
        activity.findViewById<View>(R.id.close_button).performClick()
        // Runs the tasks posted by the click, which leave the activity finishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // Drives the activity to destroyed; only then is the close callback counted and the
        // session lookup expected to throw NotFoundException.
        controller.pause().stop().destroy()
        assertEquals(1, listener.closed)
        assertTrue(runCatching { OneReader.getReaderSession(sessionId) }.exceptionOrNull() is Resources.NotFoundException)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun everySessionScalesTheArticleImagesOnce() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Two intents means two sessions; the width must match what a single session gives, so a
        // per-session scaling would change it.
        repeat(2) { OneReaderActivity.newIntent(context, ReaderSettings(), XmlPdfReaderDataSource(ReaderSettings()), null) }
        assertEquals(120, ArticleImageType.MINI_SUMMARY.width)
    }
}
