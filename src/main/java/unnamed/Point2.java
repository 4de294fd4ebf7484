/*
 * Immutable x, y pair in double precision, read directly by package code.
 */
package unnamed;

/**
 * A recorded point.
 */
public final class Point2 {
    final double x;

    final double y;

    public Point2(final double x, final double y) {
        this.x = x;
        this.y = y;
    }
}
