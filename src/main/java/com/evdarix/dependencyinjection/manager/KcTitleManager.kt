/*
 * Creates, updates and queries KCTitle rows in Realm, and picks the titles to auto-download from
 * settings. createOrUpdateRealmTitle goes through getOrCreateRealmTitle, keyed on mid, and runs
 * inside a transaction the caller already holds, as saveCompiledResponseToDB does.
 * getTitlesForAutoDownload either returns each in-catalog title whose own setting reads true, or,
 * under the global setting, only the in-catalog title with the lowest position.
 * removeAllTitlesFromCatalog clears inCatalog on every stored title.
 */
package com.evdarix.dependencyinjection.manager

import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.model.KCSetting
import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.general.KCRealm
import com.evdarix.lib.mlkc.utilities.logger.Log
import com.evdarix.networking.v4.model.dto.title.TitleV4Response

import io.realm.Realm

object KcTitleManager {

    val TAG: String = KcTitleManager::class.java.simpleName

    const val AUTO_DOWNLOAD_TITLE = "AUTO_DOWNLOAD_TITLE"
    /**
     * The per-title setting key is this prefix plus the title mid, for example mid "abc" gives
     * "auto_download_title_abc".
     */
    const val AUTO_DOWNLOAD_TITLE_PREFIX = "auto_download_title_"

    // / Create a new Title if one with the provided identifier doesn't exists
    fun createOrUpdateRealmTitle(realm: Realm, titleResponse: TitleV4Response, position: Int?): KCTitle {
        // Always marks the title as in the catalog. Null response fields or a null position leave
        // the stored values untouched.
        return getOrCreateRealmTitle(realm, titleResponse.mid).apply {
            this.inCatalog = true

            titleResponse.title?.let { this.name = it }

            titleResponse.periodicity?.let { this.periodicity = it }

            titleResponse.description?.let { this.info = it }

            position?.let { this.position = it }
        }
    }

    // / Try to find the title by its mId, if it is absent, create it
    fun getOrCreateRealmTitle(realm: Realm, titleMid: String): KCTitle {
        // When no title has this mid, a new object is created with a fresh objectId and the mid
        // set.
        return realm.where(KCTitle::class.java).equalTo("mid", titleMid).findFirst()
                ?: KCRealm.createWithObjectId(realm, KCTitle::class.java).apply { this.mid = titleMid }
    }

    /// Auto download
    fun getTitlesForAutoDownload(kcContext: KCContext, perTitle: Boolean): List<KCTitle> {
        return if (perTitle) {
            Log.d(TAG, "getTitlesForAutoDownload: auto-download the selected issues")

            val realm = Utils.getRealmInstance()
            val titlesForAutoDownload = mutableListOf<KCTitle>()

            realm.where(KCTitle::class.java).equalTo("inCatalog", true).findAll().forEach { title ->
                val settingValue = KCSetting.getSetting(kcContext, AUTO_DOWNLOAD_TITLE_PREFIX + title.mid)

                // toBoolean is true only for "true" in any case, so a value such as "1" or "yes"
                // does not select the title.
                if (settingValue != null && settingValue.toBoolean()) {
                    // Remember to auto-download issues of this title
                    titlesForAutoDownload.add(title)
                }
            }
            titlesForAutoDownload

        } else {
            // The global setting takes effect only when perTitle is false.
            val settingValue = KCSetting.getSetting(kcContext, AUTO_DOWNLOAD_TITLE)

            if (settingValue != null && settingValue.toBoolean()) {
                Log.d(TAG, "getTitlesForAutoDownload: auto-download the last issue")

                // Only the catalog's title with the lowest position is returned.
                val firstTitle = Utils.getRealmInstance().where(KCTitle::class.java).equalTo("inCatalog", true).sort("position").findFirst()

                if (firstTitle != null) {
                     listOf(firstTitle)
                } else listOf()

            } else {
                Log.d(TAG, "getTitlesForAutoDownload: no issue to auto-download")

                listOf()
            }
        }
    }

    // / Flag all existing title as inCatalog = false
    fun removeAllTitlesFromCatalog(realm: Realm) {
        // Changes the managed titles, so the caller must already be inside a write transaction.
        val titlesInDB = realm.where(KCTitle::class.java).findAll()

        titlesInDB.forEach { it.inCatalog = false }

        realm.copyToRealmOrUpdate(titlesInDB)
    }
}
