package com.evdarix.dependencyinjection.manager

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.evdarix.lib.mlkc.model.KCTitle
import com.evdarix.lib.mlkc.model.KCVersion
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.general.KCRealm
import com.evdarix.networking.v4.model.dto.version.VersionV4Response

import io.realm.Realm

/**
 * ### A set of function to handle all the interactions with catalog data
 */
object KcVersionManager {

    const val SP_VERSION_PREFIX = "version_"

    /// Create a new Version if one with the provided identifier doesn't exists
    fun createOrUpdateRealmVersion(realm: Realm, versionResponse: VersionV4Response, position: Int?, title: KCTitle?): KCVersion {
        // The version is always marked inCatalog. A null name, isMain, position or title keeps the
        // stored value.
        return getOrCreateRealmVersion(realm, versionResponse.mid).apply {
            this.inCatalog = true

            position?.let { this.position = it }

            versionResponse.name?.let { this.name = it }

            versionResponse.isMain?.let { this.isMainVersion = it }

            title?.let { this.parentTitle = it }
        }
    }

    // / Try to find the version by its mid, if it is absent, create it
    fun getOrCreateRealmVersion(realm: Realm, versionMid: String): KCVersion {
        // The lookup is by mid. A new version gets an object id, and the mid is set on it.
        return realm.where(KCVersion::class.java).equalTo("mid", versionMid).findFirst()
                ?: KCRealm.createWithObjectId(realm, KCVersion::class.java).apply { this.mid = versionMid }
    }

    // / Get the version the user has chosen
    fun getUserVersion(sharedPreferences: SharedPreferences, title: KCTitle): KCVersion? {
        val realm = Utils.getRealmInstance()

        // Get the mid of the user version
        val userVersionMid = sharedPreferences.getString(SP_VERSION_PREFIX + title.mid, null)

        // Get the version from the mid
        if (userVersionMid != null) {
            // The stored choice counts only while that version is still in the catalog. Otherwise
            // the fallback below is used.
            val userVersion = realm.where(KCVersion::class.java)
                    .equalTo("mid", userVersionMid)
                    .equalTo("inCatalog", true)
                    .findFirst()

            if (userVersion != null) return userVersion
        }

        // Else, return the main version
        return realm.where(KCVersion::class.java)
                    .equalTo("parentTitle.objectId", title.objectId)
                    .equalTo("inCatalog", true)
                    .equalTo("isMainVersion", true)
                    .findFirst()

                ?: realm.where(KCVersion::class.java)
                        .equalTo("parentTitle.objectId", title.objectId)
                        .equalTo("inCatalog", true)
                        .findAll().sort("position")
                        .firstOrNull()
    }

    fun getUserVersion(context: Context, title: KCTitle): KCVersion? {
        return getUserVersion(PreferenceManager.getDefaultSharedPreferences(context), title)
    }

    fun removeAllVersionsFromCatalog(realm: Realm) {
        val versionsInDB = realm.where(KCVersion::class.java).findAll()

        // Changing managed objects needs an open write transaction on this realm, which the caller
        // must provide.
        versionsInDB.forEach { it.inCatalog = false }
    }
}
