/*
 * Maps the KCCarousel model onto rows of a Realm table named "KCCarousel" with three persisted
 * columns: a nullable string primary key, a required indexed string, and a list of links to
 * KCCarouselSlide rows. Instance members read and write the bound row through proxyState, using
 * column keys held in KCCarouselColumnInfo. Static members build the schema, import from JSON,
 * write rows directly through native table calls, copy unmanaged objects into a Realm, and make
 * detached copies. A proxy is made by filling the thread-local object context, calling the
 * constructor, then clearing the context. Slide links go through the matching static methods of
 * the slide proxy, which share one cache map with this class during an operation.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.evdarix.lib.mlkc.model.carousel.KCCarousel;
import com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass whose getters and setters act on a stored row instead of on Java fields; until
 * proxyState is set, none of its row accessors can be used.
 */
@SuppressWarnings({"unchecked", "cast"})
public class com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy extends KCCarousel
    implements RealmObjectProxy {

  // Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance.
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  // Three persisted properties and no computed ones, matching the count given to the builder:
  // mObjectId is the primary key and may be null, mSourceUrl is indexed and required (so its
  // setters reject null), and mSlides is a list of links to the "KCCarouselSlide" class.
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "KCCarousel", false, 3, 0);
    builder.addPersistedProperty("", "mObjectId", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "mSourceUrl", RealmFieldType.STRING, false, true, true);
    builder.addPersistedLinkProperty("", "mSlides", RealmFieldType.LIST, "KCCarouselSlide");
    return builder.build();
  }

  // Column keys for this table, taken from the thread-local context in realm$injectObjectContext
  // and used by every row accessor.
  public KCCarouselColumnInfo columnInfo;
  // Binds this proxy to its Realm and row; it also carries the under-construction, accept-default
  // and excluded-field flags that the setters check.
  public ProxyState<KCCarousel> proxyState;
  // Cached wrapper around the row's link list, filled on first read so later reads return the same
  // RealmList instance.
  public RealmList<KCCarouselSlide> slidesList;

  // Ends the under-construction phase, after which the setters stop taking their early-return
  // paths; proxyState must already be non-null when this body runs, or this line throws a
  // NullPointerException.
  public com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy() {
    proxyState.setConstructionFinished();
  }

  // Runs at most once per proxy: a second call finds proxyState set and returns. It copies the
  // Realm, row, column info, accept-default flag and excluded fields from the thread-local
  // context, so callers must set that context before constructing a proxy and clear it afterwards.
  @Override
  public void realm$injectObjectContext() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (KCCarouselColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<KCCarousel>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  // Checks that the Realm is still open and on the right thread before reading the string column
  // of the bound row.
  @Override
  @SuppressWarnings("cast")
  public String realmGet$mObjectId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mObjectIdColumnIndex);
  }

  // Outside construction this setter never stores anything: after the validity check it always
  // throws, so the key can only come from row creation.
  @Override
  public void realmSet$mObjectId(String value) {
    if (proxyState.isUnderConstruction()) {
      // The primary key is assigned when the row is created.
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'mObjectId' cannot be changed after object was created.");
  }

  // Reads the required source URL column after the same validity check as the other getters.
  @Override
  @SuppressWarnings("cast")
  public String realmGet$mSourceUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mSourceUrlColumnIndex);
  }

  // During construction the value is written only when defaults are accepted, and it is written
  // with the default flag set; when defaults are not accepted the call is ignored. In both phases
  // null is rejected with IllegalArgumentException, since the column is required.
  @Override
  public void realmSet$mSourceUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'mSourceUrl' to null.");
      }
      row.getTable().setString(columnInfo.mSourceUrlColumnIndex, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'mSourceUrl' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.mSourceUrlColumnIndex, value);
  }

  // The first call wraps the row's native link list in a RealmList and stores it in slidesList;
  // because the wrapper is backed by the live list, later reads reflect changes without
  // re-fetching.
  @Override
  @SuppressWarnings("cast")
  public RealmList<KCCarouselSlide> realmGet$mSlides() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (slidesList != null) {
      return slidesList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mSlidesColumnIndex);
      slidesList = new RealmList<KCCarouselSlide>(KCCarouselSlide.class, osList, proxyState.getRealm$realm());
      return slidesList;
    }
  }

  // Replaces the link list with the given elements. During construction the call is ignored when
  // defaults are off or when "mSlides" is an excluded field, which lets JSON import fill the list
  // itself. When the sizes match, links are overwritten slot by slot; otherwise the list is
  // emptied and rebuilt, and null leaves it empty. For example, writing three slides over a stored
  // list of three uses setRow at indexes 0, 1, 2, while writing two over three clears the list and
  // appends two.
  @Override
  public void realmSet$mSlides(RealmList<KCCarouselSlide> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("mSlides")) {
        return;
      }
      // Unmanaged elements are copied into the Realm before being linked.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        RealmList<KCCarouselSlide> original = value;
        value = new RealmList<KCCarouselSlide>();
        for (KCCarouselSlide item : original) {
          // Null items and items that are already managed are added unchanged; only unmanaged
          // slides are copied, with copyToRealmOrUpdate matching them by their own primary key.
          if (item != null && !RealmObject.isManaged(item)) {
            value.add(realm.copyToRealmOrUpdate(item));
          } else {
            value.add(item);
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.mSlidesColumnIndex);
    // Setting in place when the lengths are equal keeps the result right even when value is backed
    // by this same native list, which clearing first would empty.
    if (value != null && value.size() == modelList.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        KCCarouselSlide linkedObject = value.get(i);
        // Each element must be a valid managed object of this Realm before its object key can be
        // read through the proxy cast below.
        proxyState.checkValidObject(linkedObject);
        modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      modelList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        KCCarouselSlide linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  // Returns the cached schema built at class load, not a new one.
  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  // Resolves this class's column keys from the live schema; the result is what the accessors and
  // static writers cast back to KCCarouselColumnInfo.
  public static KCCarouselColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
    return new KCCarouselColumnInfo(osSchemaInfo);
  }

  // With update set, looks for an existing row by mObjectId and wraps it without applying
  // defaults; otherwise creates a new row with that key. It then applies mSourceUrl and mSlides
  // when present in the JSON. A missing key in update mode is read by isNull as null, so
  // findFirstNull is tried; if no null-key row exists, the has check below throws.
  @SuppressWarnings("cast")
  public static KCCarousel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
    final List<String> excludeFields = new ArrayList<String>(1);
    com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(KCCarousel.class);
      long pkColumnIndex = ((KCCarouselColumnInfo) realm.getSchema().getColumnInfo(KCCarousel.class)).mObjectIdColumnIndex;
      long rowIndex;
      if (json.isNull("mObjectId")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("mObjectId"));
      }
      // Table lookups return -1 when nothing matches, and that case falls through to creating a
      // new row.
      if (rowIndex != -1) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // Default values are off here so wrapping an existing row does not overwrite its stored
          // fields.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(KCCarousel.class), false, Collections.<String> emptyList());
          obj = new com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // Excluding mSlides keeps row creation from writing a default list that the loop below would
      // clear and refill anyway.
      if (json.has("mSlides")) {
        excludeFields.add("mSlides");
      }
      if (!json.has("mObjectId")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mObjectId'.");
      }
      if (json.isNull("mObjectId")) {
        obj = (com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy) realm.createObjectInternal(KCCarousel.class, null, true, excludeFields);
      } else {
        obj = (com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy) realm.createObjectInternal(KCCarousel.class, json.getString("mObjectId"), true, excludeFields);
      }
    }

    if (json.has("mSourceUrl")) {
      if (json.isNull("mSourceUrl")) {
        // A JSON null for mSourceUrl reaches the required-field check in the setter and throws
        // IllegalArgumentException.
        obj.realmSet$mSourceUrl(null);
      } else {
        obj.realmSet$mSourceUrl((String) json.getString("mSourceUrl"));
      }
    }
    if (json.has("mSlides")) {
      if (json.isNull("mSlides")) {
        obj.realmSet$mSlides(null);
      } else {
        // The stored list is cleared first, so the JSON array replaces the links rather than
        // adding to them; each element is created or updated by the slide proxy with the same
        // update flag.
        obj.realmGet$mSlides().clear();
        JSONArray array = json.getJSONArray("mSlides");
        for (int i = 0; i < array.length(); i++) {
          KCCarouselSlide item = com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$mSlides().add(item);
        }
      }
    }
    return obj;
  }

  // Reads one JSON object into an unmanaged KCCarousel, skipping unknown names, and then copies it
  // into the Realm with copyToRealmOrUpdate, so an existing row with the same key is updated
  // instead of duplicated.
  @SuppressWarnings("cast")
  @TargetApi(11)
  public static KCCarousel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    // Set when the name appears even with a null value, so {"mObjectId": null} counts as having
    // the key while a missing name throws after the object is read.
    boolean jsonHasPrimaryKey = false;
    final KCCarousel obj = new KCCarousel();
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("mObjectId")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$mObjectId((String) reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$mObjectId(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("mSourceUrl")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$mSourceUrl((String) reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$mSourceUrl(null);
        }
      } else if (name.equals("mSlides")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$mSlides(null);
        } else {
          // A fresh list is set before the array is read; each slide object in the array is parsed
          // by the slide proxy's stream reader and appended in order.
          obj.realmSet$mSlides(new RealmList<KCCarouselSlide>());
          reader.beginArray();
          while (reader.hasNext()) {
            KCCarouselSlide item = com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.createUsingJsonStream(realm, reader);
            obj.realmGet$mSlides().add(item);
          }
          reader.endArray();
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'mObjectId'.");
    }
    return realm.copyToRealmOrUpdate(obj);
  }

  // Writes one object as a new row through native calls without building a proxy, and returns its
  // object key. A non-frozen proxy already managed by a Realm with the same path is returned as
  // is. An existing row with the same primary key makes this throw a duplicate-key exception.
  public static long insert(Realm realm, KCCarousel object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(KCCarousel.class);
    long tableNativePtr = table.getNativePtr();
    KCCarouselColumnInfo columnInfo = (KCCarouselColumnInfo) realm.getSchema().getColumnInfo(KCCarousel.class);
    long objectKey;
    String primaryKeyValue = object.realmGet$mObjectId();
    if (primaryKeyValue == null) {
      objectKey = Table.nativeFindFirstNull(tableNativePtr, columnInfo.mObjectIdColumnIndex);
    } else {
      objectKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.mObjectIdColumnIndex, primaryKeyValue);
    }
    if (objectKey == -1) {
      objectKey = OsObject.createRowWithPrimaryKey(table, columnInfo.mObjectIdColumnIndex, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The object is cached before its slides are written, so a slide graph that leads back to this
    // object finds its key in the cache instead of inserting it again.
    cache.put(object, objectKey);
    String realmGet$mSourceUrl = object.realmGet$mSourceUrl();
    // A null source URL is simply not written here, so the column keeps whatever value row
    // creation gave it.
    if (realmGet$mSourceUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.mSourceUrlColumnIndex, objectKey, realmGet$mSourceUrl, false);
    }
    RealmList<KCCarouselSlide> mSlidesList = object.realmGet$mSlides();
    if (mSlidesList != null) {
      OsList mSlidesOsList = new OsList(table.getUncheckedRow(objectKey), columnInfo.mSlidesColumnIndex);
      for (KCCarouselSlide mSlidesItem : mSlidesList) {
        // Slides already written during this operation reuse their cached key; others are inserted
        // by the slide proxy, which adds them to the same cache.
        Long cacheItemIndexmSlides = cache.get(mSlidesItem);
        if (cacheItemIndexmSlides == null) {
          cacheItemIndexmSlides = com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insert(realm, mSlidesItem, cache);
        }
        mSlidesOsList.addRow(cacheItemIndexmSlides);
      }
    }
    return objectKey;
  }

  // Batch form of insert: objects already in the cache are skipped, and managed objects of the
  // same Realm only record their existing key. The rest follow the single-object steps, including
  // the duplicate-key exception.
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(KCCarousel.class);
    long tableNativePtr = table.getNativePtr();
    KCCarouselColumnInfo columnInfo = (KCCarouselColumnInfo) realm.getSchema().getColumnInfo(KCCarousel.class);
    long objectKey;
    KCCarousel object = null;
    while (objects.hasNext()) {
      object = (KCCarousel) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
          if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        String primaryKeyValue = object.realmGet$mObjectId();
        if (primaryKeyValue == null) {
          objectKey = Table.nativeFindFirstNull(tableNativePtr, columnInfo.mObjectIdColumnIndex);
        } else {
          objectKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.mObjectIdColumnIndex, primaryKeyValue);
        }
        if (objectKey == -1) {
          objectKey = OsObject.createRowWithPrimaryKey(table, columnInfo.mObjectIdColumnIndex, primaryKeyValue);
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, objectKey);
        String realmGet$mSourceUrl = object.realmGet$mSourceUrl();
        if (realmGet$mSourceUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.mSourceUrlColumnIndex, objectKey, realmGet$mSourceUrl, false);
        }
        // The read goes through the proxy interface cast instead of the model's getter; it returns
        // the same slide list.
        RealmList<KCCarouselSlide> mSlidesList = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface) object).realmGet$mSlides();
        if (mSlidesList != null) {
          OsList mSlidesOsList = new OsList(table.getUncheckedRow(objectKey), columnInfo.mSlidesColumnIndex);
          for (KCCarouselSlide mSlidesItem : mSlidesList) {
            Long cacheItemIndexmSlides = cache.get(mSlidesItem);
            if (cacheItemIndexmSlides == null) {
              cacheItemIndexmSlides = com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insert(realm, mSlidesItem, cache);
            }
            mSlidesOsList.addRow(cacheItemIndexmSlides);
          }
        }
      }
    }
  }

  // Like insert, but an existing row with the same primary key is reused and overwritten instead
  // of raising a duplicate-key error. A null source URL is written as null, and the slide list is
  // rewritten in place or rebuilt depending on whether the lengths match.
  public static long insertOrUpdate(Realm realm, KCCarousel object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(KCCarousel.class);
    long tableNativePtr = table.getNativePtr();
    KCCarouselColumnInfo columnInfo = (KCCarouselColumnInfo) realm.getSchema().getColumnInfo(KCCarousel.class);
    long objectKey;
    String primaryKeyValue = object.realmGet$mObjectId();
    if (primaryKeyValue == null) {
      objectKey = Table.nativeFindFirstNull(tableNativePtr, columnInfo.mObjectIdColumnIndex);
    } else {
      objectKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.mObjectIdColumnIndex, primaryKeyValue);
    }
    if (objectKey == -1) {
      objectKey = OsObject.createRowWithPrimaryKey(table, columnInfo.mObjectIdColumnIndex, primaryKeyValue);
    }
    cache.put(object, objectKey);
    String realmGet$mSourceUrl = object.realmGet$mSourceUrl();
    if (realmGet$mSourceUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.mSourceUrlColumnIndex, objectKey, realmGet$mSourceUrl, false);
    } else {
      // Unlike insert, null is written explicitly so an update clears the previous value.
      Table.nativeSetNull(tableNativePtr, columnInfo.mSourceUrlColumnIndex, objectKey, false);
    }
    // The native list is opened before the source list is read so their sizes can be compared to
    // choose between setting in place and rebuilding.
    OsList mSlidesOsList = new OsList(table.getUncheckedRow(objectKey), columnInfo.mSlidesColumnIndex);
    RealmList<KCCarouselSlide> mSlidesList = object.realmGet$mSlides();
    if (mSlidesList != null && mSlidesList.size() == mSlidesOsList.size()) {
      // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
      int objectCount = mSlidesList.size();
      for (int i = 0; i < objectCount; i++) {
        KCCarouselSlide mSlidesItem = mSlidesList.get(i);
        Long cacheItemIndexmSlides = cache.get(mSlidesItem);
        if (cacheItemIndexmSlides == null) {
          cacheItemIndexmSlides = com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insertOrUpdate(realm, mSlidesItem, cache);
        }
        mSlidesOsList.setRow(i, cacheItemIndexmSlides);
      }
    } else {
      // A null source list leaves the stored list empty, since it is cleared before the null
      // check.
      mSlidesOsList.removeAll();
      if (mSlidesList != null) {
        for (KCCarouselSlide mSlidesItem : mSlidesList) {
          Long cacheItemIndexmSlides = cache.get(mSlidesItem);
          if (cacheItemIndexmSlides == null) {
            cacheItemIndexmSlides = com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insertOrUpdate(realm, mSlidesItem, cache);
          }
          mSlidesOsList.addRow(cacheItemIndexmSlides);
        }
      }
    }
    return objectKey;
  }

  // Batch form of insertOrUpdate with the same skip rules as the batch insert; each object that is
  // not skipped gets its row created or reused and then has its fields and slide links
  // overwritten.
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(KCCarousel.class);
    long tableNativePtr = table.getNativePtr();
    KCCarouselColumnInfo columnInfo = (KCCarouselColumnInfo) realm.getSchema().getColumnInfo(KCCarousel.class);
    long objectKey;
    KCCarousel object = null;
    while (objects.hasNext()) {
      object = (KCCarousel) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
          if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        String primaryKeyValue = object.realmGet$mObjectId();
        if (primaryKeyValue == null) {
          objectKey = Table.nativeFindFirstNull(tableNativePtr, columnInfo.mObjectIdColumnIndex);
        } else {
          objectKey = Table.nativeFindFirstString(tableNativePtr, columnInfo.mObjectIdColumnIndex, primaryKeyValue);
        }
        if (objectKey == -1) {
          objectKey = OsObject.createRowWithPrimaryKey(table, columnInfo.mObjectIdColumnIndex, primaryKeyValue);
        }
        cache.put(object, objectKey);
        String realmGet$mSourceUrl = object.realmGet$mSourceUrl();
        if (realmGet$mSourceUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.mSourceUrlColumnIndex, objectKey, realmGet$mSourceUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.mSourceUrlColumnIndex, objectKey, false);
        }
        OsList mSlidesOsList = new OsList(table.getUncheckedRow(objectKey), columnInfo.mSlidesColumnIndex);
        RealmList<KCCarouselSlide> mSlidesList = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface) object).realmGet$mSlides();
        if (mSlidesList != null && mSlidesList.size() == mSlidesOsList.size()) {
          // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
          int objectCount = mSlidesList.size();
          for (int i = 0; i < objectCount; i++) {
            KCCarouselSlide mSlidesItem = mSlidesList.get(i);
            Long cacheItemIndexmSlides = cache.get(mSlidesItem);
            if (cacheItemIndexmSlides == null) {
              cacheItemIndexmSlides = com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insertOrUpdate(realm, mSlidesItem, cache);
            }
            mSlidesOsList.setRow(i, cacheItemIndexmSlides);
          }
        } else {
          mSlidesOsList.removeAll();
          if (mSlidesList != null) {
            for (KCCarouselSlide mSlidesItem : mSlidesList) {
              Long cacheItemIndexmSlides = cache.get(mSlidesItem);
              if (cacheItemIndexmSlides == null) {
                cacheItemIndexmSlides = com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insertOrUpdate(realm, mSlidesItem, cache);
              }
              mSlidesOsList.addRow(cacheItemIndexmSlides);
            }
          }
        }
      }
    }
  }

  // Wraps an existing row in a new proxy by filling the thread-local context, constructing, and
  // clearing the context straight after.
  public static com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(KCCarousel.class), false, Collections.<String>emptyList());
    com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy obj = new com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy();
    objectContext.clear();
    return obj;
  }

  // Returns the object itself when it is already managed by a Realm with the same path, and throws
  // if it belongs to a Realm on another thread. A cache hit returns the copy already made during
  // this operation. With update set and a row found by primary key, that row is wrapped and
  // overwritten by update; in every other case copy creates a new row.
  public static KCCarousel copyOrUpdate(Realm realm, KCCarouselColumnInfo columnInfo, KCCarousel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The context is fetched now but only filled when an existing row has to be wrapped below.
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
    if (cachedRealmObject != null) {
      return (KCCarousel) cachedRealmObject;
    }

    KCCarousel realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(KCCarousel.class);
      long pkColumnIndex = columnInfo.mObjectIdColumnIndex;
      String value = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface) object).realmGet$mObjectId();
      long rowIndex;
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, value);
      }
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else  {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy();
          // Caching the wrapper before update runs lets a slide that links back to this carousel
          // resolve to this row instead of starting another copy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  // Creates a new row from the object's key and source URL, then copies its slides one by one.
  // Cached slides are linked directly; the others go through the slide proxy's copyOrUpdate with
  // the same update flag, which inserts them or matches them by key.
  public static KCCarousel copy(Realm realm, KCCarouselColumnInfo columnInfo, KCCarousel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
    if (cachedRealmObject != null) {
      return (KCCarousel) cachedRealmObject;
    }

    Table table = realm.getTable(KCCarousel.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.mObjectIdColumnIndex, ((com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface) newObject).realmGet$mObjectId());
    builder.addString(columnInfo.mSourceUrlColumnIndex, ((com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface) newObject).realmGet$mSourceUrl());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // The new row is wrapped through newProxyInstance, so defaults are not applied to it and the
    // fields set by the builder stay as written.
    com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy realmObjectSource = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectSource);

    RealmList<KCCarouselSlide> mSlidesList = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface) newObject).realmGet$mSlides();
    if (mSlidesList != null) {
      RealmList<KCCarouselSlide> mSlidesRealmList = realmObjectSource.realmGet$mSlides();
      // The new row's list is cleared before filling, so only the source's slides end up linked.
      mSlidesRealmList.clear();
      for (int i = 0; i < mSlidesList.size(); i++) {
        KCCarouselSlide mSlidesItem = mSlidesList.get(i);
        KCCarouselSlide cachemSlides = (KCCarouselSlide) cache.get(mSlidesItem);
        if (cachemSlides != null) {
          mSlidesRealmList.add(cachemSlides);
        } else {
          mSlidesRealmList.add(com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.KCCarouselSlideColumnInfo) realm.getSchema().getColumnInfo(KCCarouselSlide.class), mSlidesItem, update, cache, flags));
        }
      }
    }

    return realmObjectSource;
  }

  // Overwrites the existing row, via the builder, with every field of newObject: key, source URL
  // and the full slide list. Slides are always resolved with update set to true, so matching slide
  // rows are updated too. A null source list is written as an empty list, which clears the stored
  // links; the managed wrapper passed in is returned unchanged.
  public static KCCarousel update(Realm realm, KCCarouselColumnInfo columnInfo, KCCarousel realmObject, KCCarousel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(KCCarousel.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.addString(columnInfo.mObjectIdColumnIndex, ((com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface) newObject).realmGet$mObjectId());
    builder.addString(columnInfo.mSourceUrlColumnIndex, ((com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface) newObject).realmGet$mSourceUrl());

    RealmList<KCCarouselSlide> mSlidesList = ((com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface) newObject).realmGet$mSlides();
    if (mSlidesList != null) {
      RealmList<KCCarouselSlide> mSlidesManagedCopy = new RealmList<KCCarouselSlide>();
      for (int i = 0; i < mSlidesList.size(); i++) {
        KCCarouselSlide mSlidesItem = mSlidesList.get(i);
        KCCarouselSlide cachemSlides = (KCCarouselSlide) cache.get(mSlidesItem);
        if (cachemSlides != null) {
          mSlidesManagedCopy.add(cachemSlides);
        } else {
          mSlidesManagedCopy.add(com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.KCCarouselSlideColumnInfo) realm.getSchema().getColumnInfo(KCCarouselSlide.class), mSlidesItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.mSlidesColumnIndex, mSlidesManagedCopy);
    } else {
      builder.addObjectList(columnInfo.mSlidesColumnIndex, new RealmList<KCCarouselSlide>());
    }

    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  // Builds an unmanaged copy of a managed object down to maxDepth levels. The cache maps each
  // managed object to its copy and the shallowest depth at which that copy was filled, so shared
  // or cyclic slides are copied once. For example, with maxDepth 1 the carousel at depth 0 gets
  // its slides copied at depth 1, and those slides get no further links.
  public static KCCarousel createDetachedCopy(KCCarousel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, and for a null object, the result is null; at depth 0 with maxDepth 0
    // the object is still copied but its slides are set to null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    KCCarousel unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new KCCarousel();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse the cached copy unless it was made at a greater depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (KCCarousel) cachedObject.object;
      }
      // The cached copy was filled at a greater depth, so it is refilled from here to include more
      // levels. For example, a copy cached at depth 2 but now reached at depth 1 has its minDepth
      // lowered to 1, and its links are copied again one level deeper.
      unmanagedObject = (KCCarousel) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // The owning Realm is read here but not used by the steps below.
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    unmanagedObject.realmSet$mObjectId(realmObject.realmGet$mObjectId());
    unmanagedObject.realmSet$mSourceUrl(realmObject.realmGet$mSourceUrl());

    // At the depth limit the slide list is left null rather than empty, which shows the links were
    // cut off and not missing.
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$mSlides(null);
    } else {
      RealmList<KCCarouselSlide> managedmSlidesList = realmObject.realmGet$mSlides();
      RealmList<KCCarouselSlide> unmanagedmSlidesList = new RealmList<KCCarouselSlide>();
      // The empty list is set on the copy before being filled, so a slide that links back to this
      // carousel already finds a complete parent in the cache.
      unmanagedObject.realmSet$mSlides(unmanagedmSlidesList);
      int nextDepth = currentDepth + 1;
      int size = managedmSlidesList.size();
      for (int i = 0; i < size; i++) {
        KCCarouselSlide item = com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.createDetachedCopy(managedmSlidesList.get(i), nextDepth, maxDepth, cache);
        unmanagedmSlidesList.add(item);
      }
    }

    return unmanagedObject;
  }

  // An invalid object, such as one whose row was deleted or whose Realm is closed, gives "Invalid
  // object" and no fields are read. Otherwise slides are shown as a count only, e.g. "KCCarousel =
  // proxy[{mObjectId:a},{mSourceUrl:u},{mSlides:RealmList<KCCarouselSlide>[2]}]".
  @Override
  @SuppressWarnings("cast")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("KCCarousel = proxy[");
    stringBuilder.append("{mObjectId:");
    stringBuilder.append(realmGet$mObjectId() != null ? realmGet$mObjectId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mSourceUrl:");
    stringBuilder.append(realmGet$mSourceUrl());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mSlides:");
    stringBuilder.append("RealmList<KCCarouselSlide>[").append(realmGet$mSlides().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  // Exposes the row binding so other classes can read this proxy's Realm and object key, as the
  // insert and copy methods do for linked objects.
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  // Combines the Realm path, table name and object key with the usual 17 and 31 factors. The
  // 64-bit key is folded by XOR of its two halves: key 5 adds 5, while key 4294967297 (high half
  // 1, low half 1) folds to 0.
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  // Two proxies are equal only when they share the Realm path, frozen state, Realm version, table
  // name and object key, so the same row seen in two Realm versions is not equal.
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact runtime class must match, so a proxy never equals an unmanaged KCCarousel with the
    // same values.
    if (o == null || getClass() != o.getClass()) return false;

    com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy aKCCarousel = (com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy)o;

    BaseRealm thisRealm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aKCCarousel.proxyState.getRealm$realm();
    String path1 = thisRealm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aKCCarousel.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    if (proxyState.getRow$realm().getObjectKey() != aKCCarousel.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  // The name returned here must match the one used by the schema builder and the column info
  // lookup, or the table for this class would not be found.
  public static String getSimpleClassName() {
    return "KCCarousel";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "KCCarousel";
  }

  // Holds the column keys for the three persisted fields; the proxy and the static writers all
  // read these keys and never look up columns by name.
  public static final class KCCarouselColumnInfo extends ColumnInfo {
    public long mObjectIdColumnIndex;
    public long mSourceUrlColumnIndex;
    public long mSlidesColumnIndex;

    /**
     * super(3) sizes the column map for exactly three fields; each addColumnDetails call looks up
     * the named property in the "KCCarousel" schema and returns its column key.
     */
    public KCCarouselColumnInfo(OsSchemaInfo schemaInfo) {
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KCCarousel");
      this.mObjectIdColumnIndex = addColumnDetails("mObjectId", "mObjectId", objectSchemaInfo);
      this.mSourceUrlColumnIndex = addColumnDetails("mSourceUrl", "mSourceUrl", objectSchemaInfo);
      this.mSlidesColumnIndex = addColumnDetails("mSlides", "mSlides", objectSchemaInfo);
    }

    /**
     * Builds a copy with the given mutability and then takes over the three keys through the copy
     * method below.
     */
    public KCCarouselColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    public final ColumnInfo copy(boolean mutable) {
      return new KCCarouselColumnInfo(this, mutable);
    }

    /**
     * Both arguments must be KCCarouselColumnInfo instances, or the casts throw
     * ClassCastException; only the three key fields are copied, from src to dst.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final KCCarouselColumnInfo src = (KCCarouselColumnInfo) rawSrc;
      final KCCarouselColumnInfo dst = (KCCarouselColumnInfo) rawDst;
      dst.mObjectIdColumnIndex = src.mObjectIdColumnIndex;
      dst.mSourceUrlColumnIndex = src.mSourceUrlColumnIndex;
      dst.mSlidesColumnIndex = src.mSlidesColumnIndex;
    }
  }
}
