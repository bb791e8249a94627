/*
 * Reads one issue record from a JSON object into final fields and derives its file locations. The
 * status is kept only if it is one of eight listed values, otherwise "none". getContentPath builds
 * the issue folder from mid. getProductPath opens that folder as a Foundation Release through a
 * lazily created static FoundationContext and returns the path of the first product in the
 * manifest, or null on any failure.
 */
package com.evdarix.lib.mlkc.legacy.library;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Foundation;
import com.evdarix.foundation.FoundationContext;
import com.evdarix.foundation.Release;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issue stored in the legacy library, with its paths
 * re-created the old way to retrieve any article.
 */
public final class LegacyLibraryIssue {

    /**
     * Public and shared by all instances; getFoundationContext fills it only while it is null, so
     * a null result from createContext is retried on the next call.
     */
    @Nullable
    public static FoundationContext foundationContext = null;
    @Nullable
    public final String mid;
    @Nullable
    public final String productId;
    @Nullable
    public final String contentStatus;
    public final float downloadProgress;
    public final boolean isPreview;

    public LegacyLibraryIssue(@NonNull JSONObject json) throws JSONException {
        mid = json.getString("mid");
        productId = json.getString("product_id");
        String status = json.getString("status");
        switch (status) {
            case "purchasing":
            case "queued":
            case "paused":
            case "installable":
            case "downloading":
            case "installing":
            case "downloadable":
            case "available":
                contentStatus = status;
                break;
            default:
                contentStatus = "none";
        }
        // Concatenating with "" turns the raw value, number or string, into text before parsing,
        // so 0.5 and "0.5" both give 0.5f; a missing key throws JSONException, and non-numeric
        // text throws NumberFormatException.
        downloadProgress = Float.valueOf(json.get("progress") + "");
        isPreview = json.getBoolean("is_preview");
    }


    public static @Nullable FoundationContext getFoundationContext(@NonNull Context context) {

        if (foundationContext == null) {
            foundationContext = Foundation.createContext(context);
        }
        return foundationContext;
    }

    /**
     * Generate the legacy content path used to retrieve articles.
     */
    public @NonNull String getContentPath(@NonNull Context context) {
        // For mid "42" the result is the external files directory followed by
        // /downloadedIssues/issue42.
        return context.getExternalFilesDir(null) + "/downloadedIssues/issue" + mid;
    }

    /**
     * Get issue product path.
     * It's dependent of the context
     */
    @Nullable
    public String getProductPath(@NonNull Context context) {

        Release release;

        // Catching Throwable turns every failure, including a manifest with no products (index 0
        // out of bounds), into a null return after the stack trace is printed.
        try {
            release = new Release(getFoundationContext(context), getContentPath(context));
            return release.getManifest().getProducts()[0].getUri().getPath();

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;

    }

    public @Nullable String getMID() {
        return mid;
    }

    public @Nullable String getProductIdentifier() {
        return productId;
    }

    public @Nullable String getContentStatus() {
        return contentStatus;
    }

    public float getDownloadProgress() {
        return downloadProgress;
    }

    public boolean getIsPreview() {
        return isPreview;
    }


}
