/*
 * Publishes operation outcomes as Completables: either a failure with its throwable, or an
 * operation with a status.
 */
package com.evdarix.dependencyinjection.repository.remoteV4

import com.evdarix.lib.mlkc.operations.base.KCOperation
import com.evdarix.lib.mlkc.operations.base.KcOperationStatus
import io.reactivex.Completable

interface IEventsRepository {
    fun emitError(operation: KCOperation, throwable: Throwable): Completable

    fun emitEvent(operation: KCOperation, status: KcOperationStatus): Completable
}
