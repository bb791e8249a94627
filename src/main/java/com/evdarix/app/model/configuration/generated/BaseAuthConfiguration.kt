package com.evdarix.app.model.configuration.generated

import android.content.Context
import com.evdarix.lib.mlkc.model.authentication.MLAuthConfiguration

open class BaseAuthConfiguration(val context: Context) : MLAuthConfiguration() {

    /**
     * Always reports the feature as enabled, whatever the context.
     */
    override fun isFeatureEnabled(): Boolean {
        return true
    }
}
