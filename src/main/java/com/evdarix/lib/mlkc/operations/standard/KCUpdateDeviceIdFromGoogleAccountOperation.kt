/*
 * Runs synchronously on the calling thread. It tells every listener, in list order, that it will
 * start, asks GoogleAccountChooser for an account, and then tells them it failed or finished. The
 * new id is a name-based version 3 UUID of the account string, so the same account always yields
 * the same id.
 */
package com.evdarix.lib.mlkc.operations.standard

import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.context.setDeviceId
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import java.util.UUID

/**
 * Takes the device id from the Google account chosen on the device, so that every device of the
 * account has the same id at the publisher's APIs. The context's listeners are told when it starts
 * and how it ends; without an account it fails and the id stays.
 */
class KCUpdateDeviceIdFromGoogleAccountOperation(private val kcContext: KCContext) : KCBaseOperation() {

    interface ContextListener {
        fun contextWillStartUpdatingDeviceIdFromGoogleAccount(operation: KCUpdateDeviceIdFromGoogleAccountOperation)
        fun contextDidFinishUpdatingDeviceIdFromGoogleAccount(operation: KCUpdateDeviceIdFromGoogleAccountOperation)
        fun contextDidFailToUpdateDeviceIdFromGoogleAccount(operation: KCUpdateDeviceIdFromGoogleAccountOperation)
    }

    fun start(listeners: List<ContextListener>) {
        listeners.forEach { it.contextWillStartUpdatingDeviceIdFromGoogleAccount(this) }
        val account = GoogleAccountChooser.chooseAccount(kcContext.androidContext)
        if (account == null) {
            listeners.forEach { it.contextDidFailToUpdateDeviceIdFromGoogleAccount(this) }
        } else {
            // Kotlin's toByteArray uses UTF-8, so the id depends on the exact account string. The
            // id is stored before the finish callbacks run, so listeners can read it.
            kcContext.settings.setDeviceId(kcContext, UUID.nameUUIDFromBytes(account.toByteArray()).toString())
            listeners.forEach { it.contextDidFinishUpdatingDeviceIdFromGoogleAccount(this) }
        }
    }
}
