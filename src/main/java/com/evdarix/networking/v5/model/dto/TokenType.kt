/*
 * Adding a case means the interceptor's when branches must cover it.
 */
package com.evdarix.networking.v5.model.dto

/**
 * Whose token signs a V5 request: the device's or the connected member's. Requests carry it as
 * their OkHttp tag (Retrofit @Tag).
 */
enum class TokenType {
    DEVICE,
    MEMBER
}
