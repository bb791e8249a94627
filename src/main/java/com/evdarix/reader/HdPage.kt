/*
 * Holds a page's source string, its page number and an encryption flag.
 */
package com.evdarix.reader

data class HdPage(val src: String, val pageNumber: Int, val isEncrypted: Boolean)
