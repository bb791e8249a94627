/*
 * Gson-mapped credential pair, sent as basic_auth and business; either value may be null.
 */
package com.evdarix.networking.v4.model.dto.auth

import com.google.gson.annotations.SerializedName

data class AuthV4Params(
    @SerializedName("basic_auth") val basicAuth: String?,
    @SerializedName("business") val business: String?
)
