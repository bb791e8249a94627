/*
 * Shows a full-screen consent banner over a host view when consent is enabled in the app
 * configuration, and records the user's choice. The banner appears if the user has never seen it,
 * answered more than 400 days ago, or the stored list of SDKs differs from the presenter's current
 * list. The companion object keeps one banner view and one presenter, shared by every caller.
 * addGdprView must run first: it creates the presenter, migrates the stored list, inflates the
 * banner and wires the buttons. Every button handler then removes the banner through removeView,
 * which clears the shared reference.
 */
package com.evdarix.mlks.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager.KEY
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.module.gdpr.GDPRSettingFragment
import com.evdarix.mlks.module.gdpr.GdprSettingPresenter
import java.util.Date

class GDPRUtils {
    /**
     * Each constant carries the string resource that labels one consent entry.
     */
    enum class ConsentAPIS(@StringRes val stringRes: Int) {
        AUTHENTICATION_COOKIE(R.string.gdpr_authentication_cookie),
        ACPM(R.string.gdpr_acpm_cookie),
        FIREBASE_MESSAGING(R.string.gdpr_firebase_messaging_cookie),
        PUSH_EVDARIX(R.string.gdpr_push_evdarix_cookie),
        GOOGLE_ADS(R.string.gdpr_google_ads_cookie),
        OUTBRAIN(R.string.gdpr_outbrain_cookie),
        SMART(R.string.gdpr_smart_cookie),
        ACCENGAGE(R.string.gdpr_accengage_cookie),
        ADJUST(R.string.gdpr_adjust_cookie),
        AT_INTERNET(R.string.gdpr_at_internet_cookie),
        BATCH(R.string.gdpr_batch_cookie),
        FIREBASE_ANALYTICS(R.string.gdpr_firebase_analytics_cookie),
        EVDARIX_ANALYTICS(R.string.gdpr_evdarix_analytics_cookie),
        EVDARIX_CRASH(R.string.gdpr_evdarix_crash_report_cookie),
        LOCALYTICS(R.string.gdpr_localytics_cookie),
        WONDERPUSH(R.string.gdpr_wonderpush_cookie);
    }

    companion object {
        /**
         * Only one banner is tracked at a time, across all hosts, so the last one added is the one
         * removeView detaches.
         */
        private var gdprView: View? = null
        /**
         * Replaced in addGdprView each time the banner is shown, and the click handlers use
         * whichever instance is current when they run.
         */
        private var gdprSettingPresenter = GdprSettingPresenter()

        /**
         * The banner is detached before the settings fragment is pushed, so it does not stay on
         * top of it; the fragment's simple class name is used as its tag.
         */
        fun openGdprSettings(view: ViewGroup, activity: KSRootActivity, @Suppress("UNUSED_PARAMETER") button: View) {
            removeView(view)
            activity.pushFragment(GDPRSettingFragment(), GDPRSettingFragment::class.simpleName)
        }

        fun onAcceptAllClick(activity: KSRootActivity, preferencesManager: PreferencesManager, view: ViewGroup, @Suppress("UNUSED_PARAMETER") button: View) {
            // Saves with the presenter's default arguments, unlike the decline path, which passes
            // three explicit false values.
            gdprSettingPresenter.saveGDPRSetting(activity, preferencesManager)
            removeView(view)
        }

        fun onContinueWithoutAccepting(activity: KSRootActivity, preferencesManager: PreferencesManager, view: ViewGroup, @Suppress("UNUSED_PARAMETER") button: View) {
            // Same save path as accept-all but with the three extra arguments set to false, then
            // the banner is removed.
            gdprSettingPresenter.saveGDPRSetting(activity, preferencesManager, false, false, false)
            removeView(view)
        }

        fun addGdprView(activity: KSRootActivity, view: ViewGroup) {
            val application = activity.applicationContext
            // The context must be a KSApplication to reach the preferences manager, and consent
            // must be enabled; if either check fails, nothing is shown.
            if (application is KSApplication && activity.getAppConfiguration().isConsentEnabled()) {
                // A fresh presenter is filled before its allSDKS and adsAPI are read below, and
                // before migrateListOfGdprSdks, which reads the same shared field.
                gdprSettingPresenter = GdprSettingPresenter()
                gdprSettingPresenter.fillOtherApisText(activity)
                val preferencesManager = application.dependencies.preferencesManager
                // Runs before the saved list is read, so a stored old-format list that exactly
                // matches oldValueForAllSDKS is replaced and no longer differs from allSDKS.
                migrateListOfGdprSdks(preferencesManager)
                val savedAllSdkList = preferencesManager.getSync(KEY.LIST_OF_GDPR_SDKS, null)
                val gdprDisplayed = preferencesManager.getSync(KEY.DID_SHOW_COOKIES_POLICY, false)
                // Defaults to 0 when nothing was saved, making delay the whole epoch time, so the
                // age check alone shows the banner.
                val currentTimestamp = preferencesManager.getSync(KEY.LAST_TIME_CHANGED_COOKIES, 0L)!!
                val delay = Date().time - currentTimestamp
                // The limit is 400 × 24 × 60 × 60 = 34,560,000 as an Int, times 1000L =
                // 34,560,000,000 ms; a choice saved 401 days ago exceeds it and shows the banner
                // again.
                if (!gdprDisplayed || delay > 400 * 24 * 60 * 60 * 1000L || gdprSettingPresenter.allSDKS != savedAllSdkList) {
                    // Removing any earlier banner first keeps two banners from stacking in the
                    // host.
                    if (gdprView != null) {
                        removeView(view)
                    }
                    // Inflated without attaching, so it is added once, explicitly, with full-size
                    // layout params.
                    gdprView = LayoutInflater.from(view.context).inflate(R.layout.fragment_gdpr, view, false)

                    // The ads variant of the description is used only when adsAPI is not empty;
                    // the kiosk title fills the format argument.
                    gdprView?.findViewById<TextView?>(R.id.gdpr_title)?.apply {
                        text = activity.getString(
                            if (gdprSettingPresenter.adsAPI.isEmpty()) R.string.gdpr_dialog_description
                            else R.string.gdpr_dialog_description_with_ads,
                            activity.getAppConfiguration().kioskTitle(activity)
                        )
                    }
                    // Both dimensions match the parent, so the banner covers the whole host.
                    view.addView(gdprView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    gdprView?.findViewById<TextView>(R.id.configure_button)
                        ?.setOnClickListener { openGdprSettings(view, activity, it) }

                    // The listeners capture the preferencesManager and host from this call.
                    gdprView?.findViewById<TextView>(R.id.accept_all_button)
                        ?.setOnClickListener { onAcceptAllClick(activity, preferencesManager, view, it) }
                    gdprView?.findViewById<View>(R.id.continue_without_accepting)
                        ?.setOnClickListener { onContinueWithoutAccepting(activity, preferencesManager, view, it) }
                }
            }
        }

        /**
         * Rewrites only when the stored list contains "<br>" and equals oldValueForAllSDKS
         * exactly; a null or any other value is left as is, so a changed list still triggers the
         * banner.
         */
        fun migrateListOfGdprSdks(preferencesManager: PreferencesManager) {
            val savedAllSdkList = preferencesManager.getSync(KEY.LIST_OF_GDPR_SDKS, null)
            if (savedAllSdkList != null && savedAllSdkList.contains("<br>")) {
                if (savedAllSdkList == gdprSettingPresenter.oldValueForAllSDKS) {
                    preferencesManager.save(KEY.LIST_OF_GDPR_SDKS, gdprSettingPresenter.allSDKS)
                }
            }
        }

        /**
         * Leaves the host untouched when no banner is tracked, but always clears the reference.
         */
        fun removeView(view: ViewGroup) {
            gdprView?.apply {
                view.removeView(this)
            }
            gdprView = null
        }
    }
}
