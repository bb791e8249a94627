package com.evdarix.mlks.module.offers

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCTerm
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.model.KCVersion
import com.evdarix.lib.mlkc.utilities.general.KCRealm
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.networking.ApiConfiguration
import com.google.android.material.navigation.NavigationView
import io.realm.Realm
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.LocalServer

@RunWith(RobolectricTestRunner::class)
class KSOffersFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<KSApplication>()

    /** The store as the catalog save leaves it: a title, its version with a free and two paid issues, and terms. */
    private fun catalog(vararg terms: KCTerm, withIssues: Boolean = true) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { r ->
            r.deleteAll()
            val title = KCRealm.createWithObjectId(r, KCTitle::class.java).apply { mid = "title-1"; name = "Revue" }
            val version = KCRealm.createWithObjectId(r, KCVersion::class.java).apply { mid = "version-1"; name = "Print"; parentTitle = title }
            listOf(Triple("Free issue", 1L, true), Triple("February", 3L, false), Triple("January", 2L, false)).filter { withIssues }.forEach { (name, day, free) ->
                KCRealm.createWithObjectId(r, KCIssue::class.java).apply {
                    mid = name; this.name = name; date = Date(day * 86_400_000); isFree = free; parentVersion = version
                }
            }
            terms.forEach { r.insert(it) }
        }
    }

    private fun term(mid: String, scopeTitle: String?, available: Boolean = true) = KCTerm().apply {
        this.mid = mid; kind = "subscription"; rawStatus = KCTerm.Status.PURCHASABLE.toInt(); isAvailable = available; rawScopeTitle = scopeTitle
    }

    private fun start() = Robolectric.buildActivity(KSRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()

    /** Starts the app (unless started) and opens the drawer's offers entry. */
    private fun offers(activity: KSRootActivity = start()): View {
        val menu = activity.findViewById<NavigationView>(R.id.ks_drawer_menu).menu
        menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Offers" }.itemId, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.ks_content)!!.requireView()
    }

    private fun termTitles(screen: View) = screen.findViewById<LinearLayout>(R.id.offers_terms).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.offers_term_title).text.toString() }
    }

    @Test
    fun offersListPurchasableTermsWithTheFirstPaidIssueAndBuyingGrantsNothing() {
        catalog(term("yearly", "title-1"), term("closed", "title-1", available = false))
        val screen = offers()

        assertEquals("From the issue: January", screen.findViewById<TextView>(R.id.offers_issue).text.toString())
        assertEquals(listOf("Revue - Print"), termTitles(screen))
        screen.findViewById<View>(R.id.offers_term_buy).performClick()
        repeat(50) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fromTheStartOffersListTheLocalServersPurchasableTermOnly() {
        val server = LocalServer.start(File("stubs/server/data"), 0)
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        app.dependencies = KSApplication.Dependencies(app, app.kcContext, ApiConfiguration(app, server.port()))
        val activity = start()
        repeat(500) {
            if (Realm.getDefaultInstance().use { it.where(KCIssue::class.java).equalTo("name", "January 2022").findFirst() } == null) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val screen = offers(activity)
        server.stop()

        assertEquals(listOf("The Monthly Review - Print"), termTitles(screen))
        assertEquals("From the issue: January 2022", screen.findViewById<TextView>(R.id.offers_issue).text.toString())
    }

    @Test
    fun termCoveringNoVersionIsListedWithoutIssue() {
        catalog(term("empty", null))
        val screen = offers()

        assertEquals("", screen.findViewById<TextView>(R.id.offers_issue).text.toString())
        assertEquals(listOf("empty"), termTitles(screen))
    }

    /** The presenter once loadData has filled the views, with how many times it filled them. */
    private fun loadOffers(): Pair<KSOffersPresenter, Int> {
        var filled = 0
        val presenter = KSOffersPresenter(app.kcContext, object : KsOffersViewListener {
            override fun fillViews() { filled++ }
        })
        presenter.loadData()
        repeat(500) { if (filled == 0) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        return presenter to filled
    }

    @Test
    fun firstPaidIssueMissingFromTheStoreIsFetchedFromTheServerOnce() {
        val server = LocalServer.start(File("stubs/server/data"), 0)
        ApiConfiguration(app, server.port())
        catalog(term("yearly", "title-1"), withIssues = false)
        val (presenter, filled) = loadOffers()
        server.stop()

        assertEquals(1, filled)
        assertEquals("January 2022", presenter.kcIssue?.name)
        assertEquals(listOf("version-1"), presenter.versionsByKCTerm["yearly"]?.map { it.mid })
    }

    @Test
    fun offersShowTheTermsWhenTheFirstPaidIssueCannotBeFetched() {
        val server = LocalServer.start(File("stubs/server/data"), 0)
        server.stop()
        ApiConfiguration(app, server.port())
        catalog(term("yearly", "title-1"), withIssues = false)
        val (presenter, filled) = loadOffers()

        assertEquals(1, filled)
        assertNull(presenter.kcIssue)
        assertEquals(listOf("version-1"), presenter.versionsByKCTerm["yearly"]?.map { it.mid })
    }
}
