package com.evdarix.networking.v4.model.dto.base

import com.google.gson.annotations.SerializedName

/**
 * Extends Throwable so a decoded error can be thrown as it is. errorMessage also becomes the
 * Throwable message.
 */
internal data class NetworkErrorResponseV4 (
    @SerializedName("message") val errorMessage: String,
    @SerializedName("code") val errorCode: Int
): Throwable(errorMessage)
