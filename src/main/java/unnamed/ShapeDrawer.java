/*
 * Draws the charts' 2-D and 3-D primitives into a Graphics2D with the paint and stroke the caller
 * has set; each fill and draw pair shares one private shape builder. The box methods change the
 * caller's Point objects in place: computeCorners places the floor and the top, scaleCorners and
 * adjustCorners then trim them for the axes, and computeGeometry derives from that floor the inner
 * box for a row of columns. Cylinders and caps are affine images of a unit circle joined with
 * Area, cone bodies are convex hulls, and pies and rings come from Arc2D.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The drawing primitives of the charts and the geometry of the 3-D box, in the paint that the caller has set.
 * Part 001 calls it J.
 * <p>
 * The box has floor corners p0 (front left), p1 (front right), p2 (back right) and p3 (back left), and top
 * corners p4..p7 above them. It is drawn in an oblique projection: one pair of opposite floor edges lies level
 * on the screen and the other runs into the depth, slanting sideways by dx and up by dy. Which pair lies level,
 * and to which side the depth slants, follows the rotation's 45-degree octant: the level edge is the one the eye
 * faces most, and the depth slants away from the eye.
 * <p>
 * A cylinder's cap is the ellipse inscribed in the parallelogram of its cross edge and its depth edge; its body is
 * the hull of its two caps.
 */
public class ShapeDrawer {
    protected ShapeDrawer() {
    }

    public static void fillBox(Graphics2D g, double x, double y, double width, double height) {
        g.fill(new Rectangle2D.Double(x, y, width, height));
    }

    public static void outlineBox(Graphics2D g, double x, double y, double width, double height) {
        g.draw(new Rectangle2D.Double(x, y, width, height));
    }

    public static void fillQuad(Graphics2D g, Point a, Point b, Point c, Point d) {
        g.fill(quad(a, b, c, d));
    }

    /** Outlines the quadrilateral; with the points a, b, b, a it draws the segment a-b. */
    public static void drawQuad(Graphics2D g, Point a, Point b, Point c, Point d) {
        g.draw(quad(a, b, c, d));
    }

    private static Polygon quad(Point a, Point b, Point c, Point d) {
        return new Polygon(new int[] {a.x, b.x, c.x, d.x}, new int[] {a.y, b.y, c.y, d.y}, 4);
    }

    /** Gridlines across a face: cuts the edges a-b and c-d into n equal parts and joins the matching cuts. */
    public static void drawFaceEdge(Graphics2D g, Point a, Point b, Point c, Point d, int n) {
        // The loop runs n + 1 times, so both outer lines a-c and b-d are drawn: n = 4 draws lines
        // at t = 0, 0.25, 0.5, 0.75 and 1. The cast to double keeps i / n from being integer
        // division.
        for (int i = 0; i <= n; i++) {
            double t = (double) i / n;
            g.draw(new Line2D.Double(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y), c.x + t * (d.x - c.x), c.y + t * (d.y - c.y)));
        }
    }

    /**
     * The corners of the box for a rotation octant (0..8): the level edge is front wide and its floor centred
     * on the centre point, the edge into the depth slants by dx and dy, and the top lies height above the floor.
     */
    public static void computeCorners(Point p0, Point p1, Point p2, Point p3, Point p4, Point p5, Point p6, Point p7,
            Point centre, double front, double dx, double dy, double height, int octant) {
        Point[] floor = {p0, p1, p2, p3};
        // level picks the floor corner where the level front edge starts: octant 0 gives p0,
        // octants 1 and 2 give p1, 3 and 4 give p2, 5 and 6 give p3, and 7 and 8 wrap back to p0.
        int level = Math.floorMod((octant + 1) / 2, 4);
        // side is +1 in even octants and -1 in odd ones, so the depth slants right or left.
        int side = Math.floorMod(octant, 2) == 0 ? 1 : -1;
        // The corners are taken round the floor starting at level, so the same arithmetic below
        // serves every octant; these local names only say where each corner lands on screen.
        Point left = floor[level];
        Point right = floor[(level + 1) % 4];
        Point backLeft = floor[(level + 3) % 4];
        Point backRight = floor[(level + 2) % 4];
        // Centres the floor's whole footprint, the front edge plus its sideways slant, on
        // centre.x. With front 100, dx 20 and side 1, the sum 120 is cast and halved to 60: left.x
        // is centre.x - 60, right.x is centre.x + 40, and the back corners reach centre.x + 60.
        // The cast comes before the halving, so an odd sum rounds toward zero.
        left.x = centre.x - (int) (front + side * dx) / 2;
        right.x = left.x + (int) front;
        backLeft.x = left.x + side * (int) dx;
        backRight.x = right.x + side * (int) dx;
        // The floor is centred vertically as well: screen y grows downward, so the front edge sits
        // dy/2 below centre.y and the back edge dy above the front.
        left.y = centre.y + (int) dy / 2;
        right.y = left.y;
        backLeft.y = left.y - (int) dy;
        backRight.y = backLeft.y;
        // The top corners follow the floor's order, each one height pixels higher on screen.
        raise(floor, new Point[] {p4, p5, p6, p7}, height);
    }

    private static void raise(Point[] floor, Point[] top, double height) {
        for (int i = 0; i < 4; i++) {
            // The cast truncates: a height of 10.9 lifts the top by 10.
            top[i].setLocation(floor[i].x, floor[i].y - (int) height);
        }
    }

    /**
     * Makes room for the category axis: takes 2% off each end of the level edges and rebuilds the floor 0.88 of
     * the height under the top.
     */
    public static void scaleCorners(Point p0, Point p1, Point p2, Point p3, Point p4, Point p5, Point p6, Point p7,
            double height) {
        Point[] floor = {p0, p1, p2, p3};
        Point[] top = {p4, p5, p6, p7};
        // Finds the level pair by comparing y. If p0 and p1 share a row, the level edges are p0-p1
        // and p3-p2; otherwise they are p1-p2 and p0-p3.
        int level = p0.y == p1.y ? 0 : 1;
        inset(floor[level], floor[level + 1]);
        inset(floor[(level + 3) % 4], floor[level + 2]);
        for (int i = 0; i < 4; i++) {
            top[i].x = floor[i].x;
            // The tops keep their y, and the floors are rebuilt under them, so the floor's earlier
            // y is lost: a height of 200 puts each floor 176 below its top.
            floor[i].y = top[i].y + (int) (0.88 * height);
        }
    }

    private static void inset(Point a, Point b) {
        // Whichever point lies further left moves right, so the order of the arguments does not
        // matter; on a tie, a counts as the left one.
        Point left = a.x <= b.x ? a : b;
        Point right = left == a ? b : a;
        // The width is read again after left.x has moved, so the second cut uses the narrowed
        // width. For 0 and 1000, left moves to 20, then right moves by 2 * 980 / 100 = 19 in int
        // arithmetic, to 981.
        left.x += 2 * (right.x - left.x) / 100;
        right.x -= 2 * (right.x - left.x) / 100;
    }

    /**
     * Makes room for the value axis labels, width wide, at the end of the level edge where the axis stands: the
     * left end in even octants, the right end in odd ones.
     */
    public static void adjustCorners(Point p0, Point p1, Point p2, Point p3, Point p4, Point p5, Point p6, Point p7,
            int octant, double width) {
        Point[] floor = {p0, p1, p2, p3};
        Point[] top = {p4, p5, p6, p7};
        // The level corner and the parity are found as in computeCorners, so the same octant has
        // to be passed here for the right corners to move.
        int level = Math.floorMod((octant + 1) / 2, 4);
        boolean even = Math.floorMod(octant, 2) == 0;
        // In even octants, the corners at the level edge's left end (indexes level and level + 3)
        // move right by width. In odd octants, those at its right end (level + 1 and level + 2)
        // move left by it. Floor and top move together, and only one end moves, so the box ends up
        // narrower by width.
        int front = even ? level : (level + 1) % 4;
        int back = even ? (level + 3) % 4 : (level + 2) % 4;
        int shift = even ? (int) width : -(int) width;
        for (int i : new int[] {front, back}) {
            floor[i].x += shift;
            top[i].x += shift;
        }
    }

    /** The width of the widest of the value axis's first n + 1 prepared tick labels. */
    public static double measureTickSpace(Graphics2D g, ValueAxis axis, int n) {
        double widest = 0;
        List<TextLabel> labels = axis.getPreparedTickLabels();
        // The size test stops early when fewer than n + 1 labels are prepared; with no labels, or
        // a negative n, the result is 0.
        for (int k = 0; k <= n && k < labels.size(); k++) {
            widest = Math.max(widest, labels.get(k).getWidth());
        }
        return widest;
    }

    /** The inner box of a single row of columns; see the version with a row count. */
    public static void computeGeometry(Point p0, Point p1, Point p2, Point p3, Point i0, Point i1, Point i2, Point i3,
            Point i4, Point i5, Point i6, Point i7, double gapDepth, double height) {
        computeGeometry(p0, p1, p2, p3, i0, i1, i2, i3, i4, i5, i6, i7, gapDepth, height, 1);
    }

    /**
     * The inner box that the columns of the back row stand in: the floor p0..p3 is cut into rows along its depth,
     * and the last row is narrowed so that the gap depth, a fraction of the column depth, lies half before it and
     * half behind. Its top lies height above its floor. The rows in front are this one moved forward.
     */
    public static void computeGeometry(Point p0, Point p1, Point p2, Point p3, Point i0, Point i1, Point i2, Point i3,
            Point i4, Point i5, Point i6, Point i7, double gapDepth, double height, int rows) {
        // front and back are fractions of the way from the front edge p0-p1 to the back edge
        // p3-p2. Each row takes 1/rows of the depth; the column gets 1/(1 + gapDepth) of that and
        // the gap the rest, split evenly before and after. Rows 2 and gapDepth 1 give 0.625 and
        // 0.875, inside the last row's span from 0.5 to 1.
        double front = (rows - 1 + gapDepth / 2 / (1 + gapDepth)) / rows;
        double back = front + 1.0 / rows / (1 + gapDepth);
        // i0 and i3 lie on the left depth edge p0-p3, and i1 and i2 on p1-p2, so the inner floor
        // keeps the outer floor's corner order.
        between(p0, p3, front, i0);
        between(p1, p2, front, i1);
        between(p1, p2, back, i2);
        between(p0, p3, back, i3);
        raise(new Point[] {i0, i1, i2, i3}, new Point[] {i4, i5, i6, i7}, height);
    }

    private static void between(Point a, Point b, double t, Point out) {
        // Rounds to the nearest pixel rather than truncating.
        out.setLocation((int) Math.round(a.x + t * (b.x - a.x)), (int) Math.round(a.y + t * (b.y - a.y)));
    }

    /** Fills the cap of a column: its cross edge is width level, its depth edge slants by depth and height. */
    public static void fillColumn(Graphics2D g, double cx, double cy, double width, double height, int flip, double depth) {
        g.fill(columnCap(cx, cy, width, height, flip, depth));
    }

    public static void drawColumnOutline(Graphics2D g, double cx, double cy, double width, double height, int flip, double depth) {
        g.draw(columnCap(cx, cy, width, height, flip, depth));
    }

    /** Fills a column's cylinder from the cap centred at (x2, y2) to the one at (x1, y1). */
    public static void fillColumn(Graphics2D g, double x2, double y2, double x1, double y1, double width, double height,
            int octant, int flip, double depth) {
        // The octant is not used; the body's depth edge takes its vertical sign from flip, as the
        // caps do.
        g.fill(body(x2, y2, x1, y1, width, 0, depth, flip == 1 ? height : -height));
    }

    /**
     * Outlines a column's cylinder and the cap that faces the eye: the upper one on the screen when the chart is
     * seen from above, which the octant's parity and the flip tell.
     */
    public static void drawColumnBack(Graphics2D g, double x2, double y2, double x1, double y1, double width, double height,
            int octant, int flip, double depth) {
        g.draw(body(x2, y2, x1, y1, width, 0, depth, flip == 1 ? height : -height));
        // fromAbove is true for an odd octant with flip 1, or an even octant with any other flip.
        // The cap drawn is the one at (x2, y2) when fromAbove agrees with that cap lying higher on
        // screen or level; otherwise it is the one at (x1, y1).
        boolean fromAbove = (Math.floorMod(octant, 2) == 1) == (flip == 1);
        boolean upper2 = y2 <= y1;
        drawColumnOutline(g, fromAbove == upper2 ? x2 : x1, fromAbove == upper2 ? y2 : y1, width, height, flip, depth);
    }

    /** Fills the end cap of a bar: its cross edge is upright, its depth edge slants by depthX and depthY. */
    public static void fillCap(Graphics2D g, double cx, double cy, double depthX, double height, int flip, double depthY) {
        g.fill(barCap(cx, cy, depthX, height, flip, depthY));
    }

    public static void drawCap(Graphics2D g, double cx, double cy, double depthX, double height, int flip, double depthY) {
        g.draw(barCap(cx, cy, depthX, height, flip, depthY));
    }

    /** Fills a bar's cylinder from the cap centred at (x2, y2) to the one at (x1, y1). */
    public static void fillBar(Graphics2D g, double x2, double y2, double x1, double y1, double depthX, double height, double depthY) {
        g.fill(body(x2, y2, x1, y1, 0, height, depthX, -depthY));
    }

    public static void drawBar(Graphics2D g, double x2, double y2, double x1, double y1, double depthX, double height, double depthY) {
        g.draw(body(x2, y2, x1, y1, 0, height, depthX, -depthY));
    }

    private static Shape columnCap(double cx, double cy, double width, double height, int flip, double depth) {
        // The cross edge is level, (width, 0), and the depth edge is (depth, height); any flip
        // other than 1 negates the depth edge's vertical part.
        return ellipse(cx, cy, width, 0, depth, flip == 1 ? height : -height);
    }

    private static Shape barCap(double cx, double cy, double depthX, double height, int flip, double depthY) {
        // For a bar, the cross edge is upright, (0, height), and the depth edge is (depthX,
        // depthY), with its vertical part negated unless flip is 1.
        return ellipse(cx, cy, 0, height, depthX, flip == 1 ? depthY : -depthY);
    }

    /** The ellipse inscribed in the parallelogram of the edges u and v centred on (cx, cy). */
    private static Shape ellipse(double cx, double cy, double ux, double uy, double vx, double vy) {
        // The matrix sends the unit circle's x axis to u/2 and its y axis to v/2 and moves its
        // centre to (cx, cy). The circle's bounding square becomes the parallelogram with edges u
        // and v, and the circle becomes the ellipse inscribed in it.
        return new AffineTransform(ux / 2, uy / 2, vx / 2, vy / 2, cx, cy).createTransformedShape(new Ellipse2D.Double(-1, -1, 2, 2));
    }

    /** The hull of two equal ellipses: both, and the band between the points where they are widest across. */
    private static Area body(double x2, double y2, double x1, double y1, double ux, double uy, double vx, double vy) {
        Area hull = new Area(ellipse(x2, y2, ux, uy, vx, vy));
        hull.add(new Area(ellipse(x1, y1, ux, uy, vx, vy)));
        // The two ellipses are translates of each other, so their hull is both ellipses plus a
        // band joining the points where each is furthest from the centre line. (nx, ny) is normal
        // to that line. An ellipse point is the centre plus (u cos phi + v sin phi) / 2, and its
        // reach along n peaks where tan phi equals (n.v) / (n.u), which atan2 gives. (ex, ey) is
        // then that extreme point's offset from the centre.
        double nx = y1 - y2;
        double ny = x2 - x1;
        double phi = Math.atan2(nx * vx + ny * vy, nx * ux + ny * uy);
        double ex = (ux * Math.cos(phi) + vx * Math.sin(phi)) / 2;
        double ey = (uy * Math.cos(phi) + vy * Math.sin(phi)) / 2;
        Path2D band = new Path2D.Double();
        // The band's corners are the extreme points on both sides of both ellipses, so it covers
        // everything between them. With equal centres, n is zero and the band collapses to a line,
        // leaving a single ellipse.
        band.moveTo(x1 + ex, y1 + ey);
        band.lineTo(x2 + ex, y2 + ey);
        band.lineTo(x2 - ex, y2 - ey);
        band.lineTo(x1 - ex, y1 - ey);
        band.closePath();
        hull.add(new Area(band));
        return hull;
    }

    // the pie and the doughnut: angles run clockwise from the top, which is the back of a tilted pie

    /** Fills a slice of a pie's top: the sector of the ellipse with half axes rx and ry, from start over arc degrees. */
    public static void fillSlice(Graphics2D g, double cx, double cy, double rx, double ry, double start, double arc) {
        g.fill(sector(cx, cy, rx, ry, start, arc, Arc2D.PIE));
    }

    public static void drawSliceOutline(Graphics2D g, double cx, double cy, double rx, double ry, double start, double arc) {
        g.draw(sector(cx, cy, rx, ry, start, arc, Arc2D.PIE));
    }

    /** Draws the rim of a slice only. */
    public static void drawSliceArc(Graphics2D g, double cx, double cy, double rx, double ry, double start, double arc) {
        g.draw(sector(cx, cy, rx, ry, start, arc, Arc2D.OPEN));
    }

    /** Fills the outer wall of a slice: the band from its rim down by height. */
    public static void fillOuterWall(Graphics2D g, double cx, double cy, double rx, double ry, double start, double arc,
            double height) {
        g.fill(outerWall(cx, cy, rx, ry, start, arc, height));
    }

    public static void drawOuterWall(Graphics2D g, double cx, double cy, double rx, double ry, double start, double arc,
            double height) {
        g.draw(outerWall(cx, cy, rx, ry, start, arc, height));
    }

    /** Fills the inner walls of a slice: its two cut faces, from the centre out to the rim, down by height. */
    public static void fillInnerWall(Graphics2D g, double cx, double cy, double rx, double ry, double start, double arc,
            double height) {
        g.fill(innerWalls(cx, cy, rx, ry, start, arc, height));
    }

    public static void drawInnerWall(Graphics2D g, double cx, double cy, double rx, double ry, double start, double arc,
            double height) {
        g.draw(innerWalls(cx, cy, rx, ry, start, arc, height));
    }

    /** Fills a piece of a doughnut's ring between the radii r0 and r1, from start over sweep degrees. */
    public static void fillRing(Graphics2D g, double cx, double cy, double r0, double r1, double start, double sweep) {
        g.fill(ring(cx, cy, r0, r1, start, sweep));
    }

    /** Outlines a piece of a doughnut's ring. */
    public static void outlineSlice(Graphics2D g, double cx, double cy, double r0, double r1, double start, double sweep) {
        g.draw(ring(cx, cy, r0, r1, start, sweep));
    }

    private static Arc2D sector(double cx, double cy, double rx, double ry, double start, double arc, int type) {
        // Arc2D measures degrees counterclockwise from 3 o'clock, so 90 - start converts the
        // clockwise-from-top start and the negative extent sweeps clockwise: start 30 and arc 60
        // become start 60 and extent -60, which runs from 1 o'clock to 3 o'clock.
        return new Arc2D.Double(cx - rx, cy - ry, 2 * rx, 2 * ry, 90 - start, -arc, type);
    }

    private static Shape outerWall(double cx, double cy, double rx, double ry, double start, double arc, double height) {
        Path2D wall = new Path2D.Double();
        // The rim runs forward, then the same rim moved down by height runs backward from start +
        // arc to start. Appending with connect true joins the two arcs, and closePath joins their
        // far ends, giving one closed band.
        wall.append(sector(cx, cy, rx, ry, start, arc, Arc2D.OPEN), false);
        wall.append(sector(cx, cy + height, rx, ry, start + arc, -arc, Arc2D.OPEN), true);
        wall.closePath();
        return wall;
    }

    private static Shape innerWalls(double cx, double cy, double rx, double ry, double start, double arc, double height) {
        Path2D walls = new Path2D.Double();
        for (double angle : new double[] {start, start + arc}) {
            // Sine for x and minus cosine for y put angle 0 at the top with angles growing
            // clockwise on screen, matching sector: an angle of 90 gives (cx + rx, cy).
            double x = cx + rx * Math.sin(Math.toRadians(angle));
            double y = cy - ry * Math.cos(Math.toRadians(angle));
            // Each cut face is its own closed quadrilateral, from the centre out to the rim point
            // and down by height; both faces go into one path.
            walls.moveTo(cx, cy);
            walls.lineTo(x, y);
            walls.lineTo(x, y + height);
            walls.lineTo(cx, cy + height);
            walls.closePath();
        }
        return walls;
    }

    private static Shape ring(double cx, double cy, double r0, double r1, double start, double sweep) {
        Path2D ring = new Path2D.Double();
        // The outer arc at r1 runs forward and the inner arc at r0 runs back, joined into one
        // closed outline; rx equals ry here, so the ring is circular.
        ring.append(sector(cx, cy, r1, r1, start, sweep, Arc2D.OPEN), false);
        ring.append(sector(cx, cy, r0, r0, start + sweep, -sweep, Arc2D.OPEN), true);
        ring.closePath();
        return ring;
    }

    /**
     * The inner box of a single row from the whole box p0..p7, for the renderers that hand over its top corners too:
     * the top lies height above the floor, so the floor p0..p3 fixes the inner box as in the version without them.
     */
    public static void computeGeometry(Point p0, Point p1, Point p2, Point p3, Point p4, Point p5, Point p6, Point p7,
            Point i0, Point i1, Point i2, Point i3, Point i4, Point i5, Point i6, Point i7, double gapDepth, double height) {
        // Goes through the single-row overload, which passes rows = 1 to the full version.
        computeGeometry(p0, p1, p2, p3, i0, i1, i2, i3, i4, i5, i6, i7, gapDepth, height);
    }

    /**
     * Fills the body of a cone along a bar, or a slice of one, from the cap centred at (x2, y2) to the one at (x1, y1):
     * each cap has its own size, made as a bar cylinder's, and the body is the hull of the two.
     */
    public static void fillColumn(Graphics2D g, double x2, double y2, double x1, double y1, double depthX2, double height2,
            double depthX1, double height1, double depthY2, double depthY1) {
        g.fill(cone(x2, y2, x1, y1, depthX2, height2, depthX1, height1, depthY2, depthY1));
    }

    /** Outlines the body of a cone along a bar; see the fillColumn with two cap sizes. */
    public static void drawColumnBack(Graphics2D g, double x2, double y2, double x1, double y1, double depthX2,
            double height2, double depthX1, double height1, double depthY2, double depthY1) {
        g.draw(cone(x2, y2, x1, y1, depthX2, height2, depthX1, height1, depthY2, depthY1));
    }

    /** The convex hull of two bar caps, found from their outlines by the monotone chain. */
    private static Shape cone(double x2, double y2, double x1, double y1, double depthX2, double height2, double depthX1,
            double height1, double depthY2, double depthY1) {
        List<Point2D> points = new ArrayList<>();
        // Both caps are built with flip 0, so each depth edge's vertical part is negated, as
        // barCap does for any flip other than 1.
        for (Shape cap : new Shape[] {barCap(x2, y2, depthX2, height2, 0, depthY2), barCap(x1, y1, depthX1, height1, 0, depthY1)}) {
            double[] c = new double[6];
            // Flatness 0.25 makes the iterator replace the ellipses' curves with line segments no
            // more than a quarter unit off, so the first two numbers of every segment except
            // SEG_CLOSE are a point on the outline.
            for (PathIterator it = cap.getPathIterator(null, 0.25); !it.isDone(); it.next()) {
                if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                    points.add(new Point2D.Double(c[0], c[1]));
                }
            }
        }
        // The monotone chain needs the points sorted by x, and by y where x ties.
        points.sort(Comparator.comparingDouble(Point2D::getX).thenComparingDouble(Point2D::getY));
        // Each pass pushes every point at most once, so twice the count leaves room for both.
        Point2D[] hull = new Point2D[2 * points.size()];
        int k = 0;
        // The lower hull is built from left to right; min 2 lets push pop only while two points
        // remain to test the turn against.
        for (Point2D p : points) {
            k = push(hull, k, 2, p);
        }
        // The upper hull runs from right to left, starting at the second-last point. lower = k + 1
        // keeps the finished lower hull from being popped, and the last point pushed repeats the
        // first one.
        for (int i = points.size() - 2, lower = k + 1; i >= 0; i--) {
            k = push(hull, k, lower, points.get(i));
        }
        Path2D path = new Path2D.Double();
        path.moveTo(hull[0].getX(), hull[0].getY());
        // Stopping before k - 1 leaves out that repeated first point; closePath joins the outline
        // back to it.
        for (int i = 1; i < k - 1; i++) {
            path.lineTo(hull[i].getX(), hull[i].getY());
        }
        path.closePath();
        return path;
    }

    /** Adds p to the hull's chain, first dropping the points that it shows to turn clockwise. */
    private static int push(Point2D[] hull, int k, int min, Point2D p) {
        // A cross product of zero or less means p runs straight on or turns the wrong way from the
        // last two points, so hull[k-1] is dropped. Collinear points therefore leave the hull as
        // well, and only true corners remain.
        while (k >= min && (hull[k - 1].getX() - hull[k - 2].getX()) * (p.getY() - hull[k - 2].getY())
                - (hull[k - 1].getY() - hull[k - 2].getY()) * (p.getX() - hull[k - 2].getX()) <= 0) {
            k--;
        }
        hull[k] = p;
        return k + 1;
    }

    /** Fills a triangle, such as a face of a pyramid along a bar. */
    public static void fillTriangle(Graphics2D g, Point a, Point b, Point c) {
        g.fill(new Polygon(new int[] {a.x, b.x, c.x}, new int[] {a.y, b.y, c.y}, 3));
    }

    public static void outlineTriangle(Graphics2D g, Point a, Point b, Point c) {
        g.draw(new Polygon(new int[] {a.x, b.x, c.x}, new int[] {a.y, b.y, c.y}, 3));
    }

    /** The inner box of the back row of rows of columns in the box p0..p7; only its floor p0..p3 counts. */
    public static void computeGeometry(Point p0, Point p1, Point p2, Point p3, Point p4, Point p5, Point p6, Point p7,
            Point i0, Point i1, Point i2, Point i3, Point i4, Point i5, Point i6, Point i7, double gapDepth, double height,
            int rows) {
        // Goes through the overload that takes only the floor corners.
        computeGeometry(p0, p1, p2, p3, i0, i1, i2, i3, i4, i5, i6, i7, gapDepth, height, rows);
    }
}
