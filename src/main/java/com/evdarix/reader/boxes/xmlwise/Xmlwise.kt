/*
 * Parses XML from a string or a file into a DOM Document, can wrap its root element in XmlElement,
 * and escapes text for XML output. Both parsing paths create a new DocumentBuilderFactory on each
 * call, turn off external DTD loading by default, switch off external entities through
 * disableExternalEntities, set validation, and then parse. createXml and the loadXml overloads
 * only take the document element of that result. A failure from a string parse is always rethrown
 * as XmlParseException; file parsing passes I/O errors through unwrapped.
 */
package com.evdarix.reader.boxes.xmlwise

import java.io.File
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.w3c.dom.Document
import org.xml.sax.InputSource

object Xmlwise {

    @JvmStatic
    fun createXml(xml: String): XmlElement {
        val doc = createDocument(xml)
        val element = doc.documentElement
        return XmlElement(element)
    }

    @JvmStatic
    fun escapeXML(stringToEscape: String): String {
        val length = stringToEscape.length
        // Empty input returns early; the loop below would give the same empty result.
        if (length == 0) return ""

        // The builder is sized to the input, but escaped output can be longer and it grows as
        // needed. For example, "a<b" becomes "a&lt;b".
        val stringBuilder = StringBuilder(length)
        // Each of the five XML special characters becomes its predefined entity, and every other
        // character, including control characters, is copied unchanged.
        for (s in stringToEscape) {
            when (s) {
                '<' -> stringBuilder.append("&lt;")
                '>' -> stringBuilder.append("&gt;")
                '&' -> stringBuilder.append("&amp;")
                '"' -> stringBuilder.append("&quot;")
                '\'' -> stringBuilder.append("&apos;")
                else -> stringBuilder.append(s)
            }
        }
        return stringBuilder.toString()
    }

    // region Xml loading

    @JvmOverloads
    fun createDocument(xml: String, validating: Boolean = false, loadExternalDtd: Boolean = false): Document {
        try {
            val dbf = DocumentBuilderFactory.newInstance()
            //prevent external dtd download
            dbf.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd", loadExternalDtd)
            // This runs before the builder is created, so general entities, parameter external
            // entities and XInclude are all off for the parse.
            disableExternalEntities(dbf)
            dbf.isValidating = validating
            return dbf.newDocumentBuilder().parse(InputSource(StringReader(xml)))
        } catch (e: Exception) {
            // Every failure, including an I/O error from the string reader, becomes
            // XmlParseException with the original exception as its cause.
            throw XmlParseException(e)
        }
    }

    @JvmOverloads
    fun loadDocument(file: File?, validating: Boolean = false): Document {
        try {
            val dbf = DocumentBuilderFactory.newInstance()
            //prevent external dtd download
            dbf.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            disableExternalEntities(dbf)
            dbf.isValidating = validating
            return dbf.newDocumentBuilder().parse(file)
        } catch (e: IOException) {
            // I/O errors from reading the file propagate as they are, kept apart from parse
            // errors, which are wrapped below.
            throw e
        } catch (e: Exception) {
            throw XmlParseException(e)
        }
    }

    fun loadXml(file: File?): XmlElement {
        val doc = loadDocument(file)
        val element = doc.documentElement
        return XmlElement(element)
    }

    /**
     * A relative name resolves against the process working directory, as java.io.File does.
     */
    fun loadXml(filename: String): XmlElement {
        return loadXml(File(filename))
    }

    private fun disableExternalEntities(dbf: DocumentBuilderFactory) {
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        dbf.isXIncludeAware = false
    }

    // endregion
}
