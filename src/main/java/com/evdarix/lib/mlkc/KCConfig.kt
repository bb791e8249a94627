/*
 * Holds the library's settings as mutable properties with defaults. Each with- method assigns one
 * property and returns the same instance, so calls can be chained on one object. Any property can
 * also be set directly; billingPublicKey has no with- method and can only be set that way. Nothing
 * is validated or copied: the last assignment wins, and anyone holding the instance sees later
 * changes.
 */
package com.evdarix.lib.mlkc

class KCConfig {
    /**
     * All Boolean flags start false except rawRightsEnabled and allowGoogleAccountSelection, which
     * start true.
     */
    var lazyLoading = false
    /**
     * The Mid values and basicAuth are nullable and default to null, and their with- methods
     * accept null too.
     */
    var pointOfSaleMid: String? = null
    var businessMid: String? = null
    var basicAuth: String? = null
    var memberUserDatabaseMid: String? = null
    var salesEnabled = false
    var consumableEnabled = false
    var memberSyncEnabled = false
    var consumeInAppPurchase = false
    var pagingEnabled = false
    var maxIssueAgeFromRemoteCatalog = 0
    var wifiOnlyEnabled = false
    var rawRightsEnabled = true
    /**
     * Defaults to 30; withIssuesByVersion stores any Int, including zero or negatives, without a
     * range check.
     */
    var issuesByVersion = 30
    var allowGoogleAccountSelection = true
    /**
     * Non-null and empty by default; withTagUrl only accepts a non-null string.
     */
    var tagUrl = ""
    var carouselSourceUrls: Set<String> = emptySet()
    /**
     * The app's store public key (an X.509 RSA key in base64) that purchases are verified against.
     * While it is empty, every purchase is refused.
     */
    var billingPublicKey = ""

    fun withAllowGoogleAccountSelection(allowGoogleAccountSelection: Boolean): KCConfig {
        this.allowGoogleAccountSelection = allowGoogleAccountSelection
        return this
    }

    fun withBasicAuth(basicAuth: String?): KCConfig {
        this.basicAuth = basicAuth
        return this
    }

    fun withBusinessMid(businessMid: String?): KCConfig {
        this.businessMid = businessMid
        return this
    }

    /**
     * Keeps the reference passed in, so if the caller passes a mutable set and changes it later,
     * this config sees the change.
     */
    fun withCarouselSourceUrls(carouselSourceUrls: Set<String>): KCConfig {
        this.carouselSourceUrls = carouselSourceUrls
        return this
    }

    fun withConsumableEnabled(consumableEnabled: Boolean): KCConfig {
        this.consumableEnabled = consumableEnabled
        return this
    }

    fun withConsumeInAppPurchase(consumeInAppPurchase: Boolean): KCConfig {
        this.consumeInAppPurchase = consumeInAppPurchase
        return this
    }

    fun withIssuesByVersion(issuesByVersion: Int): KCConfig {
        this.issuesByVersion = issuesByVersion
        return this
    }

    fun withLazyLoading(lazyLoading: Boolean): KCConfig {
        this.lazyLoading = lazyLoading
        return this
    }

    fun withMaxIssueAgeFromRemoteCatalog(maxIssueAgeFromRemoteCatalog: Int): KCConfig {
        this.maxIssueAgeFromRemoteCatalog = maxIssueAgeFromRemoteCatalog
        return this
    }

    fun withMemberSyncEnabled(memberSyncEnabled: Boolean): KCConfig {
        this.memberSyncEnabled = memberSyncEnabled
        return this
    }

    fun withMemberUserDatabaseMid(memberUserDatabaseMid: String?): KCConfig {
        this.memberUserDatabaseMid = memberUserDatabaseMid
        return this
    }

    fun withPagingEnabled(pagingEnabled: Boolean): KCConfig {
        this.pagingEnabled = pagingEnabled
        return this
    }

    fun withPointOfSaleMid(pointOfSaleMid: String?): KCConfig {
        this.pointOfSaleMid = pointOfSaleMid
        return this
    }

    fun withRawRightsEnabled(rawRightsEnabled: Boolean): KCConfig {
        this.rawRightsEnabled = rawRightsEnabled
        return this
    }

    fun withSalesEnabled(salesEnabled: Boolean): KCConfig {
        this.salesEnabled = salesEnabled
        return this
    }

    fun withTagUrl(tagUrl: String): KCConfig {
        this.tagUrl = tagUrl
        return this
    }

    fun withWifiOnlyEnabled(wifiOnlyEnabled: Boolean): KCConfig {
        this.wifiOnlyEnabled = wifiOnlyEnabled
        return this
    }
}
