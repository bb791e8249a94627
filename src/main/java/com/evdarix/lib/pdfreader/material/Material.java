/*
 * Loads a material's metadata and page list from the material.xml file in the product's directory,
 * using a SAX parser whose inner handler fills this object's public fields as elements stream by.
 * The handler counts how deeply each element name is nested and uses those counts to decide
 * whether text belongs to the title, subtitle or issue date fields, and whether a page, page image
 * or tile element is being read. Pages are appended in file order to both a list and an id table.
 * If the document asks for reverse navigation, the list is reversed and renumbered once parsing
 * ends. All parsing runs inside the constructor, so a built object is already populated, or partly
 * populated if parsing failed.
 */
package com.evdarix.lib.pdfreader.material;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Product;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Material {

    @NonNull
    public static final String TAG = Material.class.getName() + "_TAG";

    /**
     * Starts empty and has every text chunk found inside document/title appended, so a title split
     * across several character callbacks is joined.
     */
    @NonNull
    public String title = "";

    @Nullable
    public String issueDate;

    @Nullable
    public String subtitle = null;

    /**
     * Stays 0 unless document/issueyear holds text; the month and day fields below also fall back
     * to 0 when their text is not a whole number.
     */
    public int issueYear;

    public int issueMonth;

    public int issueDay;

    @NonNull
    public Product product;

    /**
     * Pages keyed by their id attribute; a later page with a duplicate id replaces the earlier
     * entry here, while both remain in pages.
     */
    @NonNull
    public final Hashtable<String, Page> pagesById = new Hashtable<>();

    /**
     * Pages in file order, or in reverse order once endDocument has run for a reverse-navigation
     * document; each page's index matches its position here.
     */
    @NonNull
    public final ArrayList<Page> pages = new ArrayList<>();

    /**
     * Set only by a navigation element directly inside document whose direction attribute is
     * exactly reverse.
     */
    public boolean reverse = false;

    /**
     * Parses synchronously, so callers get a populated object. It does not throw for a missing
     * file or malformed XML, because every exception is logged with its stack trace and the fields
     * keep whatever was parsed before the failure.
     */
    public Material(@NonNull Product product) {

        super();
        this.product = product;

        // Read material.xml
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handler matches local names, which only a namespace-aware reader reports.
            factory.setNamespaceAware(true);
            XMLReader parser = factory.newSAXParser().getXMLReader();
            // Do not resolve external entities
            try {
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // A reader that does not support these features only logs a warning, and parsing
                // continues with its defaults.
                Log.w(TAG, "Material() -> " + e.toString());
            }
            parser.setContentHandler(new MaterialHandler());
            Log.i(TAG, "parse material.xml");
            // The file name is appended to the path part of the product's URI, so that URI must
            // point at a directory readable as a local file.
            parser.parse(new InputSource(new FileInputStream(this.product.getUri().getPath() + "/material.xml")));
        } catch (Exception e) {
            Log.e(TAG, "Material() -> " + e.toString());
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                Log.e(TAG, "    " + stackTraceElement.toString());
            }
        }

    }

    /**
     * Handler state lives across the callbacks of one parse: depths counts the currently open
     * elements per local name, and currentPage is the last page started, which child elements
     * attach to.
     */
    public class MaterialHandler extends DefaultHandler {
        @Nullable
        public Page currentPage;

        @NonNull
        public final Hashtable<String, Integer> depths = new Hashtable<>();

        /**
         * Returns how many elements with this local name are open now, or 0 when none is, since
         * endElement removes a name whose count drops to zero.
         */
        public final int depthOf(@NonNull String pStr) {
            return depths.containsKey(pStr) ? depths.get(pStr) : 0;
        }

        @Override
        public void startElement(String uri, @NonNull String localName, String qName, @NonNull Attributes attributes) {

            // Inc depths
            depths.put(localName, depths.containsKey(localName) ? depths.get(localName) + 1 : 1);

            // Build issue
            if (depthOf("data") == 1) {

                // Building page
                if (localName.equals("page")) {

                    // The new page's index is the list size before it is added, so the first page
                    // gets 0 and the third gets 2. Width and height must be numeric; a missing or
                    // non-numeric value throws and ends the whole parse in the constructor's
                    // catch.
                    Log.d(TAG, "Material() -> page " + attributes.getValue("", "id"));

                    // Page creation
                    currentPage = new Page(
                            Material.this,
                            Material.this.pages.size(),
                            attributes.getValue("", "id"),
                            attributes.getValue("", "label"),
                            attributes.getValue("", "title"),
                            Float.valueOf(attributes.getValue("", "width")),
                            Float.valueOf(attributes.getValue("", "height")),
                            attributes.getValue("", "boxes")
                    );

                    // Adding page to hashtable
                    Material.this.pagesById.put(currentPage.getId(), currentPage);

                    // Adding page to list
                    Material.this.pages.add(currentPage);

                } else if (currentPage != null && depthOf("page") == 1) {
                    // Building page elements

                    if (localName.equals("ldpage")) {
                        Log.d(TAG, "Material() -> page " + currentPage.getId() + " -> ldpage " + attributes.getValue("", "src"));
                        // The encrypted flag is true only for the values 1 or true; an absent
                        // attribute or any other value, such as yes, gives false. The same rule
                        // applies to thumbnails, HD pages and tiles.
                        currentPage.setLdPage(
                                attributes.getValue("", "format"),
                                attributes.getValue("", "src"),
                                (attributes.getValue("", "encrypted") != null && (attributes.getValue("", "encrypted").equals("1") || attributes.getValue("", "encrypted").equals("true")))
                        );

                    } else if (localName.equals("thumbnail")) {
                        Log.d(TAG, "Material() -> page " + currentPage.getId() + " -> thumbnail " + attributes.getValue("", "src"));
                        currentPage.setThumbnail(
                                attributes.getValue("", "format"),
                                attributes.getValue("", "src"),
                                (attributes.getValue("", "encrypted") != null && (attributes.getValue("", "encrypted").equals("1") || attributes.getValue("", "encrypted").equals("true")))
                        );

                    } else if (localName.equals("hdpage")) {
                        Log.d(TAG, "Material() -> page " + currentPage.getId() + " -> hdpage " + attributes.getValue("", "src"));
                        currentPage.setHdPage(
                                attributes.getValue("", "format"),
                                attributes.getValue("", "src"),
                                (attributes.getValue("", "encrypted") != null && (attributes.getValue("", "encrypted").equals("1") || attributes.getValue("", "encrypted").equals("true")))
                        );

                    } else if (localName.equals("tileset")) {
                        // Both counts must parse as integers, otherwise the exception ends the
                        // parse.
                        Log.d(TAG, "Material() -> tileset " + Integer.valueOf(attributes.getValue("", "xcount")) + "x" + Integer.valueOf(attributes.getValue("", "ycount")));
                        currentPage.setTileset(
                                new Tileset(
                                        currentPage,
                                        Integer.valueOf(attributes.getValue("", "xcount")),
                                        Integer.valueOf(attributes.getValue("", "ycount"))
                                )
                        );

                    } else if (depthOf("tileset") == 1 && localName.equals("tile") && currentPage.getTileset() != null) {
                        // Tiles are taken only when directly inside one tileset and only after
                        // that tileset was created for the current page, so a tile seen before any
                        // tileset is skipped.
                        Log.d(TAG, "Material() -> tile " + attributes.getValue("", "src"));
                        Tile tempTile = new Tile(
                                currentPage.getTileset(),
                                attributes.getValue("", "format"),
                                attributes.getValue("", "src"),
                                Integer.valueOf(attributes.getValue("", "width")),
                                Integer.valueOf(attributes.getValue("", "height")),
                                (attributes.getValue("", "encrypted") != null && (attributes.getValue("", "encrypted").equals("1") || attributes.getValue("", "encrypted").equals("true")))
                        );
                        // Tiles are added in document order.
                        currentPage.getTileset().addTile(tempTile);
                    }

                }

            } else if (depthOf("document") == 1) {

                // Building issue information
                if (localName.equals("navigation")) {

                    // Any other or missing direction leaves reverse unchanged, so the default
                    // false holds.
                    String direction = attributes.getValue("", "direction");
                    if (direction != null && direction.equals("reverse")) {
                        Material.this.reverse = true;
                    }
                }

            }

        }

        @Override
        public void characters(@NonNull char[] ch, int start, int length) {
            // Only text inside document is used. Each chunk goes to the first field whose element
            // is open exactly once, checked in the order title, subtitle, issuedate, issueyear,
            // issuemonth, issueday.
            if (depthOf("document") == 1) {

                // Copies just the reported slice of the parser's buffer.
                String str = new String(ch).substring(start, start + length);

                // Build title
                if (depthOf("title") == 1) {
                    Log.d(TAG, "Material() -> title = " + str);
                    Material.this.title += str;

                }

                // Build subtitle
                else if (depthOf("subtitle") == 1) {
                    Log.d(TAG, "Material() -> subtitle = " + str);
                    // Each chunk replaces the previous value, so subtitle holds the last chunk
                    // seen.
                    Material.this.subtitle = str;
                }

                // Build issue date
                else if (depthOf("issuedate") == 1) {
                    Log.d(TAG, "Material() -> issuedate = " + str);
                    Material.this.issueDate = str;
                }

                // Build issue year
                else if (depthOf("issueyear") == 1) {
                    Log.d(TAG, "Material() -> issueyear = " + str);
                    // A non-numeric year is not caught here, so its exception ends the parse and
                    // leaves later elements unread.
                    Material.this.issueYear = Integer.valueOf(str);
                }

                // Build issue month
                else if (depthOf("issuemonth") == 1) {
                    Log.d(TAG, "Material() -> issuemonth = " + str);
                    try {
                        // Text that is not a whole number, such as a month name, gives 0 rather
                        // than stopping the parse.
                        Material.this.issueMonth = Integer.valueOf(str);
                    } catch (NumberFormatException pErr) {
                        Material.this.issueMonth = 0;
                    }
                }

                // Build issue day
                else if (depthOf("issueday") == 1) {
                    Log.d(TAG, "Material() -> issueday = " + str);
                    try {
                        Material.this.issueDay = Integer.valueOf(str);
                    } catch (NumberFormatException pErr) {
                        Material.this.issueDay = 0;
                    }
                }

            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            // Names never counted are ignored. A count of 1 is removed rather than set to 0, which
            // keeps depthOf and containsKey consistent.
            if (depths.containsKey(localName)) {
                if (depths.get(localName) <= 1) {
                    depths.remove(localName);
                } else {
                    depths.put(localName, depths.get(localName) - 1);
                }
            }
        }

        @Override
        public void endDocument() {
            // Runs once after the last element. Reversing three pages a, b, c gives c, b, a with
            // indices renumbered 0, 1, 2, so each index still equals its list position, while
            // pagesById is left as built.
            if (Material.this.reverse) {
                Collections.reverse(Material.this.pages);
                for (int i = 0; i < Material.this.pages.size(); i++) {
                    Material.this.pages.get(i).setIndex(i);
                }
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Getters

    @Nullable
    public String getIssueDate() {
        return issueDate;
    }

    public int getIssueDay() {
        return issueDay;
    }

    public int getIssueMonth() {
        return issueMonth;
    }

    public int getIssueYear() {
        return issueYear;
    }

    @NonNull
    public Page[] getPageArray() {
        // Returns a fresh array, so callers can modify it without changing the page list.
        return this.pages.toArray(new Page[this.pages.size()]);
    }

    @NonNull
    public Product getProduct() {
        return product;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public boolean isReverse() {
        return this.reverse;
    }

    @Nullable
    public Page getPage(int pIndex) {
        // Any index outside 0 to size minus one, including negatives, returns null instead of
        // throwing.
        if (pages.size() > pIndex && pIndex >= 0) {
            return pages.get(pIndex);
        }
        return null;
    }
}
