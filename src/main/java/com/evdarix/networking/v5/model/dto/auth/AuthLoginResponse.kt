package com.evdarix.networking.v5.model.dto.auth

/**
 * The member's tokens, returned by oauth2/login for an authorization code.
 */
class AuthLoginResponse(accessToken: String, refreshToken: String?, expiresIn: Long?) :
    AuthTokenResponse(accessToken, refreshToken, expiresIn)
