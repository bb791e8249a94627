/*
 * Fans lifecycle, consent and push callbacks out to the registered services in the order they were
 * added. The activity calls must come in order: onCreate stores the event stream, onStart
 * subscribes to it and forwards each event to the services that are ITrackingService, and onStop
 * drops that subscription. Push messages and tokens go only to the services that are IPushService.
 */
package com.evdarix.lib.mlkc.dependencies.managers.tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import com.evdarix.lib.mlkc.model.consents.ConsentsType
import com.evdarix.lib.mlkc.utilities.logger.Log

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

open class KCTrackingManager(val applicationContext: Context) : ITrackingManager {
    private val tag = KCTrackingManager::class.java.simpleName
    private val disposables = CompositeDisposable()
    /**
     * A plain mutable list, so the same service can be added twice and then gets every callback
     * twice.
     */
    private val services = mutableListOf<ITrackingManager.Service>()
    /**
     * Set only by onCreate; reading it in onStart before any onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mEventObservable: Observable<Any>

    private fun dispatchEvent(event: Any) {
        services.filterIsInstance<ITrackingService>()
            .forEach { trackingService ->
                trackingService.onTrackEvent(event)
            }
    }

    private fun logTrackingError(error: Throwable) {
        Log.d(tag, "tracking events: error: ${error.message}")
    }

    private fun logTrackingCompleted() {
        Log.d(tag, "tracking events: completed")
    }

    override fun addService(service: ITrackingManager.Service) {
        services.add(service)
    }

    override fun getServices() = services

    override fun init(application: Application) {
        services.forEach { trackingService ->
            trackingService.init(application)
        }
    }

    override fun onConsentsChanged(consentType: ConsentsType, state: Boolean) {
        Log.d(tag, "onConsentsChanged: type: $consentType, state: $state")
        services.forEach { trackingService ->
            trackingService.onConsentsChanged(consentType, state)
        }
    }

    override fun onCreate(activity: Activity, eventObservable: Observable<Any>) {
        this.mEventObservable = eventObservable
        services.forEach { trackingService ->
            trackingService.onCreate(activity)
        }
    }

    override fun onDestroy(activity: Activity) {
        services.forEach { trackingService ->
            trackingService.onDestroy(activity)
        }
    }

    override fun onMessageReceived(message: Any): Boolean {
        Log.d(tag, "onMessageReceived: message: $message")
        // map runs eagerly, so every push service gets the message even after one has returned
        // true. The result is true if any service returned true, and false when none did or no
        // push service is registered.
        return services.filterIsInstance<IPushService>()
            .map { pushService ->
                pushService.onMessageReceived(message)
            }
            .find { result ->
                result
            } ?: false
    }

    override fun onNewIntent(activity: Activity, intent: Intent) {
        services.forEach { trackingService ->
            trackingService.onNewIntent(activity, intent)
        }
    }

    override fun onNewToken(token: String) {
        Log.d(tag, "onNewToken: token: $token")
        services.filterIsInstance<IPushService>()
            .forEach { pushService ->
                pushService.onNewToken(token)
            }
    }

    override fun onPause(activity: Activity) {
        services.forEach { trackingService ->
            trackingService.onPause(activity)
        }
    }

    override fun onResume(activity: Activity) {
        services.forEach { trackingService ->
            trackingService.onResume(activity)
        }
    }

    override fun onStart(activity: Activity) {
        services.forEach { trackingService ->
            trackingService.onStart(activity)
        }
        // Each onStart adds a new subscription. An error or completion is only logged, and after
        // either one the stream sends nothing more to this subscription.
        mEventObservable.subscribe(
            { event ->
                dispatchEvent(event)
            },
            { error ->
                logTrackingError(error)
            },
            {
                logTrackingCompleted()
            }
        )
            .also { disposable ->
                disposables.add(disposable)
            }
    }

    override fun onStop(activity: Activity) {
        services.forEach { trackingService ->
            trackingService.onStop(activity)
        }
        // clear disposes the current subscriptions but leaves the container usable, so the next
        // onStart can subscribe again; dispose would make later adds dispose at once.
        disposables.clear()
    }

    override fun removeService(service: ITrackingManager.Service) {
        // indexOf gives -1 when the service is absent, which falls outside indices, so nothing is
        // removed; only the first matching entry is removed.
        val serviceIndex = services.indexOf(service)
        if (serviceIndex in services.indices) {
            services.removeAt(serviceIndex)
        }
    }
}
