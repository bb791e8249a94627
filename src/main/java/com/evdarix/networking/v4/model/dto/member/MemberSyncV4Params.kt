/*
 * Request parameters for a member sync, with optional login credentials nested under params.
 */
package com.evdarix.networking.v4.model.dto.member

import com.google.gson.annotations.SerializedName

/**
 * cacheTime defaults to 3600 and params to null, so a bare instance carries no credentials.
 */
class MemberSyncV4Params(
    @SerializedName("cache_time")
    var cacheTime: Int = 3600,

    @SerializedName("params")
    var params: Params? = null
) {
    class Params(
        @SerializedName("login")
        var login: String?,

        @SerializedName("password")
        var password: String?,

        )
}
