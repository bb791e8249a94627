/*
 * OkHttp hook that attaches V5 tokens to requests and renews them through the credentials
 * repository.
 */
package com.evdarix.networking.v5.api.interceptor

import com.evdarix.networking.v5.model.dto.TokenType
import com.evdarix.networking.v5.repository.ICredentialsRepository
import com.evdarix.networking.v5.utils.getTokenType
import com.evdarix.networking.v5.utils.retryCount
import com.evdarix.networking.v5.utils.signedRequest
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Signs each request with the token its tag names (member by default). On a 401 the token is
 * renewed (member: refresh; device: a new device login) and the request is sent once more.
 */
class TokenInterceptor(private val credentialsRepository: ICredentialsRepository) : Interceptor, Authenticator {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // blockingGet waits for the repository on the OkHttp thread; an empty Maybe yields null.
        val token = when (request.getTokenType()) {
            TokenType.MEMBER -> credentialsRepository.memberToken
            TokenType.DEVICE -> credentialsRepository.deviceToken
        }.blockingGet()
        // With no token the request goes out unsigned.
        return chain.proceed(token?.let { request.signedRequest(it) } ?: request)
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // A response whose retryCount is positive gets no further attempt; returning null hands
        // the 401 back to the caller.
        if (response.retryCount > 0) return null
        // onErrorComplete turns a failed renewal into empty, so the result is null and the 401 is
        // returned instead of an exception.
        val token = when (response.request.getTokenType()) {
            TokenType.MEMBER -> credentialsRepository.refreshMemberToken()
            TokenType.DEVICE -> credentialsRepository.fetchDeviceToken()
        }.onErrorComplete().blockingGet()
        return token?.let { response.request.signedRequest(it) }
    }
}
