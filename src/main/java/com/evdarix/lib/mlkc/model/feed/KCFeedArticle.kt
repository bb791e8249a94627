/*
 * A Realm record of one article keyed by mid. The feed field links it to its KCFeed, and its image
 * and page addresses are kept as raw strings, not parsed URLs.
 */
package com.evdarix.lib.mlkc.model.feed

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * An article of a news feed: abstract (abs), HTML content, image, web page and publication date.
 */
open class KCFeedArticle : RealmObject() {
    @PrimaryKey
    var mid: String = ""
    var title: String? = null
    var abs: String? = null
    var content: String? = null
    var rawImageUrl: String? = null
    var rawContentUrl: String? = null
    var isFree: Boolean = false
    var date: Date? = null
    var feed: KCFeed? = null
}
