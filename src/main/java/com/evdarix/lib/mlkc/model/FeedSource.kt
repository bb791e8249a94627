/*
 * Immutable pairing of a display title with its URL.
 */
package com.evdarix.lib.mlkc.model

data class FeedSource(
    val title: String,
    val url: String
)
