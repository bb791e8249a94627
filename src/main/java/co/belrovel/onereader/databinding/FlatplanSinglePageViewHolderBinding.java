/*
 * Holds typed references to the views of the flatplan_single_page_view_holder layout, with inflate
 * creating the tree and bind resolving its children by ID. The root ConstraintLayout serves as
 * both rootView and mainConstraint. Binding fails with a NullPointerException that names the first
 * required view it cannot find.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class FlatplanSinglePageViewHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainConstraint;

  @NonNull
  public final AppCompatImageView pageImage;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final ImageView selected;

  public FlatplanSinglePageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainConstraint, @NonNull AppCompatImageView pageImage,
      @NonNull TextView pageIndicator, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.mainConstraint = mainConstraint;
    this.pageImage = pageImage;
    this.pageIndicator = pageIndicator;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatplanSinglePageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlatplanSinglePageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, using parent only for layout parameters. It is added to
    // parent afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.flatplan_single_page_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatplanSinglePageViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order page_image, page_indicator, selected; the first null leaves the
    // block with id still holding that view's ID for the message below.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child is reported.
      ConstraintLayout mainConstraint = (ConstraintLayout) rootView;

      id = R.id.page_image;
      AppCompatImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TextView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new FlatplanSinglePageViewHolderBinding((ConstraintLayout) rootView, mainConstraint,
          pageImage, pageIndicator, selected);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
