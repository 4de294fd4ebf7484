/*
 * A plain mutable holder of an arc's bounding box and angles, read and written through public
 * fields.
 */
package unnamed;

/**
 * A recorded arc of the ellipse in the box at origin of size, from startAngle over sweepAngle
 * degrees.
 */
public final class ArcShape {
    public Point2 origin;

    public Size size;

    public double startAngle;

    public double sweepAngle;
}
