/*
 * Shows a product's summary as two lists: a horizontal row of rubrics and a vertical list of that
 * rubric's articles, both driven by a SummaryViewModel built in onCreate. onViewCreated starts the
 * enter animation and asks the view model for the product, then attaches observers. A product
 * result sets the rubric direction and toolbar and then starts the article stream. Choosing a
 * rubric asks the view model for that rubric's articles, which come back through the articles
 * observer. Closing (close button, outside tap, article tap or back) runs through onBackPressed
 * and the exit animation, which finally hands any selected article to the ArticlesFragment or
 * ReaderFragment found by tag.
 */
package co.belrovel.onereader.feature.summary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager

import co.belrovel.onereader.OneReader
import co.belrovel.onereader.R
import co.belrovel.onereader.data.DisplayMode
import co.belrovel.onereader.data.SharedPrefKeys
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.product.PageDirection
import co.belrovel.onereader.data.product.Product
import co.belrovel.onereader.databinding.OrSummaryFragmentBinding
import co.belrovel.onereader.feature.article.ArticlesFragment
import co.belrovel.onereader.feature.base.model.ToolbarModel
import co.belrovel.onereader.feature.base.view.ORSnackBar
import co.belrovel.onereader.feature.base.view.layout.CenterLayoutManager
import co.belrovel.onereader.feature.base.view.setDefaultMarginsStartEnd
import co.belrovel.onereader.feature.base.view.setDisplayMode
import co.belrovel.onereader.feature.base.view.updateView
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.feature.summary.view.adapter.RubricsAdapter
import co.belrovel.onereader.feature.summary.view.adapter.SummaryAdapter
import co.belrovel.onereader.feature.summary.viewmodel.SummaryViewModel
import co.belrovel.onereader.feature.summary.viewmodel.SummaryViewModelFactory
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.utils.animateEnterAlpha
import co.belrovel.onereader.utils.animateExitAlpha
import co.belrovel.onereader.utils.translateFromLeftToRight
import co.belrovel.onereader.utils.translateFromRightToLeft
import com.google.android.material.snackbar.Snackbar

/**
 * The Summary fragment is responsible to manage the summary view and it rubrics/articles recyclerViews.
 */
class SummaryFragment : Fragment() {

    /**
     * Reader session ID for this particular instance of the SDK.
     */
    lateinit var readerSessionId: String

    /**
     * The view model of this page, it deals the interaction between the Activity/Fragment and the business layer.
     */
    lateinit var viewModel: SummaryViewModel

    /**
     * SummaryFragment's ViewBinding
     */
    private var binding: OrSummaryFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every view access below is
     * only valid while the view exists.
     */
    private val requireBinding get() = binding!!

    /**
     * Current product
     */
    lateinit var product: Product

    /**
     * Indicates if the back is enabled for this fragment.
     */
    private var backEnabled = true

    /**
     * Indicates if the exit animation is running or not.
     */
    private var isClosing = false

    /**
     * Articles recycler initial scroll position.
     */
    private var articlesScrollPosition = 0

    /**
     * Indicates if initial scrolling was done for articles.
     */
    private var initialScrollDone = false

    /**
     * Last selected article, null until the user presses one.
     */
    private var selectedArticle: IArticle? = null

    /**
     * Assets repository of the reader session.
     */
    private lateinit var assetsRepository: AssetsRepository

    /**
     * Looked up once in onCreate. When both are present, only articlesFragment receives the
     * selected article.
     */
    private var articlesFragment: ArticlesFragment? = null
    private var readerFragment: ReaderFragment? = null

    /**
     * Getters re-read the binding on each access, so they follow the current view after it is
     * recreated.
     */
    private val rubricsRecycler get() = requireBinding.rubricsRecycler
    private val articlesRecycler get() = requireBinding.articlesRecycler

    companion object {
        /**
         * Creates a summary fragment.
         * @param readerSessionId reader session ID.
         * @param position scroll position
         */
        fun newInstance(
            readerSessionId: String,
            position: Int,
        ) = SummaryFragment().apply {
            // Set as plain fields, not arguments, so onSaveInstanceState stores both values and
            // onCreate restores them when the fragment is recreated.
            this.readerSessionId = readerSessionId
            this.articlesScrollPosition = position
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bundle is null on first creation, and the values from newInstance are kept.
        savedInstanceState?.let { bundle ->
            if (bundle.containsKey("readerSessionId")) readerSessionId = bundle.getString("readerSessionId")!!
            if (bundle.containsKey("currentArticlesPosition")) articlesScrollPosition = bundle.getInt("currentArticlesPosition")
        }

        val sharedPreferences = requireContext().getSharedPreferences(SharedPrefKeys.SHARED_PREFERENCES_NAME.key, Context.MODE_PRIVATE)
        // readerSessionId must already be set here, from newInstance or the bundle, or the
        // lateinit read throws.
        assetsRepository = OneReader.getReaderSession(readerSessionId).assetsRepository
        // Fragments are tagged with their class name. Whether an ArticlesFragment exists is passed
        // to the view model and decides where a selected article is opened.
        articlesFragment = parentFragmentManager.findFragmentByTag(ArticlesFragment::class.java.name) as ArticlesFragment?
        readerFragment = parentFragmentManager.findFragmentByTag(ReaderFragment::class.java.name) as ReaderFragment?

        viewModel = ViewModelProvider(
            this,
            SummaryViewModelFactory(
                readerSessionId,
                assetsRepository,
                sharedPreferences,
                articlesFragment != null,
                requireContext().getString(R.string.or_summary_all_rubric)
            )
        )[SummaryViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = OrSummaryFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Refresh the articles screen.
        articlesFragment?.updateArticles()
        // Released so the destroyed view is not held; requireBinding throws from here on.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("readerSessionId", readerSessionId)
        // Stores the first visible article so a recreated fragment scrolls back to it once through
        // articlesScrollPosition.
        outState.putInt("currentArticlesPosition", articlesLayoutManager.findFirstVisibleItemPosition())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        animateEnter()
        // Observers attach a few lines later; LiveData hands its latest value to a new active
        // observer, so a result set by this call is still delivered.
        viewModel.updateProduct()
        initClickListeners()

        setupRecyclers()
        observeReaderResult()
        observeRubrics()
        observeArticles()
    }

    // Recyclers
    private fun setupRecyclers() {
        articlesRecycler.layoutManager = articlesLayoutManager
        articlesRecycler.adapter = articlesAdapter

        rubricsRecycler.layoutManager = rubricsLayoutManager
        rubricsRecycler.adapter = rubricsAdapter
    }

    /**
     * Adapters and layout managers are lazy fields of the fragment, so they outlive a destroyed
     * view and are reattached to the new recyclers in setupRecyclers.
     */
    private val rubricsAdapter: RubricsAdapter by lazy { RubricsAdapter() }

    /**
     * Built on first access, left to right while the product is not set; onReaderResult sets the
     * product's direction.
     */
    private val rubricsLayoutManager: CenterLayoutManager by lazy {
        CenterLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            this::product.isInitialized && product.direction == PageDirection.RIGHT_TO_LEFT
        )
    }

    private val articlesAdapter: SummaryAdapter by lazy { SummaryAdapter() }

    private val articlesLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    // Observer
    private fun observeArticles() {
        // Not filtered by distinctUntilChanged, so every emission resubmits the article list.
        viewModel.articlesByRubricLiveData.observe(viewLifecycleOwner) { articles ->
            onArticlesChanged(articles)
        }
    }

    private fun observeRubrics() {
        // distinctUntilChanged drops a result equal to the previous one, so a repeated equal
        // result does not rebuild the rubrics or reset the selection.
        viewModel.rubricsLiveData
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, ::onRubricResult)
    }

    private fun observeReaderResult() {
        viewModel.readerResult
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, ::onReaderResult)
    }

    // Observer's results
    private fun onRubricResult(result: SummaryViewModel.OneReaderRubricResult) {
        when (result) {
            is SummaryViewModel.OneReaderRubricResult.Success -> updateRubrics(result.rubrics)
            is SummaryViewModel.OneReaderRubricResult.Loading -> setLoading()
            SummaryViewModel.OneReaderRubricResult.Failure -> resetLoading()
        }
    }

    private fun onReaderResult(result: SummaryViewModel.OneReaderResult) {
        when (result) {
            is SummaryViewModel.OneReaderResult.Product -> {
                // Assigned first because updateToolbar reads product.subtitle. With RIGHT_TO_LEFT
                // the rubric row is reversed, putting rubric 0 at the right edge.
                product = result.product
                rubricsLayoutManager.reverseLayout = product.direction == PageDirection.RIGHT_TO_LEFT
                updateToolbar()
                // Articles are only requested once the product is known.
                viewModel.observeArticles()
            }
            is SummaryViewModel.OneReaderResult.Error -> {
                // Errors are not displayed on the summary page.
            }
        }
    }

    private fun onArticlesChanged(articles: ArrayList<IArticle>) {

        // An empty list keeps the adapter's previous contents and leaves the initial scroll
        // pending for the next non-empty list.
        if (articles.isEmpty()) {
            // No articles to display.
            return
        }
        // Map the articles to models with bookmark and click callbacks
        val articlesModel = articles.mapNotNull { article ->
            if (article == null) {
                null
            } else {
                viewModel.convertArticleToModel(article).apply {
                    onBookmarkClicked = { onArticleBookmarkClicked(article) }
                    onClickListener = { onArticleClicked(article) }
                }
            }
        }

        articlesAdapter.submitList(articlesModel)

        // Runs once per fragment instance: a saved position of 5 puts article 5 at the top, and
        // later emissions, such as a rubric change, do not jump back.
        if (!initialScrollDone) {
            articlesLayoutManager.scrollToPositionWithOffset(articlesScrollPosition, 0)
            initialScrollDone = true
        }
    }

    // Selectors
    private fun onRubricSelected(position: Int) {
        // The view model is told first so it can emit the new rubric's articles. Then the
        // highlight and the rubric scroll follow.
        viewModel.onSelectedRubricChange(position)
        rubricsAdapter.setSelectedRubric(position)
        rubricsLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Updates the RubricsRecycler with new rubrics and select the first item.
     * @param rubrics Rubric list.
     */
    private fun updateRubrics(rubrics: ArrayList<String>) {
        // Undoes the layout suppression set by setLoading before real content is shown.
        articlesRecycler.suppressLayout(false)
        rubricsRecycler.suppressLayout(false)

        // Each model captures its index, so tapping the third rubric calls onRubricSelected(2).
        val models = rubrics.mapIndexed { index, title ->
            viewModel.convertRubricToModel(title).apply {
                onClickListener = { onRubricSelected(index) }
            }
        }

        rubricsAdapter.submitList(models)
        // Every successful result selects the first rubric again, dropping any earlier choice.
        onRubricSelected(0)
    }

    private fun resetLoading() {
        // Goes through the same path as loading with show = false: both lists stay
        // layout-suppressed and receive the view model's models for false.
        setLoading(false)
    }

    private fun setLoading(show: Boolean = true) {
        // Layout is suppressed while placeholder models are shown, and updateRubrics lifts it.
        rubricsRecycler.suppressLayout(true)
        rubricsAdapter.submitList(viewModel.getRubricsLoadingModel(show))
        articlesRecycler.suppressLayout(true)
        articlesAdapter.submitList(viewModel.getArticlesLoadingModel(show))
    }

    // Clicks Listeners
    fun initClickListeners() {
        // Both listeners route to the activity's back handling, the same path as a system back
        // press.
        requireBinding.toolbar.closeButton.setOnClickListener(::onCloseClicked)
        requireBinding.transparentBackground.setOnClickListener(::onTransparentBackgroundClicked)
    }

    private fun onCloseClicked(v: View) {
        activity?.onBackPressed()
    }

    private fun onTransparentBackgroundClicked(v: View) {
        activity?.onBackPressed()
    }

    // Open/Close Article Events
    private fun onArticleBookmarkClicked(article: IArticle) {
        // The callback shows the snackbar only if the view still exists when it runs.
        viewModel.onArticleBookmarkClicked(article) {
            view?.let {
                ORSnackBar.showCustomSnackBar(it, Snackbar.LENGTH_SHORT)
            }
        }
    }

    private fun onArticleClicked(article: IArticle) {
        // Stored so the exit animation's end callback can open the article after the summary has
        // closed.
        selectedArticle = article
        requireActivity().onBackPressed()
    }

    // Update UI methods
    private fun updateToolbar() {

        // Update toolbar title and subtitle
        requireBinding.toolbar.updateView(
            ToolbarModel(
                getString(R.string.or_summary),
                product.subtitle,
                null,
                null
            )
        )

        requireBinding.toolbar.setDefaultMarginsStartEnd()
        // The toolbar and the background below both follow the view model's display mode.
        requireBinding.toolbar.setDisplayMode(viewModel.displayMode)
        // Update background view background color
        requireBinding.summaryConstraint.setBackgroundColor(
            when (viewModel.displayMode) {
                // One case per DisplayMode value, each with its own background colour resource.
                DisplayMode.AUTO -> ContextCompat.getColor(requireContext(), R.color.or_summary_background)
                DisplayMode.LIGHT -> ContextCompat.getColor(requireContext(), R.color.or_summary_background_light)
                DisplayMode.DARK -> ContextCompat.getColor(requireContext(), R.color.or_summary_background_dark)
            }
        )
    }

    // Animations
    private fun animateEnter() {
        // The summary panel slides in while the dimmed background fades in.
        requireBinding.summaryConstraint.translateFromRightToLeft()
        requireBinding.transparentBackground.animateEnterAlpha()
    }

    private fun animateExit() {
        // Set before the slide-out so a back press during the animation starts no second exit.
        isClosing = true
        requireBinding.summaryConstraint.translateFromLeftToRight {
            // Set false first so that from now on onBackPressed returns false and starts no
            // animation, including during the call just below.
            backEnabled = false
            isClosing = false

            activity?.onBackPressed()

            // Open the selected article, if any
            selectedArticle?.let {
                // Both calls are null-safe, so if neither fragment was found the selection is
                // dropped.
                articlesFragment?.moveToArticle(it)
                if (articlesFragment == null) {
                    readerFragment?.openArticle(it)
                }
            }
        }
        // Fades out at the same time as the slide-out, not after it.
        requireBinding.transparentBackground.animateExitAlpha()
    }

    /**
     * Returns true while the summary handles back itself. The first press starts the exit and
     * returns true, a press during the animation returns true and does nothing, and after the
     * animation ends it returns false.
     */
    fun onBackPressed(): Boolean {
        if (backEnabled && !isClosing) {
            animateExit()
        }

        return backEnabled
    }
}
