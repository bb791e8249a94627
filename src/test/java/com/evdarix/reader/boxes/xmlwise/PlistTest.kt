package com.evdarix.reader.boxes.xmlwise

import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PlistTest {

    @get:Rule
    val temp = TemporaryFolder()

    private fun load(body: String) =
        Plist.load(temp.newFile().apply { writeText("<?xml version=\"1.0\"?><plist version=\"1.0\">$body</plist>") }.path)

    @Test
    fun valueTypes() {
        val root = load(
            """<dict>
              <key>i</key><integer>42</integer>
              <key>r</key><real>1.5</real>
              <key>s</key><string>A &amp; B</string>
              <key>t</key><true/><key>f</key><false/>
              <key>d</key><date>2024-03-15T10:00:00Z</date>
              <key>a</key><array><integer>1</integer><dict><key>k</key><string>v</string></dict></array>
            </dict>"""
        )
        assertEquals(42, root["i"] as Int)
        assertEquals(1.5, root["r"])
        assertEquals("A & B", root["s"])
        assertEquals(true to false, root["t"] to root["f"])
        assertEquals(Date(1710496800000L), root["d"])
        val array = root["a"] as java.util.ArrayList<*>
        assertEquals(listOf(1, mapOf("k" to "v")), array)
        assertEquals(listOf("i", "r", "s", "t", "f", "d", "a"), root.keys.toList())
    }

    @Test
    fun malformedPlists() {
        for (body in listOf("<dict><key>x</key><data>AA==</data></dict>", "<array/>", "<dict><key>n</key><integer>x</integer></dict>", "<dict>")) {
            assertTrue(body, runCatching { load(body) }.exceptionOrNull() is XmlParseException)
        }
        assertTrue(runCatching { Plist.load(File(temp.root, "missing").path) }.exceptionOrNull() is java.io.IOException)
    }
}
