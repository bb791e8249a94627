/*
 * Hosts the kiosk screen as a full-size FrameLayout holding a centred, tinted progress bar, into
 * which one child fragment is swapped. The child is chosen from the configured display mode and
 * the Realm category results. onCreate queries the categories sorted by position and starts a
 * remote catalog fetch. onCreateView builds the container and makes the first display attempt.
 * Between onStart and onStop the fragment listens to the results, so each change runs
 * displayKioskFragment again. onViewCreated adds a GDPR view to the parent, and onDestroyView
 * removes it.
 */
package com.evdarix.mlks.module.kiosk;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCatalogOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSApplication;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.module.base.KSModuleContainerInterface;
import com.evdarix.mlks.module.kiosk.catalog.KSKioskCatalogFragment;
import com.evdarix.mlks.utils.GDPRUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.jetbrains.annotations.NotNull;

public final class KSKioskFragment extends KSFragment implements KSModuleContainerInterface, RealmChangeListener<RealmResults<KCCategory>> {

    /**
     * Generated once, when the class loads, so every instance gives its container this same id,
     * which is the id the child transaction replaces into.
     */
    public static final int contentViewId = View.generateViewId();

    /**
     * These three constants are the values compared against kioskDisplayMode() in
     * displayKioskFragment.
     */
    public static final int SINGLE_CATEGORY = 0;
    public static final int MULTI_CATEGORIES = 1;
    public static final int AUTO = 2;

    @Nullable
    public FrameLayout container;
    @Nullable
    public Fragment currentFragment;
    @Nullable
    public RealmResults<KCCategory> categories;
    /**
     * Holds whether the last display attempt committed a child. onCreateView skips its attempt
     * when this is true. onChange overwrites it with each result, so a change that needs no swap
     * sets it to false.
     */
    public boolean contentDisplayed = false;

    @Nullable
    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        // A null child fails the instanceof test, so the kiosk title string is used then.
        return currentFragment != null && currentFragment instanceof KSFragment ? ((KSFragment) currentFragment).getTitle(context) : context.getString(R.string.ks_kiosk_title);
    }

    /**
     * Returns true only when a new child was created and committed. It returns false with no root
     * activity, no container, no matching mode, or when the current child is already of the wanted
     * type.
     */
    public final boolean displayKioskFragment() {
        if (mRootActivity == null) {
            return false;
        }

        KSFragment fragment = null;

        switch (mRootActivity.getAppConfiguration().kioskDisplayMode()) {
            case SINGLE_CATEGORY:
                if (!(currentFragment instanceof KSTitlePagerFragment)) {
                    // Takes the first category by position, since the results are sorted in
                    // onCreate, and its title at position 0. Both are null when the results are
                    // null, invalid or empty.
                    KCCategory category = categories != null && categories.isValid() && !categories.isEmpty() ? categories.first() : null;
                    fragment = KSTitlePagerFragment.newInstance(category, category != null ? category.getTitles().where().equalTo("position", 0).findFirst() : null);
                }
                break;
            case MULTI_CATEGORIES:
                if (!(currentFragment instanceof KSKioskCatalogFragment)) {
                    fragment = new KSKioskCatalogFragment();
                }
                break;
            // For example, 3 categories give the catalog, and 1 gives a pager built without
            // arguments. With 0 categories or invalid results nothing is placed, and the progress
            // bar stays visible.
            case AUTO:
                if (categories != null && categories.isValid()) {
                    if (categories.size() > 1) {
                        if (!(currentFragment instanceof KSKioskCatalogFragment)) {
                            fragment = new KSKioskCatalogFragment();
                        }
                    } else if (categories.size() == 1) {
                        if (!(currentFragment instanceof KSTitlePagerFragment)) {
                            fragment = new KSTitlePagerFragment();
                        }
                    }
                }
                break;
        }

        // The container is null until onCreateView builds it, so earlier calls commit nothing.
        if (fragment != null && container != null) {
            currentFragment = fragment;
            getChildFragmentManager().beginTransaction().setReorderingAllowed(false).replace(container.getId(), currentFragment).commit();
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreated instance the field keeps its null default. The listener is then never
        // attached, and SINGLE_CATEGORY and AUTO see no categories.
        if (savedInstanceState == null) {
            categories = Utils.getRealmInstance().where(KCCategory.class).findAll().sort("position");
        }
        KSApplication application = (KSApplication) requireActivity().getApplication();
        // Started on every onCreate, whether or not state was restored.
        new KCFetchRemoteCatalogOperation(application.getKcContext(), application.getDependencies().getRightsRepository()).start();
    }

    @Nullable
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (mRootActivity == null) return null;
        final KSConfiguration configuration = mRootActivity.getAppConfiguration();
        final Context context = getContext();

        if (context == null) return null;

        final ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setIndeterminate(true);
        Drawable.ConstantState constantState = progressBar.getIndeterminateDrawable().getConstantState();
        if (constantState != null) {
            // The drawable is mutated so the colour filter does not reach other drawables that
            // share its constant state.
            Drawable indeterminateDrawable = constantState.newDrawable().mutate();
            indeterminateDrawable.setColorFilter(configuration.themeMainTintColor(context), PorterDuff.Mode.SRC_IN);
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }

        container = new FrameLayout(context) {

            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Centres the progress bar on each measure. For example, a 1080 by 1920 parent and
                // a 96 by 96 bar give x 492 and y 912.
                int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
                int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
                progressBar.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                progressBar.setX((parentWidth - progressBar.getMeasuredWidth()) / 2f);
                progressBar.setY((parentHeight - progressBar.getMeasuredHeight()) / 2f);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        };

        container.setId(contentViewId);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(configuration.themeMainBackgroundColor());
        container.addView(progressBar);
        // Only the first view creation tries to display a child. Later views rely on the child
        // already committed.
        if (!contentDisplayed) {
            contentDisplayed = displayKioskFragment();
        }

        return container;
    }

    @Override
    public void onDestroyView() {
        // Undoes the GDPR view that onViewCreated added to the same parent.
        if(requireView().getParent() instanceof ViewGroup)
            GDPRUtils.Companion.removeView((ViewGroup) requireView().getParent());
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (categories != null) {
            // Registered only while started and removed in onStop, so onChange runs only between
            // the two.
            categories.addChangeListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (categories != null) {
            categories.removeChangeListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(view.getParent() instanceof ViewGroup)
            GDPRUtils.Companion.addGdprView(getRootActivity(), (ViewGroup) view.getParent());
    }

    @Override
    public void onChange(@NotNull RealmResults<KCCategory> element) {
        contentDisplayed = displayKioskFragment();
    }

}
