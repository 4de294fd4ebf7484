/*
 * Records paths, then on replay fills them with the paint spec and draws their outline with the
 * stroke style, for whichever of the two is set.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Recorded paths: filled with the paint spec when there is one, outlined with the stroke style
 * when there is one, or, handed to Sink.setClip, a clip.
 */
public final class DrawOp extends Op {
    public StrokeStyle strokeStyle;

    public PaintSpec paintSpec;

    int windingRule = Path2D.WIND_NON_ZERO;

    final List<PathShape> paths = new ArrayList<>();

    public void addPath(final PathShape path) {
        this.paths.add(path);
    }

    /**
     * The closed outline of the rectangle.
     */
    public static DrawOp fromRect(final Rect rect) {
        final double x = rect.origin.x;
        final double y = rect.origin.y;
        final double right = x + rect.size.width;
        final double bottom = y + rect.size.height;
        final DrawOp op = new DrawOp();
        // The corners run top-left, top-right, bottom-right, bottom-left and the path is closed:
        // origin (10, 20) with size 30 by 40 gives (10,20), (40,20), (40,60), (10,60).
        op.addPath(PathShape.fromPoints(new Point2[] {new Point2(x, y), new Point2(right, y), new Point2(right, bottom), new Point2(x, bottom)}, true));
        return op;
    }

    Shape toShape() {
        // A new path is built on every call, using the op's winding rule, which is non-zero by
        // default.
        final Path2D shape = new Path2D.Double(this.windingRule);
        for (final PathShape path : this.paths) {
            path.appendTo(shape);
        }
        return shape;
    }

    @Override
    void replay(final Graphics2D graphics) {
        // The fill is drawn first so the outline lies over it; both steps leave their paint and
        // stroke set on the graphics.
        if (this.paintSpec != null) {
            graphics.setPaint(this.paintSpec.toPaint());
            graphics.fill(this.toShape());
        }
        if (this.strokeStyle != null) {
            graphics.setPaint(this.strokeStyle.color);
            graphics.setStroke(this.strokeStyle.toStroke());
            graphics.draw(this.toShape());
        }
    }
}
