/*
 * Binds a layout whose root view is itself an OrWebView and exposes that view through two fields.
 * The inflate overloads inflate R.layout.or_articles_page_webview_holder and hand the root to
 * bind, which casts it rather than looking up children.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belrovel.onereader.R;
import co.belrovel.onereader.feature.base.view.OrWebView;

public final class OrArticlesPageWebviewHolderBinding implements ViewBinding {
  @NonNull
  public final OrWebView rootView;

  /**
   * The same object as rootView, because the OrWebView is the layout root.
   */
  @NonNull
  public final OrWebView articlesPagerWebView;

  public OrArticlesPageWebviewHolderBinding(@NonNull OrWebView rootView,
      @NonNull OrWebView articlesPagerWebView) {
    this.rootView = rootView;
    this.articlesPagerWebView = articlesPagerWebView;
  }

  @Override
  @NonNull
  public OrWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticlesPageWebviewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrArticlesPageWebviewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false with a parent still gives the root parent-based layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.or_articles_page_webview_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrArticlesPageWebviewHolderBinding bind(@NonNull View rootView) {
    // The annotation does not enforce anything at run time, so null is rejected here before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not an OrWebView.
    OrWebView articlesPagerWebView = (OrWebView) rootView;

    return new OrArticlesPageWebviewHolderBinding((OrWebView) rootView, articlesPagerWebView
    );
  }
}
