/*
 * Tells whether a flat plan row shows one page or two.
 */
package co.belrovel.onereader.feature.reader.model

/**
 * Flat plan rows: the ordinal is the adapter's view type.
 */
enum class PageViewType {
    SINGLE,
    DOUBLE
}
