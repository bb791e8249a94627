/*
 * Member authentication request body that nests AuthV4Params under auth and MemberSyncV4Params
 * under sync, with a required database value and a nullable point_of_sale. auth and pointOfSale
 * are var, so both can be replaced after construction.
 */
package com.evdarix.networking.v4.model.dto.auth

import com.google.gson.annotations.SerializedName
import com.evdarix.networking.v4.model.dto.member.MemberSyncV4Params

data class AuthenticateMemberV4Params(
    @SerializedName("auth") var auth: AuthV4Params,
    @SerializedName("point_of_sale") var pointOfSale: String?,
    @SerializedName("database") val databaseMid: String,
    @SerializedName("sync") val memberSyncParams: MemberSyncV4Params
)
