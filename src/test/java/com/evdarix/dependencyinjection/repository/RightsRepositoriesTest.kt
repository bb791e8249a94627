/*
 * Runs the member, credentials, rights and login repositories against a LocalServer that serves
 * stubs/server/data, with Realm and one SharedPreferences file as storage. The fields build the
 * object graph once per test instance: one credentials repository backs both the v5 rights client
 * and the member repository, and the rights repository publishes its operation events on a subject
 * the tests observe. The tests cover v4 authentication and its network log, v4 compiled rights, v5
 * rights through login and logout, and when a v5 refresh runs or fails. Each test starts from an
 * empty Realm and stops the server afterwards.
 */
package com.evdarix.dependencyinjection.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evdarix.dependencyinjection.manager.KCRightManager
import com.evdarix.dependencyinjection.manager.KcIssueManager
import com.evdarix.dependencyinjection.manager.KcTitleManager
import com.evdarix.dependencyinjection.manager.KcVersionManager
import com.evdarix.dependencyinjection.model.EventOperation
import com.evdarix.dependencyinjection.repository.login.LoginRepository
import com.evdarix.dependencyinjection.repository.member.MemberRepository
import com.evdarix.dependencyinjection.repository.remoteV4.RemoteV4Repository
import com.evdarix.dependencyinjection.repository.rights.RightsV5Repository
import com.evdarix.lib.mlkc.KCConfig
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.dependencies.managers.device.DateManager
import com.evdarix.lib.mlkc.dependencies.stores.member.MemberStore
import com.evdarix.lib.mlkc.dependencies.stores.rights.RightsStore
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCRight
import com.evdarix.lib.mlkc.model.KCVersion
import com.evdarix.lib.mlkc.operations.base.KcOperationStatus
import com.evdarix.networking.ApiConfiguration
import com.evdarix.networking.v4.model.dto.base.NetworkErrorResponseV4
import com.evdarix.networking.v4.model.dto.title.TitleV4Response
import com.evdarix.networking.v5.api.client.APIV5RestClient
import com.evdarix.networking.v5.api.interceptor.LoggingIntoFileInterceptor
import com.evdarix.networking.v5.repository.CredentialsRepository
import com.evdarix.networking.v5.store.CredentialsStore
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.LocalServer
import java.io.File

/**
 * Member, rights and login repositories as the app joins them, against the local server.
 */
@RunWith(RobolectricTestRunner::class)
class RightsRepositoriesTest {
    /**
     * Port 0 lets the server take any free port, and the configuration reads it back through
     * port(), so every client built below talks to this server.
     */
    private val server = LocalServer.start(File("stubs/server/data"), 0)
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val kcContext = KCContext(context, KCConfig())
    private val configuration = ApiConfiguration(context, server.port())
    /**
     * One preferences file backs the member, rights and credentials stores, so state one of them
     * saves lands in the file the others read.
     */
    private val preferences = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val memberStore = MemberStore(preferences, DateManager())
    private val rightsStore = RightsStore(preferences, DateManager())
    /**
     * The trailing lambda always supplies "device-1" as the device id. Because the rights client
     * and the member repository share this credentials object, a v5 login made through it is seen
     * by both.
     */
    private val credentials = CredentialsRepository(
        APIV5RestClient.createAuthService(configuration), CredentialsStore(Gson(), preferences), configuration) { "device-1" }
    /**
     * A PublishSubject only delivers what arrives after subscription, so the tests subscribe right
     * before the refresh they watch.
     */
    private val events = PublishSubject.create<EventOperation>()
    private val rightsRepository = RightsV5Repository(kcContext, configuration, APIV5RestClient.createRightsService(configuration, credentials),
        rightsStore, memberStore, DateManager(), events)
    private val memberRepository = MemberRepository(memberStore, credentials, DateManager())
    private val realm = Realm.getDefaultInstance()

    /**
     * Wiping Realm before each test stops granted() from counting issues left behind by an earlier
     * test.
     */
    @Before
    fun emptyStore() = realm.executeTransaction { it.deleteAll() }

    @After
    fun stop() = server.stop()

    /**
     * Collects the mids of every stored KCIssue with hasRight set, as a set so the order of the
     * stored rows does not matter.
     */
    private fun granted() = realm.where(KCIssue::class.java).equalTo("hasRight", true).findAll().map { it.mid }.toSet()

    /** The server's catalog, saved as the kiosk saves it: no issue has a right yet. */
    private fun saveCatalog() {
        // Each title's index in catalog.json becomes its position.
        val titles = Gson().fromJson(File("stubs/server/data/catalog.json").readText(), Array<TitleV4Response>::class.java)
        realm.executeTransaction { r ->
            titles.forEachIndexed { position, title ->
                val kcTitle = KcTitleManager.createOrUpdateRealmTitle(r, title, position)
                // The !! makes a catalog title without versions fail the test immediately.
                title.versions!!.forEach { KcVersionManager.createOrUpdateRealmVersion(r, it, 0, kcTitle) }
            }
        }
        // Issues are saved after the transaction commits, so findFirst can find each version by
        // mid. A version missing from Realm would throw at !!.
        titles.flatMap { it.versions!! }.forEach { version ->
            val objectId = realm.where(KCVersion::class.java).equalTo("mid", version.mid).findFirst()!!.objectId
            KcIssueManager.saveIssuesForVersion(objectId, version.issues!!, null, kcContext)
        }
    }

    @Test
    fun v4AuthenticateGivesTheMemberOrTheServersError() {
        // The right password returns the member. The wrong one must fail, and errors().single()
        // fails the test unless exactly one error arrived.
        val member = RemoteV4Repository.authenticateMember(configuration, "reader@example.org", "secret", kcContext).blockingGet()
        assertEquals("member-1", member.mid)
        assertEquals("Ada", member.info!!["firstname"])

        val error = RemoteV4Repository.authenticateMember(configuration, "reader@example.org", "wrong", kcContext).test().await().errors().single()
        // The server's rejection arrives as a NetworkErrorResponseV4 that carries the HTTP status
        // and the server's own message.
        assertEquals(401, (error as NetworkErrorResponseV4).errorCode)
        assertEquals("Wrong login or password", error.message)
    }

    @Test
    fun v4AuthenticateLeavesTheCredentialsOutOfTheNetworkLog() {
        // The log file is shared with earlier requests, so its length before the call marks where
        // this test's lines begin, and only the bytes past that offset are decoded.
        val logged = LoggingIntoFileInterceptor.logFile.length().toInt()
        RemoteV4Repository.authenticateMember(configuration, "reader@example.org", "secret", kcContext).blockingGet()
        val lines = LoggingIntoFileInterceptor.logFile.readBytes().let { String(it, logged, it.size - logged) }
        assertTrue(lines.contains("--> POST http://127.0.0.1:${server.port()}/"))
        // The POST request itself is logged, but the password must not appear anywhere in the new
        // text.
        assertFalse(lines.contains("secret"))
    }

    @Test
    fun v4CompiledRightsOfTheMemberAreSavedAndItsRightsCompiled() {
        // The member is stored with its login and password. refreshCompiledRights authenticates
        // with these stored values, as the wrong-password test below shows.
        memberStore.saveConnectedMember("reader@example.org", "secret", "member-1", null, context).blockingAwait()
        rightsRepository.refreshCompiledRights().blockingAwait()
        // The refresh grants issue-1 and issue-2 in a Realm that was emptied and has no catalog,
        // while issue-3 gets no row at all.
        assertEquals(setOf("issue-1", "issue-2"), granted())
        assertNull(realm.where(KCIssue::class.java).equalTo("mid", "issue-3").findFirst())

        saveCatalog()
        // After the catalog is saved with no rights, saving the v4 user rights through
        // KCRightManager grants the same two issues again. The only stored right belongs to
        // member-1.
        KCRightManager.saveResponseToDB(RemoteV4Repository.getUserRights(configuration, kcContext).blockingGet())
        assertEquals(listOf("member-1"), realm.where(KCRight::class.java).findAll().map { it.accountMid })
        assertEquals(setOf("issue-1", "issue-2"), granted())
    }

    @Test
    fun v4CompiledRightsWithAWrongStoredPasswordFail() {
        memberStore.saveConnectedMember("reader@example.org", "changed", "member-1", null, context).blockingAwait()
        // With a changed stored password the refresh fails with the server's v4 error, and nothing
        // is granted.
        rightsRepository.refreshCompiledRights().test().await().assertError(NetworkErrorResponseV4::class.java)
        assertEquals(emptySet<String>(), granted())
    }

    @Test
    fun v5RightsOfMemberAndDeviceGrantTheirIssuesUntilLogout() {
        saveCatalog()
        credentials.loginMemberV5("reader@example.org", "secret", credentials.generateState()).blockingAwait()
        // The member is invalidated before refreshMember, just as rights are invalidated below, so
        // the refresh actually runs instead of being skipped.
        memberRepository.invalidate().andThen(memberRepository.refreshMember()).blockingAwait()
        assertEquals("reader@example.org", memberRepository.authenticatedMember.blockingGet().login)

        // The subscription is made just before the refresh, and exactly one SUCCEEDED status is
        // expected from it.
        val statuses = events.map { it.status }.test()
        rightsRepository.refreshRights().blockingAwait()
        // The member's rights and the device's rights together grant all three issues.
        assertEquals(setOf("issue-1", "issue-2", "issue-3"), granted())
        statuses.assertValues(KcOperationStatus.SUCCEEDED)

        LoginRepository(credentials, memberRepository, rightsRepository).logout().blockingAwait()
        // Logout leaves only issue-3, which is the device's grant, and clears both the stored
        // member and its token.
        assertEquals(setOf("issue-3"), granted())
        assertNull(memberRepository.authenticatedMember.blockingGet())
        assertNull(credentials.memberToken.blockingGet())

        // After logout the next refresh runs in full, for the device alone.
        rightsRepository.refreshRights().blockingAwait()
        assertEquals(listOf("right-2"), rightsRepository.getRights().blockingGet().map { it.mid })
    }

    @Test
    fun v5RefreshRunsOnlyWhenDueAndFailsWithTheServer() {
        saveCatalog()
        // With no member logged in, only the device's right applies, so issue-3 is the only grant.
        rightsRepository.refreshRights().blockingAwait()
        assertEquals(setOf("issue-3"), granted())

        server.stop()
        val statuses = events.map { it.status }.test()
        // A refresh straight after a successful one emits no status, even with the server stopped,
        // so it did not run because it was not due.
        rightsRepository.refreshRights().blockingAwait()
        statuses.assertNoValues()

        // invalidate makes the refresh due. It then fails with an IOException, reports FAILED, and
        // leaves the earlier grant unchanged.
        rightsRepository.invalidate().andThen(rightsRepository.refreshRights()).test().await().assertError(java.io.IOException::class.java)
        statuses.assertValues(KcOperationStatus.FAILED)
        assertEquals(setOf("issue-3"), granted())
    }
}
