/*
 * Declares storage for a list of KCRight values. The list is read once as a Single or followed as
 * an Observable, and it is saved, reset or deleted through Completables, alongside refresh and
 * sync date getters and now/delete markers shaped like those of the member store.
 */
package com.evdarix.lib.mlkc.dependencies.stores.rights;

import com.evdarix.lib.mlkc.model.KCRight;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IRightsStore {

    @NotNull Single<List<KCRight>> getRights();

    @NotNull Observable<List<KCRight>> observeOnRightsChanges();

    @NotNull Completable saveRights(@NotNull List<? extends KCRight> rights);

    @NotNull Completable resetRights(@NotNull List<? extends KCRight> rights);

    @NotNull Completable deleteRights();

    @NotNull Date getRefreshAt();

    @NotNull Date getSyncAt();

    void updateLastUpdateAtToNow();

    void updateLastSyncAtToNow();

    void deleteLastUpdateAt();

    void deleteLastSyncAt();

}
