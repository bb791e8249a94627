/*
 * Loads purchasable subscription terms from Realm, works out which versions and first issue to
 * show, and then tells the listener to fill its views. loadData queries the terms and calls
 * refreshOffers, which takes the first term's first collected version and looks for its earliest
 * non-preview, non-add-in, non-free issue. If no such issue is stored and no fetch has been tried
 * yet, it fetches issues remotely once and re-enters refreshOffers from either callback. Otherwise
 * it maps each term's mid to its versions, starts fetches for versions with no stored issue, and
 * fills the views. didFetchIssue, kcIssue and versionsByKCTerm carry state between these passes.
 */
package com.evdarix.mlks.module.offers

import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.model.KCIssue
import com.evdarix.lib.mlkc.model.KCTerm
import com.evdarix.lib.mlkc.model.KCVersion
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteIssuesForVersionOperation
import com.evdarix.lib.mlkc.utilities.Utils
import io.realm.Sort
import java.util.ArrayList
import java.util.HashMap

class KSOffersPresenter(private val kcContext: KCContext, val listener: KsOffersViewListener) {

    var kcTerms: List<KCTerm>? = null
    var kcIssue: KCIssue? = null
    /**
     * Set before the remote fetch starts and never reset, so the next refreshOffers fills the
     * views even when the fetch failed or found nothing, rather than fetching again.
     */
    var didFetchIssue = false
    var versionsByKCTerm: HashMap<String, ArrayList<KCVersion>> = hashMapOf()

    private fun fetchIssuesForVersion(version: KCVersion) {
        didFetchIssue = true

        KCVersion.fetchIssues(kcContext, version, object : KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response> {
            override fun onSuccess(sender: KCFetchRemoteIssuesForVersionOperation?, response: KCFetchRemoteIssuesForVersionOperation.Response?) {
                refreshOffers()
            }

            override fun onFailure(sender: KCFetchRemoteIssuesForVersionOperation?, error: KCBaseOperation.Error?) {
                // Fills the views without the issue; didFetchIssue stops a second fetch.
                refreshOffers()
            }
        })
    }

    private fun fetchMissingIssues() {
        versionsByKCTerm.values.forEach { versions ->
            versions.forEach { version ->
                var firstIssue = Utils.getRealmInstance().where(KCIssue::class.java).equalTo("parentVersion.objectId", version.objectId).sort("date").findFirst()

                if (firstIssue == null) {
                    // This call passes no listener, so finishing it triggers neither refreshOffers
                    // nor fillViews from here.
                    KCVersion.fetchIssues(kcContext, version)
                }
            }
        }
    }

    fun refreshOffers() {
        val kcTerms = kcTerms
        val kcTerm = kcTerms?.firstOrNull()
        val includedVersions = kcTerm?.let { collectVersionsForTerm(it) }
        val firstVersion = includedVersions?.firstOrNull()

        // With no terms, or when the first term yields no versions, the views are filled at once
        // and kcIssue keeps its previous value.
        if (kcTerms != null && kcTerm != null && includedVersions != null && firstVersion != null) {
            kcIssue = Utils.getRealmInstance().where(KCIssue::class.java)
                .equalTo("isPreview", false)
                .equalTo("isAddIn", false)
                .equalTo("isFree", false)
                .equalTo("parentVersion.objectId", firstVersion.objectId)
                .sort("date", Sort.ASCENDING).findFirst()

            if (kcIssue == null && !didFetchIssue) {
                fetchIssuesForVersion(firstVersion)
            } else {
                // A term whose mid is already a key replaces the earlier list.
                kcTerms.forEach { term ->
                    versionsByKCTerm[term.mid] = collectVersionsForTerm(term)
                }

                fetchMissingIssues()
                listener.fillViews()
            }
        } else {
            listener.fillViews()
        }
    }

    /**
     * Gathers versions from three sources in this order: versions whose parent title mid is in
     * rawScopeTitle, versions whose mid is in rawScopeIssue, and the parents of issues whose mid
     * is in rawScopeIssue. Duplicates are kept, and this order decides which version refreshOffers
     * treats as first.
     */
    private fun collectVersionsForTerm(term: KCTerm): ArrayList<KCVersion> {
        val versions: ArrayList<KCVersion> = arrayListOf()
        val kcVersions = Utils.getRealmInstance().where(KCVersion::class.java).findAll()
        val kcIssues = Utils.getRealmInstance().where(KCIssue::class.java).findAll()

        kcVersions.map { kcVersion ->
            if (kcVersion.parentTitle?.mid != null) {

                term.rawScopeTitle?.let { rawScopeTitle ->
                    if (rawScopeTitle.contains(kcVersion.parentTitle?.mid!!)) {
                        versions.add(kcVersion)
                    }
                }
            }
        }

        kcVersions.map { kcVersion ->
            term.rawScopeIssue?.let { rawScopeIssue ->
                if (rawScopeIssue.contains(kcVersion.mid)) {
                    versions.add(kcVersion)
                }
            }
        }

        kcIssues.map { kcIssue ->
            term.rawScopeIssue?.let { rawScopeIssue ->
                if (rawScopeIssue.contains(kcIssue.mid)) {
                    val parentVersion = kcIssue.parentVersion

                    if (parentVersion != null) {
                        versions.add(parentVersion)
                    }
                }
            }
        }

        return versions
    }

    fun loadData() {
        // Only available, purchasable terms of kind "subscription" are kept, and they are copied
        // into a plain list.
        kcTerms = Utils.getRealmInstance().where(KCTerm::class.java)
            .equalTo("isAvailable", true)
            .equalTo("rawStatus", KCTerm.Status.PURCHASABLE.toInt())
            .equalTo("kind", "subscription")
            .findAll().toList()
        refreshOffers()
    }

}
