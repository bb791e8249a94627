package com.evdarix.reader

import android.util.Log
import co.belrovel.onereader.data.product.PageDirection
import java.util.Hashtable
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * SAX handler that fills the public fields while a material XML document is parsed. Read them only
 * after parsing ends, because endDocument may still reverse mPages.
 */
class XmlPdfMaterialParser : DefaultHandler() {

    private val tag : String = XmlPdfMaterialParser::class.java.name

    // hashtable to get all open elements and count
    // used to get data about the current element in other methods like "characters"
    private val elementCounts: Hashtable<String, Int> = Hashtable()

    // external accessible data
    var title: String? = null
    var issueYear: Int? = null
    var issueMonth: Int? = null
    var issueDay: Int? = null
    var navigationDirection: PageDirection? = null
    var mPages = ArrayList<Page>()

    // page
    private var currentPage: Page? = null

    /**
     * page boxes urls
     */
    val boxesPath = mutableMapOf<Int, String>()

    /**
     * Drops everything from the first "#", e.g. "p1.pdf#3" becomes "p1.pdf". A null value throws
     * NullPointerException, which ends the parse.
     */
    private fun stripFragment(value: String?): String {
        value?.let {
            if (it.contains("#")) {
                return value.substring(0, value.indexOf("#"))
            }
            return value
        }
        throw NullPointerException("hd Src Page not valid")
    }

    /**
     * Reads the number after the first "#", e.g. "p1.pdf#3" gives 3. Null, no "#" or a non-numeric
     * suffix all give 1.
     */
    private fun parsePageNumber(value: String?): Int {
        try {
            value?.let {
                val numberStartPosition = value.indexOf("#");

                if (numberStartPosition >= 0) {
                    val numberString = value.substring(numberStartPosition + 1, value.length)
                    return Integer.valueOf(numberString)
                }
            }
        } catch (e: NumberFormatException) {
        }
        return 1
    }

    /**
     * Helper to get the number of opened elements by elementName
     * Returns 0 when elementName is not present
     */
    private fun getElementCount (elementName: String) : Int{
        return if (elementCounts.containsKey(elementName))
            elementCounts[elementName]!! else 0
    }

    /**
     * Called on text nodes
     */
    override fun characters(ch: CharArray, start: Int, length: Int) {
        // Text only counts inside exactly one document element. ch may hold more than this node,
        // so only the start..start+length window is used.
        if (getElementCount("document") == 1) {
            val value = String( ch).substring(start, start + length)

            // Title
            if (getElementCount("title") == 1) {
                Log.d(tag, "Material() -> title = $value")
                title = (title ?: "") + value
            }

            // issue year
            else if (getElementCount("issueyear") == 1) {
                Log.d(tag, "Material() -> issueyear = $value")
                // Unlike month and day, a non-numeric year throws NumberFormatException out of the
                // parser.
                issueYear = Integer.parseInt(value)
            }

            // issue month, 0 when not a number
            else if (getElementCount("issuemonth") == 1) {
                Log.d(tag, "Material() -> issuemonth = $value")
                issueMonth = try {
                    Integer.parseInt(value)
                } catch (e: NumberFormatException) {
                    0
                }
            }

            // issue day, 0 when not a number
            else if (getElementCount("issueday") == 1) {
                Log.d(tag, "Material() -> issueday = $value")
                issueDay = try {
                    Integer.parseInt(value)
                } catch (e: NumberFormatException) {
                    0
                }
            }

            // key src is only logged
            else if (getElementCount("key src") == 1) {
                Log.d(tag, "Material() -> key src = $value")
            }
        }
    }

    /**
     * Pages are collected in document order and reversed once here, so the navigation element may
     * come before or after the pages.
     */
    override fun endDocument() {
        // revert pages order if needed
        if (navigationDirection == PageDirection.RIGHT_TO_LEFT) {
            this.mPages.reverse()
        }
    }

    override fun endElement(uri: String?, localName: String,
                            qName: String?
    ) {
        // remove the element from the hashtable
        // so we can check if an element hasn't been closed properly
        // exemple of usage : usecase when pages are not closed before closing data

        // condition if an element is close that not exist (syntaxe xml error)
        // to avoid excption
        if (elementCounts.containsKey(localName)) {
            // At one or below the key is removed, so getElementCount returns 0 once every open
            // element of that name is closed.
            val elementCount = elementCounts[localName]!!
            if (elementCount <= 1) {
                elementCounts.remove(localName)
            } else {
                elementCounts[localName] = elementCount - 1
            }
        }
    }

    /**
     * Counts are keyed by local name and track nesting depth, so a count of 1 means inside exactly
     * one element of that name.
     */
    override fun startElement(uri: String?, localName: String,
                                     qName: String?, atts: Attributes
    ) {
        // compte the different type of nodes element
        // that must appear once
        // document, title, data, issueyear, issuemonth, issueday, keysrc
        elementCounts[localName] = (elementCounts.get(localName) ?: 0) + 1

        // Page elements are only read inside exactly one data element. Navigation is only read
        // outside it.
        if (getElementCount("data") == 1) {

            // New Page
            when (localName) {
                "page" -> {
                    Log.d(tag, "Material() -> page ${atts.getValue("", "id")}")
                    // A missing or non-numeric id, width or height throws and ends the parse.
                    val id = atts.getValue("", "id").toInt()
                    val width = atts.getValue("", "width").toInt()
                    val height = atts.getValue("", "height").toInt()
                    currentPage = Page(id, width, height)

                    atts.getValue("boxes")?.let {
                        boxesPath[id] = it
                    }
                    mPages.add(currentPage!!)
                }
                "hdpage" -> {
                    // every hdpage content is dectected after the opening of the page
                    currentPage?.let {
                        // currentPage is never cleared when its page closes, so this check keeps
                        // an hdpage outside any page from attaching to the last page.
                        if (getElementCount("page") == 1) {

                            Log.d(
                                tag,
                                "Material() -> page ${(it.id)} -> hdpage ${atts.getValue(
                                    "",
                                    "src"
                                )}"
                            )

                            val src = stripFragment(atts.getValue("", "src"))
                            val pageNumber = parsePageNumber(atts.getValue("", "src"))
                            // Only "1" or "true" mark the page as encrypted. A missing attribute
                            // gives false.
                            val isEncrypted = atts.getValue("", "encrypted") == "1" ||
                                    atts.getValue("", "encrypted") == "true"

                            it.hdPage = HdPage(src, pageNumber, isEncrypted)
                        }
                    }
                }
                "ldpage" -> {
                    // every ldpage content is dectected is dectected after the opening of the page
                    currentPage?.let {
                        if (getElementCount("page") == 1) {

                            Log.d(
                                tag,
                                "Material() -> page ${(it.id)} -> ldpage ${atts.getValue(
                                    "",
                                    "src"
                                )}"
                            )
                            it.ldPageSrc = atts.getValue("", "src")
                        }
                    }
                }
                "thumbnail" -> {
                    // every thumbnail content is dectected is dectected after the opening of the page
                    currentPage?.let {
                        if (getElementCount("page") == 1) {

                            Log.d(
                                tag,
                                "Material() -> page ${(it.id)} -> thumbnail ${atts.getValue(
                                    "",
                                    "src"
                                )}"
                            )

                            it.thumbnailSrc = atts.getValue("", "src")
                        }
                    }
                }
            }

        }
        // Root navigation direction
        else if (getElementCount("document") == 1 && localName == "navigation") {
            // only the "reverse" direction attribute changes the navigation direction
            val navgationString = atts.getValue("", "direction")
            // Any other or missing value leaves navigationDirection as it was, null by default,
            // and pages keep document order.
            navgationString?.let {
                if (it == "reverse") {
                    navigationDirection = PageDirection.RIGHT_TO_LEFT
                }
            }
        }
    }
}
