/*
 * Stores a sale term as flat Realm fields, with each scope list held as one comma-joined string of
 * mids.
 */
package com.evdarix.lib.mlkc.model

import io.realm.RealmObject

/**
 * A sale term (e.g. kind "subscription"); its scopes list the title and issue mids it sells.
 */
open class KCTerm : RealmObject() {
    var mid: String = ""
    var kind: String? = null
    var rawStatus: Int = Status.NONE.toInt()
    var isAvailable: Boolean = false
    var rawScopeTitle: String? = null
    var rawScopeIssue: String? = null

    enum class Status {
        NONE,
        PURCHASABLE;

        /**
         * Saved rows hold these ordinals, so reordering the constants changes what stored rows
         * mean.
         */
        fun toInt(): Int = ordinal
    }
}
