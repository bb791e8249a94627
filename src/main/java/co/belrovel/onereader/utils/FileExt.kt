/*
 * Opens an existing path as a read-only descriptor, or returns null if it is absent, and copies
 * streams into files.
 */
package co.belrovel.onereader.utils

import android.os.ParcelFileDescriptor
import java.io.File
import java.io.InputStream

fun getParcelFileDescriptor(filePath: String): ParcelFileDescriptor? {
    val file = File(filePath)
    return if (file.exists()) {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    } else {
        null
    }
}

fun File.write(inputStream: InputStream) {
    // Closes only the output; the caller still owns the input stream.
    outputStream().use { output ->
        inputStream.copyTo(output)
    }
}
