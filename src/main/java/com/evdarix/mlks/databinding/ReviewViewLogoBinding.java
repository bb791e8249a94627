/*
 * Binds the review_view_logo layout, whose views are added straight into a caller-supplied parent
 * that then serves as the root. inflate attaches the layout's content to parent and calls bind on
 * parent. bind needs a backgroundLogo view and an ImageView logo under it, and throws a
 * NullPointerException naming the first one missing.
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

public final class ReviewViewLogoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View backgroundLogo;

  @NonNull
  public final ImageView logo;

  public ReviewViewLogoBinding(@NonNull View rootView, @NonNull View backgroundLogo,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.backgroundLogo = backgroundLogo;
    this.logo = logo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewViewLogoBinding bind(@NonNull View rootView) {
    int id;
    // backgroundLogo is checked before logo, so when both are missing the error names
    // backgroundLogo.
    missingId: {
      id = R.id.backgroundLogo;
      View backgroundLogo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLogo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new ReviewViewLogoBinding(rootView, backgroundLogo, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReviewViewLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null: the layout has no root of its own, and parent is the view bound
    // afterwards.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.review_view_logo, parent);
    return bind(parent);
  }
}
