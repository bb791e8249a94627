/*
 * Gson model of one issue in a V4 answer. It is recursive: addIns holds further issues, and
 * version points to a VersionV4Response that can itself list issues or name a title, so a tree of
 * any depth decodes. Releases carry the downloadable forms, and the nested preview contributes
 * only its own mid.
 */
package com.evdarix.networking.v4.model.dto.issue

import com.evdarix.networking.v4.model.dto.version.VersionV4Response
import com.google.gson.annotations.SerializedName

/**
 * An issue with its releases, add-ins (issues themselves) and preview. date is a string such as
 * "2024-03-01"; a missing is_free or has_right reads as false.
 */
data class IssueV4Response(
    @SerializedName("mid")
    val mid: String,

    @SerializedName("name")
    val name: String?,

    @SerializedName("date")
    val date: String?,

    @SerializedName("year")
    val year: Int?,

    @SerializedName("month")
    val month: Int?,

    @SerializedName("day")
    val day: Int?,

    @SerializedName("number")
    val number: Int?,

    @SerializedName("is_free")
    val isFree: Boolean,

    @SerializedName("has_right")
    val hasRight: Boolean,

    @SerializedName("product_ids")
    val productIds: List<String>?,

    @SerializedName("version")
    val version: VersionV4Response?,

    @SerializedName("releases")
    val releases: List<ReleaseV4Response>?,

    @SerializedName("add_ins")
    val addIns: List<IssueV4Response>?,

    @SerializedName("preview")
    val preview: PreviewV4Response?
) {

    /**
     * One downloadable form of the issue; every field is nullable, so a release without format,
     * size or url still decodes.
     */
    data class ReleaseV4Response(
        @SerializedName("format")
        val format: String?,

        @SerializedName("size")
        val size: Long?,

        /**
         * Where the release is downloaded from, on the publisher's host: a zip of its folder.
         */
        @SerializedName("url")
        val url: String? = null
    )

    /**
     * The preview shares the issue's data and releases; only its mid is its own.
     */
    data class PreviewV4Response(
        @SerializedName("mid")
        val mid: String?
    )
}
