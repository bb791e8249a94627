package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdarix.mlks.R;
import com.evdarix.mlks.module.kiosk.title.views.DownloadButtonView;

/**
 * Binding of view_button_main_action, whose only view is its root, the main action; the
 * layouts that include it bind it through bind.
 */
public final class ViewButtonMainActionBinding implements ViewBinding {
  @NonNull
  private final DownloadButtonView rootView;

  private ViewButtonMainActionBinding(@NonNull DownloadButtonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DownloadButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonMainActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_button_main_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonMainActionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewButtonMainActionBinding((DownloadButtonView) rootView);
  }
}
