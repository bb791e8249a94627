/*
 * Seeds Realm with three feeds, one disabled, at positions 2, 0 and 1. It then reads them back
 * through KCFeedsManager over a KCFeedsStore and expects them sorted by position, the disabled
 * feed left out unless requested, and null for an unknown id.
 */
package com.evdarix.dependencyinjection.manager

import com.evdarix.lib.mlkc.dependencies.stores.KCFeedsStore
import com.evdarix.lib.mlkc.model.feed.KCFeed
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KCFeedsManagerTest {

    @Test
    fun feedsComeSortedWithoutTheDisabledOnes() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                r.deleteAll()
                // Positions are inserted out of order, so an unsorted read would return "b" before
                // "a" and fail the first assertion.
                listOf(Triple("b", 2, false), Triple("off", 0, true), Triple("a", 1, false)).forEach { (mid, position, disabled) ->
                    r.insert(KCFeed().apply { this.mid = mid; this.position = position; this.disabled = disabled })
                }
            }
        }
        val manager = KCFeedsManager(KCFeedsStore())

        assertEquals(listOf("a", "b"), manager.getAllFeeds().blockingGet().map { it.mid })
        // With includeDisabled the position-0 feed "off" comes first, so the filter is the only
        // difference between the two reads.
        assertEquals(listOf("off", "a", "b"), manager.getAllFeeds(includeDisabled = true).blockingGet().map { it.mid })
        assertEquals("b", manager.getFeedFromId("b").blockingGet()?.mid)
        assertNull(manager.getFeedFromId("none").blockingGet())
    }
}
