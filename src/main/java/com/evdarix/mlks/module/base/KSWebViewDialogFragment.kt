/*
 * Builds a web-page screen from two arguments: the title, which getTitle returns, and the URL,
 * which is loaded once the base class has made the view.
 */
package com.evdarix.mlks.module.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf

/**
 * A web page as a screen of the root activity (or a dialog), titled by the given title.
 */
class KSWebViewDialogFragment : KSBaseWebViewDialogFragment() {

    override fun getTitle(context: Context): String? = arguments?.getString(EXTRA_TITLE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null URL argument loads nothing; newInstance accepts null for both the URL
        // and the title.
        arguments?.getString(EXTRA_URL)?.let { setURL(it) }
    }

    companion object {
        const val EXTRA_URL = "URL"
        const val EXTRA_TITLE = "TITLE"

        @JvmStatic
        fun newInstance(url: String?, title: String?) = KSWebViewDialogFragment().apply {
            arguments = bundleOf(EXTRA_URL to url, EXTRA_TITLE to title)
        }
    }
}
