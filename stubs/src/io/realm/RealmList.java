package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;

/**
 * Stand-in for Realm Java's RealmList (Realm's native engine cannot run here): a plain list that
 * the in-memory store keeps inside the model object that holds it.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /** The proxies' list backed by a native row; the in-memory store never makes one. */
    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        throw new UnsupportedOperationException(BaseRealm.NO_ENGINE);
    }

    /**
     * Always false, even for a list held by a managed object, where Realm gives true.
     */
    public boolean isManaged() {
        return false;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, null, this);
    }
}
