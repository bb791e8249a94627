/*
 * A base dialog fragment that hosts a WebView with a progress bar and an error layout, all tinted
 * from the root activity's app configuration. onCreateContentView inflates the binding.
 * onViewCreated tints the views, installs a WebViewClient and applies the WebView settings.
 * onDestroyView drops the binding. setURL and setCacheMode can be called at other times and
 * tolerate a missing binding. The client shows the progress bar while a page loads, hides it when
 * the page finishes, and on large screens stretches the dialog window to full height. An optional
 * OnPageStartedListener can take over the default page-start handling.
 */
package com.evdarix.mlks.module.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.evdarix.mlks.R
import com.evdarix.mlks.databinding.FragmentBaseWebViewBinding
import com.evdarix.mlks.utils.Utils

abstract class KSBaseWebViewDialogFragment : KSDialogFragment() {
    /**
     * Only one listener is held: adding another replaces it, and passing null clears it.
     */
    private var pageStartedListener: OnPageStartedListener? = null
    /**
     * Non-null only between onCreateContentView and onDestroyView; the methods that use binding!!
     * must run inside that span.
     */
    protected var binding: FragmentBaseWebViewBinding? = null
    /**
     * The field holds a mode set before the view exists, so it can be applied in onViewCreated.
     */
    private var cacheMode = WebSettings.LOAD_DEFAULT

    fun addOnPageStartedListener(onPageStartedListener: OnPageStartedListener?) {
        pageStartedListener = onPageStartedListener
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a root activity or a context, no layout is inflated and binding stays null.
        if (mRootActivity == null || context == null) {
            return null
        }
        binding = FragmentBaseWebViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; setURL and setCacheMode
        // use safe calls to cope with this.
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both tints read the theme colour from mRootActivity: tintProgressBar dereferences it
        // with !!, while applyThemeTint checks it first.
        tintProgressBar()
        applyThemeTint()
        binding!!.customWebView.isVerticalScrollBarEnabled = false
        binding!!.customWebView.isHorizontalScrollBarEnabled = false
        binding!!.customWebView.webViewClient = object : KSWebViewClient(mRootActivity) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // isAdded guards against a load finishing after the fragment has been detached,
                // when requireContext would throw.
                if (isAdded) {
                    binding!!.progressBar.visibility = View.GONE
                    if (Utils.isLargeScreen(requireContext())) {
                        val dialog: Dialog? = this@KSBaseWebViewDialogFragment.dialog
                        if (dialog != null) {
                            val window: Window? = dialog.window
                            if (window != null) {
                                val params: WindowManager.LayoutParams = window.attributes
                                // Keeps the current width and sets the height to MATCH_PARENT, so
                                // on large screens the dialog fills the window height once a page
                                // has loaded.
                                window.setLayout(
                                    params.width,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            }
                        }
                    }
                }
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                if (isAdded) {
                    binding!!.progressBar.visibility = View.VISIBLE
                }
                // A listener that returns true has handled the event, and the base client's
                // onPageStarted is skipped; false, or no listener, runs the base handling.
                if (pageStartedListener != null) {
                    if (!pageStartedListener!!.onPageStarted(webView, url, favicon)) {
                        super.onPageStarted(webView, url, favicon)
                    }
                } else {
                    super.onPageStarted(webView, url, favicon)
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                // Cancelling the handler stops the load on any SSL error, and the error layout is
                // shown in place of the page.
                handler?.cancel()
                binding!!.errorLayout.visibility = View.VISIBLE
            }
        }
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the view.
        binding!!.customWebView.settings.useWideViewPort = true
        binding!!.customWebView.settings.loadWithOverviewMode = true
        binding!!.customWebView.settings.javaScriptEnabled = true
        // Uses the mode stored by setCacheMode, which covers calls made before the view existed.
        binding!!.customWebView.settings.cacheMode = cacheMode
        binding!!.customWebView.settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
    }

    fun applyThemeTint() {
        if (mRootActivity != null) {
            binding!!.oupsTextView.setTextColor(
                mRootActivity!!.getAppConfiguration().themeMainTintColor(requireContext())
            )
            binding!!.smileyIcon.setColorFilter(
                mRootActivity!!.getAppConfiguration().themeMainTintColor(requireContext())
            )
        }
    }

    fun tintProgressBar() {
        // Tints a new, mutated copy of the drawable, so the shared constant state that other
        // progress bars may use is left unchanged.
        val drawable: Drawable? =
            binding!!.progressBar.indeterminateDrawable.constantState?.newDrawable()?.mutate()
        val filter = PorterDuffColorFilter(
            mRootActivity!!.getAppConfiguration().themeMainTintColor(requireContext()),
            PorterDuff.Mode.SRC_IN
        )
        drawable?.colorFilter = filter
        binding!!.progressBar.indeterminateDrawable = drawable
    }

    fun setCacheMode(cacheMode: Int) {
        this.cacheMode = cacheMode
        // Stored for onViewCreated, and applied at once if the view already exists.
        binding?.customWebView?.settings?.cacheMode = cacheMode
    }

    fun setURL(url: String) {
        // Without a context, meaning the fragment is not attached, the call does nothing.
        val context: Context = context ?: return
        // Nothing loads unless the view exists and the network is connected. Large screens, and a
        // fragment without its view, get a Toast; other screens get a Snackbar on this view.
        if (binding?.progressBar == null || Utils.isConnected(context).not()) {
            if (Utils.isLargeScreen(context) || view == null) {
                Toast.makeText(
                    context,
                    R.string.ks_core_popup_no_network_connection_text,
                    Toast.LENGTH_LONG
                ).show();
            } else {
                val snackBar = Snackbar.make(
                    requireView(),
                    R.string.ks_core_popup_no_network_connection_text,
                    Snackbar.LENGTH_LONG
                )
                // -1 marks that no colour is available when mRootActivity is null; a configured
                // colour equal to -1 is treated the same way and keeps the default background.
                val color = mRootActivity?.let { activity ->
                    activity.getAppConfiguration().snackbarCustomBackgroundColor(activity.applicationContext)
                } ?: -1
                if (color != -1) {
                    snackBar.view.setBackgroundColor(color)
                }
                snackBar.show()
            }
            // Hides any spinner left from an earlier load; the safe call covers a missing binding.
            binding?.progressBar?.visibility = View.GONE
            return
        }
        binding!!.customWebView.loadUrl(url)
    }

    /**
     * Returning true suppresses the base client's onPageStarted for that page.
     */
    interface OnPageStartedListener {
        fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?): Boolean
    }
}
