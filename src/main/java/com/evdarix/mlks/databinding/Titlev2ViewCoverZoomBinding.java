/*
 * Holds typed references to the zoomed-cover layout: a close icon, the image, and a nested binding
 * for the included main-action layout. inflate adds the content directly to a required parent and
 * binds against that parent. bind requires all three children and throws an exception naming the
 * first one that is absent.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.mlks.R;

import java.util.Objects;

public final class Titlev2ViewCoverZoomBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView buttonIconClose;

  /**
   * A nested binding built by ViewButtonMainActionBinding.bind from the child with id
   * buttonMainActionZoomed, not the child view itself.
   */
  @NonNull
  public final ViewButtonMainActionBinding buttonMainActionZoomed;

  @NonNull
  public final ImageView image;

  public Titlev2ViewCoverZoomBinding(@NonNull View rootView, @NonNull ImageView buttonIconClose,
      @NonNull ViewButtonMainActionBinding buttonMainActionZoomed, @NonNull ImageView image) {
    this.rootView = rootView;
    this.buttonIconClose = buttonIconClose;
    this.buttonMainActionZoomed = buttonMainActionZoomed;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Titlev2ViewCoverZoomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null because the content is attached to it and it becomes this binding's
    // root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.titlev2_view_cover_zoom, parent);
    return bind(parent);
  }

  @NonNull
  public static Titlev2ViewCoverZoomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.buttonIconClose;
      ImageView buttonIconClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonIconClose == null) {
        break missingId;
      }

      id = R.id.buttonMainActionZoomed;
      // Fetched as a plain View and checked only for presence; the nested bind call below handles
      // its contents, and any exception it throws passes through uncaught.
      View buttonMainActionZoomed = ViewBindings.findChildViewById(rootView, id);
      if (buttonMainActionZoomed == null) {
        break missingId;
      }
      ViewButtonMainActionBinding binding_buttonMainActionZoomed = ViewButtonMainActionBinding.bind(buttonMainActionZoomed);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new Titlev2ViewCoverZoomBinding(rootView, buttonIconClose,
          binding_buttonMainActionZoomed, image);
    }
    // The id left by the break is turned into its resource name, so if image is the first absent
    // child the message ends in id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
