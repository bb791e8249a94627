/*
 * Gson-serialized rights request with the same auth, sale, device and member fields as the
 * compiled request, but a raw flag instead of format options.
 */
package com.evdarix.networking.v4.model.dto.rights

import com.google.gson.annotations.SerializedName
import com.evdarix.networking.v4.model.dto.auth.AuthV4Params
import com.evdarix.networking.v4.model.dto.member.MemberV4Params
import java.util.ArrayList

/**
 * raw defaults to true, while memberParams has no default and must be passed, even as null.
 */
data class RightsV4Params(
    @SerializedName("auth")
    var auth: AuthV4Params,

    @SerializedName("point_of_sale")
    var pointOfSale: String?,

    @SerializedName("device_id")
    val deviceId: String?,

    @SerializedName("raw")
    var raw: Boolean = true,

    @SerializedName("members")
    var memberParams: ArrayList<MemberV4Params>?
)
