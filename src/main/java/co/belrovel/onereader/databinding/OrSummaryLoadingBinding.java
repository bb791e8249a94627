/*
 * Binds the or_summary_loading layout, a FrameLayout root with six required child views, to typed
 * fields. inflate inflates the tree without attaching it through the inflater, optionally adds it
 * to a parent, then delegates to bind. bind looks each child up by id, stops at the first absent
 * one and throws with its resource name, and otherwise calls the constructor. The binding holds no
 * state beyond these references.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;
import co.belrovel.onereader.feature.base.view.shimer.ShimmerFrameLayout;

public final class OrSummaryLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View orSummaryLoadingFirstLine;

  @NonNull
  public final View orSummaryLoadingFourthLine;

  @NonNull
  public final View orSummaryLoadingSecondLine;

  @NonNull
  public final View orSummaryLoadingSeparator;

  @NonNull
  public final ShimmerFrameLayout orSummaryLoadingShimmerLayout;

  @NonNull
  public final View orSummaryLoadingThirdLine;

  /**
   * Parameters follow alphabetical name order, so fourth comes before second and third comes last;
   * any caller passing arguments by position must keep that order.
   */
  public OrSummaryLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull View orSummaryLoadingFirstLine, @NonNull View orSummaryLoadingFourthLine,
      @NonNull View orSummaryLoadingSecondLine, @NonNull View orSummaryLoadingSeparator,
      @NonNull ShimmerFrameLayout orSummaryLoadingShimmerLayout,
      @NonNull View orSummaryLoadingThirdLine) {
    this.rootView = rootView;
    this.orSummaryLoadingFirstLine = orSummaryLoadingFirstLine;
    this.orSummaryLoadingFourthLine = orSummaryLoadingFourthLine;
    this.orSummaryLoadingSecondLine = orSummaryLoadingSecondLine;
    this.orSummaryLoadingSeparator = orSummaryLoadingSeparator;
    this.orSummaryLoadingShimmerLayout = orSummaryLoadingShimmerLayout;
    this.orSummaryLoadingThirdLine = orSummaryLoadingThirdLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here; attachment is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.or_summary_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrSummaryLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.or_summary_loading_first_line;
      View orSummaryLoadingFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingFirstLine == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_fourth_line;
      View orSummaryLoadingFourthLine = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingFourthLine == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_second_line;
      View orSummaryLoadingSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingSecondLine == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_separator;
      View orSummaryLoadingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingSeparator == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_shimmer_layout;
      // findChildViewById is generic, so this assignment casts to ShimmerFrameLayout; a view of
      // another class under this id throws ClassCastException rather than taking the missing-view
      // path.
      ShimmerFrameLayout orSummaryLoadingShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingShimmerLayout == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_third_line;
      View orSummaryLoadingThirdLine = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingThirdLine == null) {
        break missingId;
      }

      return new OrSummaryLoadingBinding((FrameLayout) rootView, orSummaryLoadingFirstLine,
          orSummaryLoadingFourthLine, orSummaryLoadingSecondLine, orSummaryLoadingSeparator,
          orSummaryLoadingShimmerLayout, orSummaryLoadingThirdLine);
    }
    // Only reachable through a break, since the block ends in a return. Worked case: if
    // or_summary_loading_second_line is absent, the first and fourth lookups succeed, id is left
    // at R.id.or_summary_loading_second_line, and getResourceName turns it into a name ending in
    // id/or_summary_loading_second_line for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A required field could not be filled, so bind throws and never returns a partly built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
