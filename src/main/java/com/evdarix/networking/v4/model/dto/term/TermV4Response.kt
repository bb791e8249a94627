package com.evdarix.networking.v4.model.dto.term

import com.google.gson.annotations.SerializedName

/**
 * A sale term (kind such as "subscription"), its status ("purchasable" or none) and the title and
 * issue mids it sells.
 */
data class TermV4Response(
    @SerializedName("mid")
    val mid: String,

    @SerializedName("kind")
    val kind: String?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("is_available")
    val isAvailable: Boolean,

    @SerializedName("scope_titles")
    val scopeTitles: List<String>?,

    @SerializedName("scope_issues")
    val scopeIssues: List<String>?
)
