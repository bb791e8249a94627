/*
 * Wraps one inflated or_summary_fragment view tree so callers reach its children through typed
 * final fields instead of repeated id lookups. Either inflate variant inflates the layout and
 * hands the root to bind. bind resolves each required child by id, binds the nested toolbar
 * through OrToolbarBinding.bind, and builds the instance. Callers holding an already inflated tree
 * can call bind directly. Fields are set once in the constructor, so each binding stays tied to
 * the tree it was built from.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class OrSummaryFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View appBarSpace;

  @NonNull
  public final RecyclerView articlesRecycler;

  @NonNull
  public final RecyclerView rubricsRecycler;

  @NonNull
  public final ConstraintLayout summaryConstraint;

  /**
   * Not a view but the nested toolbar's own binding, so its children are reached as toolbar.title
   * and so on, and its root view as toolbar.getRoot().
   */
  @NonNull
  public final OrToolbarBinding toolbar;

  @NonNull
  public final View transparentBackground;

  public OrSummaryFragmentBinding(@NonNull FrameLayout rootView, @NonNull View appBarSpace,
      @NonNull RecyclerView articlesRecycler, @NonNull RecyclerView rubricsRecycler,
      @NonNull ConstraintLayout summaryConstraint, @NonNull OrToolbarBinding toolbar,
      @NonNull View transparentBackground) {
    this.rootView = rootView;
    this.appBarSpace = appBarSpace;
    this.articlesRecycler = articlesRecycler;
    this.rubricsRecycler = rubricsRecycler;
    this.summaryConstraint = summaryConstraint;
    this.toolbar = toolbar;
    this.transparentBackground = transparentBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params while attachment is left to the
    // explicit addView below, so the returned binding wraps the layout root either way;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.or_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrSummaryFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.appBarSpace;
      View appBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (appBarSpace == null) {
        break missingId;
      }

      id = R.id.articles_recycler;
      RecyclerView articlesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecycler == null) {
        break missingId;
      }

      id = R.id.rubrics_recycler;
      RecyclerView rubricsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rubricsRecycler == null) {
        break missingId;
      }

      id = R.id.summary_constraint;
      ConstraintLayout summaryConstraint = ViewBindings.findChildViewById(rootView, id);
      if (summaryConstraint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before transparent_background is checked, so a missing view inside
      // the toolbar is reported by OrToolbarBinding.bind with that view's id, even if
      // transparent_background is also absent.
      OrToolbarBinding binding_toolbar = OrToolbarBinding.bind(toolbar);

      id = R.id.transparent_background;
      View transparentBackground = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackground == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root has another type fails here with
      // ClassCastException.
      return new OrSummaryFragmentBinding((FrameLayout) rootView, appBarSpace, articlesRecycler,
          rubricsRecycler, summaryConstraint, binding_toolbar, transparentBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
