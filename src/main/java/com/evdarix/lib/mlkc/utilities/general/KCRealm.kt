/*
 * Helpers that create a Realm object under a fresh random string primary key and delete a managed
 * object. Both calls must run inside an open write transaction.
 */
package com.evdarix.lib.mlkc.utilities.general

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import java.util.UUID

object KCRealm {

    /**
     * Creates a managed object keyed by a new random objectId; needs an open write transaction.
     */
    fun <T : RealmModel> createWithObjectId(realm: Realm, clazz: Class<T>): T =
        realm.createObject(clazz, UUID.randomUUID().toString())

    fun deleteObject(realm: Realm, realmObject: RealmModel) = RealmObject.deleteFromRealm(realmObject)
}
