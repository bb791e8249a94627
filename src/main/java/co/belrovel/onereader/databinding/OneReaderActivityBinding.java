/*
 * Wraps the one_reader_activity layout, whose root FrameLayout is itself the container. bind
 * therefore looks up no children and stores the same view as both rootView and oneReaderContainer.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belrovel.onereader.R;

public final class OneReaderActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout oneReaderContainer;

  public OneReaderActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout oneReaderContainer) {
    this.rootView = rootView;
    this.oneReaderContainer = oneReaderContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneReaderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneReaderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overloads, parent only supplies layout parameters unless
    // attachToParent asks for the root to be added, which needs a non-null parent.
    View root = inflater.inflate(R.layout.one_reader_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneReaderActivityBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this check is what stops a null root from
    // being stored in both non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout oneReaderContainer = (FrameLayout) rootView;

    return new OneReaderActivityBinding((FrameLayout) rootView, oneReaderContainer);
  }
}
