/*
 * Adds EMF geometry writers on top of the little-endian stream: a rectangle becomes four 32-bit
 * edges, and a point array becomes a run of x and y pairs.
 */
package com.aspose.cells.internal.rendering.emf;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The stream that EMF records are written to: little-endian, with the RECTL and point array layouts.
 */
public class d extends l {

    public d(OutputStream out) {
        super(out, true);
    }

    /**
     * Writes a RECTL: left, top, right and bottom as LONGs.
     */
    public void a(Rectangle rectangle) throws IOException {
        this.writeInt(rectangle.x);
        this.writeInt(rectangle.y);
        // Right and bottom are computed from the size, so a 10 by 5 rectangle at (2, 3) writes 2,
        // 3, 12, 8.
        this.writeInt(rectangle.x + rectangle.width);
        this.writeInt(rectangle.y + rectangle.height);
    }

    /**
     * Writes the first count points as POINTL: x and y as LONGs.
     */
    public void b(int count, Point[] points) throws IOException {
        // Only the first count entries are written; a count larger than the array throws
        // ArrayIndexOutOfBoundsException.
        for (int n = 0; n < count; n++) {
            this.writeInt(points[n].x);
            this.writeInt(points[n].y);
        }
    }
}
