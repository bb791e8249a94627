package io.realm.internal;

/**
 * Stand-in for Realm Java's io.realm.internal.OsObject (Realm's native engine cannot run here). Only the generated
 * proxies name it, and the in-memory store never runs them: it throws.
 */
public final class OsObject {

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnKey, Object primaryKeyValue) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }
}
