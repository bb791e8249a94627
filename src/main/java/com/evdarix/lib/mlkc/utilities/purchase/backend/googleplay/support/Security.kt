/*
 * Decides whether a purchase's JSON carries a valid RSA signature for the app's public key and
 * answers with a plain boolean. Every failure is logged and becomes false, so callers never see an
 * exception, only a refusal.
 */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support

import android.util.Base64
import com.evdarix.lib.mlkc.utilities.logger.Log
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that a purchase's JSON was signed by the store, with the app's public key.
 */
object Security {
    private val tag = Security::class.java.simpleName

    /**
     * True only if [signature] (base64) is a SHA1withRSA signature of [signedData] under
     * [base64PublicKey] (an X.509 RSA key in base64). Empty or malformed input is refused.
     */
    fun verifyPurchase(base64PublicKey: String?, signedData: String?, signature: String?): Boolean {
        if (base64PublicKey.isNullOrEmpty() || signedData.isNullOrEmpty() || signature.isNullOrEmpty()) {
            Log.e(tag, "Purchase verification failed: missing key, data or signature.")
            return false
        }
        return try {
            // Base64.decode throws IllegalArgumentException on malformed text, which the second
            // catch handles.
            val keySpec = X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
            Signature.getInstance("SHA1withRSA").run {
                initVerify(publicKey)
                // Kotlin's toByteArray uses UTF-8, so the signature is checked over the UTF-8
                // bytes of the JSON text.
                update(signedData.toByteArray())
                // verify returns false on a mismatch; a signature of the wrong size can instead
                // throw SignatureException, which the first catch handles as a
                // GeneralSecurityException.
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: GeneralSecurityException) {
            Log.e(tag, "Purchase verification failed: ${e.message}")
            false
        } catch (e: IllegalArgumentException) {
            Log.e(tag, "Purchase verification failed: bad base64: ${e.message}")
            false
        }
    }
}
