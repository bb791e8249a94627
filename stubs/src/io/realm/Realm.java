package io.realm;

import io.realm.internal.Table;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Stand-in for Realm Java's Realm (Realm's native engine cannot run here). Every instance opens
 * the one in-memory store of the process; only one thread at a time writes, inside a transaction.
 */
public class Realm extends BaseRealm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private final InMemoryStore store = InMemoryStore.get();

    /**
     * Gives a new instance on every call and needs no Realm.init; Realm throws
     * IllegalStateException before init and hands out one cached, reference-counted instance per
     * thread.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz, null);
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    /** Commits what the transaction did, or cancels it all and rethrows when it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return store.create(clazz, primaryKeyValue);
    }

    /**
     * The flags are ignored. The store always counts only differing fields as changed, which in
     * Realm happens only with CHECK_SAME_VALUES_BEFORE_SET.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        List<E> copies = new ArrayList<>();
        IdentityHashMap<RealmModel, RealmModel> done = new IdentityHashMap<>();
        for (E o : objects) copies.add(store.copyIn(o, true, done));
        return copies;
    }

    public void insert(RealmModel object) {
        store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return store.copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        IdentityHashMap<RealmModel, RealmModel> done = new IdentityHashMap<>();
        for (E o : realmObjects) copies.add(store.copyOut(o, done));
        return copies;
    }

    public void deleteAll() {
        store.deleteAll();
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    // The members below are only named by the generated proxies, which need the native engine.

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }
}
