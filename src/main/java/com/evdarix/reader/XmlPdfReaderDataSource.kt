/*
 * Adapts a release folder on disk to the ProductRepository interface that the reader uses. init
 * opens the release, keeps the first product in its manifest, SAX-parses that product's
 * material.xml into XmlPdfMaterialParser and, when the product has one, builds a Summary from the
 * parsed material. The other methods answer from that shared state, calling their listeners
 * synchronously, and turn failed page lookups into ReaderError callbacks. Page boxes come from
 * BoxesParser, which hands each generic box back to migrateBox to become a typed box built from
 * its content value.
 */
package com.evdarix.reader

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.net.toFile
import co.belrovel.onereader.data.article.ArticleImage
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.data.article.ArticleIssue
import co.belrovel.onereader.data.article.ArticleWeb
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.data.error.ReaderErrorType
import co.belrovel.onereader.data.product.ArticleBox
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.BoxType
import co.belrovel.onereader.data.product.ExternalLinkBox
import co.belrovel.onereader.data.product.HTMLBox
import co.belrovel.onereader.data.product.InternalLinkBox
import co.belrovel.onereader.data.product.InternalVideoBox
import co.belrovel.onereader.data.product.MailLinkBox
import co.belrovel.onereader.data.product.PageDirection
import co.belrovel.onereader.data.product.SlideShowBox
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.repository.ProductRepository
import com.evdarix.foundation.Foundation
import com.evdarix.foundation.FoundationContext
import com.evdarix.foundation.Product
import com.evdarix.foundation.Release
import com.evdarix.reader.boxes.BoxesParser
import com.evdarix.reader.boxes.SlideShowListParser
import com.evdarix.reader.summary.Article
import com.evdarix.reader.summary.Summary
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URLDecoder
import java.util.Calendar
import javax.xml.parsers.SAXParser
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource
import org.xml.sax.XMLReader

class XmlPdfReaderDataSource(val readerSettings: ReaderSettings) : ProductRepository {

    private val tag = this::class.java.name
    lateinit var materialParser: XmlPdfMaterialParser
    lateinit var product: Product
    /**
     * Stays null unless init finds a product with a summary; getAllArticles then reports an empty
     * list and getEvdarixArticle returns null.
     */
    private var summary: Summary? = null


    override fun getProduct(
        onSuccessListener: (product: co.belrovel.onereader.data.product.Product) -> Unit,
        onErrorListener: (error: ReaderError) -> Unit
    ) {
        try {
            // Only a ReaderError, such as a missing title, reaches onErrorListener; any other
            // exception thrown while building propagates to the caller.
            onSuccessListener(buildProduct())
        } catch (error: ReaderError) {
            onErrorListener(error)
        }
    }

    override fun getAllArticles(
        onSuccessListener: (articles: List<IArticle>) -> Unit,
        onErrorListener: (error: Throwable) -> Unit
    ) {
        // onErrorListener is never called here: a missing summary gives an empty list, not an
        // error.
        onSuccessListener(convertArticles(summary?.articles))
    }


    override fun getResourcePDF(
        pageIndex: Int,
        onSuccessListener: (stream: InputStream, pageNumber: Int) -> Unit,
        onErrorListener: (error: Throwable) -> Unit
    ) {
        try {
            val page = findPage(pageIndex)
            val hdPage = page.hdPage
            val filePath = hdPage?.src
            // The HD page's src is relative to the product folder, so it is appended to the folder
            // path.
            val fileUri = "${product.uri.path}/$filePath"
            val inputStream = if (hdPage?.isEncrypted == true) {
                product.openEncryptedInputStream(filePath)
            } else {
                FileInputStream(File(fileUri))
            }
            // Falls back to page number 1 when the page has no HD entry.
            onSuccessListener(inputStream, page.hdPage?.pageNumber ?: 1)
        } catch (error: ReaderError) {
            onErrorListener(error)
        } catch (exception: Exception) {
            // Opening the stream can also fail with exceptions that are not a ReaderError.
            onErrorListener(exception)
        }
    }

    override fun getResourceThumbnailUri(
        pageIndex: Int,
        onSuccessListener: (path: Uri) -> Unit,
        onErrorListener: (error: Throwable) -> Unit
    ) {
        try {
            // Uri.parse of a bare path gives a Uri with no scheme; only a ReaderError from
            // findPage is caught.
            val fileUri = "${product.uri.path}/${findPage(pageIndex).thumbnailSrc}"
            onSuccessListener(Uri.parse(fileUri))
        } catch (error: ReaderError) {
            onErrorListener(error)
        }
    }

    override fun getResourceLDUri(
        pageIndex: Int,
        onSuccessListener: (path: Uri) -> Unit,
        onErrorListener: (error: Throwable) -> Unit
    ) {
        try {
            val fileUri = "${product.uri.path}/${findPage(pageIndex).ldPageSrc}"
            onSuccessListener(Uri.parse(fileUri))
        } catch (error: ReaderError) {
            onErrorListener(error)
        }
    }

    override fun getBoxes(
        id: Int,
        onSuccessListener: (boxList: List<Box>, pageNumber: Int) -> Unit,
        onErrorListener: (error: Throwable) -> Unit
    ) {
        // id is used both as the key into boxesPath and as the page number passed back; a page
        // with no boxes file yields an empty list, not an error.
        val filePath = materialParser.boxesPath[id]
        onSuccessListener(
            if (filePath != null) {
                // The migrateBox callback reads product and summary, so init must have completed
                // before boxes are requested.
                BoxesParser(product, filePath, ::migrateBox).boxes
            } else {
                emptyList()
            }, id
        )
    }

    /**
     * This must run before any other method except getAllArticles and getEvdarixArticle. Until
     * then, materialParser and product are uninitialised and access throws
     * UninitializedPropertyAccessException, which getProduct does not catch.
     */
    fun init(context: Context, releasePath: String) {
        val appContext = context.applicationContext
        val foundationContext: FoundationContext = Foundation.createContext(appContext)
        val release = Release(foundationContext, releasePath)
        // Only the first product is used; an empty product list ends init with NO_PRODUCT_FOUND.
        val releaseProduct = release.manifest.products.getOrNull(0)
            ?: throw ReaderError(ReaderErrorType.NO_PRODUCT_FOUND.message, null, false)
        product = releaseProduct
        val saxParserFactory: SAXParserFactory = SAXParserFactory.newInstance()
        // The handler matches local names, which only a namespace-aware reader reports.
        saxParserFactory.isNamespaceAware = true
        val saxParser: SAXParser = saxParserFactory.newSAXParser()
        val xmlReader: XMLReader = saxParser.getXMLReader()
        // Do not resolve external entities declared in the product files
        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false)
        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        materialParser = XmlPdfMaterialParser()
        xmlReader.setContentHandler(materialParser)

        Log.i(tag, "parse material.xml")
        // use closes the stream even when parsing throws; parse errors propagate out of init,
        // leaving summary unset.
        FileInputStream("${product.uri.path}/material.xml").use { xmlReader.parse(InputSource(it)) }

        // Summary is built only after parsing, because it reads from materialParser.
        if (Summary.isProductWithSummary(product)) {
            summary = Summary(product, materialParser)
        }
    }

    fun getEvdarixArticle(article: IArticle): Article? {
        // Matching on issue title works for articles made by convertArticles, which copies the
        // article title into the issue; if title and abbrev are both null the issue is null and
        // null titles still compare equal.
        return summary?.articles?.find { evdarixArticle ->
            evdarixArticle.title == article.issue?.title &&
                    evdarixArticle.firstPageNumber == article.firstPage &&
                    evdarixArticle.lastPageNumber == article.lastPage
        }
    }

    private fun buildProduct(): co.belrovel.onereader.data.product.Product {
        val title = materialParser.title ?: throw ReaderError(
            ReaderErrorType.TITLE_IS_NULL.message,
            NullPointerException(),
            false
        )
        val layoutOrientation = materialParser.navigationDirection ?: PageDirection.LEFT_TO_RIGHT
        val issueDate = formatIssueDate()
        val pages = buildPages()
        // Null when there is no summary, which the constructor call below turns into false.
        val hasSummary = summary?.hasArticles()
        return co.belrovel.onereader.data.product.Product(
            title,
            issueDate,
            layoutOrientation,
            null,
            pages,
            hasSummary ?: false
        )
    }

    private fun buildPages(): List<co.belrovel.onereader.data.product.Page> {
        return materialParser.mPages.map { page ->
            val r = page.width.toFloat() / page.height.toFloat()
            co.belrovel.onereader.data.product.Page(page.id, r)
        }
    }

    private fun formatIssueDate(): String? {
        // Starts at the current moment; set below replaces only year, month and day, so the time
        // of day stays the current one.
        val calendar = Calendar.getInstance()
        val year = materialParser.issueYear
        if (year == null) {
            Log.e(tag, ReaderErrorType.ISSUE_YEAR_IS_NULL.message)
            return null
        }
        val month = materialParser.issueMonth
        if (month == null) {
            Log.e(tag, ReaderErrorType.ISSUE_MONTH_IS_NULL.message)
            return null
        }
        val day = materialParser.issueDay
        if (day == null) {
            Log.e(tag, ReaderErrorType.ISSUE_DAY_IS_NULL.message)
            return null
        }
        // Ok now calendar month index start at 0 so -1 on month is needed
        calendar.set(year, month - 1, day)
        // For example year 2023, month 3, day 5 sets the calendar to 5 March 2023 before
        // formatting.
        return readerSettings.subtitleDateFormatter.format(calendar.time)
    }

    private fun findPage(pageIndex: Int): Page {
        // pageIndex is matched against each page's id, not its position in the list, with a linear
        // search.
        return materialParser.mPages.find { it.id == pageIndex }
            ?: throw ReaderError(ReaderErrorType.PAGE_NUMBER_NOT_FOUND.message, null, false)
    }


    private fun convertArticles(articles: List<Article>?): List<IArticle> {
        if (articles == null) return emptyList()

        return articles.map { article ->
            val issue = if (article.title != null || article.abbrev != null) {
                ArticleIssue(
                    article.title,
                    article.abbrev,
                )
            } else {
                null
            }
            // The layout check is an exact, case-sensitive match on "bigImage"; any other value
            // gives a small-image article.
            ArticleWeb(
                isBigImage = article.summaryLayout == "bigImage",
                url = article.uri.toString(),
                id = article.mid,
                title = article.title,
                subtitle = article.abbrev,
                firstPage = article.firstPageNumber,
                lastPage = article.lastPageNumber,
                readingTime = article.readingTime?.toString(),
                issue = issue,
                rubric = article.rubric,
                images = if (readerSettings.enableSummaryImages) {
                    buildArticleImages(article)
                } else {
                    // With summary images disabled every article still gets an empty, mutable
                    // image map.
                    mutableMapOf()
                },
            )
        }
    }

    /**
     * One ArticleImage instance is stored under DEFAULT and under the layout key; an article
     * without a thumbnail gets an empty map.
     */
    private fun buildArticleImages(article: Article): MutableMap<ArticleImageType, ArticleImage> {
        val images: MutableMap<ArticleImageType, ArticleImage> = mutableMapOf()
        val thumbnailPath = article.thumbnailPath
        if (thumbnailPath != null) {
            val image = ArticleImage(thumbnailPath, null)
            val key = if (article.summaryLayout == "bigImage") {
                ArticleImageType.SUMMARY_BIG
            } else {
                ArticleImageType.SUMMARY_SMALL
            }
            images[ArticleImageType.DEFAULT] = image
            images[key] = image
        }
        return images
    }

    private fun migrateBox(box: Box, content: Any?): Box {
        return when (box.type) {
            BoxType.ARTICLE -> {
                // Content is treated as a string in which article mids are looked for as
                // substrings; with no summary the list is null and the box is returned unchanged.
                val articles = summary?.articles?.filter {
                    (content as String).contains(it.mid)
                }
                val articleList = convertArticles(articles)
                return if (articleList.isEmpty()) {
                    box
                } else {
                    // When several articles match, only the first in summary order is attached.
                    ArticleBox(box.x, box.y, box.width, box.height, box.type, articleList.first())
                }
            }

            BoxType.INTERNAL_LINK -> {
                // The content string is the target page number; a non-numeric value throws
                // NumberFormatException out of migrateBox.
                return InternalLinkBox(
                    box.x,
                    box.y,
                    box.width,
                    box.height,
                    box.type,
                    (content as String).toInt()
                )
            }

            BoxType.MAIL_LINK -> parseMailLink(
                box,
                content
            )

            BoxType.LINK -> {
                return ExternalLinkBox(
                    box.x,
                    box.y,
                    box.width,
                    box.height,
                    box.type,
                    content as String
                )
            }

            BoxType.VIDEO -> {
                // The first six characters of content are dropped and the rest is joined to the
                // product folder path, so content shorter than six characters throws.
                return InternalVideoBox(
                    box.x,
                    box.y,
                    box.width,
                    box.height,
                    box.type,
                    Uri.parse(
                        String.format(
                            "%s/%s",
                            product.uri.path,
                            (content as String).substring(6)
                        )
                    )
                )
            }

            BoxType.HTML -> {
                // HTML content is a pair: the first element is a path handled like the video path,
                // the second a string passed unchanged.
                val data = content as Pair<*, *>
                return HTMLBox(
                    box.x,
                    box.y,
                    box.width,
                    box.height,
                    box.type,
                    String.format(
                        "%s/%s",
                        product.uri.path,
                        (data.first as String).substring(6)
                    ),
                    data.second as String
                )
            }

            BoxType.SLIDESHOW -> {
                val file =
                    Uri.parse(
                        String.format(
                            "file://%s/%s",
                            product.uri.path,
                            (content as String).substring(6)
                        )
                    ).toFile()
                // The parser reads the slideshow file when constructed; its image list, title and
                // description are read straight afterwards.
                val slideShowListParser = SlideShowListParser(file)
                return SlideShowBox(
                    box.x,
                    box.y,
                    box.width,
                    box.height,
                    box.type,
                    slideShowListParser.imageList,
                    slideShowListParser.slideShowTitle,
                    slideShowListParser.slideShowDescription
                )
            }

            else -> box
        }
    }

    private fun parseMailLink(box: Box, content: Any?): MailLinkBox {
        var to: Array<String>? = null
        var cc: Array<String>? = null
        var bcc: Array<String>? = null
        var subject: String? = null
        var body: String? = null

        // remove mailto: prefix
        val copy = (content as String).replaceFirst("(?i)mailto:".toRegex(), "")
        // Only the text before the first "?" and the text between it and any second "?" are used.
        // For "mailto:a,b?subject=Hi%20there&cc=c" this gives to ["a", "b"], subject "Hi there"
        // and cc ["c"].
        val parts = copy.split("?").toTypedArray()
        // Recipients in the to part are split on commas but not URL-decoded, unlike the parameter
        // values.
        to = parts[0].split(",").toTypedArray()
        if (parts.size > 1) {
            val params = parts[1].split("&").toTypedArray()
            for (i in params.indices) {
                val keyValue = params[i].split("=").toTypedArray()
                // A parameter must split into exactly two parts on "=": "body=a=b" is dropped
                // whole, as is a bare key. Unknown keys are ignored, and a repeated key keeps its
                // last value.
                if (keyValue.size == 2) {
                    val key = keyValue[0]
                    // URLDecoder also turns "+" into a space, so a literal plus must be sent as
                    // %2B.
                    val value = URLDecoder.decode(keyValue[1], "UTF-8")
                    when (key) {
                        "cc" -> cc = value.split(",").toTypedArray()
                        "subject" -> subject = value
                        "bcc" -> bcc = value.split(",").toTypedArray()
                        "body" -> body = value
                        else -> {}
                    }
                }
            }
        }

        return MailLinkBox(
            box.x, box.y, box.width, box.height, box.type,
            to, cc, bcc, subject, body
        )
    }
}
