/*
 * Displays a group of pages as one horizontally stitched strip in a zoomable page view inside a
 * RecyclerView row. Each bind creates a fresh random token and paints a solid-colour placeholder
 * sized to the combined page widths. It then starts three background loads: low-definition
 * bitmaps, PDF renderings sized from the longer view side, and box overlays. Each load sends one
 * repository request per page, collects the answers and calls back only once every page has
 * answered, assigning cumulative horizontal offsets to page models. Results reach the view on the
 * UI thread only while their token still matches the latest bind, and if the row is not yet laid
 * out the whole sequence waits for its next layout change.
 */
package co.belrovel.onereader.feature.reader.view.viewholder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Size
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.onereader.R
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.Page
import co.belrovel.onereader.databinding.PageViewHolderBinding
import co.belrovel.onereader.feature.OneReaderActivity
import co.belrovel.onereader.feature.reader.model.IPageModel
import co.belrovel.onereader.feature.reader.model.PageModel
import co.belrovel.onereader.feature.reader.model.PagePdfModel
import co.belrovel.onereader.feature.zoom.model.BoxModel
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.repository.BaseListener
import co.belrovel.onereader.repository.UICancellableTask
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.runOnBGThread
import co.belrovel.onereader.utils.runOnUiThread
import co.belrovel.onereader.utils.show
import co.belrovel.onereader.utils.toRectF
import java.util.UUID

/**
 * ViewHolder for a group of pages.
 *
 * [bind] shows a placeholder bitmap immediately, then loads the low-definition pages,
 * the PDF renderings and the boxes in the background.
 */
class PageViewHolder(
    view: View,
    private val onViewClickListener: () -> Unit,
    private val onEnrichmentClicked: (Box) -> Unit,
    private val enableLongPress: Boolean,
    private val assetsRepository: AssetsRepository,
) :
    RecyclerView.ViewHolder(view) {

    companion object {
        val TAG: String = PageViewHolder::class.java.simpleName
        /**
         * Lower bound for the LD and placeholder height: the shorter view side is used only when
         * it is larger, so an unmeasured 0x0 view still gets 500 px.
         */
        const val LD_DEFAULT_HEIGHT_PX = 500
    }

    private val binding = PageViewHolderBinding.bind(view)

    /**
     * Wires callbacks, long-press and the repository into pageImage once per holder, so every
     * later bind reuses them; zoom is capped at 5x.
     */
    init {
        binding.pageImage.apply {
            transitionName = OneReaderActivity.SHARED_ELEMENT_TRANSITION_NAME
            maxZoom = 5f
            this.onViewClickListener = this@PageViewHolder.onViewClickListener
            this.onEnrichmentClicked = this@PageViewHolder.onEnrichmentClicked
            shouldEnableLongPress = enableLongPress
            this.assetsRepository = this@PageViewHolder.assetsRepository
        }
    }

    /** Placeholder bitmap shown while the pages load. */
    private var pageBitmap: Bitmap? = null

    /** Token identifying the last bind request; loads of older requests are dropped. */
    private var requestToken = ""

    /**
     * A random UUID per bind, so rebinding the same page list still yields a different token and
     * the earlier loads become stale.
     */
    private fun newRequestToken(): String = UUID.randomUUID().toString()

    private fun isCurrentRequest(token: String) = requestToken == token

    // ── Progress visibility ───────────────────────────────────────────────────

    private fun setProgressVisible(visible: Boolean) {
        // Hops to the UI thread because callers also run on background threads; bind shows the
        // bar, and the LD and PDF callbacks each hide it.
        runOnUiThread {
            if (visible) binding.pageProgressBar.show()
            else binding.pageProgressBar.hide()
        }
    }

    /**
     * Sets each model's left edge as the running sum of the widths before it; widths 756, 756, 600
     * give startX 0, 756, 1512. Called on the filtered list, so a failed page leaves no gap.
     */
    private fun updatePageOffsets(models: List<IPageModel>) {
        var offset = 0
        models.forEach { model ->
            model.startX = offset
            offset += model.width
        }
    }

    // ----------------------------------------------------------------------------------
    // Per-format loading helpers
    // ----------------------------------------------------------------------------------

    /**
     * Renders the PDF of all [pages] and, once every page has answered, calls [onLoaded]
     * with the loaded results in page order. Pages that failed are left out.
     */
    private fun loadPdfPages(
        pages: List<Page>,
        token: String,
        screenSize: Size,
        onLoaded: (List<PagePdfModel>) -> Unit
    ) {
        // Indexed by page position because callbacks can arrive in any order; a slot stays null
        // while unanswered or after a failure.
        val results = arrayOfNulls<PagePdfModel>(pages.size)
        // The longer view side: a 1080x1920 view renders PDF pages 1920 px tall, against 1080 for
        // the LD pages.
        val maxScreenSize = maxOf(screenSize.width, screenSize.height)
        var done = 0

        fun onDone() {
            done++
            if (done == pages.size) {
                // Failures also count towards done, so the callback still fires; filterNotNull
                // drops failed pages and keeps the rest in page order.
                val finalList = results.filterNotNull()
                updatePageOffsets(finalList)
                onLoaded(finalList)
            }
        }

        pages.forEachIndexed { index, page ->
            if (!isCurrentRequest(token)) {
                // This returns from loadPdfPages itself, not just the lambda, so no further
                // requests are sent for a superseded token and onLoaded is not reached.
                return
            }
            assetsRepository.loadInCachePDF(
                page.number,
                { cached ->
                    val w = (maxScreenSize * page.ratio).toInt()
                    // Filled with the page background colour before it is handed to
                    // getResourcePdf.
                    val placeholder = Bitmap.createBitmap(w, maxScreenSize, Bitmap.Config.ARGB_8888).apply {
                        eraseColor(ContextCompat.getColor(itemView.context, R.color.or_page_background))
                    }
                    val displayBitmap =
                        assetsRepository.getResourcePdf(
                            placeholder,
                            cached.filename,
                            cached.pageIndex,
                            Size(w, maxScreenSize)
                        )
                    // Width and height are the requested render size, not the returned bitmap's;
                    // ratio 0.7 at 1920 gives 1344x1920.
                    results[index] = PagePdfModel(
                        filename = cached.filename,
                        index = cached.pageIndex,
                        number = page.number,
                        ratio = page.ratio,
                        width = w,
                        height = maxScreenSize,
                        bitmap = displayBitmap
                    )
                    onDone()
                },
                { t ->
                    t.printStackTrace()
                    // Counted as answered so that one failed page does not hold back the others.
                    onDone()
                }
            )
        }
    }

    /**
     * Loads low-definition page bitmaps for all [pages] and calls [onLoaded] with
     * the results in the correct order.
     */
    private fun loadLdPages(
        pages: List<Page>,
        token: String,
        onLoaded: (List<PageModel>) -> Unit
    ) {
        val results = arrayOfNulls<PageModel>(pages.size)
        // The shorter view side, floored at LD_DEFAULT_HEIGHT_PX: a 1080x1920 view gives 1080, an
        // unmeasured one 500.
        val screenHeightMax = maxOf(LD_DEFAULT_HEIGHT_PX, minOf(binding.pageImage.width, binding.pageImage.height))
        var done = 0

        fun onDone() {
            done++
            if (done == pages.size) {
                val finalList = results.filterNotNull()
                updatePageOffsets(finalList)
                onLoaded(finalList)
            }
        }

        pages.forEachIndexed { index, page ->
            if (!isCurrentRequest(token)) {
                return
            }
            // Width follows the page ratio, e.g. 1080 * 0.7 = 756.
            val w = (screenHeightMax * page.ratio).toInt()

            assetsRepository.getResourceLD(
                itemView.context,
                page.number,
                Size(w, screenHeightMax),
                UICancellableTask(object : BaseListener<Bitmap> {
                    // Still counted towards completion, so the remaining pages are delivered
                    // without this one.
                    override fun onFailure(throwable: Throwable) {
                        super.onFailure(throwable)
                        throwable.printStackTrace()
                        onDone()
                    }

                    override fun onSuccessListener(result: Bitmap) {
                        super.onSuccessListener(result)
                        // Unlike the PDF models, the size comes from the decoded bitmap, so
                        // offsets follow what the repository actually returned.
                        results[index] = PageModel(
                            number = page.number,
                            ratio = page.ratio,
                            width = result.width,
                            height = result.height,
                            bitmap = result
                        )
                        onDone()
                    }
                }))
        }
    }

    /**
     * Loads box overlays for all [pages] and calls [onLoaded] with the combined list
     * once every page has answered.
     */
    private fun loadBoxes(
        pages: List<Page>,
        token: String,
        onLoaded: (List<BoxModel>) -> Unit
    ) {
        // Boxes from all pages are appended in arrival order, not page order; each keeps the page
        // index the repository reports.
        val allBoxes = mutableListOf<BoxModel>()
        var done = 0

        fun onDone() {
            done++
            if (done == pages.size) {
                onLoaded(allBoxes)
            }
        }

        pages.forEach { page ->
            if (!isCurrentRequest(token)) {
                return
            }
            assetsRepository.getBoxes(
                page.number,
                { boxes, pageIndex ->
                    allBoxes += boxes.map { box ->
                        BoxModel(
                            box,
                            box.toRectF(),
                            pageIndex,
                            ContextCompat.getColor(itemView.context, R.color.or_box_color)
                        )
                    }
                    onDone()
                },
                { t ->
                    t.printStackTrace()
                    onDone()
                }
            )
        }
    }

    private fun createPlaceholderBitmap(
        pages: List<Page>,
        token: String,
    ) {
        // Same height formula as loadLdPages, so the placeholder has the size of the LD strip.
        val screenHeightMax = maxOf(LD_DEFAULT_HEIGHT_PX, minOf(binding.pageImage.width, binding.pageImage.height))
        var reservedTotalWidth = 0
        for (page in pages) {
            if (!isCurrentRequest(token)) {
                return
            }
            // Two pages of ratio 0.7 at height 1080 reserve 756 + 756 = 1512 px.
            val pageWidth = (screenHeightMax * page.ratio).toInt()
            reservedTotalWidth += pageWidth
        }
        val target =
            Bitmap.createBitmap(reservedTotalWidth, screenHeightMax, Bitmap.Config.ARGB_8888)
        Canvas(target).apply {
            drawColor(ContextCompat.getColor(itemView.context, R.color.or_page_view_holder_color))
        }
        // Kept in pageBitmap and shown at once, before any background load answers.
        pageBitmap = target
        displayBitmap(target)
    }

    fun animateBoxes() {
        // Posted to the UI thread because bind calls this from the box-load callback on a
        // background thread.
        runOnUiThread {
            binding.pageImage.startBoxBlinkAnimation()
        }
    }

    // ----------------------------------------------------------------------------------
    // Public API
    // ----------------------------------------------------------------------------------

    fun bind(pages: List<Page>) {
        // Stored before any load starts, so from here on every load of this holder's previous bind
        // fails isCurrentRequest.
        val token = newRequestToken()
        requestToken = token
        setProgressVisible(true)

        // The sizes below come from the view's measurements, which are zero or stale before layout
        // or while a layout is pending.
        if (!ViewCompat.isLaidOut(itemView) || itemView.isLayoutRequested) {
            // View not yet measured → wait for the next layout, then load
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the loads run once per bind, not on every later layout
                    // change.
                    v.removeOnLayoutChangeListener(this)

                    // Done before the placeholder is drawn, so the new group starts unzoomed.
                    binding.pageImage.release()
                    binding.pageImage.resetZoom()

                    createPlaceholderBitmap(pages, token)

                    // The three loads run independently; LD and PDF results go to separate setters
                    // on pageImage, so either may be shown first.
                    runOnBGThread {
                        loadLdPages(pages, token) { models ->
                            if (isCurrentRequest(token)) {
                                runOnUiThread {
                                    setProgressVisible(false)
                                    binding.pageImage.setLdPageModels(models)
                                }
                            }
                        }
                    }

                    runOnBGThread {
                        // The view size is read only when this task runs, after layout has
                        // happened.
                        loadPdfPages(pages, token, Size(binding.pageImage.width, binding.pageImage.height)) { models ->
                            if (isCurrentRequest(token)) {
                                runOnUiThread {
                                    setProgressVisible(false)
                                    binding.pageImage.setPdfPageModels(models)
                                }
                            }
                        }
                    }

                    runOnBGThread {
                        loadBoxes(pages, token) { boxes ->
                            if (isCurrentRequest(token)) {
                                runOnUiThread { binding.pageImage.boxModels = boxes }
                                // animateBoxes makes its own UI-thread call, separate from the
                                // assignment above.
                                animateBoxes()
                            }
                        }
                    }
                }
            })
        } else {
            // Already laid out: the same sequence as in the layout listener, run straight away.
            binding.pageImage.release()
            binding.pageImage.resetZoom()

            createPlaceholderBitmap(pages, token)

            runOnBGThread {
                loadLdPages(pages, token) { models ->
                    if (isCurrentRequest(token)) {
                        runOnUiThread {
                            setProgressVisible(false)
                            binding.pageImage.setLdPageModels(models)
                        }
                    }
                }
            }

            runOnBGThread {
                loadPdfPages(pages, token, Size(binding.pageImage.width, binding.pageImage.height)) { pdfPageModels ->
                    if (isCurrentRequest(token)) {
                        runOnUiThread {
                            setProgressVisible(false)
                            binding.pageImage.setPdfPageModels(pdfPageModels)
                        }
                    }
                }
            }

            runOnBGThread {
                loadBoxes(pages, token) { boxes ->
                    if (isCurrentRequest(token)) {
                        runOnUiThread { binding.pageImage.boxModels = boxes }
                        animateBoxes()
                    }
                }
            }
        }
    }

    /**
     * A null bitmap is ignored and the current image stays.
     */
    fun displayBitmap(bitmap: Bitmap?) {
        bitmap?.let {
            binding.pageImage.setImageBitmap(it)
        }
    }

    /**
     * Animates the zoom back rather than resetting it at once, as bind does.
     */
    fun onPageDisappeared() {
        binding.pageImage.resetZoomAnimated()
    }

    /**
     * Nothing to do here; all loading is started by bind.
     */
    fun onPageAppeared() {}
}
