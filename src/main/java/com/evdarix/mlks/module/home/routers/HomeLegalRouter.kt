/*
 * Opens each of four legal pages by reading its URL from the legal configuration and passing it,
 * with a title string resource, to the root activity. Every goTo method goes through openUrlInApp,
 * which only logs when the URL is null or empty, and the inApp flag is passed along unchanged.
 */
package com.evdarix.mlks.module.home.routers

import androidx.annotation.StringRes
import com.evdarix.lib.mlkc.model.legal.ILegalConfiguration
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.module.home.HomeContract

class HomeLegalRouter(val rootActivity: KSRootActivity,
                      val legalConfiguration: ILegalConfiguration) : HomeContract.LegalRouter {
    override fun goToLegalNotice(inApp: Boolean) {
        openUrlInApp(inApp, R.string.ks_legal_notice_title, legalConfiguration.legalNoticeUrl())
    }

    override fun goToPrivacyPolicy(inApp: Boolean) {
        openUrlInApp(inApp, R.string.ks_privacy_policy_title, legalConfiguration.privacyPolicyUrl())
    }

    override fun goToTermsOfSale(inApp: Boolean) {
        openUrlInApp(inApp, R.string.ks_terms_of_sale_title, legalConfiguration.termsOfSaleUrl())
    }

    override fun goToTermsOfUse(inApp: Boolean) {
        openUrlInApp(inApp, R.string.ks_terms_of_use_title, legalConfiguration.termsOfUseUrl())
    }

    /**
     * Guards the root activity call: a null or empty url produces only a debug log, so callers
     * need no checks of their own.
     */
    fun openUrlInApp(inApp: Boolean, @StringRes titleId: Int, url: String?) {
        if (url.isNullOrEmpty()) {
            Log.d(TAG, "openUrlInApp: can't open the following url: $url (could be empty)")
        } else {
            rootActivity.openUrlInApp(inApp, titleId, url)
        }
    }

    companion object {
        val TAG = HomeLegalRouter::class.java.simpleName
    }
}
