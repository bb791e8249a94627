/*
 * Implements the rights repository over an injected rights store. Reads and the change stream come
 * straight from the store. A refresh fetches compiled rights from RemoteV4Repository, saves them
 * through KCRightManager and stamps the store's last-update time.
 */
package com.evdarix.dependencyinjection.repository.rights

import com.evdarix.dependencyinjection.manager.KCRightManager
import com.evdarix.dependencyinjection.repository.remoteV4.RemoteV4Repository
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.dependencies.repository.rights.IRightsRepository
import com.evdarix.lib.mlkc.dependencies.stores.rights.IRightsStore
import com.evdarix.lib.mlkc.model.KCRight
import com.evdarix.networking.IApiConfiguration
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

abstract class BaseRightsRepository(
        val kcContext: KCContext,
        val apiConfiguration: IApiConfiguration,
        val rightsStore: IRightsStore
) : IRightsRepository {

    override fun getRights(): Single<List<KCRight>> = rightsStore.getRights()

    override fun observeOnRightsChanges(): Observable<List<KCRight>> = rightsStore.observeOnRightsChanges()

    /**
     * On success the response is saved first, then the last-update time is set, so that time moves
     * only after a save. On failure neither step runs and the error reaches the caller.
     * ignoreElement drops the list.
     */
    override fun refreshCompiledRights(): Completable {
        return RemoteV4Repository.getCompiledRights(apiConfiguration, kcContext)
                .doOnSuccess {
                    KCRightManager.saveCompiledResponseToDB(it)
                    rightsStore.updateLastUpdateAtToNow()
                }.ignoreElement()
    }

    /**
     * Clears the last-update and last-sync times, then completes. An exception from either call
     * reaches the subscriber as onError through create.
     */
    override fun invalidate(): Completable {
        return Completable.create {
            rightsStore.deleteLastUpdateAt()
            rightsStore.deleteLastSyncAt()

            it.onComplete()
        }
    }

}
