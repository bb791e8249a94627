/*
 * The two outcomes an operation can end with: success or failure.
 */
package com.evdarix.lib.mlkc.operations.base

enum class KcOperationStatus {
    SUCCEEDED,
    FAILED
}
