/*
 * Binds a FrameLayout root that has two child views. inflate produces the root and attaches it to
 * parent only when asked. bind looks up both children by ID and either returns the binding or
 * throws with the name of the first missing one.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class OrMiniSummaryLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View firstLoadingView;

  @NonNull
  public final View secondLoadingView;

  public OrMiniSummaryLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull View firstLoadingView, @NonNull View secondLoadingView) {
    this.rootView = rootView;
    this.firstLoadingView = firstLoadingView;
    this.secondLoadingView = secondLoadingView;
  }

  /**
   * Returns the FrameLayout type rather than a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrMiniSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrMiniSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, but not when attachToParent is true, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.or_mini_summary_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrMiniSummaryLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_loading_view;
      View firstLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (firstLoadingView == null) {
        break missingId;
      }

      id = R.id.second_loading_view;
      View secondLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (secondLoadingView == null) {
        break missingId;
      }

      // The cast limits bind to a FrameLayout root; any other root type throws ClassCastException.
      return new OrMiniSummaryLoadingBinding((FrameLayout) rootView, firstLoadingView,
          secondLoadingView);
    }
    // For example, a missing second_loading_view yields a message ending in
    // id/second_loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
