/*
 * Holds typed references to the description text and image of the mini_summary_item_view layout;
 * inflate creates the tree and bind finds both children by ID under the root. A missing child
 * causes a NullPointerException that names it.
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

public final class MiniSummaryItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView articleDescription;

  @NonNull
  public final ImageView articleImage;

  public MiniSummaryItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleDescription, @NonNull ImageView articleImage) {
    this.rootView = rootView;
    this.articleDescription = articleDescription;
    this.articleImage = articleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniSummaryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniSummaryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent only supplies layout parameters; when
    // attachToParent is true the root is added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mini_summary_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniSummaryItemViewBinding bind(@NonNull View rootView) {
    int id;
    // article_description is checked before article_image, so if both are absent only the
    // description's ID is reported.
    missingId: {
      id = R.id.article_description;
      TextView articleDescription = ViewBindings.findChildViewById(rootView, id);
      if (articleDescription == null) {
        break missingId;
      }

      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a wrongly
      // typed root shows up here as ClassCastException.
      return new MiniSummaryItemViewBinding((ConstraintLayout) rootView, articleDescription,
          articleImage);
    }
    // id holds the ID of the lookup that failed, because it is set before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
