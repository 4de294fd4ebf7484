/*
 * Renames text-label operations for chart code: creation, font, colour, anchors, geometry, fill,
 * measuring and drawing. Both static factories call create and cast the result to q, so they build
 * the same kind of label; b differs from c only in name. d(Graphics2D) measures the label and
 * a(Graphics2D) draws it.
 */
package com.aspose.cells.charts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import unnamed.TextLabel;

/**
 * Part 001's name for a text label; the behaviour is {@link TextLabel}'s.
 */
public class q extends TextLabel {
    /**
     * Protected, so instances come from the static factories.
     */
    protected q(String text, int lines) {
        super(text, lines);
    }

    public static q c(String text) {
        return (q) create(text);
    }

    /** A value-axis tick label. */
    public static q b(String text) {
        return (q) create(text);
    }

    public void a(Font font) {
        setFont(font);
    }

    public void d(Color color) {
        setColor(color);
    }

    public int b() {
        return getAngle();
    }

    public void a(int anchorX) {
        setAnchorX(anchorX);
    }

    public void b(int anchorY) {
        setAnchorY(anchorY);
    }

    public Rectangle2D ag() {
        return getBounds();
    }

    public double j_() {
        return getWidth();
    }

    public double aj() {
        return getHeight();
    }

    public double am() {
        return getX();
    }

    public double an() {
        return getY();
    }

    public FillFormat Y() {
        return getFill();
    }

    public void n(double x) {
        setX(x);
    }

    public void o(double y) {
        setY(y);
    }

    public void a(Graphics2D g) {
        draw(g);
    }

    public void d(Graphics2D g) {
        measure(g);
    }

    public void c(int maxWidth) {
        setMaxWidth(maxWidth);
    }
}
