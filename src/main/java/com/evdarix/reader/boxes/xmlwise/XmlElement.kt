/*
 * Wraps a DOM element eagerly, copying its name and text and wrapping its child elements
 * recursively.
 */
package com.evdarix.reader.boxes.xmlwise

import org.w3c.dom.Element

/**
 * A loaded XML element: its tag name, its text and its child elements in document order.
 */
class XmlElement(element: Element) {
    val name: String = element.tagName
    val value: String = element.textContent
    /**
     * Text, comment and other nodes that are not elements are dropped.
     */
    val children: List<XmlElement> = (0 until element.childNodes.length)
        .map { element.childNodes.item(it) }
        .filterIsInstance<Element>()
        .map { XmlElement(it) }
}
