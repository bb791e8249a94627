/*
 * Holds a version record in Realm, linked to one KCTitle through parentTitle, and starts the
 * remote fetch of its issues. Both fetchIssues overloads pass the version's objectId and mid to
 * KCFetchRemoteIssuesForVersionOperation, whose Kotlin parameters are non-null. A version whose
 * objectId or mid is null therefore makes that constructor throw. The getters and setters read and
 * write the fields directly.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteIssuesForVersionOperation;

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
    /**
     * KCRight filters on this link through the path parentVersion.parentTitle.mid.
     */
    private KCTitle parentTitle;
    private boolean inCatalog;
    /**
     * This is a boxed Integer, so unlike the primitive fields it can be set to null despite its
     * default of 0.
     */
    private Integer position = 0;
    private boolean isMainVersion;

    public static void fetchIssues(@NonNull KCContext context, @NonNull KCVersion version) {
        // With no listener, the fetch still runs and saves, but its result is not reported.
        fetchIssues(context, version, null);
    }

    /**
     * Fetches the version's issues from the server into the catalog, in the background.
     */
    public static void fetchIssues(@NonNull KCContext context, @NonNull KCVersion version,
            @Nullable KCBaseOperation.Listener<KCFetchRemoteIssuesForVersionOperation, KCFetchRemoteIssuesForVersionOperation.Response> listener) {
        // Returns at once, and the listener, if given, is called on the main thread.
        new KCFetchRemoteIssuesForVersionOperation(context, version.getObjectId(), version.getMid()).start(listener);
    }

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
