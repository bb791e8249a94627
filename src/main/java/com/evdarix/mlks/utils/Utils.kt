/*
 * Stateless helpers for screen size, connectivity, opening the account screen, text truncation and
 * the date format of an issue.
 */
package com.evdarix.mlks.utils

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.text.Spanned
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.mlks.core.KSRootActivity
import java.text.DateFormat
import java.text.SimpleDateFormat

object Utils {

    /**
     * True from the "large" screen size class up (tablets).
     */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the safe call yields null, which is not true, so the result is false.
     */
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is deprecated in the platform API, hence the suppression.
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Shows the account module (sign-in, or the connected member).
     */
    @JvmStatic
    fun displayAccountModule(rootActivity: KSRootActivity, animated: Boolean) {
        // The animated flag is passed on unchanged to the root activity.
        rootActivity.goToLogin(animated)
    }

    /**
     * The text, cut to maxCharacters with an ellipsis when longer.
     */
    @JvmStatic
    fun ellipsizeTextIfNeeded(text: Spanned, maxCharacters: Int): CharSequence =
        if (text.length > maxCharacters) text.subSequence(0, maxCharacters).toString() + "…" else text

    /**
     * The issue's date as its title comes out: month and year for a monthly title, else the given
     * format.
     */
    @JvmStatic
    fun getDateFormatWithPeriodicity(issue: KCIssue, dateFormat: DateFormat): DateFormat =
        if (issue.parentVersion?.parentTitle?.periodicity == "monthly") SimpleDateFormat("MMMM yyyy") else dateFormat
}
