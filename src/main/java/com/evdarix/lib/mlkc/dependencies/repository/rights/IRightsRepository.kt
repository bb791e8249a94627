/*
 * Reactive access to the stored rights: a one-time read, a stream of changes, refreshes of the
 * rights and the compiled rights, and invalidation.
 */
package com.evdarix.lib.mlkc.dependencies.repository.rights

import com.evdarix.lib.mlkc.dependencies.repository.IRepository
import com.evdarix.lib.mlkc.model.KCRight
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface IRightsRepository : IRepository {
    fun getRights(): Single<List<KCRight>>
    fun observeOnRightsChanges(): Observable<List<KCRight>>
    fun refreshRights(): Completable
    fun refreshCompiledRights(): Completable
    fun invalidate(): Completable
}
