package io.realm.internal;

/**
 * Stand-in for Realm Java's io.realm.internal.UncheckedRow (Realm's native engine cannot run here). Only the generated
 * proxies name it, and the in-memory store never runs them: a type only.
 */
public abstract class UncheckedRow implements Row {
}
