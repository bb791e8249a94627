/*
 * Binds a live Realm list of feed articles to grid cells that use one of two layouts, double or
 * simple, chosen for each position by FeedArticleSpanSizeLookup. Each bind copies the article out
 * of Realm and shows its date text. It builds a title from HTML with a coloured surtitre prefix,
 * and shows a banner for articles that are not free. It also wires a click that opens either the
 * article pager or a web view, depending on the app configuration. Double cells show the picture
 * and the text together; simple cells show only the picture when there is one, and otherwise only
 * the text.
 */
package com.evdarix.mlks.module.feed

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evdarix.lib.mlkc.model.feed.KCFeed
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.module.base.KSWebViewDialogFragment
import com.evdarix.mlks.module.feed.article.KSArticlePagerFragment
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter
import io.realm.RealmResults

class FeedArticleAdapter(
    private val host: Fragment,
    val feed: KCFeed,
    val rootActivity: KSRootActivity,
    data: RealmResults<KCFeedArticle>?
) : RealmRecyclerViewAdapter<KCFeedArticle, FeedArticleViewHolder>(data, true) {

    /**
     * A separate instance from the grid's lookup but with the same rules; getItemViewType depends
     * on it returning 2 for wide cells.
     */
    val spanSizeLookup: FeedArticleSpanSizeLookup = FeedArticleSpanSizeLookup(rootActivity)
    /**
     * Used only for copyFromRealm in onBindViewHolder.
     */
    val realm: Realm = Utils.getRealmInstance()

    /**
     * The ordinals serve as the view-type ints, and onCreateViewHolder maps them back with
     * values()[viewType], so both directions stay consistent if the entries are reordered.
     */
    enum class VIEW_TYPE {
        SIMPLE,
        DOUBLE
    }

    /**
     * True only where the lookup returns 2 columns, that is positions 0, 5, 10 and so on, on a
     * large screen; on other screens no item is double.
     */
    fun isDoubleSpan(position: Int): Boolean =
        spanSizeLookup.getSpanSize(position) == 2


    override fun getItemViewType(position: Int): Int {
        return if (isDoubleSpan(position)) {
            VIEW_TYPE.DOUBLE.ordinal
        } else {
            VIEW_TYPE.SIMPLE.ordinal
        }
    }

    private fun setTextOrHide(text: Spanned?, view: TextView) {
        if (text == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }

    private fun fromHtml(html: String?): Spanned? {
        if (html == null) {
            return null
        }
        // Html.fromHtml with a flags argument exists from API 24; older versions go through
        // HtmlCompat.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * Null gives an empty string instead of null, so description views are filled rather than
     * hidden.
     */
    private fun htmlToPlainText(html: String?): String {
        if (html == null) {
            return ""
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
                .toString()
        }
    }

    override fun onBindViewHolder(holder: FeedArticleViewHolder, position: Int) {
        val dbObject = getItem(position)
        // copyFromRealm returns an unmanaged copy, which the click listener below captures as a
        // snapshot.
        val article = realm.copyFromRealm(dbObject)
        article?.let { _article ->
            val textApp = rootActivity.getAppConfiguration().rssItemDateText(rootActivity, _article)
            holder.getTextApp().text = textApp

            val surtitre =
                rootActivity.getAppConfiguration().rssExtractArticleSurtitre(_article).trim()
                    .replace("\n", "")
            // For example, the surtitre "Sport" with the title "Match" gives a font-tagged "Sport.
            // " followed by "Match"; an empty surtitre leaves just the title.
            val html = (if (surtitre.isNotEmpty())
                "<font color=\"#ed8f17\">$surtitre. </font>"
            else
                surtitre) + (_article.title?.replace("\n", "") ?: "")

            val title = html.trim()


            // title is never null, so setTextOrHide always shows the title view, even when the
            // title is empty.
            setTextOrHide(fromHtml(title), holder.getTextTitle())

            // INVISIBLE rather than GONE keeps the banner's space in the layout for free articles.
            val bannerVisibility = if (_article.isFree) View.INVISIBLE else View.VISIBLE
            holder.getBanner().visibility = bannerVisibility

            holder.itemView.setOnClickListener {

                // With rssOpenWebView off, articles whose feed has a mid open in the article
                // pager; with it on, articles with a rawContentUrl open in a web view; in every
                // other case the click does nothing.
                if (!rootActivity.getAppConfiguration()
                        .rssOpenWebView() && _article.feed?.mid != null
                ) {
                    rootActivity.pushFragmentToBackStack(
                        KSArticlePagerFragment.newInstance(
                            _article.feed!!.mid,
                            _article.mid
                        )
                    )
                } else if (rootActivity.getAppConfiguration()
                        .rssOpenWebView() && _article.rawContentUrl != null
                ) {
                    rootActivity.pushFragmentToBackStack(
                        KSWebViewDialogFragment.newInstance(
                            _article.rawContentUrl,
                            _article.title ?: rootActivity.getString(R.string.ks_news_title)
                        )
                    )
                }
            }

            val isDoubleSpan = isDoubleSpan(position)

            if (isDoubleSpan) {
                holder.getTextDescription1()?.visibility = View.VISIBLE
                holder.getTextDescription2()?.visibility = View.VISIBLE
                // Made visible first, then hidden again below when there is no image URL.
                holder.getPicture().visibility = View.VISIBLE
                if (_article.rawImageUrl != null) {
                    holder.getPicture().visibility = View.VISIBLE
                    Glide.with(host).asBitmap().load(_article.rawImageUrl)
                        .into(holder.getPicture())
                } else {
                    holder.getPicture().visibility = View.GONE
                }
                // An abstract that is empty once newlines are removed hides the first description;
                // the second always receives the content text, even when that text is empty.
                if ((_article.abs?.replace("\n", "") ?: "") == "") {
                    holder.getTextDescription1()?.visibility = View.GONE
                } else {
                    holder.getTextDescription1()?.visibility = View.VISIBLE
                    holder.getTextDescription1()?.text = htmlToPlainText(_article.abs)
                }
                holder.getTextDescription2()?.text =
                    htmlToPlainText(_article.content?.replace("\n", ""))
            } else {
                // Simple cells with an image show only the picture, and cells without one show
                // only the text.
                if (_article.rawImageUrl != null) {
                    holder.getTextDescription1()?.visibility = View.GONE
                    holder.getTextDescription2()?.visibility = View.GONE
                    holder.getPicture().visibility = View.VISIBLE
                    Glide.with(host).asBitmap().load(_article.rawImageUrl)
                        .into(holder.getPicture())
                } else {
                    holder.getTextDescription1()?.visibility = View.VISIBLE
                    holder.getTextDescription2()?.visibility = View.VISIBLE
                    holder.getPicture().visibility = View.GONE

                    if ((_article.abs?.replace("\n", "") ?: "") == "") {
                        holder.getTextDescription1()?.visibility = View.GONE
                    } else {
                        holder.getTextDescription1()?.visibility = View.VISIBLE
                        holder.getTextDescription1()?.text = htmlToPlainText(_article.abs)
                    }
                    holder.getTextDescription2()?.text =
                        htmlToPlainText(_article.content?.replace("\n", ""))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedArticleViewHolder {
        val tintConfig: KSConfiguration = rootActivity.getAppConfiguration()
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, and values() turns it back into the
        // enum.
        val layout: View = when (VIEW_TYPE.values()[viewType]) {
            VIEW_TYPE.DOUBLE -> {
                inflater.inflate(R.layout.feed_item_article_double, parent, false)
            }
            VIEW_TYPE.SIMPLE -> {
                inflater.inflate(R.layout.feed_item_article_simple, parent, false)
            }
        }
        return FeedArticleViewHolder(tintConfig, layout)
    }
}
