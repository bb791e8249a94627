/*
 * Refreshes the locally stored rights from the v5 rights API, using stored timestamps to choose
 * between synchronizing then refetching, refetching only, or doing nothing. refreshRights lets
 * concurrent callers share one run of refreshRightsProcess. That run may call synchronizeRights
 * before refreshRightsFromApi. refreshRightsFromApi fetches member and device rights together,
 * hands their concatenation to the store and publishes a COMPILE_RIGHTS success or failure event.
 * Member rights are requested only when a connected member exists.
 */
package com.evdarix.dependencyinjection.repository.rights

import com.evdarix.dependencyinjection.model.EventOperation
import com.evdarix.dependencyinjection.utils.RightsUtils
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.dependencies.managers.device.IDateManager
import com.evdarix.lib.mlkc.dependencies.stores.member.IMemberStore
import com.evdarix.lib.mlkc.dependencies.stores.rights.IRightsStore
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.lib.mlkc.model.KCRight
import com.evdarix.lib.mlkc.operations.base.KCOperation
import com.evdarix.lib.mlkc.operations.base.KcOperationStatus
import com.evdarix.networking.IApiConfiguration
import com.evdarix.networking.v5.api.service.RightsService
import com.evdarix.networking.v5.model.dto.TokenType
import com.evdarix.networking.v5.model.dto.rights.RightResponse

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

internal class RightsV5Repository(
    kcContext: KCContext,
    apiConfiguration: IApiConfiguration,
    val rightsService: RightsService,
    rightsStore: IRightsStore,
    val memberStore: IMemberStore,
    val dateManager: IDateManager,
    val operationStatusSubject: PublishSubject<EventOperation>
) : BaseRightsRepository(kcContext, apiConfiguration, rightsStore) {

    // Shared in-flight refresh, cleared once it terminates or is disposed
    private var pendingRefresh: Completable? = null

    override fun refreshRights(): Completable {
        return Completable.defer {
            // Because of defer, this check runs at subscription time, not when refreshRights is
            // called. share() lets every subscriber arriving while a run is active join that
            // single run instead of starting another.
            return@defer if (pendingRefresh == null) {
                pendingRefresh = refreshRightsProcess()
                    .toObservable<Any>()
                    .share()
                    .ignoreElements()
                    .doOnTerminate {
                        // Clearing on completion or error lets the next subscription start a fresh
                        // run.
                        pendingRefresh = null
                    }
                    .doOnDispose {
                        // Disposal also clears the field, so a cancelled run is not handed to
                        // later callers.
                        pendingRefresh = null
                    }

                pendingRefresh!!
            } else {
                pendingRefresh!!
            }
        }
    }

    fun refreshRightsProcess(): Completable {
        return Completable.defer {

            val syncAt = rightsStore.syncAt
            val refreshAt = rightsStore.refreshAt

            // A sync time that is not after the current date means a sync is due. That branch
            // takes precedence and also performs the API refresh, so the refreshAt check is
            // skipped.
            val completable = if (!dateManager.isAfterCurrentDate(syncAt)) {

                synchronizeRights()
                    .andThen(
                        refreshRightsFromApi()
                    )
                    .doOnComplete {
                        // This runs only after both the sync and the fetch complete. If either
                        // fails, syncAt is left unchanged and the next refresh attempts the sync
                        // again.
                        rightsStore.updateLastSyncAtToNow()
                    }

            } else if (!dateManager.isAfterCurrentDate(refreshAt)) {

                refreshRightsFromApi()

            } else {
                Completable.complete()
            }

            return@defer completable
        }
    }

    fun refreshRightsFromApi(): Completable {
        // zip subscribes to both fetches, and a failure in either fails the whole chain before the
        // store is touched. Member rights come first: 3 member rights and 2 device rights give a
        // list of 5.
        return Single
            .zip(
                getRightsForMember(),
                getRightsForDevice(),
                { member: List<KCRight>, device: List<KCRight> -> member + device })
            .flatMapCompletable {
                rightsStore.resetRights(it)
            }
            .doOnComplete {
                operationStatusSubject.onNext(
                    EventOperation(
                        KCOperation.COMPILE_RIGHTS,
                        KcOperationStatus.SUCCEEDED
                    )
                )
            }
            .doOnError {
                // Failure of the fetches or of resetRights emits FAILED here, and the error still
                // propagates to the subscriber.
                operationStatusSubject.onNext(
                    EventOperation(
                        KCOperation.COMPILE_RIGHTS,
                        KcOperationStatus.FAILED
                    )
                )
            }
    }

    fun synchronizeRights(): Completable {
        // isEmpty yields true when the Maybe of the connected member is empty, so the service sync
        // is skipped without a member.
        return memberStore.getConnectedMember().isEmpty
            .flatMapCompletable { isNotConnected ->
                if (isNotConnected) {
                    Completable.complete()
                } else {
                    rightsService.synchronizeRights()
                }
            }
    }

    fun getRightsForDevice(): Single<List<KCRight>> {
        return rightsService.getRights(
            TokenType.DEVICE
        ).map {
            convertRightsFromApiToStore(it.rights)
        }
    }

    fun getRightsForMember(): Single<List<KCRight>> {
        // With no connected member, no member-token request is made and an empty list is used
        // instead.
        return memberStore.getConnectedMember()
            .flatMap { member ->
                rightsService.getRights(
                    TokenType.MEMBER
                )
                    .map {
                        // Member rights are tagged with the member's mid, while device rights get
                        // a null account id.
                        convertRightsFromApiToStore(it.rights, member)
                    }
                    .toMaybe()
            }
            .switchIfEmpty(Single.just(listOf()))
    }

    fun convertRightsFromApiToStore(
        rightsFromApi: List<RightResponse>,
        member: KCMember? = null
    ): List<KCRight> {
        return RightsUtils.toDaoList(rightsFromApi, member?.mid)
    }
}
