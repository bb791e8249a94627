/*
 * Wraps the rubric item layout, whose root is itself the only bound view, so one TextView serves
 * as both rootView and rubricTextView. inflate builds the view, optionally adds it to parent, and
 * hands it to bind.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belrovel.onereader.R;

public final class OrRubricItemViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView rubricTextView;

  public OrRubricItemViewBinding(@NonNull TextView rootView, @NonNull TextView rubricTextView) {
    this.rootView = rootView;
    this.rubricTextView = rubricTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrRubricItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrRubricItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the new TextView rather than parent; parent only supplies layout
    // params, and it must be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.or_rubric_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrRubricItemViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens here; a root that is not a TextView fails with ClassCastException.
    TextView rubricTextView = (TextView) rootView;

    return new OrRubricItemViewBinding((TextView) rootView, rubricTextView);
  }
}
