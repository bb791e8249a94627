package io.realm;

import java.util.Set;

/**
 * Stand-in for Realm Java's ObjectChangeSet (Realm's native engine cannot run here): the fields
 * of a managed object that a commit changed.
 */
public final class ObjectChangeSet {

    private final Set<String> changedFields;

    ObjectChangeSet(Set<String> changedFields) {
        this.changedFields = changedFields;
    }

    public boolean isFieldChanged(String fieldName) {
        return changedFields.contains(fieldName);
    }
}
