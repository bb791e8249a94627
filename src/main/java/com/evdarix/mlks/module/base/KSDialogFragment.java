/*
 * Keeps the host activity and its configuration only between onAttach and onDetach, and only when
 * the host is a KSRootActivity; outside that window both are null. Content comes from a hook that
 * subclasses override, and getTitle lets a subclass supply its screen title.
 */
package com.evdarix.mlks.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

/**
 * A dialog screen hosted by KSRootActivity, with the same fields as KSFragment. Pushed into the
 * root activity's content it shows as a plain screen; shown with show() it is a dialog. Its view
 * comes from onCreateContentView.
 */
public class KSDialogFragment extends AppCompatDialogFragment {

    @Nullable
    protected KSRootActivity mRootActivity;
    protected KSConfiguration mConfiguration;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves both fields null, so subclasses must allow for that before using
        // them.
        if (context instanceof KSRootActivity) {
            mRootActivity = (KSRootActivity) context;
            mConfiguration = mRootActivity.getAppConfiguration();
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment does not keep the activity or its configuration after
        // leaving it.
        mRootActivity = null;
        mConfiguration = null;
        super.onDetach();
    }

    /**
     * Final, so subclasses cannot override it; their content must come through the hook below.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    @Nullable
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns null by default, so a subclass that does not override it shows no content view.
        return null;
    }

    /**
     * Null before attach, after detach, or when the host is not a KSRootActivity.
     */
    public KSRootActivity getRootActivity() {
        return mRootActivity;
    }

    @Nullable
    public String getTitle(@NonNull Context context) {
        return null;
    }
}
