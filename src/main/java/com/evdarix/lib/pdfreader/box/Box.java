/*
 * Turns one entry of a page's boxes plist into a fixed description of an interactive area. That
 * description holds its rectangle and icon rectangle as fractions of the parent PageBox, an icon
 * taken from an image file or picked by type, and a local file URI for its content. File paths are
 * rebuilt under the product folder that the parent supplies, so the parent must already report its
 * product, page and size when a Box is built. A box with an HTML5 zip can unpack it into the cache
 * through extract, which runs unzip once and remembers the folder.
 */
package com.evdarix.lib.pdfreader.box;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.pdfreader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Class that represent a box, relative to a page
 * Contains all information to display a box on the reference page
 * Built from the box's attribute map
 */
public final class Box {

    /**
     * Raw position and size from MLBoxRect, in the units of the parent's MLPageWidth and
     * MLPageHeight; all four are 0 when MLBoxRect is absent.
     */
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    /**
     * The source map, kept by reference. The derived fields are computed once in the constructor,
     * so later changes to the map do not reach them.
     */
    @NonNull
    public final Map<String, Object> attributes;

    /**
     * Left, top, right and bottom as fractions of the parent size; a box lying inside the parent
     * stays within 0 to 1.
     */
    @NonNull
    public final RectF rect;

    /**
     * Absolute path of the icon image under the product's resources folder. It is null when the
     * built-in icon chosen by type is used.
     */
    @Nullable
    public final String externalImage;

    /**
     * Icon area in parent fractions, centred on the box centre moved by the offset; null when
     * MLIconOffset is absent.
     */
    @Nullable
    public final RectF iconRect;

    /**
     * Absolute path of the thumbnail under the product's resources folder, or null without
     * MLBoxThumbnail.
     */
    @Nullable
    public final String thumbnailPath;

    /**
     * Drawable id picked by type. It is 0 for unknown types and always 0 when externalImage is
     * set.
     */
    public final int iconResource;

    /**
     * Icon size in the same units as width and height; 0 when the attribute is absent.
     */
    public final float iconWidth;

    public final float iconHeight;

    @Nullable
    public final String contentUrl;

    /**
     * Picks the built-in icon when no external image is given. PageBox builds only boxes whose
     * type is non-null.
     */
    @Nullable
    public final String type;

    @Nullable
    public final String apiKey;

    /**
     * Absolute path of the HTML5 zip, or null without MLBoxHtml5Zip; extract does nothing unless
     * this is set.
     */
    @Nullable
    public final String html5Path;

    /**
     * File URI of the box content: the normalized zip path when there is one, otherwise contentUrl
     * under content/boxes in the product folder.
     */
    @NonNull
    public final Uri uri;

    /**
     * The only mutable field, set by extract once the zip has been unpacked.
     */
    @Nullable
    public File extractedDir;

    @Nullable
    public final String html5Root;

    /**
     * Builds the box from its attribute map. Positions in MLBoxRect are in the parent's units, and
     * rect is stored as fractions of the parent's size.
     */
    public Box(@NonNull PageBox parent, @NonNull Map<String, Object> pAttributes) {

        attributes = pAttributes;
        // A missing key gives null, and a value that is not a String throws ClassCastException.
        contentUrl = (String) attributes.get("MLBoxContentURL");

        Map rectMap = (Map) attributes.get("MLBoxRect");
        if (rectMap != null) {
            // Values are read through string concatenation so both Number and String entries
            // parse. A missing key becomes "null", and Float.valueOf then throws
            // NumberFormatException.
            left = Float.valueOf("" + rectMap.get("MLBoxLeft"));
            top = Float.valueOf("" + rectMap.get("MLBoxTop"));
            width = Float.valueOf("" + rectMap.get("MLBoxWidth"));
            height = Float.valueOf("" + rectMap.get("MLBoxHeight"));
        } else {
            // Without MLBoxRect, the box is a zero-sized rectangle at the parent's origin.
            left = top = width = height = 0;
        }
        // Example: left 100 and width 200 on a parent 400 wide give rect.left 0.25 and rect.right
        // 0.75.
        float leftRatio = left / parent.getWidth();
        float topRatio = top / parent.getHeight();

        rect = new RectF(
                leftRatio,
                topRatio,
                leftRatio + width / parent.getWidth(),
                topRatio + height / parent.getHeight()
        );

        type = (String) attributes.get("MLBoxType");

        // An external image replaces the built-in icon entirely, so the type switch is skipped and
        // iconResource stays 0.
        if (attributes.containsKey("MLIconExternalImage")) {
            String imgSrc = (String) attributes.get("MLIconExternalImage");
            // Keeps only the text after the last "resources/" so the path is rebuilt under the
            // product's own resources folder. Example: "x/resources/img/a.png" becomes
            // "img/a.png". A path without "resources/" is kept whole.
            String[] imgSrcPices = imgSrc.split("resources/");
            imgSrc = "" + imgSrcPices[imgSrcPices.length - 1];
            // Example: product path "/data/p" and source "x/resources/img/a.png" give
            // "/data/p/resources/img/a.png".
            externalImage = parent.getProduct().getUri().getPath() + "/resources/" + imgSrc;
            iconResource = 0;

        } else {
            int resId = 0;
            // type must be non-null on this branch, because a switch on a null String throws
            // NullPointerException.
            switch (type) {
                case "video-dailymotion":
                case "video-youtube":
                case "video":
                    resId = R.drawable.ic_play_circle_filled_black_60dp;
                    break;
                case "slideshow":
                    resId = R.drawable.ic_linked_camera_black_60dp;
                    break;
                case "audio":
                    resId = R.drawable.ic_volume_up_black_60dp;
                    break;
                case "link":
                    resId = R.drawable.ic_insert_link_black_60dp;
                    break;
                // Unknown types leave iconResource at 0, meaning no built-in icon.
                default:

            }

            externalImage = null;
            iconResource = resId;
        }

        // iconwidth
        if (attributes.containsKey("MLIconWidth")) {
            // Read through concatenation like the rectangle, so a Number or a String parses, while
            // any other text throws NumberFormatException.
            iconWidth = Float.valueOf("" + attributes.get("MLIconWidth"));
        } else {
            iconWidth = 0;
        }

        // iconheight
        if (attributes.containsKey("MLIconHeight")) {
            iconHeight = Float.valueOf("" + attributes.get("MLIconHeight"));
        } else {
            iconHeight = 0;
        }

        // iconoffset
        if (attributes.containsKey("MLIconOffset")) {
            // Both MLIconOffsetLeft and MLIconOffsetTop must be present, since a missing one
            // becomes "null" and throws NumberFormatException.
            Map iconOffsets = (Map) attributes.get("MLIconOffset");

            // The offset is scaled from page units to parent units using the page/parent size
            // ratio, then made relative to the box size below.
            float offsetleft = Float.valueOf("" + iconOffsets.get("MLIconOffsetLeft")) * parent.getPage().getWidth() / parent.getWidth();
            float offsettop = Float.valueOf("" + iconOffsets.get("MLIconOffsetTop")) * parent.getPage().getHeight() / parent.getHeight();

            // With no MLBoxRect, width and height are 0, so these float divisions give Infinity or
            // NaN instead of throwing.
            float offsetLeftRatio = offsetleft / width;
            float offsetTopRatio = offsettop / height;

            float iconWidthRatio = iconWidth / width;
            float iconHeightRatio = iconHeight / height;

            // Only the width and height of this rectangle are used below; the icon's position is
            // worked out again from the box centre.
            RectF iconRectInBox = new RectF(offsetLeftRatio, offsetTopRatio, offsetLeftRatio + iconWidthRatio, offsetTopRatio + iconHeightRatio);

            // Box width and height as parent fractions; multiplying a box fraction by these turns
            // it into a parent fraction.
            float maRectWidth = rect.right - rect.left;
            float maRectHeight = rect.bottom- rect.top;
            // Center of the box in parent fractions. The icon is centered on this point, shifted
            // by the offset as a fraction of the box size. Example: a box 0.5 wide with
            // offsetLeftRatio 0.1 moves the icon center right by 0.05.
            float centerx = rect.right - maRectWidth /2;
            float centery = rect.bottom - maRectHeight /2;
            // The offset moves the icon's centre, not its corner, and the rectangle below extends
            // half the icon size each way from xleft and xtop.
            float xleft = centerx + maRectWidth * offsetLeftRatio;
            float xtop = centery + maRectHeight * offsetTopRatio;

            // Icon size in parent fractions is its share of the box times the box size. Example:
            // iconWidth 50 in a box 200 wide spanning 0.5 gives 0.125.
            iconRect = new RectF(
                    xleft - (iconRectInBox.width() * maRectWidth)/2,
                    xtop - (iconRectInBox.height() * maRectHeight)/2,
                    xleft + (iconRectInBox.width() * maRectWidth)/2,
                    xtop + (iconRectInBox.height() * maRectHeight)/2
            );



        } else {
            // Without an offset no icon rectangle is made, even if MLIconWidth and MLIconHeight
            // are given.
            iconRect = null;
        }

        // Thumbnail
        if (attributes.containsKey("MLBoxThumbnail")) {
            // Rebuilt under the product's resources folder in the same way as the external image
            // path.
            String imgSrc = (String) attributes.get("MLBoxThumbnail");
            String[] imgSrcPices = imgSrc.split("resources/");
            imgSrc = "" + imgSrcPices[imgSrcPices.length - 1];
            thumbnailPath = parent.getProduct().getUri().getPath() + "/resources/" + imgSrc;
        } else {
            thumbnailPath = null;
        }

        // API key
        if (attributes.containsKey("MLBoxAPIKey")) {
            apiKey = (String) attributes.get("MLBoxAPIKey");
        } else {
            apiKey = null;
        }

        // HTML5 zip and box URI
        if (attributes.containsKey("MLBoxHtml5Zip")) {
            String imgSrc = (String) attributes.get("MLBoxHtml5Zip");
            String[] imgSrcPices = imgSrc.split("resources/");
            imgSrc = "" + imgSrcPices[imgSrcPices.length - 1];
            // The same rebuilding applies to the zip path, giving the archive's absolute location
            // for extract.
            html5Path = parent.getProduct().getUri().getPath() + "/resources/" + imgSrc;
            // normalize collapses "." and ".." segments before the path is turned into a file URI.
            uri = Uri.parse("file://" + FilenameUtils.normalize(html5Path));
        } else {
            html5Path = null;
            // contentUrl must be non-null here, because File(String, String) throws
            // NullPointerException on a null child.
            uri = Uri.parse("file://" + FilenameUtils.normalize(new File(parent.getProduct().getUri().getPath() + "/content/boxes", contentUrl).getAbsolutePath()));
        }

        // HTML5 root
        if (attributes.containsKey("MLHtml5Root")) {
            html5Root = (String) attributes.get("MLHtml5Root");
        } else {
            html5Root = null;
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Getters

    @Nullable
    public String getApiKey() {
        return apiKey;
    }

    @Nullable
    public String getContentUrl() {
        return contentUrl;
    }

    @Nullable
    public String getHtml5Root() {
        return html5Root;
    }

    @Nullable
    public String getHtml5Path() {
        return html5Path;
    }

    @Nullable
    public String getExternalImage() {
        return externalImage;
    }

    @NonNull
    public RectF getIconRect() {
        // Returns a copy so callers cannot change the box's own rectangle.
        return new RectF(iconRect);
    }

    public int getIconResource() {
        return iconResource;
    }

    @NonNull
    public RectF getRect() {
        // Returns a copy so callers cannot change the box's own rectangle.
        return new RectF(rect);
    }

    @Nullable
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Methods

    @Nullable
    public File extract(@NonNull Context context) {

        // Extracts at most once per instance and reuses extractedDir afterwards. Returns null when
        // the box has no HTML5 zip.
        if (extractedDir == null && html5Path != null) {

            // The target folder is named after this instance's hashCode under the app cache dir.
            String extractedRoot = String.format(null, "%s/%s", new Object[]{context.getCacheDir().getAbsolutePath(), this.hashCode()});
            // unzip reports no failure, so extractedDir is set even after a failed or partial
            // unpack, and later calls return that folder without unpacking again.
            unzip(new File(html5Path), new File(extractedRoot));
            extractedDir = new File(extractedRoot);
        }

        return extractedDir;
    }

    /**
     * Returns the files written so far. An IOException is only printed, so a partial list may come
     * back.
     */
    @NonNull
    public final List<File> unzip(@NonNull File pZipFile, @NonNull File pDir) {
        // Holds files in archive order; directory entries are not added.
        List<File> extractedFiles = new ArrayList<>();
        ZipInputStream zin = null;
        FileOutputStream out = null;

        try {
            String extractLocation = pDir.getPath();

            // A plain file with the target's name is deleted so the directory can be created in
            // its place.
            if (!pDir.isDirectory()) {
                if (pDir.isFile()) {
                    pDir.delete();
                }
                // If the folder cannot be created, the first file open throws IOException, which
                // ends extraction with whatever was written so far.
                pDir.mkdirs();
            }

            // A 1 KB copy buffer, reused for every entry.
            byte[] buffer = new byte[1024];

            // Closing zin also closes this stream, because ZipInputStream closes the stream it
            // wraps.
            FileInputStream in = new FileInputStream(pZipFile);
            zin = new ZipInputStream(in);

            ZipEntry ze = null;

            // Entries are handled in archive order, and a later entry with the same name
            // overwrites the earlier file.
            while ((ze = zin.getNextEntry()) != null) {
                String filename = ze.getName();
                File file = new File(extractLocation + File.separator + filename);

                // Skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(pDir.getCanonicalPath() + File.separator)) {
                    // Example: with target /cache/123, entry "../a" resolves to /cache/a and is
                    // skipped; /cache/1234/a is also refused because the prefix ends with the
                    // separator.
                    zin.closeEntry();
                    continue;
                }

                System.out.println("file unzip : " + file.getAbsoluteFile());

                // Ensure parent directories exist
                new File(file.getParent()).mkdirs();
                // A directory entry only creates its folder and adds nothing to the result.
                if (ze.isDirectory()) {
                    file.mkdirs();
                    zin.closeEntry();
                    continue;
                }

                // openOutputStream creates any missing parent folders and truncates an existing
                // file.
                out = FileUtils.openOutputStream(file);

                int len;
                // read returns -1 at the end of the current entry, which ends the copy for that
                // file.
                while ((len = zin.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }

                // Closed after each entry; the finally block may close it again, which has no
                // effect on a closed stream.
                out.close();

                // A file is listed only after its whole entry is written, so a file cut short by
                // an IOException stays on disk but is left out of the list.
                extractedFiles.add(file);

                zin.closeEntry();
            }

            // Closed here on success; the second close in finally is harmless.
            zin.close();
            System.out.println("Done");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes what a failure left open.
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(zin);
        }

        return extractedFiles;
    }
}
