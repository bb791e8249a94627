/*
 * Streams a zip over a URL connection and counts the bytes as they are read to turn them into a
 * percentage. It unpacks the zip entry by entry into contentPath, then writes that path into the
 * stored release. The companion's progress map and changes subject are shared by every instance.
 * progress acts as the guard that allows one download per release. Each start, percentage change
 * and end pushes the release id to changes, so observers can re-read progress.
 */
package com.evdarix.lib.mlkc.operations.standard

import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.networking.v4.api.client.APIV4RestClient
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.File
import java.io.FilterInputStream
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream

/**
 * Downloads a release from the publisher's host (its url, a zip of the release folder) into the
 * folder the readers open (the README's release layout), then gives the release that content
 * path, which makes its issue AVAILABLE. While it runs, progress holds its percentage.
 */
class KCDownloadReleaseOperation(kcContext: KCContext, release: KCIssueRelease) : KCBaseOperation() {

    /**
     * These values are read from the managed release at construction, so the background work never
     * touches that Realm object.
     */
    private val releaseId: String = release.objectId
    /**
     * release.url is resolved against the API base URL: a relative path is joined to the base, and
     * an absolute URL replaces it.
     */
    private val url = URL(APIV4RestClient.retrofit.baseUrl().toUrl(), release.url)
    private val contentPath = File(kcContext.androidContext.getExternalFilesDir(null), "downloadedIssues/issue" + release.parentIssue.mid)

    /**
     * Runs in the background; a release already downloading is left to that download.
     */
    fun start() {
        // putIfAbsent returns the existing value when the release is already downloading, so a
        // second start returns without work. The 0 marks the new download as started.
        if (progress.putIfAbsent(releaseId, 0) != null) return
        changes.onNext(releaseId)
        Completable.fromAction { download() }
            .doFinally {
                // doFinally runs on success and on error alike, so a failed release can be started
                // again.
                progress.remove(releaseId)
                changes.onNext(releaseId)
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Log.e(TAG, "Download of $url failed: ${it.message}") })
    }

    private fun download() {
        // The folder is named after the parent issue's mid, so releases of one issue share it and
        // each download replaces what was there.
        contentPath.deleteRecursively()
        val connection = url.openConnection()
        // This is -1 when the server sends no length, and then no percentage is reported.
        val length = connection.contentLengthLong
        val counting = object : FilterInputStream(connection.getInputStream()) {
            var count = 0L

            override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also {
                if (it > 0 && length > 0) {
                    count += it
                    // count is a Long, so multiplying by 100 cannot overflow. For example,
                    // 2,500,000 of 10,000,000 bytes gives 25.
                    report((count * 100 / length).toInt())
                }
            }
        }
        ZipInputStream(counting).use { zip ->
            generateSequence { zip.nextEntry }.filter { !it.isDirectory }.forEach { entry ->
                val file = File(contentPath, entry.name)
                // Parent folders are made for each file, because directory entries are skipped and
                // a zip need not contain them.
                file.parentFile?.mkdirs()
                // copyTo reads only the current entry and stops at its end.
                file.outputStream().use { zip.copyTo(it) }
            }
        }
        // The release gets its contentPath only after every entry has been unpacked without an
        // exception.
        Utils.getRealmInstance().use { realm ->
            realm.executeTransaction {
                // The release is looked up again by id in this thread's Realm; if it was deleted
                // in the meantime, the null checks skip it.
                val release = it.where(KCIssueRelease::class.java).equalTo("objectId", releaseId).findFirst()
                release?.contentPath = contentPath.path
                release?.parentIssue?.let(KCIssue::computeStatus)
            }
        }
    }

    private fun report(percent: Int) {
        // put returns the previous percentage, so changes fires once per whole percent, not once
        // per buffer read.
        if (progress.put(releaseId, percent) != percent) changes.onNext(releaseId)
    }

    companion object {
        private const val TAG = "KCDownloadReleaseOperation"

        /**
         * The percentage downloaded of each release downloading, by object id.
         */
        @JvmField
        val progress = ConcurrentHashMap<String, Int>()

        /**
         * The object id of a release whose download started, moved or ended.
         */
        @JvmField
        val changes: Subject<String> = PublishSubject.create<String>().toSerialized()
    }
}
