/*
 * Binds the reader_flat_plan layout, a ConstraintLayout holding two RecyclerViews, a line image,
 * and a no-articles image, text and Group, to typed fields. inflate builds the tree and hands it
 * to bind. bind uses the root itself as flatPlanConstraint, then finds the other six children by
 * id in order and throws, naming the first one absent. The binding keeps only these references and
 * adds no behavior.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class ReaderFlatPlanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes the root as this layout instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout flatPlanConstraint;

  @NonNull
  public final ImageView flatPlanLine;

  @NonNull
  public final RecyclerView flatPlanRecycler;

  @NonNull
  public final RecyclerView miniSummaryRecycler;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing this
   * one view's visibility can show or hide several children at once; which ones is set in the
   * layout.
   */
  @NonNull
  public final Group noArticlesGroupIds;

  @NonNull
  public final ImageView noArticlesImage;

  @NonNull
  public final TextView noArticlesText;

  public ReaderFlatPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flatPlanConstraint, @NonNull ImageView flatPlanLine,
      @NonNull RecyclerView flatPlanRecycler, @NonNull RecyclerView miniSummaryRecycler,
      @NonNull Group noArticlesGroupIds, @NonNull ImageView noArticlesImage,
      @NonNull TextView noArticlesText) {
    this.rootView = rootView;
    this.flatPlanConstraint = flatPlanConstraint;
    this.flatPlanLine = flatPlanLine;
    this.flatPlanRecycler = flatPlanRecycler;
    this.miniSummaryRecycler = miniSummaryRecycler;
    this.noArticlesGroupIds = noArticlesGroupIds;
    this.noArticlesImage = noArticlesImage;
    this.noArticlesText = noArticlesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderFlatPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderFlatPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; the addView below attaches the root and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reader_flat_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderFlatPlanBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Taken from the root rather than by id, so this field can never be the one reported
      // missing; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout flatPlanConstraint = (ConstraintLayout) rootView;

      id = R.id.flat_plan_line;
      ImageView flatPlanLine = ViewBindings.findChildViewById(rootView, id);
      if (flatPlanLine == null) {
        break missingId;
      }

      id = R.id.flat_plan_recycler;
      RecyclerView flatPlanRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flatPlanRecycler == null) {
        break missingId;
      }

      id = R.id.mini_summary_recycler;
      RecyclerView miniSummaryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (miniSummaryRecycler == null) {
        break missingId;
      }

      // The Group is found by id like any child view, so it must exist in the tree for bind to
      // succeed.
      id = R.id.no_articles_group_ids;
      Group noArticlesGroupIds = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesGroupIds == null) {
        break missingId;
      }

      id = R.id.no_articles_image;
      ImageView noArticlesImage = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesImage == null) {
        break missingId;
      }

      id = R.id.no_articles_text;
      TextView noArticlesText = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesText == null) {
        break missingId;
      }

      // rootView and flatPlanConstraint get the same reference.
      return new ReaderFlatPlanBinding((ConstraintLayout) rootView, flatPlanConstraint, flatPlanLine,
          flatPlanRecycler, miniSummaryRecycler, noArticlesGroupIds, noArticlesImage,
          noArticlesText);
    }
    // Reached only via break: with flat_plan_line present but flat_plan_recycler absent, id stays
    // R.id.flat_plan_recycler and the message ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
