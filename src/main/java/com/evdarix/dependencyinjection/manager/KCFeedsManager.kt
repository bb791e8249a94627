package com.evdarix.dependencyinjection.manager

import android.util.Xml
import com.evdarix.lib.mlkc.dependencies.managers.IFeedsManager
import com.evdarix.lib.mlkc.dependencies.stores.IFeedsStore
import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle

import io.reactivex.Maybe
import io.reactivex.Single
import org.json.JSONArray
import org.xmlpull.v1.XmlPullParser
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The feeds: with refresh, read from the publisher's feed list (feedsUrl, a JSON array of mid,
 * title, position, disabled and the url of the feed's RSS document) and stored with the articles
 * of the enabled feeds.
 */
open class KCFeedsManager(val feedsStore: IFeedsStore, private val feedsUrl: String? = null) : IFeedsManager {

    var deeplinkArticleId: String? = null

    private fun findFeedInStore(id: String): Maybe<KCFeed> = feedsStore.getFeedFromId(id)
            ?.let { Maybe.just(it) }
            ?: Maybe.empty()

    /**
     * The store is read at subscription, after the refresh; the feeds come sorted by position.
     */
    override fun getAllFeeds(refresh: Boolean, includeDisabled: Boolean): Single<List<KCFeed>> = Single.fromCallable {
        if (refresh && feedsUrl != null) {
            refreshFeeds(URL(feedsUrl))
        }
        feedsStore.getAllFeeds(true, !includeDisabled)
    }

    /**
     * Deferred so each subscription re-reads the store. It completes empty when no feed has this
     * id.
     */
    override fun getFeedFromId(id: String): Maybe<KCFeed> = Maybe.defer { findFeedInStore(id) }

    override fun updateDeeplinkArticleMid(articleMid: String?) {
        // A null value clears the stored deeplink article id.
        deeplinkArticleId = articleMid
    }

    private fun refreshFeeds(listUrl: URL) {
        val list = JSONArray(listUrl.readText())
        val feeds = ArrayList<KCFeed>()
        val articles = ArrayList<KCFeedArticle>()
        for (i in 0 until list.length()) {
            val json = list.getJSONObject(i)
            val feed = KCFeed().apply {
                mid = json.getString("mid")
                title = json.optString("title")
                position = json.optInt("position")
                disabled = json.optBoolean("disabled")
            }
            feeds.add(feed)
            if (!feed.disabled) {
                articles.addAll(readArticles(feed, URL(listUrl, json.getString("url"))))
            }
        }
        feedsStore.saveFeeds(feeds, articles)
    }

    /**
     * The items of an RSS document: guid, title, link, description, content:encoded, pubDate, an
     * image enclosure and kiosk:free (false for subscribers' articles). Relative URLs are on the
     * document's host.
     */
    private fun readArticles(feed: KCFeed, url: URL): List<KCFeedArticle> = url.openStream().use { stream ->
        val parser = Xml.newPullParser()
        parser.setInput(stream, null)
        val dates = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
        val articles = ArrayList<KCFeedArticle>()
        var article: KCFeedArticle? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            val item = article
            when {
                parser.eventType == XmlPullParser.END_TAG && parser.name == "item" -> article = null
                parser.eventType != XmlPullParser.START_TAG -> Unit
                parser.name == "item" -> article = KCFeedArticle().also { it.feed = feed; it.isFree = true; articles.add(it) }
                item == null -> Unit
                parser.name == "guid" -> item.mid = parser.nextText().trim()
                parser.name == "title" -> item.title = parser.nextText()
                parser.name == "link" -> item.rawContentUrl = URL(url, parser.nextText().trim()).toString()
                parser.name == "description" -> item.abs = parser.nextText()
                parser.name == "encoded" -> item.content = parser.nextText()
                parser.name == "pubDate" -> item.date = dates.parse(parser.nextText().trim())
                parser.name == "enclosure" -> item.rawImageUrl = URL(url, parser.getAttributeValue(null, "url")).toString()
                parser.name == "free" -> item.isFree = parser.nextText().trim() != "false"
            }
        }
        articles
    }
}
