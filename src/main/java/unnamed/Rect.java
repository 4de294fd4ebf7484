/*
 * Holds a rectangle as an origin point and a size, both fixed in the constructor.
 */
package unnamed;

/**
 * A recorded rectangle: its top-left corner and its size.
 */
public final class Rect {
    final Point2 origin;

    final Size size;

    public Rect(final Point2 origin, final Size size) {
        this.origin = origin;
        this.size = size;
    }
}
