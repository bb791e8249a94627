/*
 * Checks the articles pager reached from the reader's mini summary. It covers the native and web
 * page layouts, page tracking between the pager and the reader, the bookmark, share and listen
 * buttons, text-to-speech chunking and engine failure, recycling of nested page lists, and reading
 * settings that apply at once and are saved on close. Most tests open the pager through
 * openArticleFromMiniSummary with an ArticlesListener that records each call the screens make to
 * the host, then assert on those lists. Robolectric queues posted main-thread work until it is
 * told to run it, so the looper is idled by hand.
 */
package co.belrovel.onereader.feature.article

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belrovel.onereader.R
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.data.article.ArticleNativeContent
import co.belrovel.onereader.data.article.ArticleNativeContentType
import co.belrovel.onereader.data.article.TextToPlayState
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.feature.base.view.OrTextView
import co.belrovel.onereader.feature.base.viewmodel.TextToSpeechController
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.feature.reader.pages
import co.belrovel.onereader.feature.reader.waitUntil
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.repository.ProductRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArticlesFragmentTest {

    @Before
    fun seed() = seedScreenBrightness()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Item 0 of a native page is its header, so item 1 is the first paragraph.
     */
    private fun RecyclerView.paragraph(): OrTextView = item(1).findViewById(R.id.article_native_paragraph_text)

    @Test
    fun theMiniSummaryOpensThePagerOnItsArticleAndASwipeMovesToTheNext() {
        val listener = ArticlesListener()
        // Every article is mapped to native form, so the pager shows header and paragraph rows
        // instead of a web page.
        val articles = openArticleFromMiniSummary(listener) { it.map(::nativeArticle) }
        val binding = articles.getBinding()
        // A native page: the header, then the paragraphs.
        val page = articles.articlesRecycler.item(0) as RecyclerView
        assertEquals("Opening story", page.item(0).findViewById<TextView>(R.id.article_header_title).text.toString())
        // The header joins the reading time with the author, whom nativeArticle fixes as Desk.
        assertEquals("3 min · Desk", page.item(0).findViewById<TextView>(R.id.article_header_time_and_author_text).text.toString())
        assertEquals("Text of Opening story.", page.paragraph().text.toString())
        assertEquals("Sample & Co", binding.toolbar.title.text.toString())
        assertEquals("Page 1", binding.mainPdfPageIndicator.text.toString())
        // Opening from the mini summary reports the tapped article exactly once.
        assertEquals(listOf("a1"), listener.opened)

        articles.articlesRecycler.smoothScrollToPosition(1)
        waitUntil { listener.changes.isNotEmpty() }
        // Only the destination article is reported, not the one the pager opened on.
        assertEquals(listOf("a2"), listener.changes)
        // The page card slides to the article's first page, and the reader follows.
        assertEquals("Page 3", binding.secondPdfPageIndicator.text.toString())
        // The reader's own indicator updates after the card does, so it is polled.
        waitUntil { binding.mainPdfPageIndicator.text.toString() == "Page 3" }
        val reader = articles.parentFragmentManager.findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment
        // Position 2 counts from zero, so it is page 3.
        waitUntil { (reader.pages.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 2 }
    }

    @Test
    fun aWebArticleLoadsItsHtmlAndBookmarkShareAndListenCallTheListener() {
        // Two chunks: the engine takes at most getMaxSpeechInputLength characters at a time.
        val text = "a".repeat(TextToSpeech.getMaxSpeechInputLength()) + "b"
        val listener = ArticlesListener(text)
        // Each button under test is enabled through the settings handed to the reader.
        val articles = openArticleFromMiniSummary(listener, ReaderSettings(bookmarkEnabled = true, shareEnabled = true, textToSpeechEnabled = true))
        val url = shadowOf(articles.articlesRecycler.item(0) as WebView).lastLoadedUrl
        // Only the scheme and the ending are checked, since the folder above depends on where the
        // sample product lies. The URL is also passed as the failure message.
        assertTrue(url, url.startsWith("file:/") && url.endsWith("/summary/articles/a1.html"))
        val buttons = articles.personalizeBinding

        buttons.shareConstraint.performClick()
        assertEquals(listOf("a1"), listener.shared)

        buttons.bookmarkConstraint.performClick()
        // The click reports true and turns the icon's hovered state on before the host has
        // answered.
        assertEquals(listOf("a1" to true), listener.bookmarks)
        assertTrue(buttons.bookmarkIcon.isHovered)
        // The host answers later through the kept listener, and a success brings up the
        // confirmation snackbar.
        listener.bookmarkListeners.single().onSuccessListener(true)
        waitUntil { articles.requireActivity().findViewById<View>(R.id.snackbar_check)?.isShown == true }

        buttons.listenConstraint.performClick()
        // The progress bar stays up while the engine starts.
        assertEquals(View.VISIBLE, buttons.listenProgressBar.visibility)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The engine is ready; the shadow then runs each utterance through to its end.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        idle()
        // dropLast(1) removes the trailing b, so the first chunk is exactly the engine's limit of
        // a's.
        assertEquals(listOf(text.dropLast(1), "b"), tts.spokenTextList)
        // Only the last chunk's end ends the text.
        assertEquals(listOf(TextToPlayState.LOADING, TextToPlayState.STARTED, TextToPlayState.STARTED, TextToPlayState.COMPLETED), listener.states)
        // Once the text completes, the button shows its icon again.
        assertEquals(View.VISIBLE, buttons.listenIcon.visibility)
    }

    @Test
    fun aListenWhoseEngineFailsResetsTheButtonAndTheNextListenShutsThatEngineDown() {
        val listener = ArticlesListener("Some text.")
        val buttons = openArticleFromMiniSummary(listener, ReaderSettings(textToSpeechEnabled = true)).personalizeBinding

        buttons.listenConstraint.performClick()
        // Kept so the test can later check that the next listen shuts this engine down.
        val failed = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // No engine could start: the button shows its icon again.
        shadowOf(failed).onInitListener.onInit(TextToSpeech.ERROR)
        idle()
        // A failed init goes straight from LOADING to STOPPED, with no STARTED.
        assertEquals(listOf(TextToPlayState.LOADING, TextToPlayState.STOPPED), listener.states)
        assertEquals(View.VISIBLE, buttons.listenIcon.visibility)
        assertEquals(View.GONE, buttons.listenProgressBar.visibility)

        // The next listen starts a new engine and releases the one before.
        buttons.listenConstraint.performClick()
        assertTrue(shadowOf(failed).isShutdown)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        idle()
        // The new engine speaks the short text as a single chunk.
        assertEquals(listOf("Some text."), tts.spokenTextList)
    }

    @Test
    fun anEmptyTextStartsAndCompletesWithoutSpeakingAnything() {
        val states = mutableListOf<TextToPlayState>()
        // The controller is driven directly, with no screen, and given an empty text.
        TextToSpeechController().playText(ApplicationProvider.getApplicationContext(), "", object : BaseListener<TextToPlayState> {
            override fun onSuccessListener(value: TextToPlayState) { states += value }
        })
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        idle()
        // An empty text still passes through STARTED to COMPLETED, so a listener sees the usual
        // sequence, while nothing is spoken.
        assertEquals(listOf(TextToPlayState.LOADING, TextToPlayState.STARTED, TextToPlayState.COMPLETED), states)
    }

    @Test
    fun leavingThePagerWhileAnEarlierPageCardIsLoadingDoesNotCrash() {
        val listener = ArticlesListener()
        // The thumbnail of page 3 (the second article's) is held back once the pager is open.
        var hold = false
        // Deferred thumbnail calls, run by hand only after the pager has closed.
        val held = mutableListOf<() -> Unit>()
        val articles = openArticleFromMiniSummary(listener, wrap = { source ->
            object : ProductRepository by source {
                override fun getResourceThumbnailUri(resourceId: Int, onSuccessListener: (Uri) -> Unit, onErrorListener: (Throwable) -> Unit) {
                    val call = { source.getResourceThumbnailUri(resourceId, onSuccessListener, onErrorListener) }
                    // Only resource 3 is deferred, and only while hold is true, so opening the
                    // pager loads every card normally.
                    if (hold && resourceId == 3) held += call else call()
                }
            }
        }) { it.map(::nativeArticle) }
        // Set only after the pager is open, so the cards of the first page have already loaded.
        hold = true
        articles.articlesRecycler.smoothScrollToPosition(1)
        waitUntil { listener.changes == listOf("a2") }
        articles.articlesRecycler.smoothScrollToPosition(0)
        waitUntil { listener.changes == listOf("a2", "a1") }
        // The swipe out and back asked for page 3's card, and that request is now held.
        assertTrue(held.isNotEmpty())

        val activity = articles.requireActivity()
        activity.onBackPressed()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(ArticlesFragment::class.java.name) == null }
        // Page 3's card arrives after the pager has gone.
        held.forEach { it() }
        // About three seconds of real time, with looper idles in between, lets the late callbacks
        // run. The test passes if nothing throws.
        repeat(300) { idle(); Thread.sleep(10) }
    }

    @Test
    fun aRecycledNativePageCallsOnlyItsOwnListenerWhenScrolled() {
        // Six native articles are built by alternating between the first two (i % 2). Each gets 30
        // paragraphs so its page is long enough to scroll.
        val articles = openArticleFromMiniSummary(ArticlesListener()) { list ->
            (1..6).map { i ->
                nativeArticle(list[i % 2]).copy(id = "n$i", title = "Story $i",
                    contents = List(30) { ArticleNativeContent("Paragraph $it of story $i.", ArticleNativeContentType.PARAGRAPH) })
            }
        }
        // Out to the last page and back: the holders are bound again to other pages.
        val pager = articles.articlesRecycler
        // Visiting each page out to the last, and waiting for it to be laid out, makes the pager
        // rebind its holders to other pages on the way back.
        for (position in 1..5) {
            pager.scrollToPosition(position)
            pager.item(position)
        }
        pager.scrollToPosition(0)
        val page = pager.item(0) as RecyclerView

        var calls = 0
        // A counter is set on every article after the holders have been rebound, so any stale
        // listener left on a recycled page would add an extra call.
        articles.adapter.currentList.forEach { it.onToggleNavListener = { calls++ } }
        // Scrolling the visible page's list by 10 pixels must reach exactly one listener.
        page.scrollBy(0, 10)
        assertEquals(1, calls)
    }

    @Test
    fun textSizeLineSpacingDisplayModeAndBrightnessChangeThePageAndAreSaved() {
        val articles = openArticleFromMiniSummary(ArticlesListener()) { it.map(::nativeArticle) }
        val activity = articles.requireActivity()
        val paragraph = (articles.articlesRecycler.item(0) as RecyclerView).paragraph()
        // The base size, before any change, is kept for the ratio check below.
        val textSize = paragraph.textSize

        articles.personalizeBinding.personalizeConstraint.performClick()
        assertTrue(articles.personalizeBinding.personalizeWidgetContainer.isShown)
        articles.textSizeBinding.plusImage.performClick()
        // One step up scales the paragraph size by 1.1.
        assertEquals(textSize * 1.1f, paragraph.textSize, 0.01f)
        articles.lineSpacingBinding.increaseLineSpacingImage.performClick()
        assertEquals(1.1f, paragraph.lineSpacingMultiplier, 0.001f)
        articles.darkLightBinding.darkModeImage.performClick()
        assertTrue(articles.darkLightBinding.darkModeImage.isHovered)
        assertEquals(ContextCompat.getColor(activity, R.color.or_article_paragraph_text_dark), paragraph.currentTextColor)
        assertEquals(ContextCompat.getColor(activity, R.color.or_summary_background_dark),
            (articles.getBinding().articlesConstraint.background as ColorDrawable).color)
        // The expected 0.2 equals 51 / 255.
        articles.brightnessBinding.brightnessSeekbar.progress = 51
        assertEquals(0.2f, activity.window.attributes.screenBrightness, 0.001f)

        // Saved as the pager closes.
        activity.onBackPressed()
        // Settings are written as the pager closes, so the test waits for its fragment to be
        // removed before reading them.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(ArticlesFragment::class.java.name) == null }
        val prefs = activity.getSharedPreferences(SharedPrefKeys.SHARED_PREFERENCES_NAME.key, Context.MODE_PRIVATE)
        // The display mode is stored by its name.
        assertEquals("DARK", prefs.getString(SharedPrefKeys.DISPLAY_CONFIG.key, null))
        assertEquals(1.1f, prefs.getFloat(SharedPrefKeys.TEXT_SIZE_CONFIG.key, 0f), 0.001f)
        assertEquals(1.6f, prefs.getFloat(SharedPrefKeys.LINE_SPACING_CONFIG.key, 0f), 0.001f)
    }
}
