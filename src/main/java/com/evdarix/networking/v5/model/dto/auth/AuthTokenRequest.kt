package com.evdarix.networking.v5.model.dto.auth

import com.google.gson.annotations.SerializedName

/**
 * Token refresh on the "token" path; the refresh token tells it from a device login.
 */
data class AuthTokenRequest(
    @SerializedName("refresh_token") val refreshToken: String
)
