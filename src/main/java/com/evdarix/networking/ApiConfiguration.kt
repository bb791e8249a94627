/*
 * Reads the networking settings from Android resources into the IApiConfiguration fields at
 * construction, then points the shared V4 client at the V4 base URL.
 */
package com.evdarix.networking

import android.content.Context
import com.evdarix.networking.v4.api.client.APIV4RestClient
import com.evdarix.standalone.app.revuedupraticien.R

/**
 * The API settings of the app (res/values/config.xml), read at runtime. The base URLs take the
 * port of the setting api_port unless another is given. Building it points APIV4RestClient at the
 * V4 base URL.
 */
class ApiConfiguration(context: Context, port: Int = context.resources.getInteger(R.integer.api_port)) : IApiConfiguration {
    /**
     * Each value is read once; a later change in resources is not seen by an instance already
     * built.
     */
    override val kioskBasicAuth: String = context.getString(R.string.api_kiosk_basic_auth)
    override val kioskBusinessMid: String = context.getString(R.string.api_kiosk_business_mid)
    override val kioskPointOfSaleMid: String = context.getString(R.string.api_kiosk_point_of_sale_mid)
    override val memberDatabaseMid: String = context.getString(R.string.api_member_database_mid)
    /**
     * The URL strings are format strings filled with the port, so a different port yields a
     * different URL from the same template.
     */
    override val apiV4BaseUrl: String = context.getString(R.string.api_v4_base_url, port)
    override val apiV5BaseUrl: String = context.getString(R.string.api_v5_base_url, port)
    override val ssoLoginRedirectUri: String = context.getString(R.string.api_sso_login_redirect_uri)
    override val ssoLogoutRedirectUri: String = context.getString(R.string.api_sso_logout_redirect_uri)

    init {
        // Every construction resets the shared V4 client's base URL, so the last instance built
        // decides it.
        APIV4RestClient.setBaseUrl(apiV4BaseUrl)
    }
}
