package io.realm;

/**
 * Stand-in for Realm Java's ImportFlag (Realm's native engine cannot run here); the in-memory
 * store always copies every field.
 */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
