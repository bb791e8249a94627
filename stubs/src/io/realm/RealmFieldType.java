package io.realm;

/**
 * Stand-in for Realm Java's RealmFieldType (Realm's native engine cannot run here); only the
 * generated proxies' schemas name it.
 */
public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    DATE,
    OBJECT,
    LIST
}
