/*
 * Robolectric tests of the news screens: a tab per feed, a grid per tab in a ViewPager, the
 * article pager, single articles and the web dialog, all fed by a stub server. Each test gets its
 * own server, starts with empty Realm storage and reset static state on KSFeedPagerFragment and
 * FeedPagerAdapter, and points the app's Dependencies at the server's port. Feeds load in the
 * background, so tests wait with idleUntil, which polls a condition while advancing both the
 * looper clock and real time. Grid cells are reached through the ViewPager's attached
 * CustomRecyclerView pages, and articles through the pager's visible child fragment.
 */
package com.evdarix.mlks.module.feed

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.mlks.R
import com.evdarix.mlks.WebActivity
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.mlks.module.base.KSWebViewDialogFragment
import com.evdarix.mlks.module.feed.article.ArticleFragment
import com.evdarix.mlks.module.feed.article.KSArticlePagerFragment
import com.evdarix.mlks.module.login.LoginFragment
import com.evdarix.networking.ApiConfiguration
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import io.realm.Realm
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/**
 * The news as the root activity shows them, fed by the local server's feed documents.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "large")
class NewsTest {

    /**
     * Typed as KSApplication so its dependencies and appConfiguration can be replaced per test.
     */
    private val app = ApplicationProvider.getApplicationContext<KSApplication>()
    /**
     * JUnit creates a new instance for each test method, so every test has its own server on a
     * free port; tearDown stops it.
     */
    private val server = LocalServer.start(File("stubs/server/data"), 0)

    @Before
    fun setUp() {
        // deleteAll empties every Realm table, so feeds stored by earlier tests never show.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        // These static fields outlive a single test. Resetting them gives every test a zero
        // refresh time (storeFeeds sets it to now to hold off a refresh), the first feed position
        // and no remembered scroll positions.
        KSFeedPagerFragment.REFRESH_TIMER_CURRENT = 0
        KSFeedPagerFragment.CURRENT_FEED_POSITION = 0
        FeedPagerAdapter.mapScrollPosition.clear()
        // Replaces the app's dependencies so feed requests go to this test's server rather than to
        // the api_port resource.
        app.dependencies = KSApplication.Dependencies(app, app.kcContext, ApiConfiguration(app, server.port()))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Up to 100 rounds, each advancing the looper 20 ms and then sleeping 20 ms of real time for
     * background threads. That makes about 2 s of each before it gives up with an AssertionError.
     */
    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The launcher activity as the manifest starts it. */
    private fun start(): KSRootActivity =
        Robolectric.buildActivity(KSRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()

    /** The launcher activity, on its news. */
    private fun openNews(activity: KSRootActivity = start()): KSRootActivity {
        val menu = activity.findViewById<NavigationView>(R.id.ks_drawer_menu).menu
        // Picks the drawer entry titled "News" without idling, so callers wait for the loaded
        // state with idleUntil.
        menu.performIdentifierAction((0 until menu.size()).map(menu::getItem).first { it.title == "News" }.itemId, 0)
        return activity
    }

    private fun content(activity: KSRootActivity) = activity.supportFragmentManager.findFragmentById(R.id.ks_content)

    /**
     * Only the pages the ViewPager has attached are searched, so this is null until the page for
     * that feed position exists.
     */
    private fun grid(activity: KSRootActivity, feedPosition: Int) = activity.findViewById<ViewPager>(R.id.viewpager)
        .let { pager -> (0 until pager.childCount).map(pager::getChildAt) }.filterIsInstance<CustomRecyclerView>()
        .firstOrNull { it.feedPosition == feedPosition }

    /**
     * 0 while the grid is absent, so it can be polled safely inside idleUntil.
     */
    private fun cells(activity: KSRootActivity, feedPosition: Int) = grid(activity, feedPosition)?.childCount ?: 0

    /**
     * Only feed 0's grid. The cast throws if that adapter position has no bound view holder yet.
     */
    private fun cell(activity: KSRootActivity, position: Int) = grid(activity, 0)!!.findViewHolderForAdapterPosition(position) as FeedArticleViewHolder

    /**
     * Of the pager's child fragments, the current page is the one with its menu visible.
     */
    private fun shownArticle(activity: KSRootActivity) = (content(activity) as KSArticlePagerFragment).childFragmentManager.fragments
        .filterIsInstance<ArticleFragment>().first { it.isMenuVisible }

    /**
     * An ArticleFragment's root view is its WebView.
     */
    private fun webView(fragment: ArticleFragment) = shadowOf(fragment.requireView() as WebView)

    @Test
    fun newsShowOneTabPerEnabledFeedWithItsArticlesInTheGrid() {
        val activity = openNews()

        idleUntil { activity.findViewById<TabLayout?>(R.id.tablayout)?.tabCount == 2 && cells(activity, 0) > 0 }
        val tabs = activity.findViewById<TabLayout>(R.id.tablayout)
        assertEquals(listOf("News", "Medicine"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressLoading).visibility)

        // Newest first; every fifth cell is wide; subscribers' articles carry the banner.
        val adapter = grid(activity, 0)!!.adapter as FeedArticleAdapter
        // Six articles, wide at positions 0 and 5: with every fifth cell wide, 0 % 5 and 5 % 5 are
        // both 0.
        assertEquals(6, adapter.itemCount)
        assertEquals(listOf(1, 0, 0, 0, 0, 1), (0 until 6).map(adapter::getItemViewType))
        // Newest first: cell 0 holds the June 20, 2022 article, and its date sits in the
        // getTextApp view.
        assertEquals("June 20, 2022", cell(activity, 0).getTextApp().text.toString())
        assertEquals("Cardiology. Congress dates announced", cell(activity, 0).getTextTitle().text.toString())
        // A non-subscriber article hides its banner as INVISIBLE, keeping its space; cell 1 is a
        // subscribers' article and shows it.
        assertEquals(View.INVISIBLE, cell(activity, 0).getBanner().visibility)
        assertEquals(View.VISIBLE, cell(activity, 1).getBanner().visibility)
        assertEquals(View.VISIBLE, cell(activity, 1).getPicture().visibility)
        // Cell 2 shows no picture and has a description line.
        assertEquals(View.GONE, cell(activity, 2).getPicture().visibility)
        assertEquals("The autumn campaign starts next week.", cell(activity, 2).getTextDescription1()!!.text.toString())

        // Choosing the second tab shows its feed and tells the app.
        val events = activity.kSEvents.test()
        tabs.getTabAt(1)!!.select()
        idleUntil { cells(activity, 1) > 0 }
        assertEquals(1, activity.findViewById<ViewPager>(R.id.viewpager).currentItem)
        assertEquals(KSEvent.Event.RSS_FEED, events.values().single().event)
        // The event carries the chosen KCFeed under the "KCFeed" key; the second tab's feed has
        // mid "medicine".
        assertEquals("medicine", (events.values().single().data["KCFeed"] as KCFeed).mid)
    }

    /** Feeds already stored, with an article each; no refresh for a while. */
    private fun storeFeeds(vararg mids: String) {
        // A refresh time of now, with the feeds stored before the activity starts, makes the
        // screen show exactly these feeds.
        KSFeedPagerFragment.REFRESH_TIMER_CURRENT = System.currentTimeMillis()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                mids.forEachIndexed { position, mid ->
                    val feed = it.copyToRealmOrUpdate(KCFeed().apply { this.mid = mid; title = mid; this.position = position })
                    // One article per feed, with mid "<feed>-1", so each grid has exactly one
                    // cell.
                    it.copyToRealmOrUpdate(KCFeedArticle().apply { this.mid = "$mid-1"; title = mid; this.feed = feed })
                }
            }
        }
    }

    @Test
    fun tabsHideForASingleFeed() {
        storeFeeds("only")
        val activity = openNews()
        idleUntil { cells(activity, 0) == 1 }
        // With one feed, the grid still shows but the tab bar is GONE.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tablayout).visibility)
    }

    @Test
    fun eachChosenTabTellsTheAppItsFeedOnceTheFirstOneToo() {
        storeFeeds("a", "b")
        val activity = start()
        // Subscribing before the news open catches the event for the first tab as well. Selecting
        // b and then a gives a, b, a: a tab chosen again is reported again.
        val events = activity.kSEvents.test()
        openNews(activity)
        idleUntil { activity.findViewById<TabLayout?>(R.id.tablayout)?.tabCount == 2 }
        val tabs = activity.findViewById<TabLayout>(R.id.tablayout)
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(0)!!.select()
        assertEquals(listOf("a", "b", "a"), events.values().map { (it.data["KCFeed"] as KCFeed).mid })
    }

    @Test
    fun aFeedEntryOpensTheNewsOnItsFeed() {
        storeFeeds("a", "b", "c")
        val activity = start()
        // Asking for feed "c" opens the news on position 2, because storeFeeds gave "c" index 2.
        activity.onDisplayFeedAsked("c")
        idleUntil { cells(activity, 2) == 1 }
        assertEquals(2, activity.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun aTapOpensTheArticlePagerOnThatArticle() {
        val activity = openNews()
        // More than two cells, so cell 1 is laid out and bound before it is clicked.
        idleUntil { cells(activity, 0) > 2 }
        cell(activity, 1).itemView.performClick()
        idleUntil { content(activity) is KSArticlePagerFragment && shownArticle(activity).view != null }
        // The article pager takes the feed's title as the activity title.
        assertEquals("News", activity.title)
        // The grid kept its place for the way back.
        assertTrue(FeedPagerAdapter.mapScrollPosition.containsKey(0))
        val article = webView(shownArticle(activity)).lastLoadDataWithBaseURL
        // The article is loaded as HTML data with an assets base URL. Its markup contains the
        // app.clickSubscribe() call that reaches the "app" JavaScript bridge.
        assertEquals("file:///android_asset/", article.baseUrl)
        assertTrue(article.data.contains("<h1>New guidelines on hypertension</h1>"))
        assertTrue(article.data.contains("app.clickSubscribe()"))

        // A swipe shows the next article.
        val pager = content(activity)!!.requireView() as ViewPager
        pager.beginFakeDrag()
        // A negative drag of 80% of the width moves toward the next page, from item 1 to item 2.
        pager.fakeDragBy(-pager.width * 0.8f)
        pager.endFakeDrag()
        // The pager settles as it draws.
        idleUntil { pager.computeScroll(); webView(shownArticle(activity)).lastLoadDataWithBaseURL.data.contains("<h1>Vaccination campaign</h1>") }
        assertEquals(2, pager.currentItem)

        // Share sends the article's title and page.
        val share = shadowOf(activity).optionsMenu.let { menu -> (0 until menu.size()).map(menu::getItem).first { it.title == "" } }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is the article title, a newline, then the article's URL on the server.
        assertEquals("Vaccination campaign\n" + server.url("feeds/articles/news-4.html"),
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theArticlePageOpensItsLinksTheSubscribePageAndTheAccount() {
        val activity = openNews()
        idleUntil { cells(activity, 0) > 1 }
        cell(activity, 1).itemView.performClick()
        idleUntil { content(activity) is KSArticlePagerFragment && shownArticle(activity).view != null }
        val web = webView(shownArticle(activity))

        // Links open in the app under the feed's title, paid links outside, video player links not at all.
        fun click(url: String) = web.webViewClient.shouldOverrideUrlLoading(shownArticle(activity).view as WebView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // An ordinary http link is consumed and opened in WebActivity, with the URL and the feed's
        // title "News" as extras.
        assertTrue(click("http://127.0.0.1/page"))
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertEquals("http://127.0.0.1/page", it.getStringExtra("URL"))
            assertEquals("News", it.getStringExtra("TITLE"))
        }
        // The return value is not asserted here; the paid link leaves the app through ACTION_VIEW.
        click("https://paid.outbrain.com/ad")
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        // A video player link is consumed but starts nothing, so the queue stays empty.
        assertTrue(click("https://player.vimeo.com/video/1"))
        assertNull(shadowOf(activity).nextStartedActivity)

        // The page's subscribe and sign-in buttons.
        val bridge = web.getJavascriptInterface("app")
        bridge.javaClass.getMethod("clickSubscribe").invoke(bridge)
        shadowOf(Looper.getMainLooper()).idle()
        // Subscribe loads the configured subscribe URL into the same article WebView.
        assertEquals(activity.appConfiguration.rssGetSubscribeUrl(), web.lastLoadedUrl)
        bridge.javaClass.getMethod("clickConnection").invoke(bridge)
        shadowOf(Looper.getMainLooper()).idle()
        // Sign-in replaces the content with the login screen.
        assertTrue(content(activity) is LoginFragment)
    }

    @Test
    fun anArticleLinkOpensThatArticleOrGoesBack() {
        val activity = openNews()
        idleUntil { cells(activity, 0) > 0 }
        // With a known article id, an ArticleFragment becomes the content directly, showing that
        // article's page.
        activity.goToArticle(false, "news-3")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(webView(content(activity) as ArticleFragment).lastLoadDataWithBaseURL.data.contains("<h1>The March issue is out</h1>"))
        activity.goToArticle(false, "none")
        shadowOf(Looper.getMainLooper()).idle()
        // An unknown id changes nothing: the same article stays shown with a single back-stack
        // entry.
        assertTrue(webView(content(activity) as ArticleFragment).lastLoadDataWithBaseURL.data.contains("<h1>The March issue is out</h1>"))
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun withRssOpenWebViewATapOpensTheWebDialog() {
        // Set before the news open, so the grid reads rssOpenWebView as true; the anonymous
        // subclass keeps every other setting.
        app.appConfiguration = object : KSConfiguration(app) {
            override fun rssOpenWebView() = true
        }
        val activity = openNews()
        idleUntil { cells(activity, 0) > 0 }
        cell(activity, 0).itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(content(activity) is KSWebViewDialogFragment)
        // The dialog's title is "Congress dates announced", while the grid shows "Cardiology.
        // Congress dates announced" for the same article.
        assertEquals("Congress dates announced", activity.title)
        // In this mode the article's page URL on the server is loaded directly, rather than HTML
        // data.
        assertEquals(server.url("feeds/articles/news-6.html"), shadowOf(activity.findViewById<WebView>(R.id.customWebView)).lastLoadedUrl)
    }
}
