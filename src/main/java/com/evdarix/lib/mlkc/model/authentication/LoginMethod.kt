/*
 * Ties each login method to the string key it is known by.
 */
package com.evdarix.lib.mlkc.model.authentication

enum class LoginMethod(val type: String) {
    LOGIN_PASSWORD_V4("loginPasswordV4"),
    LOGIN_PASSWORD_V5("loginPasswordV5"),
    SUBSCRIBER_NUMBER_V4("subscriberNumberV4"),
    OAUTH2_V5("oauth2V5");

    companion object {
        /**
         * Throws NoSuchElementException when no key matches; the comparison is exact and
         * case-sensitive.
         */
        fun from(type: String): LoginMethod =
            values().first { it.type == type }
    }
}
