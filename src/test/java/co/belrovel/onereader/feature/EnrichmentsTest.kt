/*
 * Taps each kind of box on page 1 of the sample reader and checks that the right screen opens: a
 * mail chooser, a video player, an unzipped HTML page and a slideshow, plus the full-screen
 * zoomable page image. Each test opens a fresh reader through openReader, turns a box model's
 * page-relative rectangle into view pixels for a synthetic tap, and then advances the paused main
 * looper so the tap is confirmed. Opened screens are reached either through the recorded started
 * intent or through fragments looked up with their class name as tag. The recreation tests reuse
 * the stored controller to rebuild the activity.
 */
package co.belrovel.onereader.feature

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belrovel.onereader.R
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.HTMLBox
import co.belrovel.onereader.data.product.InternalVideoBox
import co.belrovel.onereader.data.product.MailLinkBox
import co.belrovel.onereader.data.product.SlideShowBox
import co.belrovel.onereader.feature.html.HTMLEnrichmentFragment
import co.belrovel.onereader.data.product.SlideShowImage
import co.belrovel.onereader.feature.html.HtmlFileDecompressProvider
import co.belrovel.onereader.feature.image.SlideShowActivity
import co.belrovel.onereader.feature.image.ZoomableImageFullScreenActivity
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.feature.reader.openSampleReader
import co.belrovel.onereader.feature.reader.pagesView
import co.belrovel.onereader.feature.reader.shown
import co.belrovel.onereader.feature.reader.waitUntil
import co.belrovel.onereader.feature.video.OrVideoFragment
import co.belrovel.onereader.feature.zoom.view.ZoomView
import co.belrovel.onereader.feature.zoom.view.touchview.TouchImageView
import co.belrovel.onereader.manager.NavigationManager
import com.evdarix.reader.sampleProduct
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.createTempDirectory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVideoView

/**
 * Each box on page 1 of the sample release, tapped in the reader, opens its screen; the
 * link box's VIEW intent is checked in ReaderFragmentTest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnrichmentsTest {
    /**
     * Kept so the recreation tests can call recreate() on the same activity. It is set only by
     * openReader, so a test must open the reader before using it.
     */
    private lateinit var controller: ActivityController<OneReaderActivity>
    private lateinit var activity: OneReaderActivity

    /** Opens (a copy of) the sample release and waits for page 1 with its boxes. */
    private fun openReader(): ReaderFragment {
        controller = openSampleReader()
        activity = controller.get()
        val reader = activity.supportFragmentManager.findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment
        // Waits up to 60 seconds until page 1 is both shown and has at least one box model. tapBox
        // reads boxModels right after this, and its first{} would throw on an empty list.
        waitUntil(60_000) { reader.pagesView(0)?.let { it.shown() != null && !it.boxModels.isNullOrEmpty() } == true }
        // A short idle lets pending main-thread work settle before any touch is dispatched.
        idle(100)
        return reader
    }

    /**
     * Robolectric's paused main looper runs only when told to. idleFor advances its clock by ms
     * and runs everything due by then, which is how delayed tap confirmations fire.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Down and up share one down time and position and are 10 ms apart, so a gesture detector
        // reads a single tap, not a long press or a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Two fingers spreading from the middle of [view]. */
    private fun pinch(view: View) {
        val start = SystemClock.uptimeMillis()
        // Builds a multi-touch event with its pointers placed symmetrically around the view centre
        // at mid height. Pointer 0 sits at the centre minus spread and pointer 1 at the centre
        // plus spread. On a view 1000 wide with a spread of 100, they land at x 400 and x 600.
        fun touch(action: Int, spread: Float, pointers: Int = 2) = view.dispatchTouchEvent(MotionEvent.obtain(start,
            SystemClock.uptimeMillis(), action, pointers,
            Array(pointers) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(pointers) { MotionEvent.PointerCoords().apply { x = view.width / 2f + if (it == 0) -spread else spread; y = view.height / 2f } },
            0, 0, 1f, 1f, 0, 0, 0, 0))
        // The gesture starts with a one-pointer ACTION_DOWN; only then can a second finger join.
        touch(MotionEvent.ACTION_DOWN, 100f, 1)
        // ACTION_POINTER_DOWN carries the index of the joining pointer in its upper bits; index 1
        // is the second finger.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f)
        // Fifteen moves widen each side from 110 to 250, with 10 ms of looper time between them so
        // the scale detector sees the span grow. The distance between the fingers goes from 200 to
        // 500, which is 2.5 times.
        for (spread in 110..250 step 10) {
            idle(10)
            touch(MotionEvent.ACTION_MOVE, spread.toFloat())
        }
        // The fingers lift in reverse order, the second pointer first, so the event stream stays
        // well formed.
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250f)
        touch(MotionEvent.ACTION_UP, 250f, 1)
    }

    /** Taps the middle of the first box of type [T] on page 1, as a reader's finger does. */
    private inline fun <reified T : Box> tapBox(): T {
        val page = openReader().pagesView(0)!!
        // Picks the first model whose box has type T. It throws if page 1 carries none, which
        // fails the test.
        val model = page.boxModels!!.first { it.box is T }
        // rectF holds the box as fractions of the page image. Scaling by the displayed image size
        // and adding the start offset gives view pixels. For example, a centre at 0.5 on an image
        // shown 800 wide starting at x 40 is tapped at x 440.
        tap(page, page.getStartX() + model.rectF.centerX() * page.getScaledImageWidth(),
            page.getStartY() + model.rectF.centerY() * page.getScaledImageHeight())
        idle(400) // the tap is confirmed once no second tap can follow
        return model.box as T
    }

    @Test
    fun mailOpensAMailChooserWithTheMailtoFields() {
        tapBox<MailLinkBox>()
        // Robolectric records started intents instead of launching them, and nextStartedActivity
        // takes the oldest one off that queue.
        val intent = shadowOf(activity).nextStartedActivity
        // The mailto data carries no address; the recipients, subject and body travel as extras,
        // checked below.
        assertEquals(Intent.ACTION_SENDTO to Uri.parse("mailto:"), intent.action to intent.data)
        assertArrayEquals(arrayOf("editor@example.org"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertArrayEquals(arrayOf("desk@example.org"), intent.getStringArrayExtra(Intent.EXTRA_CC))
        assertEquals("Letters" to "Hello there", intent.getStringExtra(Intent.EXTRA_SUBJECT) to intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun videoPlaysTheLocalFile() {
        val box = tapBox<InternalVideoBox>()
        // The tapped box's fragment is looked up by its class name as tag.
        val video = activity.supportFragmentManager.findFragmentByTag(OrVideoFragment::class.java.name)!!
        val player = shadowOf(video.requireView().findViewById<VideoView>(R.id.video_view))
        assertEquals(box.videoUri.path, player.videoURIString)
        // Beyond matching the box, the path must name a file that exists on disk.
        assertTrue(File(player.videoURIString).isFile)
        // START means the player was told to play, not merely given a URI.
        assertEquals(ShadowVideoView.START, player.currentVideoState)
    }

    @Test
    fun videoKeepsItsFileWhenTheScreenIsRecreated() {
        val box = tapBox<InternalVideoBox>()
        // recreate() destroys and rebuilds the activity as a configuration change would, so the
        // restored fragment must still hold the same video.
        activity = controller.recreate().get()
        val video = activity.supportFragmentManager.findFragmentByTag(OrVideoFragment::class.java.name)!!
        assertEquals(box.videoUri.path, shadowOf(video.requireView().findViewById<VideoView>(R.id.video_view)).videoURIString)
    }

    @Test
    fun html5UnzipsAndLoadsItsEntryPage() {
        val box = tapBox<HTMLBox>()
        val html = activity.supportFragmentManager.findFragmentByTag(HTMLEnrichmentFragment::class.java.name)!!
        val web = shadowOf(html.requireView().findViewById<WebView>(R.id.web_view))
        // The page loads only once unzipping has finished, so the test polls until a URL appears.
        waitUntil { web.lastLoadedUrl != null }
        val folder = box.htmlZipFilePath.removeSuffix(".zip") // unzipped beside the zip
        assertEquals("file://$folder/index.html", web.lastLoadedUrl)
        assertTrue(File(folder, "js/app.js").isFile) // nested, with no folder entry
    }

    @Test
    fun html5KeepsItsPageWhenTheScreenIsRecreated() {
        val box = tapBox<HTMLBox>()
        activity = controller.recreate().get()
        val html = activity.supportFragmentManager.findFragmentByTag(HTMLEnrichmentFragment::class.java.name)!!
        val web = shadowOf(html.requireView().findViewById<WebView>(R.id.web_view))
        waitUntil { web.lastLoadedUrl != null }
        assertEquals("file://${box.htmlZipFilePath.removeSuffix(".zip")}/index.html", web.lastLoadedUrl)
    }

    @Test
    fun html5ThatFailsToUnzipLeavesNoFolder() {
        // A fresh temporary folder keeps this zip, and the folder it would unzip into, apart from
        // other tests.
        val zip = File(createTempDirectory("html5").toFile(), "broken.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            listOf("index.html", "js/app.js").forEach { out.putNextEntry(ZipEntry(it)); out.write("x".toByteArray()) }
        }
        // The second entry's header is damaged, so unzipping fails after index.html is written.
        val bytes = zip.readBytes()
        // ISO-8859-1 maps each byte to exactly one char, so the string index equals the byte
        // offset. Searching from 1 skips the marker at offset 0 that begins the first entry.
        val second = String(bytes, Charsets.ISO_8859_1).indexOf("PK\u0003\u0004", 1)
        // Zeroing a byte inside the second marker leaves the first entry readable but breaks the
        // stream at the next one.
        zip.writeBytes(bytes.copyOf().also { it[second + 2] = 0 })

        val results = mutableListOf<File?>()
        // The provider is called directly, without the reader, and every result it reports through
        // the callback is collected.
        HtmlFileDecompressProvider().decompressFile(HTMLBox(0f, 0f, 1f, 1f, htmlZipFilePath = zip.path, htmlFileName = "index.html")) {
            results += it
        }
        waitUntil { results.isNotEmpty() }
        // Exactly one call, carrying null, reports the failure; no file result follows it.
        assertEquals(listOf(null), results)
        // The folder where index.html had already been written is removed after the failure.
        assertFalse(File(zip.path.removeSuffix(".zip")).exists())
    }

    @Test
    fun slideshowPagesItsImagesWithCaptionsAndCloses() {
        tapBox<SlideShowBox>()
        // Robolectric does not launch the slideshow by itself, so it is built from the intent the
        // tap started.
        val slideshow = Robolectric.buildActivity(SlideShowActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val images = slideshow.findViewById<RecyclerView>(R.id.images_recycler)
        val caption = slideshow.findViewById<TextView>(R.id.caption_text)
        assertEquals("Gallery", slideshow.findViewById<TextView>(R.id.title).text.toString())
        // Images load asynchronously; the first page's ZoomView gets a drawable once its image has
        // been decoded.
        waitUntil { (images.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ZoomView>(R.id.imageView))?.drawable != null }
        assertEquals("Red", caption.text.toString())

        images.smoothScrollToPosition(1)
        // The scroll must have settled, and the caption must follow the page now in view.
        waitUntil { images.scrollState == RecyclerView.SCROLL_STATE_IDLE && caption.text.toString() == "Teal" }
        slideshow.findViewById<View>(R.id.close_button).performClick()
        assertTrue(slideshow.isFinishing)
    }

    /** A quick swipe away and back binds a page to the next image, then to its own before the next one has loaded. */
    @Test
    fun aSlideshowPageReboundWhileLoadingShowsItsLastImage() {
        // Two images from the sample product's slideshow folder. Their top-left pixels must differ
        // for the final check to tell them apart.
        val urls = listOf("1.png", "2.png").map { File(sampleProduct, "resources/slideshow/$it").path }
        val slideshow = Robolectric.buildActivity(SlideShowActivity::class.java, SlideShowActivity.newIntent(
            ApplicationProvider.getApplicationContext(), urls.map { SlideShowImage(null, null, null, it) })).setup().get()
        val images = slideshow.findViewById<RecyclerView>(R.id.images_recycler)
        // Only this holder is used, and it is rebound by hand instead of by scrolling.
        val holder = images.findViewHolderForAdapterPosition(0)!!
        val image = holder.itemView.findViewById<ZoomView>(R.id.imageView)
        // Image 1 must be fully loaded first, so that the later loads race only with each other.
        waitUntil { image.drawable != null }

        @Suppress("UNCHECKED_CAST")
        (images.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).apply {
            // Binding to position 1 starts loading 2.png into this holder, and binding straight
            // back to 0 starts loading 1.png again. Whichever load finishes last must not leave
            // the page showing 2.png.
            bindViewHolder(holder, 1)
            bindViewHolder(holder, 0)
        }
        // Alternating looper idles with real sleeps, about half a second in all, lets background
        // decoding finish and post its results.
        repeat(50) { idle(10); Thread.sleep(10) }
        // Comparing the top-left pixel against a fresh decode of 1.png shows which image the page
        // ended on.
        assertEquals(BitmapFactory.decodeFile(urls[0]).getPixel(0, 0), (image.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
    }

    @Test
    fun emptySlideshowOpens() {
        val slideshow = Robolectric.buildActivity(SlideShowActivity::class.java,
            SlideShowActivity.newIntent(ApplicationProvider.getApplicationContext(), emptyList())).setup().get()
        // An empty list must still set up the activity, with an adapter of zero items.
        assertEquals(0, slideshow.findViewById<RecyclerView>(R.id.images_recycler).adapter!!.itemCount)
    }

    /** No box type opens an image: NavigationManager's public call does, here with a page's view. */
    @Test
    fun pageImageOpensFullScreenAndZooms() {
        val page = openReader().pagesView(0)!!
        // The page view itself is handed over as the image, and the full-screen bitmap must come
        // out at the page view's own size.
        NavigationManager.openImageFullScreen(activity, page)
        val full = Robolectric.buildActivity(ZoomableImageFullScreenActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val image = full.findViewById<TouchImageView>(R.id.imageView)
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        assertEquals(page.width to page.height, bitmap.width to bitmap.height)

        // A short idle lets the image view finish its layout before the pinch.
        idle(100)
        pinch(image)
        // The pinch spreads the fingers 2.5 times apart. The test only requires a zoom above 1.5,
        // leaving room for how the view applies the scale.
        assertTrue(image.currentZoom > 1.5f)
    }
}
