/*
 * An immutable pair of doubles, set once in the constructor.
 */
package unnamed;

/**
 * A recorded width and height.
 */
public final class Size {
    final double width;

    final double height;

    public Size(final double width, final double height) {
        this.width = width;
        this.height = height;
    }
}
