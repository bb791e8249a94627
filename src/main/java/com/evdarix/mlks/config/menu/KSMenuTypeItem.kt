/*
 * Lists every kind of menu entry with its default title string, its icon and whether it stays
 * checked once chosen. KSConfiguration turns the names in the menu string arrays into these
 * constants with valueOf. Renaming a constant therefore breaks every array entry that uses the old
 * name.
 */
package com.evdarix.mlks.config.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evdarix.mlks.R

/**
 * What a menu entry opens, with the title and icon an entry of that type shows unless it names
 * its own. A selectable type is a screen that stays checked in the menus; the others open
 * something over it. URL, URL_IN_APP, APP, FEEDS and ARTICLE take their target from the entry's
 * extra.
 */
enum class KSMenuTypeItem(@StringRes val titleResId: Int, @DrawableRes val iconResId: Int, val isSelectable: Boolean) {
    KIOSK(R.string.ks_kiosk_title, R.drawable.ks_menu_kiosk, true),
    NEWS(R.string.ks_news_title, R.drawable.ks_menu_news, true),
    /**
     * FEEDS has the same title and icon as NEWS.
     */
    FEEDS(R.string.ks_news_title, R.drawable.ks_menu_news, true),
    LIBRARY(R.string.ks_library_title, R.drawable.ks_menu_library, true),
    SETTINGS(R.string.ks_settings_title, R.drawable.ks_menu_settings, true),
    OFFERS(R.string.ks_offers_title, R.drawable.ks_menu_offers, true),
    LOGIN(R.string.ks_account_title, R.drawable.ks_menu_account, true),
    ABOUT(R.string.ks_about_title, R.drawable.ks_menu_about, false),
    CONSENT(R.string.home_menu_consent, R.drawable.ks_menu_consent, false),
    TUTORIAL(R.string.ks_tutorial_title, R.drawable.ks_menu_tutorial, false),
    SHARE(R.string.ks_share_title, R.drawable.ks_menu_share, false),
    URL(R.string.ks_link_title, R.drawable.ks_menu_link, false),
    /**
     * URL_IN_APP shows the same title and icon as URL.
     */
    URL_IN_APP(R.string.ks_link_title, R.drawable.ks_menu_link, false),
    APP(R.string.ks_app_title, R.drawable.ks_menu_app, false),
    ARTICLE(R.string.ks_article_title, R.drawable.ks_menu_article, false),
    /**
     * The four legal types share one icon and differ only by title.
     */
    LEGAL_NOTICE(R.string.ks_legal_notice_title, R.drawable.ks_menu_legal, false),
    TERMS_OF_USE(R.string.ks_terms_of_use_title, R.drawable.ks_menu_legal, false),
    TERMS_OF_SALE(R.string.ks_terms_of_sale_title, R.drawable.ks_menu_legal, false),
    PRIVACY_POLICY(R.string.ks_privacy_policy_title, R.drawable.ks_menu_legal, false),
    /**
     * Dropped from every menu unless BuildConfig.DEBUG_APP is true (see
     * KSConfiguration.menuItems).
     */
    DEBUG(R.string.ks_debug_title, R.drawable.ks_menu_debug, false)
}
