/*
 * Bridges the OneReader activity's ReaderListener callbacks to the app. It stores the last read
 * page per issue, builds the plain text handed to text-to-play from web articles, shares article
 * links, and reports reading activity as KSEvent values on a PublishSubject. Page, article and
 * enrichment callbacks are routed to emit helpers, which put the constructor's issueRelease and
 * one payload entry into a two-entry map. Article payloads come from buildArticleMap, which looks
 * the article up in XmlPdfReaderDataSource, and the event-level keys match those of
 * OldReaderStatsListener.
 */
package com.evdarix.mlks.reader

import android.content.Context
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.core.text.HtmlCompat
import co.belrovel.onereader.data.article.ArticleWeb
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.article.TextToPlayState
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.ExternalLinkBox
import co.belrovel.onereader.data.product.HTMLBox
import co.belrovel.onereader.data.product.InternalVideoBox
import co.belrovel.onereader.data.product.SlideShowBox
import co.belrovel.onereader.data.session.ReaderListener
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.repository.BaseListener
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.mlks.core.events.KSEvent
import com.evdarix.reader.XmlPdfReaderDataSource
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.nio.charset.Charset
import org.apache.commons.io.FileUtils

class OneReaderListener(val context: Context,
                        val productRepo: XmlPdfReaderDataSource,
                        val issue: KCIssue,
                        val issueRelease: KCIssueRelease,
                        val ksEvent: PublishSubject<KSEvent>): ReaderListener {

    private val tag: String = OneReaderListener::class.java.name

    override fun onIssueRead() {
    }

    /**
     * Saves the page before emitting the move event; stillOpening is ignored, so pages reported
     * while the issue is still opening are both stored and emitted.
     */
    override fun onIssuePageRead(page: Int, stillOpening: Boolean) {
        savePageNumber(page)
        onMoveToPageNumber(page)
    }

    private fun savePageNumber(page: Int) {
        // One int per issue, keyed by issue.mid, so each new page overwrites the previous one;
        // apply writes asynchronously and reports no failure.
        val prefs = context.getSharedPreferences("prefs_reader_pages", Context.MODE_PRIVATE)
        val mPrefsEditor = prefs.edit()
        mPrefsEditor.putInt(issue.mid, page)
        mPrefsEditor.apply()
    }

    override fun onTextToPlayStateChanged(article: IArticle, state: TextToPlayState) {
        super.onTextToPlayStateChanged(article, state)
    }

    override fun getTextToPlay(article: IArticle): String {
        super.getTextToPlay(article)
        if (article is ArticleWeb) {
            val path = Uri.parse(article.url).path
            // The web article's URL is treated as a local file URI: only its path is read from
            // disk, using the platform default charset.
            var content = FileUtils.readFileToString(File(path), Charset.defaultCharset())
            // Drop the <head> section before converting the HTML to plain text
            val startHead = content.indexOf("<head>")
            // Adding the 7 characters of "</head>" points past the closing tag, and a missing tag
            // gives -1 + 7 = 6, which the check below rejects. Example: for
            // "<html><head>x</head><body>hi</body>", startHead is 6 and endHead is 13 + 7 = 20,
            // leaving "<html><body>hi</body>".
            val endHead = content.indexOf("</head>") + 7
            // HTML without a head section is converted as it is.
            if (startHead >= 0 && endHead >= 7) {
                content = String.format("%s%s",
                        content.substring(0, startHead),
                        content.substring(endHead)
                )
            }
            // Runs of newlines, carriage returns and tabs are deleted outright rather than turned
            // into spaces, so the result is one continuous line.
            return HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace(Regex("[\\n\\r\\t]+"), "")
        }
        // Any article type other than ArticleWeb has no text to play.
        return ""
    }

    override fun shouldOpenArticle(activity: OneReaderActivity, article: IArticle): Boolean {
        return super.shouldOpenArticle(activity, article)
    }

    override fun onArticleChange(article: IArticle) {
        super.onArticleChange(article)
        emitSwipeArticle(buildArticleMap(article))
    }

    override fun onEnrichmentClicked(box: Box) {
        super.onEnrichmentClicked(box)
        // Other box types emit nothing, and a slideshow is reported only when its title is
        // non-null, with the title used as the resource name.
        if (box is ExternalLinkBox) {
            emitOpenLink(box.url)
        } else if (box is InternalVideoBox) {
            emitOpenVideo(box.videoUri.toString())
        } else if (box is HTMLBox) {
            emitOpenHtml5(File(box.htmlZipFilePath).name)
        } else if (box is SlideShowBox) {
            box.title?.run { onOpenSlideshowBoxWithResourceName(this) }
        }
    }

    override fun onMiniSummaryOpened() {
        super.onMiniSummaryOpened()
    }

    override fun onSummaryOpened(show: Boolean) {
        super.onSummaryOpened(show)
    }

    override fun onCloseButtonClickListener() {

    }

    override fun onShareClicked(article: IArticle) {
        super.onShareClicked(article)

        val evdarixArticle = productRepo.getEvdarixArticle(article)

        var domain = productRepo.readerSettings.shareUrl
        // A single trailing slash is removed so that the joined share URL has no double slash
        // before "share".
        if (domain?.endsWith("/") == true) {
            domain = domain.substring(0, domain.length -1)
        }

        // The URL combines the issue mid with the mid of the matching evdarix article from the
        // repository.
        val articleSharedUrl = "$domain/share/article/${issue.mid}/${evdarixArticle?.mid}"
        ShareCompat.IntentBuilder(context)
                .setType("text/plain")
                .setText(articleSharedUrl)
                .startChooser()
    }

    override fun onArticlesOpened(article: IArticle) {
        super.onArticlesOpened(article)
        emitOpenArticle(buildArticleMap(article))
    }

    override fun onArticleBookMarkClicked(article: IArticle, bookMarked: Boolean, baseListener: BaseListener<Boolean>) {
        super.onArticleBookMarkClicked(article, bookMarked, baseListener)
    }

    /**
     * Returns an empty map when the article has no evdarix counterpart.
     */
    private fun buildArticleMap(article: IArticle): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        productRepo.getEvdarixArticle(article)?.let {
            map["mid"] = it.mid
            map["title"] = it.title
            map["rubric"] = it.rubric

            val pageNumbers = arrayListOf<Int>()
            // Inclusive range: first page 3 and last page 5 give [3, 4, 5], and a last page below
            // the first gives an empty list.
            for (i in it.firstPageNumber..it.lastPageNumber) {
                pageNumbers.add(i)
            }
            map["pageNumbers"] = pageNumbers
        }
        return map
    }

    private fun emitOpenArticle(article: Map<String, Any?>) {
        Log.i(tag, "READER_OPEN_ARTICLE")
        val data = HashMap<String, Any>(2)
        // Unlike the old stats listener, the release comes from the constructor and is not derived
        // for each event.
        data["release"] = issueRelease
        data["article"] = article
        ksEvent.onNext(KSEvent(KSEvent.Event.READER_OPEN_ARTICLE, data))
    }

    private fun emitSwipeArticle(article: Map<String, Any?>) {
        Log.i(tag, "READER_SWIPE_ARTICLE")
        val data = HashMap<String, Any>(2)
        data["release"] = issueRelease
        data["article"] = article
        ksEvent.onNext(KSEvent(KSEvent.Event.READER_SWIPE_ARTICLE, data))
    }

    /**
     * Public, unlike the other emitters, and also reached from onIssuePageRead after the page has
     * been saved.
     */
    fun onMoveToPageNumber(page: Int) {
        Log.i(tag, "READER_MOVE_TO_PAGE")
        val data = HashMap<String, Any>(2)
        data["release"] = issueRelease
        data["page"] = page
        ksEvent.onNext(KSEvent(KSEvent.Event.READER_MOVE_TO_PAGE, data))
    }

    private fun emitOpenHtml5(zipName: String) {
        Log.i(tag, "READER_OPEN_HTML5")
        val data = HashMap<String, Any>(2)
        data["release"] = issueRelease
        data["zipName"] = zipName
        ksEvent.onNext(KSEvent(KSEvent.Event.READER_OPEN_HTML5, data))
    }

    private fun emitOpenLink(link: String) {
        Log.i(tag, "READER_OPEN_LINK")
        val data = HashMap<String, Any>(2)
        data["release"] = issueRelease
        data["link"] = link
        ksEvent.onNext(KSEvent(KSEvent.Event.READER_OPEN_LINK, data))
    }

    private fun emitOpenVideo(video: String) {
        Log.i(tag, "READER_OPEN_VIDEO")
        val data = HashMap<String, Any>(2)
        data["release"] = issueRelease
        data["video"] = video
        ksEvent.onNext(KSEvent(KSEvent.Event.READER_OPEN_VIDEO, data))
    }

    /**
     * Public emitter that onEnrichmentClicked calls with a slideshow box's title.
     */
    fun onOpenSlideshowBoxWithResourceName(resourceName: String) {
        Log.i(tag, "READER_OPEN_SLIDESHOW")
        val data = HashMap<String, Any>(2)
        data["release"] = issueRelease
        data["slideshow"] = resourceName
        ksEvent.onNext(KSEvent(KSEvent.Event.READER_OPEN_SLIDESHOW, data))
    }
}
