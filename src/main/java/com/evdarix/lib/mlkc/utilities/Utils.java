/*
 * Gives static access to the default Realm; every call hands back an instance that the caller must
 * close.
 */
package com.evdarix.lib.mlkc.utilities;

import androidx.annotation.NonNull;

import io.realm.Realm;

public final class Utils {

    private Utils() {
    }

    /**
     * Opens the app's Realm; the caller closes it once done with its objects.
     */
    @NonNull
    public static Realm getRealmInstance() {
        return Realm.getDefaultInstance();
    }
}
