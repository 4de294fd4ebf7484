/*
 * Keeps a rectangle's coordinates, a maximum width, a fill (white by default) and an outline
 * (gray, width 1), and paints them. draw calls a(Graphics2D), which fills getBounds() and then
 * strokes it when the outline is visible, so a subclass that overrides a changes what draw does.
 * prepare is an empty hook, also reached through d, for subclasses that lay out before drawing.
 * The short names each forward to one named accessor.
 */
package com.aspose.cells.charts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import unnamed.LineFormat;

/**
 * A rectangular chart element: the plot area, the floor, the walls, a cylinder cap. It has a position, a size,
 * a fill and an outline, and draws itself as a filled, outlined rectangle.
 */
public class I {
    private double x;
    private double y;
    private double width;
    private double height;
    /**
     * Stored only; this class never clamps the width to it.
     */
    private int maxWidth;
    private FillFormat fill = new FillFormat(Color.white);
    private LineFormat outline = new LineFormat(Color.gray, 1, true);

    /**
     * Builds a new Rectangle2D on each call, so changing the returned rectangle does not move the
     * element; use setBounds for that.
     */
    public Rectangle2D getBounds() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    /**
     * Copies the four values out, so the caller's rectangle is not kept; a negative width or
     * height is stored as given.
     */
    public void setBounds(Rectangle2D bounds) {
        x = bounds.getX();
        y = bounds.getY();
        width = bounds.getWidth();
        height = bounds.getHeight();
    }

    /** The left edge. */
    public double getX() {
        return x;
    }

    /** The top edge. */
    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Example: x 10 and width 30 give 25.
     */
    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /** The widest the element may be drawn, in pixels; 0 for no limit. */
    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public FillFormat getFillStyle() {
        return fill;
    }

    /**
     * Replaces the fill object itself and leaves the previous one unchanged; a null fill makes
     * a(Graphics2D) throw when it calls getPaint().
     */
    public void setFillStyle(FillFormat fill) {
        this.fill = fill;
    }

    public LineFormat getOutline() {
        return outline;
    }

    public void setOutline(LineFormat outline) {
        this.outline = outline;
    }

    /** Lays the element out before it is drawn; a plain element keeps the bounds it was given. */
    public void prepare(Graphics2D g) {
    }

    /** Draws the element; part 001's subclasses override {@link #a(Graphics2D)}, so this goes through it. */
    public void draw(Graphics2D g) {
        a(g);
    }

    // part 001's names

    /** Fills the bounds and outlines them when the outline is visible. */
    public void a(Graphics2D g) {
        // The fill goes first so that the outline is drawn over its edge; a null paint from an
        // automatic fill is passed straight to setPaint.
        g.setPaint(fill.getPaint());
        g.fill(getBounds());
        // Stroke and paint are both taken from the outline before drawing, so the outline never
        // reuses the fill paint.
        if (outline.isVisible()) {
            g.setStroke(outline.getStroke());
            g.setPaint(outline.getPaint());
            g.draw(getBounds());
        }
    }

    public Rectangle2D ag() {
        return getBounds();
    }

    public double ak() {
        return getX();
    }

    public double al() {
        return getY();
    }

    public double j_() {
        return getWidth();
    }

    public double aj() {
        return getHeight();
    }

    public double am() {
        return getCenterX();
    }

    public double an() {
        return getCenterY();
    }

    public FillFormat Y() {
        return getFillStyle();
    }

    public LineFormat Z() {
        return getOutline();
    }

    public void d(Graphics2D g) {
        prepare(g);
    }

    public void a(double x) {
        setX(x);
    }

    public void b(double y) {
        setY(y);
    }

    public void l(double width) {
        setWidth(width);
    }

    public void m(double height) {
        setHeight(height);
    }

    public void c(int maxWidth) {
        setMaxWidth(maxWidth);
    }

    public void a(FillFormat fill) {
        setFillStyle(fill);
    }

    public void a(LineFormat outline) {
        setOutline(outline);
    }
}
