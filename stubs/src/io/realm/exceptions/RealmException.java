package io.realm.exceptions;

/**
 * Stand-in for Realm Java's RealmException (Realm's native engine cannot run here).
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
