package com.evdarix.dependencyinjection.manager

import com.evdarix.lib.mlkc.dependencies.managers.IFeedsManager
import com.evdarix.lib.mlkc.dependencies.stores.IFeedsStore
import com.evdarix.lib.mlkc.model.feed.KCFeed

import io.reactivex.Maybe
import io.reactivex.Single

open class KCFeedsManager(val feedsStore: IFeedsStore) : IFeedsManager {

    var deeplinkArticleId: String? = null

    private fun findFeedInStore(id: String): Maybe<KCFeed> = feedsStore.getFeedFromId(id)
            ?.let { Maybe.just(it) }
            ?: Maybe.empty()

    /**
     * The store is read when this method is called, not at subscription, unlike getFeedFromId.
     */
    override fun getAllFeeds(sorted: Boolean, includeDisabled: Boolean): Single<List<KCFeed>> = Single.just(feedsStore.getAllFeeds(sorted, !includeDisabled))

    /**
     * Deferred so each subscription re-reads the store. It completes empty when no feed has this
     * id.
     */
    override fun getFeedFromId(id: String): Maybe<KCFeed> = Maybe.defer { findFeedInStore(id) }

    override fun updateDeeplinkArticleMid(articleMid: String?) {
        // A null value clears the stored deeplink article id.
        deeplinkArticleId = articleMid
    }
}
