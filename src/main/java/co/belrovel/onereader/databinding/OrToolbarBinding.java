/*
 * Binds the or_toolbar layout, whose root is an AppBarLayout, to typed fields for its buttons,
 * texts, progress bar and guideline. inflate creates the tree and passes it to bind. bind treats
 * the root itself as appBar, then finds each remaining child by id and throws, naming the first
 * one that is absent. OrSummaryFragmentBinding.bind also calls this bind on its nested toolbar
 * view, so a missing child of this layout surfaces from that outer bind as well.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

import com.google.android.material.appbar.AppBarLayout;

public final class OrToolbarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes the root as the app bar rather than
   * searching for it.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * A Guideline only anchors sibling constraints and draws nothing, yet it is still required:
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ProgressBar readingProgress;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatImageView summaryButton;

  @NonNull
  public final TextView title;

  public OrToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView closeButton, @NonNull Guideline guideline,
      @NonNull AppCompatImageView logoImage, @NonNull ProgressBar readingProgress,
      @NonNull TextView subtitle, @NonNull AppCompatImageView summaryButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.guideline = guideline;
    this.logoImage = logoImage;
    this.readingProgress = readingProgress;
    this.subtitle = subtitle;
    this.summaryButton = summaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; the addView below attaches the root and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.or_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrToolbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is the app bar, so no lookup runs and this step cannot take the missing-view
      // path; a root that is not an AppBarLayout throws ClassCastException here, before any child
      // is checked.
      AppBarLayout appBar = (AppBarLayout) rootView;

      // Lookups run in this fixed order and the first null wins: with both subtitle and title
      // absent, id is R.id.subtitle when the break happens, so only subtitle is reported.
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.logo_image;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.reading_progress;
      ProgressBar readingProgress = ViewBindings.findChildViewById(rootView, id);
      if (readingProgress == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.summary_button;
      AppCompatImageView summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and appBar receive the same reference, cast twice from one view.
      return new OrToolbarBinding((AppBarLayout) rootView, appBar, closeButton, guideline,
          logoImage, readingProgress, subtitle, summaryButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
