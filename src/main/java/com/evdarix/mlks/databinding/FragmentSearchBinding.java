/*
 * Gives typed access to fragment_search. bind looks up the editText and recyclerView by id,
 * failing on the first that is absent, and reuses the root itself as searchConstraint; the inflate
 * methods build the layout and pass it to bind.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.mlks.R;

/**
 * Binding of fragment_search: the query field over the titles found. Its root is the
 * searchConstraint ConstraintLayout.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Private here, so callers reach the root only through getRoot or searchConstraint.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout searchConstraint;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout searchConstraint) {
    this.rootView = rootView;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.searchConstraint = searchConstraint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout params, then added by hand when asked;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error below can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup here: the root is used as is, and a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout searchConstraint = (ConstraintLayout) rootView;

      return new FragmentSearchBinding((ConstraintLayout) rootView, editText, recyclerView,
          searchConstraint);
    }
    // Reached only by a break; getResourceName gives the missing view's full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
