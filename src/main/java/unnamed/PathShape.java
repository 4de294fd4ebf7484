package unnamed;

import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A figure: its start point and its segments, each a Point2 (a line to it), three Point2 (a cubic
 * curve through two control points) or an ArcShape (an arc that starts a figure of its own).
 */
public final class PathShape {
    public Point2 start;

    public boolean closed;

    private final List<Object> segments = new ArrayList<>();

    public void addSegment(final Object segment) {
        this.segments.add(segment);
    }

    /**
     * A figure through the points: a line to each, the first included.
     */
    public static PathShape fromPoints(final Point2[] points, final boolean closed) {
        final PathShape path = new PathShape();
        path.start = (points.length > 0) ? points[0] : null;
        path.closed = closed;
        for (final Point2 point : points) {
            path.addSegment(point);
        }
        return path;
    }

    /**
     * Where the figure has got to so far.
     */
    Point2 end() {
        final Object last = this.segments.isEmpty() ? this.start : this.segments.get(this.segments.size() - 1);
        if (last instanceof ArcShape) {
            final ArcShape arc = (ArcShape) last;
            final Point2D end = new Arc2D.Double(arc.origin.x, arc.origin.y, arc.size.width, arc.size.height, arc.startAngle, arc.sweepAngle, Arc2D.OPEN).getEndPoint();
            return new Point2(end.getX(), end.getY());
        }
        return (last instanceof Point2[]) ? ((Point2[]) last)[2] : (Point2) last;
    }

    void appendTo(final Path2D path) {
        if (this.start == null) {
            return;
        }
        path.moveTo(this.start.x, this.start.y);
        for (final Object segment : this.segments) {
            if (segment instanceof Point2) {
                path.lineTo(((Point2) segment).x, ((Point2) segment).y);
            }
            else if (segment instanceof ArcShape) {
                final ArcShape arc = (ArcShape) segment;
                path.append(new Arc2D.Double(arc.origin.x, arc.origin.y, arc.size.width, arc.size.height, arc.startAngle, arc.sweepAngle, Arc2D.OPEN), false);
            }
            else {
                final Point2[] curve = (Point2[]) segment;
                path.curveTo(curve[0].x, curve[0].y, curve[1].x, curve[1].y, curve[2].x, curve[2].y);
            }
        }
        if (this.closed) {
            path.closePath();
        }
    }
}
