package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

import java.util.List;

/**
 * Stand-in for Realm Java's BaseRealm (Realm's native engine cannot run here). Besides the closed
 * state it holds only what the generated proxies name; the in-memory store never calls those.
 */
public abstract class BaseRealm {

    static final String NO_ENGINE = io.realm.internal.Table.NO_ENGINE;

    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final long threadId = Thread.currentThread().getId();
    public OsSharedRealm sharedRealm;
    boolean closed;

    /**
     * Checks only the closed flag; Realm also throws IllegalStateException when it is called from
     * a thread other than the one that opened the instance.
     */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /**
     * A fixed name, unlike Realm, which gives the full path of the Realm file.
     */
    public String getPath() {
        return "default.realm";
    }

    public boolean isFrozen() {
        return false;
    }

    public RealmSchema getSchema() {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    <E extends RealmModel> E get(Class<E> clazz, long rowKey, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException(NO_ENGINE);
    }

    /** What a proxy being built reads: its Realm, row and columns. */
    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        public boolean getAcceptDefaultValue() {
            return acceptDefaultValue;
        }

        public List<String> getExcludeFields() {
            return excludeFields;
        }

        public void clear() {
            set(null, null, null, false, null);
        }
    }
}
