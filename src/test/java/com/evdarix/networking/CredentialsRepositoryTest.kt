package com.evdarix.networking

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.evdarix.networking.v5.api.client.APIV5RestClient
import com.evdarix.networking.v5.model.dao.auth.TokenCredentials
import com.evdarix.networking.v5.model.dto.TokenType
import com.evdarix.networking.v5.repository.CredentialsRepository
import com.evdarix.networking.v5.store.CredentialsStore
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubs.server.LocalServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CredentialsRepositoryTest {
    private val server = LocalServer.start(File("stubs/server/data"), 0)
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val configuration = ApiConfiguration(context, server.port())
    private val store = CredentialsStore(Gson(), context.getSharedPreferences("credentials", Context.MODE_PRIVATE))
    private val repository = CredentialsRepository(APIV5RestClient.createAuthService(configuration), store, configuration) { "device-1" }
    private val rightsService = APIV5RestClient.createRightsService(configuration, repository)
    private val browser = OkHttpClient.Builder().followRedirects(false).build()

    @After
    fun stop() = server.stop()

    /** Posts the SSO login page's form as a browser would; returns the response. */
    private fun signIn(loginUrl: String, login: String, password: String): okhttp3.Response {
        val page = browser.newCall(Request.Builder().url(loginUrl).build()).execute()
        assertTrue(page.body!!.string().contains("<form method=\"post\" action=\"authorize\">"))
        val url = Uri.parse(loginUrl)
        val form = FormBody.Builder()
            .add("login", login).add("password", password)
            .add("state", url.getQueryParameter("state")!!).add("redirect_uri", url.getQueryParameter("redirect_uri")!!)
            .build()
        return browser.newCall(Request.Builder().url(page.request.url).post(form).build()).execute()
    }

    @Test
    fun ssoLoginRedirectsWithCredentialsThatSignMemberRequests() {
        val state = repository.generateState()
        val redirect = signIn(repository.getLoginUrl(state).blockingGet(), "reader@example.org", "secret")
        assertEquals(302, redirect.code)
        val location = Uri.parse(redirect.header("Location"))
        assertEquals("evdarix://login", "${location.scheme}://${location.host}")
        assertEquals(state, location.getQueryParameter("state"))

        repository.saveCredentialsForMember(repository.getCredentialsFromUri(location).blockingGet()).blockingAwait()
        assertEquals(listOf("right-1"), rightsService.getRights(TokenType.MEMBER).blockingGet().rights.map { it.id })

        // A code serves once.
        assertTrue(repository.getCredentialsFromUri(location).test().await().errors().single() is HttpException)
    }

    @Test
    fun ssoLoginErrors() {
        val page = signIn(repository.getLoginUrl(repository.generateState()).blockingGet(), "reader@example.org", "wrong")
        assertEquals(200, page.code)
        assertTrue(page.body!!.string().contains("Wrong login or password"))
        repository.getCredentialsFromUri(Uri.parse("evdarix://login?error=access_denied")).test().assertError(IllegalArgumentException::class.java)
        repository.getCredentialsFromUri(null).test().assertError(IllegalArgumentException::class.java)
    }

    @Test
    fun deviceTokenIsFetchedOnceAndSignsDeviceRequests() {
        assertEquals(listOf("issue-3"), rightsService.getRights(TokenType.DEVICE).blockingGet().rights.map { it.issueMid })
        val token = store.tokenCredentialsForDevice.blockingGet().accessToken
        rightsService.getRights(TokenType.DEVICE).blockingGet()
        assertEquals(token, store.tokenCredentialsForDevice.blockingGet().accessToken)
    }

    @Test
    fun expiredMemberTokenIsRefreshedAndRequestRetried() {
        val expired = server.v5.token("member", "member-1", "access", -60)
        store.saveTokenCredentialsForMember(TokenCredentials(expired, server.v5.token("member", "member-1", "refresh", 60))).blockingAwait()

        assertEquals(listOf("right-1"), rightsService.getRights(TokenType.MEMBER).blockingGet().rights.map { it.id })
        assertNotEquals(expired, repository.memberToken.blockingGet())
    }

    @Test
    fun failedRefreshGivesTheUnauthorizedResponse() {
        store.saveTokenCredentialsForMember(TokenCredentials("not-a-token", "not-a-token")).blockingAwait()
        val error = rightsService.synchronizeRights().test().await().errors().single()
        assertEquals(401, (error as HttpException).code())
        repository.refreshMemberToken().test().assertError { it is HttpException && it.code() == 400 }
    }

    @Test
    fun legacyLoginSavesMemberCredentialsAndLogoutEndsTheSession() {
        repository.loginMemberV5("reader@example.org", "wrong", repository.generateState()).test().assertError { it is HttpException && it.code() == 401 }
        repository.loginMemberV5("reader@example.org", "secret", repository.generateState()).blockingAwait()
        rightsService.synchronizeRights().blockingAwait()

        val logoutUrl = repository.logoutUrl.blockingGet()
        val end = browser.newCall(Request.Builder().url(logoutUrl).build()).execute()
        assertEquals("evdarix://logout", end.header("Location"))

        repository.logoutFromApi().blockingAwait()
        repository.logoutFromApi().test().assertError { it is HttpException && it.code() == 401 }
        repository.refreshMemberToken().test().assertError { it is HttpException && it.code() == 400 }
    }
}
