package io.realm;

/**
 * Stand-in for Realm Java's RealmObject (Realm's native engine cannot run here). An object is
 * managed while the process-wide in-memory store holds it; the store then changes it in place.
 */
public abstract class RealmObject implements RealmModel {

    public static boolean isManaged(RealmModel object) {
        return InMemoryStore.get().isManaged(object);
    }

    /** False once a managed object has been deleted; unmanaged objects are always valid. */
    public static boolean isValid(RealmModel object) {
        return InMemoryStore.get().isValid(object);
    }

    public static boolean isFrozen(RealmModel object) {
        return false;
    }

    /**
     * An object that is not managed, or no longer managed, is silently ignored; Realm throws
     * IllegalArgumentException for an unmanaged object.
     */
    public static void deleteFromRealm(RealmModel object) {
        InMemoryStore.get().delete(object);
    }

    /** The listener hears, on this thread's looper, of each commit that changes this object. */
    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        @SuppressWarnings("unchecked") E self = (E) this;
        InMemoryStore.get().addObjectListener(self, listener);
    }
}
