package io.realm.internal;

import java.util.Date;

/**
 * Stand-in for Realm Java's io.realm.internal.Table (Realm's native engine cannot run here). Only
 * the generated proxies name it, and the in-memory store never runs them: it throws.
 */
public class Table {

    public static final String NO_ENGINE = "Realm's native engine is not available here; the in-memory store keeps the model objects themselves";
    public static final long NO_MATCH = -1;

    public static long nativeFindFirstNull(long nativeTablePtr, long columnKey) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnKey, String value) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public static void nativeSetTimestamp(long nativeTablePtr, long columnKey, long objectKey, long value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnKey, long objectKey, long value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnKey, long objectKey, boolean value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public static void nativeSetString(long nativeTablePtr, long columnKey, long objectKey, String value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnKey, long objectKey, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public static void nativeSetLink(long nativeTablePtr, long columnKey, long objectKey, long value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public static void nativeNullifyLink(long nativeTablePtr, long columnKey, long objectKey) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        // Throws UnsupportedOperationException, not the RealmPrimaryKeyConstraintException that
        // Realm throws for a duplicate value.
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public long getNativePtr() {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public String getName() {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public long findFirstNull(long columnKey) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public long findFirstString(long columnKey, String value) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public UncheckedRow getUncheckedRow(long objectKey) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public void setNull(long columnKey, long objectKey, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public void setDate(long columnKey, long objectKey, Date value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public void setLong(long columnKey, long objectKey, long value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public void setBoolean(long columnKey, long objectKey, boolean value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public void setString(long columnKey, long objectKey, String value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    public void setLink(long columnKey, long objectKey, long value, boolean isDefault) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }
}
