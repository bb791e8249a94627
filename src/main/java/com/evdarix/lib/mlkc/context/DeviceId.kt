/*
 * Keeps the device id in the private preferences file kc_context under one key. The getter creates
 * a random UUID on the first read and stores it, and the setter overwrites it. apply updates
 * memory at once, so a second read returns the same id.
 */
package com.evdarix.lib.mlkc.context

import android.content.Context
import java.util.UUID

private const val DEVICE_ID_KEY = "device_id"

/**
 * The device's id at the publisher's APIs: made once, then kept in the app's preferences.
 */
fun KCContext.Settings.getDeviceId(kcContext: KCContext): String {
    val preferences = kcContext.androidContext.getSharedPreferences("kc_context", Context.MODE_PRIVATE)
    return preferences.getString(DEVICE_ID_KEY, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID_KEY, it).apply() }
}

fun KCContext.Settings.setDeviceId(kcContext: KCContext, deviceId: String) {
    kcContext.androidContext.getSharedPreferences("kc_context", Context.MODE_PRIVATE).edit().putString(DEVICE_ID_KEY, deviceId).apply()
}
