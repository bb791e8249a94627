package io.realm.internal;

/**
 * Stand-in for Realm Java's io.realm.internal.OsList (Realm's native engine cannot run here). Only the generated
 * proxies name it, and the in-memory store never runs them: it throws.
 */
public class OsList {

    public OsList(UncheckedRow row, long columnKey) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public void addRow(long objectKey) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public void setRow(long pos, long objectKey) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public void removeAll() {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public long size() {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }
}
