/*
 * Holds the state of one reading session: where the release lives on disk, the current page, the
 * host's configuration and the listeners. A static slot points at the most recently built instance
 * and is read through getCurrentReader. The intent sent by startReaderActivity carries no data, so
 * the reader's state stays here. loadMaterial fills material, summary and articles together on
 * first use, moveToPage records page moves and notifies listeners, and close marks the end. reset
 * clears the loaded state so the next load reads the release again.
 */
package com.evdarix.lib.pdfreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Foundation;
import com.evdarix.foundation.Product;
import com.evdarix.foundation.Release;
import com.evdarix.lib.pdfreader.material.Material;
import com.evdarix.lib.pdfreader.stats.StatsListener;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;
import com.evdarix.reader.summary.Summary;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * The older reader of a release (its first product's material and summary), shown by
 * PdfReaderActivity. The last reader created is the current one. It is open from its creation, or
 * from reset, until its activity finishes; a closed reader is reset to be reused.
 * Pages are numbered by their index in the material (Page.getIndex()); -1 is none.
 */
public class PdfReader {

    @NonNull
    public static final String TAG = PdfReader.class.getName();

    /**
     * Static, so it outlives activities. It is set only by the constructor, and reset does not
     * touch it, so a reset reader is current only if it was the last one built.
     */
    @Nullable
    private static PdfReader currentReader;

    /**
     * Holds whatever context the constructor received; reset replaces it with the application
     * context.
     */
    @NonNull
    private Context context;

    /**
     * Folder of the release on disk, given to Release to read its manifest.
     */
    @NonNull
    private String contentPath;

    /**
     * Mid of the article to open first. It is cleared by takeTargetArticleMid and by reset.
     */
    @Nullable
    private String targetArticleMid;

    /**
     * Index of the shown page, where -1 means none. Both the startPage argument and a reset to
     * another release can set it to -1.
     */
    private int page;

    @NonNull
    private Configuration configuration;

    /**
     * Set by close and cleared by reset, so isClosed tells a caller whether the reader must be
     * reset before reuse.
     */
    private boolean closed = false;

    @Nullable
    private PageListener pageListener;

    @Nullable
    private Listener readerListener;

    @Nullable
    private StatsListener statsListener;

    /**
     * Null until loadMaterial succeeds, and null again after reset.
     */
    @Nullable
    private Material material;

    /**
     * Null before loading and for products without a summary.
     */
    @Nullable
    private Summary summary;

    /**
     * Wrappers of the summary's articles, filled by loadMaterial. The list object is final and is
     * cleared in place by reset, so a list taken earlier from getArticles empties too.
     */
    @NonNull
    private final List<Article> articles = new ArrayList<>();

    public PdfReader(@NonNull Context context, @NonNull String contentPath, @Nullable String targetArticleMid, int startPage, @NonNull Configuration configuration) {
        this.context = context;
        this.contentPath = contentPath;
        this.targetArticleMid = targetArticleMid;
        this.page = startPage;
        this.configuration = configuration;
        // Every new reader replaces the previous current one, whether or not that one was closed.
        currentReader = this;
    }

    @Nullable
    public static PdfReader getCurrentReader() {
        return currentReader;
    }

    /**
     * Reopens the reader with another configuration: on the page it was left at for the same
     * release, from the first page for another release.
     */
    public void reset(@NonNull Activity activity, @NonNull Configuration configuration, @Nullable String contentPath) {
        // The application context is kept rather than the activity, so the reader does not refer
        // to this activity after it finishes.
        this.context = activity.getApplicationContext();
        this.configuration = configuration;
        // A null path or the same path keeps the page. Example: a reader left at page 5 reopens at
        // 5 for the same path, but a new path sets the page to -1.
        if (contentPath != null && !contentPath.equals(this.contentPath)) {
            this.contentPath = contentPath;
            page = -1;
        }
        targetArticleMid = null;
        // Clearing material, summary and articles forces the next loadMaterial to read the release
        // again through the new context.
        material = null;
        summary = null;
        articles.clear();
        closed = false;
    }

    public void startReaderActivity(@NonNull Activity activity) {
        // The intent has no extras; everything the screen needs stays in this reader.
        activity.startActivity(new Intent(activity, PdfReaderActivity.class));
    }

    /**
     * Reads the release once: the first product's material and, when the product has one, its
     * summary. A release without a product or a page throws.
     */
    @NonNull
    public Material loadMaterial() throws IOException {
        // material is assigned only at the end, after the page check and the summary have
        // succeeded. A failed load therefore leaves it null, and the next call reads the release
        // again.
        if (material == null) {
            // An empty product array surfaces here as ArrayIndexOutOfBoundsException, not as the
            // IOException thrown for a release without pages.
            Product product = new Release(Foundation.createContext(context), contentPath).getManifest().getProducts()[0];
            Material loaded = new Material(product);
            if (loaded.pages.isEmpty()) {
                throw new IOException("No page in " + contentPath);
            }
            // Articles come only with a summary, so for a product without one, getArticles stays
            // empty.
            if (Summary.Companion.isProductWithSummary(product)) {
                summary = new Summary(product, null);
                // Each summary article is wrapped in summary order.
                for (com.evdarix.reader.summary.Article article : summary.getArticles()) {
                    articles.add(new Article(article));
                }
            }
            material = loaded;
        }
        return material;
    }

    /**
     * The page shown moved: tells the page listener and the stats listener.
     */
    public void moveToPage(int page) {
        // The page is stored before the listeners run, so a listener calling getPage sees the new
        // value.
        this.page = page;
        if (pageListener != null) {
            pageListener.onPageChanged(page);
        }
        if (statsListener != null) {
            // The stats listener receives the reader itself along with the same page index the
            // page listener got.
            statsListener.onMoveToPageNumber(this, page);
        }
    }

    /**
     * The reader's activity finished.
     */
    public void close() {
        // The reader is marked closed before the listener runs, so onFinishReading already sees
        // isClosed return true.
        closed = true;
        if (readerListener != null) {
            readerListener.onFinishReading(this);
        }
    }

    /**
     * The article to open first, given once.
     */
    @Nullable
    public String takeTargetArticleMid() {
        // Read and clear: a second call returns null, so the target article is handed out once per
        // construction or reset.
        String mid = targetArticleMid;
        targetArticleMid = null;
        return mid;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Getters and setters

    public boolean isClosed() {
        return closed;
    }

    @NonNull
    public String getContentPath() {
        return contentPath;
    }

    @NonNull
    public Configuration getConfiguration() {
        return configuration;
    }

    public int getPage() {
        return page;
    }

    @Nullable
    public Summary getSummary() {
        return summary;
    }

    @NonNull
    public List<Article> getArticles() {
        // Returns the live list, not a copy, so loadMaterial and reset change it under the caller.
        return articles;
    }

    public void setPageListener(@Nullable PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Nullable
    public Listener getReaderListener() {
        return readerListener;
    }

    public void setReaderListener(@Nullable Listener readerListener) {
        this.readerListener = readerListener;
    }

    @Nullable
    public StatsListener getStatsListener() {
        return statsListener;
    }

    public void setStatsListener(@Nullable StatsListener statsListener) {
        this.statsListener = statsListener;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Nested types

    public interface PageListener {
        void onPageChanged(int page);
    }

    public interface Listener {
        void onFinishReading(@NonNull PdfReader reader);

        void onPdfLoadingError(@NonNull Exception e);
    }

    /**
     * An article of the release's summary.
     */
    public static class Article {

        @NonNull
        public final com.evdarix.reader.summary.Article source;

        public Article(@NonNull com.evdarix.reader.summary.Article source) {
            this.source = source;
        }

        @NonNull
        public String getMid() {
            return source.getMid();
        }

        /**
         * The article's HTML.
         */
        @NonNull
        public String getContent() throws IOException {
            // Only the URI's path is used, so the article must be a local file. A missing file
            // makes readFileToString throw IOException.
            return FileUtils.readFileToString(new File(source.getUri().getPath()), StandardCharsets.UTF_8);
        }

        /**
         * What the stats listener gets: mid, title, rubric and the page numbers from the first to
         * the last.
         */
        @NonNull
        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("mid", source.getMid());
            map.put("title", source.getTitle());
            map.put("rubric", source.getRubric());
            List<Integer> pageNumbers = new ArrayList<>();
            // The range is inclusive. Example: first page 3 and last page 5 give [3, 4, 5], while
            // a last page below the first gives an empty list.
            for (int i = source.getFirstPageNumber(); i <= source.getLastPageNumber(); i++) {
                pageNumbers.add(i);
            }
            map.put("pageNumbers", pageNumbers);
            return map;
        }
    }

    /**
     * What the host decides: layout, sharing, the article view and the colours.
     */
    public static abstract class Configuration {

        public abstract boolean areSectionsEnabled();

        public abstract boolean isDoublePage();

        public abstract boolean isLandscapeOnly();

        public abstract boolean isArticlesSharingEnabled();

        public abstract void shareArticleContent(@NonNull Article article, @NonNull Activity activity);

        @NonNull
        public abstract ArticleWebView createArticleWebView(@NonNull Context context, @NonNull String contentPath);

        public abstract boolean usePageNumbersAsArticleSections();

        public abstract int getNavigationTextColor();

        public abstract int getNavigationTintColor(@NonNull Context context);

        public abstract int getSelectedSectionBackgroundColor(@NonNull Context context);

        public abstract int getSelectedSectionTextColor();

        public abstract int getDeselectedSectionTextColor(@NonNull Context context);

        public abstract int getSelectedPageBorderColor(@NonNull Context context);
    }
}
