package com.evdarix.networking.v4.model.dto.catalog

import com.google.gson.annotations.SerializedName
import com.evdarix.networking.v4.model.dto.auth.AuthV4Params

/**
 * The catalog request: the same auth, point-of-sale and device fields as the rights requests; the
 * device's rights set has_right on the issues. With a version mid, that version's issues, the
 * newest first and at most limit of them.
 */
data class CatalogV4Params(
    @SerializedName("auth")
    var auth: AuthV4Params,

    @SerializedName("point_of_sale")
    var pointOfSale: String?,

    @SerializedName("device_id")
    val deviceId: String?,

    @SerializedName("accept_formats")
    val acceptedFormats: Set<String> = setOf("x-ml-pdf"),

    @SerializedName("version")
    val version: String? = null,

    @SerializedName("limit")
    val limit: Int? = null
)
