/*
 * Implements the V5 token lifecycle on top of AuthService and the credentials store. Reads come
 * from the store; a missing device token is fetched, and the member token is refreshed on demand.
 * Every fresh token pair is saved before its access token is emitted, and each Maybe is lazy and
 * stays empty when there is nothing to use.
 */
package com.evdarix.networking.v5.repository

import android.net.Uri
import com.evdarix.networking.IApiConfiguration
import com.evdarix.networking.v5.api.service.AuthService
import com.evdarix.networking.v5.model.dao.auth.TokenCredentials
import com.evdarix.networking.v5.model.dto.auth.AuthDeviceRequest
import com.evdarix.networking.v5.model.dto.auth.AuthMemberLoginV5Request
import com.evdarix.networking.v5.model.dto.auth.AuthMemberRequest
import com.evdarix.networking.v5.model.dto.auth.AuthTokenRequest
import com.evdarix.networking.v5.model.dto.user.UserSsoLogoutRequest
import com.evdarix.networking.v5.store.ICredentialsStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * V5 tokens of the device and the member, kept in the credentials store. A member logs in through
 * the SSO page (its redirect carries an authorization code) or with login and password (legacy
 * login, then the same code exchange); deviceId names the device at device login.
 */
class CredentialsRepository(
    private val authService: AuthService,
    private val credentialsStore: ICredentialsStore,
    private val configuration: IApiConfiguration,
    private val deviceId: () -> String
) : ICredentialsRepository {

    /**
     * defer reads the store only on subscription, so every subscriber sees the current value; it
     * is empty when no member is stored.
     */
    override fun getMemberToken(): Maybe<String> =
        Maybe.defer { credentialsStore.tokenCredentialsForMember }.map { it.accessToken }

    /**
     * Without a stored refresh token the filter leaves the Maybe empty and no call is made; a
     * failed call or save errors it.
     */
    override fun refreshMemberToken(): Maybe<String> =
        Maybe.defer { credentialsStore.tokenCredentialsForMember }
            .filter { it.refreshToken != null }
            .flatMapSingleElement { authService.refreshToken(AuthTokenRequest(it.refreshToken!!)) }
            .flatMap { response ->
                credentialsStore.saveTokenCredentialsForMember(response.toCredentials()).andThen(Maybe.just(response.accessToken))
            }

    /**
     * A device login runs only when nothing is stored, e.g. on an empty store fetchDeviceToken
     * logs in and saves the pair.
     */
    override fun getDeviceToken(): Maybe<String> =
        Maybe.defer { credentialsStore.tokenCredentialsForDevice }.map { it.accessToken }.switchIfEmpty(fetchDeviceToken())

    /**
     * deviceId is called at subscription, and the token is emitted only after the save completes,
     * so the next read finds it.
     */
    override fun fetchDeviceToken(): Maybe<String> =
        Maybe.defer { authService.loginForDevice(AuthDeviceRequest(deviceId())).toMaybe() }
            .flatMap { response ->
                credentialsStore.saveTokenCredentialsForDevice(response.toCredentials()).andThen(Maybe.just(response.accessToken))
            }

    override fun generateState(): String = credentialsStore.temporaryUUID

    override fun deleteCredentialsForMember(): Completable = credentialsStore.deleteCredentialsForMember()

    /**
     * token: a state (generateState) under which the server keeps the login; it is then exchanged
     * as an authorization code for the member's tokens, which are saved.
     */
    override fun loginMemberV5(username: String, password: String, token: String): Completable =
        authService.loginUser(AuthMemberLoginV5Request(username, password, token))
            .andThen(Single.defer { authService.loginForUser(AuthMemberRequest(token)) })
            .flatMapCompletable { saveCredentialsForMember(it.toCredentials()) }

    /**
     * toSingle errors when no member is stored, so there is no logout URL without a login.
     */
    override fun getLogoutUrl(): Single<String> =
        memberToken.toSingle()
            .flatMap { authService.logoutSso("Bearer $it", UserSsoLogoutRequest(configuration.ssoLogoutRedirectUri)) }
            .map { it.logoutUrl }

    /**
     * With no member token the Completable completes without any call.
     */
    override fun logoutFromApi(): Completable = memberToken.flatMapCompletable { authService.logout("Bearer $it") }

    /**
     * The path is appended directly to the base URL; Uri.Builder encodes both query values.
     */
    override fun getLoginUrl(state: String): Single<String> = Single.fromCallable {
        Uri.parse(configuration.apiV5BaseUrl + "oauth2/authorize").buildUpon()
            .appendQueryParameter("state", state)
            .appendQueryParameter("redirect_uri", configuration.ssoLoginRedirectUri)
            .build().toString()
    }

    /**
     * A null URI or one without a code fails before any server call; the tokens are returned, not
     * saved, so the caller passes them to saveCredentialsForMember.
     */
    override fun getCredentialsFromUri(value: Uri?): Single<TokenCredentials> = Single.defer {
        value?.getQueryParameter("code")
            ?.let { authService.loginForUser(AuthMemberRequest(it)) }
            ?: Single.error(IllegalArgumentException("No authorization code in $value"))
    }.map { it.toCredentials() }

    override fun saveCredentialsForMember(tokenCredentials: TokenCredentials): Completable =
        credentialsStore.saveTokenCredentialsForMember(tokenCredentials)
}
