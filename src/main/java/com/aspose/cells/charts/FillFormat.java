/*
 * Holds an optional solid colour and a visibility flag, and turns them into the Paint used to fill
 * a shape. Visibility wins over colour: a hidden fill paints fully transparent, with or without a
 * colour. A visible fill without a colour returns null, and otherwise the wrapped SolidColorPaint
 * supplies the paint. copyFrom builds a fresh SolidColorPaint from the other fill's colour instead
 * of sharing its wrapper.
 */
package com.aspose.cells.charts;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import unnamed.SolidColorPaint;

/**
 * The fill of a chart element, label box or data point: a solid colour held as a {@link SolidColorPaint}, or
 * none. A fill without a colour of its own is automatic; a data point's automatic fill takes the renderer's
 * palette colour.
 */
public class FillFormat {
    /**
     * Alpha is 0, so filling with it draws nothing while callers still get a non-null paint.
     */
    private static final Color NONE = new Color(0, 0, 0, 0);

    private SolidColorPaint solid;
    private boolean visible = true;

    public FillFormat(Color color) {
        setColor(color);
    }

    /** The paint to fill with: the colour, transparent when hidden, or null when automatic. */
    public Paint getPaint() {
        return getPaint(null);
    }

    /** The paint to fill the shape with; a solid fill is the same for every shape. */
    public Paint getPaint(Shape shape) {
        if (!visible) {
            return NONE;
        }
        return solid == null ? null : solid.getPaint();
    }

    public Color getColor() {
        return solid == null ? null : solid.color;
    }

    public void setColor(Color color) {
        solid = color == null ? null : new SolidColorPaint(color);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Takes the colour and visibility of another fill. */
    public void copyFrom(FillFormat other) {
        setColor(other.getColor());
        visible = other.visible;
    }

    // part 001's names

    public Paint e() {
        return getPaint();
    }

    public Paint a(Shape shape) {
        return getPaint(shape);
    }

    public void a(boolean visible) {
        setVisible(visible);
    }
}
