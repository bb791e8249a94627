/*
 * Hosts a horizontally paged reader of articles and the bottom panel of reader controls for text
 * size, line spacing, dark or light mode, brightness, bookmark, share and listen. A subclass
 * supplies the views and bindings and must set viewModel and the lateinit bindings before calling
 * the init methods. The init methods register view-model LiveData observers, and those observers
 * push each new setting into the article page models held in articlePagers, then call each model's
 * alertModelUpdated. Two flags gate the visible state: personalizeWidgetVisible and
 * navViewsVisible. The toolbar and bottom bar only slide while personalizeWidgetVisible is true.
 */
package co.belrovel.onereader.feature.article

import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.R
import co.belrovel.onereader.data.DisplayMode
import co.belrovel.onereader.data.article.TextToPlayState
import co.belrovel.onereader.databinding.OrArticlesPersonalizeBrightnessBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeDarkLightBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeLineSpacingBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeTextSizeBinding
import co.belrovel.onereader.databinding.OrToolbarBinding
import co.belrovel.onereader.feature.article.model.TextToPlayModel
import co.belrovel.onereader.feature.article.view.adapter.ArticlesPageAdapter
import co.belrovel.onereader.feature.article.viewmodel.BaseArticlesViewModel
import co.belrovel.onereader.feature.base.view.ORSnackBar
import co.belrovel.onereader.feature.base.view.layout.PreloadLinearLayoutManager
import co.belrovel.onereader.feature.base.view.setDisplayMode
import co.belrovel.onereader.feature.base.view.updateView
import co.belrovel.onereader.feature.base.viewmodel.TextToSpeechController
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.invisible
import co.belrovel.onereader.utils.reduceDragSensitivity
import co.belrovel.onereader.utils.show
import co.belrovel.onereader.utils.translateToBottom
import co.belrovel.onereader.utils.translateToTop
import co.belrovel.onereader.utils.updateVisibility
import co.belrovel.onereader.utils.ext.getArticlesBackgroundColor
import co.belrovel.onereader.utils.ext.setDisplayMode
import com.google.android.material.snackbar.Snackbar

abstract class BaseArticleFragment : Fragment() {
    private val textToSpeechController by lazy { TextToSpeechController() }
    val adapter: ArticlesPageAdapter by lazy { ArticlesPageAdapter() }
    /**
     * One snap helper is kept per fragment, so each fling settles on a single article page.
     */
    private val snapHelper = PagerSnapHelper()
    lateinit var viewModel: BaseArticlesViewModel
    /**
     * Holds the latest list from observeArticles. The settings observers only touch the models in
     * this list, so it stays empty until articles arrive.
     */
    private var articlePagers: List<ArticlesPageAdapter.Model> = emptyList()
    lateinit var personalizeBinding: OrArticlesPersonalizeButtonsBinding
    lateinit var textSizeBinding: OrArticlesPersonalizeTextSizeBinding
    lateinit var lineSpacingBinding: OrArticlesPersonalizeLineSpacingBinding
    lateinit var brightnessBinding: OrArticlesPersonalizeBrightnessBinding
    lateinit var darkLightBinding: OrArticlesPersonalizeDarkLightBinding
    abstract val progressBar: ProgressBar
    abstract val articlesRecycler: RecyclerView
    /**
     * Starts true. While it is true, the bottom share, listen and bookmark buttons are enabled and
     * toggleNavViewsVisibility is allowed to slide the bars.
     */
    private var personalizeWidgetVisible = true
    abstract val articlesConstraintLayout: ConstraintLayout
    abstract val toolbar: OrToolbarBinding
    /**
     * Tracks whether the toolbar and bottom buttons are currently slid in; it starts false.
     */
    private var navViewsVisible = false
    /**
     * Kept as a field so the same listener instance is the one added to the recycler.
     */
    private lateinit var scrollListener: RecyclerView.OnScrollListener

    /**
     * Only sets click listeners, so personalizeBinding and viewModel must already be initialised.
     * The panel toggles from either its button or its container.
     */
    open fun initClickListeners() {
        personalizeBinding.personalizeConstraint.setOnClickListener {
            toggleWidget()
        }
        personalizeBinding.personalizeWidgetContainer.setOnClickListener {
            toggleWidget()
        }

        personalizeBinding.shareConstraint.setOnClickListener {
            viewModel.onShareClicked()
        }

        personalizeBinding.listenConstraint.setOnClickListener {
            toggleListen()
        }
    }

    /**
     * Each step registers observers against viewLifecycleOwner, so this must run after the
     * fragment's view exists.
     */
    fun initPersonalization() {
        initTextSize()
        initLineSpacing()
        initDarkLight()
        initBrightness()
        initBookmark()
    }

    /**
     * A null toolbar value is ignored, leaving the last shown toolbar state in place. The close
     * button goes through the activity's back handling rather than popping the fragment directly.
     */
    open fun initToolbar() {
        viewModel.toolbarLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                toolbar.updateView(it)
            }
        }
        toolbar.closeButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Must run before observeArticles, because scrollToPosition there relies on the layout manager
     * attached here.
     */
    fun initViews() {
        val layoutManager = PreloadLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Fires on every state change, including the idle state after a snap. It reports
        // findFirstCompletelyVisibleItemPosition, which is RecyclerView.NO_POSITION (-1) while no
        // page is fully visible, for example mid-drag.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                viewModel.onScrollChange(layoutManager.findFirstCompletelyVisibleItemPosition())
            }
        }

        articlesRecycler.apply {
            snapHelper.attachToRecyclerView(this)
            reduceDragSensitivity()
            this.layoutManager = layoutManager
            this.adapter = this@BaseArticleFragment.adapter
            addOnScrollListener(scrollListener)
        }
        // Share and listen buttons are shown or hidden once, from the session's reader settings;
        // later settings changes are not observed here.
        val readerSettings = viewModel.readerSession.readerSettings
        personalizeBinding.let {
            it.shareConstraint.updateVisibility(readerSettings.shareEnabled)
            it.listenConstraint.updateVisibility(readerSettings.textToSpeechEnabled)
        }
    }

    /**
     * distinctUntilChanged drops an emission equal to the previous one, so an identical list does
     * not rescroll the pager. Each new list restores the page at viewModel.currentPosition and
     * reveals the control panel.
     */
    fun observeArticles() {
        viewModel.articlePagersLiveData
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { articles ->
                progressBar.hide()
                // Every model gets this fragment's toggle, so a page can show or hide the bars
                // through toggleNavViewsVisibility.
                articlePagers = articles.onEach {
                    it.onToggleNavListener = ::toggleNavViewsVisibility
                }
                adapter.submitList(articlePagers)
                articlesRecycler.scrollToPosition(viewModel.currentPosition)
                personalizeBinding.root.show()
            }
    }

    /**
     * Preferences are saved on destroy, not on pause, so settings changed in this screen persist
     * only once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.savePreferences()
    }

    override fun onPause() {
        super.onPause()
        textToSpeechController.onPause()
    }

    /**
     * Hook for subclasses to show or hide extra views together with the bars; the default does
     * nothing.
     */
    open fun toggleViewsWithTopAndBottomBar(isVisible: Boolean) = Unit

    /**
     * A non-null value sets the state and only animates when it differs from navViewsVisible. For
     * example, true while already true does nothing, while null with navViewsVisible false flips
     * it to true and slides both bars. Nothing happens while personalizeWidgetVisible is false.
     */
    open fun toggleNavViewsVisibility(isVisible: Boolean?) {
        if (personalizeWidgetVisible) {
            // A null value flips the current state
            if (isVisible == null) {
                navViewsVisible = !navViewsVisible
                toolbar.appBar.translateToTop(navViewsVisible)
                personalizeBinding.personalizeBottomButtons.translateToBottom(navViewsVisible)
                toggleViewsWithTopAndBottomBar(navViewsVisible)
            } else {
                if (isVisible != navViewsVisible) {
                    navViewsVisible = isVisible
                    toolbar.appBar.translateToTop(navViewsVisible)
                    personalizeBinding.personalizeBottomButtons.translateToBottom(navViewsVisible)
                    toggleViewsWithTopAndBottomBar(navViewsVisible)
                }
            }
        }
    }

    /**
     * Bookmark visibility comes from reader settings. The icon's hovered state mirrors
     * bookmarkStateLiveData, with null treated as not bookmarked.
     */
    private fun initBookmark() {
        personalizeBinding.let { personalizeButtons ->
            val readerSettings = viewModel.readerSession.readerSettings
            personalizeButtons.bookmarkConstraint.updateVisibility(readerSettings.bookmarkEnabled)
            viewModel.bookmarkStateLiveData.observe(viewLifecycleOwner) { isBookmark ->
                personalizeButtons.bookmarkIcon.setHovered(isBookmark ?: false)
            }
            personalizeButtons.bookmarkConstraint.setOnClickListener {
                // The callback shows a snackbar offset by the bottom buttons' height so it sits
                // above them. It is skipped if the fragment's view is already gone.
                viewModel.onBookmarkClicked {
                    view?.let {
                        ORSnackBar.showCustomSnackBar(
                            it,
                            Snackbar.LENGTH_SHORT,
                            personalizeButtons.personalizeBottomButtons.height
                        )
                    }
                }
            }
        }
    }

    /**
     * Only when the stored brightness is -1 is the seekbar seeded from the system brightness. The
     * two-argument Settings.System.getInt throws SettingNotFoundException if that setting is
     * absent.
     */
    private fun initBrightness() {
        with(brightnessBinding) {
            if (viewModel.currentBrightness == -1) {
                val screenBrightness = Settings.System.getInt(
                    requireContext().contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
                brightnessSeekbar.progress = screenBrightness
            }

            // The listener is attached after the seed above, so seeding the progress does not
            // change the window brightness.
            brightnessSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    val lp = requireActivity().window.attributes
                    // Window brightness is a 0 to 1 float. A progress of 255 gives 1.0 and 128
                    // gives about 0.502, and it applies only to this activity's window.
                    lp.screenBrightness = progress / 255f
                    requireActivity().window.attributes = lp
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }

            })
        }
    }

    /**
     * Below API 28 the group is hidden and no display-mode observer is registered, so nothing in
     * this method restyles the screen on those versions.
     */
    private fun initDarkLight() {
        with(darkLightBinding) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                darkLightGroup.hide()
            } else {
                // Exactly one of the three mode images is highlighted. Every binding, the page
                // background and each article model then take the new mode, and alertModelUpdated
                // lets a page redraw itself.
                viewModel.darkModeLiveData.observe(viewLifecycleOwner) { displayMode ->
                    autoModeImage.setHovered(displayMode == DisplayMode.AUTO)
                    lightModeImage.setHovered(displayMode == DisplayMode.LIGHT)
                    darkModeImage.setHovered(displayMode == DisplayMode.DARK)

                    toolbar.setDisplayMode(displayMode)
                    personalizeBinding.setDisplayMode(displayMode)
                    textSizeBinding.setDisplayMode(displayMode)
                    lineSpacingBinding.setDisplayMode(displayMode)
                    brightnessBinding.setDisplayMode(displayMode)
                    darkLightBinding.setDisplayMode(displayMode)

                    articlesConstraintLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            displayMode.getArticlesBackgroundColor()
                        )
                    )
                    Log.d("test", "initDisplayModePersonalization: ${articlePagers.size}")
                    articlePagers.forEach {
                        it.displayMode = displayMode
                        it.alertModelUpdated?.invoke()
                    }
                }
                // Clicks only update the view model; the styling happens when darkModeLiveData
                // emits back into the observer above.
                darkModeImage.setOnClickListener {
                    viewModel.setDisplayMode(DisplayMode.DARK)
                }
                lightModeImage.setOnClickListener {
                    viewModel.setDisplayMode(DisplayMode.LIGHT)
                }
                autoModeImage.setOnClickListener {
                    viewModel.setDisplayMode(DisplayMode.AUTO)
                }
            }
        }
    }

    /**
     * The enabled state of both buttons is re-read from the view model on each emission, so a
     * button greys out at the limit the view model enforces.
     */
    private fun initLineSpacing() {
        with(lineSpacingBinding) {
            viewModel.lineSpacingLiveData.observe(viewLifecycleOwner) { lineSpacingMultiplier ->
                increaseLineSpacingImage.isEnabled = !viewModel.shouldDisableIncreaseLineSpacing()
                decreaseLineSpacingImage.isEnabled = !viewModel.shouldDisableDecreaseLineSpacing()

                articlePagers.forEach {
                    it.lineSpacingMultiplier = lineSpacingMultiplier
                    it.alertModelUpdated?.invoke()
                }
            }
            increaseLineSpacingImage.setOnClickListener {
                viewModel.increaseLineSpacing()
            }
            decreaseLineSpacingImage.setOnClickListener {
                viewModel.decreaseLineSpacing()
            }
        }
    }

    /**
     * The same pattern as line spacing applies: the view model owns the limits and the value, and
     * this observer mirrors them into the buttons and the page models.
     */
    private fun initTextSize() {
        with(textSizeBinding) {
            viewModel.textSizeLiveData.observe(viewLifecycleOwner) { multiplier ->
                minusImage.isEnabled = !viewModel.shouldDisableDecreaseTextSize()
                plusImage.isEnabled = !viewModel.shouldDisableIncreaseTextSize()

                articlePagers.forEach {
                    it.textSizeMultiplier = multiplier
                    it.alertModelUpdated?.invoke()
                }
            }
            minusImage.setOnClickListener {
                viewModel.decreaseTextSize()
            }
            plusImage.setOnClickListener {
                viewModel.increaseTextSize()
            }
        }
    }

    /**
     * Tapping while speech is playing stops it. Otherwise, a null result or an empty text returns
     * without starting anything.
     */
    private fun toggleListen() {
        if (textToSpeechController.isPlaying) {
            textToSpeechController.onStop()
        } else {
            val textToPlay: TextToPlayModel =
                viewModel.getTextToPlay()?.takeIf { !it.text.isNullOrEmpty() } ?: return
            textToSpeechController.playText(
                requireContext(),
                textToPlay.text,
                object : BaseListener<TextToPlayState> {
                    override fun onFailure(throwable: Throwable) {
                        super.onFailure(throwable)
                    }

                    // Each state is reported to the view model together with the article it
                    // belongs to, and then reflected on the listen button.
                    override fun onSuccessListener(data: TextToPlayState) {
                        super.onSuccessListener(data)
                        viewModel.notifyTextToPlayStateChanged(textToPlay.article, data)
                        updateListenState(data)
                    }
                })
        }
    }

    /**
     * Highlights the personalize button and disables share, listen and bookmark while
     * personalizeWidgetVisible is false.
     */
    protected fun updateButtonsEnabled() {
        personalizeBinding.let {
            it.personalizeIcon.setHovered(!personalizeWidgetVisible)
            it.personalizeText.setHovered(!personalizeWidgetVisible)
            it.shareConstraint.isEnabled = personalizeWidgetVisible
            it.shareText.isEnabled = personalizeWidgetVisible
            it.shareIcon.isEnabled = personalizeWidgetVisible
            it.listenConstraint.isEnabled = personalizeWidgetVisible
            it.listenIcon.isEnabled = personalizeWidgetVisible
            it.listenText.isEnabled = personalizeWidgetVisible
            it.bookmarkConstraint.isEnabled = personalizeWidgetVisible
            it.bookmarkIcon.isEnabled = personalizeWidgetVisible
            it.bookmarkText.isEnabled = personalizeWidgetVisible
        }
    }

    /**
     * Flips the flag first, so the animation and the end callback see the new value. When the flag
     * is true after the flip, the callback makes the container invisible once the animation ends.
     */
    fun toggleWidget() {
        personalizeWidgetVisible = !personalizeWidgetVisible
        personalizeBinding.personalizeWidgetContainer.translateToBottom(
            personalizeWidgetVisible,
            {
                if (personalizeWidgetVisible) {
                    personalizeBinding.personalizeWidgetContainer.invisible()
                }
            }
        )

        // The auto mode button is hidden once if the view model asks for it and is never shown
        // again here.
        if (viewModel.shouldHideAutoButton()) {
            if (darkLightBinding.autoModeImage.visibility != View.GONE) {
                darkLightBinding.autoModeImage.hide()
            }
        }

        updateButtonsEnabled()
    }

    /**
     * STARTED swaps in the mute icon, LOADING replaces the icon and text with a spinner, and
     * STOPPED or COMPLETED restore the listen icon. Any other state leaves the button as it is.
     */
    private fun updateListenState(state: TextToPlayState) {
        when (state) {
            TextToPlayState.STARTED -> {
                personalizeBinding.let {
                    it.listenProgressBar.hide()
                    it.listenIcon.show()
                    it.listenText.show()
                    it.listenIcon.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_or_mute)
                    )
                }
            }
            TextToPlayState.LOADING -> {
                personalizeBinding.let {
                    it.listenIcon.hide()
                    it.listenText.hide()
                    it.listenProgressBar.show()
                }
            }
            TextToPlayState.STOPPED, TextToPlayState.COMPLETED -> {
                personalizeBinding.let {
                    it.listenIcon.show()
                    it.listenText.show()
                    // The callback can arrive after the fragment has detached, so the icon is
                    // swapped only while a context still exists.
                    context?.let { mayBeContext ->
                        it.listenIcon.setImageDrawable(
                            ContextCompat.getDrawable(mayBeContext, R.drawable.ic_or_listen)
                        )
                    }
                    it.listenProgressBar.hide()
                }
            }
            else -> {}
        }
    }
}
