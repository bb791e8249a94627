/*
 * View binding for a merge layout. inflate adds the layout's children straight into the given
 * parent and then binds that parent, so the parent becomes the root. bind looks up six required
 * child views by id in a fixed order and builds the binding only if all are present. The first
 * missing view ends the search with a NullPointerException that names that id's resource.
 */
package com.evdarix.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.components.R;

import java.util.Objects;

/**
 * Binding for the fallback layout (a merge into FallbackView): a message group with its image and
 * title, a description, a cancel button and a progress bar, all required.
 */
public final class KsFallbackViewBinding implements ViewBinding {
  /**
   * For a merge layout this is the parent the children were added to, not a view from the layout
   * itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button fallbackViewCancelButton;

  @NonNull
  public final TextView fallbackViewDescription;

  @NonNull
  public final ImageView fallbackViewImage;

  @NonNull
  public final LinearLayout fallbackViewMessageGroup;

  @NonNull
  public final ProgressBar fallbackViewProgressBar;

  @NonNull
  public final TextView fallbackViewTitle;

  private KsFallbackViewBinding(@NonNull View rootView, @NonNull Button fallbackViewCancelButton,
      @NonNull TextView fallbackViewDescription, @NonNull ImageView fallbackViewImage,
      @NonNull LinearLayout fallbackViewMessageGroup, @NonNull ProgressBar fallbackViewProgressBar,
      @NonNull TextView fallbackViewTitle) {
    this.rootView = rootView;
    this.fallbackViewCancelButton = fallbackViewCancelButton;
    this.fallbackViewDescription = fallbackViewDescription;
    this.fallbackViewImage = fallbackViewImage;
    this.fallbackViewMessageGroup = fallbackViewMessageGroup;
    this.fallbackViewProgressBar = fallbackViewProgressBar;
    this.fallbackViewTitle = fallbackViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KsFallbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent, so a null parent is rejected with a
    // clear message before inflation.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, the two-argument inflate attaches the merged children to it, so the
    // binding is then built from the parent.
    inflater.inflate(R.layout.ks_fallback_view, parent);
    return bind(parent);
  }

  @NonNull
  public static KsFallbackViewBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor and
    // reaches the throw below.
    missingId: {
      id = R.id.fallback_view_cancel_button;
      Button fallbackViewCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (fallbackViewCancelButton == null) {
        break missingId;
      }

      id = R.id.fallback_view_description;
      TextView fallbackViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (fallbackViewDescription == null) {
        break missingId;
      }

      id = R.id.fallback_view_image;
      ImageView fallbackViewImage = ViewBindings.findChildViewById(rootView, id);
      if (fallbackViewImage == null) {
        break missingId;
      }

      id = R.id.fallback_view_message_group;
      LinearLayout fallbackViewMessageGroup = ViewBindings.findChildViewById(rootView, id);
      if (fallbackViewMessageGroup == null) {
        break missingId;
      }

      id = R.id.fallback_view_progress_bar;
      ProgressBar fallbackViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fallbackViewProgressBar == null) {
        break missingId;
      }

      id = R.id.fallback_view_title;
      TextView fallbackViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (fallbackViewTitle == null) {
        break missingId;
      }

      return new KsFallbackViewBinding(rootView, fallbackViewCancelButton, fallbackViewDescription,
          fallbackViewImage, fallbackViewMessageGroup, fallbackViewProgressBar, fallbackViewTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
