/*
 * Serves articles from the store; for an id not yet stored it calls loadArticle and then reads the
 * store again with the id that call emits. Title lookups go straight to the store.
 */
package com.evdarix.dependencyinjection.manager

import com.evdarix.lib.mlkc.dependencies.managers.IArticlesManager
import com.evdarix.lib.mlkc.dependencies.stores.IArticlesStore
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle

import io.reactivex.Maybe

abstract class KCArticlesManager(val articleStore: IArticlesStore) : IArticlesManager {

    private fun resolveArticle(id: String): Maybe<KCFeedArticle> = articleStore.getArticleFromId(id)?.let { Maybe.just(it) }
            ?: loadArticle(id).flatMap { findArticleInStore(it) }

    private fun findArticleInStore(id: String): Maybe<KCFeedArticle> = articleStore.getArticleFromId(id)?.let { Maybe.just(it) }
            ?: Maybe.empty()

    /**
     * Deferred so that the store is checked on each subscription rather than when the Maybe is
     * built. The result is empty if the article is still missing after loading.
     */
    override fun getArticleFromId(id: String): Maybe<KCFeedArticle> = Maybe.defer { resolveArticle(id) }

    override fun getArticleFromTitle(title: String): KCFeedArticle? = articleStore.getArticleFromTitle(title)
}
