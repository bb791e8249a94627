/*
 * Binds the or_zoomable_image_view layout, a ConstraintLayout root with one ZoomView child, to
 * typed fields. inflate builds the tree and calls bind, which requires that single child and
 * throws with its id's name when it is absent.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;
import co.belrovel.onereader.feature.zoom.view.ZoomView;

public final class OrZoomableImageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ZoomView imageView;

  public OrZoomableImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrZoomableImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrZoomableImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches; the flag below
    // decides attachment.
    View root = inflater.inflate(R.layout.or_zoomable_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrZoomableImageViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.imageView;
      ZoomView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new OrZoomableImageViewBinding((ConstraintLayout) rootView, imageView);
    }
    // Only one lookup can fail, so when this runs id is R.id.imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
