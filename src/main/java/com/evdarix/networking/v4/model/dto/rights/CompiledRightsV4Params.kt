/*
 * Gson-serialized request for compiled rights, combining required auth with optional sale, device
 * and member data plus format flags.
 */
package com.evdarix.networking.v4.model.dto.rights

import com.google.gson.annotations.SerializedName
import com.evdarix.networking.v4.model.dto.auth.AuthV4Params
import com.evdarix.networking.v4.model.dto.member.MemberV4Params
import java.util.ArrayList

/**
 * Accepted formats default to the single value x-ml-pdf, and release format and add-ins both
 * default to true, so callers override them only by name.
 */
data class CompiledRightsV4Params(
    @SerializedName("auth")
    var auth: AuthV4Params,

    @SerializedName("point_of_sale")
    var pointOfSale: String?,

    @SerializedName("device_id")
    val deviceId: String?,

    @SerializedName("accept_formats")
    val acceptedFormats: Set<String> = setOf("x-ml-pdf"),

    @SerializedName("with_release_format")
    val withReleaseFormat: Boolean = true,

    @SerializedName("with_add_ins")
    val withAddIns: Boolean = true,

    @SerializedName("members")
    var memberParams: ArrayList<MemberV4Params>?
)
