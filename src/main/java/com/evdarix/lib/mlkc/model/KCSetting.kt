/*
 * Keeps one string value per key in Realm. getSetting opens and closes its own Realm instance and
 * returns null for an unknown key or an unset value.
 */
package com.evdarix.lib.mlkc.model

import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.utilities.Utils
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A stored user setting, by key.
 */
open class KCSetting : RealmObject() {
    @PrimaryKey
    var key: String? = null
    var value: String? = null

    companion object {
        @JvmStatic
        fun getSetting(kcContext: KCContext, key: String): String? = Utils.getRealmInstance().use { realm ->
            realm.where(KCSetting::class.java).equalTo("key", key).findFirst()?.value
        }
    }
}
