/*
 * A WebView whose canScrollHorizontally always returns false, so a parent that checks it, such as
 * a ViewPager, takes horizontal swipes. Its constructors only pass their arguments to WebView.
 */
package com.evdarix.mlks.module.feed.article

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView : WebView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }


    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyle, defStyleRes) {
    }

    override fun canScrollHorizontally(direction: Int): Boolean = false

}
