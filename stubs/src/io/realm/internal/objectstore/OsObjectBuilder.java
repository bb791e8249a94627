package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Date;
import java.util.Set;

/**
 * Stand-in for Realm Java's OsObjectBuilder (Realm's native engine cannot run here). Only the
 * generated proxies name it, and the in-memory store never runs them: it throws.
 */
public class OsObjectBuilder {

    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    /**
     * Records nothing, where Realm's builder stores the value for the new row. The constructor
     * throws first in any case.
     */
    public void addString(long columnKey, String value) {
    }

    public void addDate(long columnKey, Date value) {
    }

    public void addInteger(long columnKey, Integer value) {
    }

    public void addBoolean(long columnKey, Boolean value) {
    }

    public void addNull(long columnKey) {
    }

    public void addObject(long columnKey, RealmModel value) {
    }

    public <T extends RealmModel> void addObjectList(long columnKey, RealmList<T> list) {
    }

    public UncheckedRow createNewObject() {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public void updateExistingTopLevelObject() {
    }
}
