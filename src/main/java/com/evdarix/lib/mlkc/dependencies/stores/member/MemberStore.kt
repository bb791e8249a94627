/*
 * Keeps the signed-in member in Realm and two timestamps in SharedPreferences. The connected
 * member is the row with both isMainMember and isAuthenticated set; saving a member upserts its
 * row by mid, then clears isMainMember on every other row so they drop out of that query. Reads
 * hand back unmanaged copies, while observe emits live results and NO_MEMBER when no connected row
 * exists. The last update and last sync times are stored as millisecond longs, and getRefreshAt
 * and getSyncAt add 15 minutes and one hour to them.
 */
package com.evdarix.lib.mlkc.dependencies.stores.member

import android.content.Context
import android.content.SharedPreferences
import com.evdarix.lib.mlkc.dependencies.managers.device.IDateManager
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.lib.mlkc.model.KCRight
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.general.KCRealm
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmQuery
import java.util.Date

class MemberStore(private val sharedPreferences: SharedPreferences,
                  private val dateManager: IDateManager) :
    IMemberStore {
    /**
     * One empty KCMember shared by every emission of observeOnConnectedMemberChanges when no
     * connected row exists.
     */
    val NO_MEMBER: KCMember = KCMember()

    companion object {
        private const val lastUpdateAtKey = "user:profile:last_update_at"
        private const val lastSyncAtKey = "user:profile:last_sync_at"
        // 15 * 60 * 1000 = 900000 ms; the product fits in Int before the conversion to Long.
        private const val refreshDelta = (15 * 60 * 1000).toLong() //15min
        // 60 * 60 * 1000 = 3600000 ms.
        private const val syncDelta = (60 * 60 * 1000).toLong() //1h
    }

    override fun saveConnectedMember(member: KCMember): Completable = Completable.create { emitter ->
        Utils.getRealmInstance().use { realm ->
            realm.executeTransaction {
                val realmMember = it.where(KCMember::class.java).equalTo("mid", member.mid).findFirst()
                    ?: KCRealm.createWithObjectId(it, KCMember::class.java)
                // Only these four fields are copied, so an existing row keeps its other fields;
                // the two flags are set by the loop below.
                realmMember.mid = member.mid
                realmMember.login = member.login
                realmMember.rawPassword = member.rawPassword
                realmMember.rawInfo = member.rawInfo
                it.copyToRealmOrUpdate(realmMember)

                // Example: rows A (main, authenticated) and B; saving B leaves A authenticated but
                // not main, and B main and authenticated, so only B matches queryConnectedMembers.
                val members = it.where(KCMember::class.java).findAll()
                members.forEach { user ->
                    if(user.mid == member.mid){
                        user.isMainMember  = true
                        user.isAuthenticated = true
                    }else{
                        user.isMainMember = false
                    }
                }
                it.copyToRealmOrUpdate(members)
            }
        }
        // Runs only after the transaction returns; if it throws, Completable.create routes the
        // error to onError and neither this line nor onComplete runs.
        updateLastUpdateAtToNow()
        emitter.onComplete()
    }

    override fun deleteConnectedMember(): Completable = Completable.create { emitter ->
        Utils.getRealmInstance().use { realm ->
            realm.executeTransaction {
                deleteConnectedMemberRows(it)
            }
        }
        emitter.onComplete()
    }

    /**
     * Builds a member already flagged as main and authenticated, and delegates the storage to the
     * KCMember overload.
     */
    override fun saveConnectedMember(login: String,
                                     password: String,
                                     mid: String,
                                     info: Map<String, Any?>?,
                                     context: Context): Completable {
        val member = KCMember()
        member.mid = mid
        member.login = login
        member.isAuthenticated = true
        member.isMainMember = true
        member.encryptPassword(context, password)
        KCMember.setInfo(member, info)
        return this.saveConnectedMember(member)
    }

    /**
     * Emits an unmanaged copy through onSuccess, or completes empty when no connected member
     * exists.
     */
    override fun getConnectedMember(): Maybe<KCMember> = Maybe.create { emitter ->
            var member: KCMember? = null
            Utils.getRealmInstance().use { realm ->
                realm.executeTransaction {
                    member = copyConnectedMember(it)
                }
            }
            member?.let {
                emitter.onSuccess(it)
            } ?: emitter.onComplete()
        }

    /**
     * The Realm opened here stays open while the stream is active and is closed in doFinally on
     * dispose, error or completion. Each changeset maps to the first connected row or to
     * NO_MEMBER.
     */
    override fun observeOnConnectedMemberChanges(): Observable<KCMember> {
        val realmInstance = Utils.getRealmInstance()

        return this.queryConnectedMembers(realmInstance)
            .findAll()
            .asChangesetObservable()
            .map { snapshot ->
                snapshot.collection.firstOrNull() ?: NO_MEMBER
            }
            .doFinally { realmInstance.close() }
    }

    private fun copyConnectedMember(realm: Realm): KCMember? {
        val user = this.queryConnectedMembers(realm).findFirst()
        return user?.let { realm.copyFromRealm(it) }
    }

    private fun deleteConnectedMemberRows(realm: Realm) {
        // Rights are matched using the mid of the first connected row, so this lookup must run
        // before the member rows below are deleted.
        this.queryConnectedMembers(realm).findFirst()?.mid
            ?.let {
                getRightsRelatedToMember(realm, it)
                    .findAll()
                    .deleteAllFromRealm()
            }
        this.queryConnectedMembers(realm)
            .findAll()
            .deleteAllFromRealm()
    }

    private fun queryConnectedMembers(realm: Realm): RealmQuery<KCMember> {
        return realm
                .where(KCMember::class.java)
                .equalTo("isMainMember", true)
                .equalTo("isAuthenticated", true)
    }

    /**
     * Matches rights whose accountMid equals the given member mid.
     */
    fun getRightsRelatedToMember(realm: Realm, mid: String): RealmQuery<KCRight> {
        return realm
                .where(KCRight::class.java)
                .equalTo("accountMid", mid)
    }

    override fun updateLastUpdateAtToNow() =
            sharedPreferences.edit()
                    .putLong(lastUpdateAtKey, dateManager.getCurrentDate().time)
                    .apply()

    /**
     * After removal, getRefreshAt reads timestamp 0.
     */
    override fun deleteLastUpdateAt() = sharedPreferences
            .edit()
            .remove(lastUpdateAtKey)
            .apply()

    /**
     * A missing or deleted key gives timestamp 0, which is converted by getDateFromTimestamp and
     * then given refreshDelta (900000 ms) through addDelta.
     */
    override fun getRefreshAt(): Date {
        val timestamp = sharedPreferences.getLong(lastUpdateAtKey, 0)
        val date = dateManager.getDateFromTimestamp(timestamp)
        return dateManager.addDelta(date, refreshDelta)
    }

    override fun updateLastSyncAtToNow() =
            sharedPreferences.edit()
                    .putLong(lastSyncAtKey, dateManager.getCurrentDate().time)
                    .apply()

    override fun deleteLastSyncAt() = sharedPreferences
            .edit()
            .remove(lastSyncAtKey)
            .apply()

    /**
     * Works like getRefreshAt but on lastSyncAtKey with syncDelta (3600000 ms); timestamp 0 is
     * used when no sync time is stored.
     */
    override fun getSyncAt(): Date {
        val timestamp = sharedPreferences.getLong(lastSyncAtKey, 0)
        val date = dateManager.getDateFromTimestamp(timestamp)
        return dateManager.addDelta(date, syncDelta)
    }
}
