/*
 * Lays out and paints a three-dimensional percent-stacked column chart on a Graphics2D in a single
 * draw call. The box size comes from the plot window, the rotation, the elevation and three
 * percentage settings. Its corner points are then handed to the J helpers face by face, with
 * paints read from the chart and axes. For each category the footprint is split into segments
 * whose heights are each series' share of the category's absolute total, positive shares tapering
 * toward one apex and negative ones toward another. Segments are sorted by their offset along the
 * stack and passed on face by face, followed by the value and category axes with their labels. The
 * category axis flag is switched off for the pass and written back at its end.
 */
package unnamed;

import com.aspose.cells.charts.C;
import com.aspose.cells.charts.J;
import com.aspose.cells.charts.M;
import com.aspose.cells.charts.f;
import com.aspose.cells.charts.p;
import com.aspose.cells.charts.q;
import com.aspose.cells.charts.r;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;

/**
 * Holds no fields of its own. Everything draw needs is read on each call through the inherited
 * getters from the chart and its axes, and the two private colour helpers are static.
 */
public final class PercentStacked3DColumnRenderer extends ColumnRender {

	/**
	 * Hands the plot area to the superclass and then calls a(100) on it; nothing is stored in this
	 * class.
	 */
	public PercentStacked3DColumnRenderer(C plotArea) {
		super(plotArea);
		plotArea.a(100);
	}

	/**
	 * Rotation as read from getChart().g(). draw treats it as degrees when converting with PI /
	 * 180 and also splits it into whole 45-degree steps, so 0 to 360 maps to steps 0 through 8.
	 */
	private int getRotation() {
		return getChart().g().r();
	}

	/**
	 * Elevation from getChart().g(), used as degrees in the sine terms. Its sign also decides
	 * whether the plain base quad, the segment end quads and the category axis are passed on, and
	 * whether segments are visited in sorted or reversed order.
	 */
	private int getElevation() {
		return getChart().g().s();
	}

	/**
	 * Runs in fixed stages that share local Point objects: fit and centre the box, set its
	 * corners, pass its faces on, copy the corners into frame points, build every segment per
	 * category, then the axes. Later stages overwrite the DRBase corners in place, which is why
	 * the frame copy is taken before the category loops.
	 */
	@Override
	public final void draw(Graphics2D g) {
		// These four values from getChart().j() are handed straight to the two J calls below. The
		// paint from Y() is set before the first call and the paint from Z() before the second.
		double x = getChart().j().ak();
		double y = getChart().j().al();
		double width = getChart().j().j_();
		double height = getChart().j().aj();

		g.setPaint(getChart().j().Y().e());
		J.c(g, x, y, width, height);
		g.setPaint(getChart().j().Z().c());
		J.b(g, x, y, width, height);

		// The category axis flag is saved and switched off with a_(false) for the whole pass. The
		// saved value decides the shadow inset, the zero line and the category axis below, and it
		// is written back as the last statement of draw.
		boolean shadow = getCategoryAxis().m();
		getCategoryAxis().a_(false);

		// The three chart settings are whole percentages scaled to fractions, so a setting of 150
		// becomes 1.5. DIG divides the category count into depthRatio, depth goes to the J call
		// that sets the DRPT points, and gap spaces columns inside each category slot.
		double DIG = getChart().q()*1D / 100D;
		double depth = getChart().o()*1D / 100D;
		double gap = getChart().p()*1D / 100D;

		// g() is called on the value axis before its t(), u() and i() values are read into max,
		// min and catCnt.
		r valueAxis;
		(valueAxis = getValueAxis()).g();

		// Despite its name, series holds the category axis object, not a chart series. Its d()
		// count is the category count used for slot widths and loops, and its g() list supplies
		// the category label texts at the end.
		f series;
		int pntCnt = (series = getCategoryAxis()).d();
		double max = valueAxis.t();
		double min = valueAxis.u();
		int catCnt = valueAxis.i();

		// seriesCount sizes every per-segment array below. With zero series those arrays are empty
		// and the segment loops do nothing, but both sign flags stay true for each category.
		int seriesCount = getChart().e().a();
		// pntCnt is an int but DIG is a double, so this is floating division. Four categories with
		// DIG 1.5 give 2.67, and a DIG of 0 gives Infinity rather than an exception.
		double depthRatio = pntCnt / DIG;
		// temp is the absolute sine of the elevation, so elevations of 30 and -30 both give 0.5.
		// The fitting below therefore does not depend on the elevation's sign.
		double temp = Math.abs(Math.sin(getElevation() * Math.PI / 180));
		// The rotation is folded before its sine is taken: 100 becomes 10, and 70 becomes 90 - 70
		// = 20. A negative rotation keeps its sign under Java's %, so -30 stays -30.
		int rot = getRotation();
		rot = rot % 90;
		if (rot >= 45) {
			rot = 90 - rot;
		}
		// cosR holds the sine of the folded angle, not a cosine. For a rotation of 30 it is 0.5.
		double cosR = Math.sin(rot * Math.PI / 180);
		// winWidth and winHeight reread the same j_() and aj() getters that gave width and height
		// above.
		double winWidth = getChart().j().j_();
		double winHeight = getChart().j().aj();
		double DRPipeHrz = winWidth;
		double FLPipeHrz = winWidth;
		// quadrant counts whole 45-degree steps of the unfolded rotation: 30 gives 0, 100 gives 2
		// and 360 gives 8. Every switch and range test below keys on it, and values outside 0 to 8
		// fall to the default or else branches.
		int quadrant = getRotation() / 45;
		// Two candidate horizontal spans come from the window size: DRPipeHrz from the width and
		// the rotation term, FLPipeHrz from the width, height and elevation term. Steps 1, 2, 5
		// and 6 move depthRatio to the other term. With width 400, height 300, cosR 0.5, temp
		// 0.2588 and depthRatio 2, step 0 gives DRPipeHrz 400 / 1.25 = 320 and FLPipeHrz 120000 /
		// 351.76 = 341.1.
		switch (quadrant) {
		case 0:
		case 3:
		case 4:
		case 7:
		case 8:
			DRPipeHrz = winWidth / (1 + cosR / depthRatio);
			FLPipeHrz = winHeight * winWidth / (winWidth
					* temp / depthRatio + winHeight);
			break;
		case 1:
		case 2:
		case 5:
		case 6:
			DRPipeHrz = winWidth / (1D / depthRatio + cosR);
			FLPipeHrz = winHeight * winWidth / (winWidth * temp + winHeight);
			break;
		default:
			break;
		}
		// Each candidate span is turned into a height at the window's aspect ratio, and the pair
		// with the smaller height is used for both, so neither candidate is exceeded. Continuing
		// the example, 320 gives 240 and 341.1 gives 255.8, so both spans become 320 and both
		// heights become 240.
		double DRPipeVrt = DRPipeHrz * winHeight / winWidth;
		double FLPipeVrt = FLPipeHrz * winHeight / winWidth;
		if (DRPipeVrt < FLPipeVrt) {
			FLPipeHrz = DRPipeHrz;
			FLPipeVrt = DRPipeVrt;
		} else {
			DRPipeHrz = FLPipeHrz;
			DRPipeVrt = FLPipeVrt;
		}
		// sideLength is the fitted span divided by depthRatio: 320 / 2 = 160 in the example.
		double sideLength = DRPipeHrz / depthRatio;
		// baseY centres the chosen height in the window. With al() at 50, a height of 300 and
		// DRPipeVrt 240 it is 50 + 300 - 30 = 320, and the int cast drops any fraction. baseX is
		// taken from am() as it is.
		int baseY = (int) (getChart().j().al() + winHeight - (winHeight - DRPipeVrt)
				/ 2);
		// plotHeight starts as the fitted height and is the scale for every value-to-pixel
		// conversion that follows. The shadow branch cuts it to 92 percent before anything uses
		// it.
		double plotHeight = DRPipeVrt;
		int baseX = (int) (getChart().j().am());
		Point basePTDR = new Point(baseX, baseY);
		// After the fit the roles split. For steps 0, 3, 4, 7 and 8, FLPipeHrz becomes the side
		// length. Otherwise the fitted span moves to FLPipeHrz and DRPipeHrz takes the side
		// length; the default also catches any step outside 0 to 8.
		switch (quadrant) {
		case 0:
		case 3:
		case 4:
		case 7:
		case 8:
			FLPipeHrz = sideLength;
			break;
		default:
			FLPipeHrz = DRPipeHrz;
			DRPipeHrz = sideLength;
			break;
		}
		// x0 and y0 are the horizontal and vertical terms built from FLPipeHrz. With FLPipeHrz
		// 160, a folded angle of 30 and an elevation of 15, x0 is 80 and y0 is about 41.4.
		double x0 = FLPipeHrz * Math.sin(rot * Math.PI / 180);
		double y0 = FLPipeHrz * Math.sin(getElevation() * Math.PI / 180);
		// All eight corner Points start at (0, 0). Nothing in this class changes them before the
		// J.a call that receives them together with basePTDR, the spans, the offsets, plotHeight
		// and the step.
		Point DRBaseLeftTop = new Point();
		Point DRBaseRightTop = new Point();
		Point DRBaseRightBottom = new Point();
		Point DRBaseLeftBottom = new Point();
		Point DRBaseLeftTopBackground = new Point();
		Point DRBaseRightTopBackground = new Point();
		Point DRBaseRightBottomBackground = new Point();
		Point DRBaseLeftBottomBackground = new Point();
		J.a(DRBaseLeftTop, DRBaseRightTop, DRBaseRightBottom,
				DRBaseLeftBottom, DRBaseLeftTopBackground,
				DRBaseRightTopBackground, DRBaseRightBottomBackground,
				DRBaseLeftBottomBackground, basePTDR, DRPipeHrz, x0, y0,
				plotHeight, quadrant);
		// With the flag on, both horizontal edges are pulled in by 4 percent of their width in
		// integer arithmetic. The right corner uses the width left after the left corner has
		// moved: left 100 and right 400 give 100 + 12 = 112, then 400 - 1152 / 100 = 389.
		if (shadow) {
			DRBaseLeftTop.x += 4
					* (DRBaseRightTop.x - DRBaseLeftTop.x) / 100;
			DRBaseRightTop.x -= 4
					* (DRBaseRightTop.x - DRBaseLeftTop.x) / 100;
			DRBaseRightBottom.x -= 4
					* (DRBaseRightBottom.x - DRBaseLeftBottom.x) / 100;
			DRBaseLeftBottom.x += 4
					* (DRBaseRightBottom.x - DRBaseLeftBottom.x)
					/ 100;
			// The Background corners take the new x values. The other four corners are then set
			// (int) plotHeight below their Background partners, with plotHeight first cut to 92
			// percent, so a height of 240 becomes 220.8 and an offset of 220.
			DRBaseLeftTopBackground.x = DRBaseLeftTop.x;
			DRBaseRightTopBackground.x = DRBaseRightTop.x;
			DRBaseRightBottomBackground.x = DRBaseRightBottom.x;
			DRBaseLeftBottomBackground.x = DRBaseLeftBottom.x;
			plotHeight = plotHeight * 0.92;
			DRBaseLeftTop.y = DRBaseLeftTopBackground.y
					+ (int) plotHeight;
			DRBaseRightTop.y = DRBaseRightTopBackground.y
					+ (int) plotHeight;
			DRBaseRightBottom.y = DRBaseRightBottomBackground.y
					+ (int) plotHeight;
			DRBaseLeftBottom.y = DRBaseLeftBottomBackground.y
					+ (int) plotHeight;
		}

		// valueAxis.b(g) runs before the J.a call that returns winWidthZ. The corners go to a
		// second J.a with that result only when valueAxis.m() is true.
		valueAxis.b(g);
		double winWidthZ = J.a(g, valueAxis, catCnt);
		if (valueAxis.m()) {
			J.a(DRBaseLeftTop, DRBaseRightTop, DRBaseRightBottom,
					DRBaseLeftBottom, DRBaseLeftTopBackground,
					DRBaseRightTopBackground, DRBaseRightBottomBackground,
					DRBaseLeftBottomBackground, quadrant, winWidthZ);
		}
		// copy of the base box before the corner points are reused for the columns
		Point frameLeftTop = new Point();
		Point frameRightTop = new Point();
		Point frameRightBottom = new Point();
		Point frameLeftBottom = new Point();
		Point frameLeftTopBackground = new Point();
		Point frameRightTopBackground = new Point();
		Point frameRightBottomBackground = new Point();
		Point frameLeftBottomBackground = new Point();
		// Each coordinate is copied into a separate Point rather than sharing the object. The
		// category loops later overwrite the DRBase corners in place, while the value and category
		// axes at the end still read the box as it stands here.
		frameLeftTop.x = DRBaseLeftTop.x;
		frameRightTop.x = DRBaseRightTop.x;
		frameRightBottom.x = DRBaseRightBottom.x;
		frameLeftBottom.x = DRBaseLeftBottom.x;
		frameLeftTopBackground.x = DRBaseLeftTopBackground.x;
		frameRightTopBackground.x = DRBaseRightTopBackground.x;
		frameRightBottomBackground.x = DRBaseRightBottomBackground.x;
		frameLeftBottomBackground.x = DRBaseLeftBottomBackground.x;
		frameLeftTop.y = DRBaseLeftTop.y;
		frameRightTop.y = DRBaseRightTop.y;
		frameRightBottom.y = DRBaseRightBottom.y;
		frameLeftBottom.y = DRBaseLeftBottom.y;
		frameLeftTopBackground.y = DRBaseLeftTopBackground.y;
		frameRightTopBackground.y = DRBaseRightTopBackground.y;
		frameRightBottomBackground.y = DRBaseRightBottomBackground.y;
		frameLeftBottomBackground.y = DRBaseLeftBottomBackground.y;
		// Faces are chosen by viewing angle. The four plain corners are used only when the
		// elevation is not negative. The left-edge face is used for steps 0 to 3 and the
		// right-edge face otherwise. The bottom-edge face is used for steps 0, 1 and 6 to 8 and
		// the top-edge face otherwise, and the last two share the u() Y() paint set once.
		if (getElevation() >= 0) {
			g.setPaint(getChart().t().Y().e());
			J.b(g, DRBaseLeftTop, DRBaseRightTop, DRBaseRightBottom,
					DRBaseLeftBottom);
		}
		g.setPaint(getChart().u().Y().e());
		if (quadrant >= 0 && quadrant < 4) {
			J.b(g, DRBaseLeftTop, DRBaseLeftBottom, DRBaseLeftBottomBackground,
					DRBaseLeftTopBackground);
		} else {
			J.b(g, DRBaseRightTop, DRBaseRightBottom,
					DRBaseRightBottomBackground, DRBaseRightTopBackground);
		}
		if (quadrant >= 0 && quadrant < 2
				|| quadrant >= 6 && quadrant <= 8) {
			J.b(g, DRBaseRightBottom, DRBaseLeftBottom,
					DRBaseLeftBottomBackground, DRBaseRightBottomBackground);
		} else {
			J.b(g, DRBaseLeftTop, DRBaseRightTop, DRBaseRightTopBackground,
					DRBaseLeftTopBackground);
		}
		// Each face then gets optional extra passes, one for each F() or E() object whose a() is
		// true, each with that object's c() paint. Category counts go in as pntCnt * 2 and pntCnt,
		// value counts as catCnt * 5 and catCnt. The outline pass with the Z() paint runs last on
		// each face.
		if (getElevation() >= 0) {
			if (series.F().a()) {
				g.setPaint(series.F().c());
				J.a(g, DRBaseRightTop, DRBaseLeftTop,
						DRBaseRightBottom, DRBaseLeftBottom, pntCnt * 2);
			}
			if (series.E().a()) {
				g.setPaint(series.E().c());
				J.a(g, DRBaseRightTop, DRBaseLeftTop,
						DRBaseRightBottom, DRBaseLeftBottom, pntCnt);
			}
			g.setPaint(getChart().t().Z().c());
			J.a(g, DRBaseLeftTop, DRBaseRightTop, DRBaseRightBottom,
					DRBaseLeftBottom);
		}
		// These side and back choices repeat the step tests used for the face paints above, so
		// every pass uses the same corner set that was chosen for that face.
		if (quadrant >= 0 && quadrant < 4) {
			if (valueAxis.F().a()) {
				g.setPaint(valueAxis.F().c());
				J.a(g, DRBaseLeftTop, DRBaseLeftTopBackground,
						DRBaseLeftBottom, DRBaseLeftBottomBackground,
						catCnt * 5);
			}
			if (valueAxis.E().a()) {
				g.setPaint(valueAxis.E().c());
				J.a(g, DRBaseLeftTop, DRBaseLeftTopBackground,
						DRBaseLeftBottom, DRBaseLeftBottomBackground,
						catCnt);
			}
			g.setPaint(getChart().u().Z().c());
			J.a(g, DRBaseLeftTop, DRBaseLeftBottom, DRBaseLeftBottomBackground,
					DRBaseLeftTopBackground);
		} else {
			if (valueAxis.F().a()) {
				g.setPaint(valueAxis.F().c());
				J.a(g, DRBaseRightTop, DRBaseRightTopBackground,
						DRBaseRightBottom, DRBaseRightBottomBackground,
						catCnt * 5);
			}
			if (valueAxis.E().a()) {
				g.setPaint(valueAxis.E().c());
				J.a(g, DRBaseRightTop, DRBaseRightTopBackground,
						DRBaseRightBottom, DRBaseRightBottomBackground,
						catCnt);
			}
			g.setPaint(getChart().u().Z().c());
			J.a(g, DRBaseRightTop, DRBaseRightBottom,
					DRBaseRightBottomBackground, DRBaseRightTopBackground);
		}
		// The bottom- or top-edge face takes passes for both axes before its outline: value-axis
		// passes first with catCnt counts, then category-axis passes with pntCnt counts.
		if (quadrant >= 0 && quadrant < 2
				|| quadrant >= 6 && quadrant <= 8) {
			if (valueAxis.F().a()) {
				g.setPaint(valueAxis.F().c());
				J.a(g, DRBaseLeftBottom, DRBaseLeftBottomBackground,
						DRBaseRightBottom, DRBaseRightBottomBackground,
						catCnt * 5);
			}
			if (valueAxis.E().a()) {
				g.setPaint(valueAxis.E().c());
				J.a(g, DRBaseLeftBottom, DRBaseLeftBottomBackground,
						DRBaseRightBottom, DRBaseRightBottomBackground,
						catCnt);
			}
			if (series.F().a()) {
				g.setPaint(series.F().c());
				J.a(g, DRBaseRightBottom, DRBaseLeftBottom,
						DRBaseRightBottomBackground, DRBaseLeftBottomBackground,
						pntCnt * 2);
			}
			if (series.E().a()) {
				g.setPaint(series.E().c());
				J.a(g, DRBaseRightBottom, DRBaseLeftBottom,
						DRBaseRightBottomBackground, DRBaseLeftBottomBackground,
						pntCnt);
			}
			g.setPaint(getChart().u().Z().c());
			J.a(g, DRBaseRightBottom, DRBaseLeftBottom,
					DRBaseLeftBottomBackground, DRBaseRightBottomBackground);
		} else {
			if (valueAxis.F().a()) {
				g.setPaint(valueAxis.F().c());
				J.a(g, DRBaseLeftTop, DRBaseLeftTopBackground,
						DRBaseRightTop, DRBaseRightTopBackground,
						catCnt * 5);
			}
			if (valueAxis.E().a()) {
				g.setPaint(valueAxis.E().c());
				J.a(g, DRBaseLeftTop, DRBaseLeftTopBackground,
						DRBaseRightTop, DRBaseRightTopBackground,
						catCnt);
			}
			if (series.F().a()) {
				g.setPaint(series.F().c());
				J.a(g, DRBaseRightTop, DRBaseLeftTop,
						DRBaseRightTopBackground, DRBaseLeftTopBackground,
						pntCnt * 2);
			}
			if (series.E().a()) {
				g.setPaint(series.E().c());
				J.a(g, DRBaseRightTop, DRBaseLeftTop,
						DRBaseRightTopBackground, DRBaseLeftTopBackground,
						pntCnt);
			}
			g.setPaint(getChart().u().Z().c());
			J.a(g, DRBaseLeftTop, DRBaseRightTop, DRBaseRightTopBackground,
					DRBaseLeftTopBackground);
		}
		Point DRPTDRUL = new Point();
		Point DRPTDRUR = new Point();
		Point DRPTDRLR = new Point();
		Point DRPTDRLL = new Point();
		Point DRPTFLUL = new Point();
		Point DRPTFLUR = new Point();
		Point DRPTFLLR = new Point();
		Point DRPTFLLL = new Point();
		// Like the base corners, the eight DRPT points are fresh Points handed to J.a with the
		// four current base corners, depth and the possibly trimmed plotHeight. Every column slot
		// is measured along their UL to UR and LL to LR edges.
		J.a(DRBaseLeftTop, DRBaseRightTop, DRBaseRightBottom,
				DRBaseLeftBottom, DRPTDRUL, DRPTDRUR, DRPTDRLR, DRPTDRLL,
				DRPTFLUL, DRPTFLUR, DRPTFLLR, DRPTFLLL, depth, plotHeight);
		// plotSeries supplies the point objects passed to getFillPaint and getPointBorder, while
		// the values come from getChart().b(se).e(i).s(). Series and category indexes are 1-based
		// here, and every per-series array is read at se - 1.
		M plotSeries = getChart().b();

		Point imageTopLeft = new Point();
		Point imageBottomRight = new Point();
		Point imageTopRight = new Point();
		Point imageBottomLeft = new Point();
		Point stackLeftTop = new Point();
		Point stackRightTop = new Point();
		Point stackRightBottom = new Point();
		Point stackLeftBottom = new Point();
		Point columnCenter = new Point();
		Point positiveTop = new Point();
		Point negativeTop = new Point();
		Point DRPlotDRLeftTop = new Point();
		Point DRPlotDRRightTop = new Point();
		Point DRPlotDRRightBottom = new Point();
		Point DRPlotDRLeftBottom = new Point();
		Point zeroLeftTop = new Point();
		Point zeroRightTop = new Point();
		Point zeroRightBottom = new Point();
		Point zeroLeftBottom = new Point();
		Point zeroLeftTopBackground = new Point();
		Point zeroRightTopBackground = new Point();
		Point zeroRightBottomBackground = new Point();
		Point zeroLeftBottomBackground = new Point();
		// The per-segment arrays hold one entry per series for the current category and are
		// overwritten for each category. cmPt* receive a segment's start quad and cmPt*1 its end
		// quad. All Points are allocated once, so the sort can swap coordinates inside them.
		Point[] cmPtLeftTop = new Point[seriesCount];
		Point[] cmPtRightTop = new Point[seriesCount];
		Point[] cmPtRightBottom = new Point[seriesCount];
		Point[] cmPtLeftBottom = new Point[seriesCount];
		Point[] cmPtLeftTop1 = new Point[seriesCount];
		Point[] cmPtRightTop1 = new Point[seriesCount];
		Point[] cmPtRightBottom1 = new Point[seriesCount];
		Point[] cmPtLeftBottom1 = new Point[seriesCount];
		for (int j = 0; j < seriesCount; j++) {
			cmPtLeftTop[j] = new Point();
			cmPtRightTop[j] = new Point();
			cmPtRightBottom[j] = new Point();
			cmPtLeftBottom[j] = new Point();
			cmPtLeftTop1[j] = new Point();
			cmPtRightTop1[j] = new Point();
			cmPtRightBottom1[j] = new Point();
			cmPtLeftBottom1[j] = new Point();
		}
		// stackOffsets keeps the running offset at each segment's end and is the sort key.
		// pSCsLabelText and pds carry each segment's label and data point, so they move with the
		// geometry when the arrays are sorted.
		double[] stackOffsets = new double[seriesCount];
		q[] pSCsLabelText = new q[seriesCount];
		Paint[] cmClrSceColor = new Paint[seriesCount];
		Paint[] cmClrSceColor1 = new Paint[seriesCount];
		Paint[] cmClrSceColor2 = new Paint[seriesCount];
		p[] pds = new p[seriesCount];
		// Flag becomes true when any value in any category is below zero. The break leaves only
		// the series loop, so later categories are still scanned, but once set the flag stays set.
		boolean Flag = false;
		for (int nc = 1; nc <= pntCnt; nc++) {
			for (int se = 1; se <= seriesCount; se++) {
				if (getChart().b(se).e(nc).s() < 0.0) {
					Flag = true;
					break;
				}
			}
		}
		// with negative values the columns start from the zero line instead of the floor
		if (Flag) {
			// price is the pixel shift from the base to the zero line, where a negative value
			// means upward. When max is at most zero it is exactly -plotHeight, since (min - max)
			// / (max - min) is -1. Otherwise it is min's share of the range, so min -20, max 80
			// and plotHeight 200 give -40.
			double price;
			if (max <= 0) {
				price = ((min - max) * plotHeight) / (max - min);
			} else {
				price = (min * plotHeight) / (max - min);
			}
			// The DRPT points move by the same amount, so column slots are laid out from the zero
			// line, and the zero quad is a copy of the base corners moved by price. Without
			// negative values the zero points stay at (0, 0), but they are passed to J only when
			// Flag is true.
			DRPTDRUL.y += (int) price;
			DRPTDRUR.y += (int) price;
			DRPTDRLR.y += (int) price;
			DRPTDRLL.y += (int) price;
			DRPTFLUL.y += (int) price;
			DRPTFLUR.y += (int) price;
			DRPTFLLR.y += (int) price;
			DRPTFLLL.y += (int) price;
			zeroLeftTop.x = DRBaseLeftTop.x;
			zeroRightTop.x = DRBaseRightTop.x;
			zeroRightBottom.x = DRBaseRightBottom.x;
			zeroLeftBottom.x = DRBaseLeftBottom.x;
			zeroLeftTopBackground.x = DRBaseLeftTopBackground.x;
			zeroRightTopBackground.x = DRBaseRightTopBackground.x;
			zeroRightBottomBackground.x = DRBaseRightBottomBackground.x;
			zeroLeftBottomBackground.x = DRBaseLeftBottomBackground.x;
			zeroLeftTop.y = DRBaseLeftTop.y + (int) price;
			zeroRightTop.y = DRBaseRightTop.y + (int) price;
			zeroRightBottom.y = DRBaseRightBottom.y + (int) price;
			zeroLeftBottom.y = DRBaseLeftBottom.y + (int) price;
			zeroLeftTopBackground.y = DRBaseLeftTopBackground.y + (int) price;
			zeroRightTopBackground.y = DRBaseRightTopBackground.y + (int) price;
			zeroRightBottomBackground.y = DRBaseRightBottomBackground.y + (int) price;
			zeroLeftBottomBackground.y = DRBaseLeftBottomBackground.y + (int) price;
		}
		// zeroLineStart and zeroLineEnd alias zero points rather than copying them: the bottom
		// edge for steps 0, 1 and 6 to 8, and the top edge otherwise. The fresh Points assigned
		// first are discarded.
		Point zeroLineStart = new Point();
		Point zeroLineEnd = new Point();
		switch (quadrant) {
		case 0:
		case 1:
		case 6:
		case 7:
		case 8:
			zeroLineStart = zeroRightBottom;
			zeroLineEnd = zeroLeftBottom;
			break;
		default:
			zeroLineStart = zeroRightTop;
			zeroLineEnd = zeroLeftTop;
			break;
		}
		if (shadow && Flag) {
			g.setPaint(series.Z().c());
			J.a(g, zeroLineStart, zeroLineEnd, zeroLineEnd, zeroLineStart);
		}
		// pvalues keeps each segment's signed value, so the sign tests at drawing time still match
		// the geometry after sorting.
		double[] pvalues = new double[seriesCount];
		double[] PSUMN = new double[pntCnt];
		double[] PSUMP = new double[pntCnt];
		double[] PSUM = new double[pntCnt];
		// positive and negative share of every category total
		for (int i = 1; i <= pntCnt; i++) {
			for (int j = 1; j <= seriesCount; j++) {
				double curVal = getChart().b(j).e(i).s();
				// PSUM adds absolute values, so a negative value enlarges the total, and positive
				// and negative shares are both measured against that same sum.
				PSUM[i - 1] += Math.abs(curVal);
				if (curVal >= 0) {
					PSUMP[i - 1] += curVal;
				} else {
					PSUMN[i - 1] += curVal;
				}
			}
			// For values 30, -10 and 60, PSUM is 100, PSUMP becomes 0.9 and PSUMN becomes -0.1.
			// PSUMP minus PSUMN is 1 for every category with a nonzero total. A category whose
			// values are all zero keeps shares of 0.
			if (PSUM[i - 1] > 0) {
				PSUMP[i - 1] = PSUMP[i - 1] / PSUM[i - 1];
				PSUMN[i - 1] = PSUMN[i - 1] / PSUM[i - 1];
			}
		}
		// maxPositive ends as the largest positive share over all categories and maxNegative as
		// the most negative share. The nested loops start from index 0 and then compare every
		// later index. For shares 0.9, 0.6 and 1.0, maxPositive is 1.0. With no categories, the
		// read of index 0 throws ArrayIndexOutOfBoundsException.
		double maxPositive = PSUMP[0];
		double maxNegative = PSUMN[0];
		for (int i = 0; i < pntCnt; i++) {
			for (int j = i + 1; j < pntCnt; j++) {
				if (maxPositive < PSUMP[j]) {
					maxPositive = PSUMP[j];
				}
				if (maxNegative > PSUMN[j]) {
					maxNegative = PSUMN[j];
				}
			}
		}

		// Steps 4 and above walk the categories from last to first. The other branch walks them
		// first to last with the same slot, stack and sort arithmetic, and the two differ only in
		// that order, in the face sequences and in where labels sit.
		if (quadrant >= 4) {
			for (int i = pntCnt; i >= 1; i--) {
				// Each category gets an equal slot of the UL to UR span, and the column takes slot
				// / (gap + 1) of it. The column is centred, with gap / 2 of that
				// width on either side. A 300 px span, 3 categories and gap 1.5 give 100
				// px slots, a 40 px column and 30 px gaps. The (i - 1) slot start is int
				// arithmetic on Point coordinates.
				imageTopLeft.x = DRPTDRUL.x
						+ (int) (gap / 2.0 * (DRPTDRUR.x - DRPTDRUL.x) / pntCnt / (gap + 1.0))
						+ (i - 1) * (DRPTDRUR.x - DRPTDRUL.x) / pntCnt;
				// The image points are filled in the DRBase corner order left top, right top,
				// right bottom, left bottom, under the names imageTopLeft, imageBottomRight,
				// imageTopRight and imageBottomLeft.
				imageBottomRight.x = imageTopLeft.x
						+ (int) (1.0 * (DRPTDRUR.x - DRPTDRUL.x) / pntCnt / (gap + 1.0));
				imageBottomLeft.x = DRPTDRLL.x
						+ (int) (gap / 2.0 * (DRPTDRLR.x - DRPTDRLL.x) / pntCnt / (gap + 1.0))
						+ (i - 1) * (DRPTDRLR.x - DRPTDRLL.x) / pntCnt;
				imageTopRight.x = imageBottomLeft.x
						+ (int) (1.0 * (DRPTDRLR.x - DRPTDRLL.x) / pntCnt / (gap + 1.0));
				imageTopLeft.y = DRPTDRUL.y
						+ (int) (gap / 2.0 * (DRPTDRUR.y - DRPTDRUL.y) / pntCnt / (gap + 1.0))
						+ (i - 1) * (DRPTDRUR.y - DRPTDRUL.y) / pntCnt;
				imageBottomRight.y = imageTopLeft.y
						+ (int) (1.0 * (DRPTDRUR.y - DRPTDRUL.y) / pntCnt / (gap + 1.0));
				imageBottomLeft.y = DRPTDRLL.y
						+ (int) (gap / 2.0 * (DRPTDRLR.y - DRPTDRLL.y) / pntCnt / (gap + 1.0))
						+ (i - 1) * (DRPTDRLR.y - DRPTDRLL.y) / pntCnt;
				imageTopRight.y = imageBottomLeft.y
						+ (int) (1.0 * (DRPTDRLR.y - DRPTDRLL.y) / pntCnt / (gap + 1.0));
				// The column footprint is copied three ways. DRPlotDR keeps it fixed for the taper
				// and the black quad, the Background corners start the positive stack, and the
				// plain DRBase corners start the negative stack.
				DRPlotDRLeftTop.x = imageTopLeft.x;
				DRPlotDRRightTop.x = imageBottomRight.x;
				DRPlotDRRightBottom.x = imageTopRight.x;
				DRPlotDRLeftBottom.x = imageBottomLeft.x;
				DRPlotDRLeftTop.y = imageTopLeft.y;
				DRPlotDRRightTop.y = imageBottomRight.y;
				DRPlotDRRightBottom.y = imageTopRight.y;
				DRPlotDRLeftBottom.y = imageBottomLeft.y;
				DRBaseLeftTop.x = imageTopLeft.x;
				DRBaseRightTop.x = imageBottomRight.x;
				DRBaseRightBottom.x = imageTopRight.x;
				DRBaseLeftBottom.x = imageBottomLeft.x;
				DRBaseLeftTopBackground.x = imageTopLeft.x;
				DRBaseRightTopBackground.x = imageBottomRight.x;
				DRBaseRightBottomBackground.x = imageTopRight.x;
				DRBaseLeftBottomBackground.x = imageBottomLeft.x;
				DRBaseLeftTop.y = imageTopLeft.y;
				DRBaseRightTop.y = imageBottomRight.y;
				DRBaseRightBottom.y = imageTopRight.y;
				DRBaseLeftBottom.y = imageBottomLeft.y;
				DRBaseLeftTopBackground.y = imageTopLeft.y;
				DRBaseRightTopBackground.y = imageBottomRight.y;
				DRBaseRightBottomBackground.y = imageTopRight.y;
				DRBaseLeftBottomBackground.y = imageBottomLeft.y;
				// allNegative and allNonNegative are both true when there are no series. absTotal
				// is the same sum that PSUM holds for this category.
				boolean allNegative = true;
				boolean allNonNegative = true;
				double absTotal = 0.0;
				for (int se = 1; se <= seriesCount; se++) {
					double value = getChart().b(se).e(i).s();
					absTotal += Math.abs(value);
					if (value >= 0) {
						allNegative = false;
					}
					if (value < 0) {
						allNonNegative = false;
					}
				}
				// columnCenter is the integer midpoint of imageTopLeft and imageTopRight, which
				// are opposite corners of the footprint. positiveTop and negativeTop sit above and
				// below it by the largest positive and most negative share in pixels. With
				// maxPositive 0.9, max 1, min 0 and plotHeight 200, positiveTop is 180 above the
				// centre.
				columnCenter.x = (imageTopLeft.x + imageTopRight.x) / 2;
				columnCenter.y = (imageTopLeft.y + imageTopRight.y) / 2;
				positiveTop.x = columnCenter.x;
				positiveTop.y = columnCenter.y - (int) (maxPositive * plotHeight / (max - min));
				negativeTop.x = columnCenter.x;
				negativeTop.y = columnCenter.y - (int) (maxNegative * plotHeight / (max - min));
				// Each segment's height is its value over absTotal, scaled by plotHeight / (max -
				// min). If every value in the category is zero, absTotal is 0 and the height is
				// NaN. Since (int) of NaN is 0, every stack point then falls on its footprint
				// corner.
				double positiveOffset = 0.0;
				double negativeOffset = 0.0;
				for (int se = 1; se <= seriesCount; se++) {
					p curPt = plotSeries.a(se).s().a(i);
					double curVal = getChart().b(se).e(i).s();
					pvalues[se - 1] = curVal;
					double segment = curVal / absTotal / (max - min) * plotHeight;
					if (curVal >= 0) {
						positiveOffset += segment;
						imageTopLeft.x = DRBaseLeftTopBackground.x;
						imageBottomRight.x = DRBaseRightTopBackground.x;
						imageTopRight.x = DRBaseRightBottomBackground.x;
						imageBottomLeft.x = DRBaseLeftBottomBackground.x;
						// Each end corner moves from its footprint corner toward positiveTop by
						// positiveOffset over the full positive height, so the stack narrows to
						// the apex at the largest share. With a full height of 180, an offset of
						// 60, a corner at (100, 300) and the apex at (120, 120), the corner moves
						// to (106, 240).
						stackLeftTop.x = DRPlotDRLeftTop.x + (int) ((positiveTop.x - DRPlotDRLeftTop.x) * positiveOffset / (maxPositive * plotHeight / (max - min)));
						stackRightTop.x = DRPlotDRRightTop.x + (int) ((positiveTop.x - DRPlotDRRightTop.x) * positiveOffset / (maxPositive * plotHeight / (max - min)));
						stackRightBottom.x = DRPlotDRRightBottom.x + (int) ((positiveTop.x - DRPlotDRRightBottom.x) * positiveOffset / (maxPositive * plotHeight / (max - min)));
						stackLeftBottom.x = DRPlotDRLeftBottom.x + (int) ((positiveTop.x - DRPlotDRLeftBottom.x) * positiveOffset / (maxPositive * plotHeight / (max - min)));
						imageTopLeft.y = DRBaseLeftTopBackground.y;
						imageBottomRight.y = DRBaseRightTopBackground.y;
						imageTopRight.y = DRBaseRightBottomBackground.y;
						imageBottomLeft.y = DRBaseLeftBottomBackground.y;
						stackLeftTop.y = DRPlotDRLeftTop.y + (int) ((positiveTop.y - DRPlotDRLeftTop.y) * positiveOffset / (maxPositive * plotHeight / (max - min)));
						stackRightTop.y = DRPlotDRRightTop.y + (int) ((positiveTop.y - DRPlotDRRightTop.y) * positiveOffset / (maxPositive * plotHeight / (max - min)));
						stackRightBottom.y = DRPlotDRRightBottom.y + (int) ((positiveTop.y - DRPlotDRRightBottom.y) * positiveOffset / (maxPositive * plotHeight / (max - min)));
						stackLeftBottom.y = DRPlotDRLeftBottom.y + (int) ((positiveTop.y - DRPlotDRLeftBottom.y) * positiveOffset / (maxPositive * plotHeight / (max - min)));
					} else {
						negativeOffset += segment;
						// Negative segments start from the plain DRBase corners and move toward
						// negativeTop. negativeOffset and maxNegative are both negative, so the
						// fraction is positive and grows as more negative values stack.
						imageTopLeft.x = DRBaseLeftTop.x;
						imageBottomRight.x = DRBaseRightTop.x;
						imageTopRight.x = DRBaseRightBottom.x;
						imageBottomLeft.x = DRBaseLeftBottom.x;
						stackLeftTop.x = DRPlotDRLeftTop.x + (int) ((negativeTop.x - DRPlotDRLeftTop.x) * negativeOffset / (maxNegative * plotHeight / (max - min)));
						stackRightTop.x = DRPlotDRRightTop.x + (int) ((negativeTop.x - DRPlotDRRightTop.x) * negativeOffset / (maxNegative * plotHeight / (max - min)));
						stackRightBottom.x = DRPlotDRRightBottom.x + (int) ((negativeTop.x - DRPlotDRRightBottom.x) * negativeOffset / (maxNegative * plotHeight / (max - min)));
						stackLeftBottom.x = DRPlotDRLeftBottom.x + (int) ((negativeTop.x - DRPlotDRLeftBottom.x) * negativeOffset / (maxNegative * plotHeight / (max - min)));
						imageTopLeft.y = DRBaseLeftTop.y;
						imageBottomRight.y = DRBaseRightTop.y;
						imageTopRight.y = DRBaseRightBottom.y;
						imageBottomLeft.y = DRBaseLeftBottom.y;
						stackLeftTop.y = DRPlotDRLeftTop.y + (int) ((negativeTop.y - DRPlotDRLeftTop.y) * negativeOffset / (maxNegative * plotHeight / (max - min)));
						stackRightTop.y = DRPlotDRRightTop.y + (int) ((negativeTop.y - DRPlotDRRightTop.y) * negativeOffset / (maxNegative * plotHeight / (max - min)));
						stackRightBottom.y = DRPlotDRRightBottom.y + (int) ((negativeTop.y - DRPlotDRRightBottom.y) * negativeOffset / (maxNegative * plotHeight / (max - min)));
						stackLeftBottom.y = DRPlotDRLeftBottom.y + (int) ((negativeTop.y - DRPlotDRLeftBottom.y) * negativeOffset / (maxNegative * plotHeight / (max - min)));
					}
					// Three paints per segment come from the same fill: as given, darkened to half
					// and dimmed to three quarters. getFillPaint is called once for each of them.
					Paint val = getFillPaint(curPt, se);
					Paint val1 = darken(getFillPaint(curPt, se));
					Paint val2 = dim(getFillPaint(curPt, se));
					// The image points carry the segment's start and the stack points its end.
					// cmPtRightTop receives imageBottomRight and cmPtRightBottom receives
					// imageTopRight, matching the order in which the image points were filled.
					cmPtLeftTop[se - 1].x = imageTopLeft.x;
					cmPtRightTop[se - 1].x = imageBottomRight.x;
					cmPtRightBottom[se - 1].x = imageTopRight.x;
					cmPtLeftBottom[se - 1].x = imageBottomLeft.x;
					cmPtLeftTop1[se - 1].x = stackLeftTop.x;
					cmPtRightTop1[se - 1].x = stackRightTop.x;
					cmPtRightBottom1[se - 1].x = stackRightBottom.x;
					cmPtLeftBottom1[se - 1].x = stackLeftBottom.x;
					cmPtLeftTop[se - 1].y = imageTopLeft.y;
					cmPtRightTop[se - 1].y = imageBottomRight.y;
					cmPtRightBottom[se - 1].y = imageTopRight.y;
					cmPtLeftBottom[se - 1].y = imageBottomLeft.y;
					cmPtLeftTop1[se - 1].y = stackLeftTop.y;
					cmPtRightTop1[se - 1].y = stackRightTop.y;
					cmPtRightBottom1[se - 1].y = stackRightBottom.y;
					cmPtLeftBottom1[se - 1].y = stackLeftBottom.y;
					if (curVal >= 0) {
						stackOffsets[se - 1] = positiveOffset;
					} else {
						stackOffsets[se - 1] = negativeOffset;
					}
					cmClrSceColor[se - 1] = val;
					cmClrSceColor1[se - 1] = val1;
					cmClrSceColor2[se - 1] = val2;
					// A label object is built only when the point's k() is true, and q() is used
					// instead when it is not null. Entries are not cleared between categories, but
					// a label is read only when pds for that slot has k() true, and pds is always
					// set for the current category.
					p dataPoint = getChart().b(se).e(i);
					pds[se - 1] = dataPoint;
					if (dataPoint.k()) {
						q objText = q.c(dataPoint.a(dataPoint.v(), 1.0,
								Math.abs(dataPoint.s()) / 6.0));
						if (dataPoint.q() != null) {
							objText = dataPoint.q();
						}
						pSCsLabelText[se - 1] = objText;
					}
					// The next same-sign segment starts where this one ends, so positive and
					// negative segments each build on their own previous segment.
					if (curVal >= 0) {
						DRBaseLeftTopBackground.x = stackLeftTop.x;
						DRBaseRightTopBackground.x = stackRightTop.x;
						DRBaseRightBottomBackground.x = stackRightBottom.x;
						DRBaseLeftBottomBackground.x = stackLeftBottom.x;
						DRBaseLeftTopBackground.y = stackLeftTop.y;
						DRBaseRightTopBackground.y = stackRightTop.y;
						DRBaseRightBottomBackground.y = stackRightBottom.y;
						DRBaseLeftBottomBackground.y = stackLeftBottom.y;
					} else {
						DRBaseLeftTop.x = stackLeftTop.x;
						DRBaseRightTop.x = stackRightTop.x;
						DRBaseRightBottom.x = stackRightBottom.x;
						DRBaseLeftBottom.x = stackLeftBottom.x;
						DRBaseLeftTop.y = stackLeftTop.y;
						DRBaseRightTop.y = stackRightTop.y;
						DRBaseRightBottom.y = stackRightBottom.y;
						DRBaseLeftBottom.y = stackLeftBottom.y;
					}
				}
				// order the segments by their offset along the stack
				Point objPoint = new Point();
				// This is a selection sort of stackOffsets in ascending order, with every parallel
				// array swapped in step. Points swap their coordinates through objPoint, so the
				// array objects stay in place. Offsets 60, -20 and 140 end as -20, 60, 140, so the
				// deepest negative segment comes first and the highest positive one last.
				for (int j = 0; j < seriesCount; j++) {
					double oX1 = stackOffsets[j];
					int k = j;
					for (int m = j + 1; m < seriesCount; m++) {
						if (oX1 > stackOffsets[m]) {
							oX1 = stackOffsets[m];
							k = m;
						}
					}
					if (k != j) {
						double tempValue = pvalues[j];
						pvalues[j] = pvalues[k];
						pvalues[k] = tempValue;
						double tempOffset = stackOffsets[j];
						stackOffsets[j] = stackOffsets[k];
						stackOffsets[k] = tempOffset;
						Paint val = cmClrSceColor[j];
						cmClrSceColor[j] = cmClrSceColor[k];
						cmClrSceColor[k] = val;
						Paint val1 = cmClrSceColor1[j];
						cmClrSceColor1[j] = cmClrSceColor1[k];
						cmClrSceColor1[k] = val1;
						Paint val2 = cmClrSceColor2[j];
						cmClrSceColor2[j] = cmClrSceColor2[k];
						cmClrSceColor2[k] = val2;
						objPoint.x = cmPtLeftTop[j].x;
						objPoint.y = cmPtLeftTop[j].y;
						cmPtLeftTop[j].x = cmPtLeftTop[k].x;
						cmPtLeftTop[j].y = cmPtLeftTop[k].y;
						cmPtLeftTop[k].x = objPoint.x;
						cmPtLeftTop[k].y = objPoint.y;
						objPoint.x = cmPtRightTop[j].x;
						objPoint.y = cmPtRightTop[j].y;
						cmPtRightTop[j].x = cmPtRightTop[k].x;
						cmPtRightTop[j].y = cmPtRightTop[k].y;
						cmPtRightTop[k].x = objPoint.x;
						cmPtRightTop[k].y = objPoint.y;
						objPoint.x = cmPtRightBottom[j].x;
						objPoint.y = cmPtRightBottom[j].y;
						cmPtRightBottom[j].x = cmPtRightBottom[k].x;
						cmPtRightBottom[j].y = cmPtRightBottom[k].y;
						cmPtRightBottom[k].x = objPoint.x;
						cmPtRightBottom[k].y = objPoint.y;
						objPoint.x = cmPtLeftBottom[j].x;
						objPoint.y = cmPtLeftBottom[j].y;
						cmPtLeftBottom[j].x = cmPtLeftBottom[k].x;
						cmPtLeftBottom[j].y = cmPtLeftBottom[k].y;
						cmPtLeftBottom[k].x = objPoint.x;
						cmPtLeftBottom[k].y = objPoint.y;
						objPoint.x = cmPtLeftTop1[j].x;
						objPoint.y = cmPtLeftTop1[j].y;
						cmPtLeftTop1[j].x = cmPtLeftTop1[k].x;
						cmPtLeftTop1[j].y = cmPtLeftTop1[k].y;
						cmPtLeftTop1[k].x = objPoint.x;
						cmPtLeftTop1[k].y = objPoint.y;
						objPoint.x = cmPtRightTop1[j].x;
						objPoint.y = cmPtRightTop1[j].y;
						cmPtRightTop1[j].x = cmPtRightTop1[k].x;
						cmPtRightTop1[j].y = cmPtRightTop1[k].y;
						cmPtRightTop1[k].x = objPoint.x;
						cmPtRightTop1[k].y = objPoint.y;
						objPoint.x = cmPtRightBottom1[j].x;
						objPoint.y = cmPtRightBottom1[j].y;
						cmPtRightBottom1[j].x = cmPtRightBottom1[k].x;
						cmPtRightBottom1[j].y = cmPtRightBottom1[k].y;
						cmPtRightBottom1[k].x = objPoint.x;
						cmPtRightBottom1[k].y = objPoint.y;
						objPoint.x = cmPtLeftBottom1[j].x;
						objPoint.y = cmPtLeftBottom1[j].y;
						cmPtLeftBottom1[j].x = cmPtLeftBottom1[k].x;
						cmPtLeftBottom1[j].y = cmPtLeftBottom1[k].y;
						cmPtLeftBottom1[k].x = objPoint.x;
						cmPtLeftBottom1[k].y = objPoint.y;
						q td1 = pSCsLabelText[j];
						pSCsLabelText[j] = pSCsLabelText[k];
						pSCsLabelText[k] = td1;
						p tp1 = pds[j];
						pds[j] = pds[k];
						pds[k] = tp1;
					}
				}
				// Segments are visited in sorted order, or in reverse when the elevation is
				// negative: with three series, m02 runs 3, 2, 1. Everything after this reads slot
				// m02 - 1.
				for (int se = 1; se <= seriesCount; se++) {
					int m02 = se;
					if (getElevation() < 0) {
						m02 = seriesCount + 1 - se;
					}
					p curPt = plotSeries.a(m02).s().a(i);
					// Each step lists the four side faces of the segment, each formed by one edge
					// of the start quad and the matching edge of the end quad, in its own order
					// and with its own shade. Every face gets its fill paint and a J.b call, then
					// the getPointBorder paint and a J.a call on the same corners. Steps 7, 8 and
					// above use the default.
					switch (quadrant) {
					case 4:
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(cmClrSceColor[m02 - 1]);
						J.b(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						break;
					case 5:
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(cmClrSceColor[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						break;
					case 6:
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(cmClrSceColor[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						break;
					default:
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(cmClrSceColor[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						break;
					}
					// The end quad is passed with the dimmed paint only when the segment's sign
					// matches the elevation's: positive with an elevation above zero, or negative
					// with one below zero. At an elevation of exactly zero no segment gets it.
					if (pvalues[m02 - 1] >= 0 && getElevation() > 0
							|| pvalues[m02 - 1] < 0 && getElevation() < 0) {
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtLeftTop1[m02 - 1], cmPtRightTop1[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtLeftBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop1[m02 - 1], cmPtRightTop1[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtLeftBottom1[m02 - 1]);
					}
					// Each label is placed at the midpoint of a start-quad corner and the opposite
					// end-quad corner of one face: the bottom edge for step 4, the left edge for 5
					// and 6, and the top edge for 7 and 8. A negative value uses the other
					// diagonal of the same face. Steps above 8 are not positioned here.
					if (pds[m02 - 1].k()) {
						pSCsLabelText[m02 - 1].a(pds[m02 - 1].C());
						pSCsLabelText[m02 - 1].d(pds[m02 - 1].r().w());
						pSCsLabelText[m02 - 1].d(g);
						pSCsLabelText[m02 - 1].Y().a(false);
						pSCsLabelText[m02 - 1].Y().a(true);
						switch (quadrant) {
						case 4:
							if (pvalues[m02 - 1] >= 0) {
								pSCsLabelText[m02 - 1].n((cmPtRightBottom[m02 - 1].x + cmPtLeftBottom1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1].o((cmPtRightBottom[m02 - 1].y + cmPtLeftBottom1[m02 - 1].y) / 2);
							} else {
								pSCsLabelText[m02 - 1].n((cmPtLeftBottom[m02 - 1].x + cmPtRightBottom1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1].o((cmPtLeftBottom[m02 - 1].y + cmPtRightBottom1[m02 - 1].y) / 2);
							}
							break;
						case 5:
						case 6:
							if (pvalues[m02 - 1] >= 0) {
								pSCsLabelText[m02 - 1].n((cmPtLeftBottom[m02 - 1].x + cmPtLeftTop1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1].o((cmPtLeftBottom[m02 - 1].y + cmPtLeftTop1[m02 - 1].y) / 2);
							} else {
								pSCsLabelText[m02 - 1].n((cmPtLeftTop[m02 - 1].x + cmPtLeftBottom1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1].o((cmPtLeftTop[m02 - 1].y + cmPtLeftBottom1[m02 - 1].y) / 2);
							}
							break;
						case 7:
						case 8:
							if (pvalues[m02 - 1] >= 0) {
								pSCsLabelText[m02 - 1].n((cmPtLeftTop[m02 - 1].x + cmPtRightTop1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1].o((cmPtLeftTop[m02 - 1].y + cmPtRightTop1[m02 - 1].y) / 2);
							} else {
								pSCsLabelText[m02 - 1].n((cmPtRightTop[m02 - 1].x + cmPtLeftTop1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1].o((cmPtRightTop[m02 - 1].y + cmPtLeftTop1[m02 - 1].y) / 2);
							}
							break;
						default:
							break;
						}
						pSCsLabelText[m02 - 1].a(g);
					}
				}
				// A column whose values are all negative under a positive elevation, or all
				// non-negative under a negative one, gets black paint on its fixed footprint after
				// its segments.
				if (allNegative && getElevation() > 0
						|| allNonNegative && getElevation() < 0) {
					g.setPaint(Color.black);
					J.b(g, DRPlotDRLeftTop, DRPlotDRRightTop, DRPlotDRRightBottom,
							DRPlotDRLeftBottom);
				}
			}
		} else {
			// oh1 and oh2 in this branch play the roles of positiveOffset and negativeOffset
			// above.
			for (int i = 1; i <= pntCnt; i++) {
				imageTopLeft.x = DRPTDRUL.x
						+ (int) (gap / 2.0 * (DRPTDRUR.x - DRPTDRUL.x) / pntCnt / (gap + 1.0))
						+ (i - 1) * (DRPTDRUR.x - DRPTDRUL.x) / pntCnt;
				imageBottomRight.x = imageTopLeft.x
						+ (int) (1.0 * (DRPTDRUR.x - DRPTDRUL.x) / pntCnt / (gap + 1.0));
				imageBottomLeft.x = DRPTDRLL.x
						+ (int) (gap / 2.0 * (DRPTDRLR.x - DRPTDRLL.x) / pntCnt / (gap + 1.0))
						+ (i - 1) * (DRPTDRLR.x - DRPTDRLL.x) / pntCnt;
				imageTopRight.x = imageBottomLeft.x
						+ (int) (1.0 * (DRPTDRLR.x - DRPTDRLL.x) / pntCnt / (gap + 1.0));
				imageTopLeft.y = DRPTDRUL.y
						+ (int) (gap / 2.0 * (DRPTDRUR.y - DRPTDRUL.y) / pntCnt / (gap + 1.0))
						+ (i - 1) * (DRPTDRUR.y - DRPTDRUL.y) / pntCnt;
				imageBottomRight.y = imageTopLeft.y
						+ (int) (1.0 * (DRPTDRUR.y - DRPTDRUL.y) / pntCnt / (gap + 1.0));
				imageBottomLeft.y = DRPTDRLL.y
						+ (int) (gap / 2.0 * (DRPTDRLR.y - DRPTDRLL.y) / pntCnt / (gap + 1.0))
						+ (i - 1) * (DRPTDRLR.y - DRPTDRLL.y) / pntCnt;
				imageTopRight.y = imageBottomLeft.y
						+ (int) (1.0 * (DRPTDRLR.y - DRPTDRLL.y) / pntCnt / (gap + 1.0));
				DRPlotDRLeftTop.x = imageTopLeft.x;
				DRPlotDRRightTop.x = imageBottomRight.x;
				DRPlotDRRightBottom.x = imageTopRight.x;
				DRPlotDRLeftBottom.x = imageBottomLeft.x;
				DRPlotDRLeftTop.y = imageTopLeft.y;
				DRPlotDRRightTop.y = imageBottomRight.y;
				DRPlotDRRightBottom.y = imageTopRight.y;
				DRPlotDRLeftBottom.y = imageBottomLeft.y;
				DRBaseLeftTop.x = imageTopLeft.x;
				DRBaseRightTop.x = imageBottomRight.x;
				DRBaseRightBottom.x = imageTopRight.x;
				DRBaseLeftBottom.x = imageBottomLeft.x;
				DRBaseLeftTopBackground.x = imageTopLeft.x;
				DRBaseRightTopBackground.x = imageBottomRight.x;
				DRBaseRightBottomBackground.x = imageTopRight.x;
				DRBaseLeftBottomBackground.x = imageBottomLeft.x;
				DRBaseLeftTop.y = imageTopLeft.y;
				DRBaseRightTop.y = imageBottomRight.y;
				DRBaseRightBottom.y = imageTopRight.y;
				DRBaseLeftBottom.y = imageBottomLeft.y;
				DRBaseLeftTopBackground.y = imageTopLeft.y;
				DRBaseRightTopBackground.y = imageBottomRight.y;
				DRBaseRightBottomBackground.y = imageTopRight.y;
				DRBaseLeftBottomBackground.y = imageBottomLeft.y;
				boolean allNegative = true;
				boolean allNonNegative = true;
				double absTotal = 0.0;
				for (int se = 1; se <= seriesCount; se++) {
					double dX1 = getChart().b(se).e(i).s();
					absTotal += Math.abs(dX1);
					if (dX1 >= 0) {
						allNegative = false;
					}
					if (dX1 < 0) {
						allNonNegative = false;
					}
				}
				columnCenter.x = (imageTopLeft.x + imageTopRight.x) / 2;
				columnCenter.y = (imageTopLeft.y + imageTopRight.y) / 2;
				positiveTop.x = columnCenter.x;
				positiveTop.y = columnCenter.y - (int) (maxPositive * plotHeight / (max - min));
				negativeTop.x = columnCenter.x;
				negativeTop.y = columnCenter.y - (int) (maxNegative * plotHeight / (max - min));
				double oh1 = 0.0;
				double oh2 = 0.0;
				for (int se = 1; se <= seriesCount; se++) {
					p curPt = plotSeries.a(se).s().a(i);
					double curVal = getChart().b(se).e(i).s();
					pvalues[se - 1] = curVal;
					double segment = curVal / absTotal / (max - min) * plotHeight;
					if (curVal >= 0) {
						oh1 += segment;
						imageTopLeft.x = DRBaseLeftTopBackground.x;
						imageBottomRight.x = DRBaseRightTopBackground.x;
						imageTopRight.x = DRBaseRightBottomBackground.x;
						imageBottomLeft.x = DRBaseLeftBottomBackground.x;
						stackLeftTop.x = DRPlotDRLeftTop.x + (int) ((positiveTop.x - DRPlotDRLeftTop.x) * oh1 / (maxPositive * plotHeight / (max - min)));
						stackRightTop.x = DRPlotDRRightTop.x + (int) ((positiveTop.x - DRPlotDRRightTop.x) * oh1 / (maxPositive * plotHeight / (max - min)));
						stackRightBottom.x = DRPlotDRRightBottom.x + (int) ((positiveTop.x - DRPlotDRRightBottom.x) * oh1 / (maxPositive * plotHeight / (max - min)));
						stackLeftBottom.x = DRPlotDRLeftBottom.x + (int) ((positiveTop.x - DRPlotDRLeftBottom.x) * oh1 / (maxPositive * plotHeight / (max - min)));
						imageTopLeft.y = DRBaseLeftTopBackground.y;
						imageBottomRight.y = DRBaseRightTopBackground.y;
						imageTopRight.y = DRBaseRightBottomBackground.y;
						imageBottomLeft.y = DRBaseLeftBottomBackground.y;
						stackLeftTop.y = DRPlotDRLeftTop.y + (int) ((positiveTop.y - DRPlotDRLeftTop.y) * oh1 / (maxPositive * plotHeight / (max - min)));
						stackRightTop.y = DRPlotDRRightTop.y + (int) ((positiveTop.y - DRPlotDRRightTop.y) * oh1 / (maxPositive * plotHeight / (max - min)));
						stackRightBottom.y = DRPlotDRRightBottom.y + (int) ((positiveTop.y - DRPlotDRRightBottom.y) * oh1 / (maxPositive * plotHeight / (max - min)));
						stackLeftBottom.y = DRPlotDRLeftBottom.y + (int) ((positiveTop.y - DRPlotDRLeftBottom.y) * oh1 / (maxPositive * plotHeight / (max - min)));
					} else {
						oh2 += segment;
						imageTopLeft.x = DRBaseLeftTop.x;
						imageBottomRight.x = DRBaseRightTop.x;
						imageTopRight.x = DRBaseRightBottom.x;
						imageBottomLeft.x = DRBaseLeftBottom.x;
						stackLeftTop.x = DRPlotDRLeftTop.x + (int) ((negativeTop.x - DRPlotDRLeftTop.x) * oh2 / (maxNegative * plotHeight / (max - min)));
						stackRightTop.x = DRPlotDRRightTop.x + (int) ((negativeTop.x - DRPlotDRRightTop.x) * oh2 / (maxNegative * plotHeight / (max - min)));
						stackRightBottom.x = DRPlotDRRightBottom.x + (int) ((negativeTop.x - DRPlotDRRightBottom.x) * oh2 / (maxNegative * plotHeight / (max - min)));
						stackLeftBottom.x = DRPlotDRLeftBottom.x + (int) ((negativeTop.x - DRPlotDRLeftBottom.x) * oh2 / (maxNegative * plotHeight / (max - min)));
						imageTopLeft.y = DRBaseLeftTop.y;
						imageBottomRight.y = DRBaseRightTop.y;
						imageTopRight.y = DRBaseRightBottom.y;
						imageBottomLeft.y = DRBaseLeftBottom.y;
						stackLeftTop.y = DRPlotDRLeftTop.y + (int) ((negativeTop.y - DRPlotDRLeftTop.y) * oh2 / (maxNegative * plotHeight / (max - min)));
						stackRightTop.y = DRPlotDRRightTop.y + (int) ((negativeTop.y - DRPlotDRRightTop.y) * oh2 / (maxNegative * plotHeight / (max - min)));
						stackRightBottom.y = DRPlotDRRightBottom.y + (int) ((negativeTop.y - DRPlotDRRightBottom.y) * oh2 / (maxNegative * plotHeight / (max - min)));
						stackLeftBottom.y = DRPlotDRLeftBottom.y + (int) ((negativeTop.y - DRPlotDRLeftBottom.y) * oh2 / (maxNegative * plotHeight / (max - min)));
					}
					Paint val = getFillPaint(curPt, se);
					Paint val1 = darken(getFillPaint(curPt, se));
					Paint val2 = dim(getFillPaint(curPt, se));
					cmPtLeftTop[se - 1].x = imageTopLeft.x;
					cmPtRightTop[se - 1].x = imageBottomRight.x;
					cmPtRightBottom[se - 1].x = imageTopRight.x;
					cmPtLeftBottom[se - 1].x = imageBottomLeft.x;
					cmPtLeftTop1[se - 1].x = stackLeftTop.x;
					cmPtRightTop1[se - 1].x = stackRightTop.x;
					cmPtRightBottom1[se - 1].x = stackRightBottom.x;
					cmPtLeftBottom1[se - 1].x = stackLeftBottom.x;
					cmPtLeftTop[se - 1].y = imageTopLeft.y;
					cmPtRightTop[se - 1].y = imageBottomRight.y;
					cmPtRightBottom[se - 1].y = imageTopRight.y;
					cmPtLeftBottom[se - 1].y = imageBottomLeft.y;
					cmPtLeftTop1[se - 1].y = stackLeftTop.y;
					cmPtRightTop1[se - 1].y = stackRightTop.y;
					cmPtRightBottom1[se - 1].y = stackRightBottom.y;
					cmPtLeftBottom1[se - 1].y = stackLeftBottom.y;
					if (curVal >= 0) {
						stackOffsets[se - 1] = oh1;
					} else {
						stackOffsets[se - 1] = oh2;
					}
					cmClrSceColor[se - 1] = val;
					cmClrSceColor1[se - 1] = val1;
					cmClrSceColor2[se - 1] = val2;
					p dataPoint = getChart().b(se).e(i);
					pds[se - 1] = dataPoint;
					if (dataPoint.k()) {
						q objText = q.c(dataPoint.a(dataPoint.v(), 1.0,
								Math.abs(dataPoint.s()) / 6.0));
						if (dataPoint.q() != null) {
							objText = dataPoint.q();
						}
						pSCsLabelText[se - 1] = objText;
					}
					if (curVal >= 0) {
						DRBaseLeftTopBackground.x = stackLeftTop.x;
						DRBaseRightTopBackground.x = stackRightTop.x;
						DRBaseRightBottomBackground.x = stackRightBottom.x;
						DRBaseLeftBottomBackground.x = stackLeftBottom.x;
						DRBaseLeftTopBackground.y = stackLeftTop.y;
						DRBaseRightTopBackground.y = stackRightTop.y;
						DRBaseRightBottomBackground.y = stackRightBottom.y;
						DRBaseLeftBottomBackground.y = stackLeftBottom.y;
					} else {
						DRBaseLeftTop.x = stackLeftTop.x;
						DRBaseRightTop.x = stackRightTop.x;
						DRBaseRightBottom.x = stackRightBottom.x;
						DRBaseLeftBottom.x = stackLeftBottom.x;
						DRBaseLeftTop.y = stackLeftTop.y;
						DRBaseRightTop.y = stackRightTop.y;
						DRBaseRightBottom.y = stackRightBottom.y;
						DRBaseLeftBottom.y = stackLeftBottom.y;
					}
				}
				// order the segments by their offset along the stack
				Point objPoint = new Point();
				for (int j = 0; j < seriesCount; j++) {
					double oX1 = stackOffsets[j];
					int k = j;
					for (int m = j + 1; m < seriesCount; m++) {
						if (oX1 > stackOffsets[m]) {
							oX1 = stackOffsets[m];
							k = m;
						}
					}
					if (k != j) {
						double tempValue = pvalues[j];
						pvalues[j] = pvalues[k];
						pvalues[k] = tempValue;
						double tempOffset = stackOffsets[j];
						stackOffsets[j] = stackOffsets[k];
						stackOffsets[k] = tempOffset;
						Paint val = cmClrSceColor[j];
						cmClrSceColor[j] = cmClrSceColor[k];
						cmClrSceColor[k] = val;
						Paint val1 = cmClrSceColor1[j];
						cmClrSceColor1[j] = cmClrSceColor1[k];
						cmClrSceColor1[k] = val1;
						Paint val2 = cmClrSceColor2[j];
						cmClrSceColor2[j] = cmClrSceColor2[k];
						cmClrSceColor2[k] = val2;
						objPoint.x = cmPtLeftTop[j].x;
						objPoint.y = cmPtLeftTop[j].y;
						cmPtLeftTop[j].x = cmPtLeftTop[k].x;
						cmPtLeftTop[j].y = cmPtLeftTop[k].y;
						cmPtLeftTop[k].x = objPoint.x;
						cmPtLeftTop[k].y = objPoint.y;
						objPoint.x = cmPtRightTop[j].x;
						objPoint.y = cmPtRightTop[j].y;
						cmPtRightTop[j].x = cmPtRightTop[k].x;
						cmPtRightTop[j].y = cmPtRightTop[k].y;
						cmPtRightTop[k].x = objPoint.x;
						cmPtRightTop[k].y = objPoint.y;
						objPoint.x = cmPtRightBottom[j].x;
						objPoint.y = cmPtRightBottom[j].y;
						cmPtRightBottom[j].x = cmPtRightBottom[k].x;
						cmPtRightBottom[j].y = cmPtRightBottom[k].y;
						cmPtRightBottom[k].x = objPoint.x;
						cmPtRightBottom[k].y = objPoint.y;
						objPoint.x = cmPtLeftBottom[j].x;
						objPoint.y = cmPtLeftBottom[j].y;
						cmPtLeftBottom[j].x = cmPtLeftBottom[k].x;
						cmPtLeftBottom[j].y = cmPtLeftBottom[k].y;
						cmPtLeftBottom[k].x = objPoint.x;
						cmPtLeftBottom[k].y = objPoint.y;
						objPoint.x = cmPtLeftTop1[j].x;
						objPoint.y = cmPtLeftTop1[j].y;
						cmPtLeftTop1[j].x = cmPtLeftTop1[k].x;
						cmPtLeftTop1[j].y = cmPtLeftTop1[k].y;
						cmPtLeftTop1[k].x = objPoint.x;
						cmPtLeftTop1[k].y = objPoint.y;
						objPoint.x = cmPtRightTop1[j].x;
						objPoint.y = cmPtRightTop1[j].y;
						cmPtRightTop1[j].x = cmPtRightTop1[k].x;
						cmPtRightTop1[j].y = cmPtRightTop1[k].y;
						cmPtRightTop1[k].x = objPoint.x;
						cmPtRightTop1[k].y = objPoint.y;
						objPoint.x = cmPtRightBottom1[j].x;
						objPoint.y = cmPtRightBottom1[j].y;
						cmPtRightBottom1[j].x = cmPtRightBottom1[k].x;
						cmPtRightBottom1[j].y = cmPtRightBottom1[k].y;
						cmPtRightBottom1[k].x = objPoint.x;
						cmPtRightBottom1[k].y = objPoint.y;
						objPoint.x = cmPtLeftBottom1[j].x;
						objPoint.y = cmPtLeftBottom1[j].y;
						cmPtLeftBottom1[j].x = cmPtLeftBottom1[k].x;
						cmPtLeftBottom1[j].y = cmPtLeftBottom1[k].y;
						cmPtLeftBottom1[k].x = objPoint.x;
						cmPtLeftBottom1[k].y = objPoint.y;
						q td1 = pSCsLabelText[j];
						pSCsLabelText[j] = pSCsLabelText[k];
						pSCsLabelText[k] = td1;
						p tp1 = pds[j];
						pds[j] = pds[k];
						pds[k] = tp1;
					}
				}
				for (int se = 1; se <= seriesCount; se++) {
					int m02 = se;
					if (getElevation() < 0) {
						m02 = seriesCount + 1 - se;
					}
					p curPt = plotSeries.a(m02).s().a(i);
					// Steps 0, 1 and 2 have their own face orders here. Step 3, and any negative
					// step, uses the default.
					switch (quadrant) {
					case 0:
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						break;
					case 1:
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor[m02 - 1]);
						J.b(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						break;
					case 2:
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor[m02 - 1]);
						J.b(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						break;
					default:
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor1[m02 - 1]);
						J.b(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop[m02 - 1], cmPtRightTop[m02 - 1], cmPtRightTop1[m02 - 1],
								cmPtLeftTop1[m02 - 1]);
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightTop[m02 - 1], cmPtRightBottom[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtRightTop1[m02 - 1]);
						g.setPaint(cmClrSceColor[m02 - 1]);
						J.b(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtRightBottom[m02 - 1], cmPtLeftBottom[m02 - 1], cmPtLeftBottom1[m02 - 1],
								cmPtRightBottom1[m02 - 1]);
						break;
					}
					if (pvalues[m02 - 1] >= 0 && getElevation() > 0
							|| pvalues[m02 - 1] < 0 && getElevation() < 0) {
						g.setPaint(cmClrSceColor2[m02 - 1]);
						J.b(g, cmPtLeftTop1[m02 - 1], cmPtRightTop1[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtLeftBottom1[m02 - 1]);
						g.setPaint(getPointBorder(curPt, i));
						J.a(g, cmPtLeftTop1[m02 - 1], cmPtRightTop1[m02 - 1], cmPtRightBottom1[m02 - 1],
								cmPtLeftBottom1[m02 - 1]);
					}
					if (pds[m02 - 1].k()) {
						pSCsLabelText[m02 - 1].a(pds[m02 - 1].C());
						pSCsLabelText[m02 - 1].d(pds[m02 - 1].r().w());
						pSCsLabelText[m02 - 1].d(g);
						pSCsLabelText[m02 - 1].Y().a(false);
						pSCsLabelText[m02 - 1].Y().a(true);
						// Label faces for this branch are the top edge for step 0, the right edge
						// for steps 1 and 2, and the bottom edge for step 3. Negative steps are
						// not positioned.
						switch (quadrant) {
						case 0:
							if (pvalues[m02 - 1] >= 0) {
								pSCsLabelText[m02 - 1]
										.n((cmPtLeftTop[m02 - 1].x + cmPtRightTop1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1]
										.o((cmPtLeftTop[m02 - 1].y + cmPtRightTop1[m02 - 1].y) / 2);
							} else {
								pSCsLabelText[m02 - 1]
										.n((cmPtRightTop[m02 - 1].x + cmPtLeftTop1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1]
										.o((cmPtRightTop[m02 - 1].y + cmPtLeftTop1[m02 - 1].y) / 2);
							}
							break;
						case 1:
						case 2:
							if (pvalues[m02 - 1] >= 0) {
								pSCsLabelText[m02 - 1]
										.n((cmPtRightTop[m02 - 1].x + cmPtRightBottom1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1]
										.o((cmPtRightTop[m02 - 1].y + cmPtRightBottom1[m02 - 1].y) / 2);
							} else {
								pSCsLabelText[m02 - 1]
										.n((cmPtRightBottom[m02 - 1].x + cmPtRightTop1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1]
										.o((cmPtRightBottom[m02 - 1].y + cmPtRightTop1[m02 - 1].y) / 2);
							}
							break;
						case 3:
							if (pvalues[m02 - 1] >= 0) {
								pSCsLabelText[m02 - 1]
										.n((cmPtRightBottom[m02 - 1].x + cmPtLeftBottom1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1]
										.o((cmPtRightBottom[m02 - 1].y + cmPtLeftBottom1[m02 - 1].y) / 2);
							} else {
								pSCsLabelText[m02 - 1]
										.n((cmPtLeftBottom[m02 - 1].x + cmPtRightBottom1[m02 - 1].x) / 2);
								pSCsLabelText[m02 - 1]
										.o((cmPtLeftBottom[m02 - 1].y + cmPtRightBottom1[m02 - 1].y) / 2);
							}
							break;
						default:
							break;
						}
						pSCsLabelText[m02 - 1].a(g);
					}
				}
				if (allNegative && getElevation() > 0
						|| allNonNegative && getElevation() < 0) {
					g.setPaint(Color.black);
					J.b(g, DRPlotDRLeftTop, DRPlotDRRightTop, DRPlotDRRightBottom,
							DRPlotDRLeftBottom);
				}
			}
		}
		// objpTemp and objPtYMALine are scratch points reused for every tick below, and each tick
		// passes the pair to J.a twice.
		Point valueAxisStart = new Point();
		Point valueAxisEnd = new Point();
		Point objpTemp = new Point();
		Point objPtYMALine = new Point();
		// The value axis runs along the frame copy, not the moved DRBase corners, from a corner to
		// its Background partner. It uses left top for steps 0, 5 and 8, right bottom for 1 and 4,
		// left bottom for 3 and 6, and right top for 2, 7 and any other step.
		switch (quadrant) {
		case 0:
		case 5:
		case 8:
			valueAxisStart = frameLeftTop;
			valueAxisEnd = frameLeftTopBackground;
			break;
		case 1:
		case 4:
			valueAxisStart = frameRightBottom;
			valueAxisEnd = frameRightBottomBackground;
			break;
		case 3:
		case 6:
			valueAxisStart = frameLeftBottom;
			valueAxisEnd = frameLeftBottomBackground;
			break;
		default:
			valueAxisStart = frameRightTop;
			valueAxisEnd = frameRightTopBackground;
			break;
		}
		valueAxis.b(g);
		if (valueAxis.m()) {
			g.setPaint(valueAxis.Z().c());
			J.a(g, valueAxisStart, valueAxisEnd, valueAxisEnd, valueAxisStart);
			// catCnt + 1 labels and ticks are laid out from i = 0 at the start point to i =
			// catCnt, plotHeight / catCnt apart, so 200 and 4 give 50-pixel steps. Label text is
			// read in reverse at index catCnt - i, so i = 0 takes the last entry and indexes 0 to
			// catCnt are all read.
			for (int i = 0; i <= catCnt; i++) {
				q label;
				(label = q.b((String) valueAxis.c().get(catCnt - i))).a(valueAxis.B());
				label.d(valueAxis.C());
				label.d(g);
				label.Y().a(false);
				label.Y().a(true);
				label.j_();
				objpTemp.x = valueAxisStart.x;
				// Even steps shift the label left of the axis by half of label.j_() and put the
				// 5-pixel tick to the right. Odd steps mirror both.
				if (quadrant % 2 == 0) {
					label.n(valueAxisStart.x - label.j_() / 2.0);
					objPtYMALine.x = valueAxisStart.x + 5;
				} else {
					label.n(valueAxisStart.x + label.j_() / 2.0);
					objPtYMALine.x = valueAxisStart.x - 5;
				}
				// The label gets the unrounded y, while the tick ends use the int-cast one.
				label.o(valueAxisStart.y - i * plotHeight / catCnt);
				objpTemp.y = valueAxisStart.y - (int) (i * plotHeight / catCnt);
				objPtYMALine.y = valueAxisStart.y - (int) (i * plotHeight / catCnt);
				J.a(g, objpTemp, objPtYMALine, objPtYMALine, objpTemp);
				label.a(g);
			}
		}
		Point categoryAxisEnd = new Point();
		Point categoryAxisStart = new Point();
		Point zeroAxisEnd = new Point();
		Point zeroAxisStart = new Point();
		// The category axis uses the frame's top edge for steps 0, 1 and 6 to 8 and its bottom
		// edge otherwise. The zero axis picks the same edge from the zero points, which is the
		// opposite edge to the one used by the zero line earlier.
		switch (quadrant) {
		case 0:
		case 1:
		case 6:
		case 7:
		case 8:
			categoryAxisEnd = frameRightTop;
			categoryAxisStart = frameLeftTop;
			zeroAxisEnd = zeroRightTop;
			zeroAxisStart = zeroLeftTop;
			break;
		default:
			categoryAxisEnd = frameRightBottom;
			categoryAxisStart = frameLeftBottom;
			zeroAxisEnd = zeroRightBottom;
			zeroAxisStart = zeroLeftBottom;
			break;
		}
		// Everything in this block runs only when the saved flag was on, with the series.Z() paint
		// for the lines and ticks.
		if (shadow) {
			g.setPaint(series.Z().c());
			if (Flag) {
				J.a(g, zeroAxisStart, zeroAxisEnd, zeroAxisEnd, zeroAxisStart);
				// There is one tick at the start of each category slot, plus a final one. Because
				// pntCnt * d / pntCnt is exactly d in int arithmetic, that final tick lands on
				// zeroAxisEnd. Ticks point 5 pixels down for a negative elevation and up
				// otherwise.
				for (int i = 0; i < pntCnt; i++) {
					objpTemp.x = zeroAxisStart.x + i * (zeroAxisEnd.x - zeroAxisStart.x) / pntCnt;
					objpTemp.y = zeroAxisStart.y + i * (zeroAxisEnd.y - zeroAxisStart.y) / pntCnt;
					objPtYMALine.x = objpTemp.x;
					if (getElevation() < 0) {
						objPtYMALine.y = objpTemp.y + 5;
					} else {
						objPtYMALine.y = objpTemp.y - 5;
					}
					J.a(g, objpTemp, objPtYMALine, objPtYMALine, objpTemp);
				}
				objpTemp.x = zeroAxisStart.x + pntCnt * (zeroAxisEnd.x - zeroAxisStart.x) / pntCnt;
				objpTemp.y = zeroAxisStart.y + pntCnt * (zeroAxisEnd.y - zeroAxisStart.y) / pntCnt;
				objPtYMALine.x = objpTemp.x;
				if (getElevation() < 0) {
					objPtYMALine.y = objpTemp.y + 5;
				} else {
					objPtYMALine.y = objpTemp.y - 5;
				}
				J.a(g, objpTemp, objPtYMALine, objPtYMALine, objpTemp);
			}
			if (getElevation() >= 0) {
				J.a(g, categoryAxisEnd, categoryAxisStart, categoryAxisStart, categoryAxisEnd);
				// Labels come from series.g() by 0-based index and sit at the middle of their
				// slot, i + 0.5. For steps 1, 2, 5 and 6 they are also shifted by half of
				// label.j_(), with the sign from (-1) to the power quadrant: left for 1 and 5,
				// right for 2 and 6.
				for (int i = 0; i < pntCnt; i++) {
					q label;
					(label = q.c((String) series.g().get(i))).a(series.r());
					label.a(series.B());
					label.d(series.C());
					label.d(g);
					label.Y().a(false);
					label.Y().a(true);
					objpTemp.x = categoryAxisStart.x + i * (categoryAxisEnd.x - categoryAxisStart.x) / pntCnt;
					objpTemp.y = categoryAxisStart.y + i * (categoryAxisEnd.y - categoryAxisStart.y) / pntCnt;
					objPtYMALine.x = objpTemp.x;
					objPtYMALine.y = objpTemp.y - 5;
					J.a(g, objpTemp, objPtYMALine, objPtYMALine, objpTemp);
					if (quadrant != 1 && quadrant != 2 && quadrant != 5 && quadrant != 6) {
						label.n(categoryAxisStart.x + (i + 0.5) * (categoryAxisEnd.x - categoryAxisStart.x) / pntCnt);
						label.o(categoryAxisEnd.y + label.aj() / 2.0
								+ (i + 0.5) * (categoryAxisEnd.y - categoryAxisStart.y) / pntCnt);
					} else {
						label.n(categoryAxisStart.x + label.j_() / 2.0 * (int) Math.pow(-1.0, quadrant)
								+ (i + 0.5) * (categoryAxisEnd.x - categoryAxisStart.x) / pntCnt);
						label.o(categoryAxisStart.y + label.aj() / 2.0
								+ (i + 0.5) * (categoryAxisEnd.y - categoryAxisStart.y) / pntCnt);
					}
					label.a(g);
				}
				// The closing tick sits on categoryAxisEnd for the same integer reason as the zero
				// axis, and it always points 5 pixels up because this block runs only for
				// elevations of zero or more.
				objpTemp.x = categoryAxisStart.x + pntCnt * (categoryAxisEnd.x - categoryAxisStart.x) / pntCnt;
				objpTemp.y = categoryAxisStart.y + pntCnt * (categoryAxisEnd.y - categoryAxisStart.y) / pntCnt;
				objPtYMALine.x = objpTemp.x;
				objPtYMALine.y = objpTemp.y - 5;
				J.a(g, objpTemp, objPtYMALine, objPtYMALine, objpTemp);
			}
		}
		// Writes back the category axis flag that was switched off at the start of draw.
		getCategoryAxis().a_(shadow);
	}

	/**
	 * Scales each channel of a plain Color to three quarters with integer division, so 255 becomes
	 * 191 and 200 becomes 150. The three-argument Color constructor makes the result opaque, so
	 * alpha is not carried over. Any other Paint is returned as the same object.
	 */
	private static Paint dim(Paint paint) {
		if (paint instanceof Color) {
			Color color = (Color)paint;
			return new Color(color.getRed() * 3/4, color.getGreen() * 3/4, color.getBlue() * 3/4);
		}
		return paint;
	}

	/**
	 * Halves each channel of a plain Color, rounding down, so 255 becomes 127. Like dim, it drops
	 * alpha and returns other Paint types unchanged.
	 */
	private static Paint darken(Paint paint) {
		if (paint instanceof Color) {
			Color color = (Color)paint;
			return new Color(color.getRed() / 2, color.getGreen() / 2, color.getBlue() / 2);
		}
		return paint;
	}
}
