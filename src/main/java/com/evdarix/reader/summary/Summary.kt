/*
 * Loads a product's summary plist and builds in-memory indexes of its articles by page and by
 * rubric. The constructor reads summary/summary.plist under the product path and creates an
 * Article for each item in sections.toc.items whose collection is "articles". It then calls
 * indexRubrics, which groups articles into rubrics and, when a parser is given, maps pages to
 * rubric indexes. Articles read their fields back through this object's data and uri, so data is
 * assigned before any Article is built. Parse and I/O errors are logged, not thrown.
 */
package com.evdarix.reader.summary

import android.net.Uri
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import co.belrovel.onereader.data.product.Box
import com.evdarix.foundation.Product
import com.evdarix.reader.Page
import com.evdarix.reader.XmlPdfMaterialParser
import com.evdarix.reader.boxes.xmlwise.Plist
import com.evdarix.reader.boxes.xmlwise.XmlParseException
import java.io.File
import java.io.IOException

class Summary(private val mProduct: Product, private val parser: XmlPdfMaterialParser?) {

    val articles: MutableList<Article>
    /**
     * Maps a page number to the articles that start on it. The constructor only creates empty
     * lists here, and indexRubrics fills them.
     */
    private val articlesByPage: SparseArray<MutableList<Article>>
    /**
     * Maps a first page to the index of the first article that starts there; later articles on the
     * same page do not overwrite it.
     */
    private val articleIndexByPage: SparseIntArray
    /**
     * Maps an article index to its first page minus one. For example, an article starting on page
     * 5 maps to 4, and one with no pages maps to -2.
     */
    private val pageIndexByArticle: SparseIntArray
    val articlesByRubricIndex: MutableList<MutableList<Article>>
    /**
     * Holds the first page of each rubric group, in the same order as articlesByRubricIndex.
     */
    private val rubricFirstPages: MutableList<Int>
    /**
     * Maps a page key to a rubric index; it is filled only when a parser is present.
     */
    private val rubricIndexByPage: SparseIntArray

    /**
     * The uri is rebuilt from the product path on each access; Article joins hrefs and thumbnails
     * onto its path.
     */
    val uri: Uri
        get() = Uri.parse(mProduct.uri.path + "/summary")

    var data: Map<String, Any>? = null

    init {
        articles = ArrayList()
        articlesByPage = SparseArray()
        articleIndexByPage = SparseIntArray()
        pageIndexByArticle = SparseIntArray()
        articlesByRubricIndex = ArrayList()
        rubricFirstPages = ArrayList()
        rubricIndexByPage = SparseIntArray()

        try {
            // The unchecked cast assumes the plist root is a dictionary.
            data = Plist.load((mProduct.uri.path + "/summary/summary.plist")) as Map<String, Any>
            if (data != null) {
                val contentSections = (data?.get("sections") as Map<*, *>?)?.get("toc")?.let { it as Map<*, *> }
                val items = contentSections?.get("items") as ArrayList<*>?
                if (items != null) {
                    for (d in items) {
                        if (d is Map<*, *> && "articles" == d["collection"]) {
                            // An item without a string name gets an empty mid, and Article then
                            // uses that empty mid as its lookup key.
                            val mid = if (d.containsKey("name") && d["name"] is String) d["name"] as String else ""
                            val a = Article(this, mid)
                            articles.add(a)
                            val index = articles.size - 1
                            if (articlesByPage.indexOfKey(a.firstPageNumber) < 0) {
                                articlesByPage.put(a.firstPageNumber, ArrayList())
                            }
                            if (articleIndexByPage.indexOfKey(a.firstPageNumber) < 0) {
                                articleIndexByPage.put(a.firstPageNumber, index)
                            }
                            pageIndexByArticle.put(index, a.firstPageNumber - 1)
                        }
                    }
                }

                // This runs after every article has been created, because indexRubrics walks the
                // full articles list in order.
                this.indexRubrics()
            }
        } catch (e: XmlParseException) {
            e.message?.let { Log.e(TAG, it) }
        } catch (e: IOException) {
            e.message?.let { Log.e(TAG, it) }
        }

    }

    /**
     * Walks the articles in order. It trims each rubric name, with a missing or empty name
     * becoming "-", and adds each article with a page to articlesByPage under its first page. It
     * then assigns the article to a rubric group, and each call appends to the existing indexes.
     */
    fun indexRubrics() {

        val rubrics = ArrayList<String>()
        var rubric: String
        var lastFirstPage = -1
        var firstPage: Int

        for (a in this.articles) {

            val seq = a.rubric
            if (seq != null && seq.isNotEmpty()) {
                // trim characters <= ' ' from both ends
                var length = seq.length - 1
                var i = 0
                var startFound = false

                while (i <= length) {
                    val ch = seq[if (!startFound) i else length]
                    val whitespace = ch <= ' '
                    if (!startFound) {
                        if (!whitespace) {
                            startFound = true
                        } else {
                            ++i
                        }
                    } else {
                        if (!whitespace) {
                            break
                        }
                        --length
                    }
                }
                rubric = seq.subSequence(i, length + 1).toString()
            } else {
                rubric = "-"
            }

            firstPage = a.firstPageNumber
            if (firstPage != -1) {
                if (articlesByPage.indexOfKey(firstPage) < 0) {
                    articlesByPage.put(firstPage, ArrayList())
                }
                articlesByPage[firstPage].add(a)
            }

            // A group starts for the first article that has a page, or when the name differs from
            // the last group's name and the first page differs from that group's first page. For
            // example, A on page 1, A on page 3, B on page 5 and C on page 5 give groups [A, A]
            // and [B, C].
            if (rubrics.size == 0 || rubrics[rubrics.size - 1] != rubric && lastFirstPage != firstPage) {
                if (firstPage != -1) {
                    rubrics.add(rubric)
                    articlesByRubricIndex.add(ArrayList())
                    rubricFirstPages.add(firstPage)
                    lastFirstPage = firstPage
                }
            }
            // An article without a page still joins the current group, but it never starts one. An
            // article that comes before any group exists is left out of every group.
            articlesByRubricIndex.lastOrNull()?.add(a)
        }

        // The loop writes keys 1 to pageCount-1, so key 0 is never set. For example, with 4 pages
        // and rubric first pages [1, 3], keys 1 and 2 map to 0 and key 3 maps to 1. The index is
        // clamped to at least 0.
        parser?.let {
            val pageCount = it.mPages.size
            val rubricCount = rubricFirstPages.size
            var page = 1
            var rubricIndex = -1
            while (page++ < pageCount) {
                if (rubricIndex < rubricCount - 1 && rubricFirstPages[rubricIndex + 1] == page - 1) {
                    ++rubricIndex
                }
                rubricIndexByPage.put(page - 1, Math.max(0, rubricIndex))
            }
        }
    }

    fun getArticle(box: Box): Article? {
        "article" == box.type.name
        return null
    }

    fun hasArticles(): Boolean {
        return articles.size > 0
    }

    /**
     * This is a linear search that returns the first article with a matching mid; later duplicates
     * are never returned.
     */
    fun getArticle(mid: String): Article? {
        for (a in articles) {
            if (a.mid == mid) {
                return a
            } else {
                continue
            }
        }
        return null
    }

    fun getArticles(page: Page): List<Article> {
        // The page id is used as the page-number key.
        return getArticles(page.id)
    }

    fun getArticles(pageNumber: Int): List<Article> {
        // A page that no article starts on gives an empty list, not null.
        return articlesByPage[pageNumber] ?: emptyList()
    }

    /**
     * Returns the position of the first group that contains the article, or -1. Because Article
     * does not override equals, the match is by identity.
     */
    fun getRubricIndexForArticle(a: Article): Int {
        var i = 0
        for (rubric in articlesByRubricIndex) {
            if (rubric.contains(a)) {
                return i
            }
            i++
        }
        return -1
    }

    companion object {
        val TAG = Summary::class.java.simpleName

        /**
         * Checks only that the plist file exists, without parsing it, and logs the absolute path
         * it checked.
         */
        fun isProductWithSummary(p: Product): Boolean {
            val summaryPlist = File(p.uri.path + "/summary/summary.plist")
            Log.i(TAG, summaryPlist.absolutePath)
            return summaryPlist.exists()
        }
    }
}
