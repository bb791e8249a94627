/*
 * JSON-RPC 2.0 request envelope with method defaulting to retrieve. The caller supplies the id,
 * which the reply echoes in NetworkResponseV4.requestId, along with the typed params.
 */
package com.evdarix.networking.v4.model.dto.base

import com.google.gson.annotations.SerializedName

data class RequestParamsV4<T>(
    @SerializedName("jsonrpc") val jsonrpc: String = "2.0",
    @SerializedName("method") val method: String = "retrieve",
    @SerializedName("id") val requestId: String,
    @SerializedName("params") val requestParams: T
)
