/*
 * Wraps the fragment_catalog_banner_add_favorite layout in a holder with typed fields for its two
 * image buttons, with the RelativeLayout root kept alongside them. Either inflate overload builds
 * the view tree and passes its root to bind. bind looks up both buttons in order and throws on the
 * first one it cannot find.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.mlks.R;

public final class FragmentCatalogBannerAddFavoriteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonFavorite;

  @NonNull
  public final ImageButton buttonOk;

  public FragmentCatalogBannerAddFavoriteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonFavorite, @NonNull ImageButton buttonOk) {
    this.rootView = rootView;
    this.buttonFavorite = buttonFavorite;
    this.buttonOk = buttonOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogBannerAddFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // buttonFavorite is checked first, so if both buttons are missing the message names
    // buttonFavorite and ends in id/buttonFavorite.
    missingId: {
      id = R.id.buttonFavorite;
      ImageButton buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      ImageButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a RelativeLayout.
      return new FragmentCatalogBannerAddFavoriteBinding((RelativeLayout) rootView, buttonFavorite,
          buttonOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCatalogBannerAddFavoriteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogBannerAddFavoriteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters.
    // Attaching is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_catalog_banner_add_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
