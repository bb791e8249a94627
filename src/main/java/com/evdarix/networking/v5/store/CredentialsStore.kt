/*
 * Stores member and device token credentials as JSON strings in SharedPreferences, with one fixed
 * key for each kind. The public overrides only choose a key and pass it to three shared helpers
 * for save, read and delete. Saves and deletes run when the returned Completable is subscribed.
 * Reads happen as soon as the getter is called.
 */
package com.evdarix.networking.v5.store

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.google.gson.Gson
import com.evdarix.networking.v5.model.dao.auth.TokenCredentials
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.UUID

class CredentialsStore(val gson: Gson, val sharedPreferences: SharedPreferences) : ICredentialsStore {

    /**
     * Each call returns a new random UUID, so repeated calls never give a stable identifier.
     */
    override fun getTemporaryUUID(): String = UUID.randomUUID().toString()

    val KEY_USER_TOKEN_CREDENTIALS = "user:credentials"

    val KEY_DEVICE_TOKEN_CREDENTIALS = "device:credentials"

    override fun getTokenCredentialsForMember(): Maybe<TokenCredentials> = getTokenCredentials(KEY_USER_TOKEN_CREDENTIALS)

    override fun saveTokenCredentialsForMember(tokenCredentials: TokenCredentials): Completable =
        saveTokenCredentials(KEY_USER_TOKEN_CREDENTIALS, tokenCredentials)

    override fun getTokenCredentialsForDevice(): Maybe<TokenCredentials> = getTokenCredentials(KEY_DEVICE_TOKEN_CREDENTIALS)

    override fun saveTokenCredentialsForDevice(tokenCredentials: TokenCredentials): Completable =
        saveTokenCredentials(KEY_DEVICE_TOKEN_CREDENTIALS, tokenCredentials)

    override fun deleteCredentialsForDevice(): Completable = deleteCredentials(KEY_DEVICE_TOKEN_CREDENTIALS)

    override fun deleteCredentialsForMember(): Completable = deleteCredentials(KEY_USER_TOKEN_CREDENTIALS)

    /**
     * The write runs on the subscribing thread, and commit finishes it synchronously before
     * completion is signalled.
     */
    @SuppressLint("ApplySharedPref")
    fun saveTokenCredentials(key: String, tokenCredentials: TokenCredentials): Completable =
        Completable.create { emitter ->
            sharedPreferences.edit()
                .putString(key, gson.toJson(tokenCredentials))
                .commit()
            emitter.onComplete()
        }

    // Empty or missing entries yield an empty Maybe
    fun getTokenCredentials(key: String): Maybe<TokenCredentials> = sharedPreferences.getString(key, "")
        ?.takeIf { it.isNotEmpty() }
        ?.let { Maybe.just(gson.fromJson(it, TokenCredentials::class.java)) } ?: Maybe.empty()

    /**
     * The removal uses the same synchronous commit pattern as saving, and deleting a key that is
     * absent still completes.
     */
    @SuppressLint("ApplySharedPref")
    fun deleteCredentials(key: String): Completable =
        Completable.create { emitter ->
            sharedPreferences.edit()
                .remove(key)
                .commit()
            emitter.onComplete()
        }

}
