/*
 * Gson model of a token answer; it is open so the login response reuses its fields.
 */
package com.evdarix.networking.v5.model.dto.auth

import com.evdarix.networking.v5.model.dao.auth.TokenCredentials
import com.google.gson.annotations.SerializedName

/**
 * OAuth2 token response of the "token" path (device login and refresh).
 */
open class AuthTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("expires_in") val expiresIn: Long?
) {
    /**
     * Keeps the two tokens and drops expiresIn, which is not stored.
     */
    fun toCredentials() = TokenCredentials(accessToken, refreshToken)
}
