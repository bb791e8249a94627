/*
 * Shows an issue's cover image, with the issue's name over a placeholder when there's no cover.
 */
package com.evdarix.mlks.module.kiosk.title.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.mlks.R

/**
 * An issue's cover; until the issue has one, a placeholder with the issue's name.
 */
class CoverTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val title = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the image, so the name is drawn on top of it.
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun bind(issue: KCIssue, cover: String?) {
        // Cleared when there is a cover, so a rebound view doesn't keep an earlier issue's name.
        title.text = if (cover == null) issue.name else null
        // A null cover leaves the placeholder drawable under the name.
        Glide.with(this).load(cover).placeholder(R.drawable.ks_cover_placeholder).into(image)
    }
}
