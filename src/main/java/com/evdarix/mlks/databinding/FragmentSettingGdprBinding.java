/*
 * Holds typed references to the fifteen views of fragment_setting_gdpr, from the header down to
 * the two buttons. bind looks them up by id in the order they are declared and throws on the first
 * one that is absent, naming it, so a layout missing several views reports only the earliest. The
 * inflate methods build the layout and pass its root to bind, which casts it to ScrollView. The
 * fields are public and final, so the views are fixed for the binding's life and reachable
 * directly or through getRoot.
 */
package com.evdarix.mlks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.mlks.R;

/**
 * Binding of the consent settings: a description and a switch for each group of SDKs, the
 * exempted cookies link and the buttons.
 */
public final class FragmentSettingGdprBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView gdprHeader;

  @NonNull
  public final TextView gdprAnalyticsDescription;

  @NonNull
  public final SwitchCompat gdprAnalyticsSwitch;

  /**
   * A LinearLayout found by its own id, so the whole row can be reached as one view as well as
   * through its description and switch.
   */
  @NonNull
  public final LinearLayout gdprAdsGroup;

  @NonNull
  public final TextView gdprAdsDescription;

  @NonNull
  public final SwitchCompat gdprAdsSwitch;

  @NonNull
  public final TextView gdprFunctioningDescription;

  @NonNull
  public final SwitchCompat gdprFunctioningSwitch;

  /**
   * Like gdprAdsGroup, a LinearLayout of its own, reachable apart from the crash description and
   * switch.
   */
  @NonNull
  public final LinearLayout gdprCrashGroup;

  @NonNull
  public final TextView gdprCrashDescription;

  @NonNull
  public final SwitchCompat gdprCrashSwitch;

  /**
   * The exempted cookies entry and its learn more text are plain TextViews with no switch of their
   * own here.
   */
  @NonNull
  public final TextView gdprExemptCookie;

  @NonNull
  public final TextView gdprExemptLearnMore;

  @NonNull
  public final Button acceptAllButton;

  @NonNull
  public final Button saveButton;

  /**
   * Public and unchecked: it stores whatever views it is given, so only bind guarantees they all
   * come from this layout.
   */
  public FragmentSettingGdprBinding(@NonNull ScrollView rootView, @NonNull TextView gdprHeader,
      @NonNull TextView gdprAnalyticsDescription, @NonNull SwitchCompat gdprAnalyticsSwitch,
      @NonNull LinearLayout gdprAdsGroup, @NonNull TextView gdprAdsDescription,
      @NonNull SwitchCompat gdprAdsSwitch, @NonNull TextView gdprFunctioningDescription,
      @NonNull SwitchCompat gdprFunctioningSwitch, @NonNull LinearLayout gdprCrashGroup,
      @NonNull TextView gdprCrashDescription, @NonNull SwitchCompat gdprCrashSwitch,
      @NonNull TextView gdprExemptCookie, @NonNull TextView gdprExemptLearnMore,
      @NonNull Button acceptAllButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.gdprHeader = gdprHeader;
    this.gdprAnalyticsDescription = gdprAnalyticsDescription;
    this.gdprAnalyticsSwitch = gdprAnalyticsSwitch;
    this.gdprAdsGroup = gdprAdsGroup;
    this.gdprAdsDescription = gdprAdsDescription;
    this.gdprAdsSwitch = gdprAdsSwitch;
    this.gdprFunctioningDescription = gdprFunctioningDescription;
    this.gdprFunctioningSwitch = gdprFunctioningSwitch;
    this.gdprCrashGroup = gdprCrashGroup;
    this.gdprCrashDescription = gdprCrashDescription;
    this.gdprCrashSwitch = gdprCrashSwitch;
    this.gdprExemptCookie = gdprExemptCookie;
    this.gdprExemptLearnMore = gdprExemptLearnMore;
    this.acceptAllButton = acceptAllButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingGdprBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it is the id of the first view not found.
    int id;
    // Every failed lookup breaks to the one error path below, which keeps fifteen checks from each
    // building its own exception.
    missingId: {
      // The lookup order decides which id is reported when several are missing; with both the
      // header and the save button absent, the header is named.
      id = R.id.gdprHeader;
      TextView gdprHeader = ViewBindings.findChildViewById(rootView, id);
      if (gdprHeader == null) {
        break missingId;
      }

      id = R.id.gdprAnalyticsDescription;
      TextView gdprAnalyticsDescription = ViewBindings.findChildViewById(rootView, id);
      if (gdprAnalyticsDescription == null) {
        break missingId;
      }

      id = R.id.gdprAnalyticsSwitch;
      SwitchCompat gdprAnalyticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gdprAnalyticsSwitch == null) {
        break missingId;
      }

      // Group rows are found by id like the other views, so the layout must keep these ids even if
      // the rows hold nothing else.
      id = R.id.gdprAdsGroup;
      LinearLayout gdprAdsGroup = ViewBindings.findChildViewById(rootView, id);
      if (gdprAdsGroup == null) {
        break missingId;
      }

      id = R.id.gdprAdsDescription;
      TextView gdprAdsDescription = ViewBindings.findChildViewById(rootView, id);
      if (gdprAdsDescription == null) {
        break missingId;
      }

      id = R.id.gdprAdsSwitch;
      SwitchCompat gdprAdsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gdprAdsSwitch == null) {
        break missingId;
      }

      id = R.id.gdprFunctioningDescription;
      TextView gdprFunctioningDescription = ViewBindings.findChildViewById(rootView, id);
      if (gdprFunctioningDescription == null) {
        break missingId;
      }

      id = R.id.gdprFunctioningSwitch;
      SwitchCompat gdprFunctioningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gdprFunctioningSwitch == null) {
        break missingId;
      }

      id = R.id.gdprCrashGroup;
      LinearLayout gdprCrashGroup = ViewBindings.findChildViewById(rootView, id);
      if (gdprCrashGroup == null) {
        break missingId;
      }

      id = R.id.gdprCrashDescription;
      TextView gdprCrashDescription = ViewBindings.findChildViewById(rootView, id);
      if (gdprCrashDescription == null) {
        break missingId;
      }

      id = R.id.gdprCrashSwitch;
      SwitchCompat gdprCrashSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gdprCrashSwitch == null) {
        break missingId;
      }

      id = R.id.gdprExemptCookie;
      TextView gdprExemptCookie = ViewBindings.findChildViewById(rootView, id);
      if (gdprExemptCookie == null) {
        break missingId;
      }

      id = R.id.gdprExemptLearnMore;
      TextView gdprExemptLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (gdprExemptLearnMore == null) {
        break missingId;
      }

      id = R.id.acceptAllButton;
      Button acceptAllButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptAllButton == null) {
        break missingId;
      }

      // Each binding searches only its own root, so sharing the saveButton id with another layout
      // causes no clash.
      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all fifteen were found; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new FragmentSettingGdprBinding((ScrollView) rootView, gdprHeader,
          gdprAnalyticsDescription, gdprAnalyticsSwitch, gdprAdsGroup, gdprAdsDescription,
          gdprAdsSwitch, gdprFunctioningDescription, gdprFunctioningSwitch, gdprCrashGroup,
          gdprCrashDescription, gdprCrashSwitch, gdprExemptCookie, gdprExemptLearnMore,
          acceptAllButton, saveButton);
    }
    // getResourceName gives the missing id as a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSettingGdprBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent can still supply layout params, then added by hand when asked;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_gdpr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
