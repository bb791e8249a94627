/*
 * Stands in for the Google account choice (a sign-in service of Play services, not available
 * here): no picker is shown; the answer is the first Google account that the device's account
 * manager holds, or none.
 */
package com.evdarix.lib.mlkc.operations.standard

import android.accounts.AccountManager
import android.content.Context

object GoogleAccountChooser {

    /**
     * The chosen account's name, or null when there is none.
     */
    fun chooseAccount(context: Context): String? = AccountManager.get(context).getAccountsByType("com.google").firstOrNull()?.name
}
