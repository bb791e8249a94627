package com.evdarix.lib.mlkc.model.feed

import io.realm.RealmObject

/**
 * An article of a news feed: abstract (abs), HTML content, image and web page.
 */
open class KCFeedArticle : RealmObject() {
    var mid: String = ""
    var title: String? = null
    var abs: String? = null
    var content: String? = null
    var rawImageUrl: String? = null
    var rawContentUrl: String? = null
    var isFree: Boolean = false
    var feed: KCFeed? = null
}
