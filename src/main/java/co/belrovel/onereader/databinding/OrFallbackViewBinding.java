/*
 * Exposes a PopInView and a progress bar from one layout. inflate adds the layout's views into the
 * required parent and binds that parent, so getRoot returns the parent. bind succeeds only when
 * both IDs resolve beneath the root.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;
import co.belrovel.onereader.feature.base.view.PopInView;

import java.util.Objects;

public final class OrFallbackViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PopInView fallbackPopinView;

  @NonNull
  public final ProgressBar fallbackProgressBar;

  public OrFallbackViewBinding(@NonNull View rootView, @NonNull PopInView fallbackPopinView,
      @NonNull ProgressBar fallbackProgressBar) {
    this.rootView = rootView;
    this.fallbackPopinView = fallbackPopinView;
    this.fallbackProgressBar = fallbackProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * fallback_popin_view is checked first, so when both views are missing only that ID appears in
   * the exception message.
   */
  @NonNull
  public static OrFallbackViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fallback_popin_view;
      PopInView fallbackPopinView = ViewBindings.findChildViewById(rootView, id);
      if (fallbackPopinView == null) {
        break missingId;
      }

      id = R.id.fallback_progress_bar;
      ProgressBar fallbackProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fallbackProgressBar == null) {
        break missingId;
      }

      return new OrFallbackViewBinding(rootView, fallbackPopinView, fallbackProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OrFallbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null because it becomes the root that bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.or_fallback_view, parent);
    return bind(parent);
  }
}
