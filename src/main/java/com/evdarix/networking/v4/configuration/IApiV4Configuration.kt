/*
 * The credentials are nullable here, though ApiConfiguration narrows them all to non-null strings.
 */
package com.evdarix.networking.v4.configuration

/**
 * The kiosk's V4 credentials, sent in the params of every JSON-RPC request.
 */
interface IApiV4Configuration {
    val kioskBasicAuth: String?
    val kioskBusinessMid: String?
    val kioskPointOfSaleMid: String?
    val memberDatabaseMid: String?
}
