/*
 * Realm model of a category's list of titles and its sort position.
 */
package com.evdarix.lib.mlkc.model

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A kiosk category and its titles.
 */
open class KCCategory : RealmObject() {
    var titles: RealmList<KCTitle> = RealmList()
    var position: Int = 0
}
