/*
 * Reads a page's plist of boxes from the product directory and turns each entry into a Box whose
 * rectangle is a fraction of the page size. The constructor does all the work: init resolves the
 * path, loads the plist with Plist.load, stores the page width and height, then calls parseBox for
 * each entry that has a box type. Because of that order, pageWidth and pageHeight are set before
 * any parseBox call. parseBox picks a BoxType from the entry's type string and passes the box with
 * a type-specific payload to the caller's migrateBox function, whose result is what lands in
 * boxes.
 */
package com.evdarix.reader.boxes

import android.util.Log
import co.belrovel.onereader.data.product.Box
import co.belrovel.onereader.data.product.BoxType
import co.belrovel.onereader.data.product.OtherBox
import com.evdarix.foundation.Product
import com.evdarix.reader.boxes.xmlwise.Plist
import java.io.File
import kotlin.reflect.KFunction

class BoxesParser(private val product: Product, private val pageBoxPath : String, private val migrateBox : KFunction<Box>) {


    /**
     * Links whose content URL contains this prefix become internal links, and the part after the
     * last slash is what migrateBox receives.
     */
    val LINK_INTERNAL_PREFIX = "evdarix://reader/leafmode/"
    /**
     * Compared case-insensitively against the start of the content URL to detect mail links.
     */
    val LINK_MAIL_PREFIX = "mailto"

    private val tag: String = BoxesParser::class.java.name

    /**
     * Filled only during construction, in plist order; stays empty when no path is set or loading
     * fails before the first entry.
     */
    val boxes = mutableListOf<Box>()

    // Page size : all coordinates value are related to it
    private var pageWidth : Float = 0.0f
    private var pageHeight : Float = 0.0f

    /**
     * Any failure while loading or parsing is caught and printed, leaving boxes with whatever
     * entries were added before it; a missing page size key turns into the text "null", which
     * cannot become a Float.
     */
    init {

        getPlistPath()?.let { boxesPath ->
            try {
                Log.d(tag, "loading box file $boxesPath")
                val rootDictionary = Plist.load(boxesPath)

                // Page size
                pageWidth = rootDictionary["MLPageWidth"].toString().toFloat()
                pageHeight = rootDictionary["MLPageHeight"].toString().toFloat()

                // Entries without MLBoxType are skipped, so parseBox only runs on entries that
                // carry a type.
                if (rootDictionary.containsKey("MLPageBoxes")) {
                    for (box in rootDictionary["MLPageBoxes"] as java.util.ArrayList<Map<String, Any>>) {
                        // only load box with type
                        box["MLBoxType"]?.let {
                           boxes.add(parseBox(box))
                        }
                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Absolute path of the page plist boxes file inside the product directory,
     * null when no path is set
     */
    private fun getPlistPath() : String? {
        if (pageBoxPath.isNotEmpty()){
            // The relative box path is resolved against the product URI's path, e.g. product path
            // /data/p and box path boxes/3.plist give /data/p/boxes/3.plist.
            return File(product.uri.path, pageBoxPath).absolutePath
        }
        return null
    }


    /**
     * Plist box format :
     * box = {
     *      MLBoxType -> string (link, video-dailymotion, slideshow, ...)
     *      MLBoxContentURL -> string
     *      MLBoxRect -> dictionary
     * }
     */
    private fun parseBox(boxDictionary: kotlin.collections.Map<String,Any?>) : Box {

        // Coordinates are expressed in pixels in boxRect (need to be percentage)
        val boxRect = boxDictionary["MLBoxRect"] as kotlin.collections.Map<String, Any?>?
        var x = 0.0f
        // Without MLBoxRect the box keeps a zero rectangle at the origin.
        var y = 0.0f
        var width = 0.0f
        var height = 0.0f
        boxRect?.let {
            x = it["MLBoxLeft"].toString().toFloat()
            y = it["MLBoxTop"].toString().toFloat()
            width = it["MLBoxWidth"].toString().toFloat()
            height = it["MLBoxHeight"].toString().toFloat()
        }
        // normalize between (0-1)
        x /= pageWidth
        // x and width are divided by pageWidth, y and height by pageHeight; e.g. MLBoxTop 200 on
        // an 800-high page gives y = 0.25.
        y /= pageHeight
        width /= pageWidth
        height /= pageHeight

        // create OtherBox element
        val otherBox = OtherBox(x, y, width, height)

        Log.e("MLBoxType ", "MLBoxType :: ${boxDictionary["MLBoxType"] as String?}")

        Log.e("MLBoxType ", "MLBoxType :: ${boxDictionary}")

        (boxDictionary["MLBoxType"] as String?)?.let {
            // Unrecognised type strings fall through to a fresh OtherBox of type OTHER with the
            // same rectangle, and migrateBox is not called for them.
            when (it) {
                "link" -> {
                    (boxDictionary["MLBoxContentURL"] as String?).let { contentUrl ->
                        if (contentUrl?.contains(LINK_INTERNAL_PREFIX) == true) {
                            otherBox.type = BoxType.INTERNAL_LINK
                            // migrateBox is invoked as a two-argument function taking the typed
                            // box and a payload; here the payload is the text after the last
                            // slash, e.g. ".../leafmode/12" passes "12".
                            return (migrateBox as (Box, Any?) -> Box)(
                                otherBox,
                                contentUrl.substringAfterLast("/")
                            )
                        }
                        else if (contentUrl?.startsWith(LINK_MAIL_PREFIX, true) == true) {
                            otherBox.type = BoxType.MAIL_LINK
                            return (migrateBox as (Box, Any?) -> Box)(
                                otherBox,
                                contentUrl
                            )
                        } else {
                            // Any other URL, including a missing one, yields a plain link with
                            // that URL, possibly null, as payload.
                            otherBox.type = BoxType.LINK
                            return (migrateBox as (Box, Any?) -> Box)(
                                otherBox,
                                contentUrl
                            )
                        }
                    }
                }
                "html5" -> {
                    otherBox.type = BoxType.HTML

                    // The HTML box payload is a Pair of the zip name and the HTML root, either of
                    // which may be null.
                    val zip = boxDictionary["MLBoxHtml5Zip"] as String?
                    val root = boxDictionary["MLHtml5Root"] as String?

                    return (migrateBox as (Box, Any?) -> Box)(
                        otherBox,
                        Pair(zip, root)
                    )
                }
                "article" -> {
                    otherBox.type = BoxType.ARTICLE
                    // The article payload is the raw MLBoxContentURL value, passed without casting
                    // it to String.
                    return (migrateBox as (Box, Any?) -> Box)(
                        otherBox,
                        boxDictionary["MLBoxContentURL"]
                    )
                }
                "slideshow" -> {
                    otherBox.type = BoxType.SLIDESHOW
                    (boxDictionary["MLBoxContentURL"] as String?).let { contentUrl ->
                        return (migrateBox as (Box, Any?) -> Box)(
                            otherBox,
                            contentUrl
                        )
                    }
                }
                "video-dailymotion", "video-youtube" -> {
                    // Both named video-hosting types are treated as ordinary links carrying their
                    // URL.
                    otherBox.type = BoxType.LINK
                    (boxDictionary["MLBoxContentURL"] as String?).let { contentUrl ->
                       return (migrateBox as (Box, Any?) -> Box)(
                           otherBox,
                            contentUrl
                        )
                    }
                }
                "video" -> {
                    (boxDictionary["MLBoxContentURL"] as String?).let { contentUrl ->
                        otherBox.type = BoxType.VIDEO
                        return (migrateBox as (Box, Any?) -> Box)(
                            otherBox,
                            contentUrl
                        )
                    }
                }
            }
        }

        // default case (unknow Boxtype -> box with no special behaviour
        return OtherBox(
            x, y, width, height, BoxType.OTHER
        )
    }
}
