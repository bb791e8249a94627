/*
 * Exposes one article entry from a Summary's parsed plist as typed properties, found by its mid
 * key under "articles". Each getter reads summary.data again through articleData, so values follow
 * the Summary's current data and are not copied. An entry for mid must exist, because articleData
 * casts the lookup to a non-null map. The init block resolves the article's href against the
 * summary directory into a file URI once, during construction.
 */
package com.evdarix.reader.summary

import android.net.Uri
import java.io.File
import java.io.Serializable
import org.apache.commons.io.FilenameUtils

class Article (private val summary: Summary, val mid: String) : Serializable{

    private val articleData: Map<*, *>
        get() {
            val articles = summary.data?.get("articles")?.let { it as Map<*, *> }
            return articles?.get(mid) as Map<*, *>
        }

    private val pages: Array<Int>
        get() {
            // The entry must have a pages list, or the non-null assertion throws.
            val pagesList = articleData["pages"] as List<Int>?
            return pagesList!!.toTypedArray()
        }

    private val thumbnail: String?
        get() = articleData["thumbnail"] as String?

    val abbrev: String?
        get() = articleData["abbrev"] as String?

    val firstPageNumber: Int
        get() {
            val pages = this.pages
            // An empty pages list gives -1, which Summary treats as having no page.
            return if (pages.isEmpty()) -1 else pages[0]
        }

    val lastPageNumber: Int
        get() {
            val pages = this.pages
            return if (pages.isEmpty()) -1 else pages[pages.size - 1]
        }

    val readingTime: Int?
        get() = articleData["readingTime"] as Int?

    val title: String?
        get() = articleData["title"] as String?

    val rubric: String?
        get() = articleData["rubric"] as String?

    val summaryLayout: String?
        get() = articleData["summaryLayout"] as String?

    val uri: Uri

    init {
        val contentPath = summary.uri.path
        var articlePath = ""
        // Without an href, the path is the summary directory itself.
        if (articleData.containsKey("href")) {
            articlePath = articleData["href"] as String
        }
        uri = Uri.parse("file://" + FilenameUtils.normalize(File(contentPath, articlePath).absolutePath))
    }

    val thumbnailPath: String?
        get() {
            var thumbnailPath: String? = this.thumbnail
            // A null or empty thumbnail gives null. Otherwise it is joined to the summary path and
            // normalized like the article URI, but without a file scheme.
            if (thumbnailPath != null && thumbnailPath.isNotEmpty()) {
                thumbnailPath = FilenameUtils.normalize(String.format("%s/%s", summary.uri.path, thumbnailPath))
            } else {
                thumbnailPath = null
            }
            return thumbnailPath
        }
}
