/*
 * Defines two page directions, and getAll returns a new array holding both with LEFT_TO_RIGHT
 * first.
 */
package co.belrovel.onereader.data.product;

public enum PageDirection {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT;

    public static final PageDirection[] getAll() {

        return new PageDirection[]{LEFT_TO_RIGHT, RIGHT_TO_LEFT};
    }
}
