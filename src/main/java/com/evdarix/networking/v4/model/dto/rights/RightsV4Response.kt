package com.evdarix.networking.v4.model.dto.rights

import com.google.gson.annotations.SerializedName

/**
 * A raw right: which title, version, issue, dates ("2024-03-01") or numbers it covers, from which
 * term and for which account (null for the device).
 */
data class RightsV4Response(
    @SerializedName("mid")
    val mid: String,

    @SerializedName("title_mid")
    val titleMid: String?,

    @SerializedName("version_mid")
    val versionMid: String?,

    @SerializedName("issue_mid")
    val issueMid: String?,

    @SerializedName("issue_date")
    val issueDate: String?,

    @SerializedName("issue_date_start")
    val issueDateStart: String?,

    @SerializedName("issue_date_end")
    val issueDateEnd: String?,

    @SerializedName("issue_number")
    val issueNumber: Int?,

    @SerializedName("issue_number_start")
    val issueNumberStart: Int?,

    @SerializedName("issue_number_end")
    val issueNumberEnd: Int?,

    @SerializedName("term_mid")
    val termMid: String?,

    @SerializedName("account_mid")
    val accountMid: String?
)
