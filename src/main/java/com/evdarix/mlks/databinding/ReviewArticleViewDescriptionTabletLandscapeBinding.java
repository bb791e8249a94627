/*
 * Binds the tablet-landscape form of the review article description layout, which has a
 * ConstraintLayout root and ten required children. They are the included main-action block, a
 * refresh control, a cover title view, a guideline, error and success containers as LinearLayouts,
 * a loading ConstraintLayout, its progress bar, and author and description texts. Unlike
 * ReviewArticleViewDescriptionBinding, it has no textDownload or textError field and uses
 * guidelineHorizontal, so code shared between the two must not assume those views. bind checks the
 * children in order and wraps the included block in a ViewButtonMainActionBinding. It throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.mlks.R;
import com.evdarix.mlks.module.kiosk.title.views.CoverTitleView;

public final class ReviewArticleViewDescriptionTabletLandscapeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewButtonMainActionBinding buttonMainAction;

  @NonNull
  public final TextView buttonRefresh;

  @NonNull
  public final CoverTitleView coverTitleView;

  @NonNull
  public final Guideline guidelineHorizontal;

  /**
   * Typed as LinearLayout here, while the other description binding types issueError as
   * ConstraintLayout. Code handling both bindings has to use a common supertype such as ViewGroup.
   */
  @NonNull
  public final LinearLayout issueError;

  @NonNull
  public final ConstraintLayout issueLoading;

  @NonNull
  public final ProgressBar issueProgressLoading;

  @NonNull
  public final LinearLayout issueSuccess;

  @NonNull
  public final TextView textViewAuthor;

  @NonNull
  public final TextView textViewDescription;

  public ReviewArticleViewDescriptionTabletLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewButtonMainActionBinding buttonMainAction, @NonNull TextView buttonRefresh,
      @NonNull CoverTitleView coverTitleView, @NonNull Guideline guidelineHorizontal,
      @NonNull LinearLayout issueError, @NonNull ConstraintLayout issueLoading,
      @NonNull ProgressBar issueProgressLoading, @NonNull LinearLayout issueSuccess,
      @NonNull TextView textViewAuthor, @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.buttonMainAction = buttonMainAction;
    this.buttonRefresh = buttonRefresh;
    this.coverTitleView = coverTitleView;
    this.guidelineHorizontal = guidelineHorizontal;
    this.issueError = issueError;
    this.issueLoading = issueLoading;
    this.issueProgressLoading = issueProgressLoading;
    this.issueSuccess = issueSuccess;
    this.textViewAuthor = textViewAuthor;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewArticleViewDescriptionTabletLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at that child's ID. For example, if only issueSuccess is missing,
    // id is R.id.issueSuccess at the break and the message ends in id/issueSuccess.
    missingId: {
      id = R.id.buttonMainAction;
      View buttonMainAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonMainAction == null) {
        break missingId;
      }
      // The included view is bound before any later lookup, so a failure inside that nested bind
      // surfaces before the checks from buttonRefresh onward.
      ViewButtonMainActionBinding binding_buttonMainAction = ViewButtonMainActionBinding.bind(buttonMainAction);

      id = R.id.buttonRefresh;
      TextView buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.coverTitleView;
      CoverTitleView coverTitleView = ViewBindings.findChildViewById(rootView, id);
      if (coverTitleView == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.issueError;
      LinearLayout issueError = ViewBindings.findChildViewById(rootView, id);
      if (issueError == null) {
        break missingId;
      }

      id = R.id.issueLoading;
      ConstraintLayout issueLoading = ViewBindings.findChildViewById(rootView, id);
      if (issueLoading == null) {
        break missingId;
      }

      id = R.id.issueProgressLoading;
      ProgressBar issueProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (issueProgressLoading == null) {
        break missingId;
      }

      id = R.id.issueSuccess;
      LinearLayout issueSuccess = ViewBindings.findChildViewById(rootView, id);
      if (issueSuccess == null) {
        break missingId;
      }

      id = R.id.textViewAuthor;
      TextView textViewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthor == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the bound root is of another
      // type.
      return new ReviewArticleViewDescriptionTabletLandscapeBinding((ConstraintLayout) rootView,
          binding_buttonMainAction, buttonRefresh, coverTitleView, guidelineHorizontal, issueError,
          issueLoading, issueProgressLoading, issueSuccess, textViewAuthor, textViewDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReviewArticleViewDescriptionTabletLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and no attach yield a detached tree without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewArticleViewDescriptionTabletLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the tree itself. attachToParent true adds the tree afterwards and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.review_article_view_description_tablet_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
