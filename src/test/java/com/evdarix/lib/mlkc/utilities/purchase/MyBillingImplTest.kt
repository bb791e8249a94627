/*
 * Checks that MyBillingImpl passes a purchase to the listener only when its signature verifies
 * against the configured public key. The test generates an RSA key pair, signs a fixed purchase
 * JSON with SHA1withRSA, and sets the Base64-encoded public key as mSignatureBase64. Purchases are
 * then fed through onPurchasesUpdated as if the store had sent them. Results are collected as
 * (BillingResult, Purchase?) pairs, and a refused purchase shows up as ERROR with a null purchase.
 */
package com.evdarix.lib.mlkc.utilities.purchase

import android.app.Activity
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.MyBillingImpl
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.Security
import com.evdarix.lib.mlkc.utilities.purchase.callbacks.OnPurchaseUpdatedListener
import com.evdarix.mlks.core.KSApplication
import java.security.KeyPairGenerator
import java.security.Signature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyBillingImplTest {
    /**
     * A fresh 2048-bit pair is generated for each test instance, so the test carries no fixed key.
     */
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    /**
     * NO_WRAP keeps the encoded key on one line, with no line breaks inside.
     */
    private val testKey = Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
    private val json = """{"orderId":"GPA.1","packageName":"app","productId":"sub-1","purchaseState":0,"purchaseToken":"t"}"""
    /**
     * The signature covers exactly the JSON bytes, so any edit to the JSON makes verification
     * fail. The tamper test relies on this.
     */
    private val signature = Signature.getInstance("SHA1withRSA").run {
        initSign(keyPair.private)
        update(json.toByteArray())
        Base64.encodeToString(sign(), Base64.NO_WRAP)
    }
    private val results = mutableListOf<Pair<BillingResult, Purchase?>>()
    private val listener = OnPurchaseUpdatedListener { result, purchase -> results.add(result to purchase) }
    /**
     * billing is the application's own purchaseManager, so the test exercises the instance the app
     * configures.
     */
    private val billing = ApplicationProvider.getApplicationContext<KSApplication>().kcContext.purchaseManager

    /** The store hands purchases to the listener of the launched flow: the test sets it and feeds the update. */
    private fun feed(purchase: Purchase) {
        // The field is private, so reflection sets it before each update is fed.
        MyBillingImpl::class.java.getDeclaredField("purchaseListener").apply { isAccessible = true }.set(billing, listener)
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(purchase))
    }

    @Test
    fun purchaseSignedWithTheKeyReachesTheListener() {
        billing.mSignatureBase64 = testKey
        feed(Purchase(json, signature))

        assertEquals(BillingResponseCode.OK, results.single().first.responseCode)
        // The delivered purchase exposes the productId from the signed JSON as its only product.
        assertEquals(listOf("sub-1"), results.single().second?.products)
    }

    @Test
    fun tamperedOrUnconfiguredPurchaseIsRefused() {
        feed(Purchase(json, signature))  // the app's configured key is empty here
        billing.mSignatureBase64 = testKey
        // Replacing sub-1 with sub-2 changes the signed bytes but keeps the old signature, so
        // verification must fail.
        feed(Purchase(json.replace("sub-1", "sub-2"), signature))

        assertEquals(listOf(BillingResponseCode.ERROR, BillingResponseCode.ERROR), results.map { it.first.responseCode })
        assertEquals(listOf(null, null), results.map { it.second })
        // A signature that is not Base64 and a key other than the signer's both make
        // verifyPurchase return false rather than throw.
        assertFalse(Security.verifyPurchase(testKey, json, "not base64!"))
        assertFalse(Security.verifyPurchase("AAAA", json, signature))
    }

    @Test
    fun launchingWithoutAStoreGrantsNothing() {
        // A plain Robolectric Activity with no store behind it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        billing.launchPurchaseFlow(activity, "subscription", "sub-1", listener)
        // The loop polls up to 50 times with 20 ms sleeps, idling the main looper so a posted
        // billing callback can run. It stops as soon as one result arrives.
        repeat(50) { if (results.isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        // Launching without a store ends with a non-OK code and no purchase.
        assertNotEquals(BillingResponseCode.OK, results.single().first.responseCode)
        assertNull(results.single().second)
    }
}
