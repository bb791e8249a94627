/*
 * Builds the subscription link item if an external URL is configured, and no item otherwise.
 */
package com.evdarix.mlks.module.login.interactors

import android.content.Context
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.module.login.models.LoginItemModel
import com.evdarix.mlks.module.login.models.LoginLinkItemModel

/**
 * The link to the publisher's own subscription page, when the app has one.
 */
class LoginExternalInteractor(private val context: Context, private val configuration: KSConfiguration) {

    fun getItems(goToUrl: (String) -> Unit): List<LoginItemModel> {
        // No URL gives no item; the presenter then may drop the whole purchases section.
        val url = configuration.loginExternalUrl() ?: return emptyList()
        return listOf(LoginLinkItemModel(context.getString(R.string.login_external_description), context.getString(R.string.login_external_button)) { goToUrl(url) })
    }
}
