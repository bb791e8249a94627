/*
 * Builds a support mail intent from the root activity's configuration and opens it through a
 * chooser.
 */
package com.evdarix.mlks.utils

import android.content.Intent
import android.net.Uri
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSRootActivity

object KSActionsUtils {

    /**
     * Opens a mail to the app's support address in the mail app the user picks; the subject is
     * the given one, else the app's name.
     */
    @JvmStatic
    fun sendSupportEmail(activity: KSRootActivity, pAnimated: Boolean, subject: String?) {
        // ACTION_SENDTO with a mailto URI keeps the chooser to apps that handle mail.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", activity.appConfiguration.supportEmail(), null))
            .putExtra(Intent.EXTRA_SUBJECT, subject ?: activity.getString(R.string.app_name))
        activity.startActivity(Intent.createChooser(mail, null))
    }
}
