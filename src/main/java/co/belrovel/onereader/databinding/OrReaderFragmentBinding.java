/*
 * Gives typed access to the reader layout's views. inflate builds the view tree and passes it to
 * bind. bind looks up each required child by id and wraps the two included layouts in their own
 * bindings. If any child is absent, it fails with that view's resource name. All fields are final,
 * so one binding always refers to the same views.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

/**
 * Holds the views of or_reader_fragment: the pages list, the included toolbar and the included
 * flat plan sheet.
 */
public final class OrReaderFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ReaderFlatPlanBinding flatPlan;

  @NonNull
  public final RecyclerView pagesRecycler;

  @NonNull
  public final OrToolbarBinding toolbar;

  public OrReaderFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ReaderFlatPlanBinding flatPlan, @NonNull RecyclerView pagesRecycler,
      @NonNull OrToolbarBinding toolbar) {
    this.rootView = rootView;
    this.flatPlan = flatPlan;
    this.pagesRecycler = pagesRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached and is added by hand when attachToParent is set.
    // Passing parent still gives the root layout params that fit that parent.
    View root = inflater.inflate(R.layout.or_reader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrReaderFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The lookups run in order: flat plan, then pages list, then toolbar. Only the first missing
    // view is reported, because the block is left as soon as one is not found.
    missingId: {
      id = R.id.flat_plan;
      View flatPlan = ViewBindings.findChildViewById(rootView, id);
      if (flatPlan == null) {
        break missingId;
      }
      ReaderFlatPlanBinding binding_flatPlan = ReaderFlatPlanBinding.bind(flatPlan);

      id = R.id.pages_recycler;
      RecyclerView pagesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pagesRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      OrToolbarBinding binding_toolbar = OrToolbarBinding.bind(toolbar);

      // The layout's root must be a CoordinatorLayout. Any other root type makes this cast throw a
      // ClassCastException.
      return new OrReaderFragmentBinding((CoordinatorLayout) rootView, binding_flatPlan,
          pagesRecycler, binding_toolbar);
    }
    // getResourceName returns the full name of the id, including its package and type, so the
    // message says exactly which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
