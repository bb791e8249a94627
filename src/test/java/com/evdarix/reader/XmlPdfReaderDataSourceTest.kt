package com.evdarix.reader

import androidx.test.core.app.ApplicationProvider
import co.belrovel.onereader.data.article.ArticleImageType
import co.belrovel.onereader.data.article.ArticleWeb
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.data.error.ReaderErrorType
import co.belrovel.onereader.data.product.ArticleBox
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.ExternalLinkBox
import co.belrovel.onereader.data.product.HTMLBox
import co.belrovel.onereader.data.product.InternalLinkBox
import co.belrovel.onereader.data.product.InternalVideoBox
import co.belrovel.onereader.data.product.MailLinkBox
import co.belrovel.onereader.data.product.Page
import co.belrovel.onereader.data.product.PageDirection
import co.belrovel.onereader.data.product.Product
import co.belrovel.onereader.data.product.SlideShowBox
import co.belrovel.onereader.data.session.ReaderSettings
import com.evdarix.reader.boxes.SlideShowListParser
import com.evdarix.reader.summary.Summary
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sample release that stubs/server serves. */
val sampleRelease: File = File("stubs/server/data/releases/1001").absoluteFile
val sampleProduct: File = File(sampleRelease, "product")

@RunWith(RobolectricTestRunner::class)
class XmlPdfReaderDataSourceTest {

    @get:Rule
    val temp = TemporaryFolder()

    private fun open(release: File) =
        XmlPdfReaderDataSource(ReaderSettings(subtitleDateFormatter = SimpleDateFormat("yyyy-MM-dd")))
            .apply { init(ApplicationProvider.getApplicationContext(), release.path) }

    private val sample by lazy { open(sampleRelease) }

    @Test
    fun productOfTheSample() {
        var product: Product? = null
        sample.getProduct({ product = it }, { throw it })
        // "Sample &amp; Co" comes in several text chunks.
        assertEquals(
            Product("Sample & Co", "2024-03-15", PageDirection.LEFT_TO_RIGHT, null,
                listOf(Page(1, 0.75f), Page(2, 0.75f), Page(3, 0.75f)), true),
            product
        )
    }

    @Test
    fun articlesOfTheSummary() {
        var articles: List<IArticle> = emptyList()
        sample.getAllArticles({ articles = it }, { throw it })
        assertEquals(listOf("a1", "a2"), articles.map { it.id })
        val a1 = articles[0] as ArticleWeb
        assertEquals("file://$sampleProduct/summary/articles/a1.html", a1.url)
        assertEquals(listOf("Opening story", "What this issue holds", "News", "3"),
            listOf(a1.title, a1.subtitle, a1.rubric, a1.readingTime))
        assertEquals(1 to 2, a1.firstPage to a1.lastPage)
        assertTrue(a1.isBigImage)
        assertEquals("$sampleProduct/summary/thumbs/a1.png", a1.images[ArticleImageType.SUMMARY_BIG]?.localPath)
        assertEquals(setOf(ArticleImageType.DEFAULT, ArticleImageType.SUMMARY_BIG), a1.images.keys)
        assertEquals(emptyMap<ArticleImageType, Any>(), articles[1].images)
        assertEquals("a2", sample.getEvdarixArticle(articles[1])?.mid)
    }

    @Test
    fun summaryIndexes() {
        val summary = Summary(sample.product, sample.materialParser)
        assertEquals(listOf("a1"), summary.getArticles(1).map { it.mid })
        assertEquals(emptyList<String>(), summary.getArticles(2).map { it.mid })
        assertEquals(listOf(listOf("a1"), listOf("a2")), summary.articlesByRubricIndex.map { group -> group.map { it.mid } })
        assertEquals(1, summary.getRubricIndexForArticle(summary.getArticle("a2")!!))
    }

    @Test
    fun boxesOfEachType() {
        var boxes: List<Box> = emptyList()
        var page = 0
        sample.getBoxes(1, { list, number -> boxes = list; page = number }, { throw it })
        assertEquals(1, page)
        assertEquals(listOf(0.1f, 0.1f, 0.2f, 0.05f), boxes[0].let { listOf(it.x, it.y, it.width, it.height) })
        assertEquals("https://example.org/", (boxes[0] as ExternalLinkBox).url)
        assertEquals(3, (boxes[1] as InternalLinkBox).page)
        (boxes[2] as MailLinkBox).let {
            assertEquals(listOf("editor@example.org", "desk@example.org", "Letters", "Hello there"),
                listOf(it.to!!.single(), it.cc!!.single(), it.subject, it.body))
        }
        assertEquals("$sampleProduct/resources/video.mp4", (boxes[3] as InternalVideoBox).videoUri.path)
        assertTrue(File((boxes[3] as InternalVideoBox).videoUri.path!!).isFile)
        (boxes[4] as HTMLBox).let {
            assertTrue(File(it.htmlZipFilePath).isFile)
            assertEquals("index.html", it.htmlFileName)
        }
        (boxes[5] as SlideShowBox).let { slideShow ->
            assertEquals("Gallery" to "Two pictures", slideShow.title to slideShow.description)
            assertEquals(listOf("Red", "Teal"), slideShow.imageList.map { it.caption })
            assertTrue(slideShow.imageList.all { File(it.url!!).isFile })
            assertEquals(40f, slideShow.imageList[0].width)
        }
        assertEquals("a2", (boxes[6] as ArticleBox).article.id)
        assertEquals(7, boxes.size)

        sample.getBoxes(2, { list, number -> boxes = list; page = number }, { throw it })
        assertEquals(emptyList<Box>() to 2, boxes to page)
    }

    @Test
    fun pdfAndImagesOfAPage() {
        for (number in 2..3) { // page 3 is marked encrypted: the layout stores it as is
            var stream: InputStream? = null
            var index = 0
            sample.getResourcePDF(number, { s, i -> stream = s; index = i }, { throw it })
            assertEquals(number, index)
            stream!!.use { assertEquals(3, PDDocument.load(it).use { doc -> doc.numberOfPages }) }
        }
        sample.getResourceLDUri(1, { assertTrue(File(it.path!!).isFile); assertEquals("1_ld.png", File(it.path!!).name) }, { throw it })
        sample.getResourceThumbnailUri(3, { assertEquals("$sampleProduct/pages/3_t.png", it.path) }, { throw it })

        var error: Throwable? = null
        sample.getResourcePDF(9, { _, _ -> }, { error = it })
        assertEquals(ReaderErrorType.PAGE_NUMBER_NOT_FOUND.message, error?.message)
    }

    private fun release(manifest: String, material: String): File {
        val release = temp.newFolder()
        File(release, "manifest.txt").writeText(manifest)
        File(release, "p").mkdir()
        File(release, "p/material.xml").writeText(material)
        return release
    }

    @Test
    fun reversedNavigationAndMissingTitle() {
        val pages = """<data><page id="1" width="600" height="800"/><page id="2" width="800" height="600"/></data>"""
        var product: Product? = null
        open(release("p\n", """<document><title>T</title><navigation direction="reverse"/>$pages</document>"""))
            .getProduct({ product = it }, { throw it })
        assertEquals(PageDirection.RIGHT_TO_LEFT, product!!.direction)
        assertEquals(listOf(2, 1), product!!.pages.map { it.number })
        assertEquals(null, product!!.subtitle)
        assertEquals(false, product!!.hasArticles)

        var error: ReaderError? = null
        open(release("p\n", "<document>$pages</document>")).getProduct({ throw AssertionError() }, { error = it })
        assertEquals(ReaderErrorType.TITLE_IS_NULL.message, error?.message)
    }

    @Test
    fun summaryWhoseFirstArticleHasNoPage() {
        val release = release("p\n", """<document><title>T</title><data><page id="1" width="600" height="800"/></data></document>""")
        File(release, "p/summary").mkdir()
        val article = { mid: String, pages: String -> "<key>$mid</key><dict><key>pages</key><array>$pages</array><key>title</key><string>$mid</string></dict>" }
        val item = { mid: String -> "<dict><key>collection</key><string>articles</string><key>name</key><string>$mid</string></dict>" }
        File(release, "p/summary/summary.plist").writeText(
            """<plist version="1.0"><dict><key>sections</key><dict><key>toc</key><dict><key>items</key><array>${item("a0")}${item("a1")}</array></dict></dict>""" +
                """<key>articles</key><dict>${article("a0", "")}${article("a1", "<integer>1</integer>")}</dict></dict></plist>""")
        var articles: List<IArticle> = emptyList()
        open(release).getAllArticles({ articles = it }, { throw it })
        assertEquals(listOf("a0", "a1"), articles.map { it.id })
    }

    @Test
    fun slideshowWithoutTitleOrDescription() {
        val list = temp.newFile("slideshow.plist")
        list.writeText("""<plist version="1.0"><dict><key>photos</key><array><dict><key>MLPictureURL</key><string>1.png</string></dict></array></dict></plist>""")
        val parser = SlideShowListParser(list)
        assertEquals(null to null, parser.slideShowTitle to parser.slideShowDescription)
    }

    @Test
    fun releaseWithoutProduct() {
        val error = runCatching { open(release("\n", "")) }.exceptionOrNull()
        assertEquals(ReaderErrorType.NO_PRODUCT_FOUND.message, (error as ReaderError).message)
    }
}
