/*
 * Forwards debug, info and error messages to Android's log; a null message is written as the text
 * "null".
 */
package com.evdarix.lib.mlkc.utilities.logger

/**
 * The library's log, written to Android's.
 */
object Log {

    fun d(tag: String?, message: String?) {
        android.util.Log.d(tag, message.toString())
    }

    fun i(tag: String?, message: String?) {
        android.util.Log.i(tag, message.toString())
    }

    fun e(tag: String?, message: String?) {
        android.util.Log.e(tag, message.toString())
    }
}
