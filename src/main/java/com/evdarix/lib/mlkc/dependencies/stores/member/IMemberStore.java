/*
 * Declares persistence of the connected member, read as a Maybe or followed as an Observable. Two
 * non-null dates and last-update and last-sync markers are kept beside it, and the markers are set
 * to now or deleted by separate void calls.
 */
package com.evdarix.lib.mlkc.dependencies.stores.member;

import android.content.Context;

import com.evdarix.lib.mlkc.model.KCMember;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMemberStore {

    @NotNull Maybe<KCMember> getConnectedMember();

    /**
     * Stores a member built from raw login, password, mid, an optional info map and a Context,
     * whereas the other overload stores an existing KCMember.
     */
    @NotNull
    Completable saveConnectedMember(@NotNull String login, @NotNull String password,
                                    @NotNull String mid, @Nullable Map<String, ? extends Object> info,
                                    @NotNull Context context);

    @NotNull Completable saveConnectedMember(@NotNull KCMember kcMember);

    @NotNull Completable deleteConnectedMember();

    @NotNull Observable<KCMember> observeOnConnectedMemberChanges();

    @NotNull Date getRefreshAt();

    @NotNull Date getSyncAt();

    void updateLastUpdateAtToNow();

    void updateLastSyncAtToNow();

    void deleteLastUpdateAt();

    void deleteLastSyncAt();
}
