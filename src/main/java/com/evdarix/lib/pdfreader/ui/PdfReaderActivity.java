/*
 * Runs only while a current reader is open: onCreate takes it and loads its material, and finishes
 * at once if either step fails. The material's pages are grouped into spreads that feed the page
 * pager, one SpreadView each, while the thumbnail strip holds one view per material page. Every
 * change of spread, by swipe, thumbnail or internal link, ends in showSpread, which moves the
 * reader and highlights thumbnails. The articles overlay's visibility also decides the options
 * menu, so each change to it is followed by invalidateOptionsMenu. Box taps come back through
 * openBox, and back removes these layers one at a time.
 */
package com.evdarix.lib.pdfreader.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import co.belrovel.onereader.data.product.SlideShowImage;

import com.bumptech.glide.Glide;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.R;
import com.evdarix.lib.pdfreader.box.Box;
import com.evdarix.lib.pdfreader.material.Material;
import com.evdarix.lib.pdfreader.material.Page;
import com.evdarix.lib.pdfreader.stats.StatsListener;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;
import com.evdarix.reader.boxes.SlideShowListParser;
import com.evdarix.reader.summary.Article;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The current PdfReader's screen: its pages in a pager (single, or double in landscape when the
 * configuration says so; right to left when the material is reversed) above a strip of
 * thumbnails, the articles over them, and what a box opens over both. Finishing it closes the
 * reader.
 */
public class PdfReaderActivity extends AppCompatActivity {

    @NonNull
    public static final String TAG = PdfReaderActivity.class.getName();

    /**
     * Prefix of a link box's URL that points into this material; the rest is looked up in
     * material.pagesById, and any other URL is opened outside.
     */
    private static final String INTERNAL_LINK = "evdarix://reader/leafmode/";

    /**
     * Taken in onCreate; when it is null or closed the activity finishes before any view is built,
     * which is why the menu and back handlers test their views for null.
     */
    @Nullable
    private PdfReader reader;

    private PdfReader.Configuration configuration;

    private Material material;

    /**
     * Spreads as shown from left to right, so a page pager position is an index here; each holds
     * one or two pages, placeholders included.
     */
    private final List<List<Page>> spreads = new ArrayList<>();

    /**
     * Last spread handled by showSpread, starting at -1 so the first call always runs; repeated
     * selections of the same position do nothing.
     */
    private int shownSpread = -1;

    /**
     * Article pager position last handled; openArticle sets it before moving the pager, so the
     * pager callback does not also report that move as a swipe.
     */
    private int shownArticle = -1;

    private ViewPager2 pages;

    private LinearLayout thumbnails;

    private View articlesView;

    private ViewPager2 articlePager;

    /**
     * Overlay for what a box opens; showBox replaces its only child, and back empties and hides
     * it.
     */
    private FrameLayout boxView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reader = PdfReader.getCurrentReader();
        if (reader == null || reader.isClosed()) {
            finish();
            return;
        }
        configuration = reader.getConfiguration();
        try {
            // On failure onDestroy later closes the reader, because finish() makes isFinishing
            // true.
            material = reader.loadMaterial();
        } catch (Exception e) {
            Log.e(TAG, "onCreate() -> " + e);
            if (reader.getReaderListener() != null) {
                reader.getReaderListener().onPdfLoadingError(e);
            }
            finish();
            return;
        }
        if (configuration.isLandscapeOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.pdfreader_activity);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is spanned so it takes the configured navigation text colour.
            actionBar.setBackgroundDrawable(new ColorDrawable(configuration.getNavigationTintColor(this)));
            SpannableString title = new SpannableString(material.getTitle());
            title.setSpan(new ForegroundColorSpan(configuration.getNavigationTextColor()), 0, title.length(), 0);
            actionBar.setTitle(title);
        }

        // Spreads in reading order, then as shown from left to right. A double spread puts the
        // first page and an odd last page beside a placeholder.
        boolean doublePage = configuration.isDoublePage() && getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // Copied so reversing and padding never touch material.pages, which the thumbnails and
        // showSpread index by position.
        List<Page> reading = new ArrayList<>(material.pages);
        if (material.isReverse()) {
            Collections.reverse(reading);
        }
        if (doublePage) {
            // Example: five pages give [empty,1,2,3,4,5], six so no tail, and spreads [empty,1]
            // [2,3] [4,5]; four pages give [empty,1,2,3,4] plus a trailing empty, and spreads
            // [empty,1] [2,3] [4,empty].
            reading.add(0, Page.createEmpty(material));
            if (reading.size() % 2 == 1) {
                reading.add(Page.createEmpty(material));
            }
        }
        int pagesPerSpread = doublePage ? 2 : 1;
        for (int i = 0; i < reading.size(); i += pagesPerSpread) {
            // subList needs the size to be a multiple of pagesPerSpread, which the padding above
            // ensures in double mode.
            List<Page> spread = new ArrayList<>(reading.subList(i, i + pagesPerSpread));
            // Example: reversed pages A B C D in double mode read as empty D C B A empty, pair as
            // [D,empty] [B,C] [empty,A] after each flip, and after the list flip show as [empty,A]
            // [B,C] [D,empty], matching material.pages from left to right.
            if (material.isReverse()) {
                Collections.reverse(spread);
            }
            spreads.add(spread);
        }
        if (material.isReverse()) {
            Collections.reverse(spreads);
        }

        pages = findViewById(R.id.pdfreader_pages);
        // Each SpreadView gets openBox as its box click listener, and the reader to report
        // rendering errors to.
        pages.setAdapter(new ViewsAdapter(spreads.size(), position -> new SpreadView(this, spreads.get(position), this::openBox, reader)));
        pages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showSpread(position);
            }
        });

        thumbnails = findViewById(R.id.pdfreader_thumbnails);
        int height = getResources().getDimensionPixelSize(R.dimen.pdfreader_thumbnail_height);
        int border = getResources().getDimensionPixelSize(R.dimen.pdfreader_thumbnail_border);
        // One thumbnail per material page, placeholders excluded, so child i of the strip is
        // material.pages.get(i), which showSpread relies on.
        for (Page page : material.pages) {
            ImageView thumbnail = new ImageView(this);
            thumbnail.setPadding(border, border, border, border);
            // Keeps the page's aspect ratio at the thumbnail height, plus the border on each side;
            // example: height 100, page 600×800, border 4 gives 83 by 108. The padding shows the
            // background colour showSpread sets as a frame.
            thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Math.round(height * page.getWidth() / page.getHeight()) + 2 * border, height + 2 * border));
            Glide.with(this).load(page.getThumbnailUri().getPath()).into(thumbnail);
            // Moving the pager fires onPageSelected, which calls showSpread.
            thumbnail.setOnClickListener(v -> pages.setCurrentItem(spreadOf(page)));
            thumbnails.addView(thumbnail);
        }

        articlesView = findViewById(R.id.pdfreader_articles);
        articlePager = findViewById(R.id.pdfreader_article_pager);
        List<PdfReader.Article> articles = reader.getArticles();
        // Each article page is the configuration's web view for its source file path.
        articlePager.setAdapter(new ViewsAdapter(articles.size(), position -> configuration.createArticleWebView(this, articles.get(position).source.getUri().getPath())));
        articlePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Tab taps in the sections bar also move this pager, so they are reported as
                // swipes too.
                if (position != shownArticle) {
                    shownArticle = position;
                    showSections(position);
                    StatsListener stats = reader.getStatsListener();
                    if (stats != null) {
                        stats.onSwipeArticle(reader, articles.get(position).toMap());
                    }
                }
            }
        });
        boxView = findViewById(R.id.pdfreader_box);

        // The page to show first: the one the reader is on, else the target article's first
        // page, else the first page read.
        int targetArticle = indexOfArticle(reader.takeTargetArticleMid());
        Page start = material.getPage(reader.getPage());
        if (start == null && targetArticle >= 0) {
            // Articles hold page numbers, and pagesById is looked up with that number as a string.
            start = material.pagesById.get(String.valueOf(articles.get(targetArticle).source.getFirstPageNumber()));
        }
        if (start == null) {
            // With neither, a reversed material starts at its last page and any other at its
            // first.
            start = material.pages.get(material.isReverse() ? material.pages.size() - 1 : 0);
        }
        // Jumps without animation; showSpread is also called directly so the first spread is
        // reported and highlighted even if the pager position does not change, and shownSpread
        // makes a repeated call do nothing.
        pages.setCurrentItem(spreadOf(start), false);
        showSpread(spreadOf(start));
        if (targetArticle >= 0) {
            openArticle(targetArticle);
        }
    }

    /**
     * Reports the spread's first page and borders its pages' thumbnails.
     */
    private void showSpread(int position) {
        if (position == shownSpread) {
            return;
        }
        shownSpread = position;
        List<Page> spread = spreads.get(position);
        int selected = configuration.getSelectedPageBorderColor(this);
        // Placeholders have no thumbnail, so a spread holding one highlights only its real page.
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            thumbnails.getChildAt(i).setBackgroundColor(spread.contains(material.pages.get(i)) ? selected : Color.TRANSPARENT);
        }
        // Placeholders are skipped by their empty id, so the reader moves to the spread's first
        // real page; example: spread [empty, A] reports A.
        for (Page page : spread) {
            if (!TextUtils.isEmpty(page.getId())) {
                reader.moveToPage(page.getIndex());
                return;
            }
        }
    }

    /**
     * Position of the spread holding the page, found with List.contains; 0 when no spread holds
     * it.
     */
    private int spreadOf(@NonNull Page page) {
        for (int i = 0; i < spreads.size(); i++) {
            if (spreads.get(i).contains(page)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Index in reader.getArticles() of the article with this mid, the first on duplicates, or -1.
     */
    private int indexOfArticle(@Nullable String mid) {
        List<PdfReader.Article> articles = reader.getArticles();
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getMid().equals(mid)) {
                return i;
            }
        }
        return -1;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Articles

    private void openArticle(int index) {
        // A negative index, as indexOfArticle returns for an unknown mid, does nothing, so callers
        // pass its result straight in.
        if (index < 0) {
            return;
        }
        shownArticle = index;
        articlePager.setCurrentItem(index, false);
        articlesView.setVisibility(View.VISIBLE);
        showSections(index);
        // The menu swaps its articles item for the share item now that the articles view is shown.
        invalidateOptionsMenu();
        if (reader.getStatsListener() != null) {
            reader.getStatsListener().onOpenArticle(reader, reader.getArticles().get(index).toMap());
        }
    }

    /**
     * One tab per section of the summary (its rubric, or its first page number), the article's
     * one selected; a tab opens its first article.
     */
    private void showSections(int articleIndex) {
        // Rebuilt on every open or swipe so the selected tab follows the article shown.
        LinearLayout sections = findViewById(R.id.pdfreader_sections);
        sections.removeAllViews();
        // The bar's visibility is set before the early return so a disabled configuration hides
        // it.
        findViewById(R.id.pdfreader_sections_bar).setVisibility(configuration.areSectionsEnabled() ? View.VISIBLE : View.GONE);
        if (!configuration.areSectionsEnabled() || reader.getSummary() == null) {
            return;
        }
        List<List<Article>> groups = reader.getSummary().getArticlesByRubricIndex();
        int selected = reader.getSummary().getRubricIndexForArticle(reader.getArticles().get(articleIndex).source);
        int padding = getResources().getDimensionPixelSize(R.dimen.pdfreader_section_padding);
        for (int i = 0; i < groups.size(); i++) {
            // get(0) requires every rubric group to hold at least one article; that article labels
            // the tab and is where it leads.
            Article first = groups.get(i).get(0);
            TextView tab = new TextView(this);
            tab.setText(configuration.usePageNumbersAsArticleSections() ? String.valueOf(first.getFirstPageNumber()) : first.getRubric());
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(i == selected ? configuration.getSelectedSectionTextColor() : configuration.getDeselectedSectionTextColor(this));
            if (i == selected) {
                tab.setBackgroundColor(configuration.getSelectedSectionBackgroundColor(this));
            }
            // A position in the summary's article list used as an article pager position, so both
            // lists must be in the same order.
            int target = reader.getSummary().getArticles().indexOf(first);
            tab.setOnClickListener(v -> articlePager.setCurrentItem(target));
            sections.addView(tab);
        }
    }

    /**
     * The first article on the page shown, else the first article.
     */
    private int articleOfShownPage() {
        // reader.getPage() is used as an index into material.pages.
        String id = material.pages.get(reader.getPage()).getId();
        List<PdfReader.Article> articles = reader.getArticles();
        for (int i = 0; i < articles.size(); i++) {
            // Compares every page number from first to last inclusive with the page id as a
            // string; example: an article on pages 4 to 6 matches id "5".
            for (int page = articles.get(i).source.getFirstPageNumber(); page <= articles.get(i).source.getLastPageNumber(); page++) {
                if (String.valueOf(page).equals(id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // articlesView is null when onCreate finished early, and then no menu is shown.
        if (articlesView == null) {
            return false;
        }
        // While articles are shown only sharing is offered, if enabled; otherwise opening the
        // articles is offered when there are any.
        if (articlesView.getVisibility() == View.VISIBLE) {
            if (configuration.isArticlesSharingEnabled()) {
                menu.add(Menu.NONE, R.id.pdfreader_share_item, Menu.NONE, R.string.pdfreader_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        } else if (!reader.getArticles().isEmpty()) {
            menu.add(Menu.NONE, R.id.pdfreader_articles_item, Menu.NONE, R.string.pdfreader_articles).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.pdfreader_share_item) {
            // Shares the article at the article pager's current position.
            configuration.shareArticleContent(reader.getArticles().get(articlePager.getCurrentItem()), this);
        } else if (item.getItemId() == R.id.pdfreader_articles_item) {
            openArticle(articleOfShownPage());
        } else {
            // Other items, such as home, go to the default handling.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Boxes

    private void openBox(@NonNull View view) {
        // SpreadView tags each clickable box view with its Box.
        Box box = (Box) view.getTag();
        String url = box.getContentUrl();
        StatsListener stats = reader.getStatsListener();
        // String.valueOf turns a null type into a string, so it falls through to the default case
        // instead of throwing.
        switch (String.valueOf(box.getType())) {
            case "link":
                if (url.startsWith(INTERNAL_LINK)) {
                    // An internal link only moves the pager and is not reported; an unknown page
                    // id does nothing.
                    Page page = material.pagesById.get(url.substring(INTERNAL_LINK.length()));
                    if (page != null) {
                        pages.setCurrentItem(spreadOf(page));
                    }
                } else {
                    // Reported even when no app handles the URI, since view only logs that
                    // failure.
                    view(Uri.parse(url));
                    if (stats != null) {
                        stats.onOpenLinkBoxWithContentUrl(reader, url);
                    }
                }
                break;
            case "video-youtube":
            case "video-dailymotion":
                view(Uri.parse(url));
                if (stats != null) {
                    stats.onOpenVideoBoxWithContentUrl(reader, url);
                }
                break;
            case "video":
                // A local video plays in the overlay from the box's URI, while stats get its
                // content URL.
                play(box.getUri());
                if (stats != null) {
                    stats.onOpenVideoBoxWithContentUrl(reader, url);
                }
                break;
            case "audio":
                // Audio plays in a VideoView like video and is not reported.
                play(box.getUri());
                break;
            case "slideshow":
                // The box's file is a slideshow list, parsed into one pager page per image; stats
                // get only the list's file name.
                File list = new File(box.getUri().getPath());
                List<SlideShowImage> images = new SlideShowListParser(list).getImageList();
                ViewPager2 slides = new ViewPager2(this);
                slides.setAdapter(new ViewsAdapter(images.size(), position -> {
                    ImageView image = new ImageView(this);
                    Glide.with(this).load(images.get(position).getUrl()).into(image);
                    return image;
                }));
                showBox(slides);
                if (stats != null) {
                    stats.onOpenSlideshowBoxWithResourceName(reader, list.getName());
                }
                break;
            case "html5":
                // The box is extracted first, and the web view opens its HTML5 root inside the
                // extracted directory.
                showBox(new ArticleWebView(this, new File(box.extract(this), box.getHtml5Root()).getPath()));
                if (stats != null) {
                    stats.onOpenHtml5BoxWithResourceName(reader, new File(box.getHtml5Path()).getName());
                }
                break;
            case "article":
                // An article box's URL is an article mid; an unknown mid opens nothing.
                openArticle(indexOfArticle(url));
                break;
            default:
        }
    }

    private void view(@NonNull Uri uri) {
        try {
            // Without an app for the URI the failure is only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "view() -> " + e);
        }
    }

    private void play(@NonNull Uri uri) {
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(uri);
        showBox(video);
        video.start();
    }

    private void showBox(@NonNull View view) {
        // Only one box shows at a time; the previous view is removed first.
        boxView.removeAllViews();
        boxView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        boxView.setVisibility(View.VISIBLE);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Closing

    /**
     * Back closes what a box opened, then the articles, then the reader.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (boxView != null && boxView.getVisibility() == View.VISIBLE) {
            boxView.removeAllViews();
            boxView.setVisibility(View.GONE);
        } else if (articlesView != null && articlesView.getVisibility() == View.VISIBLE) {
            articlesView.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } else {
            // The default handling finishes the activity, so onDestroy then closes the reader.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only when finishing: a configuration change also destroys the activity, and the
        // recreated one takes the same current reader again.
        if (isFinishing() && reader != null && !reader.isClosed()) {
            reader.close();
        }
    }
}
