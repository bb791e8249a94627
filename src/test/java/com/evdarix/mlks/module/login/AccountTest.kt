/*
 * Drives the account screen of the root activity against the local server. The tests cover its
 * sections and links, email and password sign-in, the web sign-in and sign-out round trips, the
 * login use case and restoring purchases. Before each test the Realm database is emptied, the
 * dependencies are pointed at the server's port and the drawer's Account entry is opened.
 * Robolectric records the activities the app starts without running them, so tests build those
 * activities from the recorded intents. browse takes the browser's part by posting forms to the
 * server and turning its redirect into a view intent, while waitFor and idle let background work
 * and main-looper tasks finish between steps.
 */
package com.evdarix.mlks.module.login

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evdarix.lib.mlkc.context.getDeviceId
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.module.login.usecase.LoginUseCase
import com.evdarix.networking.ApiConfiguration
import com.google.android.material.navigation.NavigationView
import io.realm.Realm
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.LocalServer

/**
 * The account screen as KSRootActivity shows it, against the local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class AccountTest {
    private val app = ApplicationProvider.getApplicationContext<KSApplication>()
    /**
     * Port 0 lets the server pick a free port. A new server starts for each test instance.
     */
    private val server = LocalServer.start(File("stubs/server/data"), 0)
    private lateinit var activity: KSRootActivity

    @Before
    fun startOnTheAccount() {
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        app.dependencies = KSApplication.Dependencies(app, app.kcContext, ApiConfiguration(app, server.port()))
        // setup takes the launcher activity to resumed before the drawer entry is opened.
        activity = Robolectric.buildActivity(KSRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        open("Account")
    }

    private fun open(entry: String) {
        val menu = activity.findViewById<NavigationView>(R.id.ks_drawer_menu).menu
        // Finds the drawer item by exact title, and first throws when none matches.
        // performIdentifierAction runs the item's action as a tap would.
        menu.performIdentifierAction((0 until menu.size()).map(menu::getItem).first { it.title == entry }.itemId, 0)
        idle()
    }

    @After
    fun stop() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        // Up to 250 rounds of a 20 ms sleep and a main-looper idle, about 5 seconds. Once the
        // condition holds, the remaining rounds only check it, and the final assertion fails the
        // test if it never held.
        repeat(250) { if (!condition()) { Thread.sleep(20); idle() } }
        assertTrue(condition())
    }

    /**
     * Collects shown TextViews depth-first, and any view hidden itself or through an ancestor is
     * skipped with its children.
     */
    private fun shown(view: View = activity.window.decorView): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the screen shown in the root activity, or of another activity. */
    private fun texts(root: Activity = activity) = shown(screen(root)).map { it.text.toString() }.filter { it.isNotEmpty() }

    /**
     * For the root activity only the content fragment's view, which leaves the drawer and toolbar
     * texts out. Other activities use their whole window.
     */
    private fun screen(root: Activity) =
        if (root == activity) activity.supportFragmentManager.findFragmentById(R.id.ks_content)!!.requireView() else root.window.decorView

    private fun click(text: String) {
        // first throws NoSuchElementException when no shown TextView has exactly this text.
        shown(screen(activity)).first { it.text.toString() == text }.performClick()
        idle()
    }

    /**
     * The rights' last-update stamp from the default preferences, 0 until first stamped.
     */
    private val rightsUpdated = { PreferenceManager.getDefaultSharedPreferences(app).getLong("rights:last_update_at", 0) }

    /** Signs in once the start's catalog refresh has stamped the rights. */
    private fun mailLogin(login: String, password: String) {
        // Stays in place until the start's catalog refresh has written a non-zero stamp.
        waitFor { rightsUpdated() != 0L }
        activity.findViewById<EditText>(R.id.login_mail_email_edit_text).setText(login)
        activity.findViewById<EditText>(R.id.login_mail_password_edit_text).setText(password)
        click("Sign in")
    }

    /**
     * The mids of issues the Realm marks with a right, or an empty set when there are none.
     */
    private fun granted() = Realm.getDefaultInstance().use { realm -> realm.where(KCIssue::class.java).equalTo("hasRight", true).findAll().map { it.mid }.toSet() }

    /** What the browser does with the page at url: a form is posted, a redirect is taken as the app's Intent. */
    private fun browse(url: String, form: Map<String, String>? = null): Intent {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header stay readable.
        connection.instanceFollowRedirects = false
        form?.let {
            connection.doOutput = true
            // The form is posted URL-encoded: values go through URLEncoder, keys are written as
            // they are.
            connection.outputStream.use { out -> out.write(it.map { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }.joinToString("&").toByteArray()) }
        }
        // Any status other than a redirect fails the test.
        assertEquals(302, connection.responseCode)
        // Built as a browser would build it, ACTION_VIEW with the BROWSABLE category, so resolving
        // it matches only activities the manifest opens from links.
        return Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE)
    }

    /** The app's activity that the manifest gives for the intent, started with it. */
    private fun launch(intent: Intent): ActivityController<out Activity> {
        // resolveActivity gives null when nothing matches, and the !! then throws.
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
    }

    /** Signs in on the server's SSO page from the account screen; the redirect reaches the running SsoLoginActivity. */
    private fun ssoLogin(): Activity {
        click("Sign in on the web")
        // The SSO activity is built from the intent the account screen started.
        val sso = Robolectric.buildActivity(SsoLoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // The SSO activity in turn starts the server's login page. Its state and redirect_uri
        // parameters are posted back with the form, as a browser would send them.
        val loginPage = Uri.parse(shadowOf(sso.get()).nextStartedActivity.dataString)
        val redirect = browse(loginPage.toString(), mapOf("login" to "reader@example.org", "password" to "secret",
            "state" to loginPage.getQueryParameter("state")!!, "redirect_uri" to loginPage.getQueryParameter("redirect_uri")!!))
        assertEquals(SsoLoginActivity::class.java.name, app.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        // newIntent hands the redirect to the running SSO instance instead of building a new one.
        sso.newIntent(redirect)
        waitFor { sso.get().isFinishing }
        assertEquals(SsoLoginActivity.RESULT_SUCCEED, shadowOf(sso.get()).resultCode)
        return sso.get()
    }

    @Test
    fun accountEntryShowsItsSections() {
        assertEquals("Account", activity.title)
        assertEquals(listOf("Your account", "Sign in with the email and password of your subscription.", "Sign in", "Forgot your password?",
            "Or sign in on the publisher's page.", "Sign in on the web", "Your purchases", "Bought in the app on another device?", "Restore purchases",
            "Got a coupon?", "Use a coupon", "Not a subscriber yet?", "Subscribe", "Help", "A question about your account?", "Contact us"),
            texts().filter { it != "Email" && it != "Password" })
    }

    @Test
    fun linksOpenTheConfiguredPagesAndTheSupportMail() {
        click("Use a coupon")
        // Each link starts a view intent carrying the URL the configuration gives.
        assertEquals(activity.appConfiguration.loginCouponUrl(), shadowOf(activity).nextStartedActivity.dataString)
        click("Forgot your password?")
        assertEquals(activity.appConfiguration.loginResetPasswordUrl(), shadowOf(activity).nextStartedActivity.dataString)
        click("Contact us")
        // Contact us starts a chooser whose EXTRA_INTENT is a SENDTO intent. The address is the
        // mailto URI's scheme-specific part.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("support@example.org", mail.data!!.schemeSpecificPart)
    }

    @Test
    fun mailLoginConnectsTheMemberAndItsIssuesBecomeReadableUntilLogout() {
        assertEquals(emptySet<String>(), granted())
        mailLogin("reader@example.org", "secret")
        waitFor { "Signed in as reader@example.org" in texts() }
        // The member's rights make issue-1 and issue-2 readable, and rights are written
        // asynchronously, hence the wait.
        waitFor { granted() == setOf("issue-1", "issue-2") }

        click("Sign out")
        waitFor { "Sign in on the web" in texts() }
        // After sign-out the repository holds no authenticated member.
        assertNull(app.dependencies.memberRepository.authenticatedMember.blockingGet())
    }

    @Test
    fun mailLoginRightsOutliveTheKiosksCatalogRefresh() {
        mailLogin("reader@example.org", "secret")
        waitFor { "Signed in as reader@example.org" in texts() }
        val signedIn = rightsUpdated()
        open("Kiosk")
        // Opening the kiosk refreshes the catalog and restamps the rights. Waiting for a stamp
        // different from the one after sign-in makes sure that refresh has run before February is
        // checked.
        waitFor { rightsUpdated() != signedIn }
        val issues = activity.findViewById<RecyclerView>(R.id.recyclerOtherIssues)
        // The first laid-out cell whose shown texts include February, or null.
        val february = { (0 until issues.childCount).map(issues::getChildAt).firstOrNull { "February 2022" in shown(it).map { text -> text.text.toString() } } }
        waitFor { february() != null }
        february()!!.performClick()
        waitFor { activity.findViewById<TextView>(R.id.textSelectedIssueTitle).text == "February 2022" }
        // February still offers Download after the refresh, so the right granted at sign-in
        // survived it.
        assertEquals(listOf("Download"), shown(activity.findViewById(R.id.buttonMainAction)).map { it.text.toString() })
    }

    @Test
    fun wrongPasswordShowsTheError() {
        mailLogin("reader@example.org", "wrong")
        waitFor { ShadowToast.getTextOfLatestToast() == "Sign-in failed. Check your email and password." }
        assertTrue("Sign in on the web" in texts())
        assertEquals(emptySet<String>(), granted())
    }

    @Test
    fun v5LoginSavesTheMemberOrFails() {
        val dependencies = app.dependencies
        val useCase = LoginUseCase(dependencies.credentialsRepository, dependencies.memberRepository, dependencies.rightsRepository)
        // await blocks until the Completable ends. A wrong password ends it with Retrofit's
        // HttpException, and no member is saved.
        useCase.loginMemberV5("reader@example.org", "wrong").test().await().assertError(retrofit2.HttpException::class.java)
        assertNull(dependencies.memberRepository.authenticatedMember.blockingGet())

        useCase.loginMemberV5("reader@example.org", "secret").blockingAwait()
        assertEquals("member-1", dependencies.memberRepository.authenticatedMember.blockingGet().mid)
        assertEquals(listOf("right-1"), dependencies.rightsRepository.getRights().blockingGet().map { it.mid })
    }

    @Test
    fun ssoLoginOnTheServersPageReturnsConnected() {
        ssoLogin()
        waitFor { "Signed in as reader@example.org" in texts() }
    }

    @Test
    fun ssoCancelShowsTheErrorAndReturnsFailed() {
        // Opens the cancel link through the manifest. The failure page's cancel button finishes
        // with RESULT_FAILED while the account screen stays signed out.
        val sso = launch(Intent(Intent.ACTION_VIEW, Uri.parse("evdarix://cancel")))
        waitFor { "Sign-in failed" in texts(sso.get()) }
        sso.get().findViewById<View>(R.id.fallback_view_cancel_button).performClick()
        assertTrue(sso.get().isFinishing)
        assertEquals(SsoLoginActivity.RESULT_FAILED, shadowOf(sso.get()).resultCode)
        assertTrue("Sign in on the web" in texts())
    }

    @Test
    fun ssoLogoutOnTheServersPageReturnsToTheAnonymousState() {
        ssoLogin()
        waitFor { "Sign out" in texts() }
        click("Sign out")
        // The logout activity starts the server's logout page. browse then follows it, and the
        // redirect launches the activity that reports the result.
        val logout = Robolectric.buildActivity(SsoLogoutActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        waitFor { shadowOf(logout.get()).peekNextStartedActivity() != null }
        val back = launch(browse(shadowOf(logout.get()).nextStartedActivity.dataString!!))
        waitFor { back.get().isFinishing }
        assertEquals(SsoLogoutActivity.RESULT_SUCCEED, shadowOf(back.get()).resultCode)
        waitFor { "Sign in on the web" in texts() }
        // Sign-out also clears the stored member token.
        assertNull(app.dependencies.credentialsRepository.memberToken.blockingGet())
    }

    @Test
    fun restoreTakesTheDeviceIdFromTheGoogleAccountThenFindsNothingToRestore() {
        val deviceId = app.kcContext.settings.getDeviceId(app.kcContext)
        click("Restore purchases")
        // Without a Google account on the device, restoring leaves the device id as it was and
        // shows no toast.
        assertEquals(deviceId, app.kcContext.settings.getDeviceId(app.kcContext))
        assertNull(ShadowToast.getTextOfLatestToast())

        // Adds a com.google account through the shadow account manager, which the next restore
        // reads.
        shadowOf(AccountManager.get(app)).addAccount(Account("reader@gmail.com", "com.google"))
        click("Restore purchases")
        // The device id becomes the name-based UUID of the account name's bytes, which
        // nameUUIDFromBytes builds as a version 3 UUID from their MD5 hash.
        assertEquals(UUID.nameUUIDFromBytes("reader@gmail.com".toByteArray()).toString(), app.kcContext.settings.getDeviceId(app.kcContext))
        waitFor { ShadowToast.getTextOfLatestToast() == "Nothing to restore" }
    }
}
