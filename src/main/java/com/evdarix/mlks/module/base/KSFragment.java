/*
 * Base of the app's screens: attaching to a KSRootActivity caches that activity and its
 * configuration for subclasses, and detaching clears both; any other host leaves them null.
 */
package com.evdarix.mlks.module.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

/**
 * A screen hosted by KSRootActivity. While attached to it, mRootActivity and mConfiguration are
 * set; the root activity shows getTitle as its title.
 */
public class KSFragment extends Fragment {

    @Nullable
    protected KSRootActivity mRootActivity;
    protected KSConfiguration mConfiguration;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Under any other host both fields stay null, so subclasses that read mConfiguration need
        // a KSRootActivity host.
        if (context instanceof KSRootActivity) {
            mRootActivity = (KSRootActivity) context;
            mConfiguration = mRootActivity.getAppConfiguration();
        }
    }

    @Override
    public void onDetach() {
        // Cleared before the superclass detaches, so no reference to the activity outlives the
        // attachment.
        mRootActivity = null;
        mConfiguration = null;
        super.onDetach();
    }

    public KSRootActivity getRootActivity() {
        return mRootActivity;
    }

    @Nullable
    public String getTitle(@NonNull Context context) {
        return null;
    }
}
