package com.evdarix.lib.mlkc.dependencies.managers.tracking

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.evdarix.lib.mlkc.model.consents.ConsentsType
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KCTrackingManagerTest {
    private val manager = KCTrackingManager(ApplicationProvider.getApplicationContext())
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    private class Recorder : KCTrackingService() {
        val seen = mutableListOf<Any>()
        override fun onTrackEvent(event: Any) { seen.add(event) }
        override fun onConsentsChanged(consentType: ConsentsType, state: Boolean) { seen.add(consentType to state) }
    }

    private class Push(val handles: Boolean) : KCTrackingService(), IPushService {
        val seen = mutableListOf<Any>()
        override fun onMessageReceived(message: Any): Boolean { seen.add(message); return handles }
        override fun onNewToken(token: String) { seen.add(token) }
    }

    @Test
    fun eventsReachServicesOnlyBetweenStartAndStop() {
        val events = PublishSubject.create<Any>()
        val recorder = Recorder().also { manager.addService(it) }
        manager.onCreate(activity, events)
        events.onNext("before")
        manager.onStart(activity)
        events.onNext("started")
        manager.onStop(activity)
        events.onNext("stopped")
        manager.onConsentsChanged(ConsentsType.ANALYTICS, false)

        assertEquals(listOf("started", ConsentsType.ANALYTICS to false), recorder.seen)
    }

    @Test
    fun pushMessageIsHandledIfAnyPushServiceHandlesIt() {
        assertFalse(manager.onMessageReceived("m0"))
        val (declines, accepts) = Push(false) to Push(true)
        manager.addService(declines)
        manager.addService(accepts)
        manager.addService(Recorder())

        assertTrue(manager.onMessageReceived("m1"))
        manager.removeService(accepts)
        assertFalse(manager.onMessageReceived("m2"))
        manager.onNewToken("token")
        assertEquals(listOf("m1", "m2", "token"), declines.seen)
        assertEquals(listOf("m1"), accepts.seen)
    }
}
