/*
 * Decides, for each navigation, whether the WebView loads a URL itself or hands it to the root
 * activity.
 */
package com.evdarix.mlks.module.base

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evdarix.mlks.core.KSRootActivity

/**
 * Loads web pages in the WebView; a link of another scheme (mailto:, tel:, market:...) goes to
 * the app that handles it, through the root activity.
 */
open class KSWebViewClient(val rootActivity: KSRootActivity?) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        // Returning false lets the WebView load the URL; without a root activity, even other
        // schemes stay in the WebView.
        if (url.scheme == "http" || url.scheme == "https" || rootActivity == null) {
            return false
        }
        rootActivity.openUrl(false, url.toString())
        return true
    }
}
