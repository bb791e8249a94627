/*
 * Turns an XML property list file into nested collections by walking the loaded element tree
 * recursively from the root's first child.
 */
package com.evdarix.reader.boxes.xmlwise

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Reads XML property lists: dict gives a Map, array a java.util.ArrayList, integer an Integer,
 * real a Double, string a String, true/false a Boolean and date a java.util.Date.
 */
object Plist {

    @JvmStatic
    @Throws(XmlParseException::class, IOException::class)
    fun load(filename: String): Map<String, Any?> {
        val root = Xmlwise.loadXml(filename)
        // Any parse failure, such as an empty root, a bad number, a dict key without a value or an
        // unknown tag, is rethrown as XmlParseException naming the file.
        try {
            @Suppress("UNCHECKED_CAST")
            return parse(root.children.first()) as Map<String, Any?>
        } catch (e: Exception) {
            throw XmlParseException("Invalid plist $filename", e)
        }
    }

    /**
     * Dict children alternate key and value, so pairs become entries in document order, e.g. a key
     * a followed by integer 1 gives {a=1}; dates parse only with a literal Z suffix.
     */
    private fun parse(element: XmlElement): Any? = when (element.name) {
        "dict" -> element.children.chunked(2).associateTo(LinkedHashMap()) { it[0].value to parse(it[1]) }
        "array" -> element.children.mapTo(ArrayList()) { parse(it) }
        "integer" -> element.value.trim().toInt()
        "real" -> element.value.trim().toDouble()
        "string" -> element.value
        "true" -> true
        "false" -> false
        "date" -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(element.value.trim())
        else -> throw IllegalArgumentException("Unknown plist element ${element.name}")
    }
}
