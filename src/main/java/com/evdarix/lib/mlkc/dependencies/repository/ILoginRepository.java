/*
 * Repository contract for logging out; the Completable signals when everything is cleared.
 */
package com.evdarix.lib.mlkc.dependencies.repository;

import io.reactivex.Completable;

import org.jetbrains.annotations.NotNull;

public interface ILoginRepository extends IRepository {

    /**
     * Forgets the connected member: credentials, member, member rights.
     */
    @NotNull Completable logout();
}
