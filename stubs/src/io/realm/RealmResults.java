package io.realm;

import android.os.Looper;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.rx.CollectionChange;

import java.util.AbstractList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Stand-in for Realm Java's RealmResults (Realm's native engine cannot run here): the result of a
 * query, live. After each commit it runs its query again and, when its objects or their fields
 * changed, tells its listeners on the looper of the thread that made it.
 */
public class RealmResults<E> extends AbstractList<E> {

    final Looper looper = Looper.myLooper();
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    private final Predicate<Object> predicate;
    private final String sortField;
    private final Sort sortOrder;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> items;

    RealmResults(@Nullable Realm realm, @Nullable Class<E> clazz, @Nullable List<E> source,
                 Predicate<Object> predicate, @Nullable String sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        this.predicate = predicate;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.items = RealmQuery.run(clazz, source, predicate, sortField, sortOrder);
        InMemoryStore.get().register(this);
    }

    @Override
    public E get(int location) {
        // No thread check and no closed-Realm check here, where Realm throws IllegalStateException
        // in both cases.
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** False once the Realm it came from is closed. */
    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(0);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, clazz, source, predicate, fieldName, sortOrder);
    }

    public boolean deleteAllFromRealm() {
        InMemoryStore.get().checkInTransaction();
        List<E> doomed = items;
        for (E o : doomed) RealmObject.deleteFromRealm((RealmModel) o);
        items = RealmQuery.run(clazz, source, predicate, sortField, sortOrder);
        return !doomed.isEmpty();
    }

    /**
     * Takes a null listener and any thread, where Realm throws IllegalArgumentException for null
     * and IllegalStateException on a thread without a looper.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener is quietly ignored here, where Realm throws IllegalArgumentException.
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /**
     * Emits these results at once, then after each commit that changes them. As in Realm, it
     * subscribes on the looper of the thread that made the results.
     */
    public Observable<CollectionChange<RealmResults<E>>> asChangesetObservable() {
        Observable<CollectionChange<RealmResults<E>>> changes = Observable.create(emitter -> {
            RealmChangeListener<RealmResults<E>> listener = results -> emitter.onNext(new CollectionChange<>(results));
            addChangeListener(listener);
            emitter.setCancellable(() -> removeChangeListener(listener));
            emitter.onNext(new CollectionChange<>(this));
        });
        return looper == null ? changes : changes.subscribeOn(AndroidSchedulers.from(looper)).unsubscribeOn(AndroidSchedulers.from(looper));
    }

    /** Runs after a commit, on this results' looper. */
    void refresh(Set<RealmModel> changed) {
        List<E> before = items;
        items = RealmQuery.run(clazz, source, predicate, sortField, sortOrder);
        boolean differs = !InMemoryStore.sameItems(before, items);
        for (E o : items) differs |= changed.contains(o);
        if (differs) {
            for (RealmChangeListener<RealmResults<E>> listener : listeners) listener.onChange(this);
        }
    }
}
