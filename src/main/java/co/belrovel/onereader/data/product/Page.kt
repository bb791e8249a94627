/*
 * Immutable value pairing a page number with a ratio.
 */
package co.belrovel.onereader.data.product

data class Page(val number: Int, val ratio: Float)
