/*
 * Holds a bar's position and size, plus four formats: the fill and outline of the bar and the fill
 * and outline of the cap on its top edge. Position and size are final, so after construction only
 * the formats' own state can change. Both outlines start dark gray with width 1.
 */
package com.aspose.cells;

import com.aspose.cells.charts.FillFormat;
import unnamed.LineFormat;
import java.awt.Color;

/**
 * A bar shape on the cells side: its place and size, the fill and line of the bar, and the fill and line of the
 * cap on its top edge.
 */
public class bL {
    private final double x;
    private final double y;
    private final double width;
    private final double height;
    private final FillFormat fill;
    private final LineFormat line = new LineFormat(Color.darkGray, 1, true);
    private final FillFormat capFill;
    private final LineFormat capLine = new LineFormat(Color.darkGray, 1, true);

    public bL(double x, double y, double width, double height, Color color) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fill = new FillFormat(color);
        // The colour must be non-null because brighter() is called on it, which makes the cap
        // start a lighter shade than the bar fill.
        this.capFill = new FillFormat(color.brighter());
    }

    /** The bar's fill. */
    public FillFormat z() {
        return fill;
    }

    /** The bar's line. */
    public LineFormat A() {
        return line;
    }

    /** The cap's fill. */
    public FillFormat Y() {
        return capFill;
    }

    /** The cap's line. */
    public LineFormat Z() {
        return capLine;
    }

    public double h_() {
        return width;
    }

    public double g() {
        return height;
    }

    public double K() {
        return x;
    }

    public double N() {
        return y;
    }
}
