/*
 * Shared helpers for the reader tests: opening a copy of the sample release in a Robolectric
 * activity, a wait loop that mixes real sleeps with main-looper idling, accessors for the pages
 * list and its PagesView items, and a text description of what the screen shows. Tests call
 * openSampleReader first, then use waitUntil around every check that depends on background
 * loading.
 */
package co.belrovel.onereader.feature.reader

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belrovel.onereader.R
import co.belrovel.onereader.data.session.ReaderListener
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.feature.reader.model.PagePdfModel
import co.belrovel.onereader.feature.reader.view.PagesView
import co.belrovel.onereader.repository.ProductRepository
import com.evdarix.reader.XmlPdfReaderDataSource
import com.evdarix.reader.sampleRelease
import java.time.Duration
import kotlin.io.path.createTempDirectory
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens (a copy of) the sample release as the app does: OneReaderActivity.newIntent over XmlPdfReaderDataSource. */
fun openSampleReader(
    settings: ReaderSettings = ReaderSettings(),
    listener: ReaderListener? = null,
    wrap: (ProductRepository) -> ProductRepository = { it }
): ActivityController<OneReaderActivity> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // A copy, as boxes unpack their content beside it.
    val release = createTempDirectory("release").toFile().also { sampleRelease.copyRecursively(it) }
    val dataSource = XmlPdfReaderDataSource(settings).apply { init(context, release.path) }
    // wrap receives the data source before the activity does, so its overrides cover every call
    // the reader makes.
    val intent = OneReaderActivity.newIntent(context, settings, wrap(dataSource), listener)
    // setup() drives the activity through create, start and resume and makes it visible.
    return Robolectric.buildActivity(OneReaderActivity::class.java, intent).setup()
}

/** Runs the main looper while the reader's background threads work, until [done] holds. */
fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
    // The deadline uses wall-clock time; once it passes, check throws IllegalStateException with
    // "timed out".
    val end = System.currentTimeMillis() + timeoutMs
    // done is tested first, so a condition already true returns without any idling.
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The real sleep lets background threads progress; the idle then runs whatever they posted
        // to the main looper.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

/**
 * requireView throws if the fragment has no view yet.
 */
val ReaderFragment.pages: RecyclerView get() = requireView().findViewById(R.id.pages_recycler)

/** The PagesView of the pages item at [position], once laid out. */
internal fun ReaderFragment.pagesView(position: Int): PagesView? =
    pages.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.page_image)

/** The page numbers a PagesView shows, and whether they come from the PDF. */
internal fun PagesView.shown(): Pair<List<Int>, Boolean>? =
    pageModels?.takeIf { it.isNotEmpty() }?.let { models -> models.map { it.number } to models.all { it is PagePdfModel } }

/** What the screen shows: the visible texts, and the pages with their source. */
fun describe(view: View): List<String> = when {
    // Hidden views and views clipped entirely off screen add nothing.
    !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
    // A PDF pair yields one line, for example "pages 2-3: PDF rendering 800x600".
    view is PagesView -> listOfNotNull(view.shown()?.let { (numbers, pdf) ->
        "pages ${numbers.joinToString("-")}: ${if (pdf) "PDF rendering" else "LD image"} ${view.imageWidth}x${view.imageHeight}" })
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    // Walks the children depth first in child order, so lines follow the layout order.
    view is ViewGroup -> (0 until view.childCount).flatMap { describe(view.getChildAt(it)) }
    else -> emptyList()
}
