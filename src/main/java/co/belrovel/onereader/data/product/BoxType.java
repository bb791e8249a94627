/*
 * Defines the content box kinds as enum constants, and getAll returns every one of them in
 * declaration order.
 */
package co.belrovel.onereader.data.product;

public enum BoxType {
    COLUMN, ARTICLE, INTERNAL_LINK, VIDEO, MAIL_LINK, LINK, HTML, SLIDESHOW, OTHER;

    public static final BoxType[] getAll() {

        // Each call builds a new array, so a caller can change it without affecting other callers.
        return new BoxType[]
                {COLUMN, ARTICLE, INTERNAL_LINK, VIDEO, MAIL_LINK, LINK, HTML, SLIDESHOW, OTHER};
    }
}
