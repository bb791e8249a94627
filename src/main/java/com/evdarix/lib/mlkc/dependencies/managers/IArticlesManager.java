package com.evdarix.lib.mlkc.dependencies.managers;

import com.evdarix.lib.mlkc.model.feed.KCFeedArticle;

import io.reactivex.Maybe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provide function to interact with Articles coming from Feed or not.
 *
 */
public interface IArticlesManager extends IManager {

    /**
     * Retrieve the article for the given id.
     *
     @param articleId id of the article to retrieve.
     @return the received article if exists.
    */
    @NotNull
    Maybe<KCFeedArticle> getArticleFromId(@NotNull String articleId);


    /**
     * Retrieve the article for the given title.
     *
     @param articleTitle title of the article to retrieve.
     @return the received article if exists.
    */
    @Nullable
    KCFeedArticle getArticleFromTitle(@NotNull String articleTitle);

    /**
     * Load an article from a web link.
     *
     @param articleLink distant link of the article.
     @return the id of the loaded article.
    */
    @NotNull Maybe<String/* ArticleId */> loadArticle(@NotNull String articleLink);

}
