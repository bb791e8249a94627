/*
 * Binds screen_article_fragment, whose root is itself the CustomWebView, so the binding holds that
 * one view under two names. bind does no lookup: it checks the root for null and casts it, and the
 * inflate methods build the layout and pass its root to bind.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdarix.mlks.R;
import com.evdarix.mlks.module.feed.article.CustomWebView;

/**
 * Binding of the news article layout: its WebView.
 */
public final class ScreenArticleFragmentBinding implements ViewBinding {
  @NonNull
  private final CustomWebView rootView;

  @NonNull
  public final CustomWebView screenArticleFragmentWebview;

  private ScreenArticleFragmentBinding(@NonNull CustomWebView rootView,
      @NonNull CustomWebView screenArticleFragmentWebview) {
    this.rootView = rootView;
    this.screenArticleFragmentWebview = screenArticleFragmentWebview;
  }

  @Override
  @NonNull
  public CustomWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenArticleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenArticleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.screen_article_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenArticleFragmentBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so this check gives a named exception
    // instead of a failure in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root; a root that is not a CustomWebView throws ClassCastException
    // here.
    CustomWebView screenArticleFragmentWebview = (CustomWebView) rootView;

    return new ScreenArticleFragmentBinding((CustomWebView) rootView, screenArticleFragmentWebview);
  }
}
