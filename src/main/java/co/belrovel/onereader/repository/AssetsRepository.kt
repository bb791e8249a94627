package co.belrovel.onereader.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import co.belrovel.onereader.data.article.ArticleImage
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.feature.reader.model.CachedPdfModel

/**
 * Source of reader assets: page boxes, article images, resource bitmaps and cached PDF pages.
 * Apart from getResourcePdf, results arrive through callbacks or a UICancellableTask instead of
 * return values.
 */
interface AssetsRepository {

    /**
     * Determines when to show Boxes
     */
    fun areBoxesVisible(): Boolean

    /**
     * To know if we must allow long click on articles or not.
     */
    fun shouldEnableLongPressOnArticles(): Boolean

    fun downloadImage(articleImage: ArticleImage, context: Context, task: UICancellableTask<String>)

    /**
     * onSuccess passes pageId back so a reply can be matched to its request.
     */
    fun getBoxes(pageId: Int, onSuccess: (boxes: List<Box>, pageId: Int) -> Unit, onError: (Throwable) -> Unit)

    fun getResourceThumbnail(context: Context, resourceId: Int, size: Size? = null, task: UICancellableTask<Bitmap>)

    fun getResourceLD(context: Context, resourceId: Int, size: Size? = null, task: UICancellableTask<Bitmap>)

    fun loadInCachePDF(index: Int, onSuccess: (CachedPdfModel) -> Unit, onError: (Throwable) -> Unit)

    fun getResourcePdf(bitmap: Bitmap, filename: String, pageIndex: Int, size: Size, rect: Rect? = null, marginX: Int = 0, marginY: Int = 0): Bitmap

}
