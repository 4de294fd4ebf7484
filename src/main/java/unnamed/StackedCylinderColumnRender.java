/*
 * Renders a stacked 3D cylinder column chart onto a Graphics2D in one call to draw. The method
 * sizes a box from the plot area, rotation and elevation, then draws the floor, two walls and
 * their gridlines. For each category it stacks one segment per series: values of zero or more go
 * upward from the base, negative values go downward. It then draws the value axis and the category
 * axis, plus a zero line with ticks when any value is negative. The category axis m() flag is read
 * at the start, set to false with a_ while drawing, and written back at the end.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;

/**
 * Renderer whose whole output comes from draw. The only state it keeps between calls is what
 * BarRenderer holds.
 */
public final class StackedCylinderColumnRender extends BarRenderer {
    /**
     * After the superclass constructor runs, passes the fixed value 100 to chart.a.
     */
    public StackedCylinderColumnRender(com.aspose.cells.charts.C chart) {
        super(chart);
        chart.a(100);
    }

    /**
     * The result divided by 45 picks the octant that most layout choices in draw switch on, and
     * the result modulo 90 gives the folded rotation angle.
     */
    private int getRotation() {
        return getChart().g().r();
    }

    /**
     * The sign of this value decides whether the floor, the category axis and the cylinder tops
     * are drawn, and which way ticks point.
     */
    private int getElevation() {
        return getChart().g().s();
    }

    /**
     * Each call builds every Point from scratch, and the only chart state it changes for good is
     * the category axis flag, which it restores at the end. Points p5 to p8 are the top corners of
     * the box and p1 to p4 the bottom ones, since screen y grows downward.
     */
    @Override
    public final void draw(Graphics2D table) {
    // Position and size of the plot area.
    double x = getChart().j().ak();
    double y = getChart().j().al();
    double w = getChart().j().j_();
    double h = getChart().j().aj();
    // Draw the background of the plot area.
    table.setPaint(getChart().j().Y().e());
    com.aspose.cells.charts.J.c(table, x, y, w, h);
    table.setPaint(getChart().j().Z().c());
    com.aspose.cells.charts.J.b(table, x, y, w, h);
    boolean s = getCategoryAxis().m();
    // The flag is held in s and restored with a_(s) as the method's last step, so this change
    // lasts only for the drawing.
    getCategoryAxis().a_(false);
    // Each of the three chart values is a percentage turned into a ratio, so 100 becomes 1.0.
    double depth = getChart().q() / 100.0;
    double plotDepthRate = getChart().o() / 100.0;
    double HeightRate = getChart().p() / 100.0;
    // Value axis
    com.aspose.cells.charts.r ax = getValueAxis();
    ax.g();
    double max = ax.t();
    double min = ax.u();
    int ListNumber = ax.i();
    // Category axis
    com.aspose.cells.charts.f z = getCategoryAxis();
    int categoryCount = z.d();
    z.b(table);
    // Series
    double seriesCount = getChart().e().a();
    // Depth becomes the category count over the ratio: 4 categories with q() = 100 give 4.0, and
    // with q() = 50 give 8.0.
    depth = categoryCount / depth;
    double elevation = Math.abs(Math.sin(getElevation() * Math.PI / 180.0));
    // The angle is folded into 0 to 45 degrees: a rotation of 70 leaves 70, which folds to 20; a
    // rotation of 120 leaves 30 and stays 30.
    int rotationAngle = getRotation() % 90;
    if (rotationAngle >= 45) {
	rotationAngle = 90 - rotationAngle;
    }
    double rotation = Math.sin(rotationAngle * Math.PI / 180.0);
    double plotWidth = getChart().j().j_();
    double plotHeight = getChart().j().aj();
    double widthByRotation = plotWidth;
    double widthByElevation = plotWidth;
    // Viewing sector in steps of 45 degrees
    int octant = getRotation() / 45;
    // Two width limits are computed, one from rotation and one from elevation. Example for octant
    // 0 with depth 4 and a folded angle of 20 degrees (sin 0.342): widthByRotation = W / (1 +
    // 0.342 / 4), which is about 0.921 W.
    switch (octant) {
	case 0:
	case 3:
	case 4:
	case 7:
	case 8:
	    widthByRotation = plotWidth / (1.0 + rotation / depth);
	    widthByElevation = plotHeight * plotWidth / (plotWidth * elevation / depth + plotHeight);
	    break;
	case 1:
	case 2:
	case 5:
	case 6:
	    widthByRotation = plotWidth / (1.0 / depth + rotation);
	    widthByElevation = plotHeight * plotWidth / (plotWidth * elevation + plotHeight);
	    break;
	default:
	    break;
    }
    // Both heights keep the plot area's aspect ratio. Taking the pair with the smaller height also
    // takes the smaller width, so the box fits both the rotation and the elevation limits.
    double heightByRotation = widthByRotation * plotHeight / plotWidth;
    double heightByElevation = widthByElevation * plotHeight / plotWidth;
    double cylinderWidth;
    double cylinderHeight;
    if (heightByRotation < heightByElevation) {
	cylinderWidth = widthByRotation;
	cylinderHeight = heightByRotation;
    } else {
	cylinderWidth = widthByElevation;
	cylinderHeight = heightByElevation;
    }
    double cylinderDepth = cylinderWidth / depth;
    // The base y is set so the box sits vertically centred: plotHeight 300 and cylinderHeight 200
    // put the base 50 px above the bottom of the plot area.
    y = getChart().j().al() + plotHeight - (plotHeight - cylinderHeight) / 2.0;
    h = cylinderHeight;
    x = getChart().j().am();
    Point cd = new Point((int) x, (int) y);
    double frontWidth;
    double sideWidth;
    // In octants 0, 3, 4, 7 and 8 the box's width faces the viewer and its depth runs sideways;
    // the other octants swap the two.
    switch (octant) {
	case 0:
	case 3:
	case 4:
	case 7:
	case 8:
	    frontWidth = cylinderWidth;
	    sideWidth = cylinderDepth;
	    break;
	default:
	    frontWidth = cylinderDepth;
	    sideWidth = cylinderWidth;
	    break;
    }
    double rotationOffset = sideWidth * Math.sin(rotationAngle * Math.PI / 180.0);
    double elevationOffset = sideWidth * Math.sin(getElevation() * Math.PI / 180.0);
    Point p1 = new Point();
    Point p2 = new Point();
    Point p3 = new Point();
    Point p4 = new Point();
    Point p5 = new Point();
    Point p6 = new Point();
    Point p7 = new Point();
    Point p8 = new Point();
    // Fills the eight Point objects in place from the base point, front width, offsets, height and
    // octant. The rest of draw reads the box corners from them.
    com.aspose.cells.charts.J.a(p1, p2, p3, p4, p5, p6, p7, p8, cd, frontWidth, rotationOffset, elevationOffset, h, octant);
    // When the saved flag is set, the box is narrowed horizontally by about 2 percent of each
    // edge's span. The height shrinks to 92 percent, and the bottom corners are placed h below the
    // top corners.
    if (s) {
	p1.x += 2 * (p2.x - p1.x) / 100;
	p2.x -= 2 * (p2.x - p1.x) / 100;
	p3.x -= 2 * (p3.x - p4.x) / 100;
	p4.x += 2 * (p3.x - p4.x) / 100;
	p5.x = p1.x;
	p6.x = p2.x;
	p7.x = p3.x;
	p8.x = p4.x;
	h *= 0.92;
	p1.y = p5.y + (int) h;
	p2.y = p6.y + (int) h;
	p3.y = p7.y + (int) h;
	p4.y = p8.y + (int) h;
    }
    // Takes the largest j_() among the value axis entries in A(), indices ListNumber down to 0. It
    // is passed to J.a together with the corners only when the value axis m() is true.
    double maxLabelLen = 0.0;
    ax.b(table);
    for (int k = 0; k <= ListNumber; k++) {
	com.aspose.cells.charts.q tickLabel = (com.aspose.cells.charts.q) ax.A().get(ListNumber - k);
	if (tickLabel.j_() > maxLabelLen) {
	    maxLabelLen = tickLabel.j_();
	}
    }
    if (ax.m()) {
	com.aspose.cells.charts.J.a(p1, p2, p3, p4, p5, p6, p7, p8, octant, maxLabelLen);
    }
    // Keep the corners of the plot box for the axes.
    Point frame1 = new Point();
    Point frame2 = new Point();
    Point frame3 = new Point();
    Point frame4 = new Point();
    Point frame5 = new Point();
    Point frame6 = new Point();
    Point frame7 = new Point();
    Point frame8 = new Point();
    // Copies of the corners are needed because the cylinder loops below overwrite the y of p1 to
    // p8. The axes at the end must use the original box.
    frame1.x = p1.x;
    frame2.x = p2.x;
    frame3.x = p3.x;
    frame4.x = p4.x;
    frame5.x = p5.x;
    frame6.x = p6.x;
    frame7.x = p7.x;
    frame8.x = p8.x;
    frame1.y = p1.y;
    frame2.y = p2.y;
    frame3.y = p3.y;
    frame4.y = p4.y;
    frame5.y = p5.y;
    frame6.y = p6.y;
    frame7.y = p7.y;
    frame8.y = p8.y;
    // Floor and walls
    if (getElevation() >= 0) {
	table.setPaint(getChart().t().Y().e());
	com.aspose.cells.charts.J.b(table, p1, p2, p3, p4);
    }
    table.setPaint(getChart().u().Y().e());
    // Octants 0 to 3 pass the face p1-p4-p8-p5 and the others the opposite face p2-p3-p7-p6. The
    // next test chooses between the faces p3-p4-p8-p7 and p1-p2-p6-p5.
    if (octant >= 0 && octant < 4) com.aspose.cells.charts.J.b(table, p1, p4, p8, p5);
    else com.aspose.cells.charts.J.b(table, p2, p3, p7, p6);
    if ((octant >= 0 && octant < 2) || (octant >= 6 && octant <= 8)) com.aspose.cells.charts.J.b(table, p3, p4, p8, p7);
    else com.aspose.cells.charts.J.b(table, p1, p2, p6, p5);

    if (getElevation() >= 0) {
	// The category axis F() settings pass twice the category count to J.a, and the E() settings
	// pass the category count itself. The value axis below does the same with ListNumber times 5
	// and ListNumber.
	if (z.F().a()) {
	    table.setPaint(z.F().c());
	    com.aspose.cells.charts.J.a(table, p2, p1, p3, p4, categoryCount * 2);
	}
	if (z.E().a()) {
	    table.setPaint(z.E().c());
	    com.aspose.cells.charts.J.a(table, p2, p1, p3, p4, categoryCount);
	}
	table.setPaint(getChart().t().Z().c());
	com.aspose.cells.charts.J.a(table, p1, p2, p3, p4);
    }
    if (octant >= 0 && octant < 4) {
	if (ax.F().a()) {
	    table.setPaint(ax.F().c());
	    com.aspose.cells.charts.J.a(table, p1, p5, p4, p8, ListNumber * 5);
	}
	if (ax.E().a()) {
	    table.setPaint(ax.E().c());
	    com.aspose.cells.charts.J.a(table, p1, p5, p4, p8, ListNumber);
	}
	table.setPaint(getChart().u().Z().c());
	com.aspose.cells.charts.J.a(table, p1, p4, p8, p5);
    } else {
	if (ax.F().a()) {
	    table.setPaint(ax.F().c());
	    com.aspose.cells.charts.J.a(table, p2, p6, p3, p7, ListNumber * 5);
	}
	if (ax.E().a()) {
	    table.setPaint(ax.E().c());
	    com.aspose.cells.charts.J.a(table, p2, p6, p3, p7, ListNumber);
	}
	table.setPaint(getChart().u().Z().c());
	com.aspose.cells.charts.J.a(table, p2, p3, p7, p6);
    }
    if ((octant >= 0 && octant < 2) || (octant >= 6 && octant <= 8)) {
	if (ax.F().a()) {
	    table.setPaint(ax.F().c());
	    com.aspose.cells.charts.J.a(table, p4, p8, p3, p7, ListNumber * 5);
	}
	if (ax.E().a()) {
	    table.setPaint(ax.E().c());
	    com.aspose.cells.charts.J.a(table, p4, p8, p3, p7, ListNumber);
	}
	if (z.F().a()) {
	    table.setPaint(z.F().c());
	    com.aspose.cells.charts.J.a(table, p3, p4, p7, p8, categoryCount * 2);
	}
	if (z.E().a()) {
	    table.setPaint(z.E().c());
	    com.aspose.cells.charts.J.a(table, p3, p4, p7, p8, categoryCount);
	}
	table.setPaint(getChart().u().Z().c());
	com.aspose.cells.charts.J.a(table, p3, p4, p8, p7);
    } else {
	if (ax.F().a()) {
	    table.setPaint(ax.F().c());
	    com.aspose.cells.charts.J.a(table, p1, p5, p2, p6, ListNumber * 5);
	}
	if (ax.E().a()) {
	    table.setPaint(ax.E().c());
	    com.aspose.cells.charts.J.a(table, p1, p5, p2, p6, ListNumber);
	}
	if (z.F().a()) {
	    table.setPaint(z.F().c());
	    com.aspose.cells.charts.J.a(table, p2, p1, p6, p5, categoryCount * 2);
	}
	if (z.E().a()) {
	    table.setPaint(z.E().c());
	    com.aspose.cells.charts.J.a(table, p2, p1, p6, p5, categoryCount);
	}
	table.setPaint(getChart().u().Z().c());
	com.aspose.cells.charts.J.a(table, p1, p2, p6, p5);
    }
    //Draw Series
    Point p9 = new Point();
    Point p10 = new Point();
    Point p11 = new Point();
    Point p12 = new Point();
    Point p13 = new Point();
    Point p14 = new Point();
    Point p15 = new Point();
    Point p16 = new Point();
    // Derives the series area corners p9 to p16 from the bottom corners, plotDepthRate and the
    // current height h.
    com.aspose.cells.charts.J.a(p1, p2, p3, p4,
    							p9, p10, p11, p12,
								p13, p14, p15, p16,
								plotDepthRate, h);
    com.aspose.cells.charts.M cl = getChart().b();
    Point p17 = new Point();
    Point p18 = new Point();
    Point p19 = new Point();
    Point p20 = new Point();
    Point p21 = new Point();
    Point p22 = new Point();
    Point p23 = new Point();
    Point p24 = new Point();
    Point shifted1 = new Point();
    Point shifted2 = new Point();
    Point shifted3 = new Point();
    Point shifted4 = new Point();
    Point shifted5 = new Point();
    Point shifted6 = new Point();
    Point shifted7 = new Point();
    Point shifted8 = new Point();
    boolean alreadyNegative = false;
    // Any single negative value in any series sets the flag and moves the whole base. The break
    // leaves only the inner loop, which does not change the result.
    for (int i = 1; i <= categoryCount; i++) {
	for (int j = 1; j <= seriesCount; j++) {
	    if (getChart().b(j).e(i).s() < 0.0) {
		alreadyNegative = true;
		break;
	    }
	}
    }
    if (alreadyNegative) {
	// Move the base down to the zero line of the value axis.
	double ShiftHeight;
	// ShiftHeight is negative, so the base moves up. With max <= 0 it equals -h, putting the base
	// at the top. With min = -20, max = 80 and h = 200, the value is -40, placing zero 40 px above
	// the bottom.
	if (max <= 0.0) {
	    ShiftHeight = (min - max) * h / (max - min);
	} else {
	    ShiftHeight = min * h / (max - min);
	}
	p9.y += (int) ShiftHeight;
	p10.y += (int) ShiftHeight;
	p11.y += (int) ShiftHeight;
	p12.y += (int) ShiftHeight;
	p13.y += (int) ShiftHeight;
	p14.y += (int) ShiftHeight;
	p15.y += (int) ShiftHeight;
	p16.y += (int) ShiftHeight;
	// shifted1 to shifted8 get coordinates only here. Every later use of them is guarded by
	// alreadyNegative, so their default (0, 0) positions are never drawn.
	shifted1.x = p1.x;
	shifted2.x = p2.x;
	shifted3.x = p3.x;
	shifted4.x = p4.x;
	shifted5.x = p5.x;
	shifted6.x = p6.x;
	shifted7.x = p7.x;
	shifted8.x = p8.x;
	shifted1.y = p1.y + (int) ShiftHeight;
	shifted2.y = p2.y + (int) ShiftHeight;
	shifted3.y = p3.y + (int) ShiftHeight;
	shifted4.y = p4.y + (int) ShiftHeight;
	shifted5.y = p5.y + (int) ShiftHeight;
	shifted6.y = p6.y + (int) ShiftHeight;
	shifted7.y = p7.y + (int) ShiftHeight;
	shifted8.y = p8.y + (int) ShiftHeight;
    }
    Point baseLineStart;
    Point baseLineEnd;
    switch (octant) {
	case 0:
	case 1:
	case 6:
	case 7:
	case 8:
	    baseLineStart = shifted3;
	    baseLineEnd = shifted4;
	    break;
	default:
	    baseLineStart = shifted2;
	    baseLineEnd = shifted1;
	    break;
    }
    // The base line is drawn here only when both the saved flag is set and some value is negative.
    if (s && alreadyNegative) {
	table.setPaint(z.Z().c());
	com.aspose.cells.charts.J.a(table, baseLineStart, baseLineEnd, baseLineEnd, baseLineStart);
    }
    // The flag is 1 when the view is from below in an even octant or from above in an odd octant.
    // It is passed to every cap and body call.
    int InSpecialYPoint = 0;
    if ((getElevation() < 0 && octant % 2 == 0) || (getElevation() >= 0 && octant % 2 == 1)) {
	InSpecialYPoint = 1;
    }

    // Draw the cylinders
    if (octant >= 4) {
	for (int j = categoryCount; j >= 1; j--) {
	    // Each category gets a slot of span / categoryCount, a bar of slot / (HeightRate + 1), and
	    // a gap of HeightRate / 2 times that on each side. A span of 400 with 4 categories and
	    // HeightRate 0.5 gives a slot of 100, a bar of 66 and a gap of 16; for j = 2, p17.x = p9.x
	    // + 116.
	    p17.x = p9.x + (int) (HeightRate / 2.0 * (p10.x - p9.x) / categoryCount / (HeightRate + 1.0))
		    + (j - 1) * (p10.x - p9.x) / categoryCount;
	    p18.x = p17.x + (int) (1.0 * (p10.x - p9.x) / categoryCount / (HeightRate + 1.0));
	    p20.x = p12.x + (int) (HeightRate / 2.0 * (p11.x - p12.x) / categoryCount / (HeightRate + 1.0))
		    + (j - 1) * (p11.x - p12.x) / categoryCount;
	    p19.x = p20.x + (int) (1.0 * (p11.x - p12.x) / categoryCount / (HeightRate + 1.0));
	    p21.x = p17.x;
	    p22.x = p18.x;
	    p23.x = p19.x;
	    p24.x = p20.x;
	    p17.y = p9.y + (int) (HeightRate / 2.0 * (p10.y - p9.y) / categoryCount / (HeightRate + 1.0))
		    + (j - 1) * (p10.y - p9.y) / categoryCount;
	    p18.y = p17.y + (int) (1.0 * (p10.y - p9.y) / categoryCount / (HeightRate + 1.0));
	    p20.y = p12.y + (int) (HeightRate / 2.0 * (p11.y - p12.y) / categoryCount / (HeightRate + 1.0))
		    + (j - 1) * (p11.y - p12.y) / categoryCount;
	    p19.y = p20.y + (int) (1.0 * (p11.y - p12.y) / categoryCount / (HeightRate + 1.0));
	    p21.y = p17.y;
	    p22.y = p18.y;
	    p23.y = p19.y;
	    p24.y = p20.y;
	    // Both the top and bottom y values reset to the slot base for each category. Positive
	    // stacking then starts from p5 to p8 and negative stacking from p1 to p4.
	    p1.y = p17.y;
	    p2.y = p18.y;
	    p3.y = p19.y;
	    p4.y = p20.y;
	    p5.y = p17.y;
	    p6.y = p18.y;
	    p7.y = p19.y;
	    p8.y = p20.y;
	    boolean isAllPosi = true;
	    boolean isAllNega = true;
	    // With no series both flags stay true. A value of exactly zero counts as non-negative.
	    for (int k = 1; k <= (int) seriesCount; k++) {
		double value = getChart().b(k).e(j).s();
		if (value >= 0.0) {
		    isAllNega = false;
		}
		if (value < 0.0) {
		    isAllPosi = false;
		}
	    }
	    double AreaWidth = Math.abs(p11.x - p10.x);
	    double BarWidth = Math.abs(1.0 * (p10.x - p9.x) / categoryCount / (HeightRate + 1.0));
	    double AreaHeight = Math.abs(1.0 * (p10.y - p11.y));
	    if (octant >= 5 && octant <= 6) {
		//Series Plot on Left or Right Side Wall
		BarWidth = Math.abs(1.0 * (p10.x - p11.x));
		AreaHeight = Math.abs(1.0 * (p10.y - p9.y) / categoryCount / (HeightRate + 1.0));
		AreaWidth = Math.abs(1.0 * (p10.x - p9.x) / categoryCount / (HeightRate + 1.0));
	    }
	    // The integer division happens before the result widens to double, so the midpoint is
	    // truncated to a whole pixel.
	    double TexPos1X = (p17.x + p19.x) / 2;
	    double TexPos1Y = (p17.y + p19.y) / 2;
	    // A black shape is drawn at the base when the whole stack lies on the hidden side: all
	    // values negative seen from above, or all values zero or more seen from below.
	    if ((isAllNega && getElevation() >= 0) || (isAllPosi && getElevation() < 0)) {
		table.setPaint(Color.black);
		com.aspose.cells.charts.J.b(table, TexPos1X, TexPos1Y, BarWidth, AreaHeight, InSpecialYPoint, AreaWidth);
	    }
	    for (int i = 1; i <= (int) seriesCount; i++) {
		com.aspose.cells.charts.v cs = cl.a(i);
		com.aspose.cells.charts.F series = cs.s();
		com.aspose.cells.charts.p sp = series.a(j);
		double c = getChart().b(i).e(j).s();
		double c3;
		// The value is turned into pixels against the axis range. With min = 0, max = 100, h = 200
		// and c = 25, c3 = 50. A mixed range measures from zero, and an all-negative range
		// measures from max.
		if (min >= 0.0) {
		    c3 = (c - min) / (float) (max - min) * h;
		} else if (max <= 0.0) {
		    c3 = (c - max) / (float) (max - min) * h;
		} else {
		    c3 = c / (float) (max - min) * h;
		}
		// A positive c3 moves up from the current top of the stack. A negative c3 moves down from
		// the current bottom, since p1.y - c3 adds its size.
		if (c >= 0.0) {
		    p17.y = p5.y;
		    p18.y = p6.y;
		    p19.y = p7.y;
		    p20.y = p8.y;
		    p21.y = p17.y - (int) c3;
		    p22.y = p18.y - (int) c3;
		    p23.y = p19.y - (int) c3;
		    p24.y = p20.y - (int) c3;
		} else {
		    p17.y = p1.y;
		    p18.y = p2.y;
		    p19.y = p3.y;
		    p20.y = p4.y;
		    p21.y = p1.y - (int) c3;
		    p22.y = p2.y - (int) c3;
		    p23.y = p3.y - (int) c3;
		    p24.y = p4.y - (int) c3;
		}
		TexPos1X = (p17.x + p19.x) / 2;
		TexPos1Y = (p17.y + p19.y) / 2;
		double TexPos2X = (p21.x + p23.x) / 2;
		double TexPos2Y = (p21.y + p23.y) / 2;
		// The body is filled and then outlined with the point border, both by calls that take the
		// top centre, the bottom centre and the octant.
		table.setPaint(getFillPaint(sp, j));
		com.aspose.cells.charts.J.c(table, TexPos2X, TexPos2Y, TexPos1X, TexPos1Y, BarWidth, AreaHeight, octant, InSpecialYPoint, AreaWidth);
		table.setPaint(getPointBorder(sp, j));
		com.aspose.cells.charts.J.d(table, TexPos2X, TexPos2Y, TexPos1X, TexPos1Y, BarWidth, AreaHeight, octant, InSpecialYPoint, AreaWidth);
		// The darker top is drawn only on the side facing the viewer: values of zero or more seen
		// from above, negative values seen from below.
		if ((c >= 0.0 && getElevation() >= 0) || (c < 0.0 && getElevation() < 0)) {
		    //TOP Ellipse
		    table.setPaint(darken(getFillPaint(sp, j)));
		    com.aspose.cells.charts.J.b(table, TexPos2X, TexPos2Y, BarWidth, AreaHeight, InSpecialYPoint, AreaWidth);
		    //Borders of top Ellipse
		    table.setPaint(getPointBorder(sp, j));
		    com.aspose.cells.charts.J.a(table, TexPos2X, TexPos2Y, BarWidth, AreaHeight, InSpecialYPoint, AreaWidth);
		}
		com.aspose.cells.charts.p point = getChart().b(i).e(j);
		if (point.k()) {
		    // Label text is built from point.v() and one sixth of the absolute value. A non-null
		    // q() on the point replaces the whole label.
		    String text = point.a(point.v(), 1.0, Math.abs(point.s()) / 6.0);
		    com.aspose.cells.charts.q label = com.aspose.cells.charts.q.c(text);
		    if (point.q() != null) {
			label = point.q();
		    }
		    label.a(point.C());
		    label.d(point.r().w());
		    label.d(table);
		    label.Y().a(false);
		    label.Y().a(true);
		    // Octants 4 to 8 place the label at the midpoint of two segment corners. The else
		    // branch does the same for octants 0 to 3.
		    switch (octant) {
			case 4:
			    label.n((p19.x + p24.x) / 2);
			    label.o((p19.y + p24.y) / 2);
			    break;
			case 5:
			case 6:
			    label.n((p17.x + p24.x) / 2);
			    label.o((p17.y + p24.y) / 2);
			    break;
			case 7:
			case 8:
			    label.n((p17.x + p22.x) / 2);
			    label.o((p17.y + p22.y) / 2);
			    break;
			default:
			    break;
		    }
		    // When label.b() is non-zero, the coordinates from am() and an() are passed to a() and
		    // b() before drawing.
		    if (label.b() != 0) {
			label.a((int) label.am());
			label.b((int) label.an());
		    }
		    label.a(table);
		}
		// Stack the next series on top of this one.
		if (c >= 0.0) {
		    // The segment's far edge becomes the new top or bottom, so the next series in this
		    // category starts where this one ends.
		    p5.y = p21.y;
		    p6.y = p22.y;
		    p7.y = p23.y;
		    p8.y = p24.y;
		} else {
		    p1.y = p21.y;
		    p2.y = p22.y;
		    p3.y = p23.y;
		    p4.y = p24.y;
		}
	    }
	}
    } else {
	for (int j = 1; j <= categoryCount; j++) {
	    p17.x = p9.x + (int) (HeightRate / 2.0 * (p10.x - p9.x) / categoryCount / (HeightRate + 1.0))
		    + (j - 1) * (p10.x - p9.x) / categoryCount;
	    p18.x = p17.x + (int) (1.0 * (p10.x - p9.x) / categoryCount / (HeightRate + 1.0));
	    p20.x = p12.x + (int) (HeightRate / 2.0 * (p11.x - p12.x) / categoryCount / (HeightRate + 1.0))
		    + (j - 1) * (p11.x - p12.x) / categoryCount;
	    p19.x = p20.x + (int) (1.0 * (p11.x - p12.x) / categoryCount / (HeightRate + 1.0));
	    p21.x = p17.x;
	    p22.x = p18.x;
	    p23.x = p19.x;
	    p24.x = p20.x;
	    p17.y = p9.y + (int) (HeightRate / 2.0 * (p10.y - p9.y) / categoryCount / (HeightRate + 1.0))
		    + (j - 1) * (p10.y - p9.y) / categoryCount;
	    p18.y = p17.y + (int) (1.0 * (p10.y - p9.y) / categoryCount / (HeightRate + 1.0));
	    p20.y = p12.y + (int) (HeightRate / 2.0 * (p11.y - p12.y) / categoryCount / (HeightRate + 1.0))
		    + (j - 1) * (p11.y - p12.y) / categoryCount;
	    p19.y = p20.y + (int) (1.0 * (p11.y - p12.y) / categoryCount / (HeightRate + 1.0));
	    p21.y = p17.y;
	    p22.y = p18.y;
	    p23.y = p19.y;
	    p24.y = p20.y;
	    p1.y = p17.y;
	    p2.y = p18.y;
	    p3.y = p19.y;
	    p4.y = p20.y;
	    p5.y = p17.y;
	    p6.y = p18.y;
	    p7.y = p19.y;
	    p8.y = p20.y;
	    boolean isAllPosi = true;
	    boolean isAllNega = true;
	    for (int k = 1; k <= seriesCount; k++) {
		double value = getChart().b(k).e(j).s();
		if (value >= 0.0) {
		    isAllNega = false;
		}
		if (value < 0.0) {
		    isAllPosi = false;
		}
	    }
	    double AreaWidth = Math.abs(p11.x - p10.x);
	    double BarWidth = Math.abs(1.0 * (p10.x - p9.x) / categoryCount / (HeightRate + 1.0));
	    double AreaHeight = Math.abs(1.0 * (p10.y - p11.y));
	    // The measures are swapped for octants 1 and 2 here, as for 5 and 6 in the other loop,
	    // because there the series lie along a side wall.
	    if (octant >= 1 && octant <= 2) {
		//Series Plot on Left or Right Side Wall
		BarWidth = Math.abs(1.0 * (p10.x - p11.x));
		AreaHeight = Math.abs(1.0 * (p10.y - p9.y) / categoryCount / (HeightRate + 1.0));
		AreaWidth = Math.abs(1.0 * (p10.x - p9.x) / categoryCount / (HeightRate + 1.0));
	    }
	    double TexPos1X = (p17.x + p19.x) / 2;
	    double TexPos1Y = (p17.y + p19.y) / 2;
	    if ((isAllNega && getElevation() >= 0) || (isAllPosi && getElevation() < 0)) {
		table.setPaint(Color.black);
		com.aspose.cells.charts.J.b(table, TexPos1X, TexPos1Y, BarWidth, AreaHeight, InSpecialYPoint, AreaWidth);
	    }
	    for (int i = 1; i <= seriesCount; i++) {
		com.aspose.cells.charts.v cs = cl.a(i);
		com.aspose.cells.charts.F series = cs.s();
		com.aspose.cells.charts.p sp = series.a(j);
		double c = getChart().b(i).e(j).s();
		double c3;
		if (min >= 0.0) {
		    c3 = (c - min) / (float) (max - min) * h;
		} else if (max <= 0.0) {
		    c3 = (c - max) / (float) (max - min) * h;
		} else {
		    c3 = c / (float) (max - min) * h;
		}
		if (c >= 0.0) {
		    p17.y = p5.y;
		    p18.y = p6.y;
		    p19.y = p7.y;
		    p20.y = p8.y;
		    p21.y = p17.y - (int) c3;
		    p22.y = p18.y - (int) c3;
		    p23.y = p19.y - (int) c3;
		    p24.y = p20.y - (int) c3;
		} else {
		    p17.y = p1.y;
		    p18.y = p2.y;
		    p19.y = p3.y;
		    p20.y = p4.y;
		    p21.y = p1.y - (int) c3;
		    p22.y = p2.y - (int) c3;
		    p23.y = p3.y - (int) c3;
		    p24.y = p4.y - (int) c3;
		}
		TexPos1X = (p17.x + p19.x) / 2;
		TexPos1Y = (p17.y + p19.y) / 2;
		double TexPos2X = (p21.x + p23.x) / 2;
		double TexPos2Y = (p21.y + p23.y) / 2;
		table.setPaint(getFillPaint(sp, j));
		com.aspose.cells.charts.J.c(table, TexPos2X, TexPos2Y, TexPos1X, TexPos1Y, BarWidth, AreaHeight, octant, InSpecialYPoint, AreaWidth);
		table.setPaint(getPointBorder(sp, j));
		com.aspose.cells.charts.J.d(table, TexPos2X, TexPos2Y, TexPos1X, TexPos1Y, BarWidth, AreaHeight, octant, InSpecialYPoint, AreaWidth);
		if ((c >= 0.0 && getElevation() >= 0) || (c < 0.0 && getElevation() < 0)) {
		    //TOP Ellipse
		    table.setPaint(darken(getFillPaint(sp, j)));
		    com.aspose.cells.charts.J.b(table, TexPos2X, TexPos2Y, BarWidth, AreaHeight, InSpecialYPoint, AreaWidth);
		    //Borders of top Ellipse
		    table.setPaint(getPointBorder(sp, j));
		    com.aspose.cells.charts.J.a(table, TexPos2X, TexPos2Y, BarWidth, AreaHeight, InSpecialYPoint, AreaWidth);
		}
		com.aspose.cells.charts.p point = getChart().b(i).e(j);
		if (point.k()) {
		    String TempString = point.a(point.v(), 1.0, Math.abs(point.s()) / 6.0);
		    com.aspose.cells.charts.q label = com.aspose.cells.charts.q.c(TempString);
		    if (point.q() != null) {
			label = point.q();
		    }
		    label.a(point.C());
		    label.d(point.r().w());
		    label.d(table);
		    label.Y().a(false);
		    label.Y().a(true);
		    switch (octant) {
			case 0:
			    label.n((p17.x + p22.x) / 2);
			    label.o((p17.y + p22.y) / 2);
			    break;
			case 1:
			case 2:
			    label.n((p18.x + p23.x) / 2);
			    label.o((p18.y + p23.y) / 2);
			    break;
			case 3:
			    label.n((p19.x + p24.x) / 2);
			    label.o((p19.y + p24.y) / 2);
			    break;
			default:
			    break;
		    }
		    if (label.b() != 0) {
			label.a((int) label.am());
			label.b((int) label.an());
		    }
		    label.a(table);
		}
		// Stack the next series on top of this one.
		if (c >= 0.0) {
		    p5.y = p21.y;
		    p6.y = p22.y;
		    p7.y = p23.y;
		    p8.y = p24.y;
		} else {
		    p1.y = p21.y;
		    p2.y = p22.y;
		    p3.y = p23.y;
		    p4.y = p24.y;
		}
	    }
	}
    }
    Point p25 = new Point();
    Point p26 = new Point();
    Point valueAxisStart;
    Point valueAxisEnd;
    // The axis line is chosen from the saved frame corners, not p1 to p8, which the loops have
    // overwritten.
    switch (octant) {
	case 0:
	case 5:
	case 8:
	    valueAxisStart = frame1;
	    valueAxisEnd = frame5;
	    break;
	case 1:
	case 4:
	    valueAxisStart = frame3;
	    valueAxisEnd = frame7;
	    break;
	case 3:
	case 6:
	    valueAxisStart = frame4;
	    valueAxisEnd = frame8;
	    break;
	default:
	    valueAxisStart = frame2;
	    valueAxisEnd = frame6;
	    break;
    }
    //Y Axis
    ax.b(table);
    if (ax.m()) {
	table.setPaint(ax.Z().c());
	com.aspose.cells.charts.J.a(table, valueAxisStart, valueAxisEnd, valueAxisEnd, valueAxisStart);
	// Ticks run from the axis start upward every h / ListNumber pixels, so h = 200 and ListNumber
	// = 4 give ticks 50 px apart. Texts are read from c() in reverse.
	for (int i = 0; i <= ListNumber; i++) {
	    com.aspose.cells.charts.q TextLabel = com.aspose.cells.charts.q.b((String) ax.c().get(ListNumber - i));
	    TextLabel.a(ax.B());
	    TextLabel.d(ax.C());
	    TextLabel.d(table);
	    TextLabel.Y().a(false);
	    TextLabel.Y().a(true);
	    TextLabel.j_();
	    p25.x = valueAxisStart.x;
	    // Even octants put the label half of its j_() to the left of the axis with the tick to the
	    // right; odd octants do the opposite.
	    if (octant % 2 == 0) {
		TextLabel.n(valueAxisStart.x - TextLabel.j_() / 2.0);
		p26.x = valueAxisStart.x + 5;
	    } else {
		TextLabel.n(valueAxisStart.x + TextLabel.j_() / 2.0);
		p26.x = valueAxisStart.x - 5;
	    }
	    TextLabel.o(valueAxisStart.y - i * h / ListNumber);
	    p25.y = valueAxisStart.y - (int) (i * h / ListNumber);
	    p26.y = valueAxisStart.y - (int) (i * h / ListNumber);
	    com.aspose.cells.charts.J.a(table, p25, p26, p26, p25);
	    TextLabel.a(table);
	}
    }
    Point categoryAxisEnd;
    Point categoryAxisStart;
    Point zeroLineEnd;
    Point zeroLineStart;
    // The chosen end points line up with those used for baseLineStart and baseLineEnd above, so
    // octants 0, 1, 6, 7 and 8 use the front edge and the rest use the back edge.
    switch (octant) {
	case 0:
	case 1:
	case 6:
	case 7:
	case 8:
	    categoryAxisEnd = frame2;
	    categoryAxisStart = frame1;
	    zeroLineEnd = shifted2;
	    zeroLineStart = shifted1;
	    break;
	default:
	    categoryAxisEnd = frame3;
	    categoryAxisStart = frame4;
	    zeroLineEnd = shifted3;
	    zeroLineStart = shifted4;
	    break;
    }
    if (s) {
	table.setPaint(z.Z().c());
	if (alreadyNegative) {
	    // Ticks along the zero line
	    com.aspose.cells.charts.J.a(table, zeroLineStart, zeroLineEnd, zeroLineEnd, zeroLineStart);
	    // One tick per category boundary points toward the viewer: 5 px down when seen from below,
	    // 5 px up otherwise. The extra tick after the loop closes the last boundary at the line's
	    // end.
	    for (int i = 0; i < categoryCount; i++) {
		p25.x = zeroLineStart.x + i * (zeroLineEnd.x - zeroLineStart.x) / categoryCount;
		p25.y = zeroLineStart.y + i * (zeroLineEnd.y - zeroLineStart.y) / categoryCount;
		p26.x = p25.x;
		if (getElevation() < 0) {
		    p26.y = p25.y + 5;
		} else {
		    p26.y = p25.y - 5;
		}
		com.aspose.cells.charts.J.a(table, p25, p26, p26, p25);
	    }
	    p25.x = zeroLineStart.x + categoryCount * (zeroLineEnd.x - zeroLineStart.x) / categoryCount;
	    p25.y = zeroLineStart.y + categoryCount * (zeroLineEnd.y - zeroLineStart.y) / categoryCount;
	    p26.x = p25.x;
	    if (getElevation() < 0) {
		p26.y = p25.y + 5;
	    } else {
		p26.y = p25.y - 5;
	    }
	    com.aspose.cells.charts.J.a(table, p25, p26, p26, p25);
	}
	// The category axis, its ticks and labels are drawn only when elevation is zero or more. Each
	// label is centred in its slot at (i + 0.5) / categoryCount along the axis.
	if (getElevation() >= 0) {
	    // Category axis line, ticks and labels
	    com.aspose.cells.charts.J.a(table, categoryAxisEnd, categoryAxisStart, categoryAxisStart, categoryAxisEnd);
	    for (int i = 0; i < categoryCount; i++) {
		com.aspose.cells.charts.q TempT = com.aspose.cells.charts.q.c((String) z.g().get(i));
		TempT.a(z.r());
		TempT.a(z.B());
		TempT.d(z.C());
		TempT.d(table);
		TempT.Y().a(false);
		TempT.Y().a(true);
		p25.x = categoryAxisStart.x + i * (categoryAxisEnd.x - categoryAxisStart.x) / categoryCount;
		p25.y = categoryAxisStart.y + i * (categoryAxisEnd.y - categoryAxisStart.y) / categoryCount;
		p26.x = p25.x;
		p26.y = p25.y - 5;
		com.aspose.cells.charts.J.a(table, p25, p26, p26, p25);
		// In side octants labels shift by half their j_() in the direction (-1)^octant: left for 1
		// and 5, right for 2 and 6.
		if (octant == 1 || octant == 2 || octant == 5 || octant == 6) {
		    TempT.n(categoryAxisStart.x + TempT.j_() / 2.0 * (int) Math.pow(-1.0, octant)
			    + (i + 0.5) * (categoryAxisEnd.x - categoryAxisStart.x) / categoryCount);
		    TempT.o(categoryAxisStart.y + TempT.aj() / 2.0 + (i + 0.5) * (categoryAxisEnd.y - categoryAxisStart.y) / categoryCount);
		} else {
		    TempT.n(categoryAxisStart.x + (i + 0.5) * (categoryAxisEnd.x - categoryAxisStart.x) / categoryCount);
		    TempT.o(categoryAxisEnd.y + TempT.aj() / 2.0 + (i + 0.5) * (categoryAxisEnd.y - categoryAxisStart.y) / categoryCount);
		}
		TempT.a(table);
	    }
	    p25.x = categoryAxisStart.x + categoryCount * (categoryAxisEnd.x - categoryAxisStart.x) / categoryCount;
	    p25.y = categoryAxisStart.y + categoryCount * (categoryAxisEnd.y - categoryAxisStart.y) / categoryCount;
	    p26.x = p25.x;
	    p26.y = p25.y - 5;
	    com.aspose.cells.charts.J.a(table, p25, p26, p26, p25);
	}
    }
    // Restores the flag changed at the start, so the category axis keeps its setting after draw
    // returns.
    getCategoryAxis().a_(s);
}
	/**
	 * Colors get each RGB channel multiplied by 3/4 with integer division, so 200 becomes 150 and
	 * 255 becomes 191. The three-argument constructor makes the result opaque. Paints that are not
	 * a Color are returned unchanged.
	 */
	private static Paint darken(Paint paint)
	{
		if( paint instanceof Color ) {
			// darken
			Color color = (Color)paint;
			return new Color(
				color.getRed() * 3 / 4,
				color.getGreen() * 3 / 4,
				color.getBlue() * 3/ 4);
		} else {
			return paint;
		}
	}
}
