/*
 * JSON-RPC reply envelope echoing the request id. Since error and result are both nullable,
 * callers must check which one Gson filled before using it.
 */
package com.evdarix.networking.v4.model.dto.base

import com.google.gson.annotations.SerializedName

data class NetworkResponseV4<T>(
    @SerializedName("jsonrpc") val jsonRPC: String,
    @SerializedName("id") val requestId: String,
    @SerializedName("error") val error: NetworkErrorResponseV4?,
    @SerializedName("result") val result: NetworkResultV4<T>?
)
