/*
 * Loads the sample release's first product through Foundation and Release into a Material, then
 * checks what Material derives from it. That covers title and issue-date fields, pages by position
 * and by id, page file URIs, tiles, and each page's boxes with their rectangles, icons, URIs and
 * HTML5 extraction. The material is built lazily, once per test instance, on first access inside a
 * test.
 */
package com.evdarix.lib.pdfreader

import android.graphics.RectF
import androidx.test.core.app.ApplicationProvider
import com.evdarix.foundation.Foundation
import com.evdarix.foundation.Release
import com.evdarix.lib.pdfreader.material.Material
import com.evdarix.reader.sampleProduct
import com.evdarix.reader.sampleRelease
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaterialTest {

    private val material by lazy {
        val context = Foundation.createContext(ApplicationProvider.getApplicationContext())
        Material(Release(context, sampleRelease.path).manifest.products[0])
    }

    @Test
    fun materialOfTheSample() {
        assertEquals(listOf("Sample & Co", "Sample release", "15 March 2024"), listOf(material.title, material.subtitle, material.issueDate))
        // The issue date is also exposed as separate year, month and day numbers, with the month
        // counted from 1.
        assertEquals(listOf(2024, 3, 15), listOf(material.issueYear, material.issueMonth, material.issueDay))
        assertEquals(listOf("1", "2", "3"), material.getPageArray().map { it.id })
        // getPage takes a 0-based position, so with three pages position 3 is null. pagesById is
        // keyed by the page's string id, so "3" finds the last page.
        assertNull(material.getPage(3))
        val page3 = material.pagesById["3"]!!
        // The last page's HD rendering comes from the shared pages/issue.pdf and is encrypted,
        // while the first page's HD rendering is not.
        assertEquals(listOf("pages/issue.pdf", 3, true), listOf(page3.hdSrc, page3.hdCount, page3.hdEncrypted))
        // The LD image URI is an absolute file URI under the product directory.
        assertEquals("file://$sampleProduct/pages/3_ld.png", page3.ldUri.toString())
        assertTrue(File(page3.thumbnailUri.path!!).isFile)
        assertEquals(1, material.getPage(1)!!.tileset!!.tiles.size)
        assertEquals(false, material.getPage(0)!!.hdEncrypted)
    }

    @Test
    fun boxesOfAPage() {
        val pageBox = material.getPage(0)!!.pageBox
        assertEquals(600f to 800f, pageBox.width to pageBox.height)
        val boxes = pageBox.boxes
        assertEquals(listOf("link", "link", "link", "video", "html5", "slideshow", "article"), boxes.map { it.type })
        assertEquals(RectF(0.1f, 0.1f, 0.3f, 0.15f), boxes[0].rect)
        // The html5 box has icon resource 0, while the link, video and slideshow boxes each get
        // their own drawable.
        assertEquals(
            listOf(R.drawable.ic_insert_link_black_60dp, R.drawable.ic_play_circle_filled_black_60dp, 0, R.drawable.ic_linked_camera_black_60dp),
            listOf(boxes[0].iconResource, boxes[3].iconResource, boxes[4].iconResource, boxes[5].iconResource)
        )
        // The four drawables are distinct, so the icon list above cannot pass through two ids
        // being equal.
        assertEquals(4, setOf(R.drawable.ic_insert_link_black_60dp, R.drawable.ic_play_circle_filled_black_60dp,
            R.drawable.ic_linked_camera_black_60dp, R.drawable.ic_volume_up_black_60dp).size)
        assertEquals("file://$sampleProduct/resources/video.mp4", boxes[3].uri.toString())

        val html5 = boxes[4]
        assertEquals("file://$sampleProduct/resources/anim.zip", html5.uri.toString())
        assertEquals("index.html", html5.html5Root)
        // extract unpacks anim.zip into a directory and returns it. The !! fails the test if
        // extract returns null.
        val extracted = html5.extract(ApplicationProvider.getApplicationContext())!!
        assertTrue(File(extracted, "index.html").readText().contains("HTML5 box"))
        assertTrue(File(extracted, "css/style.css").isFile) // after the directory entry "css/"

        // A page without a boxes plist keeps its own size.
        material.getPage(1)!!.pageBox.let { assertEquals(Triple(600f, 800f, 0), Triple(it.width, it.height, it.boxes.size)) }
    }
}
