package com.evdarix.networking.v5.model.dto.user

import com.google.gson.annotations.SerializedName

/**
 * Asks for the SSO logout page that ends on the app's redirect URI.
 */
data class UserSsoLogoutRequest(
    @SerializedName("redirect_uri") val redirectUri: String
)
