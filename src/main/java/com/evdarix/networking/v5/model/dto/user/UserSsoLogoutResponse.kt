/*
 * Gson model of the URL that ends the SSO session.
 */
package com.evdarix.networking.v5.model.dto.user

import com.google.gson.annotations.SerializedName

data class UserSsoLogoutResponse(
    @SerializedName("logout_url") val logoutUrl: String
)
