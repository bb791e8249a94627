/*
 * Success payload of a reply: the typed value plus optional messages, each one a string-to-string
 * map.
 */
package com.evdarix.networking.v4.model.dto.base

import com.google.gson.annotations.SerializedName

data class NetworkResultV4<T>(
    @SerializedName("messages") val messages: List<Map<String, String>>?,
    @SerializedName("value") val value: T
)
