package com.evdarix.dependencyinjection.model

import com.evdarix.lib.mlkc.operations.base.KCOperation
import com.evdarix.lib.mlkc.operations.base.KcOperationStatus

/**
 * An operation's outcome, as published to the app.
 */
data class EventOperation(val operation: KCOperation, val status: KcOperationStatus)
