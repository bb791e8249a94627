package io.realm;

/**
 * Stand-in for Realm Java's Sort (Realm's native engine cannot run here).
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
