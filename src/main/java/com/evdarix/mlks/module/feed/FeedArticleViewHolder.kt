/*
 * Holds the views of one feed-article cell, looked up once, and colours them from the
 * configuration when the holder is made; the adapter fills them through the getters.
 */
package com.evdarix.mlks.module.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration

/**
 * A news grid cell: date, title, the subscribers' banner, picture and the two descriptions, in the
 * theme's colours.
 */
class FeedArticleViewHolder(configuration: KSConfiguration, view: View) : RecyclerView.ViewHolder(view) {
    private val textApp: TextView = view.findViewById(R.id.textApp)
    private val textTitle: TextView = view.findViewById(R.id.textTitle)
    private val banner: View = view.findViewById(R.id.banner)
    /**
     * Nullable because findViewById returns null when this cell's layout lacks the view, so
     * callers must check before using either description.
     */
    private val textDescription1: TextView? = view.findViewById(R.id.textDescription1)
    private val textDescription2: TextView? = view.findViewById(R.id.textDescription2)
    private val picture: ImageView = view.findViewById(R.id.picture)

    /**
     * Colours are set once per holder, not on each bind, since they depend only on the
     * configuration and the theme.
     */
    init {
        val tint = configuration.themeMainTintColor(view.context)
        textApp.setTextColor(tint)
        banner.setBackgroundColor(tint)
        textTitle.setTextColor(configuration.themeMainTextColor())
    }

    fun getTextApp() = textApp

    fun getTextTitle() = textTitle

    fun getBanner() = banner

    fun getTextDescription1() = textDescription1

    fun getTextDescription2() = textDescription2

    fun getPicture() = picture
}
