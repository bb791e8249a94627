/*
 * Reads a release folder's manifest into products. Each trimmed, non-blank line becomes a product
 * whose URI is the file URI of that subfolder, and a Product opens its files by path relative to
 * its folder.
 */
package com.evdarix.foundation

import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * A downloaded release: a folder holding the text file MANIFEST_NAME, which names one product
 * folder of the release per line (see the README's "Release layout").
 */
class Release(val context: FoundationContext, val path: String) {

    /** Read on each access; a missing manifest throws FileNotFoundException. */
    val manifest: Manifest
        get() = Manifest(File(path, MANIFEST_NAME).readLines().map { it.trim() }.filter { it.isNotEmpty() }
            .map { Product(Uri.fromFile(File(path, it))) }.toTypedArray())

    companion object {
        // KCIssue.coverLarge also reads this file, taking its first line directly.
        const val MANIFEST_NAME = "manifest.txt"
    }
}

class Manifest(val products: Array<Product>)

/**
 * One product folder of a release (material.xml, pages, boxes, summary); uri is its file URI.
 */
class Product(val uri: Uri) {
    /**
     * Opens a source marked encrypted. This layout stores no cipher: the file is read as it is
     * stored, relative to the product folder.
     */
    fun openEncryptedInputStream(src: String?): InputStream = FileInputStream(File(uri.path, src))
}
