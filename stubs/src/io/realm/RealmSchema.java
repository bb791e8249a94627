package io.realm;

import io.realm.internal.ColumnInfo;

/**
 * Stand-in for Realm Java's RealmSchema (Realm's native engine cannot run here); only the
 * generated proxies name it.
 */
public abstract class RealmSchema {

    public abstract ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz);
}
