/*
 * A scrollable tab bar whose tabs each carry their own TextView, so text colour, caps, size and
 * alpha can be set per tab. Theme colours come from the application's configuration when the
 * application context is a KSApplication; otherwise both colours stay white. The layout listens to
 * itself: newTab records each view in tabViews, and onTabSelected recolours every recorded view.
 * Call destroy to drop the listener and the view map.
 */
package com.evdarix.mlks.module.kiosk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.tabs.TabLayout
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.utils.Utils

class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TabLayout(context, attrs, defStyleAttr), TabLayout.OnTabSelectedListener {

    /**
     * Keys are tabs created through newTab; values are their custom views, recoloured on each
     * selection.
     */
    private val tabViews = mutableMapOf<Tab, TextView?>()

    @ColorInt
    private var selectedTextColor = Color.WHITE
    @ColorInt
    private var unselectedTextColor = Color.WHITE

    init {
        addOnTabSelectedListener(this)

        tabMode = MODE_SCROLLABLE
        tabGravity = GRAVITY_FILL

        // Only a KSApplication supplies theme colours; without it tabs keep the white defaults and
        // no layout params are set.
        if (context.applicationContext is KSApplication) {
            val appConfiguration = (context.applicationContext as KSApplication).appConfiguration

            setSelectedTabIndicatorColor(appConfiguration.themeMainTintColor(context))

            layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT)

            selectedTextColor = appConfiguration.themeMainTintColor(context)
            unselectedTextColor = appConfiguration.themeMainTextColor()
            setTabTextColors(unselectedTextColor, selectedTextColor)
        }
    }

    fun destroy() {
        removeOnTabSelectedListener(this)
        tabViews.clear()
    }

    @SuppressLint("InflateParams")
    override fun newTab(): Tab {
        val tab = super.newTab()
        val textView = TextView(context)
        textView.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        if (context.applicationContext is KSApplication) {
            val appConfiguration = (context.applicationContext as KSApplication).appConfiguration

            textView.isAllCaps = !appConfiguration.titlePagerFragmentLowerCaseTab()
        }

        // Copies whatever text the tab has at creation time; text set later is copied over by
        // onTabSelected.
        textView.text = tab.text

        textView.setTextColor(unselectedTextColor)
        textView.alpha = 0.8F
        textView.gravity = Gravity.CENTER_HORIZONTAL
        if (Utils.isLargeScreen(context)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        }

        tab.customView = textView

        tabViews[tab] = textView

        return tab
    }

    override fun onTabSelected(selectedTab: Tab) {
        for ((key, value) in tabViews) {

            if (key == selectedTab) {
                value?.setTextColor(selectedTextColor)
            } else {
                value?.setTextColor(unselectedTextColor)
            }
        }

        // Re-copies each tab's current text into its custom view, so text set after newTab shows
        // up once a tab is selected.
        for (index in 0..tabCount) {
            val t = getTabAt(index)
            (t?.customView as? TextView)?.text = t?.text
        }
    }

    override fun onTabUnselected(tab: Tab) {

    }

    override fun onTabReselected(tab: Tab) {

    }
}
