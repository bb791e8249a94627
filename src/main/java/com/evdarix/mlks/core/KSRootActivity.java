/*
 * Hosts every screen in a single content container under a drawer and a bottom navigation bar.
 * HomePresenter decides what to show. It fills both menus through initDrawerMenu and
 * initBottomMenu, then calls the goTo methods. These either swap the whole module after clearing
 * the back stack or push a screen that back undoes. Menu item ids are list positions, which is how
 * clicks map back to their HomeMenuItemModel. Lifecycle callbacks and the kSEvents stream go to
 * the application's tracking manager. The action bar title follows whichever KSFragment or
 * KSDialogFragment resumed last.
 */
package com.evdarix.mlks.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.dependencies.managers.tracking.ITrackingManager;
import com.evdarix.mlks.R;
import com.evdarix.mlks.WebActivity;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.config.menu.KSMenuTypeItem;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.module.base.KSDialogFragment;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.module.feed.KSFeedPagerFragment;
import com.evdarix.mlks.module.feed.article.ArticleFragment;
import com.evdarix.mlks.module.gdpr.GDPRSettingFragment;
import com.evdarix.mlks.module.home.HomeContract;
import com.evdarix.mlks.module.home.KSListFragment;
import com.evdarix.mlks.module.home.models.HomeMenuItemModel;
import com.evdarix.mlks.module.home.presenters.HomePresenter;
import com.evdarix.mlks.module.home.routers.HomeLegalRouter;
import com.evdarix.mlks.module.kiosk.KSKioskFragment;
import com.evdarix.mlks.module.login.LoginFragment;
import com.evdarix.mlks.module.offers.KSOffersFragment;
import com.evdarix.mlks.module.tutorial.TutorialsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * The app's only screen host: the drawer and bottom menus around the content, where each module
 * (kiosk, news, account...) is shown and the other screens are pushed over it.
 */
public class KSRootActivity extends AppCompatActivity implements HomeContract.View, HomeContract.Navigation {


    /**
     * What the screens and readers post (feed shown, page read, article opened...).
     */
    public PublishSubject<KSEvent> kSEvents = PublishSubject.create();

    /**
     * Created in onCreate; the menu listeners and the HomeContract.View callbacks use it.
     */
    private HomeContract.Presenter presenter;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView drawerMenu;
    private BottomNavigationView bottomMenu;

    /**
     * The application must be a KSApplication, or these casts throw ClassCastException. Its
     * properties are set in its onCreate, which runs before any activity.
     */
    public KSConfiguration getAppConfiguration() {
        return ((KSApplication) getApplication()).getAppConfiguration();
    }

    public KCContext getKcContext() {
        return ((KSApplication) getApplication()).getKcContext();
    }

    private ITrackingManager getTrackingManager() {
        return ((KSApplication) getApplication()).getTrackingManager();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracking manager sees the event stream as Observable<Object>, and it is told of
        // creation before the layout is set.
        getTrackingManager().onCreate(this, kSEvents.cast(Object.class));
        setContentView(R.layout.ks_root_activity);
        drawerLayout = findViewById(R.id.ks_drawer_layout);
        drawerMenu = findViewById(R.id.ks_drawer_menu);
        bottomMenu = findViewById(R.id.ks_bottom_menu);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.ks_drawer_open, R.string.ks_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // The up arrow stands for the drawer toggle. syncState, called after the listener is
        // added, draws the icon for the drawer's current state.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        // The title is the shown screen's.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // Only KSFragment and KSDialogFragment supply titles; any other fragment, or a
                // null title, falls back to the kiosk title. The false flag below means fragments
                // nested in child managers do not change the title.
                String title = f instanceof KSFragment ? ((KSFragment) f).getTitle(KSRootActivity.this)
                        : f instanceof KSDialogFragment ? ((KSDialogFragment) f).getTitle(KSRootActivity.this) : null;
                setTitle(title != null ? title : getAppConfiguration().kioskTitle(KSRootActivity.this));
            }
        }, false);

        KSConfiguration configuration = getAppConfiguration();
        // The presenter gets this activity as both view and navigation, plus a legal router and
        // the kiosk title.
        presenter = new HomePresenter(this, this, new HomeLegalRouter(this, configuration), configuration, configuration.kioskTitle(this));
        // After a re-creation the fragment manager restores the screens.
        if (savedInstanceState == null) {
            // Only a fresh start asks for the home module; asking again would replace the restored
            // screens.
            presenter.onDisplayHomeAsked();
        }
    }

    // region Lifecycle, also told to the tracking services

    @Override
    protected void onStart() {
        super.onStart();
        getTrackingManager().onStart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getTrackingManager().onNewIntent(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTrackingManager().onResume(this);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy tell the tracking manager before super, mirroring start and
        // resume, which tell it after.
        getTrackingManager().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        getTrackingManager().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getTrackingManager().onDestroy(this);
        super.onDestroy();
    }

    // endregion

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle handles the home button, opening or closing the drawer; other items go to
        // super.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    // region HomeContract.View

    @Override
    public void initDrawerMenu(@NonNull List<HomeMenuItemModel> menuItemModelList) {
        fillMenu(drawerMenu.getMenu(), menuItemModelList);
        drawerMenu.setNavigationItemSelectedListener(item -> {
            // The drawer closes first. The item id indexes the list passed in, and returning
            // isSelectable leaves only selectable items checked.
            drawerLayout.closeDrawers();
            HomeMenuItemModel model = menuItemModelList.get(item.getItemId());
            presenter.onNavigationMenuClicked(model);
            return model.isSelectable();
        });
    }

    @Override
    public void initBottomMenu(@NonNull List<HomeMenuItemModel> menuItemModelList) {
        fillMenu(bottomMenu.getMenu(), menuItemModelList);
        // With no items the bar takes no space.
        bottomMenu.setVisibility(menuItemModelList.isEmpty() ? View.GONE : View.VISIBLE);
        bottomMenu.setOnItemSelectedListener(item -> {
            // Same mapping as the drawer, but the bar stays visible.
            HomeMenuItemModel model = menuItemModelList.get(item.getItemId());
            presenter.onNavigationMenuClicked(model);
            return model.isSelectable();
        });
    }

    /**
     * An item's id is its position in the list.
     */
    private static void fillMenu(Menu menu, List<HomeMenuItemModel> models) {
        // Clearing first lets the presenter call the init methods again without doubling the
        // items; the order argument keeps the list order.
        menu.clear();
        for (int i = 0; i < models.size(); i++) {
            HomeMenuItemModel model = models.get(i);
            menu.add(Menu.NONE, i, i, model.getTitleResId()).setIcon(model.getIconResId()).setCheckable(model.isSelectable());
        }
    }

    @Override
    public void onDisplayMenuAsked(@NonNull KSMenuTypeItem menuItem) {
        presenter.onNavigationMenuAsked(menuItem);
    }

    @Override
    public void onDisplayNewsAsked() {
        presenter.onDisplayNewsAsked();
    }

    @Override
    public void onDisplayFeedAsked(@NonNull String url) {
        presenter.onDisplayFeedAsked(url);
    }

    @Override
    public void selectBottomMenuItem(int pCurrentButtonDisplayed) {
        // The index is a position in the list last given to initBottomMenu, since fillMenu adds
        // items in that order.
        bottomMenu.getMenu().getItem(pCurrentButtonDisplayed).setChecked(true);
    }

    // endregion

    // region Screens

    /**
     * Shows a module in place of everything shown so far.
     */
    private void showModule(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops every back stack entry at once, so pushed screens are gone before the swap. The
        // module itself is not added to the back stack, so back from it leaves the activity.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.ks_content, fragment).commit();
    }

    /**
     * Shows a screen over the current one; back returns to it.
     */
    public void pushFragment(@NonNull Fragment fragment, @Nullable String tag) {
        // The tag names both the fragment and its back stack entry; a null tag leaves both
        // unnamed.
        getSupportFragmentManager().beginTransaction().replace(R.id.ks_content, fragment, tag).addToBackStack(tag).commit();
    }

    public void pushFragmentToBackStack(@NonNull Fragment fragment) {
        // Two pushes of the same class get the same tag.
        pushFragment(fragment, fragment.getClass().getSimpleName());
    }

    // endregion

    // region HomeContract.Navigation

    @Override
    public void goToKiosk(boolean pAnimated) {
        // Each call builds a new module fragment rather than reusing an earlier one.
        showModule(new KSKioskFragment());
    }

    @Override
    public void goToNews(boolean pAnimated) {
        showModule(new KSFeedPagerFragment());
    }

    /**
     * Without a URL, feeds show the same pager as news.
     */
    @Override
    public void goToFeeds(boolean pAnimated) {
        goToNews(pAnimated);
    }

    @Override
    public void goToFeeds(boolean pAnimated, @NonNull String urlShown) {
        // The pager gets the feed URL to show.
        showModule(KSFeedPagerFragment.Companion.newInstance(urlShown));
    }

    @Override
    public void goToLibrary(boolean pAnimated) {
        showModule(KSListFragment.newInstance(KSMenuTypeItem.LIBRARY));
    }

    @Override
    public void goToSettings(boolean pAnimated) {
        showModule(KSListFragment.newInstance(KSMenuTypeItem.SETTINGS));
    }

    @Override
    public void goToOffers(boolean pAnimated) {
        showModule(new KSOffersFragment());
    }

    @Override
    public void goToLogin(boolean pAnimated) {
        showModule(new LoginFragment());
    }

    /**
     * About, consent, tutorial and debug are pushed over the current module instead of replacing
     * it.
     */
    @Override
    public void goToAbout(boolean pAnimated) {
        pushFragmentToBackStack(KSListFragment.newInstance(KSMenuTypeItem.ABOUT));
    }

    @Override
    public void goToConsent(boolean pAnimated) {
        pushFragmentToBackStack(new GDPRSettingFragment());
    }

    @Override
    public void goToTutorial(boolean pAnimated) {
        pushFragmentToBackStack(new TutorialsFragment());
    }

    @Override
    public void goToDebug(boolean pAnimated) {
        pushFragmentToBackStack(KSListFragment.newInstance(KSMenuTypeItem.DEBUG));
    }

    @Override
    public void goToArticle(boolean pAnimated, @NonNull String pArticleId) {
        pushFragmentToBackStack(ArticleFragment.Companion.newInstance(pArticleId));
    }

    @Override
    public void goToArticleWithLoading(boolean pAnimated, @NonNull String pArticleId) {
        // Same as goToArticle.
        goToArticle(pAnimated, pArticleId);
    }

    @Override
    public void share(@NonNull String aTitle) {
        // The title is both the subject and the whole text.
        new ShareCompat.IntentBuilder(this).setType("text/plain").setSubject(aTitle).setText(aTitle).setChooserTitle(aTitle).startChooser();
    }

    /**
     * Opens the URL in the app that handles it (the browser for a web page).
     */
    @Override
    public void openUrl(boolean pAnimated, @NonNull String pURL) {
        // Any app that handles the URI's scheme can take it, not only a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pURL)));
    }

    /**
     * Opens the app, or its store page when it is not installed.
     */
    @Override
    public void openApp(boolean pAnimated, @NonNull String pPackageName) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity; the fallback is a market: link to its store page.
        Intent intent = getPackageManager().getLaunchIntentForPackage(pPackageName);
        startActivity(intent != null ? intent : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pPackageName)));
    }

    /**
     * Opens the URL in WebActivity titled by titleId when inApp, else as openUrl does.
     */
    @Override
    public void openUrlInApp(boolean inApp, @StringRes int titleId, @NonNull String pURL) {
        // titleId is resolved to text here, so WebActivity receives a string title.
        if (inApp) {
            startActivity(new Intent(this, WebActivity.class).putExtra(WebActivity.EXTRA_URL, pURL).putExtra(WebActivity.EXTRA_TITLE, getString(titleId)));
        } else {
            openUrl(false, pURL);
        }
    }

    // endregion
}
