package com.evdarix.lib.mlkc.context

import android.content.Context
import com.evdarix.lib.mlkc.KCConfig

/**
 * What the library's managers and operations share: the Android context and the configuration.
 */
class KCContext(val androidContext: Context, val config: KCConfig) {

    val settings = Settings()

    inner class Settings {

        /**
         * How many issues a version's remote catalog sends at most.
         */
        val issuesByVersionFromRemoteCatalog: Int
            get() = config.issuesByVersion
    }
}
