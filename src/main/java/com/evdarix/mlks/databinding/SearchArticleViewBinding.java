/*
 * Holds typed references to the ten children of the article-search layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout straight into a parent with
 * inflate, which then hands that parent to bind, or passes an existing view to bind. bind either
 * returns a binding with every child filled in or throws, so no binding is built with a child
 * absent.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.ui.search.views.FlowLayout;

import java.util.Objects;

public final class SearchArticleViewBinding implements ViewBinding {
  /**
   * The container the children were found under; after inflate this is the parent passed in, not a
   * view created by the inflation.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout buttonNewSearch;

  @NonNull
  public final RelativeLayout buttonRefresh;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final FlowLayout layoutSuggestions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewArticles;

  @NonNull
  public final TextView textViewNoResult;

  @NonNull
  public final LinearLayout viewNoResults;

  @NonNull
  public final LinearLayout viewPbConnection;

  @NonNull
  public final LinearLayout viewSuggestions;

  public SearchArticleViewBinding(@NonNull View rootView,
      @NonNull RelativeLayout buttonNewSearch, @NonNull RelativeLayout buttonRefresh,
      @NonNull FloatingActionButton floatingButton, @NonNull FlowLayout layoutSuggestions,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewArticles,
      @NonNull TextView textViewNoResult, @NonNull LinearLayout viewNoResults,
      @NonNull LinearLayout viewPbConnection, @NonNull LinearLayout viewSuggestions) {
    this.rootView = rootView;
    this.buttonNewSearch = buttonNewSearch;
    this.buttonRefresh = buttonRefresh;
    this.floatingButton = floatingButton;
    this.layoutSuggestions = layoutSuggestions;
    this.progressBar = progressBar;
    this.recyclerViewArticles = recyclerViewArticles;
    this.textViewNoResult = textViewNoResult;
    this.viewNoResults = viewNoResults;
    this.viewPbConnection = viewPbConnection;
    this.viewSuggestions = viewSuggestions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchArticleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the content is added to parent, and parent then
    // becomes the binding's root.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent; the returned view is ignored because the children are looked up from parent.
    inflater.inflate(R.layout.search_article_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchArticleViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. For example, if every view before progressBar is found but progressBar is not, id is
    // R.id.progressBar at the break and the later lookups are skipped.
    missingId: {
      id = R.id.buttonNewSearch;
      // findChildViewById searches the children of rootView and returns null if rootView is not a
      // ViewGroup; the result type is inferred from the variable, so a view of another class with
      // this id raises ClassCastException.
      RelativeLayout buttonNewSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewSearch == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      RelativeLayout buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.layoutSuggestions;
      FlowLayout layoutSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuggestions == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewArticles;
      RecyclerView recyclerViewArticles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewArticles == null) {
        break missingId;
      }

      id = R.id.textViewNoResult;
      TextView textViewNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResult == null) {
        break missingId;
      }

      id = R.id.viewNoResults;
      LinearLayout viewNoResults = ViewBindings.findChildViewById(rootView, id);
      if (viewNoResults == null) {
        break missingId;
      }

      id = R.id.viewPbConnection;
      LinearLayout viewPbConnection = ViewBindings.findChildViewById(rootView, id);
      if (viewPbConnection == null) {
        break missingId;
      }

      id = R.id.viewSuggestions;
      LinearLayout viewSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (viewSuggestions == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every argument is non-null.
      return new SearchArticleViewBinding(rootView, buttonNewSearch, buttonRefresh, floatingButton,
          layoutSuggestions, progressBar, recyclerViewArticles, textViewNoResult, viewNoResults,
          viewPbConnection, viewSuggestions);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the example above
    // ends in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
