/*
 * Robolectric tests of the root activity, which is always started from the manifest's launcher
 * intent and mostly driven through its drawer menu. After each action, the main looper is idled so
 * fragment transactions commit. The tests then inspect the fragment in the content container, the
 * texts of its views, or the intents that Robolectric's shadow queues; nextStartedActivity removes
 * one intent per call. One test instead builds the app's Dependencies against a stub server on a
 * free port to exercise a repository over HTTP.
 */
package com.evdarix.mlks.core

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.model.legal.ILegalConfiguration
import com.evdarix.lib.mlkc.utilities.general.KCRealm
import com.evdarix.mlks.R
import com.evdarix.mlks.WebActivity
import com.evdarix.mlks.module.home.routers.HomeLegalRouter
import com.evdarix.networking.ApiConfiguration
import io.realm.Realm
import java.io.File
import stubs.server.LocalServer
import com.evdarix.mlks.core.ui.form.KSButtonPrimary
import com.evdarix.mlks.core.ui.form.KSLabeledText
import com.evdarix.mlks.module.base.KSWebViewClient
import com.evdarix.mlks.module.base.KSWebViewDialogFragment
import com.evdarix.mlks.module.home.KSListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KSRootActivityTest {

    /**
     * Cast to KSApplication further down, so the test application must be that class.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The launcher activity as the manifest starts it. */
    private fun start(): KSRootActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(KSRootActivity::class.java, intent).setup().get()
    }

    /**
     * Accepts only a NavigationView or a BottomNavigationView; any other view fails the cast.
     */
    private fun titles(view: View) = (if (view is NavigationView) view.menu else (view as BottomNavigationView).menu)
        .let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }

    private fun clickDrawer(activity: KSRootActivity, title: String) {
        val menu = activity.findViewById<NavigationView>(R.id.ks_drawer_menu).menu
        // Matches the exact title; first() throws if the drawer has no such entry.
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }
        menu.performIdentifierAction(item.itemId, 0)
        // Idling commits the fragment transaction the menu action posted, so content() and the
        // title are current when read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Unlike the lines walk in Start, this one also collects hidden and blank TextViews. Its
     * depth-first child order is what lets legalEntryOpensItsUrlInTheAppOrOutside turn a text
     * index into a row index.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A minimal main-frame GET with a user gesture and no headers; only the URL varies between
     * calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Null until a fragment has been placed in the content container.
     */
    private fun content(activity: KSRootActivity) = activity.supportFragmentManager.findFragmentById(R.id.ks_content)

    @Test
    fun startShowsTheHomeWithItsMenus() {
        val activity = start()
        assertEquals(listOf("Kiosk", "News", "Library", "Account", "Offers", "Settings", "Share the app", "About"),
            titles(activity.findViewById(R.id.ks_drawer_menu)))
        val bottom = activity.findViewById<BottomNavigationView>(R.id.ks_bottom_menu)
        assertEquals(listOf("Kiosk", "News", "Library", "Account"), titles(bottom))
        // These assertions expect bottom item ids to equal the entry's position: 0 for Kiosk here,
        // 2 for Library in menuEntriesOpenTheirScreens.
        assertEquals(0, bottom.selectedItemId)
    }

    @Test
    fun theAppsRepositoriesWorkWithTheServer() {
        // Port 0 lets the system choose a free port; server.port() reports the one actually bound.
        val server = LocalServer.start(File("stubs/server/data"), 0)
        try {
            // commit() writes synchronously, so the device_id is stored before the repository
            // calls below run.
            app.getSharedPreferences("kc_context", Context.MODE_PRIVATE).edit().putString("device_id", "device-1").commit()
            // A separate Dependencies pointed at the stub's port, rather than at the api_port
            // resource the running app uses.
            val dependencies = KSApplication.Dependencies(app, (app as KSApplication).kcContext, ApiConfiguration(app, server.port()))
            // blockingAwait and blockingGet wait on the RxJava results. The stub data must leave
            // exactly one right, with mid right-2.
            dependencies.rightsRepository.refreshRights().blockingAwait()
            assertEquals(listOf("right-2"), dependencies.rightsRepository.getRights().blockingGet().map { it.mid })
        } finally {
            server.stop()
        }
    }

    @Test
    fun menuEntriesOpenTheirScreens() {
        val activity = start()
        clickDrawer(activity, "Library")
        assertTrue(content(activity) is KSListFragment)
        assertEquals("Library", activity.title)
        // Opening Library from the drawer also selects its bottom entry, id 2.
        assertEquals(2, activity.findViewById<BottomNavigationView>(R.id.ks_bottom_menu).selectedItemId)

        clickDrawer(activity, "Settings")
        assertEquals("Settings", activity.title)
        // The settings rows in display order; the legal test further down depends on this order.
        assertEquals(listOf("Privacy settings", "Tutorial", "Legal notice", "Terms of use", "Terms of sale", "Privacy policy", "About"),
            texts(content(activity)!!.requireView()))

        // About is pushed over the settings; back returns to them.
        clickDrawer(activity, "About")
        assertEquals(listOf("The Monthly Review", "Version 2.1.5 (20220905)"), texts(content(activity)!!.requireView()))
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Settings", activity.title)

        clickDrawer(activity, "Share the app")
        // Sharing wraps the real intent in a chooser, so the text is read from the wrapped
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("The Monthly Review", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun anotherAppOpensOrItsStorePage() {
        val activity = start()
        activity.openApp(false, "com.example.reader")
        // With no launchable activity installed for the package, the call sends the user to its
        // store page via a market: URI.
        assertEquals("market://details?id=com.example.reader", shadowOf(activity).nextStartedActivity.dataString)

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.reader")
        // Registering a launcher ResolveInfo makes the package look installed, so the same call
        // now starts its main activity directly.
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.reader"; name = "com.example.reader.Main" }
        })
        activity.openApp(false, "com.example.reader")
        assertEquals("com.example.reader.Main", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun libraryListsTheDownloadedIssues() {
        // An existing folder to serve as a release's contentPath.
        val folder = createTempDir()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Both issues carry a right, but only this one gets a release with a contentPath.
                // computeStatus runs on every issue so the library's filter sees fresh statuses,
                // and only "Issue 12" is listed.
                val issue = KCRealm.createWithObjectId(it, KCIssue::class.java).apply { name = "Issue 12"; hasRight = true }
                KCRealm.createWithObjectId(it, KCIssue::class.java).apply { name = "Not downloaded"; hasRight = true }
                KCRealm.createWithObjectId(it, KCIssueRelease::class.java).apply { parentIssue = issue; contentPath = folder.path }
                it.where(KCIssue::class.java).findAll().forEach(KCIssue::computeStatus)
            }
        }
        val activity = start()
        clickDrawer(activity, "Library")
        assertEquals(listOf("Issue 12"), texts(content(activity)!!.requireView()))
    }

    @Test
    fun legalEntryOpensItsUrlInTheAppOrOutside() {
        val activity = start()
        clickDrawer(activity, "Settings")
        texts(content(activity)!!.requireView()).indexOf("Legal notice").let {
            ((content(activity)!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(it).performClick()
        }
        // The legal notice URL must be configured; !! fails the test otherwise.
        val url = activity.appConfiguration.legalNoticeUrl()!!
        val inApp = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, inApp.component!!.className)
        assertEquals("Legal notice", inApp.getStringExtra("TITLE"))
        // Building the WebActivity from the queued intent checks that the TITLE extra becomes its
        // title and that the URL is loaded.
        val web = Robolectric.buildActivity(WebActivity::class.java, inApp).setup().get()
        assertEquals("Legal notice", web.title)
        // The WebView is the first child of the window's content frame.
        assertEquals(url, shadowOf(web.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl)

        // With false, this route leaves the app with a plain ACTION_VIEW on the privacy URL.
        HomeLegalRouter(activity, activity.appConfiguration).goToPrivacyPolicy(false)
        val outside = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals(activity.appConfiguration.privacyPolicyUrl(), outside.dataString)

        // A legal page without a URL opens nothing.
        HomeLegalRouter(activity, object : ILegalConfiguration by activity.appConfiguration {
            override fun termsOfSaleUrl(): String? = null
        }).goToTermsOfSale(true)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun webDialogShowsThePageOrTheOfflineMessage() {
        val activity = start()
        // Idling after the push commits the dialog, which sets the activity title and loads its
        // URL.
        activity.pushFragmentToBackStack(KSWebViewDialogFragment.newInstance("http://127.0.0.1/page", "Page"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Page", activity.title)
        assertEquals("http://127.0.0.1/page", shadowOf(activity.findViewById<WebView>(R.id.customWebView)).lastLoadedUrl)

        // A null active network makes the device look offline, so the second dialog loads no URL.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        activity.pushFragmentToBackStack(KSWebViewDialogFragment.newInstance("http://127.0.0.1/other", "Other"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.customWebView)).lastLoadedUrl)

        // The page's links of other schemes go to the apps that handle them.
        val client = KSWebViewClient(activity)
        // false lets the WebView load the https link itself. The mailto link returns true and is
        // handed to another app as an intent with that data.
        assertFalse(client.shouldOverrideUrlLoading(null, request("https://example.org/next")))
        assertTrue(client.shouldOverrideUrlLoading(null, request("mailto:desk@example.org")))
        assertEquals("mailto:desk@example.org", shadowOf(activity).nextStartedActivity.dataString)
        // The offline message is still on screen from the second dialog, and its progress bar is
        // hidden.
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.ks_core_popup_no_network_connection_text)))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun formWidgetsTakeTheThemeOnlyInTheRootActivity() {
        val activity = start()
        val configuration = activity.appConfiguration
        val button = KSButtonPrimary(activity)
        // Built with the root activity, the button takes its text color from the app configuration
        // and wraps to at most two lines.
        assertEquals(configuration.themePrimaryButtonTextColor(), button.currentTextColor)
        assertEquals(2, button.maxLines)
        val labeled = KSLabeledText(activity)
        labeled.setLabelCentered(true)
        assertTrue(labeled.isLabelCentered)
        // The themed labeled text inflates two children.
        assertEquals(2, labeled.childCount)

        // Elsewhere they stay plain, and the label setters do nothing.
        val plain = KSLabeledText(app)
        plain.setLabelCentered(true)
        assertFalse(plain.isLabelCentered)
        // With the Application as context, it inflates nothing, and setLabelCentered leaves
        // isLabelCentered false.
        assertEquals(0, plain.childCount)
    }
}
