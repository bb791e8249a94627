/*
 * Keeps files in a private folder under the app cache directory and turns them into bitmaps. The
 * folder is wiped when an instance is built and again on close. Callers first store data with
 * writeInputStreamToFile, then getBitmapFromPdf renders a page of that file by the same name
 * through PdfRenderer. The two getBitmapFromUri overloads load an image through Glide with both of
 * its caches turned off. They differ only in how they report: plain lambdas posted with
 * runOnUiThread, or a UICancellableTask called directly.
 */
package co.belrovel.onereader.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.Size
import co.belrovel.onereader.OneReader
import co.belrovel.onereader.utils.createBitmap
import co.belrovel.onereader.utils.renderKt
import co.belrovel.onereader.utils.runOnUiThread
import co.belrovel.onereader.utils.write
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.IOException
import java.io.InputStream

class FileCacheRepository(context: Context) :
    FileRepository {

    /**
     * Fixed folder under context.cacheDir; resetCache recreates it empty.
     */
    private val cacheDir: File = File(context.cacheDir, filepath)

    init {
        // Files left by an earlier instance are dropped here, so nothing cached survives into a
        // new instance.
        resetCache()
    }

    /**
     * Both the writer and the PDF reader resolve names here, so the same filename reaches the same
     * file.
     */
    private fun resolvePath(filename: String): String {
        return "${cacheDir.absolutePath}/$filename"
    }

    /**
     * Gives null for a missing file instead of throwing, so getBitmapFromPdf can report it through
     * onErrorListener.
     */
    private fun openDescriptor(filename: String): ParcelFileDescriptor? {
        val f = File(resolvePath(filename))
        return if (f.exists()) ParcelFileDescriptor.open(
            f,
            ParcelFileDescriptor.MODE_READ_ONLY
        ) else null
    }

    /**
     * Deletes the whole folder, recreates it and adds an empty .nomedia marker so media scanners
     * skip these files. Errors are only logged or printed, never rethrown, so the constructor and
     * close do not fail from here.
     */
    private fun resetCache() {
        try {
            cacheDir.deleteRecursively()
            if (!cacheDir.mkdirs()) {
                Log.e(OneReader.TAG, "FileCache: resetCache: Failed to create: ${cacheDir.absolutePath}")
            }
            if (!File(cacheDir, ".nomedia").createNewFile()) {
                throw IOException("Failed to createNewFile()")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empties the cache instead of releasing a handle; the folder is recreated, so the instance
     * stays usable afterwards.
     */
    override fun close() {
        resetCache()
    }

    /**
     * Glide gets uri.path as a file path string, not the Uri itself; with a null targetSize, Glide
     * picks its own size. Both callbacks are posted to the UI thread.
     */
    override fun getBitmapFromUri(
        context: Context,
        uri: Uri,
        targetSize: Size?,
        onSuccessListener: (Bitmap) -> Unit,
        onErrorListener: (throwable: Throwable) -> Unit
    ) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(uri.path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .let {
                    if (targetSize != null) it.override(
                        targetSize.width,
                        targetSize.height
                    ) else it
                }
                .addListener(
                    object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            runOnUiThread { onErrorListener(Throwable(e)) }
                            // Returning false lets Glide continue its own failure handling after
                            // the error callback.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            runOnUiThread { onSuccessListener(resource) }
                            // Returning true marks the bitmap as handled, so Glide does not also
                            // deliver it to the target.
                            return true
                        }
                    }
                ).submit()
        } catch (e: Exception) {
            e.printStackTrace()
            // Errors thrown while building the request are reported the same way as load failures.
            runOnUiThread { onErrorListener(Throwable(e)) }
        }
    }

    /**
     * Same request as the overload above, but results go to uiCancellableTask without being posted
     * through runOnUiThread.
     */
    override fun getBitmapFromUri(
        context: Context,
        uri: Uri,
        targetSize: Size?,
        uiCancellableTask: UICancellableTask<Bitmap>
    ) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(uri.path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .let {
                    if (targetSize != null) it.override(
                        targetSize.width,
                        targetSize.height
                    ) else it
                }
                .addListener(
                    object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            uiCancellableTask.onFailure(Throwable(e))
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            uiCancellableTask.onSuccessListener(resource)
                            return true
                        }
                    }
                ).submit()
        } catch (e: Exception) {
            e.printStackTrace()
            uiCancellableTask.onFailure(Throwable(e))
        }
    }

    /**
     * Any older file with this name is replaced; the returned File lets the caller keep the path.
     */
    override fun writeInputStreamToFile(inputStream: InputStream, filename: String): File {
        val file = File(resolvePath(filename))

        if (file.exists())
            file.delete()

        file.createNewFile()
        file.write(inputStream)

        return file
    }

    /**
     * pageNumber is 1-based: in a 10-page PDF, page 1 opens index 0, while 11 gives index 10,
     * fails the bounds check and calls onErrorListener. The work runs on the caller's thread. Both
     * use blocks close the renderer and the page after the callback returns.
     */
    override fun getBitmapFromPdf(
        filename: String,
        pageNumber: Int,
        targetSize: Size,
        onSuccessListener: (Bitmap) -> Unit,
        onErrorListener: (throwable: Throwable) -> Unit
    ) {
        val index = pageNumber - 1
        val descriptor = openDescriptor(filename)
        if (descriptor == null) {
            onErrorListener(Error("getBitmapFromPdf: filename: $filename doesn't exist in cache"))
            return
        }
        PdfRenderer(descriptor).use { r ->
            if (index >= 0 && index < r.pageCount) {
                r.openPage(index).use { page ->
                    val bitmap = createBitmap(targetSize)
                    page.renderKt(bitmap)
                    onSuccessListener(bitmap)
                }
            } else {
                onErrorListener(Error("getBitmapFromPdf: pageNumber: $pageNumber out of index"))
            }
        }
    }

    companion object {
        private const val filepath = "d5de27cf248f963c6be4904d"
    }
}
