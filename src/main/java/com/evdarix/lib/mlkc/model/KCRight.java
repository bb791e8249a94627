/*
 * Holds one stored entitlement record and turns it into Realm conditions on KCIssue.
 * applyFiltersOnIssueQuery adds to a query the caller already built, so the caller's own
 * conditions stay in force alongside the right's. It reads the record only through the public
 * getters. Each getter and setter is a one-line pass-through to its realmGet$/realmSet$ pair, so a
 * subclass overriding those pairs sees every access.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A right of the device or of a member (accountMid) to read issues: one issue, or the issues of a
 * title or version, within a date or number range. Its realmGet$ and realmSet$ accessors are the
 * ones the generated proxy overrides.
 */
public class KCRight extends RealmObject {

    @PrimaryKey
    private String objectId;
    private String mid = "";
    private String termMid;
    /**
     * A null Date adds no condition. A set Date is compared as an exact instant, not as a calendar
     * day.
     */
    private Date issueDate;
    private Date issueDateEnd;
    private Date issueDateStart;
    private String issueMid;
    /**
     * These are boxed Integers so that null can mean "no condition". The value 0 is a real
     * condition and matches only issue number 0.
     */
    private Integer issueNumber;
    private Integer issueNumberStart;
    private Integer issueNumberEnd;
    private String titleMid;
    private String versionMid;
    /**
     * applyFiltersOnIssueQuery never reads termMid or accountMid, so which rights apply to a
     * member is decided by whoever picks the rights to apply.
     */
    private String accountMid;

    /**
     * The entitlement rule: adds to the query every condition this right sets, all of which an
     * issue must meet. A right that sets none covers no issue.
     */
    @NonNull
    public static RealmQuery<KCIssue> applyFiltersOnIssueQuery(@NonNull KCRight right, @NonNull RealmQuery<KCIssue> query) {
        // Records whether any condition was added. Without this flag, a right with every field
        // null would leave the query unfiltered and match every issue.
        boolean scoped = false;
        if (right.getIssueMid() != null) {
            // The conditions are added to the passed query itself and are all joined by AND. So a
            // right with both issueMid and titleMid matches that one issue only if it belongs to
            // that title, and matches nothing otherwise.
            query.equalTo("mid", right.getIssueMid());
            scoped = true;
        }
        if (right.getVersionMid() != null) {
            // Follows the issue's parentVersion link, and the titleMid condition below goes one
            // link further. An issue with no parentVersion matches neither condition.
            query.equalTo("parentVersion.mid", right.getVersionMid());
            scoped = true;
        }
        if (right.getTitleMid() != null) {
            query.equalTo("parentVersion.parentTitle.mid", right.getTitleMid());
            scoped = true;
        }
        if (right.getIssueDate() != null) {
            query.equalTo("date", right.getIssueDate());
            scoped = true;
        }
        if (right.getIssueDateStart() != null) {
            // Both date bounds are inclusive, and either one may be set alone to give an
            // open-ended range.
            query.greaterThanOrEqualTo("date", right.getIssueDateStart());
            scoped = true;
        }
        if (right.getIssueDateEnd() != null) {
            query.lessThanOrEqualTo("date", right.getIssueDateEnd());
            scoped = true;
        }
        if (right.getIssueNumber() != null) {
            query.equalTo("number", right.getIssueNumber());
            scoped = true;
        }
        if (right.getIssueNumberStart() != null) {
            // With start 10 and end 12, issues 10, 11 and 12 match. With start 12 and end 10, none
            // match, since both conditions must hold. If issueNumber 11 is also set, only issue 11
            // matches.
            query.greaterThanOrEqualTo("number", right.getIssueNumberStart());
            scoped = true;
        }
        if (right.getIssueNumberEnd() != null) {
            query.lessThanOrEqualTo("number", right.getIssueNumberEnd());
            scoped = true;
        }
        // alwaysFalse keeps the query valid but empty, so the caller can still run it and gets no
        // issues rather than all of them.
        return scoped ? query : query.alwaysFalse();
    }

    /**
     * There is no public setObjectId; the key is written only through realmSet$objectId.
     */
    public String getObjectId() {
        return realmGet$objectId();
    }

    public String getMid() {
        return realmGet$mid();
    }

    public void setMid(String mid) {
        realmSet$mid(mid);
    }

    public String getTermMid() {
        return realmGet$termMid();
    }

    public void setTermMid(String termMid) {
        realmSet$termMid(termMid);
    }

    public Date getIssueDate() {
        return realmGet$issueDate();
    }

    public void setIssueDate(Date issueDate) {
        realmSet$issueDate(issueDate);
    }

    public Date getIssueDateEnd() {
        return realmGet$issueDateEnd();
    }

    public void setIssueDateEnd(Date issueDateEnd) {
        realmSet$issueDateEnd(issueDateEnd);
    }

    public Date getIssueDateStart() {
        return realmGet$issueDateStart();
    }

    public void setIssueDateStart(Date issueDateStart) {
        realmSet$issueDateStart(issueDateStart);
    }

    public String getIssueMid() {
        return realmGet$issueMid();
    }

    public void setIssueMid(String issueMid) {
        realmSet$issueMid(issueMid);
    }

    public Integer getIssueNumber() {
        return realmGet$issueNumber();
    }

    public void setIssueNumber(Integer issueNumber) {
        realmSet$issueNumber(issueNumber);
    }

    public Integer getIssueNumberStart() {
        return realmGet$issueNumberStart();
    }

    public void setIssueNumberStart(Integer issueNumberStart) {
        realmSet$issueNumberStart(issueNumberStart);
    }

    public Integer getIssueNumberEnd() {
        return realmGet$issueNumberEnd();
    }

    public void setIssueNumberEnd(Integer issueNumberEnd) {
        realmSet$issueNumberEnd(issueNumberEnd);
    }

    public String getTitleMid() {
        return realmGet$titleMid();
    }

    public void setTitleMid(String titleMid) {
        realmSet$titleMid(titleMid);
    }

    public String getVersionMid() {
        return realmGet$versionMid();
    }

    public void setVersionMid(String versionMid) {
        realmSet$versionMid(versionMid);
    }

    public String getAccountMid() {
        return realmGet$accountMid();
    }

    public void setAccountMid(String accountMid) {
        realmSet$accountMid(accountMid);
    }

    /**
     * The realmGet$/realmSet$ pairs read and write the plain fields directly.
     */
    public String realmGet$objectId() {
        return objectId;
    }

    public void realmSet$objectId(String value) {
        objectId = value;
    }

    public String realmGet$mid() {
        return mid;
    }

    public void realmSet$mid(String value) {
        mid = value;
    }

    public String realmGet$termMid() {
        return termMid;
    }

    public void realmSet$termMid(String value) {
        termMid = value;
    }

    public Date realmGet$issueDate() {
        return issueDate;
    }

    public void realmSet$issueDate(Date value) {
        issueDate = value;
    }

    public Date realmGet$issueDateEnd() {
        return issueDateEnd;
    }

    public void realmSet$issueDateEnd(Date value) {
        issueDateEnd = value;
    }

    public Date realmGet$issueDateStart() {
        return issueDateStart;
    }

    public void realmSet$issueDateStart(Date value) {
        issueDateStart = value;
    }

    public String realmGet$issueMid() {
        return issueMid;
    }

    public void realmSet$issueMid(String value) {
        issueMid = value;
    }

    public Integer realmGet$issueNumber() {
        return issueNumber;
    }

    public void realmSet$issueNumber(Integer value) {
        issueNumber = value;
    }

    public Integer realmGet$issueNumberStart() {
        return issueNumberStart;
    }

    public void realmSet$issueNumberStart(Integer value) {
        issueNumberStart = value;
    }

    public Integer realmGet$issueNumberEnd() {
        return issueNumberEnd;
    }

    public void realmSet$issueNumberEnd(Integer value) {
        issueNumberEnd = value;
    }

    public String realmGet$titleMid() {
        return titleMid;
    }

    public void realmSet$titleMid(String value) {
        titleMid = value;
    }

    public String realmGet$versionMid() {
        return versionMid;
    }

    public void realmSet$versionMid(String value) {
        versionMid = value;
    }

    public String realmGet$accountMid() {
        return accountMid;
    }

    public void realmSet$accountMid(String value) {
        accountMid = value;
    }
}
