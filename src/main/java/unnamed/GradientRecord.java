/*
 * Holds a named linear gradient whose end points, colours and transform are set one by one after
 * construction. It registers itself in a shared definitions map under its id, so other records can
 * refer to it through getReference.
 */
package unnamed;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.util.Map;

/**
 * A linear gradient from x1, y1 in the start colour to x2, y2 in the end colour, named among the
 * definitions. Its points are in the space that its transform maps onto the device; without a
 * transform, in device space.
 */
public class GradientRecord {
    private final String id;

    double x1;

    double y1;

    double x2;

    double y2;

    Color startColor;

    Color endColor;

    AffineTransform transform;

    public GradientRecord(final Map<String, Object> definitions, final String id) {
        this.id = id;
        // Registration happens before any setter runs, so the map holds the record while it is
        // still being filled. A later record with the same id replaces this one.
        definitions.put(id, this);
    }

    public final void setX1(final double x1) {
        this.x1 = x1;
    }

    public final void setY1(final double y1) {
        this.y1 = y1;
    }

    public final void setX2(final double x2) {
        this.x2 = x2;
    }

    public final void setY2(final double y2) {
        this.y2 = y2;
    }

    public final void setStartColor(final Color startColor) {
        this.startColor = startColor;
    }

    public final void setEndColor(final Color endColor) {
        this.endColor = endColor;
    }

    public final void setTransform(final String transform) {
        // Converters.parseTransform turns the text into a matrix, which the other overload stores.
        this.setTransform(Converters.parseTransform(transform));
    }

    public final void setTransform(final AffineTransform transform) {
        this.transform = transform;
    }

    public final String getReference() {
        return this.id;
    }
}
