/*
 * Supplies the reader with its product and all articles, and per page with the PDF stream,
 * thumbnail URI, getResourceLDUri's URI and the boxes. Every result arrives through a success or a
 * failure callback rather than a return value.
 */
package co.belrovel.onereader.repository

import android.net.Uri
import co.belrovel.onereader.data.article.IArticle
import co.belrovel.onereader.data.error.ReaderError
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.Product
import java.io.InputStream

/**
 * The host's issue content, handed to the reader. Pages are named by their page number.
 */
interface ProductRepository {

    /**
     * Product failures are typed as ReaderError; every other call reports a plain Throwable.
     */
    fun getProduct(onSuccess: (product: Product) -> Unit, onFailure: (error: ReaderError) -> Unit)

    fun getAllArticles(onSuccess: (articles: List<IArticle>) -> Unit, onFailure: (error: Throwable) -> Unit)

    /** onSuccessListener gets the PDF stream and the 1-based page of this page inside that PDF. */
    fun getResourcePDF(
        pageNumber: Int,
        onSuccessListener: (stream: InputStream, pageNumber: Int) -> Unit,
        onErrorListener: (error: Throwable) -> Unit
    )

    fun getResourceThumbnailUri(resourceId: Int, onSuccessListener: (path: Uri) -> Unit, onErrorListener: (error: Throwable) -> Unit)

    fun getResourceLDUri(resourceId: Int, onSuccessListener: (path: Uri) -> Unit, onErrorListener: (error: Throwable) -> Unit)

    /**
     * The page number comes back with the boxes, so a caller with several requests in flight can
     * tell which page each answer belongs to.
     */
    fun getBoxes(
        pageNumber: Int,
        onSuccessListener: (boxList: List<Box>, pageNumber: Int) -> Unit,
        onErrorListener: (error: Throwable) -> Unit
    )
}
