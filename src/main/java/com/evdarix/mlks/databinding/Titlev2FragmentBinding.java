/*
 * Holds typed references to the views of the title-screen fragment layout, whose root must be a
 * FrameLayout. Callers inflate the layout, optionally adding it to a parent, or pass an existing
 * root to bind. bind looks up twenty-four required children and one optional LinearLayout, and
 * wraps the included main-action view in its own nested binding. A missing required child aborts
 * with an exception naming it, while the optional one simply stays null. getRoot is narrowed so
 * callers get the FrameLayout without casting.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.mlks.R;
import com.evdarix.mlks.module.kiosk.title.views.ButtonIcon;
import com.evdarix.mlks.module.kiosk.title.views.ButtonIconFavorite;
import com.evdarix.mlks.module.kiosk.title.views.ButtonIconPreview;
import com.evdarix.mlks.module.kiosk.title.views.CoverTitleView;
import com.evdarix.mlks.module.kiosk.title.views.ZoomedImageView;

public final class Titlev2FragmentBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root it is given to that class.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundSelectedIssue;

  @NonNull
  public final TextView buttonConnection;

  @NonNull
  public final ButtonIconFavorite buttonFavorite;

  /**
   * Holds a nested binding object rather than a View, built by ViewButtonMainActionBinding.bind
   * from the child found under R.id.buttonMainAction.
   */
  @NonNull
  public final ViewButtonMainActionBinding buttonMainAction;

  @NonNull
  public final ButtonIconPreview buttonPreview;

  @NonNull
  public final ButtonIcon buttonSummary;

  @NonNull
  public final RelativeLayout buttonVersion;

  @NonNull
  public final ImageView buttonVersionIcon;

  @NonNull
  public final TextView buttonVersionText;

  @NonNull
  public final Guideline centerHorizontalGuideline;

  @NonNull
  public final FrameLayout containerNativeAd;

  @NonNull
  public final LinearLayout listButtonsLayout;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerAddins;

  /**
   * The only field that may be null. bind neither checks it nor reports it when absent, so code
   * using it must test for null first.
   */
  @Nullable
  public final LinearLayout recyclerLayout;

  @NonNull
  public final RecyclerView recyclerOtherIssues;

  @NonNull
  public final LinearLayout selectedIssueButtonsLayout;

  @NonNull
  public final ConstraintLayout selectedIssueContentLayout;

  @NonNull
  public final TextView textAddins;

  @NonNull
  public final TextView textAllIsssues;

  @NonNull
  public final TextView textSelectedIssueArticleMode;

  @NonNull
  public final TextView textSelectedIssueDate;

  @NonNull
  public final TextView textSelectedIssueTitle;

  @NonNull
  public final CoverTitleView viewCoverTitle;

  @NonNull
  public final ZoomedImageView zoomedImageView;

  public Titlev2FragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundSelectedIssue, @NonNull TextView buttonConnection,
      @NonNull ButtonIconFavorite buttonFavorite,
      @NonNull ViewButtonMainActionBinding buttonMainAction,
      @NonNull ButtonIconPreview buttonPreview, @NonNull ButtonIcon buttonSummary,
      @NonNull RelativeLayout buttonVersion, @NonNull ImageView buttonVersionIcon,
      @NonNull TextView buttonVersionText, @NonNull Guideline centerHorizontalGuideline,
      @NonNull FrameLayout containerNativeAd, @NonNull LinearLayout listButtonsLayout,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView recyclerAddins,
      @Nullable LinearLayout recyclerLayout, @NonNull RecyclerView recyclerOtherIssues,
      @NonNull LinearLayout selectedIssueButtonsLayout,
      @NonNull ConstraintLayout selectedIssueContentLayout, @NonNull TextView textAddins,
      @NonNull TextView textAllIsssues, @NonNull TextView textSelectedIssueArticleMode,
      @NonNull TextView textSelectedIssueDate, @NonNull TextView textSelectedIssueTitle,
      @NonNull CoverTitleView viewCoverTitle, @NonNull ZoomedImageView zoomedImageView) {
    this.rootView = rootView;
    this.backgroundSelectedIssue = backgroundSelectedIssue;
    this.buttonConnection = buttonConnection;
    this.buttonFavorite = buttonFavorite;
    this.buttonMainAction = buttonMainAction;
    this.buttonPreview = buttonPreview;
    this.buttonSummary = buttonSummary;
    this.buttonVersion = buttonVersion;
    this.buttonVersionIcon = buttonVersionIcon;
    this.buttonVersionText = buttonVersionText;
    this.centerHorizontalGuideline = centerHorizontalGuideline;
    this.containerNativeAd = containerNativeAd;
    this.listButtonsLayout = listButtonsLayout;
    this.progressLoading = progressLoading;
    this.recyclerAddins = recyclerAddins;
    this.recyclerLayout = recyclerLayout;
    this.recyclerOtherIssues = recyclerOtherIssues;
    this.selectedIssueButtonsLayout = selectedIssueButtonsLayout;
    this.selectedIssueContentLayout = selectedIssueContentLayout;
    this.textAddins = textAddins;
    this.textAllIsssues = textAllIsssues;
    this.textSelectedIssueArticleMode = textSelectedIssueArticleMode;
    this.textSelectedIssueDate = textSelectedIssueDate;
    this.textSelectedIssueTitle = textSelectedIssueTitle;
    this.viewCoverTitle = viewCoverTitle;
    this.zoomedImageView = zoomedImageView;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout to match the field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Titlev2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root, with no parent to derive layout parameters from and nothing to
    // attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Titlev2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. parent, when non-null, is used only to build the
    // root's layout parameters, and the return value is the new root itself rather than parent.
    View root = inflater.inflate(R.layout.titlev2_fragment, parent, false);
    // Attaching is done by hand here, so attachToParent true requires a non-null parent or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the freshly inflated root rather than parent, so getRoot returns the new FrameLayout
    // even after it is added to parent.
    return bind(root);
  }

  @NonNull
  public static Titlev2FragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // id always holds the id of the lookup in progress, and a break leaves the block with it, so
    // the message names the first absent child. If everything up to containerNativeAd is found but
    // listButtonsLayout is not, id is R.id.listButtonsLayout when control leaves.
    missingId: {
      id = R.id.backgroundSelectedIssue;
      // The result type is inferred from the variable, so a view of another class with this id
      // raises ClassCastException here instead of returning null.
      ImageView backgroundSelectedIssue = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSelectedIssue == null) {
        break missingId;
      }

      id = R.id.buttonConnection;
      TextView buttonConnection = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnection == null) {
        break missingId;
      }

      id = R.id.buttonFavorite;
      ButtonIconFavorite buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = R.id.buttonMainAction;
      // Looked up as a plain View because here it only needs to exist; its contents are handled by
      // the nested binding.
      View buttonMainAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonMainAction == null) {
        break missingId;
      }
      // Runs before the remaining lookups, and there is no try block, so anything this nested bind
      // throws passes through unchanged and surfaces before any later absent child in this layout
      // could be reported.
      ViewButtonMainActionBinding binding_buttonMainAction = ViewButtonMainActionBinding.bind(buttonMainAction);

      id = R.id.buttonPreview;
      ButtonIconPreview buttonPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreview == null) {
        break missingId;
      }

      id = R.id.buttonSummary;
      ButtonIcon buttonSummary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSummary == null) {
        break missingId;
      }

      id = R.id.buttonVersion;
      RelativeLayout buttonVersion = ViewBindings.findChildViewById(rootView, id);
      if (buttonVersion == null) {
        break missingId;
      }

      id = R.id.buttonVersionIcon;
      ImageView buttonVersionIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonVersionIcon == null) {
        break missingId;
      }

      id = R.id.buttonVersionText;
      TextView buttonVersionText = ViewBindings.findChildViewById(rootView, id);
      if (buttonVersionText == null) {
        break missingId;
      }

      id = R.id.centerHorizontalGuideline;
      Guideline centerHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.containerNativeAd;
      FrameLayout containerNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (containerNativeAd == null) {
        break missingId;
      }

      id = R.id.listButtonsLayout;
      LinearLayout listButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (listButtonsLayout == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recyclerAddins;
      RecyclerView recyclerAddins = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAddins == null) {
        break missingId;
      }

      // Optional: only present in some layout variants.
      LinearLayout recyclerLayout = ViewBindings.findChildViewById(rootView, R.id.recyclerLayout);

      // Required lookups resume here; the optional lookup above neither set id nor broke out, so a
      // null recyclerLayout never reaches the error path.
      id = R.id.recyclerOtherIssues;
      RecyclerView recyclerOtherIssues = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOtherIssues == null) {
        break missingId;
      }

      id = R.id.selectedIssueButtonsLayout;
      LinearLayout selectedIssueButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedIssueButtonsLayout == null) {
        break missingId;
      }

      id = R.id.selectedIssueContentLayout;
      ConstraintLayout selectedIssueContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedIssueContentLayout == null) {
        break missingId;
      }

      id = R.id.textAddins;
      TextView textAddins = ViewBindings.findChildViewById(rootView, id);
      if (textAddins == null) {
        break missingId;
      }

      id = R.id.textAllIsssues;
      TextView textAllIsssues = ViewBindings.findChildViewById(rootView, id);
      if (textAllIsssues == null) {
        break missingId;
      }

      id = R.id.textSelectedIssueArticleMode;
      TextView textSelectedIssueArticleMode = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedIssueArticleMode == null) {
        break missingId;
      }

      id = R.id.textSelectedIssueDate;
      TextView textSelectedIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedIssueDate == null) {
        break missingId;
      }

      id = R.id.textSelectedIssueTitle;
      TextView textSelectedIssueTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedIssueTitle == null) {
        break missingId;
      }

      id = R.id.viewCoverTitle;
      CoverTitleView viewCoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCoverTitle == null) {
        break missingId;
      }

      id = R.id.zoomedImageView;
      ZoomedImageView zoomedImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomedImageView == null) {
        break missingId;
      }

      // The cast comes last, after every required child was found, so a ViewGroup root that is not
      // a FrameLayout passes all lookups and only then fails with ClassCastException.
      return new Titlev2FragmentBinding((FrameLayout) rootView, backgroundSelectedIssue,
          buttonConnection, buttonFavorite, binding_buttonMainAction, buttonPreview, buttonSummary,
          buttonVersion, buttonVersionIcon, buttonVersionText, centerHorizontalGuideline,
          containerNativeAd, listButtonsLayout, progressLoading, recyclerAddins, recyclerLayout,
          recyclerOtherIssues, selectedIssueButtonsLayout, selectedIssueContentLayout, textAddins,
          textAllIsssues, textSelectedIssueArticleMode, textSelectedIssueDate,
          textSelectedIssueTitle, viewCoverTitle, zoomedImageView);
    }
    // Uses rootView's resources to turn the failing numeric id into its package:type/entry name;
    // in the listButtonsLayout example the message ends in id/listButtonsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
