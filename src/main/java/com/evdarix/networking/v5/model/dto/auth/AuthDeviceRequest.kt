package com.evdarix.networking.v5.model.dto.auth

import com.google.gson.annotations.SerializedName

/**
 * Device login on the "token" path; the device id tells it from a refresh.
 */
data class AuthDeviceRequest(
    @SerializedName("device_id") val deviceId: String
)
