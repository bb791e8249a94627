/*
 * Adds the URLs that the V5 client, SSO login and SSO logout need to the V4 credentials.
 */
package com.evdarix.networking

import com.evdarix.networking.v4.configuration.IApiV4Configuration

/**
 * The API settings: the V4 credentials, the V4 and V5 base URLs and the app's SSO redirect URIs.
 */
interface IApiConfiguration : IApiV4Configuration {
    val apiV4BaseUrl: String
    val apiV5BaseUrl: String
    val ssoLoginRedirectUri: String
    val ssoLogoutRedirectUri: String
}
