/*
 * Declares matching save, read and delete operations for member and device TokenCredentials, so
 * the two credential sets are stored and cleared separately. Reads return Maybe, which can
 * complete empty.
 */
package com.evdarix.networking.v5.store;

import com.evdarix.networking.v5.model.dao.auth.TokenCredentials;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import org.jetbrains.annotations.NotNull;

public interface ICredentialsStore {
    @NotNull
    Completable saveTokenCredentialsForMember(@NotNull TokenCredentials tokenCredentials);

    @NotNull
    Maybe<TokenCredentials> getTokenCredentialsForMember();

    @NotNull
    Completable deleteCredentialsForMember();

    @NotNull
    Completable saveTokenCredentialsForDevice(@NotNull TokenCredentials tokenCredentials);

    @NotNull
    Maybe<TokenCredentials> getTokenCredentialsForDevice();

    @NotNull
    Completable deleteCredentialsForDevice();

    /**
     * The only synchronous member; it returns a String directly.
     */
    @NotNull
    String getTemporaryUUID();
}
