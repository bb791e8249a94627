/*
 * Contract for reading feeds: getAllFeeds emits one list, by default with refresh true and
 * disabled feeds left out, and getFeedFromId can complete without a feed.
 */
package com.evdarix.lib.mlkc.dependencies.managers

import com.evdarix.lib.mlkc.model.feed.KCFeed

import io.reactivex.Maybe
import io.reactivex.Single

interface IFeedsManager : IManager {
    fun getAllFeeds(refresh: Boolean = true, includeDisabled: Boolean = false): Single<List<KCFeed>>
    fun getFeedFromId(feedId: String): Maybe<KCFeed>
    fun updateDeeplinkArticleMid(deeplinkArticleMid: String?)
}
