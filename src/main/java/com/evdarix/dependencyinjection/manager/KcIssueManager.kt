/*
 * Stores issue catalog data from IssueV4Response objects in Realm and reads back stored issues.
 * saveIssuesForVersion runs one write transaction in which each response is matched to a stored
 * issue by mid. It then passes through updateRealmIssue, updateReleasesForIssue,
 * updatePreviewForIssue and updateAddInsForIssue, and finally marks unmatched issues as out of
 * catalog. The update helpers never open a transaction themselves, so their caller must already be
 * writing on the same Realm. Position counters are threaded through the helpers as nullable Ints,
 * where null means positions are left as they are and a number is assigned and then incremented
 * per object.
 */
package com.evdarix.dependencyinjection.manager

import android.content.SharedPreferences

import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCIssueRelease
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.model.KCVersion
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.general.KCDate
import com.evdarix.lib.mlkc.utilities.general.KCRealm
import com.evdarix.networking.v4.model.dto.issue.IssueV4Response

import io.realm.Realm
import io.realm.Sort

import java.util.Date

internal object KcIssueManager {

    /**
     * Each filter is applied only when its argument is non-null, and withParentVersion only
     * filters when it is true. With no filters, any stored issue with that mid matches, whatever
     * its kind. On no match, a new issue with only mid set is created, so the caller must be
     * inside a write transaction.
     */
    fun getOrCreateRealmIssue(
        realm: Realm,
        issueMid: String,
        parentVersionObjectId: String? = null,
        withParentVersion: Boolean? = null,
        isPreview: Boolean? = null,
        isAddIn: Boolean? = null
    ): KCIssue {
        val query = realm.where(KCIssue::class.java)
            .equalTo("mid", issueMid)
        if (parentVersionObjectId != null) {
            query.equalTo("parentVersion.objectId", parentVersionObjectId)
        }
        if (true == withParentVersion) {
            query.isNotNull("parentVersion")
        }
        if (null != isPreview) {
            query.equalTo("isPreview", isPreview)
        }
        if (null != isAddIn) {
            query.equalTo("isAddIn", isAddIn)
        }
        return query
            .findFirst()
            ?: KCRealm.createWithObjectId(realm, KCIssue::class.java).apply {
                mid = issueMid
            }
    }

    /**
     * Returns without changing anything when the version, its mid, its title or the title mid is
     * missing. Otherwise the title and version are looked up by mid or created. Their names and
     * periodicity are overwritten with the response values as they are, and the issue is pointed
     * at the version.
     */
    fun updateTitleAndVersionForIssue(
        realm: Realm,
        issue: KCIssue,
        issueData: IssueV4Response
    ) {
        val issueVersion = issueData.version ?: return
        val versionMid = issueVersion.mid ?: return
        val versionTitle = issueVersion.title ?: return
        val titleMid = versionTitle.mid ?: return
        val title = realm.where(KCTitle::class.java)
            .equalTo("mid", titleMid)
            .findFirst() ?: KCRealm.createWithObjectId(realm, KCTitle::class.java).apply { mid = titleMid }
        with(title) {
            name = versionTitle.title
            periodicity = versionTitle.periodicity
        }
        val version = realm.where(KCVersion::class.java)
            .equalTo("mid", versionMid)
            .findFirst() ?: KCRealm.createWithObjectId(realm, KCVersion::class.java).apply { mid = versionMid }
        with(version) {
            name = issueVersion.name
            parentTitle = title
        }
        issue.parentVersion = version
    }

    /**
     * The title with the lowest position is taken, and the user's version for it comes from
     * KcVersionManager. The newest regular issue of that version (not preview, not add-in, latest
     * date) is returned. The result is null when there are no titles or no version is resolved.
     */
    fun getLastIssue(sharedPreferences: SharedPreferences): KCIssue? {
        val realm = Utils.getRealmInstance()
        return realm
            .where(KCTitle::class.java)
            .findAll()
            .sort("position")
            .takeIf { it.isNotEmpty() }
            ?.let { titles ->
                val firstTitle = titles.first()
                val version = firstTitle?.let { KcVersionManager.getUserVersion(sharedPreferences, it) }
                if (version != null) {
                    realm
                        .where(KCIssue::class.java)
                        .equalTo("isPreview", false)
                        .equalTo("isAddIn", false)
                        .equalTo("parentVersion.objectId", version.objectId)
                        .findAll()
                        .sort("date", Sort.DESCENDING)
                        .takeIf { it.size > 0 }
                        ?.first()
                } else {
                    null
                }
            }
    }

    /**
     * Looks at every stored issue sharing the add-in's mid and returns the one whose default
     * release has the highest status. The list is in descending position order, so ties go to the
     * higher position. If no candidate has a default release, the highest-position issue is
     * returned. If no issue shares the mid, the argument itself is returned.
     */
    fun getMostRelevantAddin(
        kcContext: KCContext,
        addin: KCIssue
    ): KCIssue? {
        val issues = Utils.getRealmInstance()
            .where(KCIssue::class.java)
            .equalTo("mid", addin.mid)
            .findAll()
            .sort("position", Sort.DESCENDING)

        if (issues.size == 0) {
            return addin
        }

        // Starting at -1 lets any status, including 0, win the first comparison. Example:
        // positions 3, 2, 1 with statuses 1, 4, 4 give position 2, because the later 4 is not
        // strictly greater.
        var maxStatus = -1
        var bestIssue = issues.first()

        issues.forEach { currentIssue ->
            val release = KCIssue.getDefaultRelease(kcContext, currentIssue)
            if (release != null) {
                val status = KCIssueRelease.getStatus(release).toInt()
                if (status > maxStatus) {
                    bestIssue = currentIssue
                    maxStatus = status
                }
            }
        }
        return bestIssue
    }

    /**
     * Only flags issues as out of catalog; nothing is deleted.
     */
    fun removeAllIssuesFromCatalog(realm: Realm) {
        realm
            .where(KCIssue::class.java)
            .findAll()
            ?.forEach { it.inCatalog = false }
    }

    /**
     * Without a version, every issue is affected; with one, issues are matched by the version's
     * mid. Rights granted by the catalog are kept, and every other issue loses hasRight and gets
     * its status recomputed.
     */
    fun removeRightFromIssues(
        realm: Realm,
        version: KCVersion?
    ) {
        realm
            .where(KCIssue::class.java)
            .apply {
                if (version != null) {
                    equalTo("parentVersion.mid", version.mid)
                }
            }
            .findAll()
            .forEach {
                if (!it.hasRightFromCatalog) {
                    it.hasRight = false
                    KCIssue.computeStatus(it)
                }
            }
    }

    /**
     * Returns the first product id of each non-free received issue. If the version object id is
     * unknown, the transaction is cancelled, the Realm is closed and an empty set is returned.
     */
    fun saveIssuesForVersion(
        versionObjectId: String,
        data: List<IssueV4Response>,
        date: Date?,
        kcContext: KCContext
    ): HashSet<String> {
        val realm = Utils.getRealmInstance()
        var newestIssueDate: Date? = null
        val newInApps = HashSet<String>()
        // One counter runs across the whole batch, so releases of consecutive issues get
        // consecutive positions.
        var releasePosition = 0
        var partialSetIssuesReceived = false

        val issuesByVersionFromRemoteCatalog = kcContext.settings.issuesByVersionFromRemoteCatalog

        realm.beginTransaction()

        val version = realm.where(KCVersion::class.java)
            .equalTo("objectId", versionObjectId)
            .findFirst() ?: run {
                realm.cancelTransaction()
                realm.close()
                return HashSet()
            }

        // Holds current regular issues of the version keyed by mid. Responses remove their match,
        // so the entries left after the loop are the stored issues this response did not include.
        // With duplicate stored mids, only the last one read stays in the map.
        val elementsToClean: MutableMap<String, KCIssue> = HashMap<String, KCIssue>().apply {
            realm
                .where(KCIssue::class.java)
                .equalTo("parentVersion.objectId", version.getObjectId())
                .equalTo("isAddIn", false)
                .equalTo("isPreview", false)
                .findAll()
                .forEach { put(it.mid, it) }
        }

        // A matched issue comes out of the map. Otherwise getOrCreateRealmIssue searches by mid
        // within this version, creating the issue if it is still missing.
        data.forEach { issueResponse: IssueV4Response ->
            // Save Issue
            val issue = elementsToClean.remove(issueResponse.mid) ?: getOrCreateRealmIssue(
                realm,
                issueResponse.mid,
                versionObjectId
            )

            // The position is null, so an existing issue keeps its stored position.
            updateRealmIssue(issue, issueResponse, null, version)

            // Example: starting at 0, an issue with two releases gives them positions 0 and 1 and
            // hands back 2 for the next issue.
            releasePosition = updateReleasesForIssue(realm, issue, issueResponse, releasePosition) ?: 0

            // Save Preview
            updatePreviewForIssue(realm, issue, issueResponse, null, null)

            // Save Addin
            updateAddInsForIssue(realm, issue, issueResponse)

            // Only non-free issues contribute, and only their first product id.
            issueResponse.productIds?.firstOrNull()
                ?.takeIf { !issue.isFree }
                ?.let { newInApps.add(it) }

            // Here we will check the newest element
            KCIssue.computeStatus(issue)
            // Keeps the latest date seen among received issues. The first dated issue sets it, and
            // later ones replace it only when strictly newer.
            issue.date?.let { itemDate ->
                newestIssueDate?.also {
                    if (it.time < itemDate.time) {
                        newestIssueDate = itemDate
                    }
                } ?: run { newestIssueDate = itemDate }
            }

            // Depends only on the list size and the setting, so every pass yields the same value.
            // Example: with the setting at 20 and 12 issues received, the set counts as partial.
            partialSetIssuesReceived = data.size > 0 && data.size < issuesByVersionFromRemoteCatalog
        }

        // Take the remaining issues out of the catalog, except the newer or older ones
        if (elementsToClean.isNotEmpty()) {
            // A leftover stays in catalog when it is newer than the date argument. It also stays
            // when the full set arrived and the leftover is dated before the newest received
            // issue. Every other leftover, including undated ones, gets inCatalog false.
            for (entry in elementsToClean.entries) {
                val issue: KCIssue = entry.value
                val itemDate: Date? = issue.date
                if (date != null && itemDate != null && itemDate.time > date.time ||
                    // If last issue inserted on the DB and itemDate != null and newestData > itemDate
                    !partialSetIssuesReceived
                    && itemDate != null
                    && newestIssueDate != null
                    && itemDate.time < (newestIssueDate ?: itemDate).time
                ) {
                    continue
                }
                issue.inCatalog = false
            }
        }
        // Both the commit and the close happen only on this path. The early return above handles
        // the unknown-version case.
        realm.commitTransaction()
        realm.close()
        return newInApps
    }

    /**
     * Saves one issue found by mid alone, in its own transaction, and always marks it as in
     * catalog. A parent version is linked only if one with that mid is already stored; none is
     * created here.
     */
    fun saveResponseToDB(data: IssueV4Response): Set<String> {
        val realm = Utils.getRealmInstance()
        realm.beginTransaction()
        val issue = getOrCreateRealmIssue(realm, data.mid)

        // Set core issue data
        issue.mid = data.mid
        issue.year = data.year
        issue.month = data.month
        issue.day = data.day
        issue.date = KCDate.asDate(data.date)

        // Only the first product id is used. The returned set contains it when it is non-empty.
        val productId = data.productIds?.firstOrNull().orEmpty()
        issue.productIdentifier = productId

        issue.inCatalog = true

        // Link to parent version if present
        data.version?.let { versionResponse ->
            realm.where(KCVersion::class.java)
                .equalTo("mid", versionResponse.mid)
                .findFirst()
                ?.let { parentVersion ->
                    issue.parentVersion = parentVersion
                }
        }

        // Handle release info (only for PDF format)
        data.releases
            ?.firstOrNull { it.format == "x-ml-pdf" }
            ?.let { pdfRelease ->
                (pdfRelease.format
                    ?.let { KCIssue.getReleaseWithFormat(issue, it) }
                    ?: KCRealm.createWithObjectId(realm, KCIssueRelease::class.java).apply {
                        realm.insert(this)
                    }
                ).apply {
                    format = pdfRelease.format
                    parentIssue = issue
                    size = pdfRelease.size
                }
            }

        // Status is recomputed after the release is attached, so it reflects the new release data.
        KCIssue.computeStatus(issue)
        realm.commitTransaction()
        realm.close()

        return productId.takeIf { it.isNotEmpty() }?.let { setOf(it) } ?: emptySet()
    }

    /**
     * Add-ins are keyed by parent issue and mid, so the same mid under two parents gives two
     * objects. Each add-in also gets its own title and version through
     * updateTitleAndVersionForIssue. The returned pair holds the next add-in and release
     * positions, or null for each counter that started as null.
     */
    fun updateAddInsForIssue(
        realm: Realm,
        issue: KCIssue,
        issueData: IssueV4Response,
        addInPosition: Int? = null,
        releasePosition: Int? = null
    ): Pair<Int?, Int?> {
        var currentAddInPosition = addInPosition
        var releasePosition = releasePosition

        issueData.addIns
            ?.forEach { addInV4Response ->
                val addInMid = addInV4Response.mid
                val addInIssue = realm
                    .where(KCIssue::class.java)
                    .equalTo("addInParentIssue.objectId", issue.objectId)
                    .equalTo("mid", addInMid)
                    .findFirst() ?: KCRealm.createWithObjectId(realm, KCIssue::class.java).apply {
                    addInParentIssue = issue
                    mid = addInMid
                }

                // Set addin data
                with(addInIssue) {
                    inCatalog = true
                    isAddIn = true
                    currentAddInPosition
                        ?.also {
                            position = it
                            currentAddInPosition = it + 1
                        }
                    number = addInV4Response.number?.toInt() ?: 0
                    name = addInV4Response.name
                    date = KCDate.asDate(addInV4Response.date)
                    // The date parts come from the response when year, month and day are all
                    // present. Otherwise they are derived from the parsed date, and they are
                    // cleared when neither is available.
                    when {
                        addInV4Response.year != null && addInV4Response.month != null && addInV4Response.day != null -> {
                            year = addInV4Response.year
                            month = addInV4Response.month
                            day = addInV4Response.day
                        }
                        date != null -> {
                            // The array returned by getYearMonthDay is read in the order year,
                            // month, day.
                            val yearMonthDay = KCDate.getYearMonthDay(date!!)
                            year = yearMonthDay[0]
                            month = yearMonthDay[1]
                            day = yearMonthDay[2]
                        }
                        else -> {
                            year = null
                            month = null
                            day = null
                        }
                    }
                }

                // Handle releases
                releasePosition = updateReleasesForIssue(realm, addInIssue, addInV4Response, releasePosition)

                // Update title and version info
                updateTitleAndVersionForIssue(realm, addInIssue, addInV4Response)

                // Compute status
                KCIssue.computeStatus(addInIssue)
            }
        return currentAddInPosition to releasePosition
    }

    /**
     * Does nothing unless the response has a preview with a mid. The preview copies name, date and
     * number from the parent issue, so the parent must be updated first, as saveIssuesForVersion
     * does. Its releases come from the parent's response, and updateReleasesForIssue skips
     * "package-451" for previews.
     */
    fun updatePreviewForIssue(
        realm: Realm,
        issue: KCIssue,
        issueData: IssueV4Response,
        previewPosition: Int?,
        releasePosition: Int?
    ): Pair<Int?, Int?> {
        var currentPreviewPosition = previewPosition
        var currentReleasePosition = releasePosition

        issueData.preview
            ?.let { previewV4Response ->
                val previewMid = previewV4Response.mid ?: return currentPreviewPosition to currentReleasePosition
                val previewIssue = realm
                    .where(KCIssue::class.java)
                    .equalTo("previewParentIssue.objectId", issue.objectId)
                    .equalTo("mid", previewMid)
                    .findFirst() ?: KCRealm.createWithObjectId(realm, KCIssue::class.java).apply {
                    previewParentIssue = issue
                    mid = previewMid
                }

                // Set preview data
                with(previewIssue) {
                    inCatalog = true
                    isPreview = true
                    currentPreviewPosition?.also {
                        position = it
                        currentPreviewPosition = it + 1
                    }
                    name = issue.name
                    date = issue.date
                    year = issue.year
                    month = issue.month
                    day = issue.day
                    number = issue.number
                }

                // Handle releases
                currentReleasePosition = updateReleasesForIssue(realm, previewIssue, issueData, currentReleasePosition)

                // Compute status
                KCIssue.computeStatus(previewIssue)
            }
        return currentPreviewPosition to currentReleasePosition
    }

    /**
     * A null position keeps the stored one. hasRight is set to true when the catalog grants it but
     * is never cleared here, since clearing is done by removeRightFromIssues. productIdentifier
     * changes only when the response lists at least one id.
     */
    fun updateRealmIssue(issue: KCIssue, issueResponse: IssueV4Response, position: Int?, parentVersion: KCVersion) {
        with(issue) {
            this.parentVersion = parentVersion
            position?.also { this.position = position }
            inCatalog = true
            name = issueResponse.name
            date = KCDate.asDate(issueResponse.date)
            when {
                issueResponse.year != null && issueResponse.month != null && issueResponse.day != null -> {
                    year = issueResponse.year
                    month = issueResponse.month
                    day = issueResponse.day
                }
                date != null -> {
                    val yearMonthDay = KCDate.getYearMonthDay(date!!)
                    year = yearMonthDay[0]
                    month = yearMonthDay[1]
                    day = yearMonthDay[2]
                }
                else -> {
                    year = null
                    month = null
                    day = null
                }
            }
            number = issueResponse.number?.toInt() ?: 0
            isFree = issueResponse.isFree
            hasRightFromCatalog = issueResponse.hasRight
            hasRightFromCatalog
                .takeIf { it }
                ?.also { hasRight = true }
            issueResponse.productIds
                ?.takeIf { it.isNotEmpty() }
                ?.also { productIdentifier = it[0] }
        }
    }

    /**
     * Matches the response's releases to stored ones by format, creating missing releases. Stored
     * releases that no response entry claims are deleted when their status is NONE or
     * DOWNLOADABLE. The next free position is returned, or null if startPosition was null.
     */
    fun updateReleasesForIssue(
        realm: Realm,
        issue: KCIssue,
        issueData: IssueV4Response,
        startPosition: Int? = null
    ): Int? {
        // Because this counter is passed back, callers that thread it get positions that never
        // repeat across issues.
        var currentReleasePosition = startPosition
        val savedReleases = HashMap<String, KCIssueRelease>()

        realm
            .where(KCIssueRelease::class.java)
            .equalTo("parentIssue.objectId", issue.objectId)
            .findAll()
            .forEach { localRelease -> savedReleases[localRelease.format] = localRelease }

        issueData
            .releases
            ?.forEach { release ->
                val format = release.format
                // Releases without a format are ignored, and previews never receive the
                // "package-451" release.
                if ((format == null) || (true == issue.isPreview && "package-451" == format)) {
                    return@forEach
                }

                val issueRelease = savedReleases.remove(format)
                    ?: realm.where(KCIssueRelease::class.java)
                        .equalTo("parentIssue.objectId", issue.objectId)
                        .equalTo("format", format)
                        .findFirst()
                    ?: KCRealm.createWithObjectId(realm, KCIssueRelease::class.java).apply {
                        this.format = format
                        parentIssue = issue
                    }

                // Set release data
                with(issueRelease) {
                    url = release.url
                    currentReleasePosition?.also {
                        position = it
                        currentReleasePosition = it + 1
                    }
                }

                // Only update size for non-preview issues
                val size = release.size
                // Example for "package-451": with a stored size of 500, a new size of 400 is saved
                // and 600 is ignored. With a stored size of null or 0, any new size is saved.
                if (false == issue.isPreview && size != null) {
                    val currentSize = issueRelease.size
                    // Other formats always take the new size. "package-451" only takes it when it
                    // is smaller than the stored size, or when the stored size is missing, zero
                    // or negative.
                    if ("package-451" != format ||
                        (null != currentSize && currentSize > size) ||
                        (currentSize ?: 0L) <= 0L
                    ) {
                        issueRelease.size = size
                    }
                }
            }

        // Delete leftover releases whose status is NONE or DOWNLOADABLE
        savedReleases.values.forEach { release ->
            when (KCIssueRelease.getStatus(release)) {
                // Releases in any other status stay stored even though the response no longer
                // lists them.
                KCIssueRelease.Status.NONE, KCIssueRelease.Status.DOWNLOADABLE -> KCRealm.deleteObject(realm, release)
                else -> {}
            }
        }
        return currentReleasePosition
    }

    /**
     * Uses the same query as the other getLastIssue but for the given title. It returns null when
     * no user version is resolved or the version has no regular issues.
     */
    fun getLastIssue(sharedPreferences: SharedPreferences, title: KCTitle): KCIssue? {
        return KcVersionManager
            .getUserVersion(sharedPreferences, title)
            ?.let { version ->
                Utils.getRealmInstance()
                    .where(KCIssue::class.java)
                    .equalTo("isPreview", false)
                    .equalTo("isAddIn", false)
                    .equalTo("parentVersion.objectId", version.objectId)
                    .findAll()
                    .sort("date", Sort.DESCENDING)
                    .takeIf { it.size > 0 }
                    ?.first()
            }
    }
}
