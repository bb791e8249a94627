/*
 * Gson maps this reply to an optional member id and an untyped info map.
 */
package com.evdarix.networking.v4.model.dto.member

import com.google.gson.annotations.SerializedName

data class AuthenticateMemberResponseV4(
    @SerializedName("mid")
    val mid: String?,

    @SerializedName("info")
    val info: Map<String, Any>?
)
