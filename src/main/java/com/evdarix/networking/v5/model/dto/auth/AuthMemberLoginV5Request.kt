package com.evdarix.networking.v5.model.dto.auth

import com.google.gson.annotations.SerializedName

/**
 * Login and password check (legacy/login); on success the server keeps the login under token,
 * which then serves as the authorization code.
 */
data class AuthMemberLoginV5Request(
    @SerializedName("login") val login: String,
    @SerializedName("password") val password: String,
    @SerializedName("token") val token: String
)
