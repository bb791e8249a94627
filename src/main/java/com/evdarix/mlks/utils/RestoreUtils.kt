/*
 * Counts the account's restorable store purchases and reports the count in a toast.
 */
package com.evdarix.mlks.utils

import android.app.Activity
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.MyBillingImpl
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Security
import com.evdarix.mlks.R

object RestoreUtils {

    /**
     * Looks up the store's subscriptions and in-app purchases of the account and tells how many
     * are restored: those bought (not pending) whose signature verifies. A store that can't be
     * reached has none.
     */
    @JvmStatic
    fun restore(activity: Activity, purchaseManager: MyBillingImpl) {
        // The in-app query starts only inside the subscription callback, so both lists are in hand
        // when counting; each callback's first argument is ignored.
        purchaseManager.getPurchases(BillingClient.ProductType.SUBS) { _, subscriptions ->
            purchaseManager.getPurchases(BillingClient.ProductType.INAPP) { _, inApps ->
                val restored = (subscriptions + inApps).count {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED
                            && Security.verifyPurchase(purchaseManager.mSignatureBase64, it.originalJson, it.signature)
                }
                // The billing callback need not run on the main thread, and a Toast has to be
                // shown from it.
                activity.runOnUiThread {
                    // Zero gets its own string; otherwise the plural form is chosen by the count,
                    // e.g. 3 restored picks the plural form with 3 filled in.
                    val message = if (restored == 0) activity.getString(R.string.restore_nothing)
                    else activity.resources.getQuantityString(R.plurals.restore_done, restored, restored)
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
