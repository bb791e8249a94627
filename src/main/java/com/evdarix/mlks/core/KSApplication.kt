/*
 * Builds, at process start, the objects every screen shares: the configuration, the library
 * context set up from the API settings, the repositories and the tracking manager. onCreate must
 * run in this order because each step reads the one before it. Activities reach all four through
 * the lateinit properties, which throw if read before onCreate.
 */
package com.evdarix.mlks.core

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceManager
import com.evdarix.dependencyinjection.manager.KCFeedsManager
import com.evdarix.dependencyinjection.repository.login.LoginRepository
import com.evdarix.dependencyinjection.repository.member.MemberRepository
import com.evdarix.dependencyinjection.repository.rights.RightsV5Repository
import com.evdarix.lib.mlkc.KCConfig
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.context.getDeviceId
import com.evdarix.lib.mlkc.dependencies.managers.IFeedsManager
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager
import com.evdarix.lib.mlkc.dependencies.managers.device.DateManager
import com.evdarix.lib.mlkc.dependencies.repository.ILoginRepository
import com.evdarix.lib.mlkc.dependencies.repository.member.IMemberRepository
import com.evdarix.lib.mlkc.dependencies.repository.rights.IRightsRepository
import com.evdarix.lib.mlkc.dependencies.managers.tracking.ITrackingManager
import com.evdarix.lib.mlkc.dependencies.managers.tracking.KCTrackingManager
import com.evdarix.lib.mlkc.dependencies.stores.KCFeedsStore
import com.evdarix.lib.mlkc.dependencies.stores.KCSharedPreferencesManager
import com.evdarix.lib.mlkc.dependencies.stores.member.MemberStore
import com.evdarix.lib.mlkc.dependencies.stores.rights.RightsStore
import com.evdarix.lib.mlkc.model.consents.ConsentsType
import com.evdarix.mlks.R
import com.evdarix.mlks.config.KSConfiguration
import com.evdarix.networking.IApiConfiguration
import com.evdarix.networking.v5.api.client.APIV5RestClient
import com.evdarix.networking.v5.repository.CredentialsRepository
import com.evdarix.networking.v5.repository.ICredentialsRepository
import com.evdarix.networking.v5.store.CredentialsStore
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import java.net.URL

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
        // A subclass configuration takes effect only if it is assigned here.
        appConfiguration = KSConfiguration(this)
        val api = appConfiguration.apiConfiguration
        // The library context takes its credentials and identifiers from the API configuration,
        // plus the billing key from the strings.
        kcContext = KCContext(this, KCConfig()
            .withBasicAuth(api.kioskBasicAuth)
            .withBusinessMid(api.kioskBusinessMid)
            .withPointOfSaleMid(api.kioskPointOfSaleMid)
            .withMemberUserDatabaseMid(api.memberDatabaseMid)
            .apply { billingPublicKey = getString(R.string.billing_public_key) })
        dependencies = Dependencies(this, kcContext, api)
        // Services are added before init, so init sees the full list. The field is set before the
        // consent subscriptions below, whose callbacks call it. Each ConsentsType needs a
        // PreferencesManager.KEY named after it plus _ENABLED, or valueOf throws at start. The
        // flag passed with each key is true only for EXEMPTED_COOKIES.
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
     * The managers and repositories, on the given API servers; their stores are in the app's
     * preferences and the catalog store.
     */
    class Dependencies(context: Context, kcContext: KCContext, apiConfiguration: IApiConfiguration) {
        /**
         * One shared preferences file backs the member, rights and credential stores.
         */
        private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        private val dateManager = DateManager()
        /**
         * One MemberStore is shared by the member and rights repositories, so both see the same
         * member data.
         */
        private val memberStore = MemberStore(preferences, dateManager)

        val preferencesManager: PreferencesManager = KCSharedPreferencesManager(context)
        /**
         * The device id is given as a lambda, so it is read from the library settings when the
         * repository calls it, not here.
         */
        val credentialsRepository: ICredentialsRepository = CredentialsRepository(
            APIV5RestClient.createAuthService(apiConfiguration), CredentialsStore(Gson(), preferences), apiConfiguration
        ) { kcContext.settings.getDeviceId(kcContext) }
        val memberRepository: IMemberRepository = MemberRepository(memberStore, credentialsRepository, dateManager)
        /**
         * The rights service is built on the credentials repository, as is the login repository
         * below.
         */
        val rightsRepository: IRightsRepository = RightsV5Repository(
            kcContext, apiConfiguration, APIV5RestClient.createRightsService(apiConfiguration, credentialsRepository),
            RightsStore(preferences, dateManager), memberStore, dateManager, PublishSubject.create()
        )
        /**
         * Login goes through the credential, member and rights repositories built above, so they
         * must exist first. The feeds URL after it resolves the path against apiV4BaseUrl with
         * java.net.URL. A base path /api/v4/ with "feeds" gives /api/v4/feeds, but /api/v4 without
         * the slash gives /api/feeds.
         */
        val loginRepository: ILoginRepository = LoginRepository(credentialsRepository, memberRepository, rightsRepository)
        // The feed list is on the APIs' host.
        val feedsManager: IFeedsManager = KCFeedsManager(KCFeedsStore(), URL(URL(apiConfiguration.apiV4BaseUrl), context.getString(R.string.ks_rss_feeds_path)).toString())
    }
}
