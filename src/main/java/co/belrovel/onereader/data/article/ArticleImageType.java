package co.belrovel.onereader.data.article;

/**
 * Represents the image types of an article
 */
public enum ArticleImageType {
    /**
     * Constructor arguments are height then width, so SUMMARY_BIG is 245 high and 375 wide.
     */
    DEFAULT(0, 0),
    MINI_SUMMARY(60, 60),
    SUMMARY_SMALL(110, 110),
    SUMMARY_BIG(245, 375);

    public int height;
    public int width;

    ArticleImageType(int height, int width) {
        this.height = height;
        this.width = width;
    }

    /**
     * Changes the shared enum constant in place. Each call rescales again: 60 at density 2 becomes
     * 120, then 240.
     */
    public final void applyDensity(float density) {
        height = (int) (height * density);
        width = (int) (width * density);
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
