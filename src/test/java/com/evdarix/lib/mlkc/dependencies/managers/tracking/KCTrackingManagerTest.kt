/*
 * Checks how KCTrackingManager forwards calls to its services. Activity events reach registered
 * services only while KSRootActivity is started, a change to the analytics preference reaches them
 * as a consent change, and push messages and tokens go to every IPushService. Recorder and Push
 * keep what they receive in seen lists, and the assertions compare those lists.
 */
package com.evdarix.lib.mlkc.dependencies.managers.tracking

import androidx.test.core.app.ApplicationProvider
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager
import com.evdarix.lib.mlkc.model.consents.ConsentsType
import com.evdarix.mlks.core.KSApplication
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.core.events.KSEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KCTrackingManagerTest {
    /**
     * This standalone manager serves the push test. The event test uses the application's own
     * trackingManager instead.
     */
    private val manager = KCTrackingManager(ApplicationProvider.getApplicationContext())

    /**
     * Events and consent changes are kept in arrival order, with each consent stored as a (type,
     * state) pair.
     */
    private class Recorder : KCTrackingService() {
        val seen = mutableListOf<Any>()
        override fun onTrackEvent(event: Any) { seen.add(event) }
        override fun onConsentsChanged(consentType: ConsentsType, state: Boolean) { seen.add(consentType to state) }
    }

    /**
     * handles sets the return value of onMessageReceived, so one service can decline a message and
     * another accept it.
     */
    private class Push(val handles: Boolean) : KCTrackingService(), IPushService {
        val seen = mutableListOf<Any>()
        override fun onMessageReceived(message: Any): Boolean { seen.add(message); return handles }
        override fun onNewToken(token: String) { seen.add(token) }
    }

    @Test
    fun appEventsReachServicesOnlyBetweenStartAndStopAndConsentsFollowTheSettings() {
        val app = ApplicationProvider.getApplicationContext<KSApplication>()
        val controller = Robolectric.buildActivity(KSRootActivity::class.java).create()
        val recorder = Recorder().also { app.trackingManager.addService(it) }
        // Each call pushes an RSS_FEED event tagged with a name into the activity's kSEvents, and
        // the tag shows in the assertion which events got through.
        val event = { name: String -> controller.get().kSEvents.onNext(KSEvent(KSEvent.Event.RSS_FEED, hashMapOf("feed" to name))) }
        event("before")
        controller.start().resume()
        event("started")
        // "before" is sent after create but before start, and "stopped" is sent after stop.
        // Neither reaches the recorder.
        controller.pause().stop()
        event("stopped")
        app.dependencies.preferencesManager.save(PreferencesManager.KEY.ANALYTICS_ENABLED, true)

        // KSEvents are mapped to their feed tag so they compare against plain strings. Consent
        // pairs pass through unchanged.
        assertEquals(listOf("started", ConsentsType.ANALYTICS to true),
            recorder.seen.map { if (it is KSEvent) it.data["feed"] else it })
    }

    @Test
    fun pushMessageIsHandledIfAnyPushServiceHandlesIt() {
        // With no services registered, nothing handles the message, so the result is false.
        assertFalse(manager.onMessageReceived("m0"))
        val (declines, accepts) = Push(false) to Push(true)
        manager.addService(declines)
        manager.addService(accepts)
        manager.addService(Recorder())

        // The result is true because one service accepts, and both push services record m1.
        assertTrue(manager.onMessageReceived("m1"))
        manager.removeService(accepts)
        // Once the accepting service is removed, only the decliner is left, so the result is
        // false. Only the decliner records m2 and the token.
        assertFalse(manager.onMessageReceived("m2"))
        manager.onNewToken("token")
        assertEquals(listOf("m1", "m2", "token"), declines.seen)
        assertEquals(listOf("m1"), accepts.seen)
    }
}
