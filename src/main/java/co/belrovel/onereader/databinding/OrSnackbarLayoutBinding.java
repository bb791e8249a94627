/*
 * Binds the snackbar layout, a FrameLayout root containing a CardView and a check image. Callers
 * either inflate the layout, optionally attaching it to a parent, or bind an existing view; in
 * both paths bind finds the card first and then the check image, and returns a binding only when
 * both exist.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

/**
 * Each field is final and set once in the constructor, so a binding stays tied to the views it was
 * created with.
 */
public final class OrSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView bookmarkToastbox;

  @NonNull
  public final AppCompatImageView snackbarCheck;

  public OrSnackbarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CardView bookmarkToastbox, @NonNull AppCompatImageView snackbarCheck) {
    this.rootView = rootView;
    this.bookmarkToastbox = bookmarkToastbox;
    this.snackbarCheck = snackbarCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the FrameLayout itself; parent, if given, only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.or_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrSnackbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bookmark_toastbox;
      CardView bookmarkToastbox = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkToastbox == null) {
        break missingId;
      }

      id = R.id.snackbar_check;
      AppCompatImageView snackbarCheck = ViewBindings.findChildViewById(rootView, id);
      if (snackbarCheck == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-id error.
      return new OrSnackbarLayoutBinding((FrameLayout) rootView, bookmarkToastbox, snackbarCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
