package co.belrovel.onereader.feature.reader.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import androidx.core.content.ContextCompat
import co.belrovel.onereader.R
import co.belrovel.onereader.feature.reader.model.IPageModel
import co.belrovel.onereader.feature.reader.model.PagePdfModel
import co.belrovel.onereader.feature.reader.view.layer.ZoomPdfTilesLayer
import co.belrovel.onereader.feature.zoom.model.BoxModel
import co.belrovel.onereader.feature.zoom.view.ZoomView
import co.belrovel.onereader.feature.zoom.view.layer.BoxLayer
import co.belrovel.onereader.repository.AssetsRepository
import co.belrovel.onereader.utils.runOnUiThread

/**
 * Add support for a images layer and a box layer
 */
internal class PagesView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomView(context, attrs, defStyleAttr) {

    companion object {
        val TAG: String = PagesView::class.java.simpleName
    }

    lateinit var assetsRepository: AssetsRepository

    private val backgroundColor: Int

    init {
        backgroundColor = ContextCompat.getColor(context, R.color.or_page_background)
    }

    // Created on first access, so assetsRepository must be set before then; reading the lateinit
    // earlier throws. release() adds it as a layer.
    private val tileLayer: ZoomPdfTilesLayer by lazy {
        ZoomPdfTilesLayer(this, assetsRepository).apply {
            backgroundColor = this@PagesView.backgroundColor
        }
    }

    // Also created on first access and added by release(). Any read of boxLayer, including from
    // the boxModels setter, needs assetsRepository set.
    private val boxLayer: BoxLayer by lazy {
        BoxLayer(
            areBoxesVisible = assetsRepository.areBoxesVisible(),
            longPressEnabled = assetsRepository.shouldEnableLongPressOnArticles(),
            doubleZoomPadding = context.resources.getDimensionPixelOffset(R.dimen.or_double_zoom_padding),
        )
    }

    /**
     * Display the pages as one bitmap on drawable, then the boxes if any
     */
    var pageModels: List<IPageModel>? = null
        set(value) {
            field = value
            pageModels?.let {
                // An empty list gives 0 here, and displayPages then returns without drawing.
                val maxHeight = maxPageHeight(it)
                val totalWidth = totalPagesWidth(maxHeight, it)
                displayPages(totalWidth, maxHeight, it)
                // Boxes are laid out against the same width and height as the page bitmap, so they
                // line up with the drawn pages.
                boxModels?.let { updateBoxes ->
                    displayBoxes(totalWidth, maxHeight, it, updateBoxes)
                }
            }
        }

    /**
     * Update boxModels with new [boxModels]
     */
    var boxModels: List<BoxModel>? = null
        set(value) {
            field = value
            if (value != null) {
                // displayBoxes depends on pageModels, if it is not init do not process
                val pages = pageModels.takeIf { drawable != null } ?: return
                displayBoxes(imageWidth, imageHeight, pages, value)
            } else {
                boxLayer.boxModels = (emptyList())
            }
        }

    /**
     * Scale the boxes to the size of the pages image
     * and set them on the box layer
     *
     */
    @Suppress("SameParameterValue")
    private fun displayBoxes(
        width: Int,
        height: Int,
        pages: List<IPageModel>,
        boxes: List<BoxModel>
    ) {
        if (height == 0 || width == 0) {
            Log.w(TAG, "displayBoxes: width: $height - height: $width should be > 0")
            return
        }

        Log.d(TAG, "displayBoxes: nbBox: ${boxes.size}, width: $width, height: $height")

        boxLayer.boxModels = boxes
            .mapNotNull { boxModel ->
                val page = pages.firstOrNull { it.number == boxModel.pageNumber } ?: return@mapNotNull null

                // Page positions are turned into fractions of the whole image. Example: startX
                // 500, width 500, left 0.2, total width 1000 gives (500 + 100) / 1000 = 0.6.
                val left = (page.startX + page.width * boxModel.rectF.left) / width
                // Pages are drawn at y = 0, so the vertical offset is always 0 and only the page
                // height scales.
                val top = (0 + page.height * boxModel.rectF.top) / height
                val right = (page.startX + page.width * boxModel.rectF.right) / width
                val bottom = (0 + page.height * boxModel.rectF.bottom) / height

                boxModel.copy(rectF = RectF(left, top, right, bottom))
            }

        // Start the box blink animation on the UI thread
        runOnUiThread { startBoxBlinkAnimation() }
    }

    /**
     * Create one bitmap for list of pages regarding its original width height
     * add bitmap to drawable
     *
     */
    @Suppress("SameParameterValue")
    private fun displayPages(
        width: Int,
        height: Int,
        pages: List<IPageModel>
    ) {
        if (height == 0 || width == 0) {
            Log.w(TAG, "displayPages: width: $height - height: $width should be > 0")
            return
        }

        Log.d(TAG, "displayPages: nbPage: ${pages.size}, width: $width, height: $height")

        // Create the result Bitmap
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // Start by drawing the page background color
        canvas.drawColor(backgroundColor)

        // Then copy each page into the result bitmap
        pages
            .filter { it.bitmap != null }
            .forEach { page ->
                val pageBitmap = page.bitmap!!
                // Pages are top aligned at their startX. A page without a bitmap leaves its area
                // in the background colour.
                canvas.drawBitmap(pageBitmap, page.startX.toFloat(), 0f, null)
            }

        // Set the calculated image to the ImageView
        setImageBitmap(result)
    }

    private fun maxPageHeight(pages: List<IPageModel>): Int {
        return pages.fold(0, { max, model ->
            Integer.max(max, model.height)
        })
    }

    private fun totalPagesWidth(maxPageHeight: Int, pages: List<IPageModel>): Int {
        return pages.fold(0, { total, model ->
            total + if (model.width > 0) {
                model.width
            } else {
                (maxPageHeight * model.ratio).toInt()
            }
        })
    }

    override fun release() {
        super.release()
        boxModels = null
        // After super.release(), both layers are added back, each once its own models have been
        // cleared.
        addLayer(boxLayer)
        pageModels = null
        setPdfPageModels(null)
        addLayer(tileLayer)
    }

    /**
     * The LD pages stand in only until the PDF rendering comes.
     */
    fun setLdPageModels(list: List<IPageModel>) {
        if (pageModels?.firstOrNull() !is PagePdfModel) pageModels = list
    }

    fun setPdfPageModels(list: List<PagePdfModel>? = null) {
        // This runs the pageModels setter, so a non-null list redraws the pages. The tile layer is
        // then reset, and null becomes an empty list.
        pageModels = list
        tileLayer.apply {
            release()
            pagePdfModels = list ?: emptyList()
        }
    }

}
