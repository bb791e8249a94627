/*
 * Wraps the Play Billing client for purchasing, verifying and managing in-app products and
 * subscriptions. startSetup builds the client with this object as its purchases-updated listener,
 * so it must run before any other method touches the lateinit billingClient. launchPurchaseFlow
 * looks up product details, stores the caller's listener in purchaseListener and starts the flow.
 * The outcome returns through onPurchasesUpdated, which sends each purchase to handlePurchase for
 * signature checking before the stored listener hears of it. The remaining methods query product
 * details and owned purchases and consume or acknowledge purchases, reporting through callbacks.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Security
import com.evdarix.lib.mlkc.utilities.purchase.callbacks.OnPurchaseUpdatedListener
import org.json.JSONException

/**
 * mSignatureBase64 is handed to signature verification for every purchase; being a var, changing
 * it affects later verifications only.
 */
class MyBillingImpl(val context: Context, var mSignatureBase64: String) :
        PurchasesUpdatedListener {

    /**
     * Assigned only in startSetup, so calling any billing method first throws
     * UninitializedPropertyAccessException; each startSetup call replaces the client.
     */
    private lateinit var billingClient: BillingClient

    // Listener notified of purchase updates for the last launched purchase flow
    private var purchaseListener: OnPurchaseUpdatedListener? = null

    /**
     * True only when setup returned OK and the SUBSCRIPTIONS feature check also returned OK; stays
     * false after a failed setup.
     */
    private var subscriptionsSupported: Boolean = false
    private val logTag = MyBillingImpl::class.java.name

    //region Setup

    fun startSetup(stateListener: BillingClientStateListener?) {
        // Establish connection to billing client
        billingClient =
            BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build()

        // Only a successful setup reaches stateListener; a failed setup or a disconnect is logged
        // here and not forwarded, so callers waiting on the listener get no callback in those
        // cases.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                logDebug("Billing service connected.")
                // Subscription support is checked only after an OK setup, since isFeatureSupported
                // needs a ready client.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    logDebug("In-app billing was successfully set up " + context.packageName)
                    subscriptionsSupported =
                        billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                                .responseCode == BillingClient.BillingResponseCode.OK
                    logDebug(
                        "In-app billing was successfully set up " +
                                subscriptionsSupported
                    )
                    stateListener?.onBillingSetupFinished(billingResult)
                } else {
                    logError(
                        "Failed to set up In-app billing error code : ${billingResult.responseCode} " +
                                "&& debug message : ${billingResult.debugMessage}"
                    )
                }
            }

            override fun onBillingServiceDisconnected() {
                logDebug("Billing service Disconnected.")
            }
        })
    }
    //endregion

    //region Purchase handling

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?
    ) {
        // An OK result with a null list does not match here or USER_CANCELED, so it falls into the
        // last branch and is logged as a failure with an OK code and a null purchase.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            for (purchase in purchaseList) {
                // Each purchase is checked and forwarded on its own, so one update holding two
                // purchases calls the listener twice.
                handlePurchase(billingResult, purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            logDebug("Purchase canceled - Response: ${billingResult.debugMessage}")
            // Cancelled and failed flows both reach the listener with a null purchase, so it must
            // tell them apart by the result's response code.
            purchaseListener?.onPurchaseUpdated(billingResult, null)
        } else {
            // Handle any other error codes.
            logError("Purchase failed. Result code: ${billingResult.responseCode}. Response: ${billingResult.debugMessage}")
            purchaseListener?.onPurchaseUpdated(billingResult, null)
        }
    }

    /**
     * Forwards the purchase only after its original JSON and signature verify against
     * mSignatureBase64; otherwise the listener receives a null purchase with an error result.
     */
    fun handlePurchase(billingResult: BillingResult, purchase: Purchase) {
        val signedData = purchase.signature
        val purchaseData = purchase.originalJson
        val sku = purchase.purchaseTime

        logDebug("Successful resultcode from purchase activity.")
        logDebug("Purchase data: $purchaseData")
        logDebug("Data signature: $signedData")
        logDebug("Expected item : $sku")

        try {
            // The first product id is used only in the failure log message.
            val product = purchase.products.first()

            // A false result is turned into a synthetic ERROR result, so the listener never sees
            // an unverified purchase object.
            val signed = Security.verifyPurchase(mSignatureBase64, purchaseData, signedData)
            if (!signed) {
                logError("Purchase signature verification FAILED for sku $product")
                purchaseListener?.onPurchaseUpdated(
                    BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                        .setDebugMessage("Purchase signature verification failed").build(), null
                )
                return
            }
            logDebug("Purchase signature successfully verified.")
        } catch (e: JSONException) {
            logError("Failed to parse purchase data.")
            e.printStackTrace()
            purchaseListener?.onPurchaseUpdated(billingResult, null)
            return
        }
        // Reached only when verification returned true.
        purchaseListener?.onPurchaseUpdated(billingResult, purchase)
    }
    //endregion

    //region Billing methods
    fun getSkuDetails(skuList: ArrayList<String>, productType: String? = null, onDetailsRetrieved: (BillingResult, List<ProductDetails>) -> Unit) {
        // A null productType queries INAPP and SUBS separately and merges the two lists before
        // calling back once.
        if (productType == null) {
            var productDetailsInApp: MutableList<ProductDetails>? = null
            var productDetailsSub: MutableList<ProductDetails>? = null

            // Query both product types and merge the results once both have arrived
            billingClient.queryProductDetailsAsync(
                buildProductQueryParams(skuList, BillingClient.ProductType.INAPP)
            ) { billingResult, productDetailsList ->
                productDetailsInApp = productDetailsList
                // Whichever callback finishes second sees the other list as non-null, appends it
                // to its own and calls back with its own result code. For example, INAPP returns 2
                // items, then SUBS returns 1 and adds those 2, giving 3 items with the SUBS
                // result.
                val productDetails = productDetailsSub
                if (productDetails != null) {
                    productDetailsList.addAll(productDetails)
                    onDetailsRetrieved(billingResult, productDetailsList)
                }}

            billingClient.queryProductDetailsAsync(
                buildProductQueryParams(skuList, BillingClient.ProductType.SUBS)
            ) { billingResult, productDetailsList ->
                productDetailsSub = productDetailsList
                val detailsInApp = productDetailsInApp
                if (detailsInApp != null) {
                    productDetailsList.addAll(detailsInApp)
                    onDetailsRetrieved(billingResult, productDetailsList)
                }}
        } else {
            // With an explicit type, the single query's result and list are passed straight
            // through.
            billingClient.queryProductDetailsAsync(
                buildProductQueryParams(skuList, productType)
            ) { billingResult, productDetailsList ->
                onDetailsRetrieved(billingResult, productDetailsList)
            }
        }
    }

    /**
     * Builds one Product entry per id, all sharing the given type.
     */
    fun buildProductQueryParams(skuList: List<String>, productType: String) =
        QueryProductDetailsParams.newBuilder().setProductList(
            skuList.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            }
        ).build()

    /**
     * Initiate the billing flow for an in-app purchase or subscription.
     */
    fun launchPurchaseFlow(
        activity: Activity,
        payload: String,
        sku: String,
        listener: OnPurchaseUpdatedListener
    ) {
        // The product type comes from the payload, not the sku: any payload containing "issue" in
        // any letter case, such as "Issue-42", is INAPP, and one such as "monthly" is SUBS.
        val productType =
            if (payload.contains("issue", ignoreCase = true)) BillingClient.ProductType.INAPP
            else BillingClient.ProductType.SUBS

        val productList =
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(productType)
                    .build())

        val params =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                // The listener passed here is used directly for lookup failures, because
                // purchaseListener is only set once a flow launches.
                listener.onPurchaseUpdated(billingResult, null)
            } else if (productDetailsList.isEmpty()) {
                // An empty details list is reported as SERVICE_DISCONNECTED with its own debug
                // message.
                listener.onPurchaseUpdated(
                    BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                        .setDebugMessage("SKU details is null").build(), null
                )
            } else {
                val productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                        // Only the first returned details entry is used. The offer token comes
                        // from its first subscription offer; in-app products have no subscription
                        // offers, so no token is set.
                        setProductDetails(productDetailsList.first())
                        productDetailsList.first().subscriptionOfferDetails?.first()?.offerToken?.let {
                            setOfferToken(it)
                        }
                    }.build()

                val flowParams = BillingFlowParams
                    .newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams))
                    .build()

                logDebug("Launching purchase $sku")
                // Set just before launching so onPurchasesUpdated reports to this caller; a later
                // launch replaces it, and any updates after that go to the newer listener.
                purchaseListener = listener
                billingClient.launchBillingFlow(activity, flowParams)
            }
        }
    }

    /**
     * Passes the type and listener straight to the client; the result arrives on the client's
     * callback.
     */
    fun getPurchases(itemType: String, purchasesResponseListener: PurchasesResponseListener) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(itemType).build(),
            purchasesResponseListener
        )
    }

    /**
     * Finds an owned purchase whose product list contains sku, or passes null.
     */
    fun getPurchaseFromSku(productType: String?, sku: String, onPurchaseRetrieved: (Purchase?) -> Unit) {
        if (productType != null) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build()
            ) { _, purchases ->
                val purchase = purchases.find { purchase -> purchase.products.contains(sku) }
                onPurchaseRetrieved(purchase)
            }
        } else {
            // With no type, INAPP is searched first and SUBS only if that found nothing, so a
            // match in both returns the in-app purchase.
            getPurchaseFromSku(BillingClient.ProductType.INAPP, sku) { purchaseInApp ->
                purchaseInApp?.let { onPurchaseRetrieved(purchaseInApp) } ?: run {
                    getPurchaseFromSku(BillingClient.ProductType.SUBS, sku, onPurchaseRetrieved)
                }
            }
        }
    }

    fun consumeAsync(purchase: Purchase, onConsumeFinished: (BillingResult, String) -> Unit) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        // The callback receives the consume result and the purchase token.
        billingClient.consumeAsync(consumeParams, onConsumeFinished)
    }

    fun acknowledgeAsync(purchase: Purchase, onAcknowledgeFinished: (BillingResult) -> Unit) {
        // An already acknowledged purchase skips the call, and onAcknowledgeFinished is then never
        // invoked.
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                onAcknowledgeFinished(billingResult)
            }
        }
    }
    //endregion

    //region Lifecycle

    fun endConnection() {
        // After this, startSetup must run again to build and connect a new client before further
        // billing calls.
        billingClient.endConnection()
    }
    //endregion

    //region Utils
    private fun logDebug(msg: String) {
        Log.d(logTag, msg)
    }

    private fun logError(msg: String) {
        // Every error line carries this prefix before the message.
        Log.e(logTag, "In-app billing error: $msg")
    }
    //endregion
}
