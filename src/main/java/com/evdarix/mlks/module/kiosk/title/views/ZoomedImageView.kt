/*
 * A full-screen overlay that starts hidden. show loads an issue's large cover and binds its main
 * action button, and the close button hides it again. Later changes to the issue reach only the
 * download button, through its own events.
 */
package com.evdarix.mlks.module.kiosk.title.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.mlks.R
import com.evdarix.mlks.databinding.Titlev2ViewCoverZoomBinding

/**
 * An issue's cover over the whole screen, with its main action; the close button hides it.
 */
class ZoomedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val binding = Titlev2ViewCoverZoomBinding.inflate(LayoutInflater.from(context), this)

    init {
        visibility = GONE
        // Clickable, so touches on the overlay don't reach the screen below.
        isClickable = true
        binding.buttonIconClose.setOnClickListener { visibility = GONE }
    }

    fun show(issue: KCIssue) {
        Glide.with(this).load(KCIssue.coverLarge(issue)).placeholder(R.drawable.ks_cover_placeholder).into(binding.image)
        binding.buttonMainActionZoomed.root.bind(issue)
        visibility = VISIBLE
    }
}
