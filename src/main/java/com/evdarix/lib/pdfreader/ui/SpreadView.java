/*
 * Lays out one spread by proportional rectangles: every child is added through add with its page's
 * position in the spread and a rectangle in fractions of that page. onMeasure turns page frames
 * and fractions into pixel rectangles, and onLayout only places children there. The three child
 * lists run parallel to the children, so children must only be added through add. When the size
 * changes, HD bitmaps are rendered on a background thread and posted back to each page's HD view;
 * rendering errors reach the reader's listener on the main thread.
 */
package com.evdarix.lib.pdfreader.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.box.Box;
import com.evdarix.lib.pdfreader.material.Page;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;

/**
 * One or two pages side by side, fitted and centred. Each page has its LD image, above it the HD
 * rendering of its PDF page once made (one page at a time on a background thread), then its boxes:
 * a clickable view tagged with its Box that shows the box's icon, or a second view at iconRect
 * does. A placeholder page (Page.createEmpty) is as wide as the other page and stays blank.
 */
@SuppressLint("ViewConstructor")
public class SpreadView extends ViewGroup {

    /**
     * Shared by every SpreadView, so renders run one after another; that keeps encrypted renders,
     * which all use the same cache file name, from overwriting each other's file.
     */
    private static final ExecutorService RENDERING = Executors.newSingleThreadExecutor();

    /**
     * Fractions covering a whole page, used for the LD and HD images.
     */
    private static final RectF WHOLE_PAGE = new RectF(0, 0, 1, 1);

    @NonNull
    public final List<Page> pages;

    @NonNull
    private final PdfReader reader;

    /**
     * One per page by position, filled by onSizeChanged.
     */
    @NonNull
    private final List<ImageView> hdImages = new ArrayList<>();

    /**
     * Pixel frame per page, recomputed in onMeasure and read by onSizeChanged, so measuring must
     * come first.
     */
    @NonNull
    private final List<RectF> pageFrames = new ArrayList<>();

    // For each child: its page's position in the spread, its rectangle in fractions of that page and in pixels.
    @NonNull
    private final List<Integer> childPages = new ArrayList<>();

    @NonNull
    private final List<RectF> childRects = new ArrayList<>();

    @NonNull
    private final List<Rect> childFrames = new ArrayList<>();

    public SpreadView(@NonNull Context context, @NonNull List<Page> pages, @NonNull OnClickListener onBoxClick, @NonNull PdfReader reader) {
        super(context);
        this.pages = pages;
        this.reader = reader;
        // Adding order is drawing order: LD, then HD over it, then each box and its icon, so box
        // views sit on top and receive taps.
        for (int i = 0; i < pages.size(); i++) {
            Page page = pages.get(i);
            ImageView ld = new ImageView(context);
            ld.setScaleType(ImageView.ScaleType.FIT_XY);
            if (page.data.ldSrc != null) {
                Glide.with(context).load(page.getLdUri().getPath()).into(ld);
            }
            add(ld, i, WHOLE_PAGE);
            ImageView hd = new ImageView(context);
            hd.setScaleType(ImageView.ScaleType.FIT_XY);
            hdImages.add(hd);
            add(hd, i, WHOLE_PAGE);

            for (Box box : page.getPageBox().getBoxes()) {
                ImageView view = new ImageView(context);
                view.setTag(box);
                view.setOnClickListener(onBoxClick);
                add(view, i, box.rect);
                // The click view shows the icon itself, unless the box has an iconRect; then a
                // separate view with no click listener is placed there.
                ImageView icon = view;
                if (box.iconRect != null) {
                    icon = new ImageView(context);
                    add(icon, i, box.iconRect);
                }
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // An external image wins over the icon resource; a resource of 0 means no icon.
                if (box.externalImage != null) {
                    Glide.with(context).load(box.externalImage).into(icon);
                } else if (box.iconResource != 0) {
                    icon.setImageResource(box.iconResource);
                }
            }
        }
    }

    private void add(@NonNull View child, int page, @NonNull RectF rect) {
        childPages.add(page);
        childRects.add(rect);
        // Filled in onMeasure.
        childFrames.add(new Rect());
        addView(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size offered whatever the mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Pages at the same height: each takes its width/height ratio of it.
        float[] ratios = new float[pages.size()];
        float total = 0;
        for (int i = 0; i < pages.size(); i++) {
            // A page with no height, as a placeholder, borrows the ratio of the page at the
            // mirrored position; example: [empty, A] with A 600×800 gives ratios 0.75 and 0.75.
            Page page = pages.get(i).getHeight() > 0 ? pages.get(i) : pages.get(pages.size() - 1 - i);
            ratios[i] = page.getWidth() / page.getHeight();
            total += ratios[i];
        }
        // Limited by both width and height; example: a 1000×600 view with ratios totalling 1.5
        // gives min(666.7, 600) = 600, a spread 900 wide, left 50, top 0.
        float pageHeight = Math.min(width / total, height);
        float left = (width - total * pageHeight) / 2;
        float top = (height - pageHeight) / 2;
        pageFrames.clear();
        for (float ratio : ratios) {
            pageFrames.add(new RectF(left, top, left + ratio * pageHeight, top + pageHeight));
            left += ratio * pageHeight;
        }

        for (int i = 0; i < getChildCount(); i++) {
            // Example: box rect 0.5,0.5,1,1 on the second page above, frame 500 to 950 by 0 to
            // 600, gives pixels 725,300,950,600.
            RectF frame = pageFrames.get(childPages.get(i));
            RectF rect = childRects.get(i);
            Rect childFrame = childFrames.get(i);
            childFrame.set(
                    Math.round(frame.left + rect.left * frame.width()),
                    Math.round(frame.top + rect.top * frame.height()),
                    Math.round(frame.left + rect.right * frame.width()),
                    Math.round(frame.top + rect.bottom * frame.height())
            );
            // Exact sizes so each child fills its rectangle.
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(childFrame.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childFrame.height(), MeasureSpec.EXACTLY)
            );
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the rectangles from the last onMeasure; the bounds passed in are not needed.
        for (int i = 0; i < getChildCount(); i++) {
            Rect childFrame = childFrames.get(i);
            getChildAt(i).layout(childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
        }
    }

    /**
     * Renders the HD pages at their new size; a failure goes to the reader's listener.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Read on the main thread and handed to the background task.
        File cacheDir = getContext().getCacheDir();
        for (int i = 0; i < pages.size(); i++) {
            Page page = pages.get(i);
            ImageView hd = hdImages.get(i);
            int width = Math.round(pageFrames.get(i).width());
            int height = Math.round(pageFrames.get(i).height());
            // Pages without an HD source and zero-size frames are skipped.
            if (page.getHdSrc() == null || width <= 0 || height <= 0) {
                continue;
            }
            RENDERING.execute(() -> {
                try {
                    Bitmap bitmap = render(page, width, height, cacheDir);
                    // The bitmap is set through post because the ImageView must be changed on the
                    // main thread.
                    hd.post(() -> hd.setImageBitmap(bitmap));
                } catch (Exception e) {
                    post(() -> {
                        if (reader.getReaderListener() != null) {
                            reader.getReaderListener().onPdfLoadingError(e);
                        }
                    });
                }
            });
        }
    }

    /**
     * Page hdCount of the page's PDF, on white, at the given size. An encrypted PDF is opened
     * through the product into a cache file first.
     */
    @NonNull
    private static Bitmap render(@NonNull Page page, int width, int height, @NonNull File cacheDir) throws Exception {
        // An unencrypted PDF is read in place from the product's directory.
        File pdf = new File(page.getProduct().getUri().getPath(), page.getHdSrc());
        if (page.getHdEncrypted()) {
            // The same file name for every encrypted render, overwritten each time; the single
            // RENDERING thread keeps these from overlapping.
            pdf = new File(cacheDir, "pdfreader.pdf");
            FileUtils.copyInputStreamToFile(page.getProduct().openEncryptedInputStream(page.getHdSrc()), pdf);
        }
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor);
             PdfRenderer.Page pdfPage = renderer.openPage(page.getHdCount() - 1)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A new bitmap is transparent and rendering draws over its pixels, so white is filled
            // first.
            bitmap.eraseColor(Color.WHITE);
            // Null clip and transform scale the whole PDF page to the bitmap size.
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }
}
