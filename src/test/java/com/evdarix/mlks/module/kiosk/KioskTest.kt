/*
 * Runs the kiosk end to end in Robolectric against a local HTTP server that serves a catalog from
 * a data directory. The tests cover the title screen, catalog, search, download, both readers and
 * a failed download. setUp empties the Realm database, fixes the device id and rebuilds the app's
 * dependencies so API calls reach the server's port. Each test then starts the launcher activity
 * and polls with waitFor, because loading runs on background threads while the main looper stays
 * paused. Screens are read as the non-blank texts of shown TextViews, so assertions compare what a
 * user would see, and the server runs until the After method stops it.
 */
package com.evdarix.mlks.module.kiosk

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.utils.ext.getSessionId
import androidx.viewpager2.widget.ViewPager2
import com.evdarix.lib.mlkc.operations.standard.KCDownloadReleaseOperation
import com.evdarix.lib.pdfreader.PdfReader
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.mlks.module.kiosk.search.SearchFragment
import com.evdarix.mlks.module.kiosk.title.views.DownloadButtonView
import com.evdarix.networking.ApiConfiguration
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.realm.Realm
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalServer

/**
 * The kiosk as the launcher activity shows it, on the local server's catalog; the device has the
 * right to issue-3 (March) only.
 */
@RunWith(RobolectricTestRunner::class)
class KioskTest {

    private val app = ApplicationProvider.getApplicationContext<KSApplication>()
    /**
     * Port 0 lets the server pick a free port, read back through port(). JUnit builds a new test
     * instance per test, so each test gets its own server.
     */
    private val server = LocalServer.start(File("stubs/server/data"), 0)

    @Before
    fun setUp() {
        // Removes every Realm object, so issues, rights and downloads from earlier tests in the
        // same default Realm are gone.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        // A fixed device id, committed synchronously, so each run presents the same device to the
        // server.
        app.getSharedPreferences("kc_context", Context.MODE_PRIVATE).edit().putString("device_id", "device-1").commit()
        configure(app.appConfiguration)
    }

    /** The configuration's API settings name the port of api_port: the app's servers are the local server. */
    private fun configure(configuration: KSConfiguration) {
        app.appConfiguration = configuration
        // Rebuilding the dependencies with a new ApiConfiguration on the server's port is what
        // routes the app's requests locally. Tests that swap the configuration call this again
        // before start.
        app.dependencies = KSApplication.Dependencies(app, app.kcContext, ApiConfiguration(app, server.port()))
    }

    @After
    fun stop() = server.stop()

    /**
     * setup brings the activity to resumed and visible, so its first fragment is attached when
     * start returns.
     */
    private fun start(): KSRootActivity =
        Robolectric.buildActivity(KSRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    private fun waitFor(done: () -> Boolean) {
        // Polls done until it is true, or fails with "timed out" after 15 seconds. Each round
        // sleeps 10 ms of real time for background threads, then advances the paused main looper
        // by 20 ms so posted and delayed tasks run. The looper's clock therefore runs ahead of the
        // wall clock.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not shown, itself or through a hidden ancestor, adds nothing. Texts are
        // gathered depth-first in child order, with blank ones dropped.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only the attached child views, that is the cells currently laid out, not every adapter
     * position.
     */
    private fun cells(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /** The title screen, once it shows the selected issue. */
    private fun titleScreen(activity: KSRootActivity, issue: String): View {
        // The nullable lookup covers the time before the title screen is attached, when the view
        // does not exist yet.
        waitFor { activity.findViewById<TextView?>(R.id.textSelectedIssueTitle)?.text == issue }
        return activity.findViewById(R.id.selectedIssueContentLayout)
    }

    private fun mainAction(activity: KSRootActivity) = activity.findViewById<DownloadButtonView>(R.id.buttonMainAction)

    /**
     * Downloads the March issue from its title screen and returns the main action button once it
     * offers Read.
     */
    private fun download(activity: KSRootActivity): DownloadButtonView {
        titleScreen(activity, "March 2022")
        val action = mainAction(activity)
        assertEquals(listOf("Download"), texts(action))
        // The download waits until the button has shown its start.
        val held = TestScheduler()
        // While this handler is set, every Schedulers.io() returns held, so the click's io work
        // queues without running. Resetting it right after the click limits this to the click's
        // own subscriptions.
        RxJavaPlugins.setIoSchedulerHandler { held }
        action.performClick()
        RxJavaPlugins.setIoSchedulerHandler(null)
        assertEquals(listOf("Downloading 0%"), texts(action))
        // triggerActions runs the queued tasks on this thread. Work they schedule later on io goes
        // to real threads again, hence the wait below.
        held.triggerActions()
        waitFor { texts(action) == listOf("Read") }
        return action
    }

    @Test
    fun startShowsTheServersCatalogAndAnIssueWithoutRightOffersNoRead() {
        val activity = start()
        titleScreen(activity, "March 2022")
        assertTrue("The Monthly Review" in texts(activity.findViewById(R.id.ks_title_tabs)))
        // Clicking the cover opens a zoomed view that also carries the download action. Closing it
        // hides it as GONE rather than removing it, so the same view is checked.
        activity.findViewById<View>(R.id.viewCoverTitle).performClick()
        val zoomed = activity.findViewById<View>(R.id.zoomedImageView)
        assertEquals(listOf("Download"), texts(zoomed))
        activity.findViewById<View>(R.id.buttonIconClose).performClick()
        assertEquals(View.GONE, zoomed.visibility)
        val issues = activity.findViewById<RecyclerView>(R.id.recyclerOtherIssues)
        // Only two cells are laid out at first, so the third issue is reached by scrolling.
        waitFor { cells(issues).size == 2 }
        assertEquals(listOf("March 2022", "Download", "February 2022"), texts(issues))

        issues.scrollToPosition(2)
        // findViewHolderForAdapterPosition returns null until the scrolled cell is laid out, hence
        // the wait.
        waitFor { issues.findViewHolderForAdapterPosition(2) != null }
        assertEquals(listOf("January 2022"), texts(issues.findViewHolderForAdapterPosition(2)!!.itemView))
        issues.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        titleScreen(activity, "January 2022")
        // For January, which this device holds no right to, the main action is hidden and the
        // connection button shows instead.
        assertEquals(View.GONE, mainAction(activity).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buttonConnection).visibility)
    }

    @Test
    fun catalogListsTheTitlesAndATitleOpensItsScreen() {
        configure(object : KSConfiguration(app) {
            // With this display mode start shows the catalog behind a dialog whose OK button is
            // dismissed before titles can be opened.
            override fun kioskDisplayMode() = 1
        })
        val activity = start()
        val catalog = activity.supportFragmentManager.findFragmentById(R.id.ks_content)!!.requireView() as ViewGroup
        waitFor { "The Monthly Review" in texts(catalog) }
        activity.findViewById<View>(R.id.buttonOk).performClick()
        // The dialog counts as dismissed only once its button is gone from the hierarchy.
        waitFor { activity.findViewById<View?>(R.id.buttonOk) == null }

        // Expects the kiosk fragment to hold exactly one child fragment whose view is a
        // RecyclerView, and single throws otherwise. Returns the first laid-out cell mentioning
        // the title, or null.
        val title = { kiosk: Fragment -> cells(kiosk.childFragmentManager.fragments.single().requireView() as RecyclerView).firstOrNull { "The Monthly Review" in texts(it) } }
        title(activity.supportFragmentManager.findFragmentById(R.id.ks_content)!!)!!.performClick()
        titleScreen(activity, "March 2022")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.ks_content) is KSTitlePagerFragment)

        // A favorite title is marked in the catalog.
        activity.findViewById<View>(R.id.buttonFavorite).performClick()
        assertTrue("Favorite" in texts(activity.findViewById(R.id.buttonFavorite)))
        // Back returns to the kiosk fragment. The waits that follow let its child fragment get a
        // view and the favorite dot appear.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.ks_content) is KSKioskFragment }
        val kiosk = activity.supportFragmentManager.findFragmentById(R.id.ks_content)!!
        waitFor { kiosk.childFragmentManager.fragments.singleOrNull()?.view != null }
        waitFor { title(kiosk)?.findViewById<View>(R.id.item_issue_dot)?.visibility == View.VISIBLE }
    }

    @Test
    fun downloadShowsItsProgressThenReadingResumesOnTheSavedPage() {
        val activity = start()
        val action = download(activity)
        // The issue's material.xml on disk shows the download was unpacked, not only marked done.
        assertTrue(File(app.getExternalFilesDir(null), "downloadedIssues/issueissue-3/product/material.xml").isFile)

        action.performClick()
        // nextStartedActivity pops the intent the click started. Robolectric does not run it, so
        // the reader activity is built from it below.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OneReaderActivity::class.java.name, intent.component!!.className)
        // A first open targets page 1.
        assertEquals(1, OneReader.getReaderSession(intent.getSessionId()).readerSettings.targetPageNumber)

        // The TestObserver subscribes before the reader opens, so no page event is missed.
        val events = activity.kSEvents.filter { it.event == KSEvent.Event.READER_MOVE_TO_PAGE }.map { it.data["page"] }.test()
        val reader = Robolectric.buildActivity(OneReaderActivity::class.java, intent).setup()
        val fragment = reader.get().supportFragmentManager.findFragmentById(co.belrovel.onereader.R.id.oneReaderContainer) as ReaderFragment
        // The page move is made only once the pages list has an adapter.
        waitFor { fragment.requireView().findViewById<RecyclerView>(co.belrovel.onereader.R.id.pages_recycler).adapter != null }
        fragment.moveToPageNumber(3, false)
        assertEquals(3, events.values().last())
        reader.get().finish()
        // After finish, the controller walks the reader through pause, stop and destroy, so its
        // closing work is done before the issue is opened again.
        reader.pause().stop().destroy()

        action.performClick()
        // The second open targets page 3, the last page moved to.
        assertEquals(3, OneReader.getReaderSession(shadowOf(activity).nextStartedActivity.getSessionId()).readerSettings.targetPageNumber)
    }

    @Test
    fun aFailedDownloadOffersTheDownloadAgain() {
        val activity = start()
        titleScreen(activity, "March 2022")
        // With the server stopped, every request of the download fails.
        server.stop()
        val action = mainAction(activity)
        // With the server down the download can fail before the button shows its progress: the
        // operation's notices tell that it started and ended.
        val notices = KCDownloadReleaseOperation.changes.test()
        action.performClick()
        waitFor { notices.valueCount() >= 2 && texts(action) == listOf("Download") }
    }

    /** The old reader, as in a fresh process: no reader was made before, so none is reused. */
    private fun useOldReader() {
        configure(object : KSConfiguration(app) {
            override fun readerOneReaderEnabled() = false
        })
        // Clears the static currentReader field by reflection so the next open builds a new
        // reader. For a static field Field.set ignores the instance argument, hence the first
        // null.
        PdfReader::class.java.getDeclaredField("currentReader").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theOldReaderOpensOnTheSavedPageAndItsPageMovesBecomeEvents() {
        useOldReader()
        val activity = start()
        val action = download(activity)
        val pages = activity.getSharedPreferences("prefs_reader_pages", Context.MODE_PRIVATE)
        // Seeds the saved page of issue-3 with 1, committed before the reader opens.
        pages.edit().putInt("issue-3", 1).commit()
        val events = activity.kSEvents.map { it.event to it.data["page"] }.test()

        action.performClick()
        val reader = Robolectric.buildActivity(PdfReaderActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val pager = reader.get().findViewById<ViewPager2>(com.evdarix.lib.pdfreader.R.id.pdfreader_pages)
        assertEquals(1, pager.currentItem)
        // Setting the pager's page directly emits a page event and saves page 2 under the issue's
        // key.
        pager.currentItem = 2
        assertEquals(KSEvent.Event.READER_MOVE_TO_PAGE to 2, events.values().last())
        assertEquals(2, pages.getInt("issue-3", -1))
        reader.get().finish()
        reader.pause().stop().destroy()
    }

    /** The downloaded issue's first article, made a page without a head section. */
    private fun articleWithoutHead() =
        File(app.getExternalFilesDir(null), "downloadedIssues/issueissue-3/product/summary/articles/a1.html")
            .writeText("<html><body><p>Plain story</p></body></html>")

    @Test
    fun theReaderReadsAloudAnArticleWithoutAHead() {
        val activity = start()
        val action = download(activity)
        // Overwrites the first article after the download and before opening, so the reader loads
        // the headless page.
        articleWithoutHead()
        action.performClick()
        val session = OneReader.getReaderSession(shadowOf(activity).nextStartedActivity.getSessionId())
        var articles: List<IArticle> = emptyList()
        // The assertion right after relies on the success callback having run before
        // getAllArticles returns. The error callback rethrows so a failure ends the test.
        session.productRepository.getAllArticles({ articles = it }, { throw it })
        // The text to read aloud is the body's text alone.
        assertEquals("Plain story", session.readerListener!!.getTextToPlay(articles[0]))
    }

    @Test
    fun theOldReaderSharesAnArticleWithoutAHead() {
        useOldReader()
        val activity = start()
        val action = download(activity)
        articleWithoutHead()
        action.performClick()
        val reader = Robolectric.buildActivity(PdfReaderActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Opens the articles view first, then shares from it. The share starts a chooser whose
        // EXTRA_INTENT carries the text.
        shadowOf(reader.get()).clickMenuItem(com.evdarix.lib.pdfreader.R.id.pdfreader_articles_item)
        shadowOf(reader.get()).clickMenuItem(com.evdarix.lib.pdfreader.R.id.pdfreader_share_item)
        val shared = shadowOf(reader.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // trimEnd drops trailing whitespace before checking that the shared text ends with the
        // article body after a colon.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.trimEnd().endsWith("Review:Plain story"))
        reader.get().finish()
        reader.pause().stop().destroy()
    }

    @Test
    fun searchFiltersTheTitlesAndOpensOne() {
        val activity = start()
        titleScreen(activity, "March 2022")
        shadowOf(activity).clickMenuItem(R.id.ks_menu_search)
        // The search menu item swaps in the search fragment, which is why it is polled for.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.ks_content) is SearchFragment }
        val query = activity.findViewById<EditText>(R.id.editText)
        val found = activity.findViewById<RecyclerView>(R.id.recyclerView)

        // Each setText runs the filter. "zzz" matches nothing, while "MONTHLY" in capitals still
        // finds the title, so matching ignores case.
        query.setText("zzz")
        waitFor { found.childCount == 0 }
        query.setText("MONTHLY")
        waitFor { found.childCount == 1 }
        assertEquals(listOf("The Monthly Review"), texts(found))

        found.getChildAt(0).performClick()
        titleScreen(activity, "March 2022")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.ks_content) is KSTitlePagerFragment)
    }
}
