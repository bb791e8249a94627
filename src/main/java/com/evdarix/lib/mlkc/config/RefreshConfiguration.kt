/*
 * Immutable set of refresh options in which every field has a default, so callers can name only
 * the values they change.
 */
package com.evdarix.lib.mlkc.config

class RefreshConfiguration(
    val carouselUrl: String? = null, val consumableEnabled: Boolean = false,
    val salesEnabled: Boolean = false, val tagCmsUrl: String? = null,
    val lazyLoadingEnabled: Boolean = false,
    val shouldShowAutoDownloadLastIssueTitlePicker: Boolean = false,
    val rssToExecuteOnRSSDisplay: Runnable? = null
)
