/*
 * Builds the coupon link item if a coupon URL is configured, and no item otherwise.
 */
package com.evdarix.mlks.module.login.interactors

import android.content.Context
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.module.login.models.LoginItemModel
import com.evdarix.mlks.module.login.models.LoginLinkItemModel

/**
 * The link to the coupon page, when the app has one.
 */
class LoginCouponInteractor(private val context: Context, private val configuration: KSConfiguration) {

    fun getItems(goToUrl: (String) -> Unit): List<LoginItemModel> {
        // An empty list here lets the presenter leave out the purchases section when nothing else
        // fills it.
        val url = configuration.loginCouponUrl() ?: return emptyList()
        // The URL is read once here and passed to goToUrl on each tap.
        return listOf(LoginLinkItemModel(context.getString(R.string.login_coupon_description), context.getString(R.string.login_coupon_button)) { goToUrl(url) })
    }
}
