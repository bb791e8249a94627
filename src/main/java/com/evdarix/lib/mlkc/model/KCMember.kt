/*
 * Keeps a member record in Realm and converts its secret and extra data to stored strings.
 * encryptPassword and decryptPassword share the key from secretKey, so a stored value decrypts
 * only while that same key is in the preferences. getMainAuthenticatedMember returns a detached
 * copy, which stays readable after its Realm is closed.
 */
package com.evdarix.lib.mlkc.model

import android.content.Context
import android.util.Base64
import com.evdarix.lib.mlkc.utilities.Utils
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.json.JSONObject
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A member account. The password is kept encrypted (AES-GCM, with a key made once per install
 * and kept in the app's private preferences); info is kept as JSON.
 */
open class KCMember : RealmObject() {
    @PrimaryKey
    var objectId: String? = null
    var mid: String? = null
    var login: String? = null
    /**
     * Base64 of the 12-byte IV followed by the GCM ciphertext and tag, as written by
     * encryptPassword; null when no password is stored.
     */
    var rawPassword: String? = null
    var rawInfo: String? = null
    var isMainMember: Boolean = false
    var isAuthenticated: Boolean = false

    fun encryptPassword(context: Context, password: String) {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(context))
        // The cipher makes a fresh random IV on each call, and the IV is stored in front of the
        // output, so a 5-byte password gives 12 IV + 5 ciphertext + 16 tag = 33 bytes before
        // Base64.
        rawPassword = Base64.encodeToString(cipher.iv + cipher.doFinal(password.toByteArray()), Base64.NO_WRAP)
    }

    fun decryptPassword(context: Context): String? {
        // With no stored password this returns null instead of throwing.
        val data = rawPassword?.let { Base64.decode(it, Base64.NO_WRAP) } ?: return null
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // 128 is the tag length in bits, and the IV is the first IV_SIZE bytes of the stored data.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(context), GCMParameterSpec(128, data, 0, IV_SIZE))
        // Only the bytes after the IV are decrypted, and doFinal throws if the tag does not check,
        // for example once the stored key has been replaced.
        return String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE))
    }

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12

        @JvmStatic
        fun setInfo(member: KCMember, info: Map<String, Any?>?) {
            member.rawInfo = info?.let { JSONObject(it).toString() }
        }

        /**
         * A copy of the member that is main and authenticated, or null.
         */
        @JvmStatic
        fun getMainAuthenticatedMember(): KCMember? = Utils.getRealmInstance().use { realm ->
            realm.where(KCMember::class.java)
                .equalTo("isMainMember", true)
                .equalTo("isAuthenticated", true)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }
        }

        /**
         * The key is read from the preferences. On first use a random 32-byte key is made and
         * saved with commit, which writes synchronously, so the key is stored before anything is
         * encrypted with it.
         */
        private fun secretKey(context: Context): SecretKeySpec {
            val preferences = context.getSharedPreferences("kc_member", Context.MODE_PRIVATE)
            val key = preferences.getString("password_key", null)
                ?: Base64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
                    .also { preferences.edit().putString("password_key", it).commit() }
            return SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES")
        }
    }
}
