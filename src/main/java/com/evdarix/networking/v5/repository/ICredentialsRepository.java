/*
 * Declares credential operations for member and device tokens, login and logout URLs, and saving
 * or deleting member credentials. Results are asynchronous RxJava types, except generateState.
 */
package com.evdarix.networking.v5.repository;

import android.net.Uri;

import com.evdarix.networking.v5.model.dao.auth.TokenCredentials;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ICredentialsRepository {

    /**
     * The token getters return Maybe, so they may complete with no value instead of failing.
     */
    @NotNull
    Maybe<String> getMemberToken();

    @NotNull
    Maybe<String> refreshMemberToken();

    @NotNull
    Maybe<String> getDeviceToken();

    @NotNull
    Maybe<String> fetchDeviceToken();

    /**
     * Returns a String synchronously, and its result matches the state parameter that getLoginUrl
     * takes.
     */
    @NotNull
    String generateState();

    @NotNull
    Completable deleteCredentialsForMember();

    @NotNull
    Completable loginMemberV5(@NotNull String username,
                              @NotNull String password,
                              @NotNull String token);

    @NotNull
    Single<String> getLogoutUrl();

    @NotNull
    Completable logoutFromApi();

    @NotNull
    Single<String> getLoginUrl(@NotNull String state);

    /**
     * Accepts a null Uri, so implementations must handle a missing value.
     */
    @NotNull
    Single<TokenCredentials> getCredentialsFromUri(@Nullable Uri value);

    @NotNull
    Completable saveCredentialsForMember(@NotNull TokenCredentials tokenCredentials);
}
