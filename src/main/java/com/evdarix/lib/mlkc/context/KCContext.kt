/*
 * Holds the Android context and KCConfig for the library's managers and operations. It also
 * provides a lazily built billing client, a settings view of the config, and the listeners that
 * updateDeviceIdFromGoogleAccount passes to its operation.
 */
package com.evdarix.lib.mlkc.context

import android.content.Context
import com.evdarix.lib.mlkc.KCConfig
import com.evdarix.lib.mlkc.operations.standard.KCUpdateDeviceIdFromGoogleAccountOperation
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.MyBillingImpl

/**
 * What the library's managers and operations share: the Android context and the configuration.
 */
class KCContext(val androidContext: Context, val config: KCConfig) {

    val settings = Settings()

    /**
     * The purchase manager, connected to the store on first use.
     */
    val purchaseManager by lazy {
        // The default lazy mode is synchronized, so only one instance is built and set up, even
        // when threads race on first access.
        MyBillingImpl(androidContext, config.billingPublicKey).apply { startSetup(null) }
    }

    /**
     * LinkedHashSet keeps registration order and ignores a listener that is added twice.
     */
    private val listeners = LinkedHashSet<KCUpdateDeviceIdFromGoogleAccountOperation.ContextListener>()

    fun addListener(listener: KCUpdateDeviceIdFromGoogleAccountOperation.ContextListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: KCUpdateDeviceIdFromGoogleAccountOperation.ContextListener) {
        listeners.remove(listener)
    }

    /**
     * Takes the device id from the Google account; the listeners are told how it went.
     */
    fun updateDeviceIdFromGoogleAccount() {
        // toList passes a snapshot, so listeners added or removed afterwards do not affect an
        // operation already started.
        KCUpdateDeviceIdFromGoogleAccountOperation(this).start(listeners.toList())
    }

    inner class Settings {

        /**
         * How many issues a version's remote catalog sends at most.
         */
        val issuesByVersionFromRemoteCatalog: Int
            get() = config.issuesByVersion
    }
}
