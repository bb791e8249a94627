package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm's native storage engine, which cannot run here: one in-memory store per
 * process that keeps the managed model objects themselves, by class, and changes them in place.
 * A write transaction holds the store's lock and a copy of every field, which cancel puts back;
 * commit refreshes the live RealmResults and tells their listeners, on their own looper, what
 * changed.
 */
final class InMemoryStore {

    private static final InMemoryStore INSTANCE = new InMemoryStore();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private final Set<RealmModel> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<RealmModel> deleted = Collections.newSetFromMap(new WeakHashMap<>());
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
    private final Map<RealmModel, List<ObjectListener>> objectListeners = new IdentityHashMap<>();
    private Map<Class<?>, List<RealmModel>> tablesBefore;
    private Map<RealmModel, Object[]> valuesBefore;

    static InMemoryStore get() {
        return INSTANCE;
    }

    // region fields

    /** The persisted fields of a model class by name: every instance field up to RealmObject. */
    static Map<String, Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            Map<String, Field> fields = new java.util.LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    // Fields annotated with Realm's @Ignore are kept, copied and compared here;
                    // Realm leaves them out of the stored data.
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                        f.setAccessible(true);
                        fields.putIfAbsent(f.getName(), f);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        Field f = fields(clazz).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        return f;
    }

    /** Follows a field path such as "parentVersion.objectId"; a null link gives null. */
    static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) return null;
            object = read(field(object.getClass(), name), object);
        }
        return object;
    }

    private static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.getMessage());
        }
    }

    private static void write(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.getMessage());
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz).values()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create " + clazz.getName() + ": " + e);
        }
    }

    // endregion

    // region reads

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> clazz) {
        List<RealmModel> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    synchronized boolean isManaged(RealmModel object) {
        return managed.contains(object);
    }

    synchronized boolean isValid(RealmModel object) {
        return !deleted.contains(object);
    }

    private RealmModel findByPrimaryKey(Class<?> clazz, Field pk, Object value) {
        for (RealmModel o : tables.getOrDefault(clazz, Collections.emptyList())) {
            if (Objects.equals(read(pk, o), value)) return o;
        }
        return null;
    }

    // endregion

    // region transactions

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            tablesBefore = new HashMap<>();
            tables.forEach((c, table) -> tablesBefore.put(c, new ArrayList<>(table)));
            valuesBefore = new IdentityHashMap<>();
            for (RealmModel o : managed) valuesBefore.put(o, values(o));
        }
    }

    void cancel() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction.");
        }
        synchronized (this) {
            for (RealmModel o : managed) if (!valuesBefore.containsKey(o)) deleted.add(o);
            tables.clear();
            tables.putAll(tablesBefore);
            managed.clear();
            managed.addAll(valuesBefore.keySet());
            deleted.removeAll(managed);
            valuesBefore.forEach(InMemoryStore::restore);
            tablesBefore = null;
            valuesBefore = null;
        }
        writeLock.unlock();
    }

    void commit() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Can't commit a non-existing write transaction.");
        }
        Set<RealmModel> changed = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Runnable> notifications = new ArrayList<>();
        synchronized (this) {
            for (RealmModel o : managed) {
                Object[] before = valuesBefore.get(o);
                // A field counts as changed only when its value differs, so rewriting equal values
                // notifies nobody. Realm counts fields rewritten with the same value as changed
                // unless CHECK_SAME_VALUES_BEFORE_SET is given.
                Set<String> fieldsChanged = before == null ? Collections.emptySet() : changedFields(o, before);
                if (before == null || !fieldsChanged.isEmpty()) changed.add(o);
                if (!fieldsChanged.isEmpty()) {
                    for (ObjectListener l : objectListeners.getOrDefault(o, Collections.emptyList())) {
                        notifications.add(() -> l.deliver(o, fieldsChanged));
                    }
                }
            }
            for (RealmModel o : valuesBefore.keySet()) {
                if (!managed.contains(o)) {
                    changed.add(o);
                    // The listeners of a deleted object are dropped without being called; Realm
                    // calls them with a change set whose isDeleted() is true.
                    objectListeners.remove(o);
                }
            }
            liveResults.removeIf(ref -> ref.get() == null);
            for (WeakReference<RealmResults<?>> ref : liveResults) {
                RealmResults<?> results = ref.get();
                notifications.add(() -> deliver(results.looper, () -> results.refresh(changed)));
            }
            tablesBefore = null;
            valuesBefore = null;
        }
        writeLock.unlock();
        for (Runnable n : notifications) n.run();
    }

    private static Object[] values(RealmModel o) {
        Collection<Field> fields = fields(o.getClass()).values();
        Object[] values = new Object[fields.size()];
        int i = 0;
        for (Field f : fields) {
            Object v = read(f, o);
            values[i++] = v instanceof RealmList ? new ListCopy((RealmList<?>) v) : v;
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static void restore(RealmModel o, Object[] values) {
        int i = 0;
        for (Field f : fields(o.getClass()).values()) {
            Object v = values[i++];
            if (v instanceof ListCopy) {
                ListCopy copy = (ListCopy) v;
                copy.list.clear();
                ((List<Object>) copy.list).addAll(copy.items);
                v = copy.list;
            }
            write(f, o, v);
        }
    }

    private static Set<String> changedFields(RealmModel o, Object[] before) {
        Set<String> names = new HashSet<>();
        int i = 0;
        for (Field f : fields(o.getClass()).values()) {
            Object was = before[i++];
            Object now = read(f, o);
            boolean same = was instanceof ListCopy
                    ? ((ListCopy) was).list == now && sameItems(((ListCopy) was).items, (List<?>) now)
                    : was == now || (!(was instanceof RealmModel) && Objects.equals(was, now));
            if (!same) names.add(f.getName());
        }
        return names;
    }

    static boolean sameItems(List<?> a, List<?> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) if (a.get(i) != b.get(i)) return false;
        return true;
    }

    /** Runs on the given looper's thread: now when it is this one (or none), else posted to it. */
    static void deliver(Looper looper, Runnable runnable) {
        if (looper == null || looper == Looper.myLooper()) {
            runnable.run();
        } else {
            new Handler(looper).post(runnable);
        }
    }

    private static final class ListCopy {
        final RealmList<?> list;
        final List<?> items;

        ListCopy(RealmList<?> list) {
            this.list = list;
            this.items = new ArrayList<>(list);
        }
    }

    // endregion

    // region writes

    synchronized <E extends RealmModel> E create(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field pk = primaryKey(clazz);
        if (pk == null) {
            throw new RealmException("'" + clazz.getSimpleName() + "' has no primary key.");
        }
        if (findByPrimaryKey(clazz, pk, primaryKeyValue) != null) {
            throw new RealmException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        write(pk, object, primaryKeyValue);
        add(object);
        return object;
    }

    private void add(RealmModel object) {
        tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        managed.add(object);
    }

    /**
     * Copies an unmanaged object graph in. With update, an object whose primary key is stored
     * updates that stored object; without it, that is an error. Managed objects stay as they are.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E copyIn(E object, boolean update, Map<RealmModel, RealmModel> done) {
        checkInTransaction();
        if (managed.contains(object)) return object;
        RealmModel copy = done.get(object);
        if (copy != null) return (E) copy;
        Class<? extends RealmModel> clazz = object.getClass();
        Field pk = primaryKey(clazz);
        RealmModel existing = pk == null ? null : findByPrimaryKey(clazz, pk, read(pk, object));
        if (existing != null && !update) {
            throw new RealmException("Primary key value already exists: " + read(pk, object));
        }
        E target = existing != null ? (E) existing : (E) newInstance(clazz);
        done.put(object, target);
        for (Field f : fields(clazz).values()) {
            Object v = read(f, object);
            if (v instanceof RealmModel) {
                v = copyIn((RealmModel) v, update, done);
            } else if (v instanceof RealmList) {
                RealmList<Object> items = new RealmList<>();
                for (Object item : (RealmList<?>) v) {
                    items.add(item instanceof RealmModel ? copyIn((RealmModel) item, update, done) : item);
                }
                v = items;
            }
            write(f, target, v);
        }
        if (existing == null) add(target);
        return target;
    }

    /** Removes the object, and every link and list entry pointing at it. */
    synchronized void delete(RealmModel object) {
        checkInTransaction();
        if (!managed.remove(object)) return;
        tables.get(object.getClass()).removeIf(o -> o == object);
        deleted.add(object);
        for (RealmModel o : managed) {
            for (Field f : fields(o.getClass()).values()) {
                Object v = read(f, o);
                if (v == object) {
                    write(f, o, null);
                } else if (v instanceof RealmList) {
                    ((RealmList<?>) v).removeIf(item -> item == object);
                }
            }
        }
    }

    synchronized void deleteAll() {
        checkInTransaction();
        deleted.addAll(managed);
        managed.clear();
        tables.clear();
    }

    // endregion

    /** An unmanaged deep copy; an object reached twice is copied once. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E copyOut(E object, Map<RealmModel, RealmModel> done) {
        if (!managed.contains(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        RealmModel copy = done.get(object);
        if (copy != null) return (E) copy;
        E target = (E) newInstance(object.getClass());
        done.put(object, target);
        for (Field f : fields(object.getClass()).values()) {
            Object v = read(f, object);
            if (v instanceof RealmModel) {
                v = copyOut((RealmModel) v, done);
            } else if (v instanceof RealmList) {
                RealmList<Object> items = new RealmList<>();
                for (Object item : (RealmList<?>) v) {
                    items.add(item instanceof RealmModel ? copyOut((RealmModel) item, done) : item);
                }
                v = items;
            }
            write(f, target, v);
        }
        return target;
    }

    // region listeners

    synchronized void register(RealmResults<?> results) {
        liveResults.add(new WeakReference<>(results));
    }

    synchronized <E extends RealmModel> void addObjectListener(E object, RealmObjectChangeListener<E> listener) {
        objectListeners.computeIfAbsent(object, o -> new ArrayList<>()).add(new ObjectListener(listener));
    }

    private static final class ObjectListener {
        /**
         * On a thread without a looper this is null, and the listener then runs on the committing
         * thread; Realm refuses to add a listener on such a thread and throws
         * IllegalStateException.
         */
        final Looper looper = Looper.myLooper();
        final RealmObjectChangeListener<RealmModel> listener;

        @SuppressWarnings("unchecked")
        ObjectListener(RealmObjectChangeListener<?> listener) {
            this.listener = (RealmObjectChangeListener<RealmModel>) listener;
        }

        void deliver(RealmModel object, Set<String> fields) {
            InMemoryStore.deliver(looper, () -> listener.onChange(object, new ObjectChangeSet(fields)));
        }
    }

    // endregion
}
