/*
 * Holds a two-point linear gradient with its colours and turns it into an AWT GradientPaint when
 * replayed.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;

/**
 * A recorded linear gradient between two points, cyclic or not.
 */
public final class GradientPaint2 extends PaintSpec {
    private final Point2 start;

    private final Color startColor;

    private final Point2 end;

    private final Color endColor;

    private final boolean cyclic;

    public GradientPaint2(final Point2 start, final Color startColor, final Point2 end, final Color endColor, final boolean cyclic) {
        this.start = start;
        this.startColor = startColor;
        this.end = end;
        this.endColor = endColor;
        this.cyclic = cyclic;
    }

    @Override
    Paint toPaint() {
        // Coordinates narrow from double to float. With cyclic false, AWT paints the end colours
        // beyond the points; with true, the gradient repeats back and forth.
        return new GradientPaint((float) this.start.x, (float) this.start.y, this.startColor, (float) this.end.x, (float) this.end.y, this.endColor, this.cyclic);
    }
}
