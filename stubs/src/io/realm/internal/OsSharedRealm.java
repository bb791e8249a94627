package io.realm.internal;

/**
 * Stand-in for Realm Java's io.realm.internal.OsSharedRealm (Realm's native engine cannot run here). Only the generated
 * proxies name it, and the in-memory store never runs them: it throws.
 */
public final class OsSharedRealm {

    public VersionID getVersionID() {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public static final class VersionID {
    }
}
