/*
 * Turns the configured menus into sorted view models, hands them to the view at construction, and
 * routes every navigation request through onNavigationMenuClicked. That method picks the
 * navigation or legal-router call by type, then updates the bottom bar's selection. A request by
 * type reuses a menu's own entry when one exists, so that entry's extra and title go with it.
 */
package com.evdarix.mlks.module.home.presenters

import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.config.menu.KSMenuItem
import com.evdarix.mlks.config.menu.KSMenuTypeItem
import com.evdarix.mlks.module.home.HomeContract
import com.evdarix.mlks.module.home.models.HomeMenuItemModel

/**
 * Builds the drawer and bottom menus from the configuration, and sends each entry to the
 * navigation target of its type; the home is the configured module.
 */
class HomePresenter(
    private val view: HomeContract.View,
    private val navigation: HomeContract.Navigation,
    private val legalRouter: HomeContract.LegalRouter,
    private val configuration: KSConfiguration,
    private val appTitle: String
) : HomeContract.Presenter {

    /**
     * Declared above init so that both lists exist when init passes them to the view; Kotlin runs
     * initializers in declaration order.
     */
    private val drawerMenu = configuration.drawerMenuItems().sortedBy { it.index }.map(::toModel)
    private val bottomMenu = configuration.bottomMenuItems().sortedBy { it.index }.map(::toModel)

    init {
        view.initDrawerMenu(drawerMenu)
        view.initBottomMenu(bottomMenu)
    }

    /**
     * An item's own title and icon override its type's defaults when set.
     */
    private fun toModel(item: KSMenuItem) = HomeMenuItemModel(
        item.type,
        item.titleResId ?: item.type.titleResId,
        item.iconResId ?: item.type.iconResId,
        item.extra,
        item.isSelectable
    )

    /**
     * The home type comes from the configuration, then goes through the same lookup as any other
     * type.
     */
    override fun onDisplayHomeAsked() = onNavigationMenuAsked(configuration.homeMenuType())

    override fun onDisplayNewsAsked() = onNavigationMenuAsked(KSMenuTypeItem.NEWS)

    /**
     * Builds a FEEDS entry around the URL instead of searching the menus for one.
     */
    override fun onDisplayFeedAsked(url: String) =
        onNavigationMenuClicked(toModel(KSMenuItem(KSMenuTypeItem.FEEDS, 0, url)))

    /**
     * Opens the menus' entry of that type, or the type's own screen when no menu has it.
     */
    override fun onNavigationMenuAsked(typeItem: KSMenuTypeItem) = onNavigationMenuClicked(
        (bottomMenu + drawerMenu).firstOrNull { it.type == typeItem }
            ?: toModel(KSMenuItem(typeItem, 0, isSelectable = typeItem.isSelectable))
    )

    override fun onNavigationMenuClicked(menuItem: HomeMenuItemModel) {
        // Calls that need a non-null value get an empty string here. FEEDS and SHARE check the raw
        // extra instead, so a null extra falls back to the plain feeds screen or to the app title.
        val extra = menuItem.extra.orEmpty()
        when (menuItem.type) {
            KSMenuTypeItem.KIOSK -> navigation.goToKiosk(false)
            KSMenuTypeItem.NEWS -> navigation.goToNews(false)
            KSMenuTypeItem.FEEDS -> if (menuItem.extra == null) navigation.goToFeeds(false) else navigation.goToFeeds(false, extra)
            KSMenuTypeItem.LIBRARY -> navigation.goToLibrary(false)
            KSMenuTypeItem.SETTINGS -> navigation.goToSettings(false)
            KSMenuTypeItem.OFFERS -> navigation.goToOffers(false)
            KSMenuTypeItem.LOGIN -> navigation.goToLogin(false)
            KSMenuTypeItem.ABOUT -> navigation.goToAbout(false)
            KSMenuTypeItem.CONSENT -> navigation.goToConsent(false)
            KSMenuTypeItem.TUTORIAL -> navigation.goToTutorial(false)
            KSMenuTypeItem.SHARE -> navigation.share(menuItem.extra ?: appTitle)
            KSMenuTypeItem.URL -> navigation.openUrl(false, extra)
            // The only call that passes true; it also passes the entry's title resource.
            KSMenuTypeItem.URL_IN_APP -> navigation.openUrlInApp(true, menuItem.titleResId, extra)
            KSMenuTypeItem.APP -> navigation.openApp(false, extra)
            KSMenuTypeItem.ARTICLE -> navigation.goToArticle(false, extra)
            KSMenuTypeItem.LEGAL_NOTICE -> legalRouter.goToLegalNotice(configuration.legalPagesInApp())
            KSMenuTypeItem.TERMS_OF_USE -> legalRouter.goToTermsOfUse(configuration.legalPagesInApp())
            KSMenuTypeItem.TERMS_OF_SALE -> legalRouter.goToTermsOfSale(configuration.legalPagesInApp())
            KSMenuTypeItem.PRIVACY_POLICY -> legalRouter.goToPrivacyPolicy(configuration.legalPagesInApp())
            KSMenuTypeItem.DEBUG -> navigation.goToDebug(false)
        }
        // Example: with a bottom bar of KIOSK then NEWS, opening a selectable NEWS entry selects
        // index 1; a type found only in the drawer, or an unselectable entry, leaves the selection
        // unchanged.
        val bottomIndex = bottomMenu.indexOfFirst { it.type == menuItem.type }
        if (menuItem.isSelectable && bottomIndex >= 0) {
            view.selectBottomMenuItem(bottomIndex)
        }
    }
}
