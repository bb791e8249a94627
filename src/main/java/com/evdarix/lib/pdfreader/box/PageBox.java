/*
 * Builds the box list of one page once, in its constructor, and exposes it together with the size
 * that Box divides by. The Box constructors run inside this constructor and read getWidth,
 * getHeight, getProduct and getPage from the object still being built. For that reason the fields
 * and the plist size are set before any Box is made. Any failure while reading the plist is
 * logged, and the boxes read up to that point are kept.
 */
package com.evdarix.lib.pdfreader.box;

import android.util.Log;

import androidx.annotation.NonNull;

import com.evdarix.foundation.Product;
import com.evdarix.lib.pdfreader.material.Page;
import com.evdarix.reader.boxes.xmlwise.Plist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The boxes of one page, read from the plist that the page's "boxes" attribute names (relative to
 * the product folder). Its size is the plist's MLPageWidth/MLPageHeight, the unit of the box
 * rectangles; without a plist it is the page's own size and there are no boxes.
 */
public final class PageBox {

    @NonNull
    public static final String TAG = PageBox.class.getName();

    @NonNull
    private final Product product;

    @NonNull
    private final Page page;

    private float width;

    private float height;

    @NonNull
    private final List<Box> boxes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public PageBox(@NonNull Product product, @NonNull Page page) {
        this.product = product;
        this.page = page;
        width = page.getWidth();
        // The page's own size is set first, so a missing or unreadable plist leaves it in place.
        height = page.getHeight();

        String path = page.getBoxes();
        if (path != null && !path.isEmpty()) {
            try {
                Map<String, Object> root = Plist.load(new File(product.getUri().getPath(), path).getAbsolutePath());
                // A missing key becomes "null" and throws NumberFormatException, which the catch
                // turns into an empty box list. If only MLPageHeight fails, width already holds
                // the plist value while height keeps the page's.
                width = Float.valueOf("" + root.get("MLPageWidth"));
                height = Float.valueOf("" + root.get("MLPageHeight"));
                if (root.containsKey("MLPageBoxes")) {
                    // A value that is not a list of maps throws ClassCastException, which the same
                    // catch handles.
                    for (Object box : (List<Object>) root.get("MLPageBoxes")) {
                        // only boxes with a type
                        if (((Map<String, Object>) box).get("MLBoxType") != null) {
                            // A Box that throws stops the loop, so earlier boxes are kept and
                            // later ones are dropped.
                            boxes.add(new Box(this, (Map<String, Object>) box));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PageBox() -> " + e);
            }
        }
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @NonNull
    public Product getProduct() {
        return product;
    }

    @NonNull
    public Page getPage() {
        return page;
    }

    @NonNull
    public List<Box> getBoxes() {
        return boxes;
    }
}
