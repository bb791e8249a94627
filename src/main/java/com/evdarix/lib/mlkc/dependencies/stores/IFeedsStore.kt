package com.evdarix.lib.mlkc.dependencies.stores

import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle

interface IFeedsStore {
    /**
     * By default feeds come sorted by position and disabled feeds are included.
     */
    fun getAllFeeds(sorted: Boolean = true, onlyEnabled: Boolean = false): List<KCFeed>
    fun getFeedFromId(id: String): KCFeed?

    /**
     * Adds the feeds and articles, or updates those already stored (same mid).
     */
    fun saveFeeds(feeds: List<KCFeed>, articles: List<KCFeedArticle>)
}
