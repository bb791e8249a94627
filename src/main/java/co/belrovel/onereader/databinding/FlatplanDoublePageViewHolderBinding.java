/*
 * Holds typed references to the views of the flatplan_double_page_view_holder layout: inflate
 * builds the view tree and passes its root to bind, which finds each required child by ID and
 * stores it in a final field. The root ConstraintLayout is stored twice, as rootView and as
 * mainConstraint, so both fields point at the same object. If a required child is missing, binding
 * stops with a NullPointerException that names the missing resource.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class FlatplanDoublePageViewHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftPageImage;

  @NonNull
  public final ConstraintLayout mainConstraint;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final ImageView rightPageImage;

  @NonNull
  public final ImageView selected;

  public FlatplanDoublePageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftPageImage, @NonNull ConstraintLayout mainConstraint,
      @NonNull TextView pageIndicator, @NonNull ImageView rightPageImage,
      @NonNull ImageView selected) {
    this.rootView = rootView;
    this.leftPageImage = leftPageImage;
    this.mainConstraint = mainConstraint;
    this.pageIndicator = pageIndicator;
    this.rightPageImage = rightPageImage;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatplanDoublePageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlatplanDoublePageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the parent's layout parameters apply to the root;
    // attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.flatplan_double_page_view_holder, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatplanDoublePageViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just
    // searched, so the error below names the first missing view.
    missingId: {
      id = R.id.left_page_image;
      ImageView leftPageImage = ViewBindings.findChildViewById(rootView, id);
      if (leftPageImage == null) {
        break missingId;
      }

      // mainConstraint is the root itself rather than a child lookup, so it needs no null check; a
      // root of any other type throws ClassCastException here.
      ConstraintLayout mainConstraint = (ConstraintLayout) rootView;

      id = R.id.page_indicator;
      TextView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.right_page_image;
      ImageView rightPageImage = ViewBindings.findChildViewById(rootView, id);
      if (rightPageImage == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new FlatplanDoublePageViewHolderBinding((ConstraintLayout) rootView, leftPageImage,
          mainConstraint, pageIndicator, rightPageImage, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
