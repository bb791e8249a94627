/*
 * Builds the library's context from the application context, so it never holds an Activity.
 */
package com.evdarix.foundation

import android.content.Context

/**
 * Entry point of the release library: its context is handed to every Release.
 */
object Foundation {
    @JvmStatic
    fun createContext(context: Context): FoundationContext = FoundationContext(context.applicationContext)
}

class FoundationContext(val context: Context)
