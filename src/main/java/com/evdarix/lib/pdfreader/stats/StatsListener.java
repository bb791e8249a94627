/*
 * Callbacks a reader uses to report what the user did, each given the reporting PdfReader first.
 * The activity fetches the listener anew for each event and skips the call when none is set, so an
 * implementation only sees events from then on.
 */
package com.evdarix.lib.pdfreader.stats;

import androidx.annotation.NonNull;

import com.evdarix.lib.pdfreader.PdfReader;

import java.util.Map;

/**
 * What a reader reports for statistics: page moves (page indexes of the material), articles opened
 * or swiped to (a map of mid, title, rubric and pageNumbers) and the boxes opened.
 */
public interface StatsListener {

    void onMoveToPageNumber(@NonNull PdfReader pdfReader, int pageNumber);

    void onOpenArticle(@NonNull PdfReader pdfReader, @NonNull Map<String, Object> article);

    void onSwipeArticle(@NonNull PdfReader pdfReader, @NonNull Map<String, Object> article);

    /**
     * Given only the file name of the box's resource, without its directory; the slideshow
     * callback below gets its list file's name the same way.
     */
    void onOpenHtml5BoxWithResourceName(@NonNull PdfReader pdfReader, @NonNull String resourceName);

    void onOpenLinkBoxWithContentUrl(@NonNull PdfReader pdfReader, @NonNull String contentUrl);

    void onOpenSlideshowBoxWithResourceName(@NonNull PdfReader pdfReader, @NonNull String resourceName);

    void onOpenVideoBoxWithContentUrl(@NonNull PdfReader pdfReader, @NonNull String contentUrl);
}
