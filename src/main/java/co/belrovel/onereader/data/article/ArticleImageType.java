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
    private final int baseHeight;
    private final int baseWidth;

    ArticleImageType(int height, int width) {
        this.height = height;
        this.width = width;
        this.baseHeight = height;
        this.baseWidth = width;
    }

    /**
     * Changes the shared enum constant in place, from its sizes in dp: 60 at density 2 becomes 120,
     * however often it is called.
     */
    public final void applyDensity(float density) {
        height = (int) (baseHeight * density);
        width = (int) (baseWidth * density);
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
