/*
 * Declares Retrofit HTTP endpoints for member and device authentication. Each returns an RxJava
 * type that runs its request when subscribed: Single methods yield the parsed response body, and
 * Completable methods signal only success or failure.
 */
package com.evdarix.networking.v5.api.service;

import com.evdarix.networking.v5.model.dto.auth.AuthDeviceRequest;
import com.evdarix.networking.v5.model.dto.auth.AuthLoginResponse;
import com.evdarix.networking.v5.model.dto.auth.AuthMemberLoginV5Request;
import com.evdarix.networking.v5.model.dto.auth.AuthMemberRequest;
import com.evdarix.networking.v5.model.dto.auth.AuthTokenRequest;
import com.evdarix.networking.v5.model.dto.auth.AuthTokenResponse;
import com.evdarix.networking.v5.model.dto.user.UserSsoLogoutRequest;
import com.evdarix.networking.v5.model.dto.user.UserSsoLogoutResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthService {

    @POST("oauth2/login")
    @NotNull
    Single<AuthLoginResponse> loginForUser(@Body @NotNull AuthMemberRequest member);

    @POST("legacy/login")
    @NotNull
    Completable loginUser(@Body @NotNull AuthMemberLoginV5Request member);

    /**
     * The Authorization header value is sent exactly as the caller passes it, so any scheme prefix
     * the server expects must already be in the string.
     */
    @GET("logout")
    @NotNull
    Completable logout(@Header("Authorization") @NotNull String authorization);

    @POST("oauth2/logout")
    @NotNull
    Single<UserSsoLogoutResponse> logoutSso(@Header("Authorization") @NotNull String authorization,
                                            @Body @NotNull UserSsoLogoutRequest body);

    /**
     * Posts to the same token path as loginForDevice; the two calls differ only in the body type
     * they send.
     */
    @POST("token")
    @NotNull
    Single<AuthTokenResponse> refreshToken(@Body @NotNull AuthTokenRequest authTokenRequest);

    @POST("token")
    @NotNull
    Single<AuthTokenResponse> loginForDevice(@Body @NotNull AuthDeviceRequest authDeviceRequest);
}
