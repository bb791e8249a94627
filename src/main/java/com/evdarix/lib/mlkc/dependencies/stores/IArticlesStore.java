/*
 * Synchronous lookup of a feed article by id or by title; both methods return a nullable article.
 */
package com.evdarix.lib.mlkc.dependencies.stores;

import com.evdarix.lib.mlkc.model.feed.KCFeedArticle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IArticlesStore {

    @Nullable KCFeedArticle getArticleFromId(@NotNull String articleId);

    @Nullable KCFeedArticle getArticleFromTitle(@NotNull String articleTitle);
}
