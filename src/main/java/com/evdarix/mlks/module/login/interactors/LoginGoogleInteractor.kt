/*
 * Supplies the purchases section's title and the restore-purchases link. The presenter adds the
 * section title only when this, the coupon or the external interactor gives an item.
 */
package com.evdarix.mlks.module.login.interactors

import android.content.Context
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.module.login.models.LoginItemModel
import com.evdarix.mlks.module.login.models.LoginLinkItemModel
import com.evdarix.mlks.module.login.models.LoginSectionItemModel

/**
 * The purchases section. Restoring the store purchases first takes the device id from the Google
 * account, so it is offered only when the library may ask for that account.
 */
class LoginGoogleInteractor(private val context: Context, private val rootActivity: KSRootActivity, private val configuration: KSConfiguration) {

    /**
     * The section's title; the coupon and subscription links go under it too.
     */
    fun getSection(): LoginItemModel = LoginSectionItemModel(context.getString(R.string.login_purchases_section))

    fun getItems(restorePurchase: () -> Unit): List<LoginItemModel> {
        // Without account selection allowed in kcContext's config, no restore link.
        if (!rootActivity.kcContext.config.allowGoogleAccountSelection) return emptyList()
        return listOf(LoginLinkItemModel(context.getString(R.string.login_restore_description), context.getString(R.string.login_restore_button), restorePurchase))
    }
}
