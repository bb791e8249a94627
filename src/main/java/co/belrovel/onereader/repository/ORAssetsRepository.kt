/*
 * Supplies the reader's assets: per-page PDF files, article images, low-definition and thumbnail
 * bitmaps and page boxes, mostly by delegating to ProductRepository and FileRepository and
 * answering through callbacks. A PDF page is downloaded on a cache miss and written to a file
 * whose name ends with "#" and the page index. The path is remembered in cachedPagePaths by page
 * number, and later requests read the index back out of the path. getResourcePdf then renders a
 * page from such a file into a bitmap the caller supplies. Bitmap and image results go through
 * UICancellableTask, which posts them to the UI thread.
 */
package co.belrovel.onereader.repository

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Size

import co.belrovel.onereader.data.article.ArticleImage
import co.belrovel.onereader.data.error.PdfPageNotFoundException
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.session.ReaderSettings
import co.belrovel.onereader.feature.reader.model.CachedPdfModel
import co.belrovel.onereader.utils.getParcelFileDescriptor
import co.belrovel.onereader.utils.renderKt
import co.belrovel.onereader.utils.runOnBGThread
import co.belrovel.onereader.utils.runOnUiThread

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.io.File
import java.util.UUID

class ORAssetsRepository(
    private val readerSettings: ReaderSettings,
    private val productRepository: ProductRepository,
    private val fileRepository: FileRepository
) : AssetsRepository {

    /**
     * Maps a page number to the absolute path of its written PDF file. Entries are added only in
     * loadPdfPage's download branch and are never removed in this class.
     */
    private val cachedPagePaths: MutableMap<Int, String> = mutableMapOf()

    override fun areBoxesVisible() = readerSettings.debugBoxes

    /**
     * Returns the integer after the last '#', or -1 when there is no '#', when it is the last
     * character, or when the suffix is not an integer. For example, "/x/abc#3" gives 3 and
     * "/x/abc#" gives -1.
     */
    private fun parsePageIndex(pageFilename: String): Int {
        val separatorIndex = pageFilename.lastIndexOf('#')
        return when {
            separatorIndex < 0 || (separatorIndex >= pageFilename.lastIndex) -> -1
            else -> pageFilename.substring(separatorIndex + 1).toIntOrNull() ?: -1
        }
    }

    /**
     * On a miss, the file name is a random UUID plus "#" and index - 1, and the same value is
     * passed on. For example, index 5 from getResourcePDF is stored as suffix "#4" and reported as
     * page index 4.
     */
    private fun loadPdfPage(
        pageNumber: Int,
        onSuccessListener: (String, Int) -> Unit,
        onErrorListener: (Throwable) -> Unit
    ) {
        when (val cachedPagePath = cachedPagePaths[pageNumber]) {
            null -> productRepository.getResourcePDF(
                pageNumber = pageNumber,
                onSuccessListener = { inputStream, index ->
                    val pdfFile = fileRepository.writeInputStreamToFile(
                        inputStream,
                        UUID.randomUUID().toString() + "#" + (index - 1)
                    )
                    cachedPagePaths[pageNumber] = pdfFile.absolutePath
                    onSuccessListener(pdfFile.absolutePath, index - 1)
                },
                onErrorListener = { onErrorListener(it) }
            )
            else -> {
                // A cache hit recovers the page index from the suffix written on download, so no
                // separate map of indices is kept.
                val pdfPageIndex = parsePageIndex(cachedPagePath)
                when {
                    // Reached only when a cached path has no parsable suffix.
                    pdfPageIndex < 0 -> onErrorListener(PdfPageNotFoundException())
                    else -> onSuccessListener(cachedPagePath, pdfPageIndex)
                }
            }
        }
    }

    /**
     * Prefers an existing local file. Otherwise Glide loads the server path with DATA disk
     * caching, so the downloaded bytes stay in Glide's cache, and the server path rather than a
     * file path is reported.
     */
    override fun downloadImage(
        articleImage: ArticleImage,
        context: Context,
        uiCancellableTask: UICancellableTask<String>
    ) {
        val localPath = articleImage.localPath
        val imagePath = articleImage.serverPath

        // Check if the image is already cached locally
        if (localPath != null && File(localPath).exists()) {
            uiCancellableTask.onSuccessListener(localPath)
        } else if (imagePath != null) {
            Glide.with(context)
                .load(imagePath)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        uiCancellableTask.onFailure(e ?: Throwable("error while downloading image"))
                        // Returning false leaves Glide's own failure handling for the target in
                        // place.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Any drawable, a bitmap or an animated one, reports success with the server
                        // path, since the data stays in Glide's disk cache.
                        uiCancellableTask.onSuccessListener(imagePath)
                        return true // Intercept and handle the request
                    }
                }
                )
                .submit()
        } else {
            uiCancellableTask.onFailure(Throwable("localPath and serverPath are null"))
        }
    }

    override fun getBoxes(
        pageNumber: Int,
        onSuccessListener: (List<Box>, Int) -> Unit,
        onErrorListener: (Throwable) -> Unit
    ) {
        productRepository.getBoxes(pageNumber, onSuccessListener, onErrorListener)
    }

    /**
     * Resolves a URI for the resource, then FileRepository decodes it, optionally to size, and
     * reports to the same task; failures while resolving go straight to the task.
     */
    override fun getResourceLD(
        context: Context,
        resourceId: Int,
        size: Size?,
        uiCancellableTask: UICancellableTask<Bitmap>
    ) {
        productRepository.getResourceLDUri(
            resourceId = resourceId,
            onSuccessListener = {
                fileRepository.getBitmapFromUri(context, it, size, uiCancellableTask)
            },
            onErrorListener = { uiCancellableTask.onFailure(it) }
        )
    }

    /**
     * Same flow as getResourceLD, using the thumbnail URI instead.
     */
    override fun getResourceThumbnail(
        context: Context,
        resourceId: Int,
        size: Size?,
        uiCancellableTask: UICancellableTask<Bitmap>
    ) {
        productRepository.getResourceThumbnailUri(
            resourceId = resourceId,
            onSuccessListener = {
                fileRepository.getBitmapFromUri(context, it, size, uiCancellableTask)
            },
            onErrorListener = { uiCancellableTask.onFailure(it) }
        )
    }

    /**
     * Synchronized, so renders on one instance run one at a time. Opens the file named filename
     * and renders page pageIndex into bitmap, which is also the return value. It throws Error if
     * no descriptor is returned or if the index is outside 0 until pageCount.
     */
    @SuppressLint("NewApi")
    @Synchronized
    override fun getResourcePdf(
        bitmap: Bitmap,
        filename: String,
        pageIndex: Int,
        pageSize: Size,
        pdfRect: Rect?,
        rectX: Int,
        rectY: Int
    ): Bitmap {
        val height = pageSize.height
        val width = pageSize.width

        // Check if the PDF is already cached
        val fileDescriptor: ParcelFileDescriptor? = getParcelFileDescriptor(filename)
        fileDescriptor?.let {
            PdfRenderer(fileDescriptor).use { pdfRenderer ->
                val pageNumberOrNull = pageIndex.takeIf { it in 0..<pdfRenderer.pageCount }
                pageNumberOrNull?.let { pdfRenderer.openPage(pageIndex) }?.use { pdfPage ->
                    val matrix = Matrix().also {
                        val scaleX = width.toFloat() / pdfPage.width
                        val scaleY = height.toFloat() / pdfPage.height
                        // The larger scale lets the page cover the whole target in both
                        // directions. For example, a 600x800 page for a 1200x1200 size gives
                        // scaleX 2, scaleY 1.5 and scale 2, so the page is drawn at 1200x1600 and
                        // the extra height falls outside.
                        val scale = scaleX.coerceAtLeast(scaleY)
                        it.setScale(scale, scale)
                        pdfRect?.let { rect ->
                            val translateX = -rect.left + rectX.toFloat()
                            val translateY = -rect.top + rectY.toFloat()
                            it.postTranslate(translateX, translateY)
                        }
                    }
                    pdfPage.renderKt(
                        bitmap = bitmap,
                        transform = matrix
                    )
                    return bitmap
                }

                // Reached for an out-of-range index; use closes the renderer as the error
                // propagates.
                throw Error("getBitmapFromPdf: pageNumber: $pageIndex out of index")
            }
        }

        // Reached when getParcelFileDescriptor returns null for filename.
        throw Error("getBitmapFromPdf: filename: $filename doesn't exist in cache")
    }

    override fun loadInCachePDF(
        pageNumber: Int,
        onSuccessListener: (CachedPdfModel) -> Unit,
        onErrorListener: (Throwable) -> Unit
    ) {
        // The lookup or download runs on a background thread. Errors are posted to the UI thread,
        // but success is not re-posted here, so it runs on the thread that completes loadPdfPage.
        runOnBGThread {
            loadPdfPage(
                pageNumber,
                { pdfPath, pageIndex -> onSuccessListener(CachedPdfModel(pdfPath, pageIndex)) },
                { throwable -> runOnUiThread { onErrorListener(throwable) } }
            )
        }
    }

    override fun shouldEnableLongPressOnArticles(): Boolean {
        return readerSettings.shouldEnableLongPressOnArticles
    }
}
