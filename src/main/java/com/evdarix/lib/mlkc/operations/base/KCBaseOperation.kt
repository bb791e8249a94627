/*
 * Defines the callback pair and the error type shared by operations. Error keeps the underlying
 * Throwable as its cause.
 */
package com.evdarix.lib.mlkc.operations.base

/**
 * Base of the library's operations: S is the operation, R its response.
 */
abstract class KCBaseOperation {

    interface Listener<S, R> {
        fun onSuccess(sender: S?, response: R?)
        fun onFailure(sender: S?, error: Error?)
    }

    class Error(message: String?, cause: Throwable? = null) : Exception(message, cause)
}
