package com.aspose.cells.charts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * A line: an outline, an axis line or a set of gridlines, with its colour, width and visibility.
 */
public class LineFormat {
    private static final Color NONE = new Color(0, 0, 0, 0);

    private Color color;
    private float width = 1f;
    private boolean visible;

    public LineFormat(Color color, boolean visible) {
        this.color = color;
        this.visible = visible;
    }

    /** The colour to draw with, transparent when the line is hidden. */
    public Paint getPaint() {
        return visible ? color : NONE;
    }

    public float getWidth() {
        return width;
    }

    public Stroke getStroke() {
        return new BasicStroke(width);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Takes the colour, width and visibility of another line. */
    public void copyFrom(LineFormat other) {
        color = other.color;
        width = other.width;
        visible = other.visible;
    }

    // part 001's names

    public Paint c() {
        return getPaint();
    }

    public boolean a() {
        return isVisible();
    }

    public void a(boolean visible) {
        setVisible(visible);
    }

    public Stroke g() {
        return getStroke();
    }
}
