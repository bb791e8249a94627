package com.evdarix.mlks.core

import android.app.Application
import android.content.Context
import com.evdarix.dependencyinjection.manager.KCFeedsManager
import com.evdarix.lib.mlkc.KCConfig
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.dependencies.managers.IFeedsManager
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager
import com.evdarix.lib.mlkc.dependencies.managers.tracking.ITrackingManager
import com.evdarix.lib.mlkc.dependencies.managers.tracking.KCTrackingManager
import com.evdarix.lib.mlkc.dependencies.stores.KCFeedsStore
import com.evdarix.lib.mlkc.dependencies.stores.KCSharedPreferencesManager
import com.evdarix.lib.mlkc.model.consents.ConsentsType
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.networking.IApiConfiguration

/**
 * The app: its configuration, the library's context and the dependencies its screens share,
 * made once at start.
 */
open class KSApplication : Application() {

    lateinit var appConfiguration: KSConfiguration
    lateinit var kcContext: KCContext
    lateinit var dependencies: Dependencies
    lateinit var trackingManager: ITrackingManager

    override fun onCreate() {
        super.onCreate()
        appConfiguration = KSConfiguration(this)
        val api = appConfiguration.apiConfiguration
        kcContext = KCContext(this, KCConfig()
            .withBasicAuth(api.kioskBasicAuth)
            .withBusinessMid(api.kioskBusinessMid)
            .withPointOfSaleMid(api.kioskPointOfSaleMid)
            .withMemberUserDatabaseMid(api.memberDatabaseMid)
            .apply { billingPublicKey = getString(R.string.billing_public_key) })
        dependencies = Dependencies(this, api)
        trackingManager = KCTrackingManager(this).apply {
            appConfiguration.trackingServices().forEach { addService(it) }
            init(this@KSApplication)
        }
        // The consents, as the settings save them, reach the tracking services.
        ConsentsType.values().forEach { type ->
            dependencies.preferencesManager.observe(PreferencesManager.KEY.valueOf("${type}_ENABLED"), type == ConsentsType.EXEMPTED_COOKIES)
                .subscribe { trackingManager.onConsentsChanged(type, it) }
        }
    }

    /**
     * The managers and repositories, on the given API servers.
     */
    class Dependencies(context: Context, apiConfiguration: IApiConfiguration) {
        val preferencesManager: PreferencesManager = KCSharedPreferencesManager(context)
        val feedsManager: IFeedsManager = KCFeedsManager(KCFeedsStore())
    }
}
