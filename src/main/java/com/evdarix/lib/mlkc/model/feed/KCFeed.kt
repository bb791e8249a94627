package com.evdarix.lib.mlkc.model.feed

import io.realm.RealmObject

/**
 * A news feed; disabled feeds are not shown.
 */
open class KCFeed : RealmObject() {
    var mid: String = ""
    var title: String? = null
    var position: Int = 0
    var disabled: Boolean = false
}
