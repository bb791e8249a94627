/*
 * Binds the review_article_view_description layout, which has a LinearLayout root. Its children
 * are a cover title view, author and description texts, a refresh control, a centre guideline,
 * three ConstraintLayout containers named for error, loading and success, a progress bar, download
 * and error texts, and an included main-action block. bind looks up all twelve children in order.
 * The included block is found as a plain View and wrapped at once in its own
 * ViewButtonMainActionBinding, so callers reach it through that object. Any missing child stops
 * the lookup and throws a NullPointerException naming its resource ID. The inflate overloads
 * always route their new tree through bind.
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

public final class ReviewArticleViewDescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A binding object for the included view rather than the view itself, created inside bind before
   * any later child is looked up.
   */
  @NonNull
  public final ViewButtonMainActionBinding buttonMainAction;

  @NonNull
  public final TextView buttonRefresh;

  @NonNull
  public final CoverTitleView coverTitleView;

  @NonNull
  public final Guideline guidelineCenterHorizontal;

  @NonNull
  public final ConstraintLayout issueError;

  @NonNull
  public final ConstraintLayout issueLoading;

  @NonNull
  public final ProgressBar issueProgressLoading;

  @NonNull
  public final ConstraintLayout issueSuccess;

  @NonNull
  public final TextView textDownload;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textViewAuthor;

  @NonNull
  public final TextView textViewDescription;

  public ReviewArticleViewDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ViewButtonMainActionBinding buttonMainAction, @NonNull TextView buttonRefresh,
      @NonNull CoverTitleView coverTitleView, @NonNull Guideline guidelineCenterHorizontal,
      @NonNull ConstraintLayout issueError, @NonNull ConstraintLayout issueLoading,
      @NonNull ProgressBar issueProgressLoading, @NonNull ConstraintLayout issueSuccess,
      @NonNull TextView textDownload, @NonNull TextView textError,
      @NonNull TextView textViewAuthor, @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.buttonMainAction = buttonMainAction;
    this.buttonRefresh = buttonRefresh;
    this.coverTitleView = coverTitleView;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.issueError = issueError;
    this.issueLoading = issueLoading;
    this.issueProgressLoading = issueProgressLoading;
    this.issueSuccess = issueSuccess;
    this.textDownload = textDownload;
    this.textError = textError;
    this.textViewAuthor = textViewAuthor;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewArticleViewDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at that child's ID. For example, a
    // layout lacking only textError reaches the throw with id = R.id.textError, and the message
    // ends in id/textError.
    missingId: {
      id = R.id.buttonMainAction;
      View buttonMainAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonMainAction == null) {
        break missingId;
      }
      // The nested bind runs before buttonRefresh and the rest are checked. Whatever that call
      // throws therefore comes out ahead of this method's own missing-view error, even when a
      // later child is also absent.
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

      id = R.id.guidelineCenterHorizontal;
      // A Guideline is a view in the hierarchy too, so a missing guideline fails bind just like a
      // missing visible view.
      Guideline guidelineCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.issueError;
      ConstraintLayout issueError = ViewBindings.findChildViewById(rootView, id);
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
      ConstraintLayout issueSuccess = ViewBindings.findChildViewById(rootView, id);
      if (issueSuccess == null) {
        break missingId;
      }

      id = R.id.textDownload;
      TextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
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

      // The root is cast to LinearLayout, so binding a tree whose root has another type throws
      // ClassCastException.
      return new ReviewArticleViewDescriptionBinding((LinearLayout) rootView, binding_buttonMainAction,
          buttonRefresh, coverTitleView, guidelineCenterHorizontal, issueError, issueLoading,
          issueProgressLoading, issueSuccess, textDownload, textError, textViewAuthor,
          textViewDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReviewArticleViewDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree: with no parent there are no parent layout parameters, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewArticleViewDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added to parent
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.review_article_view_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
