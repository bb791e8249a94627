/*
 * Groups a title, optional issue date parts, the page direction, an optional keySrc and a mutable
 * list of pages.
 */
package com.evdarix.reader

import co.belrovel.onereader.data.product.PageDirection
import java.util.ArrayList

data class XmlPdfMaterial(
    val title: String,
    val issueYear: Int?,
    val issueMonth: Int?,
    val issueDay: Int?,
    val navigationDirection: PageDirection,
    val keySrc: String?,
    val pages: ArrayList<Page>)
