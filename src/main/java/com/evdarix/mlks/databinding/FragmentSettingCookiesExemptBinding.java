/*
 * Holds typed references to the views of fragment_setting_cookies_exempt. bind looks up the
 * description, the switch and the save button by id in that order and throws on the first one
 * absent, naming it; the inflate methods build the layout and pass its root to bind, which casts
 * it to ScrollView.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.mlks.R;

/**
 * Binding of the exempted cookies setting: its description, its switch and the save button.
 */
public final class FragmentSettingCookiesExemptBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView cookiesExemptFunctioningDescription;

  @NonNull
  public final SwitchCompat cookiesExemptFunctioningSwitch;

  @NonNull
  public final Button saveButton;

  /**
   * Stores the given views without checking them; only bind ensures each was found in the layout.
   */
  public FragmentSettingCookiesExemptBinding(@NonNull ScrollView rootView,
      @NonNull TextView cookiesExemptFunctioningDescription,
      @NonNull SwitchCompat cookiesExemptFunctioningSwitch, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.cookiesExemptFunctioningDescription = cookiesExemptFunctioningDescription;
    this.cookiesExemptFunctioningSwitch = cookiesExemptFunctioningSwitch;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCookiesExemptBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so a break leaves it pointing at the missing view.
    int id;
    // Any missing view breaks out to the single error path; falling through to the return means
    // all three exist.
    missingId: {
      id = R.id.cookiesExemptFunctioningDescription;
      TextView cookiesExemptFunctioningDescription = ViewBindings.findChildViewById(rootView, id);
      if (cookiesExemptFunctioningDescription == null) {
        break missingId;
      }

      id = R.id.cookiesExemptFunctioningSwitch;
      SwitchCompat cookiesExemptFunctioningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cookiesExemptFunctioningSwitch == null) {
        break missingId;
      }

      id = R.id.saveButton;
      // Each binding searches only its own root, so another layout reusing the saveButton id does
      // not clash with this one.
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ScrollView.
      return new FragmentSettingCookiesExemptBinding((ScrollView) rootView,
          cookiesExemptFunctioningDescription, cookiesExemptFunctioningSwitch, saveButton);
    }
    // Converts the missing id to its package:type/entry name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSettingCookiesExemptBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCookiesExemptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_cookies_exempt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
