/*
 * Authentication configuration whose feature switch is always on and whose login methods come from
 * a string array resource.
 */
package com.evdarix.app.model.configuration.generated

import android.content.Context
import com.evdarix.lib.mlkc.model.authentication.LoginMethod
import com.evdarix.lib.mlkc.model.authentication.MLAuthConfiguration
import com.evdarix.mlks.R

open class BaseAuthConfiguration(val context: Context) : MLAuthConfiguration() {

    override fun isFeatureEnabled(): Boolean {
        return true
    }

    /**
     * Entries are converted in array order through LoginMethod.from.
     */
    override fun loginMethods(): List<LoginMethod> = context.resources.getStringArray(R.array.ks_login_methods).map { LoginMethod.from(it) }
}
