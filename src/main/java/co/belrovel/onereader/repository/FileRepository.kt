/*
 * Declares the reader's file cache operations. They write a stream to a named file and decode
 * bitmaps from a URI or from one page of a cached PDF. Decoding results come back through success
 * and error callbacks or a UICancellableTask.
 */
package co.belrovel.onereader.repository

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import java.io.File
import java.io.InputStream

/**
 * The reader's file cache: PDF pages written from streams, bitmaps decoded from files.
 */
interface FileRepository {

    fun close()

    fun getBitmapFromUri(
        context: Context,
        uri: Uri,
        targetSize: Size?,
        onSuccessListener: (Bitmap) -> Unit,
        onErrorListener: (throwable: Throwable) -> Unit
    )

    fun getBitmapFromUri(context: Context, uri: Uri, targetSize: Size?, uiCancellableTask: UICancellableTask<Bitmap>)

    fun writeInputStreamToFile(inputStream: InputStream, filename: String): File

    /**
     * The target size is required here, unlike the URI variants where it may be null.
     */
    fun getBitmapFromPdf(
        filename: String,
        pageNumber: Int,
        targetSize: Size,
        onSuccessListener: (Bitmap) -> Unit,
        onErrorListener: (throwable: Throwable) -> Unit
    )
}
