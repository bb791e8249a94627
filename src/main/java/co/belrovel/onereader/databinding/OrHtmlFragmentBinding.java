/*
 * Binds a ConstraintLayout root holding a WebView, a progress bar and a toolbar, which is wrapped
 * as an OrToolbarBinding. inflate creates the root unattached, optionally adds it to parent, and
 * then calls bind. bind resolves the three children by ID in order and fails on the first one
 * missing.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.R;

public final class OrHtmlFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the nested toolbar binding built from the toolbar view during bind.
   */
  @NonNull
  public final OrToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  public OrHtmlFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull OrToolbarBinding toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrHtmlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrHtmlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.or_html_fragment, parent, false);
    // A true value requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrHtmlFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built before web_view is looked up, so OrToolbarBinding.bind
      // runs even when the web view turns out to be missing.
      OrToolbarBinding binding_toolbar = OrToolbarBinding.bind(toolbar);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast makes a ConstraintLayout root a requirement for bind.
      return new OrHtmlFragmentBinding((ConstraintLayout) rootView, progressBar, binding_toolbar,
          webView);
    }
    // Gives the full resource name of the missing ID, for example ending in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
