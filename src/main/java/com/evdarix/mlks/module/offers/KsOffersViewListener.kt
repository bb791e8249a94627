/*
 * Lets the presenter ask the screen to populate its views.
 */
package com.evdarix.mlks.module.offers

/**
 * The offers screen, told by KSOffersPresenter when its terms, versions and issue are ready.
 */
interface KsOffersViewListener {
    fun fillViews()
}
