/*
 * A text view that is its own lifecycle owner, so it can observe LiveData values for text size,
 * line spacing and display mode without an outside owner. Assigning one of the LiveData properties
 * subscribes to it at once, and attaching to a window subscribes to all three again. Observers get
 * values only while the view is attached, because attaching moves the lifecycle to RESUMED and
 * detaching moves it to DESTROYED. Text size values scale the size captured at construction, and
 * line spacing values are shifted before use.
 */
package co.belrovel.onereader.feature.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import co.belrovel.onereader.data.DisplayMode

class OrTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr), LifecycleOwner {

    /**
     * Pixel size read once during construction; later multipliers scale this value and not the
     * current size, so repeated calls do not compound.
     */
    private var defaultTextSize = 0f

    /**
     * Invoked with null on every click of the view, as set up in initialize.
     */
    private var navViewsVisibilityListener: ((shouldHideNavViews: Boolean?) -> Unit)? = null

    /**
     * The setter registers an observer right away, but LiveData holds delivery until the lifecycle
     * reaches at least STARTED, which happens only on attach.
     */
    var textSizeLiveData: LiveData<Double>? = null
        set(value) {
            field = value
            observeTextSize()
        }

    var darkModeLiveData: LiveData<DisplayMode>? = null
        set(value) {
            field = value
            observeDarkMode()
        }

    var lineSpacingLiveData: LiveData<Double>? = null
        set(value) {
            field = value
            observeLineSpacing()
        }

    /**
     * Starts in INITIALIZED, so observers registered before attach receive nothing yet.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    private fun logDisplayMode(displayMode: DisplayMode = DisplayMode.AUTO) {
        Log.e(OrTextView::class.java.name, "displayMode :: $displayMode")
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun initialize() {
        // Runs from the init block, after the superclass constructor has applied XML attributes,
        // so this captures the styled size.
        defaultTextSize = textSize

        setOnClickListener {
            navViewsVisibilityListener?.invoke(null)
        }
    }

    private fun observeDarkMode() { darkModeLiveData?.observe(this) { displayMode -> logDisplayMode(displayMode) } }
    private fun observeLineSpacing() { lineSpacingLiveData?.observe(this) { lineSpacing -> setLineSpacingMultiplier(lineSpacing) } }
    private fun observeTextSize() { textSizeLiveData?.observe(this) { textSize -> setTextSizeMultiplier(textSize) } }

    init {
        initialize()
        logDisplayMode()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reaching RESUMED makes the observers active, so each LiveData delivers its latest value
        // now.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        observeDarkMode()
        observeLineSpacing()
        observeTextSize()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // In DESTROYED, LiveData removes the observers registered with this owner.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Keeps the current extra spacing and uses [multiplier] minus 0.5 as the line spacing multiplier.
     */
    fun setLineSpacingMultiplier(multiplier: Double) {
        // For example, a multiplier of 1.5 gives a spacing multiplier of 1.0, and 1.0 gives 0.5.
        setLineSpacing(lineSpacingExtra, (multiplier - 0.5).toFloat())
    }

    /**
     * Scales the text size captured at initialization by [multiplier].
     */
    fun setTextSizeMultiplier(multiplier: Double) {
        // For example, a default of 40px with multiplier 1.5 gives 60px, and a later 1.0 goes back
        // to 40px.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (defaultTextSize * multiplier).toFloat()
        )
    }

    fun setNavViewsVisibilityListener(shouldHideNavListener: ((shouldHideNavViews: Boolean?) -> Unit)) {
        navViewsVisibilityListener = shouldHideNavListener
    }
}
