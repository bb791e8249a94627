package io.realm.internal;

/**
 * Stand-in for Realm Java's io.realm.internal.ColumnInfo (Realm's native engine cannot run here). Only the generated
 * proxies name it, and the in-memory store never runs them: column keys are numbered in the order they are added.
 */
public abstract class ColumnInfo {

    private long columns;

    protected ColumnInfo(int mapSize) {
    }

    /**
     * Ignores mutable, where Realm's keeps it and refuses changes to an immutable copy.
     */
    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        this.columns = src.columns;
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return columns++;
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
