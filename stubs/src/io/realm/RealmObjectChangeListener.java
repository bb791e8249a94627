package io.realm;

import androidx.annotation.Nullable;

/**
 * Stand-in for Realm Java's RealmObjectChangeListener (Realm's native engine cannot run here).
 */
public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, @Nullable ObjectChangeSet changeSet);
}
