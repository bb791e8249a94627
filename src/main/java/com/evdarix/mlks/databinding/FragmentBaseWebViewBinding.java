/*
 * Holds typed references to the views of fragment_base_web_view so callers reach them without
 * lookups. bind finds each required child by id in a fixed order and stops at the first absent one
 * with an exception naming it; the inflate methods build the layout and pass its root to bind. The
 * root must be a FrameLayout, since bind casts it.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.mlks.R;
import com.evdarix.mlks.module.feed.article.CustomWebView;

/**
 * Binding of the web page layout: the WebView, its progress bar and the error message.
 */
public final class FragmentBaseWebViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomWebView customWebView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView oupsTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView smileyIcon;

  /**
   * Takes views already found and checks nothing; bind is the path that guarantees all are
   * present.
   */
  public FragmentBaseWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull CustomWebView customWebView, @NonNull LinearLayout errorLayout,
      @NonNull TextView oupsTextView, @NonNull ProgressBar progressBar,
      @NonNull ImageView smileyIcon) {
    this.rootView = rootView;
    this.customWebView = customWebView;
    this.errorLayout = errorLayout;
    this.oupsTextView = oupsTextView;
    this.progressBar = progressBar;
    this.smileyIcon = smileyIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseWebViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // The labelled block sends every missing view to the one error path below; reaching the return
    // means all five were found.
    missingId: {
      id = R.id.customWebView;
      CustomWebView customWebView = ViewBindings.findChildViewById(rootView, id);
      if (customWebView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.oupsTextView;
      TextView oupsTextView = ViewBindings.findChildViewById(rootView, id);
      if (oupsTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.smileyIcon;
      ImageView smileyIcon = ViewBindings.findChildViewById(rootView, id);
      if (smileyIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentBaseWebViewBinding((FrameLayout) rootView, customWebView, errorLayout,
          oupsTextView, progressBar, smileyIcon);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBaseWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build layout params from and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent can still supply layout params; when attachToParent is
    // true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
