/*
 * Extracts an HTML page archive into a folder beside it and reports that folder to a callback.
 * decompressFile moves the work to a background thread, where ensureUnzipped extracts only when
 * the folder is not yet on disk, and then hands the outcome back on the UI thread.
 */
package co.belrovel.onereader.feature.html

import co.belrovel.onereader.data.product.HTMLBox
import co.belrovel.onereader.utils.runOnBGThread
import co.belrovel.onereader.utils.runOnUiThread
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

class HtmlFileDecompressProvider {

    private fun ensureUnzipped(box: HTMLBox): File {
        val compressedHtmlPageFile = File(box.htmlZipFilePath)
        // The folder path is the archive path with ".zip" removed, so "/books/page.zip" becomes
        // "/books/page". An existing folder is reused without extracting again.
        val decompressedHtmlPageFile = File(box.htmlZipFilePath.replace(".zip", ""))
        if (!decompressedHtmlPageFile.exists()) {
            try {
                unzip(compressedHtmlPageFile, decompressedHtmlPageFile)
            } catch (e: Exception) {
                // Any failure removes the partly written folder, so a later call extracts again
                // and decompressFile reports null instead of incomplete content.
                decompressedHtmlPageFile.deleteRecursively()
            }
        }
        return decompressedHtmlPageFile
    }


    fun decompressFile(htmlBox: HTMLBox, onResult: (File?) -> Unit) {
        runOnBGThread {
            val decompressedHtmlPageFile = ensureUnzipped(htmlBox)
            runOnUiThread {
                // Existence is the only success signal, since ensureUnzipped swallows extraction
                // errors.
                if (decompressedHtmlPageFile.exists()) {
                    onResult(decompressedHtmlPageFile)
                } else {
                    onResult(null)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun unzip(zipFile: File, destDirectory: File) {
        if (!destDirectory.exists()) {
            destDirectory.mkdirs()
        }
        ZipFile(zipFile).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                zip.getInputStream(entry).use { input ->
                    val filePath = "$destDirectory${File.separator}${entry.name}"
                    // skip entries whose path would leave the destination directory
                    if (!File(filePath).canonicalPath.startsWith(destDirectory.canonicalPath + File.separator)) {
                        // return@use leaves only this entry's use block, so the loop goes on with
                        // the next entry. The trailing separator in the check keeps a sibling such
                        // as "/books/pageX" from passing as inside "/books/page".
                        return@use
                    }
                    // Parent folders are created before writing because an archive may list a file
                    // before, or without, its directory entry.
                    if (!entry.isDirectory) {
                        // if the entry is a file, extract it
                        FileOutputStream(
                            File(filePath).apply { parentFile?.mkdirs() }
                        ).use { output ->
                            input.copyTo(output)
                        }
                    } else {
                        // if the entry is a directory, make the directory
                        val dir = File(filePath)
                        dir.mkdirs()
                    }
                }
            }
        }
    }
}
