/*
 * Maps the KCRight model onto a row of the Realm table "KCRight", which has 13 persisted columns
 * keyed by the string primary key objectId. KCRightColumnInfo looks up each column's key in the
 * schema once. Every accessor in the proxy then reads or writes its row through those keys after
 * checking that the Realm is still usable. The proxy constructor takes no arguments, so callers
 * put the Realm, row and column info into the thread-local BaseRealm.objectContext, construct the
 * proxy, which pulls them in through realm$injectObjectContext, and then clear the context. The
 * static methods import JSON, copy or update standalone objects into a Realm by primary key,
 * insert rows through native table calls, and make detached copies back out of a Realm.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.KCRight;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends KCRight so it can be returned wherever a KCRight is expected, overriding each realmGet$
 * and realmSet$ accessor so reads and writes go to the row held in proxyState.
 */
public class com_evdarix_lib_mlkc_model_KCRightRealmProxy extends KCRight
        implements RealmObjectProxy {

    /**
     * Holds the column key of each of the 13 KCRight properties, found by name in the schema of an
     * open Realm; the accessors and the static writers pass these keys to Row and Table, so they
     * come from the file's schema rather than being fixed numbers.
     */
    public static final class KCRightColumnInfo extends ColumnInfo {
        public long objectIdColumn;
        public long midColumn;
        public long termMidColumn;
        public long issueDateColumn;
        public long issueDateEndColumn;
        public long issueDateStartColumn;
        public long issueMidColumn;
        public long issueNumberColumn;
        public long issueNumberStartColumn;
        public long issueNumberEndColumn;
        public long titleMidColumn;
        public long versionMidColumn;
        public long accountMidColumn;

        public KCRightColumnInfo(OsSchemaInfo schemaInfo) {
            // The base class is sized for 13 columns, one per key field below; adding a property
            // means raising this count as well as adding a field and an addColumnDetails call.
            super(13);
            // The class is looked up by its internal name "KCRight", which must match the name
            // built in createExpectedObjectSchemaInfo and the one in ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCRight");
            // Each addColumnDetails call registers a property under its Java name and its stored
            // name, the same string here, and returns the key that the accessors use.
            this.objectIdColumn = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.midColumn = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.termMidColumn = addColumnDetails("termMid", "termMid", objectSchemaInfo);
            this.issueDateColumn = addColumnDetails("issueDate", "issueDate", objectSchemaInfo);
            this.issueDateEndColumn = addColumnDetails("issueDateEnd", "issueDateEnd", objectSchemaInfo);
            this.issueDateStartColumn = addColumnDetails("issueDateStart", "issueDateStart", objectSchemaInfo);
            this.issueMidColumn = addColumnDetails("issueMid", "issueMid", objectSchemaInfo);
            this.issueNumberColumn = addColumnDetails("issueNumber", "issueNumber", objectSchemaInfo);
            this.issueNumberStartColumn = addColumnDetails("issueNumberStart", "issueNumberStart", objectSchemaInfo);
            this.issueNumberEndColumn = addColumnDetails("issueNumberEnd", "issueNumberEnd", objectSchemaInfo);
            this.titleMidColumn = addColumnDetails("titleMid", "titleMid", objectSchemaInfo);
            this.versionMidColumn = addColumnDetails("versionMid", "versionMid", objectSchemaInfo);
            this.accountMidColumn = addColumnDetails("accountMid", "accountMid", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor takes over its own shared state with the
         * requested mutability, and copy(src, this) then moves the 13 typed keys, which the base
         * class does not know about.
         */
        public KCRightColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new KCRightColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be KCRightColumnInfo or the casts throw ClassCastException; a new
         * property needs a line here too, or copies would leave that key field at its default.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KCRightColumnInfo src = (KCRightColumnInfo) rawSrc;
            final KCRightColumnInfo dst = (KCRightColumnInfo) rawDst;
            dst.objectIdColumn = src.objectIdColumn;
            dst.midColumn = src.midColumn;
            dst.termMidColumn = src.termMidColumn;
            dst.issueDateColumn = src.issueDateColumn;
            dst.issueDateEndColumn = src.issueDateEndColumn;
            dst.issueDateStartColumn = src.issueDateStartColumn;
            dst.issueMidColumn = src.issueMidColumn;
            dst.issueNumberColumn = src.issueNumberColumn;
            dst.issueNumberStartColumn = src.issueNumberStartColumn;
            dst.issueNumberEndColumn = src.issueNumberEndColumn;
            dst.titleMidColumn = src.titleMidColumn;
            dst.versionMidColumn = src.versionMidColumn;
            dst.accountMidColumn = src.accountMidColumn;
        }
    }

    /**
     * Built once when the class is initialised and returned unchanged by
     * getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys for the Realm this proxy is bound to; assigned only in
     * realm$injectObjectContext.
     */
    public KCRightColumnInfo columnInfo;
    /**
     * Links the proxy to its Realm and row; it stays null until realm$injectObjectContext runs,
     * and every accessor dereferences it.
     */
    public ProxyState<KCRight> proxyState;

    /**
     * This body runs after the superclass constructor, and proxyState must already have been
     * filled in by realm$injectObjectContext, or the call below throws NullPointerException.
     * Marking construction finished moves the setters from their default-value path to their
     * normal write path.
     */
    public com_evdarix_lib_mlkc_model_KCRightRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields out of
     * BaseRealm.objectContext, which the caller sets just before construction. The early return
     * keeps a second call from rebinding a proxy that already has state.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so setting it on one thread and constructing on another would
        // find it empty.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (KCRightColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<KCRight>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made while the object is still being constructed reach the
        // row or are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter calls checkIfValid first, so a read on a Realm that can no longer be used fails
     * before the row is touched; objectId is a nullable primary key, so null comes back as stored.
     */
    @Override
    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.objectIdColumn);
    }

    /**
     * objectId is the primary key and cannot change once the row exists. While the object is still
     * being constructed, any value assigned to it is dropped, because the row already carries its
     * key.
     */
    @Override
    public void realmSet$objectId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // After construction every call fails, even with the current value; checkIfValid runs
        // first, so an unusable Realm is reported before the key error.
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
    }

    /**
     * mid is required in the schema, so this read gives a non-null string for a valid row.
     */
    @Override
    public String realmGet$mid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.midColumn);
    }

    /**
     * mid is the only required non-key column (isRequired true in the schema), so both paths
     * reject null with IllegalArgumentException instead of writing it.
     */
    @Override
    public void realmSet$mid(String value) {
        // Calls arriving before construction finishes come from KCRight's own initialisation. They
        // are applied only when the context accepted default values, and they go through Table
        // with the trailing true, which flags the write as a default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
            } else {
                row.getTable().setString(columnInfo.midColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction a plain write: check the Realm, reject null, then set the string on
        // the bound row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.midColumn, value);
    }

    /**
     * termMid is the only non-key column that is neither indexed nor required; a null cell reads
     * back as null.
     */
    @Override
    public String realmGet$termMid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.termMidColumn);
    }

    /**
     * Nullable string: null becomes setNull on the column and any other value becomes setString,
     * in the construction path and the normal path alike.
     */
    @Override
    public void realmSet$termMid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.termMidColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.termMidColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.termMidColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.termMidColumn, value);
        }
    }

    /**
     * The null check comes first so that an empty cell yields null rather than a Date built from
     * the cell.
     */
    @Override
    public Date realmGet$issueDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.issueDateColumn)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.issueDateColumn);
    }

    /**
     * Same two-path pattern as the string setters, with setDate for a non-null value; for example
     * new Date(1000) is stored as one second after the epoch.
     */
    @Override
    public void realmSet$issueDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.issueDateColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.issueDateColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.issueDateColumn);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.issueDateColumn, value);
        }
    }

    /**
     * Same null-then-getDate read as issueDate, on the issueDateEnd column.
     */
    @Override
    public Date realmGet$issueDateEnd() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.issueDateEndColumn)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.issueDateEndColumn);
    }

    /**
     * Null clears issueDateEnd through setNull, and any other Date goes through setDate, both
     * during and after construction.
     */
    @Override
    public void realmSet$issueDateEnd(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.issueDateEndColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.issueDateEndColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.issueDateEndColumn);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.issueDateEndColumn, value);
        }
    }

    /**
     * Same null-then-getDate read as issueDate, on the issueDateStart column.
     */
    @Override
    public Date realmGet$issueDateStart() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.issueDateStartColumn)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.issueDateStartColumn);
    }

    /**
     * Null clears issueDateStart and any other Date is stored with setDate; construction-time
     * calls are skipped when defaults are not accepted.
     */
    @Override
    public void realmSet$issueDateStart(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.issueDateStartColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.issueDateStartColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.issueDateStartColumn);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.issueDateStartColumn, value);
        }
    }

    /**
     * issueMid is indexed and nullable, so a null cell comes back as null.
     */
    @Override
    public String realmGet$issueMid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.issueMidColumn);
    }

    /**
     * Nullable indexed string: null goes to setNull, other values to setString.
     */
    @Override
    public void realmSet$issueMid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.issueMidColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.issueMidColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.issueMidColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.issueMidColumn, value);
        }
    }

    /**
     * Integers are stored as 64-bit longs and narrowed with an int cast, which keeps only the low
     * 32 bits: a stored 4294967301 (2^32 + 5) reads back as 5.
     */
    @Override
    public Integer realmGet$issueNumber() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.issueNumberColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.issueNumberColumn);
    }

    /**
     * The Integer is widened to a long for setLong, so 7 is stored as 7L; null is routed to
     * setNull before any unboxing, which would otherwise throw NullPointerException.
     */
    @Override
    public void realmSet$issueNumber(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.issueNumberColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.issueNumberColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.issueNumberColumn);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.issueNumberColumn, value);
        }
    }

    /**
     * Same null check and int narrowing as issueNumber, on the issueNumberStart column.
     */
    @Override
    public Integer realmGet$issueNumberStart() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.issueNumberStartColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.issueNumberStartColumn);
    }

    /**
     * Null clears issueNumberStart; other values are widened to long and written with setLong.
     */
    @Override
    public void realmSet$issueNumberStart(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.issueNumberStartColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.issueNumberStartColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.issueNumberStartColumn);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.issueNumberStartColumn, value);
        }
    }

    /**
     * Same null check and int narrowing as issueNumber, on the issueNumberEnd column.
     */
    @Override
    public Integer realmGet$issueNumberEnd() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.issueNumberEndColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.issueNumberEndColumn);
    }

    /**
     * Null clears issueNumberEnd; other values are widened to long and written with setLong.
     */
    @Override
    public void realmSet$issueNumberEnd(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.issueNumberEndColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.issueNumberEndColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.issueNumberEndColumn);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.issueNumberEndColumn, value);
        }
    }

    /**
     * titleMid is indexed and nullable; the stored string is returned as is.
     */
    @Override
    public String realmGet$titleMid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.titleMidColumn);
    }

    /**
     * Nullable indexed string with the same construction and normal paths as issueMid.
     */
    @Override
    public void realmSet$titleMid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleMidColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.titleMidColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleMidColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleMidColumn, value);
        }
    }

    /**
     * versionMid is indexed and nullable; the stored string is returned as is.
     */
    @Override
    public String realmGet$versionMid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.versionMidColumn);
    }

    /**
     * Nullable indexed string: null goes to setNull, other values to setString.
     */
    @Override
    public void realmSet$versionMid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.versionMidColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.versionMidColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.versionMidColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.versionMidColumn, value);
        }
    }

    /**
     * accountMid is indexed and nullable; the stored string is returned as is.
     */
    @Override
    public String realmGet$accountMid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.accountMidColumn);
    }

    /**
     * Nullable indexed string with the same construction and normal paths as the other optional
     * strings.
     */
    @Override
    public void realmSet$accountMid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accountMidColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.accountMidColumn, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountMidColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accountMidColumn, value);
        }
    }

    /**
     * Describes the table this code expects: class "KCRight", not embedded, 13 persisted and 0
     * computed properties. The arguments of addPersistedProperty are publicName, internalName,
     * type, isPrimaryKey, isIndexed and isRequired. So objectId is the nullable string primary
     * key, mid is an indexed required string, termMid is a plain nullable string, and the other
     * ten columns are indexed and nullable.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "KCRight", false, 13, 0);
        builder.addPersistedProperty("", "objectId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "mid", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty("", "termMid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "issueDate", RealmFieldType.DATE, false, true, false);
        builder.addPersistedProperty("", "issueDateEnd", RealmFieldType.DATE, false, true, false);
        builder.addPersistedProperty("", "issueDateStart", RealmFieldType.DATE, false, true, false);
        builder.addPersistedProperty("", "issueMid", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "issueNumber", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("", "issueNumberStart", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("", "issueNumberEnd", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("", "titleMid", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "versionMid", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "accountMid", RealmFieldType.STRING, false, true, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the schema of one open Realm; see KCRightColumnInfo.
     */
    public static KCRightColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCRightColumnInfo(schemaInfo);
    }

    /**
     * Same name as INTERNAL_CLASS_NAME and as the schema lookup in KCRightColumnInfo.
     */
    public static String getSimpleClassName() {
        return "KCRight";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCRight";
    }

    /**
     * Writes one JSON object into the Realm and returns the managed object. With update true it
     * first looks for a row with the same objectId; without a match, or with update false, it
     * creates a new row keyed by the JSON objectId. After that only the keys present in the JSON
     * are written, so an updated row keeps its old values for absent keys. For example,
     * {"objectId":"a","termMid":null} applied to an existing row "a" clears termMid and leaves mid
     * unchanged.
     */
    public static KCRight createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        KCRight obj = null;
        if (update) {
            Table table = realm.getTable(KCRight.class);
            long rowKey;
            // The key comes from the Realm's schema, since this static method has no proxy whose
            // columnInfo it could use.
            long colIndex = ((KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class)).objectIdColumn;
            // JSONObject.isNull is also true for a missing key, so an update with no objectId in
            // the JSON searches for the row whose key is null.
            if (json.isNull("objectId")) {
                rowKey = table.findFirstNull(colIndex);
            } else {
                rowKey = table.findFirstString(colIndex, json.getString("objectId"));
            }
            // Table.NO_MATCH means no row holds this key, and obj stays null so a new row is
            // created below.
            if (rowKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context carries the matched row, with default values refused so the
                    // proxy's construction-time setters change nothing; finally clears it so later
                    // constructions on this thread do not bind to this row.
                    objectContext.set(realm, table.getUncheckedRow(rowKey), realm.getSchema().getColumnInfo(KCRight.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached with update false or when no row matched. A missing objectId key is an error,
        // while an explicit null creates a row whose primary key is null.
        if (obj == null) {
            if (!json.has("objectId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
            if (json.isNull("objectId")) {
                // The true argument accepts default values, so any values KCRight assigns while
                // being constructed are written to the new row before the JSON values below
                // replace them.
                obj = (io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy) realm.createObjectInternal(KCRight.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy) realm.createObjectInternal(KCRight.class, json.getString("objectId"), true, excludeFields);
            }
        }
        if (json.has("mid")) {
            if (json.isNull("mid")) {
                // mid is required, so a JSON null here makes realmSet$mid throw
                // IllegalArgumentException.
                obj.realmSet$mid(null);
            } else {
                obj.realmSet$mid((String) json.getString("mid"));
            }
        }
        if (json.has("termMid")) {
            if (json.isNull("termMid")) {
                obj.realmSet$termMid(null);
            } else {
                obj.realmSet$termMid((String) json.getString("termMid"));
            }
        }
        if (json.has("issueDate")) {
            if (json.isNull("issueDate")) {
                obj.realmSet$issueDate(null);
            } else {
                // A string date is parsed by JsonUtils.stringToDate; any other value is read with
                // getLong as milliseconds since the epoch, so 1000 becomes one second after it. A
                // value that is neither a string nor a number makes getLong throw JSONException.
                Object timestamp = json.get("issueDate");
                if (timestamp instanceof String) {
                    obj.realmSet$issueDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$issueDate(new Date(json.getLong("issueDate")));
                }
            }
        }
        if (json.has("issueDateEnd")) {
            if (json.isNull("issueDateEnd")) {
                obj.realmSet$issueDateEnd(null);
            } else {
                Object timestamp = json.get("issueDateEnd");
                if (timestamp instanceof String) {
                    obj.realmSet$issueDateEnd(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$issueDateEnd(new Date(json.getLong("issueDateEnd")));
                }
            }
        }
        if (json.has("issueDateStart")) {
            if (json.isNull("issueDateStart")) {
                obj.realmSet$issueDateStart(null);
            } else {
                Object timestamp = json.get("issueDateStart");
                if (timestamp instanceof String) {
                    obj.realmSet$issueDateStart(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$issueDateStart(new Date(json.getLong("issueDateStart")));
                }
            }
        }
        if (json.has("issueMid")) {
            if (json.isNull("issueMid")) {
                obj.realmSet$issueMid(null);
            } else {
                obj.realmSet$issueMid((String) json.getString("issueMid"));
            }
        }
        if (json.has("issueNumber")) {
            if (json.isNull("issueNumber")) {
                obj.realmSet$issueNumber(null);
            } else {
                // getInt reads the value as an int and throws JSONException when it cannot be read
                // as a number.
                obj.realmSet$issueNumber((int) json.getInt("issueNumber"));
            }
        }
        if (json.has("issueNumberStart")) {
            if (json.isNull("issueNumberStart")) {
                obj.realmSet$issueNumberStart(null);
            } else {
                obj.realmSet$issueNumberStart((int) json.getInt("issueNumberStart"));
            }
        }
        if (json.has("issueNumberEnd")) {
            if (json.isNull("issueNumberEnd")) {
                obj.realmSet$issueNumberEnd(null);
            } else {
                obj.realmSet$issueNumberEnd((int) json.getInt("issueNumberEnd"));
            }
        }
        if (json.has("titleMid")) {
            if (json.isNull("titleMid")) {
                obj.realmSet$titleMid(null);
            } else {
                obj.realmSet$titleMid((String) json.getString("titleMid"));
            }
        }
        if (json.has("versionMid")) {
            if (json.isNull("versionMid")) {
                obj.realmSet$versionMid(null);
            } else {
                obj.realmSet$versionMid((String) json.getString("versionMid"));
            }
        }
        if (json.has("accountMid")) {
            if (json.isNull("accountMid")) {
                obj.realmSet$accountMid(null);
            } else {
                obj.realmSet$accountMid((String) json.getString("accountMid"));
            }
        }
        return obj;
    }

    /**
     * JsonReader is available from API level 11, which the annotation records. The object is read
     * into a standalone KCRight, so the Realm is not touched until the whole object has been
     * consumed. Unlisted keys are skipped, and a JSON null is consumed with skipValue before the
     * field is set, because the reader must move past every value. The result goes to
     * copyToRealmOrUpdate, which stores it as a new row or over the row with the same objectId.
     */
    @TargetApi(11)
    public static KCRight createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        KCRight obj = new KCRight();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$objectId(null);
                }
                // Set for a null objectId too; only a key that never appears is rejected after the
                // loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("mid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mid(null);
                }
            } else if (name.equals("termMid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$termMid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$termMid(null);
                }
            } else if (name.equals("issueDate")) {
                // A date may be null, a number of milliseconds since the epoch, or a string handed
                // to JsonUtils.stringToDate; peek decides which reader call consumes it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$issueDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.realmSet$issueDate(new Date(timestamp));
                    }
                } else {
                    obj.realmSet$issueDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("issueDateEnd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$issueDateEnd(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.realmSet$issueDateEnd(new Date(timestamp));
                    }
                } else {
                    obj.realmSet$issueDateEnd(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("issueDateStart")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$issueDateStart(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.realmSet$issueDateStart(new Date(timestamp));
                    }
                } else {
                    obj.realmSet$issueDateStart(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("issueMid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$issueMid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$issueMid(null);
                }
            } else if (name.equals("issueNumber")) {
                // nextInt fails when the number is not a whole int, such as 3.5, so a bad value
                // aborts the whole import.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$issueNumber((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$issueNumber(null);
                }
            } else if (name.equals("issueNumberStart")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$issueNumberStart((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$issueNumberStart(null);
                }
            } else if (name.equals("issueNumberEnd")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$issueNumberEnd((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$issueNumberEnd(null);
                }
            } else if (name.equals("titleMid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$titleMid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$titleMid(null);
                }
            } else if (name.equals("versionMid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$versionMid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$versionMid(null);
                }
            } else if (name.equals("accountMid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$accountMid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$accountMid(null);
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so extra
                // fields in the input are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the reader has consumed the entire object when the
        // missing-key error is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Returns a managed KCRight for object in this Realm. A live proxy already bound to a Realm at
     * the same path is returned as is, and one bound on another thread is rejected. With update
     * true the objectId is looked up: a matching row is wrapped in a new proxy and passed to
     * update, and otherwise copy creates a new row.
     */
    public static KCRight copyOrUpdate(Realm realm, KCRightColumnInfo columnInfo, KCRight object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and go through the copy or update below like
        // standalone objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // Realm objects are confined to the thread that opened their Realm, so one from
                // another thread is rejected before anything is copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file: the object is already stored here and is returned
                // without copying. A different file on the same thread falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object already handled to its managed counterpart, so an
        // object met twice is written once and both references get the same managed instance.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (KCRight) cachedRealmObject;
        }

        KCRight realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(KCRight.class);
            long colIndex = columnInfo.objectIdColumn;
            String value = object.realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(colIndex);
            } else {
                rowIndex = table.findFirstString(colIndex, value);
            }
            // No row has this key, so update is impossible; the object is copied as a new row even
            // though update was requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy();
                    // Stored in the cache under the source object, so a later lookup of the same
                    // object in this cache returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, update true with objectId "a" already stored goes to update and overwrites
        // all 13 values of row "a"; update false always goes to copy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds the new row in one step: all 13 values, objectId included, are collected in an
     * OsObjectBuilder and createNewObject creates the row from them, so the primary key is set
     * from the moment the row exists. The row is then wrapped with newProxyInstance and cached
     * under newObject.
     */
    public static KCRight copy(Realm realm, KCRightColumnInfo columnInfo, KCRight newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (KCRight) cachedRealmObject;
        }

        Table table = realm.getTable(KCRight.class);
        // The ImportFlag set is passed straight to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.objectIdColumn, newObject.realmGet$objectId());
        builder.addString(columnInfo.midColumn, newObject.realmGet$mid());
        builder.addString(columnInfo.termMidColumn, newObject.realmGet$termMid());
        builder.addDate(columnInfo.issueDateColumn, newObject.realmGet$issueDate());
        builder.addDate(columnInfo.issueDateEndColumn, newObject.realmGet$issueDateEnd());
        builder.addDate(columnInfo.issueDateStartColumn, newObject.realmGet$issueDateStart());
        builder.addString(columnInfo.issueMidColumn, newObject.realmGet$issueMid());
        builder.addInteger(columnInfo.issueNumberColumn, newObject.realmGet$issueNumber());
        builder.addInteger(columnInfo.issueNumberStartColumn, newObject.realmGet$issueNumberStart());
        builder.addInteger(columnInfo.issueNumberEndColumn, newObject.realmGet$issueNumberEnd());
        builder.addString(columnInfo.titleMidColumn, newObject.realmGet$titleMid());
        builder.addString(columnInfo.versionMidColumn, newObject.realmGet$versionMid());
        builder.addString(columnInfo.accountMidColumn, newObject.realmGet$accountMid());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row with native table calls, without building a proxy, and
     * returns the row's object key. An object already bound to a Realm at the same path is not
     * written again; its existing key is returned. A row that already has this objectId is an
     * error: throwDuplicatePrimaryKeyException is called instead of overwriting it.
     */
    public static long insert(Realm realm, KCRight object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(KCRight.class);
        // The native pointer is read once and reused by every nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        KCRightColumnInfo columnInfo = (KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class);
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.objectIdColumn);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.objectIdColumn, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey creates the row with objectId already set, returning its key
            // for the field writes.
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.objectIdColumn, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, so the cache links the source object to its new
        // row key.
        cache.put(object, rowIndex);
        // Only non-null values are written: the row was just created, so a null field leaves the
        // cell as created. The trailing false on each native setter means the write is not a
        // default value.
        String realmGet$mid = object.realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        }
        String realmGet$termMid = object.realmGet$termMid();
        if (realmGet$termMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.termMidColumn, rowIndex, realmGet$termMid, false);
        }
        Date realmGet$issueDate = object.realmGet$issueDate();
        if (realmGet$issueDate != null) {
            // Dates are stored as their getTime() milliseconds, so new Date(1000) stores 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateColumn, rowIndex, realmGet$issueDate.getTime(), false);
        }
        Date realmGet$issueDateEnd = object.realmGet$issueDateEnd();
        if (realmGet$issueDateEnd != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateEndColumn, rowIndex, realmGet$issueDateEnd.getTime(), false);
        }
        Date realmGet$issueDateStart = object.realmGet$issueDateStart();
        if (realmGet$issueDateStart != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateStartColumn, rowIndex, realmGet$issueDateStart.getTime(), false);
        }
        String realmGet$issueMid = object.realmGet$issueMid();
        if (realmGet$issueMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.issueMidColumn, rowIndex, realmGet$issueMid, false);
        }
        Integer realmGet$issueNumber = object.realmGet$issueNumber();
        if (realmGet$issueNumber != null) {
            // The Integer is unboxed and widened to a long, so 7 is stored as 7L.
            Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberColumn, rowIndex, realmGet$issueNumber, false);
        }
        Integer realmGet$issueNumberStart = object.realmGet$issueNumberStart();
        if (realmGet$issueNumberStart != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberStartColumn, rowIndex, realmGet$issueNumberStart, false);
        }
        Integer realmGet$issueNumberEnd = object.realmGet$issueNumberEnd();
        if (realmGet$issueNumberEnd != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberEndColumn, rowIndex, realmGet$issueNumberEnd, false);
        }
        String realmGet$titleMid = object.realmGet$titleMid();
        if (realmGet$titleMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleMidColumn, rowIndex, realmGet$titleMid, false);
        }
        String realmGet$versionMid = object.realmGet$versionMid();
        if (realmGet$versionMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionMidColumn, rowIndex, realmGet$versionMid, false);
        }
        String realmGet$accountMid = object.realmGet$accountMid();
        if (realmGet$accountMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountMidColumn, rowIndex, realmGet$accountMid, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are fetched once for all
     * objects, and rowIndex and primaryKeyValue are reused across iterations. A duplicate
     * objectId, including one shared by two different objects in the iterator, reaches
     * throwDuplicatePrimaryKeyException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KCRight.class);
        long tableNativePtr = table.getNativePtr();
        KCRightColumnInfo columnInfo = (KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class);
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = null;
        while (objects.hasNext()) {
            // Every element is cast to KCRight, so the iterator must hold only KCRight objects or
            // the cast throws ClassCastException.
            KCRight object = (KCRight) objects.next();
            // An object already in the cache was handled earlier, so the same instance appearing
            // twice is written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                // An object already stored in this Realm file is only recorded in the cache with
                // its existing key, not rewritten.
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Fetched afresh for each object; the value left over from the previous iteration is
            // never used for the lookup.
            primaryKeyValue = object.realmGet$objectId();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.objectIdColumn);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.objectIdColumn, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.objectIdColumn, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // As in the single insert, the new key is cached before the fields are written.
            cache.put(object, rowIndex);
            String realmGet$mid = object.realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
            }
            String realmGet$termMid = object.realmGet$termMid();
            if (realmGet$termMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.termMidColumn, rowIndex, realmGet$termMid, false);
            }
            Date realmGet$issueDate = object.realmGet$issueDate();
            if (realmGet$issueDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateColumn, rowIndex, realmGet$issueDate.getTime(), false);
            }
            Date realmGet$issueDateEnd = object.realmGet$issueDateEnd();
            if (realmGet$issueDateEnd != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateEndColumn, rowIndex, realmGet$issueDateEnd.getTime(), false);
            }
            Date realmGet$issueDateStart = object.realmGet$issueDateStart();
            if (realmGet$issueDateStart != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateStartColumn, rowIndex, realmGet$issueDateStart.getTime(), false);
            }
            String realmGet$issueMid = object.realmGet$issueMid();
            if (realmGet$issueMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.issueMidColumn, rowIndex, realmGet$issueMid, false);
            }
            Integer realmGet$issueNumber = object.realmGet$issueNumber();
            if (realmGet$issueNumber != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberColumn, rowIndex, realmGet$issueNumber, false);
            }
            Integer realmGet$issueNumberStart = object.realmGet$issueNumberStart();
            if (realmGet$issueNumberStart != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberStartColumn, rowIndex, realmGet$issueNumberStart, false);
            }
            Integer realmGet$issueNumberEnd = object.realmGet$issueNumberEnd();
            if (realmGet$issueNumberEnd != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberEndColumn, rowIndex, realmGet$issueNumberEnd, false);
            }
            String realmGet$titleMid = object.realmGet$titleMid();
            if (realmGet$titleMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleMidColumn, rowIndex, realmGet$titleMid, false);
            }
            String realmGet$versionMid = object.realmGet$versionMid();
            if (realmGet$versionMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.versionMidColumn, rowIndex, realmGet$versionMid, false);
            }
            String realmGet$accountMid = object.realmGet$accountMid();
            if (realmGet$accountMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountMidColumn, rowIndex, realmGet$accountMid, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same objectId is reused and overwritten instead of
     * being an error. Inserting objectId "a" twice therefore leaves one row that holds the second
     * object's values.
     */
    public static long insertOrUpdate(Realm realm, KCRight object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(KCRight.class);
        long tableNativePtr = table.getNativePtr();
        KCRightColumnInfo columnInfo = (KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class);
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$objectId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.objectIdColumn);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.objectIdColumn, (String)primaryKeyValue);
        }
        // A new row is created only when none has this key; otherwise the found row is overwritten
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.objectIdColumn, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // Unlike insert, null values are written explicitly with nativeSetNull, because the row
        // may already exist and its earlier values must be cleared.
        String realmGet$mid = object.realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
        }
        String realmGet$termMid = object.realmGet$termMid();
        if (realmGet$termMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.termMidColumn, rowIndex, realmGet$termMid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.termMidColumn, rowIndex, false);
        }
        Date realmGet$issueDate = object.realmGet$issueDate();
        if (realmGet$issueDate != null) {
            // Same millisecond storage as insert; a null Date clears the cell instead of leaving
            // it.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateColumn, rowIndex, realmGet$issueDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.issueDateColumn, rowIndex, false);
        }
        Date realmGet$issueDateEnd = object.realmGet$issueDateEnd();
        if (realmGet$issueDateEnd != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateEndColumn, rowIndex, realmGet$issueDateEnd.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.issueDateEndColumn, rowIndex, false);
        }
        Date realmGet$issueDateStart = object.realmGet$issueDateStart();
        if (realmGet$issueDateStart != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateStartColumn, rowIndex, realmGet$issueDateStart.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.issueDateStartColumn, rowIndex, false);
        }
        String realmGet$issueMid = object.realmGet$issueMid();
        if (realmGet$issueMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.issueMidColumn, rowIndex, realmGet$issueMid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.issueMidColumn, rowIndex, false);
        }
        Integer realmGet$issueNumber = object.realmGet$issueNumber();
        if (realmGet$issueNumber != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberColumn, rowIndex, realmGet$issueNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberColumn, rowIndex, false);
        }
        Integer realmGet$issueNumberStart = object.realmGet$issueNumberStart();
        if (realmGet$issueNumberStart != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberStartColumn, rowIndex, realmGet$issueNumberStart, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberStartColumn, rowIndex, false);
        }
        Integer realmGet$issueNumberEnd = object.realmGet$issueNumberEnd();
        if (realmGet$issueNumberEnd != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberEndColumn, rowIndex, realmGet$issueNumberEnd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberEndColumn, rowIndex, false);
        }
        String realmGet$titleMid = object.realmGet$titleMid();
        if (realmGet$titleMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleMidColumn, rowIndex, realmGet$titleMid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleMidColumn, rowIndex, false);
        }
        String realmGet$versionMid = object.realmGet$versionMid();
        if (realmGet$versionMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionMidColumn, rowIndex, realmGet$versionMid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionMidColumn, rowIndex, false);
        }
        String realmGet$accountMid = object.realmGet$accountMid();
        if (realmGet$accountMid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountMidColumn, rowIndex, realmGet$accountMid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountMidColumn, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache and same-file shortcuts as the bulk insert.
     * An objectId shared by several objects in the iterator updates one row each time, so the last
     * of them wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(KCRight.class);
        long tableNativePtr = table.getNativePtr();
        KCRightColumnInfo columnInfo = (KCRightColumnInfo) realm.getSchema().getColumnInfo(KCRight.class);
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = null;
        while (objects.hasNext()) {
            KCRight object = (KCRight) objects.next();
            // Objects already in the cache are skipped, so one instance appearing twice is written
            // once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                // Objects already stored in this Realm file only get their existing key cached.
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            primaryKeyValue = object.realmGet$objectId();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.objectIdColumn);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.objectIdColumn, (String)primaryKeyValue);
            }
            // No duplicate check here: a found row is simply overwritten.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.objectIdColumn, primaryKeyValue);
            }
            // Cached before the field writes, matching the single-object insertOrUpdate.
            cache.put(object, rowIndex);
            String realmGet$mid = object.realmGet$mid();
            if (realmGet$mid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
            }
            String realmGet$termMid = object.realmGet$termMid();
            if (realmGet$termMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.termMidColumn, rowIndex, realmGet$termMid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.termMidColumn, rowIndex, false);
            }
            Date realmGet$issueDate = object.realmGet$issueDate();
            if (realmGet$issueDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateColumn, rowIndex, realmGet$issueDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.issueDateColumn, rowIndex, false);
            }
            Date realmGet$issueDateEnd = object.realmGet$issueDateEnd();
            if (realmGet$issueDateEnd != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateEndColumn, rowIndex, realmGet$issueDateEnd.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.issueDateEndColumn, rowIndex, false);
            }
            Date realmGet$issueDateStart = object.realmGet$issueDateStart();
            if (realmGet$issueDateStart != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.issueDateStartColumn, rowIndex, realmGet$issueDateStart.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.issueDateStartColumn, rowIndex, false);
            }
            String realmGet$issueMid = object.realmGet$issueMid();
            if (realmGet$issueMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.issueMidColumn, rowIndex, realmGet$issueMid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.issueMidColumn, rowIndex, false);
            }
            Integer realmGet$issueNumber = object.realmGet$issueNumber();
            if (realmGet$issueNumber != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberColumn, rowIndex, realmGet$issueNumber, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberColumn, rowIndex, false);
            }
            Integer realmGet$issueNumberStart = object.realmGet$issueNumberStart();
            if (realmGet$issueNumberStart != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberStartColumn, rowIndex, realmGet$issueNumberStart, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberStartColumn, rowIndex, false);
            }
            Integer realmGet$issueNumberEnd = object.realmGet$issueNumberEnd();
            if (realmGet$issueNumberEnd != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.issueNumberEndColumn, rowIndex, realmGet$issueNumberEnd, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.issueNumberEndColumn, rowIndex, false);
            }
            String realmGet$titleMid = object.realmGet$titleMid();
            if (realmGet$titleMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleMidColumn, rowIndex, realmGet$titleMid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleMidColumn, rowIndex, false);
            }
            String realmGet$versionMid = object.realmGet$versionMid();
            if (realmGet$versionMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.versionMidColumn, rowIndex, realmGet$versionMid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.versionMidColumn, rowIndex, false);
            }
            String realmGet$accountMid = object.realmGet$accountMid();
            if (realmGet$accountMid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountMidColumn, rowIndex, realmGet$accountMid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accountMidColumn, rowIndex, false);
            }
        }
    }

    /**
     * Binds a new proxy to an existing row through the thread-local context, with column info
     * taken from the Realm's schema and default values refused.
     */
    public static com_evdarix_lib_mlkc_model_KCRightRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCRight.class), false, Collections.<String>emptyList());
        io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy obj = new io.realm.com_evdarix_lib_mlkc_model_KCRightRealmProxy();
        // Reset right after construction, so the next proxy constructed on this thread is not
        // bound to this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Copies a managed KCRight into a new standalone KCRight, reading each of the 13 fields
     * through the proxy. A null object or a depth beyond maxDepth yields null. The cache records
     * the shallowest depth at which each source was copied. For example, a copy cached at depth 2
     * and reached again at depth 1 is refilled and its minDepth becomes 1; reached at depth 3, it
     * is returned unchanged.
     */
    public static KCRight createDetachedCopy(KCRight realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the managed source object, so every route to the same source shares one
        // standalone copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        KCRight unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new KCRight();
            // Registered before the fields are filled in, so the entry records the depth of this
            // first visit.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A visit at the same or a greater depth than the recorded one gains nothing, so the
            // earlier copy is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (KCRight) cachedObject.object;
            }
            unmanagedObject = (KCRight) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each getter runs checkIfValid, so the source Realm must still be usable while the copy
        // is made.
        unmanagedObject.realmSet$objectId(realmObject.realmGet$objectId());
        unmanagedObject.realmSet$mid(realmObject.realmGet$mid());
        unmanagedObject.realmSet$termMid(realmObject.realmGet$termMid());
        unmanagedObject.realmSet$issueDate(realmObject.realmGet$issueDate());
        unmanagedObject.realmSet$issueDateEnd(realmObject.realmGet$issueDateEnd());
        unmanagedObject.realmSet$issueDateStart(realmObject.realmGet$issueDateStart());
        unmanagedObject.realmSet$issueMid(realmObject.realmGet$issueMid());
        unmanagedObject.realmSet$issueNumber(realmObject.realmGet$issueNumber());
        unmanagedObject.realmSet$issueNumberStart(realmObject.realmGet$issueNumberStart());
        unmanagedObject.realmSet$issueNumberEnd(realmObject.realmGet$issueNumberEnd());
        unmanagedObject.realmSet$titleMid(realmObject.realmGet$titleMid());
        unmanagedObject.realmSet$versionMid(realmObject.realmGet$versionMid());
        unmanagedObject.realmSet$accountMid(realmObject.realmGet$accountMid());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value from newObject, nulls included, and
     * returns realmObject. objectId goes into the builder as well, carrying the same key by which
     * copyOrUpdate matched the row.
     */
    public static KCRight update(Realm realm, KCRightColumnInfo columnInfo, KCRight realmObject, KCRight newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(KCRight.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.objectIdColumn, newObject.realmGet$objectId());
        builder.addString(columnInfo.midColumn, newObject.realmGet$mid());
        builder.addString(columnInfo.termMidColumn, newObject.realmGet$termMid());
        builder.addDate(columnInfo.issueDateColumn, newObject.realmGet$issueDate());
        builder.addDate(columnInfo.issueDateEndColumn, newObject.realmGet$issueDateEnd());
        builder.addDate(columnInfo.issueDateStartColumn, newObject.realmGet$issueDateStart());
        builder.addString(columnInfo.issueMidColumn, newObject.realmGet$issueMid());
        builder.addInteger(columnInfo.issueNumberColumn, newObject.realmGet$issueNumber());
        builder.addInteger(columnInfo.issueNumberStartColumn, newObject.realmGet$issueNumberStart());
        builder.addInteger(columnInfo.issueNumberEndColumn, newObject.realmGet$issueNumberEnd());
        builder.addString(columnInfo.titleMidColumn, newObject.realmGet$titleMid());
        builder.addString(columnInfo.versionMidColumn, newObject.realmGet$versionMid());
        builder.addString(columnInfo.accountMidColumn, newObject.realmGet$accountMid());

        // Writes the collected values into the existing row instead of creating one, which is what
        // separates this method from copy.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a proxy that is no longer valid instead of reading its cells.
     * Otherwise it lists all 13 fields in schema order, e.g. "KCRight =
     * proxy[{objectId:a},{mid:m},{termMid:null},...]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("KCRight = proxy[");
        stringBuilder.append("{objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mid:");
        // mid is appended without a null check because the column is required.
        stringBuilder.append(realmGet$mid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{termMid:");
        stringBuilder.append(realmGet$termMid() != null ? realmGet$termMid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issueDate:");
        stringBuilder.append(realmGet$issueDate() != null ? realmGet$issueDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issueDateEnd:");
        stringBuilder.append(realmGet$issueDateEnd() != null ? realmGet$issueDateEnd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issueDateStart:");
        stringBuilder.append(realmGet$issueDateStart() != null ? realmGet$issueDateStart() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issueMid:");
        stringBuilder.append(realmGet$issueMid() != null ? realmGet$issueMid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issueNumber:");
        // The Integer getter returns null for an empty cell, which this prints as "null".
        stringBuilder.append(realmGet$issueNumber() != null ? realmGet$issueNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issueNumberStart:");
        stringBuilder.append(realmGet$issueNumberStart() != null ? realmGet$issueNumberStart() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{issueNumberEnd:");
        stringBuilder.append(realmGet$issueNumberEnd() != null ? realmGet$issueNumberEnd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleMid:");
        stringBuilder.append(realmGet$titleMid() != null ? realmGet$titleMid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{versionMid:");
        stringBuilder.append(realmGet$versionMid() != null ? realmGet$versionMid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountMid:");
        stringBuilder.append(realmGet$accountMid() != null ? realmGet$accountMid() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state filled in by realm$injectObjectContext; the static helpers use it to read
     * another proxy's Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity, not content: the Realm path, table name and object key are combined, so two
     * proxies of the same row hash alike. The long key is folded into an int by XORing its high
     * and low halves; key 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 accumulation: result = 31 * (31 * (31 * 17 + pathHash) + tableHash) +
        // keyFold, with 0 for a null path or table name.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class, belong to Realms at the same path
     * with the same frozen state and the same version, and reference the same table and object
     * key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison rather than instanceof, so a standalone KCRight is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCRightRealmProxy aKCRight = (com_evdarix_lib_mlkc_model_KCRightRealmProxy)o;

        BaseRealm otherRealm = aKCRight.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe path comparison: two null paths count as equal, a null and a non-null path do
        // not.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs must match too, so the same row seen through Realms at different versions,
        // such as a frozen snapshot and a later one, is not equal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCRight.proxyState.getRow$realm().getTable().getName();

        // Same null-safe comparison as for the paths, applied to the table names.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // With the file, version and table already matched, equal object keys mean both proxies
        // refer to one row.
        if (proxyState.getRow$realm().getObjectKey() != aKCRight.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
