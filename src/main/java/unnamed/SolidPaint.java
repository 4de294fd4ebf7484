/*
 * Wraps one Color as a PaintSpec; toPaint hands back the colour itself, since Color implements
 * Paint.
 */
package unnamed;

import java.awt.Color;
import java.awt.Paint;

/**
 * A recorded fill in one colour.
 */
public final class SolidPaint extends PaintSpec {
    private final Color color;

    public SolidPaint(final Color color) {
        this.color = color;
    }

    @Override
    Paint toPaint() {
        return this.color;
    }
}
