package com.evdarix.networking.v5.model.dto.rights

import com.google.gson.annotations.SerializedName

/**
 * The rights of the device or member whose token signed the request.
 */
data class RightsResponse(
    @SerializedName("rights") val rights: List<RightResponse>
)
