/*
 * Loads every stored right in a single query and keys them by mid; when two rights share a mid,
 * the last one found wins.
 */
package com.evdarix.lib.mlkc.utilities.general

import com.evdarix.lib.mlkc.model.KCRight
import io.realm.Realm

object KCPrefetchUtils {

    /**
     * Every stored right by its mid, in one query.
     */
    fun getAllRightsByMid(realm: Realm): Map<String, KCRight> =
        realm.where(KCRight::class.java).findAll().associateBy { it.mid }
}
