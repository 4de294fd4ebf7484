/*
 * Gathers static drawing and geometry helpers under short names. Each one forwards its arguments
 * unchanged and in the same order to a single ShapeDrawer method, so the behaviour, the meaning of
 * each argument and the effects on the Graphics2D all come from there. Overloads of one short name
 * can reach different targets: the argument types alone, such as Point versus double or int versus
 * double coordinates, decide which ShapeDrawer method runs.
 */
package com.aspose.cells.charts;

import java.awt.Graphics2D;
import java.awt.Point;
import unnamed.ShapeDrawer;

/**
 * Part 001's names for the drawing primitives and the box geometry; the behaviour is {@link ShapeDrawer}'s.
 */
public class J extends ShapeDrawer {
    /**
     * Private so that no instances are made; every member is static.
     */
    private J() {
    }

    public static void c(Graphics2D g, double x, double y, double width, double height) {
        fillBox(g, x, y, width, height);
    }

    public static void b(Graphics2D g, double x, double y, double width, double height) {
        outlineBox(g, x, y, width, height);
    }

    /**
     * Shares the name b with the box outline, but four Point arguments select fillQuad instead.
     */
    public static void b(Graphics2D g, Point a, Point b, Point c, Point d) {
        fillQuad(g, a, b, c, d);
    }

    public static void a(Graphics2D g, Point a, Point b, Point c, Point d) {
        drawQuad(g, a, b, c, d);
    }

    /**
     * The trailing int turns a quad draw into drawFaceEdge; it is passed through unread here.
     */
    public static void a(Graphics2D g, Point a, Point b, Point c, Point d, int n) {
        drawFaceEdge(g, a, b, c, d, n);
    }

    public static void a(Point p0, Point p1, Point p2, Point p3, Point p4, Point p5, Point p6, Point p7, Point centre,
            double front, double dx, double dy, double height, int octant) {
        computeCorners(p0, p1, p2, p3, p4, p5, p6, p7, centre, front, dx, dy, height, octant);
    }

    /**
     * Eight points and one double pick scaleCorners over the other eight-point overloads.
     */
    public static void a(Point p0, Point p1, Point p2, Point p3, Point p4, Point p5, Point p6, Point p7, double height) {
        scaleCorners(p0, p1, p2, p3, p4, p5, p6, p7, height);
    }

    /**
     * The int octant comes before the double width here, while computeCorners takes its doubles
     * before the int, so the argument types alone decide which method runs.
     */
    public static void a(Point p0, Point p1, Point p2, Point p3, Point p4, Point p5, Point p6, Point p7, int octant,
            double width) {
        adjustCorners(p0, p1, p2, p3, p4, p5, p6, p7, octant, width);
    }

    /**
     * The only forwarder that returns a result: whatever measureTickSpace computes for the value
     * axis r.
     */
    public static double a(Graphics2D g, r axis, int n) {
        return measureTickSpace(g, axis, n);
    }

    public static void a(Point p0, Point p1, Point p2, Point p3, Point i0, Point i1, Point i2, Point i3, Point i4,
            Point i5, Point i6, Point i7, double gapDepth, double height) {
        computeGeometry(p0, p1, p2, p3, i0, i1, i2, i3, i4, i5, i6, i7, gapDepth, height);
    }

    /**
     * The extra int rows picks the other computeGeometry overload; without it, the
     * fourteen-argument form above is used.
     */
    public static void a(Point p0, Point p1, Point p2, Point p3, Point i0, Point i1, Point i2, Point i3, Point i4,
            Point i5, Point i6, Point i7, double gapDepth, double height, int rows) {
        computeGeometry(p0, p1, p2, p3, i0, i1, i2, i3, i4, i5, i6, i7, gapDepth, height, rows);
    }

    public static void b(Graphics2D g, double cx, double cy, double width, double height, int flip, double depth) {
        fillColumn(g, cx, cy, width, height, flip, depth);
    }

    public static void a(Graphics2D g, double cx, double cy, double width, double height, int flip, double depth) {
        drawColumnOutline(g, cx, cy, width, height, flip, depth);
    }

    /**
     * c here and a with int coordinates both reach fillColumn; only the coordinate type, double or
     * int, decides which fillColumn overload runs.
     */
    public static void c(Graphics2D g, double x2, double y2, double x1, double y1, double width, double height,
            int octant, int flip, double depth) {
        fillColumn(g, x2, y2, x1, y1, width, height, octant, flip, depth);
    }

    /**
     * In the same way, this d and the b with int coordinates both reach drawColumnBack, split by
     * coordinate type.
     */
    public static void d(Graphics2D g, double x2, double y2, double x1, double y1, double width, double height,
            int octant, int flip, double depth) {
        drawColumnBack(g, x2, y2, x1, y1, width, height, octant, flip, depth);
    }

    public static void a(Graphics2D g, int x2, int y2, int x1, int y1, double width, double height, int octant,
            int flip, double depth) {
        fillColumn(g, x2, y2, x1, y1, width, height, octant, flip, depth);
    }

    public static void b(Graphics2D g, int x2, int y2, int x1, int y1, double width, double height, int octant,
            int flip, double depth) {
        drawColumnBack(g, x2, y2, x1, y1, width, height, octant, flip, depth);
    }

    /**
     * The order here is depthX, height, flip, depthY, matching fillCap; the column forwarders
     * instead take width, height, flip, depth.
     */
    public static void c(Graphics2D g, double cx, double cy, double depthX, double height, int flip, double depthY) {
        fillCap(g, cx, cy, depthX, height, flip, depthY);
    }

    public static void d(Graphics2D g, double cx, double cy, double depthX, double height, int flip, double depthY) {
        drawCap(g, cx, cy, depthX, height, flip, depthY);
    }

    public static void a(Graphics2D g, double x2, double y2, double x1, double y1, double depthX, double height,
            double depthY) {
        fillBar(g, x2, y2, x1, y1, depthX, height, depthY);
    }

    public static void b(Graphics2D g, double x2, double y2, double x1, double y1, double depthX, double height,
            double depthY) {
        drawBar(g, x2, y2, x1, y1, depthX, height, depthY);
    }
}
