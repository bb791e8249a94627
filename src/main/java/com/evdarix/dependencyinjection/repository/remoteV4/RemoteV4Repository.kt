/*
 * Builds V4 API request parameters from the configuration and context, sends them through
 * APIV4RestClient, and unwraps each response into its result value or an error on the returned
 * Single. Every request carries auth built from the configuration's basic auth and business mid,
 * the point-of-sale mid, and a fresh request id. Rights and catalog requests also carry the device
 * id, and both rights requests add the main authenticated member's login and decrypted password.
 * Separately, the object keeps one process-wide list of listeners, to which status events and
 * errors are posted on the main thread, also wrapped as Completables for Rx chains.
 */
package com.evdarix.dependencyinjection.repository.remoteV4

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.context.getDeviceId
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.lib.mlkc.operations.base.KCOperation
import com.evdarix.lib.mlkc.operations.base.KcOperationStatus
import com.evdarix.networking.v4.api.client.APIV4RestClient
import com.evdarix.networking.v4.configuration.IApiV4Configuration
import com.evdarix.networking.v4.model.dto.auth.AuthV4Params
import com.evdarix.networking.v4.model.dto.auth.AuthenticateMemberV4Params
import com.evdarix.networking.v4.model.dto.base.NetworkResponseV4
import com.evdarix.networking.v4.model.dto.base.RequestParamsV4
import com.evdarix.networking.v4.model.dto.catalog.CatalogV4Params
import com.evdarix.networking.v4.model.dto.issue.IssueV4Response
import com.evdarix.networking.v4.model.dto.member.AuthenticateMemberResponseV4
import com.evdarix.networking.v4.model.dto.member.MemberSyncV4Params
import com.evdarix.networking.v4.model.dto.member.MemberV4Params
import com.evdarix.networking.v4.model.dto.rights.CompiledRightsV4Params
import com.evdarix.networking.v4.model.dto.rights.RightsV4Params
import com.evdarix.networking.v4.model.dto.rights.RightsV4Response
import com.evdarix.networking.v4.model.dto.term.TermV4Response
import com.evdarix.networking.v4.model.dto.title.TitleV4Response
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID

object RemoteV4Repository : IRemoteV4Repository, IEventsRepository {

    /**
     * A set error is thrown first, even if a result is also present. Otherwise a missing result or
     * a null value throws, and only then is the value returned. Called inside map, a throw turns
     * into onError of the returned Single.
     */
    private fun <T> NetworkResponseV4<T>.resultOrThrow(): T {
        if (error != null) throw error!!

        if (result?.value == null) throw Throwable("no result found")

        return result!!.value
    }

    /**
     * The list is public and mutable, so listeners are registered by adding to it directly. It is
     * read on the main thread when notifyListeners posts.
     */
    val listeners = arrayListOf<APIRequestListener>()

    /**
     * Each request gets a fresh random id, so no two calls share a request id.
     */
    private fun generateRequestId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * An error is reported as FAILED status with the throwable attached and no response.
     */
    override fun emitError(operation: KCOperation, throwable: Throwable): Completable {
        return notifyListenersCompletable(operation, KcOperationStatus.FAILED, throwable = throwable)
    }

    override fun emitEvent(operation: KCOperation, status: KcOperationStatus): Completable {
        return notifyListenersCompletable(operation, status)
    }

    /**
     * The member list holds the main authenticated member when there is one and is empty
     * otherwise. Compiled rights come back as title entries.
     */
    override fun getCompiledRights(apiConfiguration: IApiV4Configuration, kcContext: KCContext): Single<List<TitleV4Response>> {
        val rightsV4Params: CompiledRightsV4Params = CompiledRightsV4Params(
                auth = createAuthParams(apiConfiguration),
                pointOfSale = apiConfiguration.kioskPointOfSaleMid,
                deviceId = kcContext.settings.getDeviceId(kcContext),
                memberParams = buildMemberParams(
                        member = KCMember.getMainAuthenticatedMember(),
                        context = kcContext.androidContext)
        )

        val params = RequestParamsV4(requestId = generateRequestId(), requestParams = rightsV4Params)

        return APIV4RestClient.getCompiledRights(params)
                .map {
                    it.resultOrThrow()
                }
    }

    /**
     * Uses the same request shape as getCompiledRights but with RightsV4Params and the rights
     * endpoint, returning right entries instead of titles.
     */
    override fun getUserRights(apiConfiguration: IApiV4Configuration, kcContext: KCContext): Single<List<RightsV4Response>> {
        val rightsV4Params: RightsV4Params = RightsV4Params(
                auth = createAuthParams(apiConfiguration),
                pointOfSale = apiConfiguration.kioskPointOfSaleMid,
                deviceId = kcContext.settings.getDeviceId(kcContext),
                memberParams = buildMemberParams(
                        member = KCMember.getMainAuthenticatedMember(),
                        context = kcContext.androidContext)
        )

        val params = RequestParamsV4(requestId = generateRequestId(), requestParams = rightsV4Params)

        return APIV4RestClient.getRights(params)
                .map {
                    it.resultOrThrow()
                }
    }

    /**
     * The catalog with has_right for the device's rights; with a version mid, that version's
     * issues only, at most limit of them.
     */
    private fun catalogParams(apiConfiguration: IApiV4Configuration, kcContext: KCContext, versionMid: String? = null, limit: Int? = null) =
        RequestParamsV4(requestId = generateRequestId(), requestParams = CatalogV4Params(
                auth = createAuthParams(apiConfiguration),
                pointOfSale = apiConfiguration.kioskPointOfSaleMid,
                deviceId = kcContext.settings.getDeviceId(kcContext),
                version = versionMid,
                limit = limit
        ))

    /**
     * getCatalog and getTerms send identical catalog params with no version and no limit, and
     * differ only in the endpoint called.
     */
    fun getCatalog(apiConfiguration: IApiV4Configuration, kcContext: KCContext): Single<List<TitleV4Response>> =
        APIV4RestClient.getCatalog(catalogParams(apiConfiguration, kcContext)).map { it.resultOrThrow() }

    fun getTerms(apiConfiguration: IApiV4Configuration, kcContext: KCContext): Single<List<TermV4Response>> =
        APIV4RestClient.getTerms(catalogParams(apiConfiguration, kcContext)).map { it.resultOrThrow() }

    /**
     * Passes the version mid and limit on to the catalog params; for example, a limit of 10 asks
     * for at most 10 issues of that version.
     */
    fun getIssues(apiConfiguration: IApiV4Configuration, kcContext: KCContext, versionMid: String, limit: Int): Single<List<IssueV4Response>> =
        APIV4RestClient.getIssues(catalogParams(apiConfiguration, kcContext, versionMid, limit)).map { it.resultOrThrow() }

    /**
     * The same auth pair goes into every request built here.
     */
    private fun createAuthParams(configuration: IApiV4Configuration): AuthV4Params {
        return AuthV4Params(basicAuth = configuration.kioskBasicAuth,
                business = configuration.kioskBusinessMid
                )
    }

    /**
     * Returns a list with zero or one entry, never null, so a missing member still yields an empty
     * member list. The password is decrypted with the Android context before it is placed in the
     * request.
     */
    private fun buildMemberParams(member: KCMember?, context: Context): ArrayList<MemberV4Params> {
        val memberParams = arrayListOf<MemberV4Params>()

        if (member != null) {
            val memberParam = MemberV4Params(
                    mid = member.mid,
                    memberSync = MemberSyncV4Params(
                            params = MemberSyncV4Params.Params(
                                    login = member.login,
                                    password = member.decryptPassword(context))
                    ))
            memberParams.add(memberParam)
        }

        return memberParams
    }

    /**
     * Unlike the other requests, this one sets method "authenticate" and sends no device id. A
     * null memberDatabaseMid becomes an empty string, and the password is passed as given, null
     * included.
     */
    override fun authenticateMember(apiConfiguration: IApiV4Configuration, login: String, password: String?, kcContext: KCContext): Single<AuthenticateMemberResponseV4> {
        val authenticateParams = AuthenticateMemberV4Params(
                auth = createAuthParams(apiConfiguration),
                pointOfSale = apiConfiguration.kioskPointOfSaleMid,
                databaseMid = apiConfiguration.memberDatabaseMid ?: "",
                memberSyncParams = MemberSyncV4Params(
                        params = MemberSyncV4Params.Params(
                                login = login,
                                password = password)
                ))

        val requestParams = RequestParamsV4(
                method = "authenticate",
                requestId = generateRequestId(),
                requestParams = authenticateParams
        )

        return APIV4RestClient.authenticateMember(requestParams)
            .map {
                it.resultOrThrow()
            }
    }

    /**
     * The response and throwable arguments default to null, so events without them can omit both.
     */
    interface APIRequestListener {
        fun onRequestChangeListener(operation: KCOperation, status: KcOperationStatus, response: NetworkResponseV4<*>? = null, throwable: Throwable? = null)
    }

    /**
     * A new Handler on the main looper is created for each call, so listeners always run on the
     * main thread whatever thread calls this. The post is asynchronous, so this returns before any
     * listener has run.
     */
    fun notifyListeners(operation: KCOperation, status: KcOperationStatus, response: NetworkResponseV4<*>? = null, throwable: Throwable? = null) {
        Handler(Looper.getMainLooper()).post {
            listeners.forEach { it.onRequestChangeListener(operation, status, response, throwable) }
        }
    }

    /**
     * The Completable completes as soon as the post is queued, not after the listeners finish.
     * Because create runs its block once per subscription, each subscriber triggers another
     * notification.
     */
    fun notifyListenersCompletable(operation: KCOperation, status: KcOperationStatus, response: NetworkResponseV4<*>? = null, throwable: Throwable? = null): Completable {
        return Completable.create { emitter ->
            notifyListeners(operation, status, response, throwable)
            emitter.onComplete()
        }
    }

}
