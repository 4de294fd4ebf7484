/*
 * Flattens a Java 2D Shape into a DrawOp of PathShape figures and keeps the shape's winding rule.
 * The path iterator is walked once. Each move or close starts a new figure, which is added to the
 * op at once and then receives lines and cubic curves; quadratic curves are raised to cubics from
 * the figure's current point.
 */
package unnamed;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * Records shapes as the paths of a DrawOp.
 */
public final class PrimitiveFactory {
    private PrimitiveFactory() {
    }

    /**
     * The shape's paths; a null shape gives none.
     */
    public static DrawOp create(final Shape shape) {
        return createScaled(shape, 1);
    }

    /**
     * The shape's paths, scaled by the factor; a null shape gives none.
     */
    public static DrawOp createScaled(final Shape shape, final double factor) {
        final DrawOp op = new DrawOp();
        if (shape == null) {
            return op;
        }
        // Scaling is applied through the iterator, so factor 2 turns a segment to (3,4) into one
        // to (6,8); create uses factor 1.
        final PathIterator it = shape.getPathIterator(AffineTransform.getScaleInstance(factor, factor));
        op.windingRule = it.getWindingRule();
        final double[] c = new double[6];
        PathShape path = null;
        for (; !it.isDone(); it.next()) {
            final int segment = it.currentSegment(c);
            // A close marks the current figure closed and opens a fresh one at its start, so a
            // following line has a figure to join. A trailing close therefore leaves an empty
            // figure holding only a start point.
            if (segment == PathIterator.SEG_MOVETO || segment == PathIterator.SEG_CLOSE) {
                // A figure after a closed one starts where that one started.
                final Point2 start = (segment == PathIterator.SEG_MOVETO) ? new Point2(c[0], c[1]) : path.start;
                if (segment == PathIterator.SEG_CLOSE) {
                    path.closed = true;
                }
                path = new PathShape();
                path.start = start;
                op.addPath(path);
            }
            else if (segment == PathIterator.SEG_LINETO) {
                path.addSegment(new Point2(c[0], c[1]));
            }
            else {
                if (segment == PathIterator.SEG_QUADTO) {
                    // end gives the last on-curve point, which is the quadratic's start for the
                    // conversion.
                    final Point2 from = path.end();
                    Converters.toCubic(from.x, from.y, c);
                }
                path.addSegment(new Point2[] {new Point2(c[0], c[1]), new Point2(c[2], c[3]), new Point2(c[4], c[5])});
            }
        }
        return op;
    }
}
