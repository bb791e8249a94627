/*
 * Wraps one remote call and one save into a Single. The issue list from the API is saved under the
 * version's objectId by KcIssueManager.saveIssuesForVersion, and its return value becomes the
 * Response. fetch suits chaining, as the catalog refresh does, while start suits a fire-and-forget
 * call with callbacks. The apiV4Configuration extension builds a new credential object from the
 * context's config on every read.
 */
package com.evdarix.lib.mlkc.operations.standard

import com.evdarix.dependencyinjection.manager.KcIssueManager
import com.evdarix.dependencyinjection.repository.remoteV4.RemoteV4Repository
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import com.evdarix.networking.v4.configuration.IApiV4Configuration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fetches a version's issues from the publisher's V4 API (the newest, as many as the context's
 * settings allow) and saves them into the catalog.
 */
class KCFetchRemoteIssuesForVersionOperation(val kcContext: KCContext, val versionObjectId: String, val versionMid: String) : KCBaseOperation() {

    /**
     * The product ids of the paid issues received.
     */
    class Response(val newInApps: Set<String>)

    /**
     * The issue limit is read from settings when fetch builds the Single.
     */
    fun fetch(): Single<Response> =
        RemoteV4Repository.getIssues(kcContext.apiV4Configuration, kcContext, versionMid, kcContext.settings.issuesByVersionFromRemoteCatalog)
            .map { Response(KcIssueManager.saveIssuesForVersion(versionObjectId, it, null, kcContext)) }

    /**
     * Runs in the background; the listener hears of the result on the main thread.
     */
    fun start(listener: Listener<KCFetchRemoteIssuesForVersionOperation, Response>?) {
        // Errors are wrapped in KCBaseOperation.Error with the original as cause, and with a null
        // listener both outcomes are dropped.
        fetch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener?.onSuccess(this, it) }, { listener?.onFailure(this, Error(it.message, it)) })
    }
}

/**
 * The V4 credentials of the library's configuration.
 */
internal val KCContext.apiV4Configuration: IApiV4Configuration
    get() = object : IApiV4Configuration {
        override val kioskBasicAuth = config.basicAuth
        override val kioskBusinessMid = config.businessMid
        override val kioskPointOfSaleMid = config.pointOfSaleMid
        override val memberDatabaseMid = config.memberUserDatabaseMid
    }
