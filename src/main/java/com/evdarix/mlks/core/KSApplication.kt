package com.evdarix.mlks.core

import android.app.Application
import android.content.Context
import com.evdarix.dependencyinjection.manager.KCFeedsManager
import com.evdarix.lib.mlkc.KCConfig
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.dependencies.managers.IFeedsManager
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager
import com.evdarix.lib.mlkc.dependencies.stores.KCFeedsStore
import com.evdarix.lib.mlkc.dependencies.stores.KCSharedPreferencesManager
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

    override fun onCreate() {
        super.onCreate()
        appConfiguration = KSConfiguration(this)
        val api = appConfiguration.apiConfiguration
        kcContext = KCContext(this, KCConfig()
            .withBasicAuth(api.kioskBasicAuth)
            .withBusinessMid(api.kioskBusinessMid)
            .withPointOfSaleMid(api.kioskPointOfSaleMid)
            .withMemberUserDatabaseMid(api.memberDatabaseMid))
        dependencies = Dependencies(this, api)
    }

    /**
     * The managers and repositories, on the given API servers.
     */
    class Dependencies(context: Context, apiConfiguration: IApiConfiguration) {
        val preferencesManager: PreferencesManager = KCSharedPreferencesManager(context)
        val feedsManager: IFeedsManager = KCFeedsManager(KCFeedsStore())
    }
}
