package com.evdarix.lib.mlkc.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A version (edition) of a title; its issues link to it.
 */
public class KCVersion extends RealmObject {

    @PrimaryKey
    private String objectId;
    private String mid = "";
    private String name;
    private KCTitle parentTitle;
    private boolean inCatalog;
    private Integer position = 0;
    private boolean isMainVersion;

    public String getObjectId() {
        return objectId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public KCTitle getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(KCTitle parentTitle) {
        this.parentTitle = parentTitle;
    }

    public boolean getInCatalog() {
        return inCatalog;
    }

    public void setInCatalog(boolean inCatalog) {
        this.inCatalog = inCatalog;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public boolean isMainVersion() {
        return isMainVersion;
    }

    public void setMainVersion(boolean isMainVersion) {
        this.isMainVersion = isMainVersion;
    }
}
