/*
 * Delegates to OkHttp's logging interceptor but sends each log line into one shared file.
 */
package com.evdarix.networking.v5.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

/**
 * HttpLoggingInterceptor at the given level, its lines appended to network.log in the temporary
 * directory (the app's cache directory on Android).
 */
class LoggingIntoFileInterceptor(level: Level) : Interceptor {

    /**
     * These names must match HttpLoggingInterceptor.Level, because the mapping goes through
     * valueOf by name.
     */
    enum class Level { NONE, BASIC, HEADERS, BODY }

    /**
     * Locking on the class serialises appends from all instances and threads, since they all write
     * to one file.
     */
    private val logger = HttpLoggingInterceptor { message ->
        synchronized(LoggingIntoFileInterceptor::class.java) { logFile.appendText(message + "\n") }
    }.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name))

    override fun intercept(chain: Interceptor.Chain): Response = logger.intercept(chain)

    companion object {
        val logFile = File(System.getProperty("java.io.tmpdir"), "network.log")
    }
}
