/*
 * Turns the consent groups' resource arrays into comma-separated lists of display names, and
 * writes the user's choices to preferences. fillOtherApisText must run before the getters or
 * saveGDPRSetting are of use, since every list starts empty and saving stores allSDKS as it was
 * last filled. oldValueForAllSDKS joins the same names with OLD_SEPARATOR, so it can be compared
 * with a list stored in that format.
 */
package com.evdarix.mlks.module.gdpr;

import android.content.res.Resources;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager;
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager.KEY;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.utils.GDPRUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The consent choices: the SDKs of each group (values/consent.xml names them by
 * GDPRUtils.ConsentAPIS), and the saving of what the user chose.
 */
public class GdprSettingPresenter {

    private static final String SEPARATOR = ", ";
    /**
     * The separator of the SDK list as stored by earlier versions.
     */
    private static final String OLD_SEPARATOR = "<br>";

    private String analyticsAPI = "";
    private String adsAPI = "";
    private String functioningAPI = "";
    private String crashReportsAPI = "";
    private String exemptedAPI = "";
    private String allSDKS = "";
    private String oldValueForAllSDKS = "";

    /**
     * Fills each group's list of SDK names, and the list of them all that is stored with the
     * choices: a change of that list asks for consent again.
     */
    public void fillOtherApisText(@NonNull KSRootActivity activity) {
        Resources res = activity.getResources();
        List<String> all = new ArrayList<>();
        // The order of these calls fixes the order of the combined list: functioning, analytics,
        // ads, crash reports, then exempted. Reordering them changes the stored string, and so
        // counts as a change of list.
        functioningAPI = names(res, R.array.gdpr_functioning_apis, all);
        analyticsAPI = names(res, R.array.gdpr_analytics_apis, all);
        adsAPI = names(res, R.array.gdpr_ads_apis, all);
        crashReportsAPI = names(res, R.array.gdpr_crash_reports_apis, all);
        exemptedAPI = names(res, R.array.gdpr_exempted_apis, all);
        // Example: if the groups resolve to X, then Y and Z, allSDKS is "X, Y, Z" and the old form
        // is "X<br>Y<br>Z".
        allSDKS = String.join(SEPARATOR, all);
        oldValueForAllSDKS = String.join(OLD_SEPARATOR, all);
    }

    private static String names(Resources res, @ArrayRes int apis, List<String> all) {
        List<String> names = new ArrayList<>();
        for (String api : res.getStringArray(apis)) {
            // Each array entry must be the exact name of a ConsentAPIS constant; otherwise valueOf
            // throws IllegalArgumentException and the fill stops.
            names.add(res.getString(GDPRUtils.ConsentAPIS.valueOf(api).getStringRes()));
        }
        // Names go into the shared list as well as into this group's string, so a name listed in
        // two groups appears twice in allSDKS.
        all.addAll(names);
        return String.join(SEPARATOR, names);
    }

    /**
     * Accepts all.
     */
    public void saveGDPRSetting(@NonNull KSRootActivity activity, @NonNull PreferencesManager preferencesManager) {
        saveGDPRSetting(activity, preferencesManager, true, true, true);
    }

    /**
     * Each flag goes to its own key; the policy is marked as shown, the time is stored in epoch
     * milliseconds, and the current SDK list is kept for later comparison.
     */
    public void saveGDPRSetting(@NonNull KSRootActivity activity, @NonNull PreferencesManager preferencesManager,
                                boolean analytics, boolean ads, boolean crashReport) {
        preferencesManager.save(KEY.ANALYTICS_ENABLED, analytics);
        preferencesManager.save(KEY.ADS_ENABLED, ads);
        preferencesManager.save(KEY.CRASH_REPORT_ENABLED, crashReport);
        preferencesManager.save(KEY.DID_SHOW_COOKIES_POLICY, true);
        preferencesManager.save(KEY.LAST_TIME_CHANGED_COOKIES, new Date().getTime());
        preferencesManager.save(KEY.LIST_OF_GDPR_SDKS, allSDKS);
    }

    public void saveExemptedSettings(@NonNull KSRootActivity activity, @NonNull PreferencesManager preferencesManager,
                                     boolean enabled) {
        preferencesManager.save(KEY.EXEMPTED_COOKIES_ENABLED, enabled);
    }

    public String getAnalyticsAPI() {
        return analyticsAPI;
    }

    public String getAdsAPI() {
        return adsAPI;
    }

    public String getFunctioningAPI() {
        return functioningAPI;
    }

    public String getCrashReportsAPI() {
        return crashReportsAPI;
    }

    public String getExemptedAPI() {
        return exemptedAPI;
    }

    public String getAllSDKS() {
        return allSDKS;
    }

    public String getOldValueForAllSDKS() {
        return oldValueForAllSDKS;
    }
}
