/*
 * Callback through which a purchase flow hands back its outcome. The billing result always
 * arrives, but the purchase may not, so implementations must handle null.
 */
package com.evdarix.lib.mlkc.utilities.purchase.callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Told the result of a purchase flow: the purchase once its signature verifies, else null.
 */
public interface OnPurchaseUpdatedListener {

    void onPurchaseUpdated(@NotNull BillingResult billingResult, @Nullable Purchase purchase);
}
