/*
 * Holds typed references to the four children of the title-search layout. inflate adds the
 * layout's content directly to the given parent and binds against that parent, while bind alone
 * works on any view that already holds those children. In either case all four must be found, or
 * an exception is thrown.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.mlks.R;

import java.util.Objects;

public final class SearchTitleViewBinding implements ViewBinding {
  /**
   * The parent given to inflate, or the view given to bind; the four children are looked up
   * beneath it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout buttonNewSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout viewNoResults;

  public SearchTitleViewBinding(@NonNull View rootView, @NonNull RelativeLayout buttonNewSearch,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView,
      @NonNull LinearLayout viewNoResults) {
    this.rootView = rootView;
    this.buttonNewSearch = buttonNewSearch;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.viewNoResults = viewNoResults;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused because it is both the inflation target and the root that bind
    // searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.search_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchTitleViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Lookups run in field order, and the first null leaves its id in id and jumps past the
    // return. For example, if recyclerView is absent, textView and viewNoResults are never looked
    // up.
    missingId: {
      id = R.id.buttonNewSearch;
      RelativeLayout buttonNewSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.viewNoResults;
      LinearLayout viewNoResults = ViewBindings.findChildViewById(rootView, id);
      if (viewNoResults == null) {
        break missingId;
      }

      return new SearchTitleViewBinding(rootView, buttonNewSearch, recyclerView, textView,
          viewNoResults);
    }
    // Converts the failing id into its resource name for the exception message, so no binding is
    // returned for a partly matched layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
