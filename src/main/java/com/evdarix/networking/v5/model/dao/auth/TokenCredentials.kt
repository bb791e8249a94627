package com.evdarix.networking.v5.model.dao.auth

import com.google.gson.annotations.SerializedName

/**
 * A stored token pair (CredentialsStore keeps it as Gson JSON).
 */
data class TokenCredentials(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String?
)
