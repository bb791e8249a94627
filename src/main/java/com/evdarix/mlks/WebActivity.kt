/*
 * Shows one web page in a full-screen WebView, with an up button that closes the screen.
 */
package com.evdarix.mlks

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the web page of the extra "URL" in the app, titled by the extra "TITLE".
 */
class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val webView = WebView(this)
        // With a WebViewClient set, links followed in the page load in this WebView rather than in
        // another app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        // Without the URL extra the page stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EXTRA_URL = "URL"
        const val EXTRA_TITLE = "TITLE"
    }
}
