/*
 * Writes run in one Realm transaction on an instance that is closed afterwards, then recompile the
 * rights; reads return detached copies. The last-update and last-sync times are epoch milliseconds
 * kept in SharedPreferences, and refreshAt and syncAt add a fixed delta to them.
 */
package com.evdarix.lib.mlkc.dependencies.stores.rights

import android.content.SharedPreferences
import com.evdarix.dependencyinjection.manager.KCRightManager
import com.evdarix.lib.mlkc.dependencies.managers.device.IDateManager
import com.evdarix.lib.mlkc.model.KCRight
import com.evdarix.lib.mlkc.utilities.Utils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.realm.Realm
import java.util.Date
import java.util.UUID

/**
 * The rights in Realm, kept by mid. Each change compiles the issues' rights again, so hasRight
 * follows the stored rights. Refresh and sync times as in MemberStore; saving stamps the update.
 */
class RightsStore(private val sharedPreferences: SharedPreferences,
                  private val dateManager: IDateManager) : IRightsStore {

    companion object {
        private const val lastUpdateAtKey = "rights:last_update_at"
        private const val lastSyncAtKey = "rights:last_sync_at"
        /**
         * Both deltas are computed as Int and then widened; 900,000 and 3,600,000 stay far below
         * Int's limit.
         */
        private const val refreshDelta = (15 * 60 * 1000).toLong() //15min
        private const val syncDelta = (60 * 60 * 1000).toLong() //1h
    }

    override fun getRights(): Single<List<KCRight>> = Single.fromCallable {
        // copyFromRealm detaches the results, so the list stays readable after use closes the
        // instance.
        Utils.getRealmInstance().use { it.copyFromRealm(it.where(KCRight::class.java).findAll()) }
    }

    override fun observeOnRightsChanges(): Observable<List<KCRight>> {
        val realm = Utils.getRealmInstance()
        return realm.where(KCRight::class.java).findAll()
            .asChangesetObservable()
            .map { realm.copyFromRealm(it.collection) }
    }

    override fun saveRights(rights: List<KCRight>): Completable =
        write { realm -> save(realm, rights) }.doOnComplete { updateLastUpdateAtToNow() }

    override fun resetRights(rights: List<KCRight>): Completable = write { realm ->
        realm.where(KCRight::class.java).findAll().deleteAllFromRealm()
        save(realm, rights)
    }.doOnComplete { updateLastUpdateAtToNow() }

    /**
     * Unlike saving, this leaves the update timestamp unchanged.
     */
    override fun deleteRights(): Completable = write { realm -> realm.where(KCRight::class.java).findAll().deleteAllFromRealm() }

    private fun write(block: (Realm) -> Unit): Completable = Completable.fromAction {
        // The transaction commits before compileRights runs, so the compile sees the new rows. If
        // the block throws, Realm cancels the transaction and the exception fails the Completable
        // before compileRights runs.
        Utils.getRealmInstance().use { it.executeTransaction(block) }
        KCRightManager.compileRights()
    }

    /** A right replaces the stored right of the same mid. */
    private fun save(realm: Realm, rights: List<KCRight>) = rights.forEach { right ->
        val stored = realm.where(KCRight::class.java).equalTo("mid", right.mid).findFirst()
        // The stored objectId is carried over to the incoming right; a right whose mid is not yet
        // stored gets a fresh random UUID.
        right.`realmSet$objectId`(stored?.objectId ?: UUID.randomUUID().toString())
        realm.copyToRealmOrUpdate(right)
    }

    override fun updateLastUpdateAtToNow() =
        sharedPreferences.edit().putLong(lastUpdateAtKey, dateManager.getCurrentDate().time).apply()

    override fun updateLastSyncAtToNow() =
        sharedPreferences.edit().putLong(lastSyncAtKey, dateManager.getCurrentDate().time).apply()

    override fun deleteLastUpdateAt() = sharedPreferences.edit().remove(lastUpdateAtKey).apply()

    override fun deleteLastSyncAt() = sharedPreferences.edit().remove(lastSyncAtKey).apply()

    override fun getRefreshAt(): Date =
        dateManager.addDelta(dateManager.getDateFromTimestamp(sharedPreferences.getLong(lastUpdateAtKey, 0)), refreshDelta)

    override fun getSyncAt(): Date =
        dateManager.addDelta(dateManager.getDateFromTimestamp(sharedPreferences.getLong(lastSyncAtKey, 0)), syncDelta)
}
