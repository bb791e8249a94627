/*
 * Robolectric tests of the summary screen opened from the articles screen. Each test opens the
 * article pager, waits for the toolbar's summary button and clicks it, then drives the
 * SummaryFragment's rubric chips and article rows. They check what the host listener records and
 * where the pager lands. One test wraps the ProductRepository to flip the page direction and
 * checks that the chips mirror. The last test drives RubricsAdapter alone with a shorter list.
 * Every step waits through waitUntil, because list diffs and fragment transactions settle on the
 * main looper.
 */
package co.belrovel.onereader.feature.article

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.R
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.data.product.PageDirection
import co.belrovel.onereader.data.product.Product
import co.belrovel.onereader.feature.reader.waitUntil
import co.belrovel.onereader.feature.summary.SummaryFragment
import co.belrovel.onereader.feature.summary.model.SummaryRubricModel
import co.belrovel.onereader.feature.summary.view.adapter.RubricsAdapter
import co.belrovel.onereader.repository.ProductRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SummaryFragmentTest {

    @Before
    fun seed() = seedScreenBrightness()

    /**
     * Reads the bound children rather than the adapter, so only rows actually laid out count.
     * Children are sorted by adapter position because child order need not match it. With an id,
     * each row's TextView of that id is read, and rows without one are dropped by mapNotNull;
     * chips bound at positions 0, 1 and 2 give ["All", "NEWS", "CULTURE"].
     */
    private fun RecyclerView.texts(id: Int? = null) = (0 until childCount).map { getChildAt(it) }
        .sortedBy { getChildAdapterPosition(it) }
        .mapNotNull { (if (id == null) it else it.findViewById<View>(id)) as? TextView }
        .map { it.text.toString() }

    @Test
    fun theSummaryButtonOpensTheSummaryAChipFiltersAndARowOpensItsArticle() {
        // The listener's recorded lists (summaryOpened, bookmarks, bookmarkListeners, changes) are
        // what the assertions below read.
        val listener = ArticlesListener()
        // The host knows which articles are bookmarked.
        val articles = openArticleFromMiniSummary(listener) { it.onEach { article -> article.isBookmarked = false } }
        val activity = articles.requireActivity()
        val summaryButton = articles.getBinding().toolbar.summaryButton
        // The button is clicked only once it is visible.
        waitUntil { summaryButton.isShown }
        summaryButton.performClick()

        val summary = activity.shown<SummaryFragment>()
        val rubrics = summary.requireView().findViewById<RecyclerView>(R.id.rubrics_recycler)
        val rows = summary.requireView().findViewById<RecyclerView>(R.id.articles_recycler)
        // Both lists must settle before going on: three chips with All first, and the two article
        // rows in order.
        waitUntil { rubrics.texts() == listOf("All", "NEWS", "CULTURE") && rows.texts(R.id.article_title) == listOf("Opening story", "Gallery review") }
        // A single true entry means the host heard the summary open exactly once.
        assertEquals(listOf(true), listener.summaryOpened)

        rows.item(0).findViewById<View>(R.id.bookmark_image).performClick()
        assertEquals(listOf("a1" to false), listener.bookmarks)
        // Answers the pending bookmark request by calling its one stored listener with success;
        // the check snackbar is then awaited.
        listener.bookmarkListeners.single().onSuccessListener(true)
        waitUntil { activity.findViewById<View>(R.id.snackbar_check)?.isShown == true }

        // Chip 2 is CULTURE, which leaves only "Gallery review" and marks that chip selected.
        rubrics.item(2).performClick()
        waitUntil { rows.texts(R.id.article_title) == listOf("Gallery review") }
        assertTrue(rubrics.item(2).isSelected)

        // The row closes the summary, then the pager moves to its article.
        rows.item(0).performClick()
        // The summary is looked up by its tag, the class name, and must be gone.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(SummaryFragment::class.java.name) == null }
        // "Gallery review" is the second article, so the pager sits at position 1 and reports one
        // change, for a2.
        assertEquals(1, articles.viewModel.currentPosition)
        assertEquals(listOf("a2"), listener.changes)
    }

    @Test
    fun aRightToLeftProductLaysItsRubricsOutFromTheRight() {
        // Kotlin's "by" delegates every repository call to the source and overrides only
        // getProduct, copying the product with RIGHT_TO_LEFT before passing it on; failures pass
        // through unchanged.
        val articles = openArticleFromMiniSummary(ArticlesListener(), wrap = { source ->
            object : ProductRepository by source {
                override fun getProduct(onSuccess: (Product) -> Unit, onFailure: (ReaderError) -> Unit) =
                    source.getProduct({ onSuccess(it.copy(direction = PageDirection.RIGHT_TO_LEFT)) }, onFailure)
            }
        })
        val summaryButton = articles.getBinding().toolbar.summaryButton
        waitUntil { summaryButton.isShown }
        summaryButton.performClick()

        val rubrics = articles.requireActivity().shown<SummaryFragment>().requireView().findViewById<RecyclerView>(R.id.rubrics_recycler)
        // The adapter order stays All, NEWS, CULTURE; only the placement mirrors.
        waitUntil { rubrics.texts() == listOf("All", "NEWS", "CULTURE") }
        // The first chip sits at the right, the next to its left.
        assertTrue(rubrics.item(0).left > rubrics.item(1).left)
    }

    @Test
    fun aSelectionAfterAShorterRubricListSelectsThatRubric() {
        val adapter = RubricsAdapter()
        // submitList diffs asynchronously, so submit waits until currentList has the new size
        // before returning.
        fun submit(vararg titles: String) {
            adapter.submitList(titles.map { SummaryRubricModel(it) })
            waitUntil { adapter.currentList.size == titles.size }
        }
        submit("All", "NEWS", "CULTURE")
        // Selects CULTURE, index 2 of the three-item list.
        adapter.setSelectedRubric(2)

        // The new list has no index 2, so the earlier selection must neither carry over nor fail
        // the next call.
        submit("All", "NEWS")
        adapter.setSelectedRubric(1)
        // Only NEWS, at index 1, is selected afterwards: [false, true].
        assertEquals(listOf(false, true), adapter.currentList.map { it.isSelected })
    }
}
