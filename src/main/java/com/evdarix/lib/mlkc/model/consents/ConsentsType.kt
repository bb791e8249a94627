/*
 * One constant for each of the four consent kinds.
 */
package com.evdarix.lib.mlkc.model.consents

/**
 * The kinds of consent the user gives, as kept by PreferencesManager.
 */
enum class ConsentsType {
    ADS,
    ANALYTICS,
    CRASH_REPORT,
    EXEMPTED_COOKIES
}
