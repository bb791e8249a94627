/*
 * Binds the or_zoomable_image_activity layout, a ConstraintLayout root holding a caption, a close
 * button and a TouchImageView, to typed fields. inflate inflates the tree and calls bind. bind
 * finds the three children by id in order and either constructs the binding or throws with the
 * resource name of the first missing id.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;
import co.belrovel.onereader.feature.zoom.view.touchview.TouchImageView;

public final class OrZoomableImageActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * Typed as TouchImageView, so bind fails with ClassCastException if the view with id imageView
   * has another class.
   */
  @NonNull
  public final TouchImageView imageView;

  public OrZoomableImageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captionText, @NonNull AppCompatImageView closeButton,
      @NonNull TouchImageView imageView) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.closeButton = closeButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrZoomableImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrZoomableImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attachment happens in the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.or_zoomable_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrZoomableImageActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The id imageView is also used by OrZoomableImageViewBinding, where it names a ZoomView;
      // each binding searches only under its own root, so the two lookups do not collide.
      id = R.id.imageView;
      TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new OrZoomableImageActivityBinding((ConstraintLayout) rootView, captionText,
          closeButton, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
