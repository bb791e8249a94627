/*
 * Binds a screen whose ConstraintLayout root holds a RecyclerView, an empty-state image, text and
 * Group, a progress bar, a spacer view, an inner ConstraintLayout and a toolbar. inflate builds
 * the layout as its own view tree and attaches it to parent only on request. bind then resolves
 * every child by ID and wraps the toolbar view in its own OrToolbarBinding. Callers use getRoot as
 * the screen's view and reach the children through the public fields.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class OrArticlesReaderFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View appBarSpace;

  @NonNull
  public final ConstraintLayout articlesConstraint;

  @NonNull
  public final RecyclerView articlesRecycler;

  @NonNull
  public final Group noArticlesGroupIds;

  @NonNull
  public final ImageView noArticlesImage;

  @NonNull
  public final TextView noArticlesText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding rather than the raw view, so the toolbar's children are reachable through
   * this field.
   */
  @NonNull
  public final OrToolbarBinding toolbar;

  public OrArticlesReaderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appBarSpace, @NonNull ConstraintLayout articlesConstraint,
      @NonNull RecyclerView articlesRecycler, @NonNull Group noArticlesGroupIds,
      @NonNull ImageView noArticlesImage, @NonNull TextView noArticlesText,
      @NonNull ProgressBar progressBar, @NonNull OrToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBarSpace = appBarSpace;
    this.articlesConstraint = articlesConstraint;
    this.articlesRecycler = articlesRecycler;
    this.noArticlesGroupIds = noArticlesGroupIds;
    this.noArticlesImage = noArticlesImage;
    this.noArticlesText = noArticlesText;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for building an unattached view tree with no parent.
   */
  @NonNull
  public static OrArticlesReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrArticlesReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a given parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.or_articles_reader_fragment, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, not the parent.
    return bind(root);
  }

  @NonNull
  public static OrArticlesReaderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarSpace;
      View appBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (appBarSpace == null) {
        break missingId;
      }

      id = R.id.articles_constraint;
      ConstraintLayout articlesConstraint = ViewBindings.findChildViewById(rootView, id);
      if (articlesConstraint == null) {
        break missingId;
      }

      id = R.id.articles_recycler;
      RecyclerView articlesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecycler == null) {
        break missingId;
      }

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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The toolbar is first found as a plain View and only then handed to OrToolbarBinding.bind,
      // which builds the nested binding from it.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      OrToolbarBinding binding_toolbar = OrToolbarBinding.bind(toolbar);

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException, even after all lookups succeed.
      return new OrArticlesReaderFragmentBinding((ConstraintLayout) rootView, appBarSpace,
          articlesConstraint, articlesRecycler, noArticlesGroupIds, noArticlesImage, noArticlesText,
          progressBar, binding_toolbar);
    }
    // Names the first missing ID, for example package:id/articles_recycler when the RecyclerView
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
