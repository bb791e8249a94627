package io.realm.internal;

import java.util.Date;

/**
 * Stand-in for Realm Java's io.realm.internal.Row (Realm's native engine cannot run here). Only the generated
 * proxies name it, and the in-memory store never runs them: the interface only.
 */
public interface Row {

    String getString(long columnKey);

    Date getDate(long columnKey);

    long getLong(long columnKey);

    boolean getBoolean(long columnKey);

    boolean isNull(long columnKey);

    boolean isNullLink(long columnKey);

    long getLink(long columnKey);

    OsList getModelList(long columnKey);

    void setNull(long columnKey);

    void setDate(long columnKey, Date date);

    void setLong(long columnKey, long value);

    void setBoolean(long columnKey, boolean value);

    void setString(long columnKey, String value);

    void nullifyLink(long columnKey);

    void setLink(long columnKey, long value);

    long getObjectKey();

    Table getTable();
}
