/*
 * Holds typed references to the views of the button_icon layout, which has no root of its own.
 * inflate adds the layout's content straight into the caller's parent and then binds that parent,
 * so the parent becomes rootView. bind fails fast when the one required ImageView is absent.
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

public final class ButtonIconBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageView;

  public ButtonIconBinding(@NonNull View rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonIconBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the return, with id still set to the
    // missing view's ID so the message can name it.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ButtonIconBinding(rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A non-null parent is required because the layout's views are attached to it, and that parent
    // is then bound as the root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.button_icon, parent);
    return bind(parent);
  }
}
