package io.realm.internal;

/**
 * Stand-in for Realm Java's io.realm.internal.OsSchemaInfo (Realm's native engine cannot run here). Only the generated
 * proxies name it, and the in-memory store never runs them: it throws.
 */
public class OsSchemaInfo {

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }
}
