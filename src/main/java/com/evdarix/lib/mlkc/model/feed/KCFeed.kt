/*
 * A Realm record of a feed keyed by mid. disabled defaults to false, so a new feed is shown.
 */
package com.evdarix.lib.mlkc.model.feed

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A news feed; disabled feeds are not shown.
 */
open class KCFeed : RealmObject() {
    @PrimaryKey
    var mid: String = ""
    var title: String? = null
    var position: Int = 0
    var disabled: Boolean = false
}
