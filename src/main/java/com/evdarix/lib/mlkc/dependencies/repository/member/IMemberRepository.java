/*
 * Declares access to the authenticated member. It can be read once as a Maybe or followed through
 * an Observable of connection changes, and Completable operations set it (null allowed), refresh
 * it, log out or invalidate it.
 */
package com.evdarix.lib.mlkc.dependencies.repository.member;

import com.evdarix.lib.mlkc.dependencies.repository.IRepository;
import com.evdarix.lib.mlkc.model.KCMember;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMemberRepository extends IRepository {

    @NotNull Maybe<KCMember> getAuthenticatedMember();

    @NotNull Completable setAuthenticatedMember(@Nullable KCMember member);

    @NotNull Observable<KCMember> observeOnConnectionChanges();

    @NotNull Completable refreshMember();

    @NotNull Completable logout();

    @NotNull Completable invalidate();
}
