/*
 * Translates the old PDF reader's statistics callbacks into KSEvent values on a shared
 * PublishSubject. Each callback logs its event name, resolves the issue release from the reader's
 * content path, and puts it under "release" next to one event-specific entry. It then pushes the
 * resulting KSEvent with onNext. The class keeps no state beyond the subject, so callbacks can
 * arrive in any order and each one produces exactly one event.
 */
package com.evdarix.mlks.reader

import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.lib.pdfreader.PdfReader
import com.evdarix.lib.pdfreader.stats.StatsListener
import com.evdarix.mlks.core.events.KSEvent
import io.reactivex.subjects.PublishSubject

class OldReaderStatsListener(val mKSEvents: PublishSubject<KSEvent>) : StatsListener {

    /**
     * Public log tag, the fully qualified class name, shared by every callback.
     */
    val TAG: String = OldReaderStatsListener::class.java.name

    override fun onMoveToPageNumber(pdfReader: PdfReader, pageNumber: Int) {
        Log.i(TAG, "READER_MOVE_TO_PAGE")
        val data = HashMap<String, Any>(2)
        // The release is looked up again on every callback rather than cached, so it follows
        // whatever content path the given reader holds at that moment.
        val release = KCIssueRelease.getReleaseFromContentPath(pdfReader.contentPath)
        data["release"] = release
        data["page"] = pageNumber
        // A PublishSubject only delivers to observers already subscribed, so events emitted before
        // anyone subscribes are not replayed.
        mKSEvents.onNext(KSEvent(KSEvent.Event.READER_MOVE_TO_PAGE, data))
    }

    override fun onOpenArticle(pdfReader: PdfReader, article: Map<String, Any>) {
        Log.i(TAG, "READER_OPEN_ARTICLE")
        val data = HashMap<String, Any>(2)
        val release = KCIssueRelease.getReleaseFromContentPath(pdfReader.contentPath)
        data["release"] = release
        // The article map from the reader is stored as received, by reference, without filtering
        // its keys.
        data["article"] = article
        mKSEvents.onNext(KSEvent(KSEvent.Event.READER_OPEN_ARTICLE, data))
    }

    override fun onOpenHtml5BoxWithResourceName(pdfReader: PdfReader, resourceName: String) {
        Log.i(TAG, "READER_OPEN_HTML5")
        val data = HashMap<String, Any>(2)
        val release = KCIssueRelease.getReleaseFromContentPath(pdfReader.contentPath)
        data["release"] = release
        // Only the resource name is sent, under "zipName", the same key OneReaderListener uses for
        // READER_OPEN_HTML5.
        data["zipName"] = resourceName
        mKSEvents.onNext(KSEvent(KSEvent.Event.READER_OPEN_HTML5, data))
    }

    override fun onOpenLinkBoxWithContentUrl(pdfReader: PdfReader, contentUrl: String) {
        Log.i(TAG, "READER_OPEN_LINK")
        val data = HashMap<String, Any>(2)
        val release = KCIssueRelease.getReleaseFromContentPath(pdfReader.contentPath)
        data["release"] = release
        data["link"] = contentUrl
        mKSEvents.onNext(KSEvent(KSEvent.Event.READER_OPEN_LINK, data))
    }

    override fun onOpenSlideshowBoxWithResourceName(pdfReader: PdfReader, resourceName: String) {
        Log.i(TAG, "READER_OPEN_SLIDESHOW")
        val data = HashMap<String, Any>(2)
        val release = KCIssueRelease.getReleaseFromContentPath(pdfReader.contentPath)
        data["release"] = release
        data["slideshow"] = resourceName
        mKSEvents.onNext(KSEvent(KSEvent.Event.READER_OPEN_SLIDESHOW, data))
    }

    override fun onOpenVideoBoxWithContentUrl(pdfReader: PdfReader, contentUrl: String) {
        Log.i(TAG, "READER_OPEN_VIDEO")
        val data = HashMap<String, Any>(2)
        val release = KCIssueRelease.getReleaseFromContentPath(pdfReader.contentPath)
        data["release"] = release
        data["video"] = contentUrl
        mKSEvents.onNext(KSEvent(KSEvent.Event.READER_OPEN_VIDEO, data))
    }

    override fun onSwipeArticle(pdfReader: PdfReader, article: Map<String, Any>) {
        Log.i(TAG, "READER_SWIPE_ARTICLE")
        val data = HashMap<String, Any>(2)
        val release = KCIssueRelease.getReleaseFromContentPath(pdfReader.contentPath)
        data["release"] = release
        data["article"] = article
        mKSEvents.onNext(KSEvent(KSEvent.Event.READER_SWIPE_ARTICLE, data))
    }

}
