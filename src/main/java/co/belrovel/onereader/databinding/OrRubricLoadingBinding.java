/*
 * Binds the rubric loading placeholder layout, whose root is a ShimmerFrameLayout holding a single
 * view with id rubric_loading. inflate creates the view, optionally attaches it, and then bind
 * checks for that child and either returns the binding or throws naming the missing id.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;
import co.belrovel.onereader.feature.base.view.shimer.ShimmerFrameLayout;

public final class OrRubricLoadingBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  @NonNull
  public final View rubricLoading;

  public OrRubricLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View rubricLoading) {
    this.rootView = rootView;
    this.rubricLoading = rubricLoading;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrRubricLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrRubricLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView afterwards keeps root as the inflated view
    // rather than parent, which bind relies on; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.or_rubric_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrRubricLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.rubric_loading;
      View rubricLoading = ViewBindings.findChildViewById(rootView, id);
      if (rubricLoading == null) {
        break missingId;
      }

      // The cast requires the root to be a ShimmerFrameLayout; any other root type raises
      // ClassCastException, and only after the child lookup has already succeeded.
      return new OrRubricLoadingBinding((ShimmerFrameLayout) rootView, rubricLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
