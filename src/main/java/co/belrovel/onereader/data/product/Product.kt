/*
 * Immutable product record; the logo defaults to null and articles are assumed present.
 */
package co.belrovel.onereader.data.product

data class Product(val title: String, val subtitle: String?,
                   val direction: PageDirection, val logoImage: String? = null,
                   val pages: List<Page>, val hasArticles: Boolean = true)
