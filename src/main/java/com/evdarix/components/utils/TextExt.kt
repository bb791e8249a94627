package com.evdarix.components.utils

import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Permet de mettre du texte au format HTML dans une vue depuis un [String]
 * @see HtmlCompat
 * @see [TextView.setText]
 */
fun TextView.setHTMLText(htmlString: String) {
    // Legacy mode separates block elements, such as paragraphs, with blank lines.
    HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY).also {
        this.text = it
    }
}
