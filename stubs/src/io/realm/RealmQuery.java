package io.realm;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm Java's RealmQuery (Realm's native engine cannot run here): conditions on
 * fields or link paths ("parentVersion.objectId"), ANDed unless or() stands between them, groups,
 * and a sort, run over the in-memory store (or a RealmList) when findAll or findFirst is called.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> list;
    /** Open groups, innermost first; each is a list of alternatives, each an AND of conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private String sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(@Nullable Realm realm, @Nullable Class<E> clazz, @Nullable List<E> list) {
        this.realm = realm;
        this.clazz = clazz;
        this.list = list;
        beginGroup();
    }

    /**
     * The field's type is not checked, so a value of another type simply matches nothing; Realm
     * throws IllegalArgumentException for the type mismatch when the condition is added.
     */
    public RealmQuery<E> equalTo(String fieldName, @Nullable String value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable Boolean value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable Integer value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable Date value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return condition(fieldName, Objects::nonNull);
    }

    /**
     * A field that is not a Date fails with ClassCastException only when an object is tested, so
     * an empty table gives no error; Realm rejects the wrong field type when the condition is
     * added.
     */
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && ((Date) v).compareTo(value) >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return condition(fieldName, v -> v != null && ((Number) v).intValue() >= value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && ((Date) v).compareTo(value) <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return condition(fieldName, v -> v != null && ((Number) v).intValue() <= value);
    }

    public RealmQuery<E> alwaysFalse() {
        return add(o -> false);
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        return add(matchAny(groups.pop()));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        checkPath(fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, list, matchAny(groups.getLast()), sortField, sortOrder);
    }

    @Nullable
    public E findFirst() {
        List<E> found = run(clazz, list, matchAny(groups.getLast()), sortField, sortOrder);
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        checkPath(fieldName);
        return add(o -> test.test(InMemoryStore.value(o, fieldName)));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    /** A wrong field name fails here, as in Realm, even on an empty table. */
    private void checkPath(String path) {
        Class<?> type = clazz;
        for (String name : path.split("\\.")) {
            if (type == null || RealmList.class.isAssignableFrom(type)) return;
            type = InMemoryStore.field(type, name).getType();
        }
    }

    private static Predicate<Object> matchAny(List<List<Predicate<Object>>> alternatives) {
        return o -> {
            for (List<Predicate<Object>> all : alternatives) {
                boolean match = true;
                for (Predicate<Object> condition : all) match &= condition.test(o);
                if (match) return true;
            }
            return false;
        };
    }

    /** The matching objects, sorted (nulls first when ascending), or in store order. */
    static <E> List<E> run(Class<E> clazz, List<E> list, Predicate<Object> predicate, String sortField, Sort sortOrder) {
        List<E> found = new ArrayList<>();
        for (E o : list != null ? new ArrayList<>(list) : InMemoryStore.get().all(clazz)) {
            if (predicate.test(o)) found.add(o);
        }
        if (sortField != null) {
            Comparator<E> order = (a, b) -> compare(InMemoryStore.value(a, sortField), InMemoryStore.value(b, sortField));
            Collections.sort(found, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return found;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return ((Comparable) a).compareTo(b);
    }
}
