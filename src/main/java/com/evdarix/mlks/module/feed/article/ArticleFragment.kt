/*
 * Shows one feed article, looked up in Realm by its mid, as HTML in a WebView, with a tinted share
 * action in the options menu. onCreate reads the mid and deeplink flag from the arguments or the
 * saved state, reports the deeplink mid to the feeds manager, and listens for changes to the
 * article's content. If no article is found, it posts a back press and leaves article
 * uninitialized, which onViewCreated checks for. onViewCreated sets up the WebView, sends link
 * taps through WebClient to openUrl, and exposes JSInterface to the page's sign-in and subscribe
 * buttons. The Realm opened in onCreate stays open until onDestroy, and the binding exists only
 * between onCreateView and onDestroyView.
 */
package com.evdarix.mlks.module.feed.article

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.evdarix.lib.mlkc.model.feed.KCFeedArticle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.mlks.R
import com.evdarix.mlks.WebActivity
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.databinding.ScreenArticleFragmentBinding
import com.evdarix.mlks.module.base.KSFragment

import io.realm.ObjectChangeSet
import io.realm.Realm

class ArticleFragment : KSFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so code that can run outside that span
     * (loadArticleHtml, triggerLigatus) uses safe calls on it.
     */
    var binding: ScreenArticleFragmentBinding? = null
    /**
     * Realm key of the article, taken from the arguments or the saved state in onCreate and
     * written back in onSaveInstanceState.
     */
    private var articleMid: String? = null
    /**
     * Assigned only when the lookup in onCreate succeeds, so any code that can run after a failed
     * lookup must check isInitialized, as onViewCreated does.
     */
    private lateinit var article: KCFeedArticle
    /**
     * Stays open so the managed article and its change listener remain usable, and is closed in
     * onDestroy.
     */
    private var realm: Realm? = null
    var isFromDeeplink: Boolean = false

    // VARIABLES
    private var menu: Menu? = null
    /**
     * Its itemId is how onOptionsItemSelected recognises share taps, and once clearMenu sets it to
     * null, those taps fall through to the other branches.
     */
    private var shareMenuItem: MenuItem? = null
    /**
     * When false, the home button reloads the article in the WebView instead of navigating up, and
     * it is set back to true once used.
     */
    private var homeConsumed = true

    // VARIABLES
    private val articleBinding: ScreenArticleFragmentBinding
        get() = this.binding!!

    companion object {

        // CONSTANTS
        private const val ARGUMENT_ARTICLE_MID = "ARTICLE_MID"
        private const val ARGUMENT_IS_FROM_DEEPLINK = "isFromDeeplink"

        /**
         * New instance of [ArticleFragment]
         * @param article
         */
        fun newInstance(article: KCFeedArticle): ArticleFragment =
            newInstance(article.mid)

        /**
         * New instance of [ArticleFragment]
         * @param articleId
         */
        fun newInstance(articleId: String): ArticleFragment {

            // The mid and the deeplink flag go into the arguments, so onCreate can read them on a
            // fresh start.
            val articleFragment = ArticleFragment()

            val bundle = Bundle()
            bundle.putString(ARGUMENT_ARTICLE_MID, articleId)
            bundle.putBoolean(ARGUMENT_IS_FROM_DEEPLINK, true)
            articleFragment.arguments = bundle

            return articleFragment
        }
    }

    /**
     * Drops the menu and the share item, both on destroy and when the subscribe page replaces the
     * article.
     */
    private fun clearMenu() {
        shareMenuItem = null
        menu?.clear()
        menu = null
    }

    /**
     * The configuration builds the HTML, which loads with the asset folder as its base URL so
     * relative references resolve to bundled assets, and nothing happens when the view is already
     * gone.
     */
    private fun loadArticleHtml() {
        binding?.screenArticleFragmentWebview?.let { webView ->
            val articleFeedConfiguration = mConfiguration.articleFeedConfiguration
            val articleHtml = articleFeedConfiguration.getArticleHtml(rootActivity, article)

            webView.loadDataWithBaseURL("file:///android_asset/", articleHtml, "text/html", "UTF-8", null)
        }
    }

    /**
     * Reloads only when the content field changed, so edits to other fields don't reset the page,
     * and a null changeSet makes the check false.
     */
    private fun onArticleChanged(article: KCFeedArticle?, changeSet: ObjectChangeSet?) {
        if (changeSet?.isFieldChanged("content") == true) {
            loadArticleHtml()
        }
    }


    // region [LIFECYCLE]

    /*
     * On create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Update IDFA
        rootActivity.appConfiguration.updateIdfa(rootActivity)

        setHasOptionsMenu(true)

        // A fresh start reads the arguments and a recreation reads the bundle from
        // onSaveInstanceState, because both use the same keys.
        if (savedInstanceState == null) {
            articleMid = arguments?.getString(ARGUMENT_ARTICLE_MID)
            isFromDeeplink = arguments?.getBoolean(ARGUMENT_IS_FROM_DEEPLINK,false) ?: false
        } else {
            articleMid = savedInstanceState.getString(ARGUMENT_ARTICLE_MID)
            isFromDeeplink = savedInstanceState.getBoolean(ARGUMENT_IS_FROM_DEEPLINK,false)
        }

        // Tells the feeds manager which article the deeplink opened, and onDestroy resets this to
        // null.
        if (isFromDeeplink && context?.applicationContext is KSApplication)
            (context?.applicationContext as KSApplication).dependencies.feedsManager.updateDeeplinkArticleMid(articleMid)

        // The Realm is stored in realm before the query runs, so onDestroy can close it even
        // though only the query result is used here.
        val foundArticle = Utils.getRealmInstance().also { realm = it }
            .where(KCFeedArticle::class.java)
            .equalTo("mid", articleMid)
            .findFirst()
        if (foundArticle == null) {
            // Article is not available, go back once the fragment manager is done with this one
            Handler(Looper.getMainLooper()).post { activity?.onBackPressed() }
            // Returning here leaves article uninitialized, and onViewCreated then skips the
            // WebView setup.
            return
        }
        article = foundArticle

        // Runs for each committed change to the managed article and forwards it to
        // onArticleChanged.
        article.addChangeListener { changedArticle: KCFeedArticle?, changeSet: ObjectChangeSet? ->
            this.onArticleChanged(changedArticle, changeSet) }
    }

    /*
     * On create options menu
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        this.menu = menu

        // ADD SHARE BUTTON
        shareMenuItem = menu.add("")
        // Shown in the action bar when there is room, otherwise in the overflow menu.
        shareMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        context?.let {
            val shareIcon = ContextCompat.getDrawable(it, R.drawable.ic_share)

            // SRC_IN keeps the icon's shape and replaces its colour with the complement of the
            // navigation tint, and without a root activity the icon stays untinted.
            if (mRootActivity != null && shareIcon != null) {
                mRootActivity!!.appConfiguration.navigationTintColorComplement().let { tint ->
                    shareIcon.colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN)
                }
            }

            shareMenuItem?.icon = shareIcon
        }
    }

    /*
     * On create view
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {

        // INFLATE
        binding = ScreenArticleFragmentBinding.inflate(inflater, parent, false)

        // RETURN
        return articleBinding.root
    }

    /*
     * On destroy
     */
    override fun onDestroy() {

        // The order is to clear the menu, reset the deeplink mid, and close the Realm before
        // super, so the managed article is not read after this point.
        clearMenu()

        // drop out of deeplink
        (context?.applicationContext as KSApplication).dependencies.feedsManager.updateDeeplinkArticleMid(null)

        realm?.close()
        super.onDestroy()
    }

    /*
     * On destroy view
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, articleBinding throws, and the null-safe binding calls become no-ops.
        binding = null
    }

    /*
     * On options item selected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Matches the tap against the id the share item received when it was added.
            shareMenuItem != null && item.itemId == shareMenuItem!!.itemId -> {
                rootActivity.appConfiguration.rssShareArticle(
                        rootActivity,
                        article
                )
            }
            // Restoring the article also clears the WebView history, so going back does not return
            // to the page that was open before.
            item.itemId == android.R.id.home -> {
                if (!homeConsumed) {
                    homeConsumed = true

                    this.articleBinding.screenArticleFragmentWebview.clearHistory()
                    loadArticleHtml()
                    return true

                } else {
                    // DELEGATE
                    return super.onOptionsItemSelected(item)
                }
            }
            else -> {
                // DELEGATE
                return super.onOptionsItemSelected(item)
            }
        }
        // Only the share branch reaches this line, and returning false lets other handlers also
        // see the event.
        return false
    }

    /*
     * On save instance state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARGUMENT_ARTICLE_MID, articleMid)
        outState.putBoolean(ARGUMENT_IS_FROM_DEEPLINK, isFromDeeplink)
        super.onSaveInstanceState(outState)
    }

    /*
     * On view created
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failed lookup in onCreate already posted a back press, so setup is skipped rather than
        // touching the uninitialized article.
        if (!this::article.isInitialized) return

        rootActivity.title = article.feed?.title ?: "Article"


        // WEBVIEW CONFIGURATION
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.articleBinding.screenArticleFragmentWebview, true)
        // Every link tap goes to openUrl instead of loading inside this WebView.
        this.articleBinding.screenArticleFragmentWebview.webViewClient = WebClient()
        // JavaScript is needed for the JSInterface calls and for the javascript: URL sent by
        // triggerLigatus.
        this.articleBinding.screenArticleFragmentWebview.settings.javaScriptEnabled = true
        this.articleBinding.screenArticleFragmentWebview.settings.defaultFontSize = 18
        this.articleBinding.screenArticleFragmentWebview.settings.domStorageEnabled = true
        this.articleBinding.screenArticleFragmentWebview.settings.allowFileAccess = false // assets stay reachable via file:///android_asset/
        this.articleBinding.screenArticleFragmentWebview.settings.allowFileAccessFromFileURLs = false
        this.articleBinding.screenArticleFragmentWebview.settings.allowUniversalAccessFromFileURLs = false
        this.articleBinding.screenArticleFragmentWebview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK // absolute caching, then after if not exists, network

        // add JSInterface
        this.articleBinding.screenArticleFragmentWebview.addJavascriptInterface(JSInterface(), "app")

        // The HTML loads only after the settings and the "app" interface are in place, so the
        // first page sees them.
        loadArticleHtml()

    }

    // endregion

    /*
    * Open an URL within the ArticleFragment
     */
    fun openUrl(url: String) {
        // URLs with these prefixes go to whatever app handles ACTION_VIEW, and all other URLs open
        // in WebActivity with the feed title.
        if (url.startsWith("https://paid.outbrain") || url.startsWith("http://paid.outbrain")) {
            rootActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            val intent = Intent(rootActivity, WebActivity::class.java)
            intent.putExtra(WebActivity.EXTRA_URL, url)
            intent.putExtra(
                WebActivity.EXTRA_TITLE, article.feed?.title ?: "Article"
            )
            rootActivity.startActivity(intent)
        }
    }

    /**
     * Used by the delayed retry, it reads binding again when it runs, so it does nothing if the
     * view still doesn't exist and no further retry follows.
     */
    private fun runLigatus(fragment: ArticleFragment) =
        fragment.binding?.screenArticleFragmentWebview?.loadUrl("javascript:activateLigatus()")

    /**
     * Trigger ligatus through WebView evaluation JS
     */
     fun triggerLigatus() {
        // Without a view it retries once after 1000 ms on the main looper, and ArticlePagerAdapter
        // calls this on its first fragment right after creating it, before the view exists.
        when(binding?.screenArticleFragmentWebview) {
            null -> {
                // WebView not ready yet, retry later
                Handler(Looper.getMainLooper()).postDelayed(
                    { runLigatus(this) }, 1000
                )
            }
            else ->
                binding?.screenArticleFragmentWebview?.loadUrl("javascript:activateLigatus()")
        }
    }


    // CLASS
    inner class WebClient: WebViewClient() {
        /**
         * Removes "about:/" and "%22" from the URL (for example, about:/page%22 becomes page),
         * passes the result to openUrl and returns true, so the WebView never loads the link
         * itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            this@ArticleFragment.openUrl(url
                .replace("about:/","")
                .replace("%22","")).let { true

            }

        /**
         * Does the same cleanup, but a URL containing player.vimeo is neither opened nor loaded,
         * and both cases return true.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            {    request.url.toString()
                .replace("about:/","")
                .replace("%22","").let {
                    if (!it.contains("player.vimeo"))
                        this@ArticleFragment.openUrl(it).let { true}
                    else  true
                }
            }.invoke()
    }

    /**
     * Page scripts reach this as "app", and because those calls arrive off the UI thread, each
     * method moves its work to the UI thread first.
     */
    inner class JSInterface {
        /**
         * Calls the configured sign-in listener, or opens the account module when none is set.
         */
        @JavascriptInterface
        fun clickConnection() {
            this@ArticleFragment.rootActivity.runOnUiThread {
                val callback = rootActivity
                    .appConfiguration
                    .articleFeedConfiguration
                    .onSignInClickListener(rootActivity)

                if (callback == null) {
                    com.evdarix.mlks.utils.Utils.displayAccountModule(rootActivity, false)
                } else {
                    callback()
                }
            }

        }

        /**
         * Calls the configured sign-up listener, or else loads the subscribe URL in this WebView
         * and removes the share item.
         */
        @JavascriptInterface
        fun clickSubscribe() {
            this@ArticleFragment.rootActivity.runOnUiThread {

                val callback = rootActivity
                    .appConfiguration
                    .articleFeedConfiguration
                    .onSignUpClickListener(rootActivity)

                if (callback == null) {
                    this@ArticleFragment.articleBinding.screenArticleFragmentWebview.loadUrl(
                        this@ArticleFragment.rootActivity.appConfiguration.rssGetSubscribeUrl())
                    // remove share button
                    clearMenu()
                } else {
                    callback()
                }
            }
        }
    }

}
