/*
 * Holds a typed reference to the single fallback view of login_sso_activity. bind finds it by id
 * and throws, naming it, if absent; the inflate methods build the layout and pass its root to
 * bind, which casts it to FrameLayout.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.components.view.FallbackView;
import com.evdarix.mlks.R;

/**
 * Binding of the SSO screens' layout: the fallback view that shows loading or the error.
 */
public final class LoginSsoActivityBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FallbackView ssoLoginFallbackView;

  private LoginSsoActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FallbackView ssoLoginFallbackView) {
    this.rootView = rootView;
    this.ssoLoginFallbackView = ssoLoginFallbackView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSsoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSsoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.login_sso_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSsoActivityBinding bind(@NonNull View rootView) {
    // A single lookup, so the error is thrown in place rather than through a labelled block.
    int id = R.id.ssoLoginFallbackView;
    FallbackView ssoLoginFallbackView = ViewBindings.findChildViewById(rootView, id);
    if (ssoLoginFallbackView == null) {
      // getResourceName turns the id into its package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new LoginSsoActivityBinding((FrameLayout) rootView, ssoLoginFallbackView);
  }
}
