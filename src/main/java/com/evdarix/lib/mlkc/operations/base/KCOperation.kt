/*
 * Names the operation kinds; COMPILE_RIGHTS is the only one.
 */
package com.evdarix.lib.mlkc.operations.base

enum class KCOperation {
    COMPILE_RIGHTS
}
