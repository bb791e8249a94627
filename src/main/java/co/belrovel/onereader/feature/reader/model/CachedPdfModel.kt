/*
 * Keys a page by file name and index; data class equality compares both fields.
 */
package co.belrovel.onereader.feature.reader.model

data class CachedPdfModel(
    val filename: String,
    val pageIndex: Int
)
