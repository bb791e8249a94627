/*
 * Gson binding for an issue list: the value array holds issues, each with page count, day, month
 * and year, product ids and per-format releases.
 */
package com.evdarix.lib.mlkc.operations.dtos

import com.google.gson.annotations.SerializedName

data class GetIssueDto(
    @SerializedName("value") val value: List<IssueDto>
) {

    data class IssueDto(
        @SerializedName("releases") val releases: List<IssueReleaseDto>,
        @SerializedName("number_of_pages") val numberOfPages: Int,
        @SerializedName("mid") val mid: String,
        @SerializedName("product_ids") val productIds: List<String>,
        @SerializedName("month") val month: Int,
        @SerializedName("year") val year: Int,
        @SerializedName("date") val date: String,
        @SerializedName("day") val day: Int,
        @SerializedName("version") val version: VersionDto?
    ) {
        /**
         * Bound from the nullable version field; isMain keeps the raw JSON string rather than a
         * boolean.
         */
        data class VersionDto(
            @SerializedName("name") val name: String,
            @SerializedName("mid") val mid: String,
            @SerializedName("is_main") val isMain: String
        )

        /**
         * One release entry per format; size is a Long, so it holds values beyond Int range.
         */
        data class IssueReleaseDto(
            @SerializedName("format") val format: String,
            @SerializedName("size") val size: Long
        )
    }
}
