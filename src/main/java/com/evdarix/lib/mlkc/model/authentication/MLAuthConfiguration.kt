/*
 * Subclasses override both methods. The defaults report the feature as off and offer no sign-in
 * method.
 */
package com.evdarix.lib.mlkc.model.authentication

/**
 * The member authentication settings of an app; off unless the app turns it on.
 */
open class MLAuthConfiguration {
    open fun isFeatureEnabled(): Boolean = false

    /**
     * The ways a member signs in, in the app's order.
     */
    open fun loginMethods(): List<LoginMethod> = emptyList()
}
