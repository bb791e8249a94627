package io.realm;

import io.realm.internal.Row;

import java.util.List;

/**
 * Stand-in for Realm Java's ProxyState (Realm's native engine cannot run here): what a generated
 * proxy knows of its Realm and row. The in-memory store makes no proxies.
 */
public final class ProxyState<E extends RealmModel> {

    private boolean underConstruction = true;
    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;

    /**
     * The model is ignored; Realm's ProxyState keeps it.
     */
    public ProxyState(E model) {
    }

    public void setConstructionFinished() {
        underConstruction = false;
    }

    public boolean isUnderConstruction() {
        return underConstruction;
    }

    public BaseRealm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(BaseRealm realm) {
        this.realm = realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }

    public boolean getAcceptDefaultValue$realm() {
        return acceptDefaultValue;
    }

    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    public List<String> getExcludeFields$realm() {
        return excludeFields;
    }

    public void setExcludeFields$realm(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    public void checkValidObject(RealmModel value) {
        throw new UnsupportedOperationException(BaseRealm.NO_ENGINE);
    }
}
