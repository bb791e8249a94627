/*
 * Holds a page's id and size, plus nullable image sources that can be set after construction.
 */
package com.evdarix.reader

data class Page(
    val id: Int,
    val width: Int,
    val height: Int,
    var thumbnailSrc: String? = null,
    var ldPageSrc: String? = null,
    var hdPage: HdPage? = null)
