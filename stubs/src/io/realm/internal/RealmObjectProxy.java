package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (Realm's native engine cannot run here). Only the generated
 * proxies name it, and the in-memory store never runs them: the interface and its cache entry only.
 */
public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    final class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
