/*
 * A WebView that loads a local HTML file with JavaScript and file access turned on.
 */
package com.evdarix.lib.pdfreader.ui.articles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Shows the article whose HTML file is at contentPath (the summary's article file, with its
 * images beside it).
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class ArticleWebView extends WebView {

    public ArticleWebView(@NonNull Context context, @NonNull String contentPath) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        // Uri.fromFile gives a file URL, so relative image paths in the HTML resolve against the
        // file's folder.
        loadUrl(Uri.fromFile(new File(contentPath)).toString());
    }
}
