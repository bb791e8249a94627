/*
 * Checks the consent banner and the privacy screens in Robolectric on the launcher activity, both
 * for what the UI shows and for what lands in the app's preferences. Each test builds the activity
 * through launch or start and acts through click or openSetting. The main looper runs after every
 * click, so posted fragment transactions and view removals are done before any assertion. The
 * shared state is the preferences manager read through prefs, backed by the default shared
 * preferences. Clearing those preferences restores a first start, and the keys stored there decide
 * whether the banner shows on the next start.
 */
package com.evdarix.mlks.module.gdpr

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager.KEY
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.config.menu.KSMenuTypeItem
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.utils.GDPRUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    /**
     * The Robolectric application, so every activity built here shares its dependencies and
     * preferences.
     */
    private val app = ApplicationProvider.getApplicationContext<KSApplication>()
    /**
     * A getter rather than a stored value, so it always reads the dependencies object the
     * application holds at the moment of the call.
     */
    private val prefs get() = app.dependencies.preferencesManager

    /**
     * setup takes the activity through create, start, resume and visible, so its views and first
     * fragment exist on return.
     */
    private fun launch(): ActivityController<KSRootActivity> =
        Robolectric.buildActivity(KSRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    /** The launcher activity, with the banner laid over its content as the kiosk and the news screens lay it. */
    private fun start(): KSRootActivity = launch().get().also {
        // Lays the banner over the content container, and it must be added on every start. A start
        // then shows a banner only when the stored choices and configuration call for one.
        GDPRUtils.addGdprView(it, it.findViewById(R.id.ks_content))
    }

    /**
     * Runs every task already queued on the paused main looper, such as fragment transactions and
     * posted view changes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles after the click so that whatever the click posted is visible to the next assertion.
     */
    private fun click(view: View) = view.performClick().also { idle() }

    /**
     * The fragment currently in the content container, or null when there is none.
     */
    private fun content(activity: KSRootActivity) = activity.supportFragmentManager.findFragmentById(R.id.ks_content)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun switch(view: View, id: Int) = view.findViewById<CompoundButton>(id)

    /** Opens an entry of the settings screen. */
    private fun openSetting(activity: KSRootActivity, entry: String) {
        activity.onDisplayMenuAsked(KSMenuTypeItem.SETTINGS)
        idle()
        // Relies on the settings fragment's root being a ViewGroup whose first child lists one
        // TextView per entry. The entry is then found by exact text, and first throws when none
        // matches.
        val settings = (content(activity)!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        click((0 until settings.childCount).map { settings.getChildAt(it) as TextView }.first { it.text == entry })
    }

    @Test
    fun firstStartShowsTheBannerUntilAChoiceIsStored() {
        // Runs one scenario for both banner buttons: accepting stores true for the three consents
        // and continuing without accepting stores false.
        for ((button, choice) in listOf(R.id.accept_all_button to true, R.id.continue_without_accepting to false)) {
            // commit rather than apply, so the clear is done before the activity reads the
            // preferences and each pass starts as a first launch.
            PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
            val activity = start()
            assertEquals(activity.getString(R.string.gdpr_dialog_description_with_ads, "The Monthly Review"),
                text(activity.window.decorView, R.id.gdpr_title))
            click(activity.findViewById(button))
            assertNull(activity.findViewById(R.id.gdpr_title))
            // Each key is read with the opposite of the expected choice as default, so a missing
            // key fails rather than passes by default. The cookies-policy flag is true after
            // either button.
            assertEquals(listOf(choice, choice, choice, true),
                listOf(KEY.ANALYTICS_ENABLED, KEY.ADS_ENABLED, KEY.CRASH_REPORT_ENABLED, KEY.DID_SHOW_COOKIES_POLICY).map { prefs.getSync(it, !choice) })
            // With a choice stored, a fresh start shows no banner.
            assertNull(start().findViewById(R.id.gdpr_title))
        }
    }

    @Test
    fun bannerComesBackAfter400DaysOrANewSdkListButNotForTheOldListFormat() {
        click(start().findViewById(R.id.accept_all_button))
        // 401 * 24 = 9624, times 3600 = 34,646,400, which still fits an int, then times 1000L
        // gives 34,646,400,000 ms as a long. That is 401 days, one past the 400 that brings the
        // banner back.
        prefs.save(KEY.LAST_TIME_CHANGED_COOKIES, Date().time - 401 * 24 * 3600 * 1000L)
        assertNotNull(start().findViewById(R.id.gdpr_title))

        prefs.save(KEY.LAST_TIME_CHANGED_COOKIES, Date().time)
        // A comma-separated SDK list differing from the current one brings the banner back even
        // with a fresh timestamp.
        prefs.save(KEY.LIST_OF_GDPR_SDKS, "Sign-in, Kiosk statistics")
        assertNotNull(start().findViewById(R.id.gdpr_title))

        // The same entries joined by <br> show no banner, and the stored value is rewritten
        // comma-separated, as the next assertion reads back.
        prefs.save(KEY.LIST_OF_GDPR_SDKS, "Sign-in<br>Kiosk statistics<br>Outbrain<br>ACPM audience measurement")
        assertNull(start().findViewById(R.id.gdpr_title))
        assertEquals("Sign-in, Kiosk statistics, Outbrain, ACPM audience measurement", prefs.getSync(KEY.LIST_OF_GDPR_SDKS, null))

        // Without consent in the configuration there is no banner.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        // Replaces the application's configuration. With consent disabled no banner shows, even
        // though the preferences were just cleared.
        app.appConfiguration = object : KSConfiguration(app) {
            override fun isConsentEnabled() = false
        }
        assertNull(start().findViewById(R.id.gdpr_title))
    }

    @Test
    fun configureOpensTheSettingsThatStartFromTheStoredChoicesAndSaveThem() {
        // Only analytics is stored true beforehand, so the ads switch is expected to start off.
        prefs.save(KEY.ANALYTICS_ENABLED, true)
        val activity = start()
        click(activity.findViewById(R.id.configure_button))
        assertNull(activity.findViewById(R.id.gdpr_title))
        // The configure button removes the banner and puts the settings fragment in the content
        // container.
        assertTrue(content(activity) is GDPRSettingFragment)
        assertEquals("Privacy settings", activity.title)
        val view = content(activity)!!.requireView()
        assertTrue(text(view, R.id.gdprHeader).startsWith("The Monthly Review respects your privacy"))
        assertTrue(text(view, R.id.gdprAdsDescription).let { it.startsWith("Advertising") && it.endsWith("Outbrain") })
        // The crash-report group is hidden here, yet saving still stores false for crash reports.
        assertEquals(View.GONE, view.findViewById<View>(R.id.gdprCrashGroup).visibility)
        assertEquals(listOf(true to "Allowed", false to "Refused"),
            listOf(R.id.gdprAnalyticsSwitch, R.id.gdprAdsSwitch).map { switch(view, it).let { s -> s.isChecked to s.text } })

        // Toggling the switch changes its label at once, before anything is saved.
        click(switch(view, R.id.gdprAdsSwitch))
        assertEquals("Allowed", switch(view, R.id.gdprAdsSwitch).text)
        click(view.findViewById(R.id.saveButton))
        assertFalse(content(activity) is GDPRSettingFragment)
        // Saving stores the switch states plus the cookies-policy flag. The false default on reads
        // makes an unsaved key show as false.
        assertEquals(listOf(true, true, false, true),
            listOf(KEY.ANALYTICS_ENABLED, KEY.ADS_ENABLED, KEY.CRASH_REPORT_ENABLED, KEY.DID_SHOW_COOKIES_POLICY).map { prefs.getSync(it, false) })
    }

    @Test
    fun learnMoreOpensTheExemptedCookiesWhoseSwitchSaves() {
        // Keeps the controller rather than the activity so the activity can be recreated below.
        val controller = launch()
        // Reaches the privacy settings through the settings menu instead of the banner.
        openSetting(controller.get(), "Privacy settings")
        click(content(controller.get())!!.requireView().findViewById(R.id.gdprExemptLearnMore))
        assertTrue(content(controller.get()) is ExemptedCookiesFragment)

        // The fragment manager re-creates it with the activity.
        val activity = controller.recreate().get()
        assertEquals("Exempted cookies", activity.title)
        val view = content(activity)!!.requireView()
        assertTrue(text(view, R.id.cookiesExemptFunctioningDescription).endsWith("ACPM audience measurement"))
        // The exempted-cookies switch starts on when no choice is stored.
        assertTrue(switch(view, R.id.cookiesExemptFunctioningSwitch).isChecked)
        assertEquals("Allowed", switch(view, R.id.cookiesExemptFunctioningSwitch).text)
        click(switch(view, R.id.cookiesExemptFunctioningSwitch))
        assertEquals("Refused", switch(view, R.id.cookiesExemptFunctioningSwitch).text)
        click(view.findViewById(R.id.saveButton))
        // Saving here goes back to the privacy settings fragment instead of leaving them, and
        // stores the refusal.
        assertTrue(content(activity) is GDPRSettingFragment)
        assertFalse(prefs.getSync(KEY.EXEMPTED_COOKIES_ENABLED, true))
    }
}
