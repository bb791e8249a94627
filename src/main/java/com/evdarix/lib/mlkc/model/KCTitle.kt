/*
 * A Realm record for a title. mid defaults to an empty string rather than null, and categories
 * starts as an empty unsaved list.
 */
package com.evdarix.lib.mlkc.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A title (publication) of the catalog and the categories it is shown in.
 */
open class KCTitle : RealmObject() {
    @PrimaryKey
    var objectId: String? = null
    var mid: String = ""
    var name: String? = null
    var periodicity: String? = null
    var info: String? = null
    var position: Int = 0
    var inCatalog: Boolean = false
    var categories: RealmList<KCCategory> = RealmList()
}
