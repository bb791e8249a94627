/*
 * Builds the HTML page for a news article and gives the actions behind its sign-in and subscribe
 * buttons; a subclass can override any of the three.
 */
package com.evdarix.mlks.config

import android.text.TextUtils
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSRootActivity

/**
 * How a news article shows: the page made for it, and what its sign-in and subscribe buttons do
 * (null: the account screen, and the subscribe page in place of the article).
 */
open class ArticleFeedConfiguration(protected val configuration: KSConfiguration) {

    /**
     * Title, date, image and content; a subscribers' article ends with the sign-in and subscribe
     * buttons, which call the page's "app" bridge.
     */
    open fun getArticleHtml(activity: KSRootActivity, article: KCFeedArticle): String {
        // No image URL gives no img tag at all.
        val image = article.rawImageUrl?.let { "<img src=\"$it\" style=\"width:100%\"/>" }.orEmpty()
        // A free article ends without the buttons; the button labels come from the activity's
        // strings.
        val buttons = if (article.isFree) "" else
            "<p><button onclick=\"app.clickConnection()\">${activity.getString(R.string.ks_rss_sign_in)}</button> " +
                "<button onclick=\"app.clickSubscribe()\">${activity.getString(R.string.ks_rss_subscribe)}</button></p>"
        // The title is HTML-encoded before it goes in the h1. The date line comes from
        // KSConfiguration.rssItemDateText, and the body is content, else abs, else empty.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>" +
            "<h1>${TextUtils.htmlEncode(article.title.orEmpty())}</h1><p>${configuration.rssItemDateText(activity, article)}</p>" +
            image + (article.content ?: article.abs.orEmpty()) + buttons + "</body></html>"
    }

    open fun onSignInClickListener(activity: KSRootActivity): (() -> Unit)? = null

    open fun onSignUpClickListener(activity: KSRootActivity): (() -> Unit)? = null
}
