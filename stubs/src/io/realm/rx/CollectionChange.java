package io.realm.rx;

/**
 * Stand-in for Realm Java's io.realm.rx.CollectionChange (Realm's native engine cannot run here):
 * the live collection, emitted once on subscription and after each commit that changes it.
 */
public class CollectionChange<E> {

    /**
     * Realm's CollectionChange also carries a changeset, and this one holds none.
     */
    private final E collection;

    public CollectionChange(E collection) {
        this.collection = collection;
    }

    public E getCollection() {
        return collection;
    }
}
