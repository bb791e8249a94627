/*
 * Gives every ITrackingService callback an empty body, so a concrete service overrides only the
 * lifecycle, consent or event hooks it needs. Any hook it leaves alone does nothing when
 * KCTrackingManager calls it.
 */
package com.evdarix.lib.mlkc.dependencies.managers.tracking

import android.app.Activity
import android.app.Application
import android.content.Intent

import com.evdarix.lib.mlkc.model.consents.ConsentsType

abstract class KCTrackingService : ITrackingService {
    override fun init(application: Application) {}

    override fun onConsentsChanged(consentType: ConsentsType, state: Boolean) {}

    override fun onCreate(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}

    override fun onNewIntent(activity: Activity, intent: Intent) {}

    override fun onPause(activity: Activity) {}

    override fun onResume(activity: Activity) {}

    override fun onStart(activity: Activity) {}

    override fun onStop(activity: Activity) {}

    override fun onTrackEvent(event: Any) {}
}
