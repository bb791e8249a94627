/*
 * A heart-style toggle whose icon and label follow isFavorite; the owner flips the value and
 * stores it.
 */
package com.evdarix.mlks.module.kiosk.title.views

import android.content.Context
import android.util.AttributeSet
import com.evdarix.mlks.R

/**
 * Shows whether the title is a favorite, and a tap turns that over.
 */
class ButtonIconFavorite @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ButtonIcon(context, attrs) {

    var isFavorite = false
        set(value) {
            field = value
            if (value) set(R.drawable.ks_ic_favorite_on, R.string.ks_title_favorite_remove) else set(R.drawable.ks_ic_favorite_off, R.string.ks_title_favorite_add)
        }

    init {
        // The initializer = false doesn't run the setter, so this assignment is what applies the
        // off look.
        isFavorite = false
    }
}
