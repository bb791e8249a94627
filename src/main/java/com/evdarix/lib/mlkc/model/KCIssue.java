/*
 * Realm model of a catalog issue, with the static logic that derives its readability, stored
 * status, cover and related records. isReadable feeds computeStatus and also
 * KCIssueRelease.getStatus, which computeStatus calls for each of the issue's releases. As a
 * result, an unreadable issue gets NONE, and a readable one gets the best of DOWNLOADABLE and its
 * releases' statuses. Queries go through Utils.getRealmInstance() and match related records by the
 * issue's objectId. Public getters and setters delegate to the realmGet$ and realmSet$ pair rather
 * than touching the fields.
 */
package com.evdarix.lib.mlkc.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Product;
import com.evdarix.foundation.Release;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.pdfreader.material.Material;
import com.evdarix.lib.pdfreader.material.Page;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

/**
 * An issue of a version in the catalog, or an add-in or preview of an issue. Its realmGet$ and
 * realmSet$ accessors are the ones the generated proxy overrides.
 */
public class KCIssue extends RealmObject {

    /**
     * Primary key; releases and add-ins are matched through it, and it has no public setter.
     */
    @PrimaryKey
    private String objectId;
    private Date date;
    private Integer year;
    private Integer month;
    private Integer day;
    /**
     * The boolean fields start false and their public getters unbox them, so a null stored through
     * a realmSet$ method would make those getters throw NullPointerException.
     */
    private Boolean hasRight = false;
    private Boolean hasRightFromCatalog = false;
    private Boolean inLibrary = false;
    private Boolean inCatalog = false;
    private Boolean isAddIn = false;
    private Boolean isFree = false;
    private Boolean isPreview = false;
    private String mid = "";
    private String name;
    private Integer number;
    private Integer numberOfArticles = 0;
    private Integer position;
    private String productIdentifier;
    private Integer purchaseAttempts = 0;
    private Integer purchaseSuccesses = 0;
    /**
     * Holds a KCIssueRelease.Status ordinal written by computeStatus: 0 NONE, 1 DOWNLOADABLE, 2
     * AVAILABLE.
     */
    private Integer rawStatus = 0;
    private String rawUserInfo;
    /**
     * Set on add-ins; isReadable walks it and getAddIns queries it.
     */
    private KCIssue addInParentIssue;
    private KCIssue previewParentIssue;
    private KCVersion parentVersion;

    /**
     * An issue can be read when it is free, when a right covers it, when it is a preview, or when
     * it is an add-in of an issue that can be read.
     */
    static boolean isReadable(@NonNull KCIssue issue) {
        // Free, covered and preview issues are readable at once, whatever their parent.
        if (issue.isFree() || issue.getHasRight() || issue.isPreview()) {
            return true;
        }
        // Example: a non-free add-in without a right, whose parent has a right, is readable; the
        // same add-in with a null parent is not. The recursion climbs through each add-in parent
        // in turn.
        KCIssue parent = issue.getAddInParentIssue();
        return issue.isAddIn() && parent != null && isReadable(parent);
    }

    /**
     * NONE when the issue cannot be read, else the best status of its releases, at least
     * DOWNLOADABLE.
     */
    public static void computeStatus(@NonNull KCIssue issue) {
        // For a readable issue the status starts at DOWNLOADABLE, so an issue with no releases
        // still ends at 1. An unreadable issue starts at NONE, and getStatus returns NONE for its
        // releases too.
        KCIssueRelease.Status status = isReadable(issue) ? KCIssueRelease.Status.DOWNLOADABLE : KCIssueRelease.Status.NONE;
        // Every release of the issue is covered, whatever its format.
        for (KCIssueRelease release : Utils.getRealmInstance().where(KCIssueRelease.class)
                .equalTo("parentIssue.objectId", issue.getObjectId()).findAll()) {
            KCIssueRelease.Status releaseStatus = KCIssueRelease.getStatus(release);
            // Keeps the highest ordinal: a readable issue with one release whose folder exists
            // becomes AVAILABLE (2), even if its other releases are only DOWNLOADABLE.
            if (releaseStatus.toInt() > status.toInt()) {
                status = releaseStatus;
            }
        }
        // Only the field is set; for a managed issue, Realm requires this to run inside a write
        // transaction.
        issue.setRawStatus(status.toInt());
    }

    /**
     * The cover: the first page's thumbnail in the issue's downloaded release, or null before the
     * download.
     */
    @Nullable
    public static String coverLarge(@NonNull KCIssue issue) {
        // Only the x-ml-pdf release is considered, and its content folder must exist on disk.
        KCIssueRelease release = getReleaseWithFormat(issue, "x-ml-pdf");
        if (release == null || KCIssueRelease.getStatus(release) != KCIssueRelease.Status.AVAILABLE) {
            return null;
        }
        try {
            // The manifest's first line is taken as the product folder; an empty manifest throws
            // IndexOutOfBoundsException, which is caught below and gives null.
            String product = Files.readAllLines(new File(release.getContentPath(), Release.MANIFEST_NAME).toPath()).get(0).trim();
            Material material = new Material(new Product(Uri.fromFile(new File(release.getContentPath(), product))));
            // For a reversed material the last page is the cover; with 12 pages, for example, it
            // asks for index 11.
            Page cover = material.getPage(material.isReverse() ? material.pages.size() - 1 : 0);
            // A null page gives null rather than throwing.
            return cover != null ? cover.getThumbnailUri().getPath() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @NonNull
    public static RealmResults<KCIssue> getAddIns(@NonNull KCIssue issue) {
        // Add-ins are matched through their parent link and sorted by ascending position. The
        // results are live RealmResults, so they reflect later writes.
        return Utils.getRealmInstance().where(KCIssue.class)
                .equalTo("addInParentIssue.objectId", issue.getObjectId())
                .sort("position")
                .findAll();
    }

    /**
     * The release the readers open: the PDF one.
     */
    @Nullable
    public static KCIssueRelease getDefaultRelease(@NonNull KCContext context, @NonNull KCIssue issue) {
        // Gives the same result as getReleaseWithFormat with x-ml-pdf, and null when the issue has
        // no such release.
        return getReleaseWithFormat(issue, "x-ml-pdf");
    }

    @Nullable
    public static KCIssueRelease getReleaseWithFormat(@NonNull KCIssue issue, @NonNull String format) {
        // No sort is applied, so when several releases share a format, findFirst returns whichever
        // one Realm yields first; the result is null when none match.
        return Utils.getRealmInstance().where(KCIssueRelease.class)
                .equalTo("parentIssue.objectId", issue.getObjectId())
                .equalTo("format", format)
                .findFirst();
    }

    /**
     * On a managed object, the proxy's overrides of realmGet$ and realmSet$ read and write the
     * database, so these accessors must not bypass them by reading the fields directly.
     */
    public String getObjectId() {
        return realmGet$objectId();
    }

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public Integer getYear() {
        return realmGet$year();
    }

    public void setYear(Integer year) {
        realmSet$year(year);
    }

    public Integer getMonth() {
        return realmGet$month();
    }

    public void setMonth(Integer month) {
        realmSet$month(month);
    }

    public Integer getDay() {
        return realmGet$day();
    }

    public void setDay(Integer day) {
        realmSet$day(day);
    }

    public boolean getHasRight() {
        return realmGet$hasRight();
    }

    /**
     * This setter and the setters for free, preview, add-in and add-in parent all change what
     * isReadable returns. rawStatus keeps its old value until computeStatus runs again.
     */
    public void setHasRight(boolean hasRight) {
        realmSet$hasRight(hasRight);
    }

    public boolean getHasRightFromCatalog() {
        return realmGet$hasRightFromCatalog();
    }

    public void setHasRightFromCatalog(boolean hasRightFromCatalog) {
        realmSet$hasRightFromCatalog(hasRightFromCatalog);
    }

    public boolean getInCatalog() {
        return realmGet$inCatalog();
    }

    public void setInCatalog(boolean inCatalog) {
        realmSet$inCatalog(inCatalog);
    }

    public boolean isAddIn() {
        return realmGet$isAddIn();
    }

    public void setAddIn(boolean isAddIn) {
        realmSet$isAddIn(isAddIn);
    }

    public boolean isFree() {
        return realmGet$isFree();
    }

    public void setFree(boolean isFree) {
        realmSet$isFree(isFree);
    }

    public boolean isPreview() {
        return realmGet$isPreview();
    }

    public void setPreview(boolean isPreview) {
        realmSet$isPreview(isPreview);
    }

    public String getMid() {
        return realmGet$mid();
    }

    public void setMid(String mid) {
        realmSet$mid(mid);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public Integer getNumber() {
        return realmGet$number();
    }

    public void setNumber(Integer number) {
        realmSet$number(number);
    }

    public Integer getPosition() {
        return realmGet$position();
    }

    public void setPosition(Integer position) {
        realmSet$position(position);
    }

    public String getProductIdentifier() {
        return realmGet$productIdentifier();
    }

    public void setProductIdentifier(String productIdentifier) {
        realmSet$productIdentifier(productIdentifier);
    }

    /**
     * Returns the stored ordinal, comparable with KCIssueRelease.Status.toInt values, such as 2
     * for AVAILABLE.
     */
    public int getRawStatus() {
        return realmGet$rawStatus();
    }

    /**
     * Takes an int, so no null can be stored through this setter.
     */
    public void setRawStatus(int rawStatus) {
        realmSet$rawStatus(rawStatus);
    }

    public KCIssue getAddInParentIssue() {
        return realmGet$addInParentIssue();
    }

    public void setAddInParentIssue(KCIssue addInParentIssue) {
        realmSet$addInParentIssue(addInParentIssue);
    }

    public KCIssue getPreviewParentIssue() {
        return realmGet$previewParentIssue();
    }

    public void setPreviewParentIssue(KCIssue previewParentIssue) {
        realmSet$previewParentIssue(previewParentIssue);
    }

    public KCVersion getParentVersion() {
        return realmGet$parentVersion();
    }

    public void setParentVersion(KCVersion parentVersion) {
        realmSet$parentVersion(parentVersion);
    }

    /**
     * The realmGet$ and realmSet$ methods touch the fields directly, and their boxed types allow
     * null even where the public accessors unbox.
     */
    public String realmGet$objectId() {
        return objectId;
    }

    public void realmSet$objectId(String value) {
        objectId = value;
    }

    public Date realmGet$date() {
        return date;
    }

    public void realmSet$date(Date value) {
        date = value;
    }

    public Integer realmGet$year() {
        return year;
    }

    public void realmSet$year(Integer value) {
        year = value;
    }

    public Integer realmGet$month() {
        return month;
    }

    public void realmSet$month(Integer value) {
        month = value;
    }

    public Integer realmGet$day() {
        return day;
    }

    public void realmSet$day(Integer value) {
        day = value;
    }

    public Boolean realmGet$hasRight() {
        return hasRight;
    }

    public void realmSet$hasRight(Boolean value) {
        hasRight = value;
    }

    public Boolean realmGet$hasRightFromCatalog() {
        return hasRightFromCatalog;
    }

    public void realmSet$hasRightFromCatalog(Boolean value) {
        hasRightFromCatalog = value;
    }

    /**
     * inLibrary, numberOfArticles, purchaseAttempts, purchaseSuccesses and rawUserInfo have only
     * these raw accessors in this class.
     */
    public Boolean realmGet$inLibrary() {
        return inLibrary;
    }

    public void realmSet$inLibrary(Boolean value) {
        inLibrary = value;
    }

    public Boolean realmGet$inCatalog() {
        return inCatalog;
    }

    public void realmSet$inCatalog(Boolean value) {
        inCatalog = value;
    }

    public Boolean realmGet$isAddIn() {
        return isAddIn;
    }

    public void realmSet$isAddIn(Boolean value) {
        isAddIn = value;
    }

    public Boolean realmGet$isFree() {
        return isFree;
    }

    public void realmSet$isFree(Boolean value) {
        isFree = value;
    }

    public Boolean realmGet$isPreview() {
        return isPreview;
    }

    public void realmSet$isPreview(Boolean value) {
        isPreview = value;
    }

    public String realmGet$mid() {
        return mid;
    }

    public void realmSet$mid(String value) {
        mid = value;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String value) {
        name = value;
    }

    public Integer realmGet$number() {
        return number;
    }

    public void realmSet$number(Integer value) {
        number = value;
    }

    public Integer realmGet$numberOfArticles() {
        return numberOfArticles;
    }

    public void realmSet$numberOfArticles(Integer value) {
        numberOfArticles = value;
    }

    public Integer realmGet$position() {
        return position;
    }

    public void realmSet$position(Integer value) {
        position = value;
    }

    public String realmGet$productIdentifier() {
        return productIdentifier;
    }

    public void realmSet$productIdentifier(String value) {
        productIdentifier = value;
    }

    public Integer realmGet$purchaseAttempts() {
        return purchaseAttempts;
    }

    public void realmSet$purchaseAttempts(Integer value) {
        purchaseAttempts = value;
    }

    public Integer realmGet$purchaseSuccesses() {
        return purchaseSuccesses;
    }

    public void realmSet$purchaseSuccesses(Integer value) {
        purchaseSuccesses = value;
    }

    public Integer realmGet$rawStatus() {
        return rawStatus;
    }

    public void realmSet$rawStatus(Integer value) {
        rawStatus = value;
    }

    public String realmGet$rawUserInfo() {
        return rawUserInfo;
    }

    public void realmSet$rawUserInfo(String value) {
        rawUserInfo = value;
    }

    /**
     * On a managed issue the parent is itself a managed issue, so isReadable's recursion reads
     * each parent from the database.
     */
    public KCIssue realmGet$addInParentIssue() {
        return addInParentIssue;
    }

    public void realmSet$addInParentIssue(KCIssue value) {
        addInParentIssue = value;
    }

    public KCIssue realmGet$previewParentIssue() {
        return previewParentIssue;
    }

    public void realmSet$previewParentIssue(KCIssue value) {
        previewParentIssue = value;
    }

    public KCVersion realmGet$parentVersion() {
        return parentVersion;
    }

    public void realmSet$parentVersion(KCVersion value) {
        parentVersion = value;
    }
}
