package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Path2D;

/**
 * A path drawn in a group: filled with its paint, or, when it has none, outlined with its stroke
 * and colour.
 */
public class PathRecorder {
    Path2D path;

    BasicStroke stroke;

    Color color;

    PaintRef fill;

    public PathRecorder(final RecordWriter parent) {
        parent.children.add(this);
    }

    public final void setPath(final Path2D path) {
        this.path = path;
    }

    public final void setStroke(final BasicStroke stroke) {
        this.stroke = stroke;
    }

    public final void setColor(final Color color) {
        this.color = color;
    }

    public final void setFill(final PaintRef fill) {
        this.fill = fill;
    }
}
