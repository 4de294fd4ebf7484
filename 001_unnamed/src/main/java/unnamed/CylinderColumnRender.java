/*
 * Draws a 3D column chart onto one Graphics2D in a single render call, with each data value drawn
 * as a column shape between a bottom centre and a top centre. The steps run in a fixed order:
 * plot-area background, then box geometry worked out from the rotation and elevation angles, then
 * back walls and their grid lines, then the columns with their labels, and last the value, series
 * and category axes. The rotation is sorted into 45-degree octants. The octant picks which walls
 * are drawn, which box corners carry each axis, and the order in which categories and series are
 * painted, since later drawing covers earlier drawing. Column colours come from the inherited fill
 * and border paints, plus a darkened fill for the two end shapes.
 */
package unnamed;

import com.aspose.cells.charts.C;
import com.aspose.cells.charts.F;
import com.aspose.cells.charts.J;
import com.aspose.cells.charts.M;
import com.aspose.cells.charts.f;
import com.aspose.cells.charts.p;
import com.aspose.cells.charts.q;
import com.aspose.cells.charts.r;
import com.aspose.cells.charts.v;
import com.aspose.cells.charts.y;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.util.List;

/**
 * Declares no fields of its own, so every value render uses is read from the chart, its model and
 * its axes during the call.
 */
public final class CylinderColumnRender extends BarRenderer {
	public CylinderColumnRender(C chart) {
		super(chart);
		chart.a(100);
	}

	/**
	 * Rotation in degrees, since render multiplies it by PI/180. Integer division by 45 gives the
	 * octant that steers every face, corner and ordering choice below, so rotation 120 gives
	 * octant 2.
	 */
	private int getRotation() {
		return getChart().g().r();
	}

	/**
	 * Elevation in degrees. Its sign decides whether the base quadrilateral, its grid lines and
	 * the upper-side axis labels are drawn, and it flips the direction of the short ticks on the
	 * zero-line axes.
	 */
	private int getElevation() {
		return getChart().g().s();
	}

	/**
	 * All geometry is recomputed from the chart model on each call. The Point objects are mutable
	 * and are reused across iterations, so the e points are overwritten for every column before
	 * they are read.
	 */
	@Override
	public final void render(Graphics2D g) {
		// A fixed text label is centred on the renderer's bounds and drawn first, so anything
		// drawn later covers it where they overlap.
		q title = q.c("this is CylinderColumnRender.");
		title.d(g);
		title.n(getBounds().getCenterX());
		title.o(getBounds().getCenterY());
		title.a(g);

		double left, top, plotWidth, plotHeight;
		// Plot rectangle from the plot-area model. The same al() value is read again when the
		// columns are centred vertically.
		left = getChartModel().j().ak();
		top = getChartModel().j().al();
		plotWidth = getChartModel().j().j_();
		plotHeight = getChartModel().j().aj();
		// Two passes over the same plot rectangle, each with its own paint from the plot-area
		// model: the Y() paint with J.c first, then the Z() paint with J.b.
		g.setPaint(getChartModel().j().Y().e());
		J.c(g, left, top, plotWidth, plotHeight);
		g.setPaint(getChartModel().j().Z().c());
		J.b(g, left, top, plotWidth, plotHeight);

		// The flag is read before a_(false) is called on the series axis, so every later check
		// uses the value the axis had on entry.
		boolean shadowVisible = getSeriesAxis().m();
		getSeriesAxis().a_(false);

		double seriesGapRatio, categoryGapRatio, categoryOverlapRatio;
		// The model holds these as percentages, so a gap of 150 becomes 1.5.
		categoryGapRatio = getChartModel().q() / 100.0;
		categoryOverlapRatio = getChartModel().o() / 100.0;
		seriesGapRatio = getChartModel().p() / 100.0;

		r valueAxis = getValueAxis();
		// g() is called before t(), u() and i() are read, so max, min and tick count are taken
		// only after that call; keep this order when moving these reads.
		valueAxis.g();
		double maxValue, minValue;
		int majorTickMarks;
		maxValue = valueAxis.t();
		minValue = valueAxis.u();
		majorTickMarks = valueAxis.i();

		y categoryAxis = getCategoryAxis();
		int seriesCount, categoryCount;
		categoryCount = getChartModel().e().a();

		categoryAxis.g(g);
		f s = getSeriesAxis();
		seriesCount = s.d();

		// Series per unit of scaled category gap, for example 2 series and 4 categories with gap
		// 1.5 give 2 / 6, about 0.333. It divides the sine terms and the base length, so a small
		// rate gives a deeper box.
		double rate = seriesCount / (categoryCount * categoryGapRatio);
		double sinElevation, sinRotation;
		// The absolute value makes a negative elevation slant the box by the same amount as a
		// positive one, for example -30 gives 0.5.
		sinElevation = Math.abs(Math.sin(getElevation() * Math.PI / 180.0));
		int tmpRotation;

		// Folds the rotation into 0 to 45 degrees by mirroring about 45. For example 120 % 90 = 30
		// stays 30, and 70 becomes 90 - 70 = 20.
		tmpRotation = getRotation() % 90;
		if (tmpRotation >= 45) {
			tmpRotation = 90 - tmpRotation;
		}
		sinRotation = Math.sin(tmpRotation * Math.PI / 180.0);

		double cylinderHeight, cylinderWidth;

		// cylinderHeight takes the same value as plotWidth and cylinderWidth the same value as
		// plotHeight.
		cylinderHeight = getChartModel().j().j_();
		cylinderWidth = getChartModel().j().aj();

		// Starting values kept by any octant outside 0 to 8 in the switch below.
		double tmpWidth = cylinderHeight, tmpHeight = cylinderHeight;

		// Viewing direction in steps of 45 degrees.
		int octant = getRotation() / 45;
		// Octants 0, 3, 4, 7 and 8 divide the elevation term by rate, while 1, 2, 5 and 6 do not.
		// With a 400 by 300 plot at rotation 0 and elevation 0, both sine terms vanish, so
		// tmpWidth = 400 and tmpHeight = 300.
		switch (octant) {
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				tmpWidth = cylinderHeight / (1 + sinRotation / rate);
				tmpHeight = cylinderWidth * cylinderHeight
						/ (cylinderHeight * sinElevation / rate + cylinderWidth);
				break;
			case 1:
			case 2:
			case 5:
			case 6:
				tmpWidth = cylinderHeight / (1 + sinRotation / rate);
				tmpHeight = cylinderWidth * cylinderHeight
						/ (cylinderHeight * sinElevation + cylinderWidth);
				break;
			default:
				break;
		}

		double actualCylinderHeight, actualCylinderWidth;
		// Rescales both candidates by cylinderWidth / cylinderHeight. Continuing the example, 400
		// * 300 / 400 = 300 and 300 * 0.75 = 225.
		actualCylinderHeight = tmpWidth * cylinderWidth / cylinderHeight;
		actualCylinderWidth = tmpHeight * cylinderWidth / cylinderHeight;

		double baseLength, width;
		// The smaller rescaled size becomes the column height scale, paired with the other length
		// as the base. Here 300 is not less than 225, so baseLength = 300 and width = 225.
		if (actualCylinderHeight < actualCylinderWidth) {
			baseLength = tmpWidth;
			width = actualCylinderHeight;
		} else {
			baseLength = tmpHeight;
			width = actualCylinderWidth;
		}

		// Use a smaller height when there are only one or two series.
		if (categoryCount <= 2) {
			// Example: a width of 225 becomes 150.
			width = width * 2 / 3;
		}
		// With rate 1 the depth equals the base length, for example 300.
		double depth = baseLength / rate;

		// To make the cylinder centered.
		double deltaX, deltaY;
		// Bottom of the plot minus half the unused height. With top 50, plot height 300 and width
		// 225, deltaY = 50 + 300 - 37.5 = 312.5, truncated to 312 below.
		deltaY = getChartModel().j().al() + cylinderWidth
				- (cylinderWidth - width) / 2.0;
		deltaX = getChartModel().j().am();

		Point startPoint = new Point((int) deltaX, (int) deltaY);

		double tmpCylinderHeight, tmpCylinderWidth;
		// Octants 0, 3, 4, 7 and 8 lay baseLength along the width and depth along the slant; the
		// other octants swap the two.
		switch (octant) {
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				tmpCylinderWidth = baseLength;
				tmpCylinderHeight = depth;
				break;
			case 1:
			case 2:
			case 5:
			case 6:
			default:
				tmpCylinderHeight = baseLength;
				tmpCylinderWidth = depth;
		}
		double xSpan, ySpan;
		// xSpan uses the folded rotation, but ySpan uses the signed elevation, so a negative
		// elevation gives a negative vertical slant.
		xSpan = tmpCylinderHeight * Math.sin(tmpRotation * Math.PI / 180.0);
		ySpan = tmpCylinderHeight * Math.sin(getElevation() * Math.PI / 180.0);
		Point basePoint1 = new Point(), basePoint2 = new Point(), basePoint3 = new Point(), basePoint4 = new Point();
		Point middlePoint1 = new Point(), middlePoint2 = new Point(),
				middlePoint3 = new Point(), middlePoint4 = new Point();
		// The eight corner points start at (0,0) and go to J.a together with the start point, the
		// sizes and the octant. All box, wall, axis and column geometry after this reads them.
		J.a(basePoint1,
				basePoint2, basePoint3, basePoint4, middlePoint1, middlePoint2,
				middlePoint3, middlePoint4, startPoint, tmpCylinderWidth,
				xSpan, ySpan, width, octant);

		// When the flag is set, the corners pass through a second J.a call with the full width,
		// and only afterwards is the column height scale cut by 12 percent, for example 225
		// becomes 198.
		if (shadowVisible) {
			J.a(basePoint1, basePoint2, basePoint3, basePoint4,
					middlePoint1, middlePoint2, middlePoint3, middlePoint4, width);
			width *= 0.88;
		}

		valueAxis.b(g);
		// zeroAxis is used only by the corner adjustment that follows, which runs only when
		// valueAxis.m() holds.
		double zeroAxis = J.a(g, valueAxis,
				majorTickMarks);

		if (valueAxis.m()) {
			J.a(basePoint1, basePoint2, basePoint3,
					basePoint4, middlePoint1, middlePoint2, middlePoint3,
					middlePoint4, octant, zeroAxis);
		}

		// The quadrilateral of the four base points is filled only at non-negative elevation.
		if (getElevation() >= 0) {
			g.setPaint(getChartModel().t().Y().e());
			J.b(g, basePoint1, basePoint2, basePoint3,
					basePoint4);
		}
		// Two walls are filled: octants 0 to 3 use the basePoint1/basePoint4 wall, others the
		// basePoint2/basePoint3 wall. Octants 0, 1 and 6 to 8 add the basePoint3/basePoint4 wall,
		// others the basePoint1/basePoint2 wall.
		g.setPaint(getChartModel().u().Y().e());
		if (octant >= 0 && octant < 4) {
			J.b(g, basePoint1, basePoint4, middlePoint4,
					middlePoint1);
		} else {
			J.b(g, basePoint2, basePoint3, middlePoint3,
					middlePoint2);
		}
		if ((octant >= 0 && octant < 2)
				|| (octant >= 6 && octant <= 8)) {
			J.b(g, basePoint3, basePoint4, middlePoint4,
					middlePoint3);
		} else {
			J.b(g, basePoint1, basePoint2, middlePoint2,
					middlePoint1);
		}

		// Grid lines on the base quadrilateral. For each axis the F() style is drawn with twice as
		// many divisions as the E() style, and each is skipped when its a() is false. The outline
		// of the base follows with the t() Z() paint.
		if (getElevation() >= 0) {
			if (s.F().a()) {
				g.setPaint(s.F().c());
				J.a(g, basePoint2, basePoint1, basePoint3,
						basePoint4, seriesCount * 2);
			}
			if (s.E().a()) {
				g.setPaint(s.E().c());
				J.a(g, basePoint2, basePoint1, basePoint3,
						basePoint4, seriesCount);
			}

			if (categoryAxis.F().a()) {
				g.setPaint(categoryAxis.F().c());
				J.a(g, basePoint1, basePoint4, basePoint2,
						basePoint3, categoryCount * 2);
			}
			if (categoryAxis.E().a()) {
				g.setPaint(categoryAxis.E().c());
				J.a(g, basePoint1, basePoint4, basePoint2,
						basePoint3, categoryCount);
			}
			g.setPaint(getChartModel().t().Z().c());
			J.a(g, basePoint1, basePoint2, basePoint3,
					basePoint4);
		}

		// Grid lines and outline for the first wall, chosen by the same octant test as its fill.
		// Value-axis lines use five times the major tick count for the F() style.
		if (octant >= 0 && octant < 4) {
			if (valueAxis.F().a()) {
				g.setPaint(valueAxis.F().c());
				J.a(g, basePoint1, middlePoint1, basePoint4,
						middlePoint4, majorTickMarks * 5);
			}
			if (valueAxis.E().a()) {
				g.setPaint(valueAxis.E().c());
				J.a(g, basePoint1, middlePoint1, basePoint4,
						middlePoint4, majorTickMarks);
			}

			if (categoryAxis.F().a()) {
				g.setPaint(categoryAxis.F().c());
				J.a(g, basePoint1, basePoint4, middlePoint1,
						middlePoint4, categoryCount * 2);
			}
			if (categoryAxis.E().a()) {
				g.setPaint(categoryAxis.E().c());
				J.a(g, basePoint1, basePoint4, middlePoint1,
						middlePoint4, categoryCount);
			}

			g.setPaint(getChartModel().u().Z().c());
			J.a(g, basePoint1, basePoint4, middlePoint4,
					middlePoint1);
		} else {
			if (valueAxis.F().a()) {
				g.setPaint(valueAxis.F().c());
				J.a(g, basePoint2, middlePoint2, basePoint3,
						middlePoint3, majorTickMarks * 5);
			}
			if (valueAxis.E().a()) {
				g.setPaint(valueAxis.E().c());
				J.a(g, basePoint2, middlePoint2, basePoint3,
						middlePoint3, majorTickMarks);
			}

			if (categoryAxis.F().a()) {
				g.setPaint(categoryAxis.F().c());
				J.a(g, basePoint2, basePoint3, middlePoint2,
						middlePoint3, categoryCount * 2);
			}
			if (categoryAxis.E().a()) {
				g.setPaint(categoryAxis.E().c());
				J.a(g, basePoint2, basePoint3, middlePoint2,
						middlePoint3, categoryCount);
			}

			g.setPaint(getChartModel().u().Z().c());
			J.a(g, basePoint2, basePoint3, middlePoint3,
					middlePoint2);
		}
		// Grid lines and outline for the second wall. This wall carries series-axis lines instead
		// of category-axis lines.
		if ((octant >= 0 && octant < 2)
				|| (octant >= 6 && octant <= 8)) {
			if (valueAxis.F().a()) {
				g.setPaint(valueAxis.F().c());
				J.a(g, basePoint4, middlePoint4, basePoint3,
						middlePoint3, majorTickMarks * 5);
			}
			if (valueAxis.E().a()) {
				g.setPaint(valueAxis.E().c());
				J.a(g, basePoint4, middlePoint4, basePoint3,
						middlePoint3, majorTickMarks);
			}

			if (s.F().a()) {
				g.setPaint(s.F().c());
				J.a(g, basePoint3, basePoint4, middlePoint3,
						middlePoint4, seriesCount * 2);
			}
			if (s.E().a()) {
				g.setPaint(s.E().c());
				J.a(g, basePoint3, basePoint4, middlePoint3,
						middlePoint4, seriesCount);
			}

			g.setPaint(getChartModel().u().Z().c());
			J.a(g, basePoint3, basePoint4, middlePoint4,
					middlePoint3);
		} else {
			if (valueAxis.F().a()) {
				g.setPaint(valueAxis.F().c());
				J.a(g, basePoint1, middlePoint1, basePoint2,
						middlePoint2, majorTickMarks * 5);
			}
			if (valueAxis.E().a()) {
				g.setPaint(valueAxis.E().c());
				J.a(g, basePoint1, middlePoint1, basePoint2,
						middlePoint2, majorTickMarks);
			}

			if (s.F().a()) {
				g.setPaint(s.F().c());
				J.a(g, basePoint2, basePoint1, middlePoint2,
						middlePoint1, seriesCount * 2);
			}
			if (s.E().a()) {
				g.setPaint(s.E().c());
				J.a(g, basePoint2, basePoint1, middlePoint2,
						middlePoint1, seriesCount);
			}

			g.setPaint(getChartModel().u().Z().c());
			J.a(g, basePoint1, basePoint2, middlePoint2,
					middlePoint1);
		}

		// The f and h points are derived from the base corners, the overlap ratio, the height
		// scale and the category count. The f points bound the strip from which each column's base
		// is cut.
		Point point_f1, point_f2, point_f3, point_f4;
		Point point_h1, point_h2, point_h3, point_h4;
		point_f1 = new Point();
		point_f2 = new Point();
		point_f3 = new Point();
		point_f4 = new Point();
		point_h1 = new Point();
		point_h2 = new Point();
		point_h3 = new Point();
		point_h4 = new Point();
		J.a(basePoint1, basePoint2, basePoint3,
				basePoint4, point_f1, point_f2, point_f3, point_f4, point_h1,
				point_h2, point_h3, point_h4, categoryOverlapRatio, width, categoryCount);
		// Per-category plot entries. Each one supplies the points used for the not-plotted check
		// and for fill and border paints.
		M plots = getChart().b();
		Point point_e1, point_e2, point_e3, point_e4, point_e5, point_e6, point_e7, point_e8;
		point_e1 = new Point();
		point_e2 = new Point();
		point_e3 = new Point();
		point_e4 = new Point();
		point_e5 = new Point();
		point_e6 = new Point();
		point_e7 = new Point();
		point_e8 = new Point();
		double value;
		v c = null;
		F points = null;
		p dataPoint = null;
		double ratio;
		boolean isNeg = false;
		// Whether it has a negative value.
		for (int i = 1; i <= seriesCount; i++) {
			for (int j = 1; j <= categoryCount; j++) {
				value = getChartModel().b(j).e(i).s();
				if (value < 0) {
					isNeg = true;
					break;
				}
			}
		}
		Point point_g1, point_g2, point_g3, point_g4, point_g5, point_g6, point_g7, point_g8;
		point_g1 = new Point();
		point_g2 = new Point();
		point_g3 = new Point();
		point_g4 = new Point();
		point_g5 = new Point();
		point_g6 = new Point();
		point_g7 = new Point();
		point_g8 = new Point();

		// Moves the f and h points and the g copies of the corners by the zero line's offset. With
		// min -50, max 150 and width 200, ratio = -50 * 200 / 200 = -50, so the points rise 50
		// pixels. When max <= 0 the shift is the full -width.
		if (isNeg) {
			// Shift to the zero line.
			if (maxValue <= 0) {
				ratio = (minValue - maxValue) * width / (maxValue - minValue);
			} else {
				ratio = minValue * width / (maxValue - minValue);
			}
			point_f1.y += (int) ratio;
			point_f2.y += (int) ratio;
			point_f3.y += (int) ratio;
			point_f4.y += (int) ratio;
			point_h1.y += (int) ratio;
			point_h2.y += (int) ratio;
			point_h3.y += (int) ratio;
			point_h4.y += (int) ratio;

			// Outside the negative case the g points stay at (0,0). Every later use of them sits
			// inside an isNeg check.
			point_g1.x = basePoint1.x;
			point_g2.x = basePoint2.x;
			point_g3.x = basePoint3.x;
			point_g4.x = basePoint4.x;
			point_g5.x = middlePoint1.x;
			point_g6.x = middlePoint2.x;
			point_g7.x = middlePoint3.x;
			point_g8.x = middlePoint4.x;
			point_g1.y = basePoint1.y + (int) ratio;
			point_g2.y = basePoint2.y + (int) ratio;
			point_g3.y = basePoint3.y + (int) ratio;
			point_g4.y = basePoint4.y + (int) ratio;
			point_g5.y = middlePoint1.y + (int) ratio;
			point_g6.y = middlePoint2.y + (int) ratio;
			point_g7.y = middlePoint3.y + (int) ratio;
			point_g8.y = middlePoint4.y + (int) ratio;
		}
		int nsc;
		Point seri1 = new Point();
		Point seri2 = new Point();
		Point seri3 = new Point();
		Point seri4 = new Point();
		// The end corners of the series-axis line at the zero level, by octant. It is drawn only
		// when both flags hold.
		switch (getRotation() / 45) {
			case 0:
			case 1:
			case 6:
			case 7:
			case 8:
				seri1 = point_g3;
				seri2 = point_g4;
				break;
			default:
				seri1 = point_g2;
				seri2 = point_g1;
				break;
		}
		if (shadowVisible && isNeg) {
			g.setPaint(s.Z().c());
			J.a(g, seri1, seri2, seri2, seri1);
		}

		// The same idea for the category-axis line at the zero level.
		switch (getRotation() / 45) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 8:
				seri3 = point_g1;
				seri4 = point_g4;
				break;
			default:
				seri3 = point_g3;
				seri4 = point_g2;
				break;
		}
		if (categoryAxis.m() && isNeg) {
			g.setPaint(categoryAxis.Z().c());
			J.a(g, seri3, seri4, seri4, seri3);
		}

		// Passed as 0 or 1 to every end-shape and side call, so those calls know the view is from
		// below.
		int elevationUnderZero = 0;
		if (getElevation() < 0) {
			elevationUnderZero = 1;
		}

		// Octants 4 and up step categories forward, reversed above 5, and series from last to
		// first. The rest reverse categories for octants 0 and 1 and step series forward. Later
		// columns paint over earlier ones.
		if (octant >= 4) {
			for (int i = 1; i <= categoryCount; i++) {
				int categoryOrder;
				categoryOrder = i;
				if (octant > 5) {
					categoryOrder = categoryCount - i + 1;
				}
				c = plots.a(categoryOrder);
				points = c.s();

				for (nsc = seriesCount; nsc >= 1; nsc--) {
					dataPoint = points.a(nsc);
					// A point is skipped only when its a() is true and its plot entry's display
					// mode name is xlNotPlotted.
					if (dataPoint.a()) {
						if (c.x().v().name().equals("xlNotPlotted")) {
							continue;
						}
					}
					value = getChartModel().b(categoryOrder).e(nsc).s();
					// Calculate the heights of the column.
					if (minValue >= 0) {
						ratio = (value - minValue)
								/ (float) (maxValue - minValue) * width;
					} else if (maxValue <= 0) {
						ratio = (value - maxValue)
								/ (float) (maxValue - minValue) * width;
					} else {
						ratio = value / (float) (maxValue - minValue) * width;
					}

					// Obtain the coordinates of bottom rectangle of the column.
					point_e1.x = point_f1.x
							+ (int) (seriesGapRatio / 2.0
									* (point_f2.x - point_f1.x) / seriesCount / (seriesGapRatio + 1.0))
							+ (nsc - 1) * (point_f2.x - point_f1.x)
							/ seriesCount
							+ (categoryCount - categoryOrder)
							* (basePoint1.x - basePoint4.x) / categoryCount;
					// e1.x (just above) is f1.x plus half a gap, plus (nsc - 1) series slots, plus
					// a category offset; e2.x adds one column width. With f1.x 100, f2.x 400, 3
					// series and gap 1 this gives slot 100, width 50, half gap 25, so series 2 in
					// the last category spans 225 to 275.
					point_e2.x = point_e1.x + (int) (1.0 * (point_f2.x - point_f1.x) / seriesCount
					/ (seriesGapRatio + 1.0));
					// The same split along the opposite f4 to f3 edge gives the far base corners
					// e4 and e3.
					point_e4.x = point_f4.x
							+ (int) (seriesGapRatio / 2.0
									* (point_f3.x - point_f4.x) / seriesCount / (seriesGapRatio + 1.0))
							+ (nsc - 1) * (point_f3.x - point_f4.x)
							/ seriesCount
							+ (categoryCount - categoryOrder)
							* (basePoint2.x - basePoint3.x) / categoryCount;
					point_e3.x = point_e4.x + (int) (1.0 * (point_f3.x - point_f4.x) / seriesCount
					/ (seriesGapRatio + 1.0));

					// The top corners share the base x values; only y differs by the height.
					point_e5.x = point_e1.x;
					point_e6.x = point_e2.x;
					point_e7.x = point_e3.x;
					point_e8.x = point_e4.x;

					point_e1.y = point_f1.y
							+ (int) (seriesGapRatio / 2.0
									* (point_f2.y - point_f1.y) / seriesCount / (seriesGapRatio + 1.0))
							+ (nsc - 1) * (point_f2.y - point_f1.y)
							/ seriesCount
							+ (categoryCount - categoryOrder)
							* (basePoint1.y - basePoint4.y) / categoryCount;

					// The y coordinates follow the same formulas, using the y parts of the f
					// points and of the base edges.
					point_e2.y = point_e1.y + (int) (1.0 * (point_f2.y - point_f1.y) / seriesCount
					/ (seriesGapRatio + 1.0));
					point_e4.y = point_f4.y
							+ (int) (seriesGapRatio / 2.0
									* (point_f3.y - point_f4.y) / seriesCount / (seriesGapRatio + 1.0))
							+ (nsc - 1) * (point_f3.y - point_f4.y)
							/ seriesCount
							+ (categoryCount - categoryOrder)
							* (basePoint2.y - basePoint3.y) / categoryCount;
					point_e3.y = point_e4.y + (int) (1.0 * (point_f3.y - point_f4.y) / seriesCount
					/ (seriesGapRatio + 1.0));
					// Screen y grows downward, so subtracting a positive height raises the top,
					// and a negative height puts it below the base.
					point_e5.y = point_e1.y - (int) ratio;
					point_e6.y = point_e2.y - (int) ratio;
					point_e7.y = point_e3.y - (int) ratio;
					point_e8.y = point_e4.y - (int) ratio;

					// Draw the realistic picture of the column.
					double distX1, distY1, distX2, distY2;
					// Integer division truncates the midpoints before they widen to double.
					// distX1/distY1 is the base centre and distX2/distY2 the top centre.
					distX1 = (point_e1.x + point_e3.x) / 2;
					distY1 = (point_e1.y + point_e3.y) / 2;

					distX2 = (point_e5.x + point_e7.x) / 2;
					distY2 = (point_e5.y + point_e7.y) / 2;
					double xWidth, yWidth;
					// Default cross-section: column width across, the f2 to f3 y gap down, and the
					// f3 to f2 x gap as depth.
					double tmpCylinderDepth = Math.abs(point_f3.x
							- point_f2.x);

					xWidth = Math.abs(1.0 * (point_f2.x - point_f1.x) / seriesCount / (seriesGapRatio + 1.0));
					yWidth = Math.abs(1.0 * (point_f2.y - point_f3.y));

					// Octants 5 and 6 swap the cross-section axes to match the rotated box.
					if (octant >= 5 && octant <= 6) {
						xWidth = Math.abs(1.0 * (point_f2.x - point_f3.x));
						yWidth = Math.abs(1.0 * (point_f2.y - point_f1.y) / seriesCount / (seriesGapRatio + 1.0));
						tmpCylinderDepth = Math.abs(1.0 * (point_f2.x - point_f1.x) / seriesCount / (seriesGapRatio + 1.0));
					}

					// When the value's sign matches the elevation's sign, both end shapes get the
					// darkened fill, top first; otherwise black, base first. The borders below
					// follow the same order.
					if ((value >= 0 && getElevation() >= 0)
							|| (value < 0 && getElevation() < 0)) {
						g.setPaint(darken(getFillPaint(dataPoint, nsc)));
						J.b(g, distX2, distY2, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						J.b(g, distX1, distY1, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
					} else {
						g.setPaint(Color.BLACK);
						J.b(g, distX1, distY1, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						J.b(g, distX2, distY2, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
					}

					g.setPaint(getBorderPaint(dataPoint, nsc));
					if ((value >= 0 && getElevation() >= 0)
							|| (value < 0 && getElevation() < 0)) {
						J.a(g, distX2, distY2, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						J.a(g, distX1, distY1, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
					} else {
						J.a(g, distX1, distY1, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						J.a(g, distX2, distY2, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
					}

					// The side joining the top and base centres is filled and then bordered last,
					// so it covers the parts of the end shapes it overlaps.
					g.setPaint(getFillPaint(dataPoint, nsc));
					J.c(g, distX2, distY2, distX1, distY1,
							xWidth, yWidth, octant, elevationUnderZero, tmpCylinderDepth);
					g.setPaint(getBorderPaint(dataPoint, nsc));
					J.d(g, distX2, distY2, distX1, distY1,
							xWidth, yWidth, octant, elevationUnderZero, tmpCylinderDepth);

					// Draw the label of column.
					p dataLabel = getChartModel().b(categoryOrder).e(nsc);
					// Labels are drawn right after their own column, so later columns can cover
					// them.
					if (dataLabel.k()) {
						// Text is built from the label's v() value with the arguments 1.0 and one
						// sixth of the absolute data value.
						String labeltext = dataLabel.a(dataLabel.v(), 1.0,
								Math.abs(dataLabel.s()) / 6.0);
						q LE = q.c(labeltext);
						// A label object already held by the point replaces the newly built one,
						// keeping only the style and position set below.
						if (dataLabel.q() != null) {
							LE = dataLabel.q();
						}
						LE.a(dataLabel.C());
						LE.d(dataLabel.B());
						LE.d(g);
						LE.Y().a(false);
						LE.Y().a(true);

						// Placed at the midpoint of a base corner and the opposite top corner, by
						// octant. Octants 0 to 3 never reach this loop, so they get no position
						// here.
						switch (getRotation() / 45) {
							case 4:
								LE.n((point_e3.x + point_e8.x) / 2);
								LE.o((point_e3.y + point_e8.y) / 2);
								break;
							case 5:
							case 6:
								LE.n((point_e1.x + point_e8.x) / 2);
								LE.o((point_e1.y + point_e8.y) / 2);
								break;
							case 7:
							case 8:
								LE.n((point_e1.x + point_e6.x) / 2);
								LE.o((point_e1.y + point_e6.y) / 2);
								break;
							default:
								break;
						}

						// When b() is non-zero, the label's am() and an() values are written back
						// through a() and b() as integers.
						if (LE.b() != 0) {
							LE.a((int) LE.am());
							LE.b((int) LE.an());
						}

						LE.a(g);
					}
				}
			}
		} else {
			// Mirror of the loop above for octants 0 to 3.
			for (int i = 1; i <= categoryCount; i++) {
				int categoryOrder;
				categoryOrder = i;
				if (octant <= 1) {
					categoryOrder = categoryCount - i + 1;
				}
				c = plots.a(categoryOrder);
				points = c.s();

				for (nsc = 1; nsc <= seriesCount; nsc++) {
					dataPoint = points.a(nsc);
					if (dataPoint.a()) {
						if (c.x().v().name().equals("xlNotPlotted")) {
							continue;
						}
					}
					value = getChartModel().b(categoryOrder).e(nsc).s();
					// Calculate the height of the column.
					if (minValue >= 0) {
						ratio = (value - minValue)
								/ (float) (maxValue - minValue) * width;
					} else if (maxValue <= 0) {
						ratio = (value - maxValue)
								/ (float) (maxValue - minValue) * width;
					} else {
						ratio = value / (float) (maxValue - minValue) * width;
					}

					// Obtain the coordinates of the bottom of the column.
					point_e1.x = point_f1.x + (int) (seriesGapRatio / 2.0
					* (point_f2.x - point_f1.x) / seriesCount / (seriesGapRatio + 1.0))
					+ (nsc - 1) * (point_f2.x - point_f1.x) / seriesCount
					+ (categoryCount - categoryOrder)
					* (basePoint1.x - basePoint4.x) / categoryCount;
					point_e2.x = point_e1.x + (int) (1.0 * (point_f2.x - point_f1.x) / seriesCount
					/ (seriesGapRatio + 1.0));
					point_e4.x = point_f4.x
							+ (int) (seriesGapRatio / 2.0
									* (point_f3.x - point_f4.x) / seriesCount / (seriesGapRatio + 1.0))
							+ (nsc - 1) * (point_f3.x - point_f4.x)
							/ seriesCount
							+ (categoryCount - categoryOrder)
							* (basePoint2.x - basePoint3.x) / categoryCount;
					point_e3.x = point_e4.x + (int) (1.0 * (point_f3.x - point_f4.x) / seriesCount
					/ (seriesGapRatio + 1.0));

					point_e5.x = point_e1.x;
					point_e6.x = point_e2.x;
					point_e7.x = point_e3.x;
					point_e8.x = point_e4.x;

					point_e1.y = point_f1.y
							+ (int) (seriesGapRatio / 2.0
									* (point_f2.y - point_f1.y) / seriesCount / (seriesGapRatio + 1.0))
							+ (nsc - 1) * (point_f2.y - point_f1.y)
							/ seriesCount
							+ (categoryCount - categoryOrder)
							* (basePoint1.y - basePoint4.y) / categoryCount;
					point_e2.y = point_e1.y + (int) (1.0 * (point_f2.y - point_f1.y) / seriesCount
					/ (seriesGapRatio + 1.0));
					point_e4.y = point_f4.y
							+ (int) (seriesGapRatio / 2.0
									* (point_f3.y - point_f4.y) / seriesCount / (seriesGapRatio + 1.0))
							+ (nsc - 1) * (point_f3.y - point_f4.y)
							/ seriesCount
							+ (categoryCount - categoryOrder)
							* (basePoint2.y - basePoint3.y) / categoryCount;
					point_e3.y = point_e4.y + (int) (1.0 * (point_f3.y - point_f4.y) / seriesCount
					/ (seriesGapRatio + 1.0));
					point_e5.y = point_e1.y - (int) ratio;
					point_e6.y = point_e2.y - (int) ratio;
					point_e7.y = point_e3.y - (int) ratio;
					point_e8.y = point_e4.y - (int) ratio;

					// Draw the realistic picture of the column.
					double distX1, distY1, distX2, distY2;
					distX1 = (point_e1.x + point_e3.x) / 2;
					distY1 = (point_e1.y + point_e3.y) / 2;

					distX2 = (point_e5.x + point_e7.x) / 2;
					distY2 = (point_e5.y + point_e7.y) / 2;
					double xWidth, yWidth;
					double tmpCylinderDepth = Math.abs(point_f3.x
							- point_f2.x);

					xWidth = Math
							.abs(1.0 * (point_f2.x - point_f1.x) / seriesCount / (seriesGapRatio + 1.0));
					yWidth = Math.abs(1.0 * (point_f2.y - point_f3.y));

					// Octants 1 and 2 swap the cross-section axes here.
					if (octant >= 1 && octant <= 2) {
						xWidth = Math.abs(1.0 * (point_f2.x - point_f3.x));
						yWidth = Math.abs(1.0 * (point_f2.y - point_f1.y)
								/ seriesCount / (seriesGapRatio + 1.0));
						tmpCylinderDepth = Math.abs(1.0 * (point_f2.x - point_f1.x)
								/ seriesCount / (seriesGapRatio + 1.0));
					}

					// Unlike the other loop, each end shape gets its border at once: base fill and
					// border, then top fill and border. The mismatched-sign case fills both in
					// black first.
					if ((value >= 0 && getElevation() >= 0)
							|| (value < 0 && getElevation() < 0)) {
						g.setPaint(darken(getFillPaint(dataPoint, nsc)));
						J.b(g, distX1, distY1, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						g.setPaint(getBorderPaint(dataPoint, nsc));
						J.a(g, distX1, distY1, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						g.setPaint(darken(getFillPaint(dataPoint, nsc)));
						J.b(g, distX2, distY2, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						g.setPaint(getBorderPaint(dataPoint, nsc));
						J.a(g, distX2, distY2, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
					} else {
						g.setPaint(Color.BLACK);
						J.b(g, distX1, distY1, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						J.b(g, distX2, distY2, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						g.setPaint(getBorderPaint(dataPoint, nsc));
						J.a(g, distX1, distY1, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
						J.a(g, distX2, distY2, xWidth, yWidth,
								elevationUnderZero, tmpCylinderDepth);
					}

					g.setPaint(getFillPaint(dataPoint, nsc));
					J.c(g, distX2, distY2, distX1, distY1,
							xWidth, yWidth, octant, elevationUnderZero, tmpCylinderDepth);
					g.setPaint(getBorderPaint(dataPoint, nsc));
					J.d(g, distX2, distY2, distX1, distY1,
							xWidth, yWidth, octant, elevationUnderZero, tmpCylinderDepth);

					// Draw the label of column.
					p dataLabel = getChartModel().b(categoryOrder).e(nsc);
					if (dataLabel.k()) {
						String labeltext = dataLabel.a(dataLabel.v(), 1.0,
								Math.abs(dataLabel.s()) / 6.0);
						q LE = q.c(labeltext);
						if (dataLabel.q() != null) {
							LE = dataLabel.q();
						}
						LE.a(dataLabel.C());
						LE.d(dataLabel.B());
						LE.d(g);
						LE.Y().a(false);
						LE.Y().a(true);

						// Label positions for octants 0 to 3. Octant 8 cannot occur in this loop.
						switch (getRotation() / 45) {
							case 0:
								LE.n((point_e1.x + point_e6.x) / 2);
								LE.o((point_e1.y + point_e6.y) / 2);
								break;
							case 2:
							case 1:
								LE.n((point_e2.x + point_e7.x) / 2);
								LE.o((point_e2.y + point_e7.y) / 2);
								break;
							case 3:
								LE.n((point_e3.x + point_e8.x) / 2);
								LE.o((point_e3.y + point_e8.y) / 2);
								break;
							default:
								break;
						}

						if (LE.b() != 0) {
							LE.a((int) LE.am());
							LE.b((int) LE.an());
						}

						LE.a(g);
					}
				}
			}
		}

		// Value axis line with its tick marks and labels.
		Point point_c1, point_d1;

		// Scratch endpoints shared by every tick mark below and rewritten before each draw.
		Point startPoint2 = new Point(), endPoint2 = new Point();

		// Picks the vertical box edge that carries the value axis for the view.
		switch (getRotation() / 45) {
			case 0:
			case 5:
			case 8:
				point_c1 = basePoint1;
				point_d1 = middlePoint1;
				break;
			case 1:
			case 4:
				point_c1 = basePoint3;
				point_d1 = middlePoint3;
				break;
			case 3:
			case 6:
				point_c1 = basePoint4;
				point_d1 = middlePoint4;
				break;
			default:
				point_c1 = basePoint2;
				point_d1 = middlePoint2;
				break;
		}
		if (valueAxis.m()) {
			valueAxis.b(g);
			g.setPaint(valueAxis.Z().c());
			J.a(g, point_c1, point_d1, point_d1, point_c1);

			// Draws majorTickMarks + 1 ticks from the base up to the full height. With width 200
			// and 4 marks, they sit 0, 50, 100, 150 and 200 pixels above point_c1.
			for (int i = 0; i <= majorTickMarks; i++) {
				List labels;
				q tmpLabelEx;
				labels = valueAxis.c();
				// The label list is read from its last entry down, so the entry at index
				// majorTickMarks sits at the base.
				String labText = (String) labels.get(majorTickMarks - i);
				tmpLabelEx = q.b(labText);
				tmpLabelEx.a(valueAxis.B());
				tmpLabelEx.d(valueAxis.C());
				tmpLabelEx.d(g);
				tmpLabelEx.Y().a(false);
				tmpLabelEx.Y().a(true);

				startPoint2.x = point_c1.x;
				// Even octants put the 5-pixel tick to the right and the label half its width to
				// the left; odd octants mirror both.
				if (octant % 2 == 0) {
					tmpLabelEx.n(point_c1.x - tmpLabelEx.j_() / 2.0);
					endPoint2.x = point_c1.x + 5;
				} else {
					tmpLabelEx.n(point_c1.x + tmpLabelEx.j_() / 2.0);
					endPoint2.x = point_c1.x - 5;
				}
				tmpLabelEx.o(point_c1.y - i * width / majorTickMarks);
				startPoint2.y = point_c1.y - (int) (i * width / majorTickMarks);
				endPoint2.y = point_c1.y - (int) (i * width / majorTickMarks);
				J.a(g, startPoint2, endPoint2, endPoint2,
						startPoint2);
				tmpLabelEx.a(g);
			}
		}
		// Series axis line with its tick marks and labels.
		Point point_h_1, point_h_2, point_h_3, point_h_4;

		switch (getRotation() / 45) {
			case 0:
			case 1:
			case 6:
			case 7:
			case 8:
				point_h_1 = basePoint2;
				point_h_2 = basePoint1;
				point_h_3 = point_g2;
				point_h_4 = point_g1;
				break;

			default:
				point_h_1 = basePoint3;
				point_h_2 = basePoint4;
				point_h_3 = point_g3;
				point_h_4 = point_g4;
				break;
		}

		// The series-axis line, its ticks and its labels are drawn only when the flag read at the
		// start was set.
		if (shadowVisible) {
			g.setPaint(s.Z().c());
			if (isNeg) {
				J.a(g, point_h_4, point_h_3, point_h_3, point_h_4);
				// Ticks split the zero-level series line into seriesCount slots, pointing down for
				// negative elevation and up otherwise. A closing tick is added at the far end.
				for (int i = 0; i < seriesCount; i++) {
					startPoint2.x = point_h_4.x + (point_h_3.x - point_h_4.x) * i / seriesCount;
					startPoint2.y = point_h_4.y + (point_h_3.y - point_h_4.y) * i / seriesCount;

					endPoint2.x = startPoint2.x;
					if (getElevation() < 0) {
						endPoint2.y = startPoint2.y + 5;
					} else {
						endPoint2.y = startPoint2.y - 5;
					}

					J.a(g, startPoint2, endPoint2, endPoint2,
							startPoint2);
				}
				startPoint2.x = point_h_4.x + (point_h_3.x - point_h_4.x) * seriesCount
						/ seriesCount;
				startPoint2.y = point_h_4.y + (point_h_3.y - point_h_4.y) * seriesCount
						/ seriesCount;
				endPoint2.x = startPoint2.x;
				if (getElevation() < 0) {
					endPoint2.y = startPoint2.y + 5;
				} else {
					endPoint2.y = startPoint2.y - 5;
				}
				J.a(g, startPoint2, endPoint2, endPoint2,
						startPoint2);
			}
			if (getElevation() >= 0) {
				J.a(g, point_h_1, point_h_2, point_h_2,
						point_h_1);
				// One label per series, centred in its slot at (i + 0.5) / seriesCount along the
				// axis and moved down by half its height.
				for (int i = 0; i < seriesCount; i++) {
					q tmpLabelEx;
					tmpLabelEx = q.c((String) s.g().get(i));
					tmpLabelEx.a(s.r());
					tmpLabelEx.a(s.B());
					tmpLabelEx.d(s.C());
					tmpLabelEx.d(g);
					tmpLabelEx.Y().a(false);
					tmpLabelEx.Y().a(true);

					startPoint2.x = point_h_2.x + (point_h_1.x - point_h_2.x)
							* i / seriesCount;
					startPoint2.y = point_h_2.y + (point_h_1.y - point_h_2.y)
							* i / seriesCount;
					endPoint2.x = startPoint2.x;
					endPoint2.y = startPoint2.y - 5;

					// Tick line of the series axis.
					J.a(g, startPoint2, endPoint2, endPoint2,
							startPoint2);
					// pow(-1, octant) is +1 for even and -1 for odd octants, so octant 1 moves the
					// label left by half its width and octant 2 moves it right.
					if (octant == 1 || octant == 2
							|| octant == 5 || octant == 6) {
						tmpLabelEx.n(point_h_2.x + tmpLabelEx.j_()
								/ 2.0
								* (int) Math.pow(-1.0, octant)
								+ (i + 0.5) * (point_h_1.x - point_h_2.x)
								/ seriesCount);
						tmpLabelEx.o(point_h_2.y + tmpLabelEx.aj()
								/ 2.0 + (i + 0.5) * (point_h_1.y - point_h_2.y)
								/ seriesCount);
					} else {
						tmpLabelEx.n(point_h_2.x + (i + 0.5)
								* (point_h_1.x - point_h_2.x) / seriesCount);
						tmpLabelEx.o(point_h_2.y + tmpLabelEx.aj()
								/ 2.0 + (i + 0.5) * (point_h_1.y - point_h_2.y)
								/ seriesCount);
					}
					tmpLabelEx.a(g);
				}
				// Closing tick at the end of the series axis; the loop only covers slot starts.
				startPoint2.x = point_h_2.x + (point_h_1.x - point_h_2.x)
						* seriesCount / seriesCount;
				startPoint2.y = point_h_2.y + (point_h_1.y - point_h_2.y)
						* seriesCount / seriesCount;
				endPoint2.x = startPoint2.x;
				endPoint2.y = startPoint2.y - 5;
				// Tick line of the series axis.
				J.a(g, startPoint2, endPoint2, endPoint2,
						startPoint2);
			}
		}
		// Category axis line with its tick marks and labels.
		Point point_h__1, point_h__2, point_h__3, point_h__4;

		// The category axis runs along the front base edge chosen by the octant, with its
		// zero-level copy in the g points.
		switch (getRotation() / 45) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 8:
				point_h__1 = basePoint3;
				point_h__2 = basePoint2;
				point_h__3 = point_g3;
				point_h__4 = point_g2;
				break;

			default:
				point_h__1 = basePoint4;
				point_h__2 = basePoint1;
				point_h__3 = point_g4;
				point_h__4 = point_g1;
				break;
		}

		categoryAxis.b(g);
		if (categoryAxis.m()) {
			g.setPaint(categoryAxis.Z().c());
			// The zero-level category line and its ticks, stepped like the series version above.
			if (isNeg) {
				J.a(g, point_h__3, point_h__4, point_h__4,
						point_h__3);
				for (int i = 0; i < categoryCount; i++) {
					startPoint2.x = point_h__4.x + (point_h__3.x - point_h__4.x)
							* i / categoryCount;
					startPoint2.y = point_h__4.y + (point_h__3.y - point_h__4.y)
							* i / categoryCount;

					endPoint2.x = startPoint2.x;
					if (getElevation() < 0) {
						endPoint2.y = startPoint2.y + 5;
					} else {
						endPoint2.y = startPoint2.y - 5;
					}

					J.a(g, startPoint2, endPoint2, endPoint2,
							startPoint2);
				}
				startPoint2.x = point_h__4.x + (point_h__3.x - point_h__4.x)
						* categoryCount / categoryCount;
				startPoint2.y = point_h__4.y + (point_h__3.y - point_h__4.y)
						* categoryCount / categoryCount;
				endPoint2.x = startPoint2.x;

				if (getElevation() < 0) {
					endPoint2.y = startPoint2.y + 5;
				} else {
					endPoint2.y = startPoint2.y - 5;
				}
				J.a(g, startPoint2, endPoint2, endPoint2,
						startPoint2);
			}

			if (getElevation() >= 0) {
				J.a(g, point_h__1, point_h__2, point_h__2,
						point_h__1);
				// Tick i sits at i / categoryCount along the edge, so ticks mark slot ends, and
				// label i - 1 is centred in slot i at (i - 0.5) / categoryCount.
				for (int i = 1; i <= categoryCount; i++) {
					List labels;
					q tmpLabelEx;
					labels = categoryAxis.c();
					String labText = (String) labels.get(i - 1);
					tmpLabelEx = q.c(labText);
					tmpLabelEx.a(categoryAxis.B());
					tmpLabelEx.d(categoryAxis.C());
					tmpLabelEx.d(g);
					tmpLabelEx.Y().a(false);
					tmpLabelEx.Y().a(true);

					startPoint2.x = point_h__2.x + i * (point_h__1.x - point_h__2.x) / categoryCount;
					startPoint2.y = point_h__2.y + i * (point_h__1.y - point_h__2.y) / categoryCount;

					endPoint2.x = startPoint2.x;
					endPoint2.y = startPoint2.y - 5;

					// Tick line of the category axis.
					J.a(g, startPoint2, endPoint2, endPoint2,
							startPoint2);
					// In octants 0, 3, 4, 7 and 8 the label is also moved by half its width, right
					// for even and left for odd octants.
					if (octant == 0 || octant == 3
							|| octant == 4 || octant == 7
							|| octant == 8) {
						tmpLabelEx.n(point_h__2.x + tmpLabelEx.j_()
								/ 2.0
								* (int) Math.pow(-1.0, octant)
								+ (i - 1 + 0.5)
								* (point_h__1.x - point_h__2.x) / categoryCount);
						tmpLabelEx.o(point_h__2.y + tmpLabelEx.aj()
								/ 2.0 + (i - 1 + 0.5)
								* (point_h__1.y - point_h__2.y) / categoryCount);
					} else {
						tmpLabelEx.n(point_h__2.x + (i - 1 + 0.5)
								* (point_h__1.x - point_h__2.x) / categoryCount);
						tmpLabelEx.o(point_h__2.y + tmpLabelEx.aj()
								/ 2.0 + (i - 1 + 0.5)
								* (point_h__1.y - point_h__2.y) / categoryCount);
					}
					tmpLabelEx.a(g);
				}
				// Closing tick placed at the full length of the category axis.
				startPoint2.x = point_h__2.x + categoryCount * (point_h__1.x - point_h__2.x) / categoryCount;
				startPoint2.y = point_h__2.y + categoryCount * (point_h__1.y - point_h__2.y) / categoryCount;
				endPoint2.x = startPoint2.x;
				endPoint2.y = startPoint2.y - 5;
				// Tick line of the category axis.
				J.a(g, startPoint2, endPoint2, endPoint2,
						startPoint2);
			}
		}
	}

	/**
	 * Scales each channel of a plain Color by three quarters with integer division and drops
	 * alpha, so (200, 100, 40) becomes (150, 75, 30). Other Paint kinds are returned unchanged.
	 */
	private static Paint darken(Paint paint) {
		if (paint instanceof Color) {
			Color color = (Color) paint;

			return new Color(color.getRed() * 3 / 4, color.getGreen() * 3 / 4,
					color.getBlue() * 3 / 4);
		}
		return paint;
	}
}
