/*
 * Hosts the reader screen for one session. The arguments give the session id and an optional cover
 * image key. The view model supplies the product, the selected page, the current pages' articles
 * and the page article count through LiveData observed here. When a product arrives, the pager and
 * flat plan adapters are built from its pages, after the cover bitmap has loaded if a key was
 * given; then the activity's postponed enter transition starts. Settled scrolls, flat plan taps,
 * internal links and article indexes all end by updating the view model's selected page or scroll
 * position.
 */
package co.belrovel.onereader.feature.reader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.product.ArticleBox
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.ExternalLinkBox
import co.belrovel.onereader.data.product.HTMLBox
import co.belrovel.onereader.data.product.InternalLinkBox
import co.belrovel.onereader.data.product.InternalVideoBox
import co.belrovel.onereader.data.product.MailLinkBox
import co.belrovel.onereader.data.product.Page
import co.belrovel.onereader.data.product.Product
import co.belrovel.onereader.data.product.SlideShowBox
import co.belrovel.onereader.databinding.OrReaderFragmentBinding
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.feature.base.view.initProgress
import co.belrovel.onereader.feature.base.view.showSummaryButton
import co.belrovel.onereader.feature.base.view.updateProgress
import co.belrovel.onereader.feature.base.view.updateViews
import co.belrovel.onereader.feature.reader.model.AdapterPageModel
import co.belrovel.onereader.feature.reader.view.adapter.FlatPlanAdapter
import co.belrovel.onereader.feature.reader.view.adapter.PagesAdapter
import co.belrovel.onereader.feature.reader.view.listener.FlatPlanPageClickListener
import co.belrovel.onereader.feature.reader.view.listener.PagesNavigationListener
import co.belrovel.onereader.feature.reader.viewmodel.ReaderViewModel
import co.belrovel.onereader.feature.reader.viewmodel.ReaderViewModelFactory
import co.belrovel.onereader.feature.summary.view.adapter.MiniSummaryAdapter
import co.belrovel.onereader.feature.summary.view.listener.MiniSummaryTouchListener
import co.belrovel.onereader.manager.NavigationManager
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.invisible
import co.belrovel.onereader.utils.show
import co.belrovel.onereader.utils.updateVisibility
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The page reader of one session: the pages pager, the toolbar, and the flat plan with the mini
 * summary in a bottom sheet. A tap on a page shows or hides the toolbar and the sheet; a tap on a
 * box goes to the screen its type opens.
 */
class ReaderFragment : Fragment(), FlatPlanPageClickListener {

    companion object {
        private const val KEY_READER_SESSION_ID = "readerSessionId"
        private const val KEY_SHARED_BITMAP_KEY = "sharedBitmapKey"
        private const val KEY_SHARED_BITMAP_RATIO = "sharedBitmapRatio"

        /**
         * sharedBitmapKey names the cover image (a path or URL Glide loads) shown on the first page
         * until it loads.
         */
        fun newInstance(sessionId: String, sharedBitmapKey: String?, sharedBitmapRatio: Float?) = ReaderFragment().apply {
            // Null key and ratio values are stored as well. A null key makes onProduct show the
            // pages without waiting for a cover.
            arguments = bundleOf(
                KEY_READER_SESSION_ID to sessionId,
                KEY_SHARED_BITMAP_KEY to sharedBitmapKey,
                KEY_SHARED_BITMAP_RATIO to sharedBitmapRatio
            )
        }
    }

    /**
     * The binding is null outside the view's lifetime. The binding getter throws there, so it may
     * only be used while the view exists.
     */
    private var _binding: OrReaderFragmentBinding? = null
    private val binding get() = _binding!!

    private lateinit var readerSessionId: String
    private lateinit var viewModel: ReaderViewModel
    private lateinit var assetsRepository: AssetsRepository
    private lateinit var sheetBehavior: BottomSheetBehavior<View>
    private lateinit var miniSummaryAdapter: MiniSummaryAdapter
    /**
     * Stays null until the first product is shown. moveToPageNumber relies on this to ignore calls
     * made before then.
     */
    private var pagesAdapter: PagesAdapter? = null
    private var flatPlanAdapter: FlatPlanAdapter? = null
    private var sharedBitmapKey: String? = null
    /**
     * Kept once loaded, so a later product emission is shown straight away without loading the
     * cover again.
     */
    private var coverBitmap: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OrReaderFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The session id argument is required. newInstance always sets it, and a fragment created
        // any other way fails here.
        readerSessionId = requireArguments().getString(KEY_READER_SESSION_ID)!!
        sharedBitmapKey = requireArguments().getString(KEY_SHARED_BITMAP_KEY)
        // The factory passes the session id to the view model. ViewModelProvider returns the same
        // instance for this fragment while it lives, so the view model's state outlives a
        // recreated view.
        viewModel = ViewModelProvider(this, ReaderViewModelFactory(readerSessionId))[ReaderViewModel::class.java]
        assetsRepository = viewModel.readerSession.assetsRepository

        // The views are set up before observe. The articles observer writes to miniSummaryAdapter,
        // which is lateinit and created in initFlatPlan.
        initPages()
        initFlatPlan()
        initToolbar()
        observe()

        // The product loads once the display mode is known (again after a rotation, the view model
        // staying); a change to landscape loads it already.
        val wasLandscape = viewModel.isLandscapeMode
        viewModel.onConfigurationChanged(resources.configuration)
        // For example, if the mode stays portrait, the two values match and the product is loaded
        // here. If onConfigurationChanged flips the mode to landscape, they differ and this call
        // is skipped.
        if (viewModel.isLandscapeMode == wasLandscape) viewModel.updateProduct()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views. It also makes the Glide callbacks in onProduct
        // skip showProduct.
        _binding = null
    }

    private fun initPages() {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.pagesRecycler.layoutManager = layoutManager
        // Makes each fling settle on one whole page, so the first visible position is the current
        // page once scrolling stops.
        PagerSnapHelper().attachToRecyclerView(binding.pagesRecycler)
        binding.pagesRecycler.addOnScrollListener(PagesNavigationListener(binding.pagesRecycler, layoutManager))
        binding.pagesRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reports only when the scroll goes idle, so the view model hears once per
                    // settled scroll rather than on every frame. Only this call passes true as the
                    // second argument.
                    viewModel.onScrollChange(layoutManager.findFirstVisibleItemPosition(), true)
                }
            }
        })
    }

    private fun initFlatPlan() {
        sheetBehavior = BottomSheetBehavior.from(binding.flatPlan.root)
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Every sheet state change, such as dragging, expanded or collapsed, is forwarded
                // to the view model unchanged.
                viewModel.onMiniSummaryStateChanges(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
        binding.flatPlan.flatPlanRecycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Tapping an article in the mini summary opens it the same way an article box does.
        miniSummaryAdapter = MiniSummaryAdapter(
            assetsRepository,
            viewModel.readerSession.readerSettings.isFaceCropEnabled,
            ::openArticle
        )
        binding.flatPlan.miniSummaryRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = miniSummaryAdapter
            setOnTouchListener(MiniSummaryTouchListener(sheetBehavior))
        }
    }

    private fun initToolbar() {
        binding.toolbar.closeButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.toolbar.summaryButton.setOnClickListener {
            // The summary screen opens at the view model's first mini summary position, or at 0 if
            // that LiveData has no value yet.
            NavigationManager.openSummaryScreen(parentFragmentManager, readerSessionId, viewModel.miniSummaryFirstPosition.value ?: 0)
        }
    }

    private fun observe() {
        viewModel.readerResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ReaderViewModel.OneReaderResult.Product -> onProduct(result.product)
                is ReaderViewModel.OneReaderResult.Error -> {
                    Log.e(ReaderFragment::class.java.simpleName, "product: ${result.error.message}")
                    // The postponed enter transition is started even on error, so the activity's
                    // transition is not left waiting for a product.
                    requireActivity().startPostponedEnterTransition()
                }
            }
        }
        viewModel.selectedPageLiveData.observe(viewLifecycleOwner) { page ->
            binding.toolbar.updateProgress(page)
            // Before the first product, flatPlanAdapter is null and only the toolbar progress
            // follows the selected page.
            flatPlanAdapter?.let {
                it.selectedPageNumber = page
                // The selected page is set first, so the adapter can return that page's position
                // for the scroll.
                binding.flatPlan.flatPlanRecycler.scrollToPosition(it.getSelectedPagePosition())
            }
        }
        viewModel.currentArticlesLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                // A null entry shows the loading item.
                ReaderViewModel.ArticlesResult.Loading -> miniSummaryAdapter.submitList(listOf(null))
                is ReaderViewModel.ArticlesResult.Success -> miniSummaryAdapter.submitList(result.articles)
            }
        }
        viewModel.miniSummaryFirstPosition.observe(viewLifecycleOwner) {
            binding.flatPlan.miniSummaryRecycler.scrollToPosition(it)
        }
        // A count of 0 shows the empty state; any other count shows the article list.
        viewModel.availableArticlesForPageNumberLiveData.observe(viewLifecycleOwner) { count ->
            showNoArticles(count == 0)
        }
    }

    /**
     * With a cover to show, the pages wait for it, so the first page starts from the cover.
     */
    private fun onProduct(product: Product) {
        val key = sharedBitmapKey
        // Nothing needs to wait when there is no cover key or the cover has already loaded.
        if (key == null || coverBitmap != null) {
            showProduct(product)
            return
        }
        // Glide ties this load to the fragment's lifecycle. Either callback may arrive after the
        // view is destroyed, which is why both check _binding.
        Glide.with(this).asBitmap().load(key).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                coverBitmap = resource
                if (_binding != null) showProduct(product)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Dropping the key means later products skip the cover load and are shown at once.
                sharedBitmapKey = null
                if (_binding != null) showProduct(product)
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }

    private fun showProduct(product: Product) {
        val settings = viewModel.readerSession.readerSettings
        binding.toolbar.updateViews(settings, product)
        binding.toolbar.initProgress(product)
        binding.toolbar.showSummaryButton(product.hasArticles)
        // The progress starts at the page the view model holds, so a rebuilt view opens where the
        // reader was.
        binding.toolbar.updateProgress(viewModel.selectedPage)
        // With no articles at all, the empty state is forced on here. The count observer can still
        // change it later.
        if (!product.hasArticles) showNoArticles(true)

        // The double page flag is read once and passed to both adapters and every page model. This
        // way the pager and the flat plan pair pages the same way.
        val isDoublePage = viewModel.isDoublePageDisplay
        // The list is submitted before the adapter is attached, so no page is bound without it.
        pagesAdapter = PagesAdapter(
            isDoublePage,
            assetsRepository,
            coverBitmap,
            product.direction,
            onViewClickListener = ::toggleBars,
            onEnrichmentClicked = ::onEnrichmentClicked
        ).apply {
            shouldEnableLongPress = viewModel.shouldEnabledLongPress()
            submitList(product.pages.map { AdapterPageModel(it, isDoublePage) })
        }
        binding.pagesRecycler.adapter = pagesAdapter
        // The pager jumps without animation to the view model's position for the selected page.
        binding.pagesRecycler.scrollToPosition(viewModel.scrollPositionBaseOnRotation)

        flatPlanAdapter = FlatPlanAdapter(isDoublePage, assetsRepository, this, product.direction).apply {
            submitList(product.pages)
            selectedPageNumber = viewModel.selectedPage
        }
        binding.flatPlan.flatPlanRecycler.adapter = flatPlanAdapter
        // The flat plan scrolls only after its list and selection are both set, so the selected
        // page's position can be found.
        binding.flatPlan.flatPlanRecycler.scrollToPosition(flatPlanAdapter!!.getSelectedPagePosition())

        // Starts only after both lists are attached, so the enter transition runs with the pages
        // in place.
        requireActivity().startPostponedEnterTransition()
    }

    private fun showNoArticles(noArticles: Boolean) {
        if (noArticles) {
            binding.flatPlan.noArticlesGroupIds.show()
            binding.flatPlan.miniSummaryRecycler.invisible()
        } else {
            binding.flatPlan.noArticlesGroupIds.hide()
            binding.flatPlan.miniSummaryRecycler.show()
        }
    }

    private fun toggleBars() {
        // The toolbar's current visibility decides for both bars. The toolbar and the sheet always
        // get the same value, so they switch together.
        val show = binding.toolbar.root.visibility != View.VISIBLE
        binding.toolbar.root.updateVisibility(show)
        binding.flatPlan.root.updateVisibility(show)
    }

    private fun onEnrichmentClicked(box: Box) {
        // The view model hears of every tapped box first, whatever its type. Box types not listed
        // below do nothing beyond this call.
        viewModel.onEnrichmentClicked(box)
        val activity = requireActivity()
        when (box) {
            is InternalLinkBox -> moveToPageNumber(box.page, true)
            is ExternalLinkBox -> NavigationManager.openUrlInBrowser(activity, box)
            is MailLinkBox -> NavigationManager.openMailChooserIntent(activity, box)
            is InternalVideoBox -> NavigationManager.openInternalVideo(activity, box)
            is HTMLBox -> NavigationManager.openHtmlEnrichment(activity, box)
            is SlideShowBox -> NavigationManager.openSlideShow(activity, box)
            is ArticleBox -> openArticle(box.article)
            else -> Unit
        }
    }

    override fun onPageClickedListener(page: Page) {
        // A flat plan tap jumps straight to the page without animation.
        moveToPageNumber(page.number, false)
    }

    /**
     * Does nothing until the pages are shown. The page is stored in the view model before the
     * position is read from it.
     */
    fun moveToPageNumber(page: Int, smooth: Boolean) {
        if (pagesAdapter == null) return
        viewModel.selectedPage = page
        val position = viewModel.scrollPositionBaseOnRotation
        if (smooth) {
            binding.pagesRecycler.smoothScrollToPosition(position)
        } else {
            binding.pagesRecycler.scrollToPosition(position)
        }
        // The view model is told of the new position right away, instead of waiting for the
        // pager's idle scroll report.
        viewModel.onScrollChange(position)
    }

    fun moveToPageNumberAccordingToArticleIndex(index: Int) {
        // The view model turns the article's index into the page to show, and the pager then jumps
        // there without animation.
        moveToPageNumber(viewModel.getTargetPageForArticleIndex(index), false)
    }

    fun openArticle(article: IArticle) {
        // The host activity must be a OneReaderActivity; any other activity makes this cast throw.
        NavigationManager.openArticle(requireActivity() as OneReaderActivity, readerSessionId, article)
    }
}
