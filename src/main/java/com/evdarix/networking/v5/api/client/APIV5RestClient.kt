/*
 * Builds the V5 Retrofit services by reusing the V4 client's factories, pointed at the V5 base URL
 * and passing the same two 30 values to each.
 */
package com.evdarix.networking.v5.api.client

import com.evdarix.networking.IApiConfiguration
import com.evdarix.networking.v4.api.client.APIV4RestClient
import com.evdarix.networking.v5.api.interceptor.TokenInterceptor
import com.evdarix.networking.v5.api.service.AuthService
import com.evdarix.networking.v5.api.service.RightsService
import com.evdarix.networking.v5.repository.ICredentialsRepository

/**
 * The V5 services on the configured base URL: AuthService unsigned, RightsService signed by the
 * credentials repository's tokens.
 */
object APIV5RestClient {

    /**
     * Each call builds a new Retrofit instance and service; nothing is cached.
     */
    fun createAuthService(configuration: IApiConfiguration): AuthService =
        APIV4RestClient.createRetrofit(configuration.apiV5BaseUrl, 30, 30).create(AuthService::class.java)

    fun createRightsService(configuration: IApiConfiguration, credentialsRepository: ICredentialsRepository): RightsService {
        // One instance serves both roles: as interceptor it signs outgoing requests, and as
        // authenticator it answers 401 responses.
        val tokenInterceptor = TokenInterceptor(credentialsRepository)
        val client = APIV4RestClient.createHttpClient(30, 30).newBuilder()
            .addInterceptor(tokenInterceptor)
            .authenticator(tokenInterceptor)
            .build()
        // The custom client is passed in, so token signing applies to rights calls only, not to
        // auth calls.
        return APIV4RestClient.createRetrofit(configuration.apiV5BaseUrl, 30, 30, client).create(RightsService::class.java)
    }
}
