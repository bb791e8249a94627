/*
 * Reads and writes feeds through Realm, opening a fresh instance from Utils.getRealmInstance on
 * each call. Both readers copy their results out as unmanaged objects before closing that
 * instance, so callers can keep them afterwards. The writer upserts feeds and then articles in one
 * transaction.
 */
package com.evdarix.lib.mlkc.dependencies.stores

import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.lib.mlkc.utilities.Utils
import io.realm.RealmQuery
import io.realm.Sort

open class KCFeedsStore : IFeedsStore {

    override fun getAllFeeds(sorted: Boolean, onlyEnabled: Boolean): List<KCFeed> {
        val realm = Utils.getRealmInstance()
        var queryBuilder: RealmQuery<KCFeed> =
            realm.where(KCFeed::class.java)
        if (sorted) {
            // Ascending position order is applied only when asked; otherwise Realm's own result
            // order is returned.
            queryBuilder = queryBuilder.sort("position", Sort.ASCENDING)
        }
        if (onlyEnabled) {
            queryBuilder = queryBuilder.equalTo("disabled", false)
        }
        val results = queryBuilder.findAll()
        // The copy must be made before close, because managed results stop being usable once their
        // Realm is closed.
        val unmanagedResults = results?.let { realm.copyFromRealm(it) } ?: emptyList()
        realm.close()
        return unmanagedResults
    }

    override fun getFeedFromId(id: String): KCFeed? {
        val realm = Utils.getRealmInstance()
        val feed = realm.where(KCFeed::class.java)
            .equalTo("mid", id)
            .findFirst()
        // A missing mid gives null and skips the copy.
        val unmanagedFeed = feed?.let { realm.copyFromRealm(it) }
        realm.close()
        return unmanagedFeed
    }

    override fun saveFeeds(feeds: List<KCFeed>, articles: List<KCFeedArticle>) {
        // use closes the Realm even if the transaction throws, and a throwing transaction is
        // rolled back.
        Utils.getRealmInstance().use { realm ->
            realm.executeTransaction {
                it.copyToRealmOrUpdate(feeds)
                it.copyToRealmOrUpdate(articles)
            }
        }
    }
}
