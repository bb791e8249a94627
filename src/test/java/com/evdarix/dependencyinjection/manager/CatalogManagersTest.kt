/*
 * Robolectric tests of the catalog and rights managers against Realm's default instance. JSON
 * shaped like server answers is decoded by Gson into the v4 DTOs and handed to KcTitleManager,
 * KcVersionManager, KcIssueManager and KCRightManager. Results are then read back through Realm
 * queries and KCIssue helpers. The @Before step empties the store. saveTitles and saveIssues build
 * the t1/v1 and t2/v2 tree that later saves attach to by mid, so they must run first where a test
 * needs them. Statuses are read as raw ordinals mapped onto KCIssueRelease.Status.
 */
package com.evdarix.dependencyinjection.manager

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evdarix.lib.mlkc.KCConfig
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.model.KCRight
import com.evdarix.lib.mlkc.model.KCSetting
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.model.KCVersion
import com.evdarix.networking.v4.model.dto.issue.IssueV4Response
import com.evdarix.networking.v4.model.dto.rights.RightsV4Response
import com.evdarix.networking.v4.model.dto.title.TitleV4Response
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The catalog and rights managers on answers decoded as the server sends them.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogManagersTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val kcContext = KCContext(context, KCConfig())
    /**
     * Opened on the test thread; objects read from it stay live, so a later save shows through
     * earlier references.
     */
    private val realm = Realm.getDefaultInstance()

    /**
     * The reified T and the anonymous TypeToken subclass keep generic arguments such as
     * List<TitleV4Response> for Gson.
     */
    private inline fun <reified T> decode(json: String): T = Gson().fromJson(json, object : TypeToken<T>() {}.type)

    /**
     * findFirst()!! throws when the mid is absent, so use this only for issues the test expects.
     */
    private fun issue(mid: String): KCIssue = realm.where(KCIssue::class.java).equalTo("mid", mid).findFirst()!!

    /**
     * rawStatus is an ordinal into values(); an out-of-range number throws.
     */
    private fun status(issue: KCIssue) = KCIssueRelease.Status.values()[issue.rawStatus]

    @Before
    fun emptyStore() {
        // deleteAll clears every model class, inside the transaction Realm requires for writes.
        realm.executeTransaction { it.deleteAll() }
    }

    /** Title t1 with version v1, and title t2 with version v2, as the catalog lists them. */
    private fun saveTitles() {
        val titles = decode<List<TitleV4Response>>(
            """[{"mid":"t1","title":"Revue","versions":[{"mid":"v1","name":"Print","is_main":true}]},
                {"mid":"t2","title":"Extra","versions":[{"mid":"v2","name":"Web"}]}]"""
        )
        realm.executeTransaction { r ->
            titles.forEachIndexed { position, title ->
                val kcTitle = KcTitleManager.createOrUpdateRealmTitle(r, title, position)
                title.versions!!.forEach { KcVersionManager.createOrUpdateRealmVersion(r, it, 0, kcTitle) }
            }
        }
    }

    private fun saveIssues(versionMid: String, json: String): Set<String> {
        // The version is found by mid, but saveIssuesForVersion takes its objectId; an unknown mid
        // fails on !!.
        val version = realm.where(KCVersion::class.java).equalTo("mid", versionMid).findFirst()!!
        return KcIssueManager.saveIssuesForVersion(version.objectId, decode<List<IssueV4Response>>(json), null, kcContext)
    }

    @Test
    fun compiledRightsCreateThenUpdateTheCatalog() {
        // The two %s slots, title name and issue name, let the same answer be sent twice with new
        // values.
        val answer = """[{"mid":"t1","title":"%s","periodicity":"monthly","description":"Medical review",
            "versions":[{"mid":"v1","name":"Print","is_main":true,"issues":[
              {"mid":"i1","name":"%s","date":"2024-03-01","number":101,"is_free":false,"has_right":true,
               "product_ids":["p1"],"releases":[{"format":"x-ml-pdf","size":1000}],
               "add_ins":[{"mid":"a1","name":"Supplement","date":"2024-03-05","number":1,
                 "releases":[{"format":"x-ml-pdf","size":200}]}]}]}]}]"""
        KCRightManager.saveCompiledResponseToDB(decode(answer.format("Revue", "March")))

        val title = realm.where(KCTitle::class.java).findFirst()!!
        assertEquals("Revue", title.name)
        assertEquals("Medical review", title.info)
        val version = realm.where(KCVersion::class.java).findFirst()!!
        assertEquals("t1", version.parentTitle?.mid)
        assertTrue(version.isMainVersion && version.inCatalog)
        val i1 = issue("i1")
        assertEquals("v1", i1.parentVersion?.mid)
        // The date string is split into year, month and day: 2024, 3, 1.
        assertEquals(listOf(2024, 3, 1), listOf(i1.year, i1.month, i1.day))
        assertEquals("p1", i1.productIdentifier)
        assertTrue(i1.hasRight && i1.hasRightFromCatalog && i1.inCatalog)
        // The default release is the x-ml-pdf one, of size 1000.
        assertEquals(1000L, KCIssue.getDefaultRelease(kcContext, i1)?.size)
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, status(i1))
        val a1 = issue("a1")
        assertTrue(a1.isAddIn && a1.inCatalog)
        assertEquals(i1, a1.addInParentIssue)
        assertEquals(listOf(a1), KCIssue.getAddIns(i1).toList())
        assertEquals(200L, KCIssue.getReleaseWithFormat(a1, "x-ml-pdf")?.size)
        // The add-in has no right of its own: it is readable through its issue.
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, status(a1))

        // The same answer again updates the same objects.
        KCRightManager.saveCompiledResponseToDB(decode(answer.format("Revue+", "March+")))
        // Still one title, now renamed.
        assertEquals(listOf("Revue+"), realm.where(KCTitle::class.java).findAll().map { it.name })
        // Only i1 and its add-in a1 exist, so the repeat created no copies.
        assertEquals(2, realm.where(KCIssue::class.java).findAll().size)
        assertEquals(i1.objectId, issue("i1").objectId)
        // i1 was read before the second save and is live, so it already shows the new name.
        assertEquals("March+", i1.name)
        // The release was updated in place, not added again.
        assertEquals(1, realm.where(KCIssueRelease::class.java).equalTo("parentIssue.objectId", i1.objectId).findAll().size)
    }

    @Test
    fun versionCatalogSavesIssuesAndTakesOutWhatIsGone() {
        saveTitles()
        // i0 is saved first so the next answer for v1 can leave it out.
        saveIssues("v1", """[{"mid":"i0","name":"Old","date":"2023-01-01","product_ids":["p0"]}]""")

        // The answer holds i1, a paid issue with two releases and a preview, and i2, a free issue
        // with no releases.
        val products = saveIssues("v1", """[
            {"mid":"i1","name":"March","date":"2024-03-01","number":101,"product_ids":["p1"],
             "releases":[{"format":"x-ml-pdf","size":1000},{"format":"package-451","size":50}],
             "preview":{"mid":"i1-preview"}},
            {"mid":"i2","name":"April","date":"2024-04-01","is_free":true,"product_ids":["p2"],"releases":[]}]""")

        // Only the paid issue's product is returned.
        assertEquals(setOf("p1"), products)
        val i1 = issue("i1")
        // Saving the catalog grants no right, so the paid issue stays NONE.
        assertFalse(i1.hasRight)
        assertEquals(KCIssueRelease.Status.NONE, status(i1))
        assertEquals(50L, KCIssue.getReleaseWithFormat(i1, "package-451")?.size)
        // The free issue is DOWNLOADABLE without any right.
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, status(issue("i2")))
        // The nested preview becomes its own issue, linked to i1 and named after it, without i1's
        // package-451 release.
        val preview = issue("i1-preview")
        assertTrue(preview.isPreview)
        assertEquals(i1, preview.previewParentIssue)
        assertEquals("March", preview.name)
        assertNull(KCIssue.getReleaseWithFormat(preview, "package-451"))
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, status(preview))
        // i0 is not in this partial answer and is not newer than anything: it leaves the catalog.
        assertFalse(issue("i0").inCatalog)

        // An unknown version writes nothing.
        assertEquals(emptySet<String>(), KcIssueManager.saveIssuesForVersion("nope", decode("""[{"mid":"x"}]"""), null, kcContext))
        // The unknown version also left no issue behind.
        assertNull(realm.where(KCIssue::class.java).equalTo("mid", "x").findFirst())
    }

    @Test
    fun oneIssueAnswerIsSavedWithItsPdfRelease() {
        saveTitles()
        val answer = """{"mid":"i9","date":"2024-05-01","year":2024,"month":5,"day":1,"product_ids":["p9"],
            "version":{"mid":"v1"},"releases":[{"format":"package-451","size":9},{"format":"x-ml-pdf","size":900}]}"""

        // Saving the same answer twice returns the same product set both times.
        assertEquals(setOf("p9"), KcIssueManager.saveResponseToDB(decode<IssueV4Response>(answer)))
        assertEquals(setOf("p9"), KcIssueManager.saveResponseToDB(decode<IssueV4Response>(answer)))

        val i9 = issue("i9")
        assertTrue(i9.inCatalog)
        assertEquals("v1", i9.parentVersion?.mid)
        assertEquals(900L, KCIssue.getDefaultRelease(kcContext, i9)?.size)
        // Of the two releases sent, only the PDF one is stored, and the repeat added no second
        // copy.
        assertEquals(1, realm.where(KCIssueRelease::class.java).findAll().size)
    }

    @Test
    fun compileRightsGrantsOnlyCoveredIssuesInTheCatalog() {
        saveTitles()
        // i1 carries an add-in, and the %s slot lets i4 be included once and then dropped.
        val v1Issues = """[
            {"mid":"i1","date":"2024-01-01","number":100,"releases":[{"format":"x-ml-pdf","size":1}],
             "add_ins":[{"mid":"a1","date":"2024-01-02"}]},
            {"mid":"i2","date":"2024-02-01","number":101},
            {"mid":"i3","date":"2024-03-01","number":102},
            {"mid":"i5","date":"2024-06-01","number":200}%s]"""
        saveIssues("v1", v1Issues.format(""",{"mid":"i4","date":"2024-04-01","number":103}"""))
        // i4 is gone from the next catalog answer.
        saveIssues("v1", v1Issues.format(""))
        saveIssues("v2", """[{"mid":"j1","date":"2025-01-01","number":1},{"mid":"j2","date":"2025-02-01","number":2}]""")

        // r1 names i1; r2's date range holds i2 (2024-02-01); r3 covers t1 issue number 102, which
        // is i3; r4 covers both v2 issues, j1 and j2. r5 names i4, which is out of the catalog,
        // and r6 gives only a term. i5, number 200 from June, matches none of them.
        KCRightManager.saveResponseToDB(decode(
            """[{"mid":"r1","issue_mid":"i1","account_mid":"m1"},
                {"mid":"r2","issue_date_start":"2024-02-01","issue_date_end":"2024-02-15"},
                {"mid":"r3","title_mid":"t1","issue_number_start":102,"issue_number_end":102},
                {"mid":"r4","version_mid":"v2"},
                {"mid":"r5","issue_mid":"i4"},
                {"mid":"r6","term_mid":"term"}]"""))

        val granted = realm.where(KCIssue::class.java).equalTo("hasRight", true).findAll().map { it.mid }.toSet()
        assertEquals(setOf("i1", "i2", "i3", "j1", "j2"), granted)
        // The add-in of a granted issue can be read too.
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, status(issue("a1")))
        assertEquals(KCIssueRelease.Status.NONE, status(issue("i5")))
        // All six rights are stored, including those that granted nothing.
        assertEquals(6, realm.where(KCRight::class.java).findAll().size)

        // A new answer replaces the rights, and the issues they no longer cover lose theirs.
        KCRightManager.saveResponseToDB(decode<List<RightsV4Response>>("""[{"mid":"r1","issue_mid":"i1"}]"""))
        assertEquals(listOf("r1"), realm.where(KCRight::class.java).findAll().map { it.mid })
        // After replacement, only r1's issue keeps its right.
        assertEquals(listOf("i1"), realm.where(KCIssue::class.java).equalTo("hasRight", true).findAll().map { it.mid })
        assertEquals(KCIssueRelease.Status.NONE, status(issue("i2")))
        assertEquals(KCIssueRelease.Status.DOWNLOADABLE, status(issue("i1")))

        // Out of the catalog, nothing is granted.
        realm.executeTransaction { r ->
            KcTitleManager.removeAllTitlesFromCatalog(r)
            KcVersionManager.removeAllVersionsFromCatalog(r)
            KcIssueManager.removeAllIssuesFromCatalog(r)
        }
        // Recompiling after every catalog flag is cleared grants nothing, and titles and versions
        // stay out.
        KCRightManager.compileRights()
        assertEquals(0, realm.where(KCIssue::class.java).equalTo("hasRight", true).findAll().size)
        assertEquals(0, realm.where(KCTitle::class.java).equalTo("inCatalog", true).findAll().size)
        assertEquals(0, realm.where(KCVersion::class.java).equalTo("inCatalog", true).findAll().size)
    }

    @Test
    fun autoDownloadTakesTheFirstTitleStillInTheCatalog() {
        saveTitles()
        // The next catalog lists t2 alone.
        realm.executeTransaction { r ->
            KcTitleManager.removeAllTitlesFromCatalog(r)
            KcTitleManager.createOrUpdateRealmTitle(r, decode("""{"mid":"t2"}"""), 1)
            r.copyToRealmOrUpdate(KCSetting().apply { key = KcTitleManager.AUTO_DOWNLOAD_TITLE; value = "true" })
        }

        // t1 is skipped because it is out of the catalog, which leaves t2 first.
        assertEquals(listOf("t2"), KcTitleManager.getTitlesForAutoDownload(kcContext, false).map { it.mid })
    }

    @Test
    fun mostRelevantAddInIsTheDownloadedCopy() {
        val addIn = """{"mid":"a1","releases":[{"format":"x-ml-pdf","size":5}]}"""
        KCRightManager.saveCompiledResponseToDB(decode(
            """[{"mid":"t1","versions":[{"mid":"v1","issues":[
                {"mid":"i1","add_ins":[$addIn]},{"mid":"i2","add_ins":[$addIn]}]}]}]"""))
        // The same add-in JSON under two issues yields two rows with mid a1; the destructuring
        // throws if fewer than two exist.
        val (first, second) = realm.where(KCIssue::class.java).equalTo("mid", "a1").findAll().toList()
        realm.executeTransaction {
            // Pointing the release at an existing directory and recomputing makes the second copy
            // AVAILABLE; both writes sit in the transaction that managed objects require.
            KCIssue.getDefaultRelease(kcContext, second)!!.contentPath = context.filesDir.path
            KCIssue.computeStatus(second)
        }

        assertEquals(KCIssueRelease.Status.AVAILABLE, status(second))
        // Given the first copy, the manager returns the downloaded second one.
        assertEquals(second, KcIssueManager.getMostRelevantAddin(kcContext, first))
    }

    @Test
    fun userVersionAndLastIssue() {
        saveTitles()
        realm.executeTransaction { r ->
            val t1 = r.where(KCTitle::class.java).equalTo("mid", "t1").findFirst()
            // v1b is added under t1 at position 1, beside v1.
            KcVersionManager.createOrUpdateRealmVersion(r, decode("""{"mid":"v1b","name":"Digital"}"""), 1, t1)
        }
        saveIssues("v1", """[{"mid":"i1","date":"2024-01-01"},{"mid":"i2","date":"2024-02-01"}]""")
        saveIssues("v1b", """[{"mid":"k1","date":"2024-03-01"}]""")
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        val title = realm.where(KCTitle::class.java).equalTo("mid", "t1").findFirst()!!

        // With no stored choice, v1 is returned.
        assertEquals("v1", KcVersionManager.getUserVersion(prefs, title)?.mid)
        // k1 is the later issue but belongs to v1b, and i2 is returned.
        assertEquals("i2", KcIssueManager.getLastIssue(prefs)?.mid)

        // The key is "version_" followed by the title mid; commit writes synchronously before the
        // next reads.
        prefs.edit().putString("version_t1", "v1b").commit()
        assertEquals("v1b", KcVersionManager.getUserVersion(prefs, title)?.mid)
        assertEquals("k1", KcIssueManager.getLastIssue(prefs, title)?.mid)
    }
}
