/*
 * Holds typed references to the views of fragment_tutorials: the page pager, its tab strip and the
 * skip button. bind looks them up by id in that order and throws on the first absent one, naming
 * it; the inflate methods build the layout and pass the root to bind, which casts it to
 * LinearLayout.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evdarix.mlks.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the tutorial: the pages, their tab indicator and the skip button.
 */
public final class FragmentTutorialsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout intoTabLayout;

  @NonNull
  public final Button skipButton;

  /**
   * Stores the views as given without checks; only bind guarantees they all come from this layout.
   */
  public FragmentTutorialsBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout intoTabLayout, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.intoTabLayout = intoTabLayout;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialsBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so a failed lookup leaves the missing view's id for the
    // message.
    int id;
    // Any missing view breaks to the single error path below; the return is reached only when all
    // three exist.
    missingId: {
      // ViewPager2 and TabLayout come from the AndroidX and Material libraries, so the layout
      // needs both on the classpath.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.intoTabLayout;
      TabLayout intoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (intoTabLayout == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentTutorialsBinding((LinearLayout) rootView, viewPager, intoTabLayout,
          skipButton);
    }
    // getResourceName turns the id into its package:type/entry name so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
