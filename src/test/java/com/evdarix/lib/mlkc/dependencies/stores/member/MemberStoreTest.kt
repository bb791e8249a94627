/*
 * Exercises MemberStore over a private preferences file and the default Realm. It saves a
 * connected member, reads it back with its password encrypted, replaces it with another main
 * member, and deletes it along with its rights, while watching the change stream report each step.
 * One test runs the whole sequence in order, because each step depends on the member the previous
 * step saved.
 */
package com.evdarix.lib.mlkc.dependencies.stores.member

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evdarix.lib.mlkc.dependencies.managers.device.DateManager
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.lib.mlkc.model.KCRight
import com.evdarix.lib.mlkc.utilities.general.KCRealm
import io.realm.Realm
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MemberStoreTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val realm = Realm.getDefaultInstance()
    private val store = MemberStore(context.getSharedPreferences("member", Context.MODE_PRIVATE), DateManager())

    @Before
    fun emptyStore() {
        // Emptying Realm before each test means the member and rights counts below see only what
        // this test created.
        realm.executeTransaction { it.deleteAll() }
    }

    @Test
    fun connectedMemberIsSavedObservedAndDeletedWithItsRights() {
        // Members without a mid map to "none". Idling the main looper lets the initial empty value
        // arrive before the first save.
        val changes = store.observeOnConnectedMemberChanges().map { it.mid ?: "none" }.test()
        shadowOf(Looper.getMainLooper()).idle()

        store.saveConnectedMember("ann@example.com", "secret", "m1", mapOf("firstname" to "Ann"), context).blockingAwait()
        val member = store.getConnectedMember().blockingGet()
        assertEquals("ann@example.com", member.login)
        // The stored rawPassword differs from the plain text, and decryptPassword with the context
        // returns the original.
        assertNotEquals("secret", member.rawPassword)
        assertEquals("secret", member.decryptPassword(context))
        // The info map is stored as JSON text in rawInfo.
        assertEquals("Ann", JSONObject(member.rawInfo!!).getString("firstname"))
        assertEquals("m1", KCMember.getMainAuthenticatedMember()?.mid)
        // Saving sets a refresh date that lies in the future.
        assertTrue(store.getRefreshAt().after(Date()))

        // The last member saved is the only main one.
        store.saveConnectedMember("bob@example.com", "pw", "m2", null, context).blockingAwait()
        assertEquals("m2", store.getConnectedMember().blockingGet().mid)
        // Exactly one member keeps isMainMember after the second save.
        assertEquals(1, realm.where(KCMember::class.java).equalTo("isMainMember", true).findAll().size)

        // Its rights go with it; the device's stay.
        realm.executeTransaction { r ->
            listOf("m2", null).forEach { account ->
                KCRealm.createWithObjectId(r, KCRight::class.java).apply { mid = "r-$account"; accountMid = account }
            }
        }
        // Deletion removes the right whose accountMid is m2 and keeps the one with a null
        // accountMid.
        store.deleteConnectedMember().blockingAwait()
        assertNull(store.getConnectedMember().blockingGet())
        assertEquals(listOf(null), realm.where(KCRight::class.java).findAll().map { it.accountMid })
        // The stream reports the empty start, each saved member in turn, and the empty state after
        // deletion.
        changes.assertValues("none", "m1", "m2", "none")
    }
}
