/*
 * Backs the KCIssue model with a database row: each realmGet$/realmSet$ accessor reads or writes
 * one column of the row held in proxyState, using the column keys cached in KCIssueColumnInfo.
 * Static methods move data into and out of a Realm: JSON objects and streams become rows,
 * unmanaged objects are copied or inserted (either rejecting or overwriting a row with the same
 * objectId), and managed rows are copied back out to plain objects up to a depth limit. Rows are
 * keyed by the objectId primary key, and three links point to other KCIssue rows or to a KCVersion
 * row. The copy, insert and detached-copy paths pass one cache map through their recursion, so
 * cycles between linked objects end in a cache hit. Proxies are created only after
 * BaseRealm.objectContext has been filled for the current thread, because
 * realm$injectObjectContext takes the realm, row, column info and flags from it.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides each realmGet$/realmSet$ accessor of KCIssue so it reads or writes the stored row
 * instead. An instance is bound to exactly one row of one Realm through proxyState, and it locates
 * that row's cells with the keys held in columnInfo. Instances are never built directly by
 * callers; the static helpers below fill the thread-local context first and then call the
 * constructor.
 */
public class com_evdarix_lib_mlkc_model_KCIssueRealmProxy extends com.evdarix.lib.mlkc.model.KCIssue
    implements RealmObjectProxy {

    /**
     * Maps each KCIssue property to its column key in the open file's schema. Keys are resolved by
     * name at runtime, so they must not be treated as fixed positions. Adding a property needs a
     * new field, a registration in the schema constructor and a line in copy(ColumnInfo,
     * ColumnInfo); otherwise copied instances keep the field's Java default instead of the real
     * key.
     */
    public static final class KCIssueColumnInfo extends ColumnInfo {
        /**
         * Each of these 25 fields holds the value addColumnDetails returned for the property of
         * the same name. The accessors, the JSON methods and the static writers pass them straight
         * to Row, Table and OsObjectBuilder calls.
         */
        public long objectIdColumn;
        public long dateColumn;
        public long yearColumn;
        public long monthColumn;
        public long dayColumn;
        public long hasRightColumn;
        public long hasRightFromCatalogColumn;
        public long inLibraryColumn;
        public long inCatalogColumn;
        public long isAddInColumn;
        public long isFreeColumn;
        public long isPreviewColumn;
        public long midColumn;
        public long nameColumn;
        public long numberColumn;
        public long numberOfArticlesColumn;
        public long positionColumn;
        public long productIdentifierColumn;
        public long purchaseAttemptsColumn;
        public long purchaseSuccessesColumn;
        public long rawStatusColumn;
        public long rawUserInfoColumn;
        public long addInParentIssueColumn;
        public long previewParentIssueColumn;
        public long parentVersionColumn;

        /**
         * Builds the key table from the live schema. The object schema registered under the
         * internal name KCIssue is fetched once, and every property is resolved against it. The
         * same string serves as both the Java field name and the stored column name.
         */
        public KCIssueColumnInfo(OsSchemaInfo schemaInfo) {
            // 25 equals the number of columns registered below and is passed to the base class as
            // its expected size.
            super(25);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCIssue");
            this.objectIdColumn = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.dateColumn = addColumnDetails("date", "date", objectSchemaInfo);
            this.yearColumn = addColumnDetails("year", "year", objectSchemaInfo);
            this.monthColumn = addColumnDetails("month", "month", objectSchemaInfo);
            this.dayColumn = addColumnDetails("day", "day", objectSchemaInfo);
            this.hasRightColumn = addColumnDetails("hasRight", "hasRight", objectSchemaInfo);
            this.hasRightFromCatalogColumn = addColumnDetails("hasRightFromCatalog", "hasRightFromCatalog", objectSchemaInfo);
            this.inLibraryColumn = addColumnDetails("inLibrary", "inLibrary", objectSchemaInfo);
            this.inCatalogColumn = addColumnDetails("inCatalog", "inCatalog", objectSchemaInfo);
            this.isAddInColumn = addColumnDetails("isAddIn", "isAddIn", objectSchemaInfo);
            this.isFreeColumn = addColumnDetails("isFree", "isFree", objectSchemaInfo);
            this.isPreviewColumn = addColumnDetails("isPreview", "isPreview", objectSchemaInfo);
            this.midColumn = addColumnDetails("mid", "mid", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.numberColumn = addColumnDetails("number", "number", objectSchemaInfo);
            this.numberOfArticlesColumn = addColumnDetails("numberOfArticles", "numberOfArticles", objectSchemaInfo);
            this.positionColumn = addColumnDetails("position", "position", objectSchemaInfo);
            this.productIdentifierColumn = addColumnDetails("productIdentifier", "productIdentifier", objectSchemaInfo);
            this.purchaseAttemptsColumn = addColumnDetails("purchaseAttempts", "purchaseAttempts", objectSchemaInfo);
            this.purchaseSuccessesColumn = addColumnDetails("purchaseSuccesses", "purchaseSuccesses", objectSchemaInfo);
            this.rawStatusColumn = addColumnDetails("rawStatus", "rawStatus", objectSchemaInfo);
            this.rawUserInfoColumn = addColumnDetails("rawUserInfo", "rawUserInfo", objectSchemaInfo);
            this.addInParentIssueColumn = addColumnDetails("addInParentIssue", "addInParentIssue", objectSchemaInfo);
            this.previewParentIssueColumn = addColumnDetails("previewParentIssue", "previewParentIssue", objectSchemaInfo);
            this.parentVersionColumn = addColumnDetails("parentVersion", "parentVersion", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base class takes the mutable flag, then every key is copied
         * across field by field from src.
         */
        public KCIssueColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new KCIssueColumnInfo with the same keys and with mutability chosen by the
         * caller. It goes through the copy constructor, which in turn calls copy(ColumnInfo,
         * ColumnInfo).
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new KCIssueColumnInfo(this, mutable);
        }

        /**
         * Copies all 25 keys from one instance to another. Both arguments are cast to
         * KCIssueColumnInfo, so passing the column info of another model fails with
         * ClassCastException before any key is written.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final KCIssueColumnInfo src = (KCIssueColumnInfo) rawSrc;
            final KCIssueColumnInfo dst = (KCIssueColumnInfo) rawDst;
            dst.objectIdColumn = src.objectIdColumn;
            dst.dateColumn = src.dateColumn;
            dst.yearColumn = src.yearColumn;
            dst.monthColumn = src.monthColumn;
            dst.dayColumn = src.dayColumn;
            dst.hasRightColumn = src.hasRightColumn;
            dst.hasRightFromCatalogColumn = src.hasRightFromCatalogColumn;
            dst.inLibraryColumn = src.inLibraryColumn;
            dst.inCatalogColumn = src.inCatalogColumn;
            dst.isAddInColumn = src.isAddInColumn;
            dst.isFreeColumn = src.isFreeColumn;
            dst.isPreviewColumn = src.isPreviewColumn;
            dst.midColumn = src.midColumn;
            dst.nameColumn = src.nameColumn;
            dst.numberColumn = src.numberColumn;
            dst.numberOfArticlesColumn = src.numberOfArticlesColumn;
            dst.positionColumn = src.positionColumn;
            dst.productIdentifierColumn = src.productIdentifierColumn;
            dst.purchaseAttemptsColumn = src.purchaseAttemptsColumn;
            dst.purchaseSuccessesColumn = src.purchaseSuccessesColumn;
            dst.rawStatusColumn = src.rawStatusColumn;
            dst.rawUserInfoColumn = src.rawUserInfoColumn;
            dst.addInParentIssueColumn = src.addInParentIssueColumn;
            dst.previewParentIssueColumn = src.previewParentIssueColumn;
            dst.parentVersionColumn = src.parentVersionColumn;
        }
    }

    /**
     * Built once when the class is initialised and returned by getExpectedObjectSchemaInfo. It
     * describes the columns, their types, the primary key and the link targets that this proxy
     * expects the file to contain.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this object's table, taken from the thread-local object context in
     * realm$injectObjectContext. Every accessor indexes the row with these.
     */
    public KCIssueColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded field names for this
     * instance. It stays null until realm$injectObjectContext runs, and its being non-null is how
     * that method tells it has already run.
     */
    public ProxyState<com.evdarix.lib.mlkc.model.KCIssue> proxyState;

    /**
     * The body calls proxyState straight away, so it relies on realm$injectObjectContext having
     * already filled the field. Once setConstructionFinished has run, the setters leave their
     * under-construction branch and write through checkIfValid and the plain Row setters.
     */
    public com_evdarix_lib_mlkc_model_KCIssueRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills proxyState and columnInfo from BaseRealm.objectContext. That is the per-thread slot
     * that newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject set just before
     * calling new and clear right after. A second call returns at once, so the realm and row
     * captured by the first call stay bound to this instance.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with KCIssue column info. Every caller in this
        // class passes either realm.getSchema().getColumnInfo(KCIssue.class) or a
        // KCIssueColumnInfo.
        this.columnInfo = (KCIssueColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.evdarix.lib.mlkc.model.KCIssue>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copied so that, while construction is under way, the setters can tell whether assigned
        // values should reach the row. newProxyInstance and the update lookups pass false when
        // wrapping an existing row, while createObjectInternal is called with true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields whose construction-time assignment must be skipped.
        // createOrUpdateUsingJsonObject fills this list with the links present in its JSON, so
        // those links are set only from the JSON values.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key string as stored. The read happens only after checkIfValid, which
     * throws IllegalStateException when the Realm is closed or is used from another thread. The
     * column is not marked required, so a row created with a null key yields null here.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColumn);
    }

    /**
     * After construction, every call fails with RealmException, whatever the value and even if it
     * equals the current key. The row's key can only be chosen when the row is created, through
     * createObjectInternal, OsObjectBuilder or createRowWithPrimaryKey.
     */
    @Override
    public void realmSet$objectId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field.
            return;
        }
        // Validity is checked before the exception below, so a closed or wrong-thread Realm
        // reports that problem rather than the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'objectId' cannot be changed after object was created.");
    }

    /**
     * Nullable date column: a null cell gives null, and any other cell is returned as a Date.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.dateColumn)) {
            return null;
        }
        return (java.util.Date) this.proxyState.getRow$realm().getDate(this.columnInfo.dateColumn);
    }

    /**
     * Pattern shared by every nullable scalar setter. During construction, values are written only
     * when acceptDefaultValue is set, through Table setters whose final true flag marks them as
     * default values. After construction the Realm is validated, then the Row setter writes the
     * value, or setNull clears the cell when the value is null.
     */
    @Override
    public void realmSet$date(Date value) {
        if (this.proxyState.isUnderConstruction()) {
            // When the proxy wraps an existing row, acceptDefaultValue is false, so an assignment
            // made during construction is dropped and the stored date survives.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // A null value is stored as a null cell. This is allowed because the schema marks
                // date as not required.
                row.getTable().setNull(this.columnInfo.dateColumn, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(this.columnInfo.dateColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.dateColumn);
            return;
        }
        this.proxyState.getRow$realm().setDate(this.columnInfo.dateColumn, value);
    }

    /**
     * Nullable integer. The cell holds a 64-bit long that is narrowed with (int), so a stored
     * value outside the int range wraps: 4294967301 (2^32 + 5) comes back as 5.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$year() {
        proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.yearColumn)) {
            return null;
        }
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.yearColumn);
    }

    /**
     * value.longValue() widens without loss. A null value clears the cell instead of throwing,
     * because year is not required.
     */
    @Override
    public void realmSet$year(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.yearColumn, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(this.columnInfo.yearColumn, row.getObjectKey(), value.longValue(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.yearColumn);
            return;
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.yearColumn, value);
    }

    /**
     * The month column uses the same null check and int narrowing as year.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$month() {
        proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.monthColumn)) {
            return null;
        }
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.monthColumn);
    }

    /**
     * Same behaviour as the year setter, applied to the month column: null clears the cell, and
     * construction-time values are written only as defaults.
     */
    @Override
    public void realmSet$month(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.monthColumn, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(this.columnInfo.monthColumn, row.getObjectKey(), value.longValue(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.monthColumn);
            return;
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.monthColumn, value);
    }

    /**
     * Reads the day column with the same null check and int narrowing as year and month.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$day() {
        proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.dayColumn)) {
            return null;
        }
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.dayColumn);
    }

    /**
     * Writes or clears the day column. Values assigned during construction are marked as defaults
     * and are ignored unless acceptDefaultValue is set.
     */
    @Override
    public void realmSet$day(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.dayColumn, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(this.columnInfo.dayColumn, row.getObjectKey(), value.longValue(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.dayColumn);
            return;
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.dayColumn, value);
    }

    /**
     * Required boolean, read without a null check. The schema marks hasRight as required, so the
     * cell always holds true or false, and the result is boxed into a Boolean that is never null.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$hasRight() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasRightColumn);
    }

    /**
     * Pattern used for the required booleans, for mid and for the required integers. A null value
     * is rejected with IllegalArgumentException in both branches, including during construction
     * when defaults are being accepted. A construction with acceptDefaultValue false still returns
     * before the null check, so in that case a null is silently ignored.
     */
    @Override
    public void realmSet$hasRight(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // The throw comes before any write, so a rejected null leaves the row unchanged.
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasRight' to null.");
            }
            row.getTable().setBoolean(this.columnInfo.hasRightColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'hasRight' to null.");
        }
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.hasRightColumn, value);
    }

    /**
     * Reads the required hasRightFromCatalog column. As with hasRight, the result is never null.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$hasRightFromCatalog() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasRightFromCatalogColumn);
    }

    /**
     * Same rules as the hasRight setter: null throws, and values assigned during construction are
     * written only as defaults.
     */
    @Override
    public void realmSet$hasRightFromCatalog(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasRightFromCatalog' to null.");
            }
            row.getTable().setBoolean(this.columnInfo.hasRightFromCatalogColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'hasRightFromCatalog' to null.");
        }
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.hasRightFromCatalogColumn, value);
    }

    /**
     * Required boolean, read without a null branch.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$inLibrary() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.inLibraryColumn);
    }

    /**
     * Rejects null; otherwise writes the inLibrary flag, marked as a default during construction.
     */
    @Override
    public void realmSet$inLibrary(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inLibrary' to null.");
            }
            row.getTable().setBoolean(this.columnInfo.inLibraryColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'inLibrary' to null.");
        }
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.inLibraryColumn, value);
    }

    /**
     * Required column, so null is never returned. A JSON null for inCatalog is turned away
     * earlier, by the setter below.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$inCatalog() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.inCatalogColumn);
    }

    /**
     * The acceptDefaultValue test comes before the null test, so a null assigned during
     * construction passes silently when defaults are not accepted and throws when they are.
     */
    @Override
    public void realmSet$inCatalog(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inCatalog' to null.");
            }
            row.getTable().setBoolean(this.columnInfo.inCatalogColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'inCatalog' to null.");
        }
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.inCatalogColumn, value);
    }

    /**
     * Read straight from the row. createOrUpdateUsingJsonObject feeds isAddIn through the setter
     * below, and createUsingJsonStream collects it on an unmanaged object first.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$isAddIn() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAddInColumn);
    }

    @Override
    public void realmSet$isAddIn(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAddIn' to null.");
            }
            row.getTable().setBoolean(this.columnInfo.isAddInColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isAddIn' to null.");
        }
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.isAddInColumn, value);
    }

    /**
     * Reads the required isFree flag, boxed from the row's boolean.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$isFree() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFreeColumn);
    }

    /**
     * A null isFree is rejected; a non-null value goes to the row, as a default during
     * construction.
     */
    @Override
    public void realmSet$isFree(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
            }
            row.getTable().setBoolean(this.columnInfo.isFreeColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
        }
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.isFreeColumn, value);
    }

    /**
     * Reads the required isPreview flag; never null.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$isPreview() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPreviewColumn);
    }

    /**
     * Rejects null and otherwise writes isPreview, with the default flag set only during
     * construction.
     */
    @Override
    public void realmSet$isPreview(Boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPreview' to null.");
            }
            row.getTable().setBoolean(this.columnInfo.isPreviewColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isPreview' to null.");
        }
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.isPreviewColumn, value);
    }

    /**
     * mid is the only required string column, so the value is returned as read, with no null
     * branch.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$mid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.midColumn);
    }

    /**
     * Apart from the primary key, mid is the only string whose setter rejects null. The setters
     * for name, productIdentifier and rawUserInfo accept null and clear the cell.
     */
    @Override
    public void realmSet$mid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
            }
            row.getTable().setString(columnInfo.midColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'mid' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.midColumn, value);
    }

    /**
     * Nullable string, read with getString and no separate isNull test.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColumn);
    }

    /**
     * A null value clears the cell. The schema gives name neither an index nor a required flag, so
     * any string, the empty one included, is stored as given.
     */
    @Override
    public void realmSet$name(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.nameColumn, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.nameColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.nameColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.nameColumn, value);
    }

    /**
     * Nullable integer that is not indexed. Null cells give null, and other values are narrowed to
     * int as for year.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$number() {
        proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.numberColumn)) {
            return null;
        }
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.numberColumn);
    }

    /**
     * Writes or clears number. It follows the same null-clearing rules as year even though it has
     * no index.
     */
    @Override
    public void realmSet$number(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.numberColumn, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(this.columnInfo.numberColumn, row.getObjectKey(), value.longValue(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.numberColumn);
            return;
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.numberColumn, value);
    }

    /**
     * Required integer. The stored long is cast to int and boxed with no null branch, so this
     * never returns null.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$numberOfArticles() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numberOfArticlesColumn);
    }

    /**
     * Unlike number and position, numberOfArticles rejects null with IllegalArgumentException, so
     * a caller resetting it must supply a number.
     */
    @Override
    public void realmSet$numberOfArticles(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numberOfArticles' to null.");
            }
            row.getTable().setLong(this.columnInfo.numberOfArticlesColumn, row.getObjectKey(), value.longValue(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'numberOfArticles' to null.");
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.numberOfArticlesColumn, value.longValue());
    }

    /**
     * Indexed but nullable integer. A null cell gives null, and otherwise the value is narrowed to
     * int.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNull(this.columnInfo.positionColumn)) {
            return null;
        }
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.positionColumn);
    }

    /**
     * Null clears position, and construction-time values follow the default-value rules.
     */
    @Override
    public void realmSet$position(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.positionColumn, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(this.columnInfo.positionColumn, row.getObjectKey(), value.longValue(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.positionColumn);
            return;
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.positionColumn, value);
    }

    /**
     * Indexed, nullable string, read directly from the row.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$productIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productIdentifierColumn);
    }

    /**
     * A null productIdentifier clears the cell and any other string is stored, with the usual
     * default-value handling during construction.
     */
    @Override
    public void realmSet$productIdentifier(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.productIdentifierColumn, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.productIdentifierColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.productIdentifierColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.productIdentifierColumn, value);
    }

    /**
     * Required counter read as int. A stored value above Integer.MAX_VALUE would wrap when
     * narrowed.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$purchaseAttempts() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.purchaseAttemptsColumn);
    }

    /**
     * purchaseAttempts is required, so null throws IllegalArgumentException in either branch.
     */
    @Override
    public void realmSet$purchaseAttempts(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseAttempts' to null.");
            }
            row.getTable().setLong(this.columnInfo.purchaseAttemptsColumn, row.getObjectKey(), value.longValue(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseAttempts' to null.");
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.purchaseAttemptsColumn, value.longValue());
    }

    /**
     * Required counter, read and narrowed to int like purchaseAttempts.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$purchaseSuccesses() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.purchaseSuccessesColumn);
    }

    /**
     * Rejects null. Otherwise it writes purchaseSuccesses as a long, marked as a default only
     * while the object is under construction.
     */
    @Override
    public void realmSet$purchaseSuccesses(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseSuccesses' to null.");
            }
            row.getTable().setLong(this.columnInfo.purchaseSuccessesColumn, row.getObjectKey(), value.longValue(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'purchaseSuccesses' to null.");
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.purchaseSuccessesColumn, value.longValue());
    }

    /**
     * Returned exactly as stored, narrowed to int. No mapping to any other type happens in this
     * class.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$rawStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.rawStatusColumn);
    }

    /**
     * rawStatus is required; null throws before anything is written.
     */
    @Override
    public void realmSet$rawStatus(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
            }
            row.getTable().setLong(this.columnInfo.rawStatusColumn, row.getObjectKey(), value.longValue(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'rawStatus' to null.");
        }
        this.proxyState.getRow$realm().setLong(this.columnInfo.rawStatusColumn, value.longValue());
    }

    /**
     * Nullable string with no index, read directly.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$rawUserInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rawUserInfoColumn);
    }

    /**
     * A null rawUserInfo clears the cell; any other string is stored as given.
     */
    @Override
    public void realmSet$rawUserInfo(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.rawUserInfoColumn, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.rawUserInfoColumn, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.rawUserInfoColumn);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.rawUserInfoColumn, value);
    }

    /**
     * Follows the link. A null link gives null; otherwise the Realm materialises the target
     * KCIssue from the stored object key, with default values refused and no excluded fields.
     * Compare results with equals rather than ==, since equals matches on path, version, table and
     * object key.
     */
    @SuppressWarnings("cast")
    @Override
    public com.evdarix.lib.mlkc.model.KCIssue realmGet$addInParentIssue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.addInParentIssueColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.evdarix.lib.mlkc.model.KCIssue.class, proxyState.getRow$realm().getLink(columnInfo.addInParentIssueColumn), false, Collections.<String> emptyList());
    }

    /**
     * Link setter. During construction, an unmanaged value is first copied into the Realm with
     * copyToRealmOrUpdate so the link can point at a real row. After construction no copy is made:
     * the value goes straight to checkValidObject, and then its object key is stored.
     */
    @Override
    public void realmSet$addInParentIssue(com.evdarix.lib.mlkc.model.KCIssue value) {
        // Cast to Realm because the copy step needs a Realm instance, so this setter assumes the
        // proxy belongs to one.
        final Realm realm = (Realm) this.proxyState.getRealm$realm();
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the field is listed as excluded. This lets
            // createOrUpdateUsingJsonObject create the object without a construction-time link and
            // set the link from its JSON afterwards.
            if (this.proxyState.getExcludeFields$realm().contains("addInParentIssue")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // A null value removes the link from this row only. The target row is left in its
                // own table.
                row.nullifyLink(this.columnInfo.addInParentIssueColumn);
                return;
            }
            this.proxyState.checkValidObject(value);
            // Stores only the target's object key, read from the target's own proxyState, with the
            // default flag set.
            row.getTable().setLink(this.columnInfo.addInParentIssueColumn, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().nullifyLink(this.columnInfo.addInParentIssueColumn);
            return;
        }
        this.proxyState.checkValidObject(value);
        // Outside construction the link is written through the Row, using the same object key
        // taken from the target's proxy.
        this.proxyState.getRow$realm().setLink(this.columnInfo.addInParentIssueColumn, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same lookup as addInParentIssue, applied to previewParentIssue, whose target is also the
     * KCIssue table.
     */
    @SuppressWarnings("cast")
    @Override
    public com.evdarix.lib.mlkc.model.KCIssue realmGet$previewParentIssue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.previewParentIssueColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.evdarix.lib.mlkc.model.KCIssue.class, proxyState.getRow$realm().getLink(columnInfo.previewParentIssueColumn), false, Collections.<String> emptyList());
    }

    /**
     * Same rules as the addInParentIssue setter. Unmanaged values are copied in only during
     * construction; otherwise checkValidObject runs before the key is stored.
     */
    @Override
    public void realmSet$previewParentIssue(com.evdarix.lib.mlkc.model.KCIssue value) {
        final Realm realm = (Realm) this.proxyState.getRealm$realm();
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The JSON path lists previewParentIssue here when its JSON contains that key, so only
            // the JSON value is applied.
            if (this.proxyState.getExcludeFields$realm().contains("previewParentIssue")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(this.columnInfo.previewParentIssueColumn);
                return;
            }
            this.proxyState.checkValidObject(value);
            row.getTable().setLink(this.columnInfo.previewParentIssueColumn, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().nullifyLink(this.columnInfo.previewParentIssueColumn);
            return;
        }
        this.proxyState.checkValidObject(value);
        this.proxyState.getRow$realm().setLink(this.columnInfo.previewParentIssueColumn, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same as the issue links, except that the target is looked up in the KCVersion table.
     */
    @SuppressWarnings("cast")
    @Override
    public com.evdarix.lib.mlkc.model.KCVersion realmGet$parentVersion() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentVersionColumn)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.evdarix.lib.mlkc.model.KCVersion.class, proxyState.getRow$realm().getLink(columnInfo.parentVersionColumn), false, Collections.<String> emptyList());
    }

    /**
     * Copies an unmanaged KCVersion into the Realm only during construction. After construction,
     * checkValidObject runs before the link is written.
     */
    @Override
    public void realmSet$parentVersion(com.evdarix.lib.mlkc.model.KCVersion value) {
        final Realm realm = (Realm) this.proxyState.getRealm$realm();
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when parentVersion is excluded, which createOrUpdateUsingJsonObject arranges
            // whenever its JSON carries that key.
            if (this.proxyState.getExcludeFields$realm().contains("parentVersion")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(this.columnInfo.parentVersionColumn);
                return;
            }
            this.proxyState.checkValidObject(value);
            row.getTable().setLink(this.columnInfo.parentVersionColumn, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().nullifyLink(this.columnInfo.parentVersionColumn);
            return;
        }
        this.proxyState.checkValidObject(value);
        this.proxyState.getRow$realm().setLink(this.columnInfo.parentVersionColumn, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Describes the table this proxy expects: internal name KCIssue, not embedded, with room for
     * 25 persisted properties and no computed ones. For each addPersistedProperty, the three
     * booleans are primary key, indexed and required. Each link property names its target class.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "KCIssue", false, 25, 0);
        // objectId is the primary key and is not marked required, so a null key is possible. The
        // lookups elsewhere in this class handle that case with findFirstNull.
        builder.addPersistedProperty("", "objectId", RealmFieldType.STRING, true, false, false);
        // date, and the year, month and day integers that follow, are indexed but nullable,
        // matching getters that return null for empty cells.
        builder.addPersistedProperty("", "date", RealmFieldType.DATE, false, true, false);
        builder.addPersistedProperty("", "year", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("", "month", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("", "day", RealmFieldType.INTEGER, false, true, false);
        // All seven boolean columns are indexed and required, which is why their setters reject
        // null.
        builder.addPersistedProperty("", "hasRight", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("", "hasRightFromCatalog", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("", "inLibrary", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("", "inCatalog", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("", "isAddIn", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("", "isFree", RealmFieldType.BOOLEAN, false, true, true);
        builder.addPersistedProperty("", "isPreview", RealmFieldType.BOOLEAN, false, true, true);
        // mid is the one required string column.
        builder.addPersistedProperty("", "mid", RealmFieldType.STRING, false, true, true);
        // name and number carry no index and allow null.
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "number", RealmFieldType.INTEGER, false, false, false);
        // numberOfArticles, purchaseAttempts, purchaseSuccesses and rawStatus are indexed,
        // required integers. position, in between, is indexed but nullable.
        builder.addPersistedProperty("", "numberOfArticles", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("", "position", RealmFieldType.INTEGER, false, true, false);
        // productIdentifier is indexed and nullable, while rawUserInfo below has neither an index
        // nor a required flag.
        builder.addPersistedProperty("", "productIdentifier", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "purchaseAttempts", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("", "purchaseSuccesses", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("", "rawStatus", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("", "rawUserInfo", RealmFieldType.STRING, false, false, false);
        // Both issue links target the KCIssue table itself. This is what allows cycles between
        // issues, which the copy and insert caches must break.
        builder.addPersistedLinkProperty("", "addInParentIssue", RealmFieldType.OBJECT, "KCIssue");
        builder.addPersistedLinkProperty("", "previewParentIssue", RealmFieldType.OBJECT, "KCIssue");
        // The only link to another class, pointing to the KCVersion table.
        builder.addPersistedLinkProperty("", "parentVersion", RealmFieldType.OBJECT, "KCVersion");
        return builder.build();
    }

    /**
     * Returns the schema built at class initialisation; repeated calls give the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates fresh column info for the given schema. Its keys are valid only for the schema they
     * were resolved against.
     */
    public static KCIssueColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new KCIssueColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal class name, the same string used for the schema lookup and the schema
     * builder above.
     */
    public static String getSimpleClassName() {
        return "KCIssue";
    }

    /**
     * Exposes the internal class name as a constant field, for callers that need it without a
     * method call.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "KCIssue";
    }

    /**
     * Turns a JSONObject into a managed KCIssue. With update true, it first looks for a row whose
     * objectId matches; if one is found, it wraps that row, and only the keys present in the JSON
     * are then written. Otherwise a new object is created with the JSON's objectId. Every present
     * key is applied through the setters, nulls included, and nested objects recurse with the same
     * update flag.
     */
    @SuppressWarnings("cast")
    public static com.evdarix.lib.mlkc.model.KCIssue createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Collects the names of links present in the JSON; the capacity of 3 matches the three
        // link properties.
        final List<String> excludeFields = new ArrayList<String>(3);
        com.evdarix.lib.mlkc.model.KCIssue obj = null;
        if (update) {
            Table table = realm.getTable(com.evdarix.lib.mlkc.model.KCIssue.class);
            long pkColumnIndex = ((KCIssueColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class)).objectIdColumn;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key. So in
            // update mode, a JSON without objectId searches for the null-key row, and if that row
            // exists the missing-key exception below is never reached.
            if (json.isNull("objectId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectId"));
            }
            // NO_MATCH means no row carries that key, so obj stays null and the create branch
            // runs.
            if (rowIndex != Table.NO_MATCH) {
                // The slot is set for exactly one construction and cleared in finally, so a
                // failing constructor cannot leave this thread's context pointing at this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here, so values assigned while the proxy is
                    // constructed cannot overwrite the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class), false, Collections.<String>emptyList());
                    obj = new com_evdarix_lib_mlkc_model_KCIssueRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched.
        if (obj == null) {
            // Listing a link here stops a construction-time value from being written to it; the
            // JSON value is applied further down instead.
            if (json.has("addInParentIssue")) {
                excludeFields.add("addInParentIssue");
            }
            if (json.has("previewParentIssue")) {
                excludeFields.add("previewParentIssue");
            }
            if (json.has("parentVersion")) {
                excludeFields.add("parentVersion");
            }
            if (json.has("objectId")) {
                if (json.isNull("objectId")) {
                    // A JSON null key creates an object whose primary key is null. The true
                    // argument asks for default values to be accepted during construction.
                    obj = (com_evdarix_lib_mlkc_model_KCIssueRealmProxy) realm.createObjectInternal(com.evdarix.lib.mlkc.model.KCIssue.class, null, true, excludeFields);
                } else {
                    obj = (com_evdarix_lib_mlkc_model_KCIssueRealmProxy) realm.createObjectInternal(com.evdarix.lib.mlkc.model.KCIssue.class, (String) json.getString("objectId"), true, excludeFields);
                }
            } else {
                // A new object cannot be created without its primary key, so a JSON object lacking
                // objectId fails here before any row is added.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
            }
        }
        // date accepts two encodings. A string is parsed by JsonUtils.stringToDate; anything else
        // is read with getLong as milliseconds since the epoch, so 1000 becomes one second after
        // it.
        if (json.has("date")) {
            if (json.isNull("date")) {
                obj.realmSet$date(null);
            } else {
                Object timestamp = json.get("date");
                if (timestamp instanceof String) {
                    obj.realmSet$date(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$date(new Date(json.getLong("date")));
                }
            }
        }
        if (json.has("year")) {
            if (json.isNull("year")) {
                obj.realmSet$year(null);
            } else {
                // getInt throws JSONException when the value cannot be read as an int, leaving
                // earlier fields already written.
                obj.realmSet$year((int) json.getInt("year"));
            }
        }
        if (json.has("month")) {
            if (json.isNull("month")) {
                obj.realmSet$month(null);
            } else {
                obj.realmSet$month((int) json.getInt("month"));
            }
        }
        if (json.has("day")) {
            if (json.isNull("day")) {
                obj.realmSet$day(null);
            } else {
                obj.realmSet$day((int) json.getInt("day"));
            }
        }
        // For required fields, a JSON null is passed on as null, so the setter throws
        // IllegalArgumentException. By this point the row has already been created or found,
        // because creation happens before any field is set.
        if (json.has("hasRight")) {
            if (json.isNull("hasRight")) {
                obj.realmSet$hasRight(null);
            } else {
                obj.realmSet$hasRight((boolean) json.getBoolean("hasRight"));
            }
        }
        if (json.has("hasRightFromCatalog")) {
            if (json.isNull("hasRightFromCatalog")) {
                obj.realmSet$hasRightFromCatalog(null);
            } else {
                obj.realmSet$hasRightFromCatalog((boolean) json.getBoolean("hasRightFromCatalog"));
            }
        }
        if (json.has("inLibrary")) {
            if (json.isNull("inLibrary")) {
                obj.realmSet$inLibrary(null);
            } else {
                obj.realmSet$inLibrary((boolean) json.getBoolean("inLibrary"));
            }
        }
        if (json.has("inCatalog")) {
            if (json.isNull("inCatalog")) {
                obj.realmSet$inCatalog(null);
            } else {
                obj.realmSet$inCatalog((boolean) json.getBoolean("inCatalog"));
            }
        }
        if (json.has("isAddIn")) {
            if (json.isNull("isAddIn")) {
                obj.realmSet$isAddIn(null);
            } else {
                obj.realmSet$isAddIn((boolean) json.getBoolean("isAddIn"));
            }
        }
        if (json.has("isFree")) {
            if (json.isNull("isFree")) {
                obj.realmSet$isFree(null);
            } else {
                obj.realmSet$isFree((boolean) json.getBoolean("isFree"));
            }
        }
        if (json.has("isPreview")) {
            if (json.isNull("isPreview")) {
                obj.realmSet$isPreview(null);
            } else {
                obj.realmSet$isPreview((boolean) json.getBoolean("isPreview"));
            }
        }
        if (json.has("mid")) {
            if (json.isNull("mid")) {
                obj.realmSet$mid(null);
            } else {
                obj.realmSet$mid((java.lang.String) json.getString("mid"));
            }
        }
        // For nullable strings, a JSON null becomes a cleared cell rather than an error.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((java.lang.String) json.getString("name"));
            }
        }
        if (json.has("number")) {
            if (json.isNull("number")) {
                obj.realmSet$number(null);
            } else {
                obj.realmSet$number((int) json.getInt("number"));
            }
        }
        if (json.has("numberOfArticles")) {
            if (json.isNull("numberOfArticles")) {
                obj.realmSet$numberOfArticles(null);
            } else {
                obj.realmSet$numberOfArticles((int) json.getInt("numberOfArticles"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                obj.realmSet$position(null);
            } else {
                obj.realmSet$position((int) json.getInt("position"));
            }
        }
        if (json.has("productIdentifier")) {
            if (json.isNull("productIdentifier")) {
                obj.realmSet$productIdentifier(null);
            } else {
                obj.realmSet$productIdentifier((java.lang.String) json.getString("productIdentifier"));
            }
        }
        if (json.has("purchaseAttempts")) {
            if (json.isNull("purchaseAttempts")) {
                obj.realmSet$purchaseAttempts(null);
            } else {
                obj.realmSet$purchaseAttempts((int) json.getInt("purchaseAttempts"));
            }
        }
        if (json.has("purchaseSuccesses")) {
            if (json.isNull("purchaseSuccesses")) {
                obj.realmSet$purchaseSuccesses(null);
            } else {
                obj.realmSet$purchaseSuccesses((int) json.getInt("purchaseSuccesses"));
            }
        }
        if (json.has("rawStatus")) {
            if (json.isNull("rawStatus")) {
                obj.realmSet$rawStatus(null);
            } else {
                obj.realmSet$rawStatus((int) json.getInt("rawStatus"));
            }
        }
        if (json.has("rawUserInfo")) {
            if (json.isNull("rawUserInfo")) {
                obj.realmSet$rawUserInfo(null);
            } else {
                obj.realmSet$rawUserInfo((java.lang.String) json.getString("rawUserInfo"));
            }
        }
        // The nested object is resolved first: a recursive call creates or updates its row, and
        // the managed object it returns is then linked.
        if (json.has("addInParentIssue")) {
            if (json.isNull("addInParentIssue")) {
                obj.realmSet$addInParentIssue(null);
            } else {
                // A nested object follows the same key rules as the top level. Without its own
                // objectId it fails, unless update mode finds a null-key row.
                com.evdarix.lib.mlkc.model.KCIssue addInParentIssueObj = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("addInParentIssue"), update);
                obj.realmSet$addInParentIssue(addInParentIssueObj);
            }
        }
        if (json.has("previewParentIssue")) {
            if (json.isNull("previewParentIssue")) {
                obj.realmSet$previewParentIssue(null);
            } else {
                com.evdarix.lib.mlkc.model.KCIssue previewParentIssueObj = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("previewParentIssue"), update);
                obj.realmSet$previewParentIssue(previewParentIssueObj);
            }
        }
        if (json.has("parentVersion")) {
            if (json.isNull("parentVersion")) {
                obj.realmSet$parentVersion(null);
            } else {
                // parentVersion is handled by the KCVersion proxy's JSON method, with the same
                // update flag.
                com.evdarix.lib.mlkc.model.KCVersion parentVersionObj = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("parentVersion"), update);
                obj.realmSet$parentVersion(parentVersionObj);
            }
        }
        // Returns the managed object: either the proxy for the matched row or the newly created
        // one.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged KCIssue, then stores it with copyToRealmOrUpdate,
     * so an existing row with the same objectId is overwritten rather than duplicated. Nested link
     * objects are parsed and stored first by recursive calls, then linked. The presence of
     * objectId is checked after the loop, so the key may appear anywhere in the object.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static com.evdarix.lib.mlkc.model.KCIssue createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain, unmanaged KCIssue collects the values before anything is written to the Realm.
        final com.evdarix.lib.mlkc.model.KCIssue obj = new com.evdarix.lib.mlkc.model.KCIssue();
        // Set when the objectId name is seen, even if its value is null, because only the key's
        // presence is checked.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // peek picks the branch without consuming anything. A null token must still be
                // consumed with skipValue before the next name can be read.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$objectId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$date(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.realmSet$date(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    obj.realmSet$date(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("year")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException when the number does not fit an int or
                    // has a fractional part.
                    obj.realmSet$year((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$year(null);
                }
            } else if (name.equals("month")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$month((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$month(null);
                }
            } else if (name.equals("day")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$day((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$day(null);
                }
            } else if (name.equals("hasRight")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$hasRight((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$hasRight(null);
                }
            } else if (name.equals("hasRightFromCatalog")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$hasRightFromCatalog((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$hasRightFromCatalog(null);
                }
            } else if (name.equals("inLibrary")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$inLibrary((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$inLibrary(null);
                }
            } else if (name.equals("inCatalog")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$inCatalog((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$inCatalog(null);
                }
            } else if (name.equals("isAddIn")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isAddIn((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$isAddIn(null);
                }
            } else if (name.equals("isFree")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isFree((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$isFree(null);
                }
            } else if (name.equals("isPreview")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$isPreview((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    obj.realmSet$isPreview(null);
                }
            } else if (name.equals("mid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mid(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("number")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$number((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$number(null);
                }
            } else if (name.equals("numberOfArticles")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$numberOfArticles((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$numberOfArticles(null);
                }
            } else if (name.equals("position")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$position((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$position(null);
                }
            } else if (name.equals("productIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$productIdentifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$productIdentifier(null);
                }
            } else if (name.equals("purchaseAttempts")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$purchaseAttempts((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$purchaseAttempts(null);
                }
            } else if (name.equals("purchaseSuccesses")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$purchaseSuccesses((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$purchaseSuccesses(null);
                }
            } else if (name.equals("rawStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawStatus((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawStatus(null);
                }
            } else if (name.equals("rawUserInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rawUserInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$rawUserInfo(null);
                }
            } else if (name.equals("addInParentIssue")) {
                // A nested issue is parsed by a recursive call that itself ends in
                // copyToRealmOrUpdate, so the value linked here is already managed.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$addInParentIssue(null);
                } else {
                    com.evdarix.lib.mlkc.model.KCIssue addInParentIssueObj = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$addInParentIssue(addInParentIssueObj);
                }
            } else if (name.equals("previewParentIssue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$previewParentIssue(null);
                } else {
                    com.evdarix.lib.mlkc.model.KCIssue previewParentIssueObj = com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$previewParentIssue(previewParentIssueObj);
                }
            } else if (name.equals("parentVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$parentVersion(null);
                } else {
                    // KCVersion objects are parsed and stored by the KCVersion proxy before being
                    // linked.
                    com.evdarix.lib.mlkc.model.KCVersion parentVersionObj = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$parentVersion(parentVersionObj);
                }
            } else {
                // Unknown names are skipped along with their whole value, nested objects and
                // arrays included, so extra keys in the input are tolerated.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. It must run before returning, so that a caller reading an
        // enclosing object continues at its next name.
        reader.endObject();
        // Checked only after the whole object is consumed, which is why objectId may appear in any
        // position.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'objectId'.");
        }
        // Writes the collected values, inserting or overwriting by objectId, and returns the
        // managed copy.
        return realm.copyToRealmOrUpdate(obj);
    }

    public static com_evdarix_lib_mlkc_model_KCIssueRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Wraps an existing row in a proxy without accepting default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info comes from the realm's schema rather than a parameter, so callers need only
        // a realm and a row. The proxy takes all of these from this thread's slot when it is
        // built.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class), false, Collections.<String>emptyList());
        com_evdarix_lib_mlkc_model_KCIssueRealmProxy proxyObject = new com_evdarix_lib_mlkc_model_KCIssueRealmProxy();
        // Clearing the slot stops a later construction on this thread from picking up this row.
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a managed KCIssue for object. A live proxy from the same file is returned unchanged,
     * while frozen objects and proxies from another file are copied. With update true, objectId is
     * looked up: a match is wrapped, cached and overwritten through update, and no match falls
     * through to copy. The cache maps inputs already handled in this operation to their managed
     * results.
     */
    public static com.evdarix.lib.mlkc.model.KCIssue copyOrUpdate(Realm realm, KCIssueColumnInfo columnInfo, com.evdarix.lib.mlkc.model.KCIssue object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects fail this test and are treated like unmanaged input, so their data is
        // copied rather than returned as is.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // An object from a Realm on another thread is refused before anything is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this file, so no copy is needed.
                // A proxy from a different file on the same thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this input was already handled earlier in the same operation, for example
        // when two issues link to the same parent. Returning the cached object keeps a single row
        // for it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.evdarix.lib.mlkc.model.KCIssue) cachedRealmObject;
        }

        com.evdarix.lib.mlkc.model.KCIssue realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.evdarix.lib.mlkc.model.KCIssue.class);
            long pkColumnIndex = columnInfo.objectIdColumn;
            String value = object.realmGet$objectId();
            long rowIndex = Table.NO_MATCH;
            // A null key looks up the row whose key is null, the row a null-key object would have
            // been created with.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No existing row, so even in update mode the object is created through copy. update
            // itself is still passed to copy, which uses it for the links.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Default values are refused, so building the proxy cannot disturb the
                    // existing row before update writes the new values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_evdarix_lib_mlkc_model_KCIssueRealmProxy();
                    // Cached before update runs, so a chain of links leading back to this input
                    // resolves to this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is true only when update was requested and a matching row was found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for an object with no managed counterpart yet. All scalar columns are
     * gathered in an OsObjectBuilder and written by one createNewObject call. The links are then
     * set on the new proxy, each taken from the cache or produced by a recursive copyOrUpdate.
     */
    public static com.evdarix.lib.mlkc.model.KCIssue copy(Realm realm, KCIssueColumnInfo columnInfo, com.evdarix.lib.mlkc.model.KCIssue newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Guards against copying the same input twice within one operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.evdarix.lib.mlkc.model.KCIssue) cachedRealmObject;
        }

        Table table = realm.getTable(com.evdarix.lib.mlkc.model.KCIssue.class);
        // flags is handed to the builder unchanged; the key value added first becomes the new
        // row's primary key.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields

        builder.addString(columnInfo.objectIdColumn, newObject.realmGet$objectId());
        builder.addDate(columnInfo.dateColumn, newObject.realmGet$date());
        builder.addInteger(columnInfo.yearColumn, newObject.realmGet$year());
        builder.addInteger(columnInfo.monthColumn, newObject.realmGet$month());
        builder.addInteger(columnInfo.dayColumn, newObject.realmGet$day());
        builder.addBoolean(columnInfo.hasRightColumn, newObject.realmGet$hasRight());
        builder.addBoolean(columnInfo.hasRightFromCatalogColumn, newObject.realmGet$hasRightFromCatalog());
        builder.addBoolean(columnInfo.inLibraryColumn, newObject.realmGet$inLibrary());
        builder.addBoolean(columnInfo.inCatalogColumn, newObject.realmGet$inCatalog());
        builder.addBoolean(columnInfo.isAddInColumn, newObject.realmGet$isAddIn());
        builder.addBoolean(columnInfo.isFreeColumn, newObject.realmGet$isFree());
        builder.addBoolean(columnInfo.isPreviewColumn, newObject.realmGet$isPreview());
        builder.addString(columnInfo.midColumn, newObject.realmGet$mid());
        builder.addString(columnInfo.nameColumn, newObject.realmGet$name());
        builder.addInteger(columnInfo.numberColumn, newObject.realmGet$number());
        builder.addInteger(columnInfo.numberOfArticlesColumn, newObject.realmGet$numberOfArticles());
        builder.addInteger(columnInfo.positionColumn, newObject.realmGet$position());
        builder.addString(columnInfo.productIdentifierColumn, newObject.realmGet$productIdentifier());
        builder.addInteger(columnInfo.purchaseAttemptsColumn, newObject.realmGet$purchaseAttempts());
        builder.addInteger(columnInfo.purchaseSuccessesColumn, newObject.realmGet$purchaseSuccesses());
        builder.addInteger(columnInfo.rawStatusColumn, newObject.realmGet$rawStatus());
        builder.addString(columnInfo.rawUserInfoColumn, newObject.realmGet$rawUserInfo());


        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance wraps the new row with default values refused and finishes
        // construction, so the link setters below write through the Row.
        com_evdarix_lib_mlkc_model_KCIssueRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        com.evdarix.lib.mlkc.model.KCIssue addInParentIssueObj = newObject.realmGet$addInParentIssue();
        // A null link on the input is stored as a null link on the new row.
        if (addInParentIssueObj == null) {
            realmObjectCopy.realmSet$addInParentIssue(null);
        } else {
            // Linked issues already handled in this operation are reused. This is also how a link
            // back to newObject itself finds the proxy cached just above.
            com.evdarix.lib.mlkc.model.KCIssue cache_addInParentIssue = (com.evdarix.lib.mlkc.model.KCIssue) cache.get(addInParentIssueObj);
            if (cache_addInParentIssue != null) {
                realmObjectCopy.realmSet$addInParentIssue(cache_addInParentIssue);
            } else {
                // Otherwise the linked issue is copied or updated with the same update flag, and
                // the managed result is then linked.
                realmObjectCopy.realmSet$addInParentIssue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm, (KCIssueColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class), addInParentIssueObj, update, cache, flags));
            }
        }

        com.evdarix.lib.mlkc.model.KCIssue previewParentIssueObj = newObject.realmGet$previewParentIssue();
        if (previewParentIssueObj == null) {
            realmObjectCopy.realmSet$previewParentIssue(null);
        } else {
            com.evdarix.lib.mlkc.model.KCIssue cache_previewParentIssue = (com.evdarix.lib.mlkc.model.KCIssue) cache.get(previewParentIssueObj);
            if (cache_previewParentIssue != null) {
                realmObjectCopy.realmSet$previewParentIssue(cache_previewParentIssue);
            } else {
                realmObjectCopy.realmSet$previewParentIssue(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm, (KCIssueColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class), previewParentIssueObj, update, cache, flags));
            }
        }

        com.evdarix.lib.mlkc.model.KCVersion parentVersionObj = newObject.realmGet$parentVersion();
        if (parentVersionObj == null) {
            realmObjectCopy.realmSet$parentVersion(null);
        } else {
            com.evdarix.lib.mlkc.model.KCVersion cache_parentVersion = (com.evdarix.lib.mlkc.model.KCVersion) cache.get(parentVersionObj);
            if (cache_parentVersion != null) {
                realmObjectCopy.realmSet$parentVersion(cache_parentVersion);
            } else {
                // parentVersion goes through the KCVersion proxy, with that class's column info
                // fetched from the schema.
                realmObjectCopy.realmSet$parentVersion(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCVersionRealmProxy.KCVersionColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCVersion.class), parentVersionObj, update, cache, flags));
            }
        }

        // Returns the proxy for the new row, already registered in the cache under newObject.
        return realmObjectCopy;
    }

    /**
     * Inserts object without building a proxy, writing straight to the table through native calls,
     * and returns the new row's key. An object already managed by this file is not inserted again;
     * its existing key is returned. An objectId that already exists is an error, and null values
     * are skipped, leaving the new row's column defaults.
     */
    public static long insert(Realm realm, com.evdarix.lib.mlkc.model.KCIssue object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.evdarix.lib.mlkc.model.KCIssue.class);
        // The native pointer lets the static Table.native calls write cells without creating a Row
        // object per field.
        long tableNativePtr = table.getNativePtr();
        KCIssueColumnInfo columnInfo = (KCIssueColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        String realmGet$objectId = object.realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (realmGet$objectId == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$objectId);
        }
        // createRowWithPrimaryKey adds the row with its key already set; every other cell is
        // filled afterwards.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$objectId);
        } else {
            // Insert never overwrites: an existing row with the same objectId raises the
            // duplicate-key exception before any cell is written.
            Table.throwDuplicatePrimaryKeyException(realmGet$objectId);
        }
        // Cached before the links are followed, so a cycle through the issue links finds this row
        // key instead of inserting again.
        cache.put(object, rowIndex);
        java.util.Date realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            // Dates are stored as getTime() milliseconds. The trailing false marks each write as a
            // regular value rather than a default.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
        }
        Integer realmGet$year = object.realmGet$year();
        if (realmGet$year != null) {
            // The Integer is unboxed and widened to long for the native call.
            Table.nativeSetLong(tableNativePtr, columnInfo.yearColumn, rowIndex, realmGet$year, false);
        }
        Integer realmGet$month = object.realmGet$month();
        if (realmGet$month != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.monthColumn, rowIndex, realmGet$month, false);
        }
        Integer realmGet$day = object.realmGet$day();
        if (realmGet$day != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayColumn, rowIndex, realmGet$day, false);
        }
        Boolean realmGet$hasRight = object.realmGet$hasRight();
        if (realmGet$hasRight != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightColumn, rowIndex, realmGet$hasRight, false);
        }
        Boolean realmGet$hasRightFromCatalog = object.realmGet$hasRightFromCatalog();
        if (realmGet$hasRightFromCatalog != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, realmGet$hasRightFromCatalog, false);
        }
        Boolean realmGet$inLibrary = object.realmGet$inLibrary();
        if (realmGet$inLibrary != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, realmGet$inLibrary, false);
        }
        Boolean realmGet$inCatalog = object.realmGet$inCatalog();
        if (realmGet$inCatalog != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
        }
        Boolean realmGet$isAddIn = object.realmGet$isAddIn();
        if (realmGet$isAddIn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAddInColumn, rowIndex, realmGet$isAddIn, false);
        }
        Boolean realmGet$isFree = object.realmGet$isFree();
        if (realmGet$isFree != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFreeColumn, rowIndex, realmGet$isFree, false);
        }
        Boolean realmGet$isPreview = object.realmGet$isPreview();
        if (realmGet$isPreview != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, realmGet$isPreview, false);
        }
        String realmGet$mid = object.realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        Integer realmGet$number = object.realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberColumn, rowIndex, realmGet$number, false);
        }
        Integer realmGet$numberOfArticles = object.realmGet$numberOfArticles();
        if (realmGet$numberOfArticles != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, realmGet$numberOfArticles, false);
        }
        Integer realmGet$position = object.realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position, false);
        }
        String realmGet$productIdentifier = object.realmGet$productIdentifier();
        if (realmGet$productIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, realmGet$productIdentifier, false);
        }
        Integer realmGet$purchaseAttempts = object.realmGet$purchaseAttempts();
        if (realmGet$purchaseAttempts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, realmGet$purchaseAttempts, false);
        }
        Integer realmGet$purchaseSuccesses = object.realmGet$purchaseSuccesses();
        if (realmGet$purchaseSuccesses != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, realmGet$purchaseSuccesses, false);
        }
        Integer realmGet$rawStatus = object.realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, realmGet$rawStatus, false);
        }
        String realmGet$rawUserInfo = object.realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
        }

        // Links resolve through the cache first, and a target not seen yet is inserted recursively
        // before its row key is linked. An unmanaged target whose objectId already exists makes
        // that recursive insert throw the duplicate-key exception.
        com.evdarix.lib.mlkc.model.KCIssue addInParentIssueObj = object.realmGet$addInParentIssue();
        if (addInParentIssueObj != null) {
            Long cache_addInParentIssue = cache.get(addInParentIssueObj);
            if (cache_addInParentIssue == null) {
                cache_addInParentIssue = insert(realm, addInParentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex, cache_addInParentIssue, false);
        }

        com.evdarix.lib.mlkc.model.KCIssue previewParentIssueObj = object.realmGet$previewParentIssue();
        if (previewParentIssueObj != null) {
            Long cache_previewParentIssue = cache.get(previewParentIssueObj);
            if (cache_previewParentIssue == null) {
                cache_previewParentIssue = insert(realm, previewParentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex, cache_previewParentIssue, false);
        }

        com.evdarix.lib.mlkc.model.KCVersion parentVersionObj = object.realmGet$parentVersion();
        if (parentVersionObj != null) {
            Long cache_parentVersion = cache.get(parentVersionObj);
            if (cache_parentVersion == null) {
                // KCVersion targets are inserted by the KCVersion proxy, which shares the same
                // cache.
                cache_parentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insert(realm, parentVersionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex, cache_parentVersion, false);
        }
        // Returns the key of the row just created.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its native pointer and the column info are fetched once,
     * then each object is inserted with the same rules. The map is shared with the single-object
     * insert used for links, so a link target inserted earlier in the batch is reused rather than
     * inserted twice.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.evdarix.lib.mlkc.model.KCIssue.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueColumnInfo columnInfo = (KCIssueColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        com.evdarix.lib.mlkc.model.KCIssue object = null;
        while (objects.hasNext()) {
            object = (com.evdarix.lib.mlkc.model.KCIssue) objects.next();
            // Objects already in the cache were inserted earlier, either in this loop or as a link
            // target, and are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this file only records its existing key, so links from
                    // later objects can point to it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String realmGet$objectId = object.realmGet$objectId();
                long rowIndex = Table.NO_MATCH;
                if (realmGet$objectId == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$objectId);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$objectId);
                } else {
                    // As in the single insert, a duplicate objectId throws and stops the loop at
                    // this element.
                    Table.throwDuplicatePrimaryKeyException(realmGet$objectId);
                }
                // Cached before the links are followed, for the same cycle reason as in the
                // single-object insert.
                cache.put(object, rowIndex);
                java.util.Date realmGet$date = object.realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
                }
                Integer realmGet$year = object.realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.yearColumn, rowIndex, realmGet$year, false);
                }
                Integer realmGet$month = object.realmGet$month();
                if (realmGet$month != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.monthColumn, rowIndex, realmGet$month, false);
                }
                Integer realmGet$day = object.realmGet$day();
                if (realmGet$day != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayColumn, rowIndex, realmGet$day, false);
                }
                Boolean realmGet$hasRight = object.realmGet$hasRight();
                if (realmGet$hasRight != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightColumn, rowIndex, realmGet$hasRight, false);
                }
                Boolean realmGet$hasRightFromCatalog = object.realmGet$hasRightFromCatalog();
                if (realmGet$hasRightFromCatalog != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, realmGet$hasRightFromCatalog, false);
                }
                Boolean realmGet$inLibrary = object.realmGet$inLibrary();
                if (realmGet$inLibrary != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, realmGet$inLibrary, false);
                }
                Boolean realmGet$inCatalog = object.realmGet$inCatalog();
                if (realmGet$inCatalog != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
                }
                Boolean realmGet$isAddIn = object.realmGet$isAddIn();
                if (realmGet$isAddIn != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isAddInColumn, rowIndex, realmGet$isAddIn, false);
                }
                Boolean realmGet$isFree = object.realmGet$isFree();
                if (realmGet$isFree != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isFreeColumn, rowIndex, realmGet$isFree, false);
                }
                Boolean realmGet$isPreview = object.realmGet$isPreview();
                if (realmGet$isPreview != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, realmGet$isPreview, false);
                }
                String realmGet$mid = object.realmGet$mid();
                if (realmGet$mid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                }
                Integer realmGet$number = object.realmGet$number();
                if (realmGet$number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberColumn, rowIndex, realmGet$number, false);
                }
                Integer realmGet$numberOfArticles = object.realmGet$numberOfArticles();
                if (realmGet$numberOfArticles != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, realmGet$numberOfArticles, false);
                }
                Integer realmGet$position = object.realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position, false);
                }
                String realmGet$productIdentifier = object.realmGet$productIdentifier();
                if (realmGet$productIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, realmGet$productIdentifier, false);
                }
                Integer realmGet$purchaseAttempts = object.realmGet$purchaseAttempts();
                if (realmGet$purchaseAttempts != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, realmGet$purchaseAttempts, false);
                }
                Integer realmGet$purchaseSuccesses = object.realmGet$purchaseSuccesses();
                if (realmGet$purchaseSuccesses != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, realmGet$purchaseSuccesses, false);
                }
                Integer realmGet$rawStatus = object.realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, realmGet$rawStatus, false);
                }
                String realmGet$rawUserInfo = object.realmGet$rawUserInfo();
                if (realmGet$rawUserInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
                }

                com.evdarix.lib.mlkc.model.KCIssue addInParentIssueObj = object.realmGet$addInParentIssue();
                if (addInParentIssueObj != null) {
                    Long cache_addInParentIssue = cache.get(addInParentIssueObj);
                    if (cache_addInParentIssue == null) {
                        cache_addInParentIssue = insert(realm, addInParentIssueObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex, cache_addInParentIssue, false);
                }

                com.evdarix.lib.mlkc.model.KCIssue previewParentIssueObj = object.realmGet$previewParentIssue();
                if (previewParentIssueObj != null) {
                    Long cache_previewParentIssue = cache.get(previewParentIssueObj);
                    if (cache_previewParentIssue == null) {
                        cache_previewParentIssue = insert(realm, previewParentIssueObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex, cache_previewParentIssue, false);
                }

                com.evdarix.lib.mlkc.model.KCVersion parentVersionObj = object.realmGet$parentVersion();
                if (parentVersionObj != null) {
                    Long cache_parentVersion = cache.get(parentVersionObj);
                    if (cache_parentVersion == null) {
                        cache_parentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insert(realm, parentVersionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex, cache_parentVersion, false);
                }
            }
        }
    }

    /**
     * Upsert without proxies: the row with the same objectId is reused, or created when none
     * exists, and every column is then written. Unlike insert, null values are written as nulls
     * and null links are cleared, so the row ends up mirroring object. For example, a stored name
     * Blue with object.name null ends up null.
     */
    public static long insertOrUpdate(Realm realm, com.evdarix.lib.mlkc.model.KCIssue object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.evdarix.lib.mlkc.model.KCIssue.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueColumnInfo columnInfo = (KCIssueColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        String realmGet$objectId = object.realmGet$objectId();
        long rowIndex = Table.NO_MATCH;
        if (realmGet$objectId == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$objectId);
        }
        // Only a missing key creates a row; an existing key is reused without error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$objectId);
        }
        // Cached before the links are followed, as in insert, so cycles end at this row.
        cache.put(object, rowIndex);
        java.util.Date realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
        } else {
            // A null value clears the cell, overwriting any earlier value.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColumn, rowIndex, false);
        }
        Integer realmGet$year = object.realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.yearColumn, rowIndex, realmGet$year, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yearColumn, rowIndex, false);
        }
        Integer realmGet$month = object.realmGet$month();
        if (realmGet$month != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.monthColumn, rowIndex, realmGet$month, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.monthColumn, rowIndex, false);
        }
        Integer realmGet$day = object.realmGet$day();
        if (realmGet$day != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayColumn, rowIndex, realmGet$day, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dayColumn, rowIndex, false);
        }
        Boolean realmGet$hasRight = object.realmGet$hasRight();
        if (realmGet$hasRight != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightColumn, rowIndex, realmGet$hasRight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasRightColumn, rowIndex, false);
        }
        Boolean realmGet$hasRightFromCatalog = object.realmGet$hasRightFromCatalog();
        if (realmGet$hasRightFromCatalog != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, realmGet$hasRightFromCatalog, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, false);
        }
        Boolean realmGet$inLibrary = object.realmGet$inLibrary();
        if (realmGet$inLibrary != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, realmGet$inLibrary, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, false);
        }
        Boolean realmGet$inCatalog = object.realmGet$inCatalog();
        if (realmGet$inCatalog != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, false);
        }
        Boolean realmGet$isAddIn = object.realmGet$isAddIn();
        if (realmGet$isAddIn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAddInColumn, rowIndex, realmGet$isAddIn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isAddInColumn, rowIndex, false);
        }
        Boolean realmGet$isFree = object.realmGet$isFree();
        if (realmGet$isFree != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFreeColumn, rowIndex, realmGet$isFree, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isFreeColumn, rowIndex, false);
        }
        Boolean realmGet$isPreview = object.realmGet$isPreview();
        if (realmGet$isPreview != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, realmGet$isPreview, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, false);
        }
        String realmGet$mid = object.realmGet$mid();
        if (realmGet$mid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        Integer realmGet$number = object.realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberColumn, rowIndex, realmGet$number, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberColumn, rowIndex, false);
        }
        Integer realmGet$numberOfArticles = object.realmGet$numberOfArticles();
        if (realmGet$numberOfArticles != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, realmGet$numberOfArticles, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, false);
        }
        Integer realmGet$position = object.realmGet$position();
        if (realmGet$position != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
        }
        String realmGet$productIdentifier = object.realmGet$productIdentifier();
        if (realmGet$productIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, realmGet$productIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, false);
        }
        Integer realmGet$purchaseAttempts = object.realmGet$purchaseAttempts();
        if (realmGet$purchaseAttempts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, realmGet$purchaseAttempts, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, false);
        }
        Integer realmGet$purchaseSuccesses = object.realmGet$purchaseSuccesses();
        if (realmGet$purchaseSuccesses != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, realmGet$purchaseSuccesses, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, false);
        }
        Integer realmGet$rawStatus = object.realmGet$rawStatus();
        if (realmGet$rawStatus != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, realmGet$rawStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, false);
        }
        String realmGet$rawUserInfo = object.realmGet$rawUserInfo();
        if (realmGet$rawUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, false);
        }

        com.evdarix.lib.mlkc.model.KCIssue addInParentIssueObj = object.realmGet$addInParentIssue();
        if (addInParentIssueObj != null) {
            Long cache_addInParentIssue = cache.get(addInParentIssueObj);
            if (cache_addInParentIssue == null) {
                // The recursion also uses insertOrUpdate, so linked issues are upserted by their
                // own objectId.
                cache_addInParentIssue = insertOrUpdate(realm, addInParentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex, cache_addInParentIssue, false);
        } else {
            // A null link is actively cleared, replacing any link the existing row held.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex);
        }

        com.evdarix.lib.mlkc.model.KCIssue previewParentIssueObj = object.realmGet$previewParentIssue();
        if (previewParentIssueObj != null) {
            Long cache_previewParentIssue = cache.get(previewParentIssueObj);
            if (cache_previewParentIssue == null) {
                cache_previewParentIssue = insertOrUpdate(realm, previewParentIssueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex, cache_previewParentIssue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex);
        }

        com.evdarix.lib.mlkc.model.KCVersion parentVersionObj = object.realmGet$parentVersion();
        if (parentVersionObj != null) {
            Long cache_parentVersion = cache.get(parentVersionObj);
            if (cache_parentVersion == null) {
                // KCVersion targets are upserted by the KCVersion proxy, sharing the cache.
                cache_parentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insertOrUpdate(realm, parentVersionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex, cache_parentVersion, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex);
        }
        // Returns the key of the row written, whether it was found or created.
        return rowIndex;
    }

    /**
     * Batch upsert that fetches the table and column info once and shares the cache across the
     * whole iterator. Each object follows the single insertOrUpdate rules, and link targets go
     * through the single-object method with the same cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.evdarix.lib.mlkc.model.KCIssue.class);
        long tableNativePtr = table.getNativePtr();
        KCIssueColumnInfo columnInfo = (KCIssueColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class);
        long pkColumnIndex = columnInfo.objectIdColumn;
        com.evdarix.lib.mlkc.model.KCIssue object = null;
        while (objects.hasNext()) {
            object = (com.evdarix.lib.mlkc.model.KCIssue) objects.next();
            // Objects already processed, as earlier elements or as link targets of one, are
            // skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects of this file are recorded by key and are not rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String realmGet$objectId = object.realmGet$objectId();
                long rowIndex = Table.NO_MATCH;
                if (realmGet$objectId == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$objectId);
                }
                // Existing keys are reused, so two distinct elements with the same objectId write
                // to the same row and the later one's values remain.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$objectId);
                }
                // Cached before the links, so a link back to this element resolves to this row.
                cache.put(object, rowIndex);
                java.util.Date realmGet$date = object.realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateColumn, rowIndex, false);
                }
                Integer realmGet$year = object.realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.yearColumn, rowIndex, realmGet$year, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.yearColumn, rowIndex, false);
                }
                Integer realmGet$month = object.realmGet$month();
                if (realmGet$month != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.monthColumn, rowIndex, realmGet$month, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.monthColumn, rowIndex, false);
                }
                Integer realmGet$day = object.realmGet$day();
                if (realmGet$day != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayColumn, rowIndex, realmGet$day, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dayColumn, rowIndex, false);
                }
                Boolean realmGet$hasRight = object.realmGet$hasRight();
                if (realmGet$hasRight != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightColumn, rowIndex, realmGet$hasRight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasRightColumn, rowIndex, false);
                }
                Boolean realmGet$hasRightFromCatalog = object.realmGet$hasRightFromCatalog();
                if (realmGet$hasRightFromCatalog != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, realmGet$hasRightFromCatalog, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasRightFromCatalogColumn, rowIndex, false);
                }
                Boolean realmGet$inLibrary = object.realmGet$inLibrary();
                if (realmGet$inLibrary != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, realmGet$inLibrary, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.inLibraryColumn, rowIndex, false);
                }
                Boolean realmGet$inCatalog = object.realmGet$inCatalog();
                if (realmGet$inCatalog != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, realmGet$inCatalog, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.inCatalogColumn, rowIndex, false);
                }
                Boolean realmGet$isAddIn = object.realmGet$isAddIn();
                if (realmGet$isAddIn != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isAddInColumn, rowIndex, realmGet$isAddIn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isAddInColumn, rowIndex, false);
                }
                Boolean realmGet$isFree = object.realmGet$isFree();
                if (realmGet$isFree != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isFreeColumn, rowIndex, realmGet$isFree, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isFreeColumn, rowIndex, false);
                }
                Boolean realmGet$isPreview = object.realmGet$isPreview();
                if (realmGet$isPreview != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, realmGet$isPreview, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isPreviewColumn, rowIndex, false);
                }
                String realmGet$mid = object.realmGet$mid();
                if (realmGet$mid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.midColumn, rowIndex, realmGet$mid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.midColumn, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
                }
                Integer realmGet$number = object.realmGet$number();
                if (realmGet$number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberColumn, rowIndex, realmGet$number, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberColumn, rowIndex, false);
                }
                Integer realmGet$numberOfArticles = object.realmGet$numberOfArticles();
                if (realmGet$numberOfArticles != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, realmGet$numberOfArticles, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberOfArticlesColumn, rowIndex, false);
                }
                Integer realmGet$position = object.realmGet$position();
                if (realmGet$position != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionColumn, rowIndex, realmGet$position, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.positionColumn, rowIndex, false);
                }
                String realmGet$productIdentifier = object.realmGet$productIdentifier();
                if (realmGet$productIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, realmGet$productIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productIdentifierColumn, rowIndex, false);
                }
                Integer realmGet$purchaseAttempts = object.realmGet$purchaseAttempts();
                if (realmGet$purchaseAttempts != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, realmGet$purchaseAttempts, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAttemptsColumn, rowIndex, false);
                }
                Integer realmGet$purchaseSuccesses = object.realmGet$purchaseSuccesses();
                if (realmGet$purchaseSuccesses != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, realmGet$purchaseSuccesses, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.purchaseSuccessesColumn, rowIndex, false);
                }
                Integer realmGet$rawStatus = object.realmGet$rawStatus();
                if (realmGet$rawStatus != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, realmGet$rawStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawStatusColumn, rowIndex, false);
                }
                String realmGet$rawUserInfo = object.realmGet$rawUserInfo();
                if (realmGet$rawUserInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, realmGet$rawUserInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rawUserInfoColumn, rowIndex, false);
                }

                com.evdarix.lib.mlkc.model.KCIssue addInParentIssueObj = object.realmGet$addInParentIssue();
                if (addInParentIssueObj != null) {
                    Long cache_addInParentIssue = cache.get(addInParentIssueObj);
                    if (cache_addInParentIssue == null) {
                        cache_addInParentIssue = insertOrUpdate(realm, addInParentIssueObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex, cache_addInParentIssue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.addInParentIssueColumn, rowIndex);
                }

                com.evdarix.lib.mlkc.model.KCIssue previewParentIssueObj = object.realmGet$previewParentIssue();
                if (previewParentIssueObj != null) {
                    Long cache_previewParentIssue = cache.get(previewParentIssueObj);
                    if (cache_previewParentIssue == null) {
                        cache_previewParentIssue = insertOrUpdate(realm, previewParentIssueObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex, cache_previewParentIssue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.previewParentIssueColumn, rowIndex);
                }

                com.evdarix.lib.mlkc.model.KCVersion parentVersionObj = object.realmGet$parentVersion();
                if (parentVersionObj != null) {
                    Long cache_parentVersion = cache.get(parentVersionObj);
                    if (cache_parentVersion == null) {
                        cache_parentVersion = com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insertOrUpdate(realm, parentVersionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex, cache_parentVersion, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.parentVersionColumn, rowIndex);
                }
            }
        }
    }

    /**
     * Copies a managed KCIssue into new unmanaged objects, following links up to maxDepth. Depth
     * counts links from the starting object: with maxDepth 1, the start (depth 0) and its direct
     * links (depth 1) are copied, while their links (depth 2) come back null. The cache maps each
     * managed object to its copy and to the smallest depth at which it was reached.
     */
    public static com.evdarix.lib.mlkc.model.KCIssue createDetachedCopy(com.evdarix.lib.mlkc.model.KCIssue realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the limit or at a null link, null is returned, and the caller stores it as the link
        // value.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.evdarix.lib.mlkc.model.KCIssue unmanagedObject;
        if (cachedObject == null) {
            // Registered in the cache before recursion, so a link cycle returns this same
            // unmanaged instance.
            unmanagedObject = new com.evdarix.lib.mlkc.model.KCIssue();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or a shallower one, so it is reused: descending again
            // could not reach any further.
            if (currentDepth >= cachedObject.minDepth) {
              return (com.evdarix.lib.mlkc.model.KCIssue) cachedObject.object;
            }
            // Reached now at a shallower depth than before, so the same instance is filled again
            // and its recorded depth lowered. For example, with maxDepth 2, an issue first reached
            // at depth 2 had its links cut off; reached later at depth 1, its links get copied.
            unmanagedObject = (com.evdarix.lib.mlkc.model.KCIssue) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm currentRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The scalars are read through the managed getters, so the Realm must be open and on the
        // current thread during the copy.
        unmanagedObject.realmSet$objectId(realmObject.realmGet$objectId());
        unmanagedObject.realmSet$date(realmObject.realmGet$date());
        unmanagedObject.realmSet$year(realmObject.realmGet$year());
        unmanagedObject.realmSet$month(realmObject.realmGet$month());
        unmanagedObject.realmSet$day(realmObject.realmGet$day());
        unmanagedObject.realmSet$hasRight(realmObject.realmGet$hasRight());
        unmanagedObject.realmSet$hasRightFromCatalog(realmObject.realmGet$hasRightFromCatalog());
        unmanagedObject.realmSet$inLibrary(realmObject.realmGet$inLibrary());
        unmanagedObject.realmSet$inCatalog(realmObject.realmGet$inCatalog());
        unmanagedObject.realmSet$isAddIn(realmObject.realmGet$isAddIn());
        unmanagedObject.realmSet$isFree(realmObject.realmGet$isFree());
        unmanagedObject.realmSet$isPreview(realmObject.realmGet$isPreview());
        unmanagedObject.realmSet$mid(realmObject.realmGet$mid());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$number(realmObject.realmGet$number());
        unmanagedObject.realmSet$numberOfArticles(realmObject.realmGet$numberOfArticles());
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        unmanagedObject.realmSet$productIdentifier(realmObject.realmGet$productIdentifier());
        unmanagedObject.realmSet$purchaseAttempts(realmObject.realmGet$purchaseAttempts());
        unmanagedObject.realmSet$purchaseSuccesses(realmObject.realmGet$purchaseSuccesses());
        unmanagedObject.realmSet$rawStatus(realmObject.realmGet$rawStatus());
        unmanagedObject.realmSet$rawUserInfo(realmObject.realmGet$rawUserInfo());

        // Deep copy of addInParentIssue
        unmanagedObject.realmSet$addInParentIssue(createDetachedCopy(realmObject.realmGet$addInParentIssue(), currentDepth + 1, maxDepth, cache));

        // Deep copy of previewParentIssue
        unmanagedObject.realmSet$previewParentIssue(createDetachedCopy(realmObject.realmGet$previewParentIssue(), currentDepth + 1, maxDepth, cache));

        // Deep copy of parentVersion
        unmanagedObject.realmSet$parentVersion(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createDetachedCopy(realmObject.realmGet$parentVersion(), currentDepth + 1, maxDepth, cache));

        // Returns the unmanaged copy; any link beyond maxDepth is left null.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, links
     * included, using one OsObjectBuilder. Null links become null, and linked objects come from
     * the cache or are copied with update forced to true.
     */
    public static com.evdarix.lib.mlkc.model.KCIssue update(Realm realm, KCIssueColumnInfo columnInfo, com.evdarix.lib.mlkc.model.KCIssue realmObject, com.evdarix.lib.mlkc.model.KCIssue newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(com.evdarix.lib.mlkc.model.KCIssue.class);
        // Every value is collected first and written in a single step at the end.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.objectIdColumn, newObject.realmGet$objectId());
        // Every scalar is added, nulls included, so the row ends up matching newObject rather than
        // merging with it.
        builder.addDate(columnInfo.dateColumn, newObject.realmGet$date());
        builder.addInteger(columnInfo.yearColumn, newObject.realmGet$year());
        builder.addInteger(columnInfo.monthColumn, newObject.realmGet$month());
        builder.addInteger(columnInfo.dayColumn, newObject.realmGet$day());
        builder.addBoolean(columnInfo.hasRightColumn, newObject.realmGet$hasRight());
        builder.addBoolean(columnInfo.hasRightFromCatalogColumn, newObject.realmGet$hasRightFromCatalog());
        builder.addBoolean(columnInfo.inLibraryColumn, newObject.realmGet$inLibrary());
        builder.addBoolean(columnInfo.inCatalogColumn, newObject.realmGet$inCatalog());
        builder.addBoolean(columnInfo.isAddInColumn, newObject.realmGet$isAddIn());
        builder.addBoolean(columnInfo.isFreeColumn, newObject.realmGet$isFree());
        builder.addBoolean(columnInfo.isPreviewColumn, newObject.realmGet$isPreview());
        builder.addString(columnInfo.midColumn, newObject.realmGet$mid());
        builder.addString(columnInfo.nameColumn, newObject.realmGet$name());
        builder.addInteger(columnInfo.numberColumn, newObject.realmGet$number());
        builder.addInteger(columnInfo.numberOfArticlesColumn, newObject.realmGet$numberOfArticles());
        builder.addInteger(columnInfo.positionColumn, newObject.realmGet$position());
        builder.addString(columnInfo.productIdentifierColumn, newObject.realmGet$productIdentifier());
        builder.addInteger(columnInfo.purchaseAttemptsColumn, newObject.realmGet$purchaseAttempts());
        builder.addInteger(columnInfo.purchaseSuccessesColumn, newObject.realmGet$purchaseSuccesses());
        builder.addInteger(columnInfo.rawStatusColumn, newObject.realmGet$rawStatus());
        builder.addString(columnInfo.rawUserInfoColumn, newObject.realmGet$rawUserInfo());

        // Add all object references
        com.evdarix.lib.mlkc.model.KCIssue addInParentIssueObj = newObject.realmGet$addInParentIssue();
        if (addInParentIssueObj == null) {
            // addNull clears the link as part of the update.
            builder.addNull(columnInfo.addInParentIssueColumn);
        } else {
            com.evdarix.lib.mlkc.model.KCIssue cache_addInParentIssue = (com.evdarix.lib.mlkc.model.KCIssue) cache.get(addInParentIssueObj);
            // A cached target, which may be realmObject itself, is linked directly.
            if (cache_addInParentIssue != null) {
                builder.addObject(columnInfo.addInParentIssueColumn, cache_addInParentIssue);
            }
            else {
                // update is passed as true whatever the caller chose, so linked issues with an
                // existing objectId are overwritten too.
                builder.addObject(columnInfo.addInParentIssueColumn, com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm, (KCIssueColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class), addInParentIssueObj, true, cache, flags));
            }
        }

        com.evdarix.lib.mlkc.model.KCIssue previewParentIssueObj = newObject.realmGet$previewParentIssue();
        if (previewParentIssueObj == null) {
            builder.addNull(columnInfo.previewParentIssueColumn);
        } else {
            com.evdarix.lib.mlkc.model.KCIssue cache_previewParentIssue = (com.evdarix.lib.mlkc.model.KCIssue) cache.get(previewParentIssueObj);
            if (cache_previewParentIssue != null) {
                builder.addObject(columnInfo.previewParentIssueColumn, cache_previewParentIssue);
            }
            else {
                builder.addObject(columnInfo.previewParentIssueColumn, com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm, (KCIssueColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCIssue.class), previewParentIssueObj, true, cache, flags));
            }
        }

        com.evdarix.lib.mlkc.model.KCVersion parentVersionObj = newObject.realmGet$parentVersion();
        if (parentVersionObj == null) {
            builder.addNull(columnInfo.parentVersionColumn);
        } else {
            com.evdarix.lib.mlkc.model.KCVersion cache_parentVersion = (com.evdarix.lib.mlkc.model.KCVersion) cache.get(parentVersionObj);
            if (cache_parentVersion != null) {
                builder.addObject(columnInfo.parentVersionColumn, cache_parentVersion);
            }
            else {
                builder.addObject(columnInfo.parentVersionColumn, com_evdarix_lib_mlkc_model_KCVersionRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCVersionRealmProxy.KCVersionColumnInfo) realm.getSchema().getColumnInfo(com.evdarix.lib.mlkc.model.KCVersion.class), parentVersionObj, true, cache, flags));
            }
        }

        // Applies the collected values to the existing object identified by the objectId added
        // first; nothing is written before this call.
        builder.updateExistingTopLevelObject();
        // Returns the proxy that copyOrUpdate created and cached for the matched row.
        return realmObject;
    }

    /**
     * Exposes the per-instance state to library code and to the static helpers, which read an
     * object's realm and row key through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row, not its values: the realm path, table name and object key
     * are combined with the usual 17 and 31 multipliers. Two proxies for the same row of the same
     * file therefore hash alike even when they were created separately.
     */
    @Override
    @SuppressWarnings("RedundantOverride")
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves: key 5 gives 5, and
        // key 4294967296 (2^32) gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row of the same file, at the same version
     * and frozen state. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a class comparison rather than instanceof, so an unmanaged KCIssue never equals a
        // proxy, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_evdarix_lib_mlkc_model_KCIssueRealmProxy aKCIssue = (com_evdarix_lib_mlkc_model_KCIssueRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aKCIssue.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe path comparison: two null paths count as equal.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // A frozen view and a live view of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different snapshot versions are unequal even for the same row, which separates frozen
        // copies taken at different versions.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aKCIssue.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // After path, state, version and table match, the object keys decide.
        if (proxyState.getRow$realm().getObjectKey() != aKCIssue.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
