package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Stand-in for Realm Java's io.realm.internal.OsObjectSchemaInfo (Realm's native engine cannot run here). Only the generated
 * proxies name it, and the in-memory store never runs them: an empty schema.
 */
public class OsObjectSchemaInfo {

    public static class Builder {
        public Builder(String javaClassName, String internalClassName, boolean embedded, int persistedPropertyCapacity, int computedPropertyCapacity) {
        }

        /**
         * Drops the property, where Realm's builder records it in the schema it builds.
         */
        public Builder addPersistedProperty(String javaName, String internalName, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            return this;
        }

        public Builder addPersistedLinkProperty(String javaName, String internalName, RealmFieldType type, String linkedClassName) {
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo();
        }
    }
}
