/*
 * Chains the refresh as one Completable. Each save step opens its own Realm and transaction on the
 * thread the chain runs on. Any failing step ends the chain and skips the steps after it, and
 * start only logs that error.
 */
package com.evdarix.lib.mlkc.operations.standard

import com.evdarix.dependencyinjection.manager.KCRightManager
import com.evdarix.dependencyinjection.manager.KcTitleManager
import com.evdarix.dependencyinjection.manager.KcVersionManager
import com.evdarix.dependencyinjection.repository.remoteV4.RemoteV4Repository
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.dependencies.repository.rights.IRightsRepository
import com.evdarix.lib.mlkc.model.KCCategory
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.lib.mlkc.model.KCTerm
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.networking.v4.model.dto.term.TermV4Response
import com.evdarix.networking.v4.model.dto.title.TitleV4Response
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Refreshes the catalog from the publisher's V4 API: its titles and versions, then its sale terms
 * (replacing the stored ones), then each version's issues, then the rights through the rights repository, compiled onto the issues. The catalog
 * names no category, so its titles make up the kiosk's one category.
 */
class KCFetchRemoteCatalogOperation(val kcContext: KCContext, val rightsRepository: IRightsRepository) : KCBaseOperation() {

    /**
     * Nothing runs until the chain is subscribed. start subscribes on the io scheduler, while a
     * direct caller of fetch picks its own scheduler.
     */
    fun fetch(): Completable = RemoteV4Repository.getCatalog(kcContext.apiV4Configuration, kcContext)
        .map { saveTitles(it) }
        .flatMap { versions -> RemoteV4Repository.getTerms(kcContext.apiV4Configuration, kcContext).map { saveTerms(it); versions } }
        .flatMapCompletable { versions ->
            Completable.concat(versions.map { (objectId, mid) -> KCFetchRemoteIssuesForVersionOperation(kcContext, objectId, mid).fetch().ignoreElement() })
        }
        .andThen(Completable.defer {
            // A member signed in on the V4 member database keeps its password: its rights are the V4 compiled ones
            if (KCMember.getMainAuthenticatedMember()?.rawPassword != null) rightsRepository.refreshCompiledRights()
            else rightsRepository.refreshRights().andThen(Completable.fromAction { KCRightManager.compileRights() })
        })

    fun start() {
        fetch().subscribeOn(Schedulers.io()).subscribe({}, { Log.e(TAG, "Catalog refresh failed: ${it.message}") })
    }

    /**
     * Returns the object id and mid of each version.
     */
    private fun saveTitles(titles: List<TitleV4Response>): List<Pair<String, String>> {
        val realm = Utils.getRealmInstance()
        realm.beginTransaction()
        KcTitleManager.removeAllTitlesFromCatalog(realm)
        KcVersionManager.removeAllVersionsFromCatalog(realm)
        // Reuses the first stored category or stores a new one. Its titles list is then rebuilt
        // below in response order.
        val category = realm.where(KCCategory::class.java).findFirst() ?: realm.copyToRealmOrUpdate(KCCategory())
        category.titles.clear()
        // position is the title's index in the response, and each version's position is its index
        // within its title. For example, the second version of the first title gets 1.
        val versions = titles.flatMapIndexed { position, titleResponse ->
            val title = KcTitleManager.createOrUpdateRealmTitle(realm, titleResponse, position)
            // The contains check keeps a title already linked by an earlier refresh from being
            // linked to the category twice.
            if (!title.categories.contains(category)) title.categories.add(category)
            category.titles.add(title)
            titleResponse.versions.orEmpty().mapIndexed { versionPosition, versionResponse ->
                KcVersionManager.createOrUpdateRealmVersion(realm, versionResponse, versionPosition, title).let { it.objectId to it.mid }
            }
        }
        realm.commitTransaction()
        realm.close()
        return versions
    }

    private fun saveTerms(terms: List<TermV4Response>) {
        val realm = Utils.getRealmInstance()
        realm.beginTransaction()
        // The delete and the inserts share one transaction, so no reader sees an empty term table
        // in between.
        realm.where(KCTerm::class.java).findAll().deleteAllFromRealm()
        terms.forEach { termResponse ->
            realm.insert(KCTerm().apply {
                mid = termResponse.mid
                kind = termResponse.kind
                // Any status other than the exact string "purchasable", including null, is stored
                // as NONE.
                rawStatus = (if (termResponse.status == "purchasable") KCTerm.Status.PURCHASABLE else KCTerm.Status.NONE).toInt()
                isAvailable = termResponse.isAvailable
                // A null or empty list gives an empty string, not null.
                rawScopeTitle = termResponse.scopeTitles.orEmpty().joinToString(",")
                rawScopeIssue = termResponse.scopeIssues.orEmpty().joinToString(",")
            })
        }
        realm.commitTransaction()
        realm.close()
    }

    companion object {
        private const val TAG = "KCFetchRemoteCatalogOperation"
    }
}
