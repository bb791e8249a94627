/*
 * Binds the page_view_holder layout, a ConstraintLayout holding a PagesView and a ProgressBar, to
 * typed fields. inflate builds the tree and calls bind. bind requires both children by id and
 * throws, naming the first absent one.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;
import co.belrovel.onereader.feature.reader.view.PagesView;

public final class PageViewHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PagesView pageImage;

  @NonNull
  public final ProgressBar pageProgressBar;

  public PageViewHolderBinding(@NonNull ConstraintLayout rootView, @NonNull PagesView pageImage,
      @NonNull ProgressBar pageProgressBar) {
    this.rootView = rootView;
    this.pageImage = pageImage;
    this.pageProgressBar = pageProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent provides only layout params and the caller decides
    // where the root is attached; with true the parent must be non-null.
    View root = inflater.inflate(R.layout.page_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageViewHolderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.page_image;
      // Checked first: if both children are missing, the error names page_image, not
      // page_progress_bar.
      PagesView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.page_progress_bar;
      ProgressBar pageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pageProgressBar == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root has
      // another type; both children are already confirmed non-null here.
      return new PageViewHolderBinding((ConstraintLayout) rootView, pageImage, pageProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
