/*
 * Declares the interfaces of the home module's MVP split, as signatures only. View receives the
 * drawer and bottom menu item lists and the requests to show a menu entry, news or a feed URL.
 * Presenter takes the matching user requests, including navigation menu clicks. Navigation holds
 * the screen changes and link and app openings. LegalRouter holds the legal pages separately.
 */
package com.evdarix.mlks.module.home;

import com.evdarix.mlks.config.menu.KSMenuTypeItem;
import com.evdarix.mlks.module.abstracts.BaseContract;
import com.evdarix.mlks.module.home.models.HomeMenuItemModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * MVP Contract for base Home Module
 */
public interface HomeContract {

    interface View extends BaseContract.View {
        void initDrawerMenu(@NotNull List<HomeMenuItemModel> menuItemModelList);
        void initBottomMenu(@NotNull List<HomeMenuItemModel> menuItemModelList);
        void onDisplayMenuAsked(@NotNull KSMenuTypeItem menuItem);
        void onDisplayNewsAsked();
        void onDisplayFeedAsked(@NotNull String url);
        /**
         * Marks a bottom menu entry as selected by its int position rather than by a menu model.
         */
        void selectBottomMenuItem(int pCurrentButtonDisplayed);
    }

    interface Presenter extends BaseContract.Presenter {
        void onDisplayHomeAsked();
        void onDisplayNewsAsked();
        void onDisplayFeedAsked(@NotNull String url);
        void onNavigationMenuClicked(@NotNull HomeMenuItemModel menuItem);
        void onNavigationMenuAsked(@NotNull KSMenuTypeItem typeItem);
    }

    interface Navigation extends BaseContract.Navigation {
        void goToKiosk(boolean pAnimated);
        void goToNews(boolean pAnimated);
        void goToLibrary(boolean pAnimated);
        void goToSettings(boolean pAnimated);
        void goToOffers(boolean pAnimated);
        void goToLogin(boolean pAnimated);
        void goToAbout(boolean pAnimated);
        void goToConsent(boolean pAnimated);
        void goToTutorial(boolean pAnimated);
        void goToFeeds(boolean pAnimated);
        /**
         * Overload of goToFeeds that also passes the feed URL to show, as the view's
         * onDisplayFeedAsked(url) and the presenter's onDisplayFeedAsked(url) also do.
         */
        void goToFeeds(boolean pAnimated, @NotNull String urlShown);
        void share(@NotNull String aTitle);
        void openUrl(boolean pAnimated, @NotNull String pURL);
        void openApp(boolean pAnimated, @NotNull String pPackageName);
        /**
         * Opens the URL titled by the string resource titleId, in the app when inApp.
         */
        void openUrlInApp(boolean inApp, int titleId, @NotNull String pURL);
        void goToArticle(boolean pAnimated, @NotNull String pArticleId);
        /**
         * Takes the same arguments as goToArticle. It is a separate entry point for opening an
         * article with a loading step.
         */
        void goToArticleWithLoading(boolean pAnimated, @NotNull String pArticleId);
        void goToDebug(boolean pAnimated);
    }

    /**
     * Separate router for the legal pages; each takes inApp rather than pAnimated.
     */
    interface LegalRouter extends BaseContract.Navigation {

        /**
         * Each legal page method takes only the inApp flag, with no animation flag.
         */
        void goToLegalNotice(boolean inApp);

        void goToTermsOfUse(boolean inApp);

        void goToTermsOfSale(boolean inApp);

        void goToPrivacyPolicy(boolean inApp);

    }
}
