/*
 * Keeps the hasRight flag of issues in Realm in step with the KCRight rows. saveResponseToDB
 * upserts rights by mid and deletes cached rights that are absent from the response. It then
 * commits and calls compileRights, which clears the flag on the issues in scope and sets it again
 * on in-catalog issues that match any right's filters, recomputing their status.
 * saveCompiledResponseToDB takes the opposite path: it writes titles, versions and issues from a
 * response and flags every issue in it directly. Each method opens its own Realm instance and
 * transaction and closes the instance after committing.
 */
package com.evdarix.dependencyinjection.manager

import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCRight
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.general.KCDate
import com.evdarix.lib.mlkc.utilities.general.KCPrefetchUtils
import com.evdarix.lib.mlkc.utilities.general.KCRealm
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.networking.v4.model.dto.rights.RightsV4Response
import com.evdarix.networking.v4.model.dto.title.TitleV4Response

import io.realm.Realm

import java.util.Date

/**
 * ### A set of function to handle the rights
 */
object KCRightManager {

    private val TAG = KCRightManager::class.java.simpleName

    /// Compile rights
    /// This is used when rights are updated
    fun compileRights(parentVersionId: String? = null, mid: String? = null) {

        // Start time in milliseconds, used only for the duration logged below.
        val beginDate = Date().time

        val realm = Utils.getRealmInstance()
        // Clearing and re-setting happen in this one transaction, so readers after the commit
        // never see issues that have been cleared but not yet re-granted.
        realm.beginTransaction()

        // First, remove for issues
        val previouslyWithRightIssues = if (parentVersionId != null) {
            // Issues whose right came from the catalog (hasRightFromCatalog) are never cleared
            // here.
            realm.where(KCIssue::class.java)
                    .equalTo("parentVersion.objectId", parentVersionId)
                    .equalTo("hasRight", true)
                    .equalTo("hasRightFromCatalog", false)
                    .findAll()
        } else if (mid != null) {
            realm.where(KCIssue::class.java)
                    .equalTo("mid", mid)
                    .equalTo("hasRight", true)
                    .equalTo("hasRightFromCatalog", false)
                    .findAll()
        } else {
            realm.where(KCIssue::class.java)
                    .equalTo("hasRight", true)
                    .equalTo("hasRightFromCatalog", false)
                    .findAll()
        }
        previouslyWithRightIssues.forEach {
            // Issues that a right still covers get the flag back below within the same
            // transaction. Only issues no right covers end the commit with false.
            it.hasRight = false

            KCIssue.computeStatus(it)
        }

        // Compile rights
        val rights = realm.where(KCRight::class.java).findAll()
        // With no stored rights, the issues in scope are only cleared and none are granted.
        if (rights.size > 0) {
            // Into DB
            var issuesWithRightsQuery = realm.where(KCIssue::class.java)
                    .equalTo("inCatalog", true)

            if (parentVersionId != null) {
                issuesWithRightsQuery = issuesWithRightsQuery.equalTo("parentVersion.objectId", parentVersionId)
            }
            if (mid != null) {
                issuesWithRightsQuery = issuesWithRightsQuery.equalTo("mid", mid)
            }

            // This builds inCatalog AND scope AND ((filters of right 1) OR (filters of right 2)
            // ...). With two rights it reads inCatalog && (group(r1) || group(r2)).
            issuesWithRightsQuery.beginGroup()

            val rightsIterator = rights.iterator()
            while (rightsIterator.hasNext()) {
                val right = rightsIterator.next()
                issuesWithRightsQuery.beginGroup()
                // The builder returned by applyFiltersOnIssueQuery replaces the current one, so
                // the next or() and endGroup() continue from it.
                issuesWithRightsQuery = KCRight.applyFiltersOnIssueQuery(right, issuesWithRightsQuery)
                issuesWithRightsQuery.endGroup()
                // or() goes only between groups, never after the last right.
                if (rightsIterator.hasNext()) {
                    issuesWithRightsQuery.or()
                }
            }

            issuesWithRightsQuery.endGroup()

            val issuesWithRights = issuesWithRightsQuery.findAll()

            issuesWithRights.forEach {
                it.hasRight = true

                KCIssue.computeStatus(it)

                // The add-ins of each granted issue also get their status recomputed.
                KCIssue.getAddIns(it).forEach { addIn -> KCIssue.computeStatus(addIn) }
            }

            val endDate = Date().time

            // Converts milliseconds to seconds, for example 1500 ms gives 1.5.
            val duration = (endDate - beginDate).toDouble() * 0.001 // In seconds

            Log.d(TAG, "Finish compiling rights. Set has_right on ${issuesWithRights.size} issues in ${duration}s")
        } else {
            Log.d(TAG, "No right to compile.")
        }

        realm.commitTransaction()
        realm.close()
    }

    /// Struct the compiled response into Realm
    fun saveCompiledResponseToDB(titles: List<TitleV4Response>) {
        val realm = Utils.getRealmInstance()
        realm.beginTransaction()

        for (title in titles) {
            // A null position leaves the stored title position unchanged.
            val newTitle = KcTitleManager.createOrUpdateRealmTitle(realm, title, null)

            // A null versions or issues list is treated as empty.
            for (version in title.versions ?: listOf()) {
                val newVersion = KcVersionManager.createOrUpdateRealmVersion(realm, version, null, newTitle)

                // Remove the "hasRight" flag from the issues of this version
                KcIssueManager.removeRightFromIssues(realm, newVersion)

                for (issue in version.issues ?: listOf()) {

                    // Issues are keyed by mid, so an issue already in Realm is updated rather than
                    // duplicated.
                    val newIssue = KcIssueManager.getOrCreateRealmIssue(realm, issue.mid)

                    KcIssueManager.updateRealmIssue(newIssue, issue, null, newVersion)

                    // Finish by updating the "hasRight" property
                    // (which is normally done at compile time during the handling of KCRight)
                    newIssue.hasRight = true

                    KcIssueManager.updateReleasesForIssue(realm, newIssue, issue)

                    KcIssueManager.updateAddInsForIssue(realm, newIssue, issue)

                    // Status is computed last, after hasRight, releases and add-ins have been set.
                    KCIssue.computeStatus(newIssue)
                }
            }
        }
        realm.commitTransaction()
        realm.close()
    }

    /// Struct the list of right response into Realm object
    fun saveResponseToDB(rightsResponse: List<RightsV4Response>) {
        val realm = Utils.getRealmInstance()
        realm.beginTransaction()

        // Prefetched map of every stored right keyed by mid. It serves both as the lookup cache
        // and as the set of deletion candidates.
        val rightsDictionary = KCPrefetchUtils.getAllRightsByMid(realm)

        val validMids = HashSet<String>()
        for (rightResponse in rightsResponse) {
            val rightMid = rightResponse.mid

            // Lookup order is the prefetched map, then a direct query, then a new object with this
            // mid.
            var right = rightsDictionary[rightMid]
            if (right == null) {
                // If no right found in prefetch cache, look it up in DB before creating it
                right = realm.where(KCRight::class.java).equalTo("mid", rightMid).findFirst()

                if (right == null) {
                    right = KCRealm.createWithObjectId(realm, KCRight::class.java)
                    right.mid = rightMid
                }
            }

            val newRightMid = right.mid
            // Collects each mid present in the response for the deletion pass below.
            validMids.add(newRightMid)

            // Every field is overwritten on each save, so the response fully replaces the stored
            // values.
            right.titleMid = rightResponse.titleMid
            right.versionMid = rightResponse.versionMid
            right.issueMid = rightResponse.issueMid
            right.issueDate = KCDate.asDate(rightResponse.issueDate)
            right.issueDateStart = KCDate.asDate(rightResponse.issueDateStart)
            right.issueDateEnd = KCDate.asDate(rightResponse.issueDateEnd)
            right.issueNumber = rightResponse.issueNumber
            right.issueNumberStart = rightResponse.issueNumberStart
            right.issueNumberEnd = rightResponse.issueNumberEnd
            right.termMid = rightResponse.termMid
            right.accountMid = rightResponse.accountMid
        }

        // Rely on the cached rights to remove invalid rights from DB
        for (right in rightsDictionary.values) {
            // Only rights in the prefetched map are candidates for deletion. A right matching a
            // response mid is kept.
            if (!validMids.contains(right.mid)) {
                // This right is not present in the response anymore: delete it
                KCRealm.deleteObject(realm, right)
            }
        }

        realm.commitTransaction()
        realm.close()

        // Runs after this transaction is committed and the instance closed, because compileRights
        // begins its own transaction. Without arguments it recompiles rights over all issues.
        KCRightManager.compileRights()
    }
}
