/*
 * Shows a reader session's articles in a recycler, with two thumbnail cards, the main and second
 * fish eye, for the PDF page tied to the current article. onCreateView inflates the layout and
 * binds the personalize panels onto it. onViewCreated restores the session id, builds the view
 * model, finds the assets repository and the parent ReaderFragment, wires the views and observers,
 * and then asks for data. Each page number from the view model animates the cards, loads a
 * thumbnail through a cancellable task and moves the parent reader to that page. currentPageNumber
 * picks the slide direction, and bitmapTask holds the one pending thumbnail request, which onStop
 * cancels.
 */
package co.belrovel.onereader.feature.article

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.R
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.databinding.OrArticlesFragmentBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeBrightnessBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeDarkLightBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeLineSpacingBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeTextSizeBinding
import co.belrovel.onereader.databinding.OrToolbarBinding
import co.belrovel.onereader.feature.article.viewmodel.ArticlesViewModel
import co.belrovel.onereader.feature.article.viewmodel.ArticlesViewModelFactory
import co.belrovel.onereader.feature.article.viewmodel.BaseArticlesViewModel
import co.belrovel.onereader.feature.base.view.showSummaryButton
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.manager.NavigationManager
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.translateFromCurrentPositionToLeftWithAlpha
import co.belrovel.onereader.utils.translateFromCurrentPositionToRightWithAlpha
import co.belrovel.onereader.utils.translateFromLeftToCurrentPositionWithAlpha
import co.belrovel.onereader.utils.translateFromRightToCurrentPositionWithAlpha
import co.belrovel.onereader.utils.translateToBottom

class ArticlesFragment : BaseArticleFragment() {

    companion object {

        val TAG: String = ArticlesFragment::class.java.simpleName

        /**
         * The values are set as fields on the new instance. readerSessionId is lateinit, so a
         * fragment created without this method has no session id until onViewCreated reads one
         * from saved state.
         */
        fun newInstance(
            readerSessionId: String,
            article: IArticle,
        ): ArticlesFragment {
            val articlesFragment = ArticlesFragment()
            articlesFragment.readerSessionId = readerSessionId
            articlesFragment.article = article
            return articlesFragment
        }
    }

    private var article: IArticle? = null

    /**
     * The page the fish eye last showed. It starts at 0, so a first page of 3 is greater and takes
     * the scroll-right animation, while a first page of 0 takes the no-animation branch.
     */
    private var currentPageNumber: Int = 0

    private lateinit var assetsRepository: AssetsRepository

    private lateinit var readerSessionId: String

    /**
     * Non-null only from onCreateView until onDestroyView; getBinding throws outside that window.
     */
    private var _binding: OrArticlesFragmentBinding? = null

    /**
     * Parent fragment.
     */
    private var readerFragment: ReaderFragment? = null

    /**
     * Fish eye bitmap cancelable callback.
     *
     * @see UICancellableTask
     */
    private var bitmapTask: UICancellableTask<Bitmap>? = null

    //region Override Fragment

    override fun onPause() {
        super.onPause()

        // The orientation is requested only when the fragment is being removed, not on every
        // pause, for example when another activity covers it.
        if (isRemoving) {
            val readerSession = OneReader.getReaderSession(readerSessionId)
            // Landscape-only sessions restore the landscape orientation when leaving.
            if (readerSession.readerSettings.isLandscapeOnly) {
                this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A saved id replaces the one set by newInstance. The !! relies on onSaveInstanceState
        // always writing this key.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_READER_SESSION_ID)) {
                readerSessionId = savedInstanceState.getString(KEY_READER_SESSION_ID)!!
            }
        }

        val factory = ArticlesViewModelFactory(
            readerSessionId = readerSessionId,
            article = article,
            sharedPreferences =
            requireContext().getSharedPreferences(SharedPrefKeys.SHARED_PREFERENCES_NAME.key, Context.MODE_PRIVATE)
        )
        // The view model is scoped to this fragment, so the same instance is returned on later
        // calls with this fragment as owner.
        viewModel = ViewModelProvider(this, factory).get(ArticlesViewModel::class.java)

        assetsRepository = OneReader.getReaderSession(readerSessionId).assetsRepository
        // The parent is looked up by the class name used as its tag. It may be absent, which is
        // why onPageNumberChanged calls it with a safe call.
        readerFragment = (parentFragmentManager.findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment?)

        // Views, listeners and toolbar are set up before the observers, and updateData runs last,
        // after all observers are registered.
        initViews()
        initClickListeners()
        initToolbar()
        initPersonalization()
        observeArticles()
        observeReaderResult()
        observePdfPageNumber()

        viewModel.updateData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OrArticlesFragmentBinding.inflate(inflater, container, false)
        // Each personalize binding is bound onto views already inside the inflated fragment
        // layout, so they share one view tree with getBinding().
        personalizeBinding = OrArticlesPersonalizeButtonsBinding.bind(getBinding().root)
        brightnessBinding = OrArticlesPersonalizeBrightnessBinding.bind(personalizeBinding.root)
        textSizeBinding = OrArticlesPersonalizeTextSizeBinding.bind(personalizeBinding.root)
        lineSpacingBinding = OrArticlesPersonalizeLineSpacingBinding.bind(personalizeBinding.root)
        darkLightBinding = OrArticlesPersonalizeDarkLightBinding.bind(personalizeBinding.root)
        return getBinding().root
    }

    override fun onStop() {
        super.onStop()

        // Cancel task for getting the bitmap.
        bitmapTask?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated under the same key.
        outState.putString(KEY_READER_SESSION_ID, readerSessionId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun showSummaryButton() {
        val toolbar = getBinding().toolbar
        toolbar.showSummaryButton(true)
    }

    //endregion

    //region Private

    private fun goBack(view: View) {
        requireActivity().onBackPressed()
    }

    private fun openSummary(view: View) {
        NavigationManager.openSummaryScreen(
            fragmentManger = this@ArticlesFragment.parentFragmentManager,
            readerSessionId = readerSessionId,
            position = viewModel.currentPosition,
        )
    }

    /**
     * Move to the PDF page number associated to the article when scroll the articles.
     *
     * @param[pageNumber] number of the page.
     */
    private fun onPageNumberChanged(pageNumber: Int) {
        // The fish eye is updated before currentPageNumber changes, because updateMainFishEye
        // compares the new page with the old value to choose the slide direction.
        updateMainFishEye(pageNumber)
        currentPageNumber = pageNumber
        readerFragment?.moveToPageNumber(pageNumber, true)
    }

    /**
     * Update main fish eye image.
     *
     * @param[pageNumber] number of the page.
     */
    private fun updateMainFishEye(pageNumber: Int) {
        var mainFishEyeBitmap: Bitmap? = null
        // Set when the main fish eye is already in place but its bitmap is not downloaded yet.
        var updateMainFishEyeOnDownload = false
        // mainFishEyeBitmap and updateMainFishEyeOnDownload are locals captured by both this
        // listener and the animation end blocks below. Whichever of the download or the animation
        // finishes last puts the bitmap into the main card.
        val task = UICancellableTask(object : BaseListener<Bitmap> {

            override fun onSuccessListener(result: Bitmap) {
                super.onSuccessListener(result)
                // Get main fish eye bitmap.
                mainFishEyeBitmap = result
                getBinding().secondFishEye.setImageBitmap(result)
                // Update main fish eye in case we went at final fish eye bitmap placement
                // before we finished download bitmap.
                if (updateMainFishEyeOnDownload) {
                    getBinding().mainFishEye.setImageBitmap(result)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }

        })
        assetsRepository.getResourceThumbnail(requireContext(), pageNumber, null, task)
        // The previous request is cancelled, so only the latest one fills the cards and onStop
        // has a single request to cancel.
        bitmapTask?.cancel()
        bitmapTask = task

        // Reset secondFishEye before translation of 0 to avoid to
        // use old thumbnail. It will be refreshed once thumbnail will
        // be downloaded in the onSuccessListener.
        getBinding().secondFishEye.setImageBitmap(mainFishEyeBitmap)

        getBinding().secondPdfPageIndicator.text = requireContext().resources.getString(
            R.string.or_pdf_page_indicator, pageNumber
        )

        // Example: with currentPageNumber 4 and a new page of 3, the second card slides in from
        // the left while the main card slides out to the right. When that finishes, the main card
        // takes the page 3 bitmap and label.
        if (pageNumber < currentPageNumber) {
            // Scroll left
            getBinding().secondFishEyeCardView.translateFromLeftToCurrentPositionWithAlpha()
            getBinding().mainFishEyeCardView.translateFromCurrentPositionToRightWithAlpha {
                getBinding().mainFishEye.setImageBitmap(mainFishEyeBitmap)
                getBinding().mainPdfPageIndicator.text = requireContext().resources.getString(
                    R.string.or_pdf_page_indicator, pageNumber
                )
                // If the download has not finished, this flag makes onSuccessListener fill the
                // main card once the bitmap arrives.
                if (mainFishEyeBitmap == null) {
                    updateMainFishEyeOnDownload = true
                }
                // A zero-duration animation snaps the main card back to its origin at full
                // opacity, so it again covers the second card, now with the new content.
                getBinding().mainFishEyeCardView.animate().translationX(0F).alpha(1F).setDuration(0L)
            }
        } else if (pageNumber > currentPageNumber) {
            // Scroll right
            getBinding().secondFishEyeCardView.translateFromRightToCurrentPositionWithAlpha()
            getBinding().mainFishEyeCardView.translateFromCurrentPositionToLeftWithAlpha {
                getBinding().mainFishEye.setImageBitmap(mainFishEyeBitmap)
                getBinding().mainPdfPageIndicator.text = requireContext().resources.getString(
                    R.string.or_pdf_page_indicator, pageNumber
                )
                if (mainFishEyeBitmap == null) {
                    updateMainFishEyeOnDownload = true
                }
                getBinding().mainFishEyeCardView.animate().translationX(0F).alpha(1F).setDuration(0L)
            }
        } else {
            // The page is unchanged, for example the first emission of page 0, so the label and
            // image are set without any slide.
            getBinding().mainPdfPageIndicator.text = requireContext().resources.getString(
                R.string.or_pdf_page_indicator, pageNumber
            )
            if (mainFishEyeBitmap != null) {
                getBinding().mainFishEye.setImageBitmap(mainFishEyeBitmap)
            } else {
                updateMainFishEyeOnDownload = true
            }
        }
    }

    /**
     * The view model updates currentPosition first, and the recycler then jumps to that position
     * without a smooth scroll.
     */
    fun moveToArticle(article: IArticle) {
        viewModel.moveToArticle(article = article)
        getBinding().articlesRecycler.scrollToPosition(viewModel.currentPosition)
    }
    //endregion

    //region Observers

    private fun observePdfPageNumber() {
        viewModel.pdfPageLiveData.observe(viewLifecycleOwner) { pageNumber ->
            onPageNumberChanged(pageNumber)
        }
    }

    fun updateArticles() {
        viewModel.updateArticles()
    }

    private fun observeReaderResult() {
        // distinctUntilChanged skips a result equal to the previous one, so a repeated Product
        // does not call showSummaryButton again.
        val readerResultLiveData = viewModel.readerResult.distinctUntilChanged()
        readerResultLiveData.observe(viewLifecycleOwner) { readerResult ->
            when (readerResult) {
                is BaseArticlesViewModel.OneReaderResult.Product -> {
                    showSummaryButton()
                }

                is BaseArticlesViewModel.OneReaderResult.Error -> {
                    Log.d(TAG, "observeProduct: error: ${readerResult.error}")
                }
            }
        }
    }

    //endregion

    //region Listeners

    override fun initClickListeners() {
        super.initClickListeners()

        // Tapping the main thumbnail card acts like the back button.
        getBinding().mainFishEyeCardView.setOnClickListener {
            goBack(it)
        }
    }

    //endregion

    //region Init Views

    override fun initToolbar() {
        super.initToolbar()

        val toolbarBinding = getBinding().toolbar
        toolbarBinding.summaryButton.setOnClickListener {
            openSummary(it)
        }
    }

    //endregion


    //region Transition visibility animation

    override fun toggleViewsWithTopAndBottomBar(visible: Boolean) {
        // Both cards move by the current height of the personalize bottom buttons. Before that bar
        // is laid out its height is 0, so the cards would not move.
        getBinding().mainFishEyeCardView.translateToBottom(
            enter = visible,
            distance = personalizeBinding.personalizeBottomButtons.height.toFloat()
        )
        getBinding().secondFishEyeCardView.translateToBottom(
            enter = visible,
            distance = personalizeBinding.personalizeBottomButtons.height.toFloat()
        )
    }

    //endregion

    //region Getter

    fun getBinding(): OrArticlesFragmentBinding {
        // Throws if called before onCreateView or after onDestroyView, because _binding is null
        // then.
        return _binding!!
    }

    /**
     * These getters give the base fragment the views it works with, each read from the current
     * binding.
     */
    override val articlesConstraintLayout: ConstraintLayout get() {
        return getBinding().articlesConstraint
    }

    override val articlesRecycler: RecyclerView get() {
        return getBinding().articlesRecycler
    }

    override val progressBar: ProgressBar get() {
        return getBinding().progressBar
    }

    override val toolbar: OrToolbarBinding get() {
        return getBinding().toolbar
    }

    //endregion

}

/**
 * The bundle key under which the session id is saved and restored.
 */
internal const val KEY_READER_SESSION_ID = "readerSessionId"
