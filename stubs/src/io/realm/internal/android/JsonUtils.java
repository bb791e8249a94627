package io.realm.internal.android;

import java.util.Date;

/**
 * Stand-in for Realm Java's io.realm.internal.android.JsonUtils (Realm's native engine cannot run
 * here). Only the generated proxies' JSON import names it, and the in-memory store never runs
 * them: it throws.
 */
public class JsonUtils {

    public static Date stringToDate(String date) {
        throw new UnsupportedOperationException(io.realm.internal.Table.NO_ENGINE);
    }
}
