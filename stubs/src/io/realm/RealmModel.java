package io.realm;

/**
 * Stand-in for Realm Java's RealmModel (Realm's native engine cannot run here): marks the classes
 * that the in-memory store keeps.
 */
public interface RealmModel {
}
