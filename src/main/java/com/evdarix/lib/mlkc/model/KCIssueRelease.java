/*
 * Realm model of one downloadable form of an issue. Its status is derived on demand from the
 * issue's readability and from whether its content folder exists on disk. KCIssue.computeStatus
 * folds these statuses into the issue's stored rawStatus, and KCIssue looks releases up by parent
 * issue and format.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.utilities.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.File;

/**
 * A release of an issue in one format, with its size and, once downloaded, the folder it lies in.
 */
public class KCIssueRelease extends RealmObject {

    /**
     * Ordered: a higher status is a more useful release.
     */
    public enum Status {
        NONE,
        DOWNLOADABLE,
        AVAILABLE;

        /**
         * These ordinals are stored in KCIssue.rawStatus and compared as numbers, so reordering or
         * inserting constants changes what the stored numbers mean.
         */
        public int toInt() {
            return ordinal();
        }
    }

    @PrimaryKey
    private String objectId;
    /**
     * KCIssue's queries compare it with strings such as x-ml-pdf; it defaults to empty.
     */
    private String format = "";
    private KCIssue parentIssue;
    private Integer position;
    private Long size;
    private String contentPath;
    private String url;

    /**
     * NONE while its issue cannot be read, AVAILABLE once its content folder exists, else
     * DOWNLOADABLE.
     */
    @NonNull
    public static Status getStatus(@NonNull KCIssueRelease release) {
        KCIssue issue = release.getParentIssue();
        // A release whose issue is missing or unreadable is NONE, even if its files are on disk.
        if (issue == null || !KCIssue.isReadable(issue)) {
            return Status.NONE;
        }
        String contentPath = release.getContentPath();
        // The disk is checked on every call, so deleting the folder turns AVAILABLE back into
        // DOWNLOADABLE; a null path is DOWNLOADABLE.
        return contentPath != null && new File(contentPath).exists() ? Status.AVAILABLE : Status.DOWNLOADABLE;
    }

    public static KCIssueRelease getReleaseFromContentPath(@Nullable String contentPath) {
        // An exact string match on the stored path; the result is null when no release matches.
        return Utils.getRealmInstance().where(KCIssueRelease.class).equalTo("contentPath", contentPath).findFirst();
    }

    public String getObjectId() {
        return objectId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public KCIssue getParentIssue() {
        return parentIssue;
    }

    public void setParentIssue(KCIssue parentIssue) {
        this.parentIssue = parentIssue;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    /**
     * Where the release is downloaded from: a zip of its folder on the publisher's host.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
