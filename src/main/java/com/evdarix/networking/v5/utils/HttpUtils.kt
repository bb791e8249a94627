/*
 * Provides OkHttp helpers to count prior responses, read a request's token type and attach a
 * bearer token.
 */
package com.evdarix.networking.v5.utils

import com.evdarix.networking.v5.model.dto.TokenType
import okhttp3.Request
import okhttp3.Response

/**
 * Counts the links in the priorResponse chain, so a response that followed two earlier responses
 * gives 2.
 */
internal val Response.retryCount: Int
    get() {
        var result = 0
        var priorResponse = priorResponse
        while (priorResponse != null) {
            result++
            priorResponse = priorResponse.priorResponse
        }
        return result
    }

/**
 * A request with no TokenType tag is treated as MEMBER.
 */
internal fun Request.getTokenType(): TokenType = tag(TokenType::class.java) ?: TokenType.MEMBER

/**
 * header() replaces any existing Authorization value instead of adding a second one.
 */
internal fun Request.signedRequest(accessToken: String): Request = newBuilder()
    .header("Authorization", "Bearer $accessToken")
    .build()
