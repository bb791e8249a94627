package com.evdarix.mlks.utils

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import com.evdarix.mlks.core.KSRootActivity

object Utils {

    /**
     * True from the "large" screen size class up (tablets).
     */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Shows the account module (sign-in, or the connected member).
     */
    @JvmStatic
    fun displayAccountModule(rootActivity: KSRootActivity, animated: Boolean) {
        rootActivity.goToLogin(animated)
    }
}
