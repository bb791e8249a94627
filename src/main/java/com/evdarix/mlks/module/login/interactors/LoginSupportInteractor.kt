/*
 * Adds a help section with a mail link if a support address is configured.
 */
package com.evdarix.mlks.module.login.interactors

import android.content.Context
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.mlks.module.login.models.LoginItemModel
import com.evdarix.mlks.module.login.models.LoginLinkItemModel
import com.evdarix.mlks.module.login.models.LoginSectionItemModel

/**
 * The help section: a mail to the support address, when the app has one.
 */
class LoginSupportInteractor(private val context: Context, private val configuration: KSConfiguration) {

    fun getItems(goToMailClient: () -> Unit): List<LoginItemModel> {
        // Only the address's presence matters here; goToMailClient opens the mail.
        configuration.supportEmail() ?: return emptyList()
        return listOf(
            LoginSectionItemModel(context.getString(R.string.login_support_section)),
            LoginLinkItemModel(context.getString(R.string.login_support_description), context.getString(R.string.login_support_button), goToMailClient))
    }
}
