package com.evdarix.networking.v5.model.dto.auth

import com.google.gson.annotations.SerializedName

/**
 * Exchanges the authorization code of a member login (SSO redirect or legacy login) for tokens.
 */
data class AuthMemberRequest(
    @SerializedName("code") val code: String
)
