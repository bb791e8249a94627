/*
 * A WebView that serves as a reading surface and acts as its own LifecycleOwner, so it can observe
 * LiveData for text size and line spacing while attached to a window. When a page finishes
 * loading, the client injects a line-height style and then asks the page for window.innerHeight
 * and innerWidth to derive scale ratios. Header padding sized to the action bar is injected only
 * after the height comes back. Taps are mapped through those ratios to find the element under the
 * finger, and both taps and scroll changes are reported to a single nav visibility listener.
 */
package co.belrovel.onereader.feature.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import co.belrovel.onereader.data.DisplayMode

class OrWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Captured at construction before any multiplier is applied, so setTextSizeMultiplier scales
     * from this base instead of compounding; e.g. a default of 100 and a multiplier of 1.5 gives
     * 150.
     */
    private val defaultTextZoom : Int = settings.textZoom



    /**
     * Receives true when the page scrolls down, false on other scroll changes, and null on a tap
     * that should toggle navigation.
     */
    private var navVisibilityListener: ((shouldHideNav: Boolean?) -> Unit)? = null

    /**
     * State follows window attachment: RESUMED on attach and DESTROYED on detach, so observers
     * registered with this owner only get values while the view is attached.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    /**
     * Setting this subscribes to the new LiveData at once; onAttachedToWindow subscribes again.
     */
    var textSizeLiveData : LiveData<Double>? = null
        set(value) {
            field = value
            observeTextSize()
        }

    var lineSpacingLiveData : LiveData<Double>? = null
    set(value) {
        field = value
        observeLineSpacing()
    }

    /**
     * Null until a value is set; while it is null, injectLineHeight adds no style.
     */
    private var lineSpacingMultiplier : Double? = null

    /**
     * Both stay 0 until the first page finishes and the JavaScript callbacks return, so taps
     * before that map to point (0, 0).
     */
    private var pageScaleX = 0f
    private var pageScaleY = 0f

    init {
        setupWebView()
        setDisplayMode()
    }

    /**
     * Ratios of CSS viewport size to view pixels. For example, an innerHeight of 800 over a
     * measuredHeight of 1600 gives a pageScaleY of 0.5. They convert touch coordinates and header
     * padding into page units.
     */
    private fun getInnerWidthAndHeight() {
        post {
            evaluateJavascript("(function() { return window.innerHeight;})();") { value ->
                pageScaleY = value.toInt() / measuredHeight.toFloat()
                // Header padding needs pageScaleY, so it is injected only after innerHeight comes
                // back.
                injectHeaderPadding()
            }

            evaluateJavascript("(function() { return window.innerWidth;})();") { value ->
                pageScaleX = value.toInt() / measuredWidth.toFloat()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun setupWebView() {
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true

        // Injected styles live in the loaded document's head, so they are reapplied on each
        // finished page: line height first, then the scale ratios and header padding.
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                injectLineHeight()
                getInnerWidthAndHeight()
                super.onPageFinished(view, url)
            }
        }

        val gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // Get the element at the tap location
                    val script =
                        "(function() { return document.elementFromPoint(${(e.x*pageScaleX).toInt()},${e.y*pageScaleY}).nodeName;})();"
                    // The result arrives as a JSON-encoded string such as "IMG" with quotes, so
                    // contains is used. Taps on img or div elements are ignored, and any other
                    // element toggles navigation through null.
                    this@OrWebView.evaluateJavascript(script) { value ->
                        if (!value.contains("img", true) && !value.contains("div", true))
                        navVisibilityListener?.invoke(null)
                    }
                    return false
                }
            })


        // The detector's result is returned as the listener's result, so whenever it reports
        // false, the WebView's own touch handling still runs.
        setOnTouchListener { _, motionEvent ->
            // Forward touch events to the gesture detector
            gestureDetector.onTouchEvent(motionEvent)

        }
    }


    private fun injectHeaderPadding() {
        // Resolves the theme's action bar height in pixels, falling back to 0 when the attribute
        // is missing.
        val typedArray: TypedArray =
            context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val headerHeight: Int = typedArray.getDimension(0, 0F).toInt()

        // Converts to CSS pixels with pageScaleY; e.g. a 112 px action bar with pageScaleY 0.5
        // gives a padding-top of 56.0px.
        var js = "header{padding-top:" +  headerHeight * pageScaleY+ "px !important;};"
        // The CSS is placed inside a single-quoted JavaScript string, so it must not contain
        // single quotes.
        js = "var style = document.createElement('style'); style.innerHTML = '$js'; document.head.appendChild(style);"

        evaluateJavascript(
            js, null
        )

    }

    private  fun injectLineHeight(){
        if (lineSpacingMultiplier != null) {
            // e.g. a multiplier of 1.5 yields "* {line-height: 1.5em ;}", which applies to every
            // element.
            var js = "* {line-height: ${lineSpacingMultiplier}em ;}"
            js = "var style = document.createElement('style'); style.innerHTML = '$js'; document.head.appendChild(style);"

            // Each call appends another style element. Later ones win by source order, so a new
            // value takes effect without the old tags being removed.
            evaluateJavascript(
                js, null
            )
        }
    }

    private fun observeLineSpacing(){
        lineSpacingLiveData?.observe(this){ value ->
            setLineSpacingMultiplier(value)

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moving to RESUMED starts delivery to active observers, and the observe calls below
        // subscribe again after an earlier detach.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        observeLineSpacing()
        observeTextSize()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With DESTROYED, LiveData drops observers registered with this owner.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }


    /**
     * Reports vertical scroll as possible in both directions, whatever the content height.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        return true
    }

    override fun isScrollContainer(): Boolean {
        return true
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // t grows when the page scrolls down, so a downward scroll passes true. An upward scroll,
        // or a horizontal-only change, passes false.
        navVisibilityListener?.invoke(oldt < t)
    }

    private fun observeTextSize(){
        textSizeLiveData?.observe(this){ value ->
            setTextSizeMultiplier(value)
        }
    }

    /**
     * Does nothing without FORCE_DARK support. With AUTO, only UI_MODE_NIGHT_YES turns force-dark
     * on, while NO and UNDEFINED turn it off.
     */
    fun setDisplayMode(displayMode: DisplayMode = DisplayMode.AUTO) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {

            when (displayMode) {
                DisplayMode.DARK -> {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)

                }

                DisplayMode.LIGHT -> {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
                }

                DisplayMode.AUTO -> {
                    // System auto
                    when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                        Configuration.UI_MODE_NIGHT_NO -> {
                            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
                        }

                        Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
                        }

                        Configuration.UI_MODE_NIGHT_YES -> {
                            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                        }
                    }

                }
            }

        }
    }

    fun setLineSpacingMultiplier(newValue : Double) {
        // The value is stored before injection so that later page loads reapply it through
        // onPageFinished.
        lineSpacingMultiplier = newValue
        injectLineHeight()
    }


    fun setTextSizeMultiplier(newValue : Double) {
        // toInt truncates; e.g. 100 * 1.15 evaluates to 114.99999999999999 and becomes 114.
        settings.textZoom = (defaultTextZoom * newValue).toInt()
    }

    fun setNavViewsVisibilityListener(shouldHideNavListener: (shouldHideNav: Boolean?) -> Unit){
        // Only one listener is kept, and a new one replaces the last.
        navVisibilityListener = shouldHideNavListener
    }
}
