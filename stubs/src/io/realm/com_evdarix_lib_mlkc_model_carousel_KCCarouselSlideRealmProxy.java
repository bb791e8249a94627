package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stand-in for the proxy Realm's annotation processor generates for com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide (Realm's native engine
 * cannot run here). It holds only what the KCCarousel proxy names, which the in-memory store never
 * runs: every helper throws.
 */
public class com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy {

    /**
     * Holds no column keys, unlike the generated class, which keeps one per field.
     */
    public static final class KCCarouselSlideColumnInfo extends ColumnInfo {

        KCCarouselSlideColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
        }

        @Override
        protected ColumnInfo copy(boolean mutable) {
            return new KCCarouselSlideColumnInfo(this, mutable);
        }

        @Override
        protected void copy(ColumnInfo src, ColumnInfo dst) {
        }
    }

    public static com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide copyOrUpdate(Realm realm, KCCarouselSlideColumnInfo columnInfo, com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public static long insert(Realm realm, com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public static long insertOrUpdate(Realm realm, com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public static com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide createDetachedCopy(com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public static com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }

    public static com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException(Table.NO_ENGINE);
    }
}
