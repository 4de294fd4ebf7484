/*
 * Renders a three-dimensional column plot into the chart's plot area in a single draw call on a
 * Graphics2D. draw first paints the plot-area background. It then sizes a box from the view's
 * rotation and elevation, has ShapeDrawer compute the box's eight screen corners, and paints the
 * walls and gridlines that sit behind the data. Next it paints one column per series point, in an
 * order chosen by the rotation octant, with optional value labels. It finishes with the value,
 * series and category axes. The category axis is hidden for the length of the call and its
 * visibility restored at the end.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.TextAttribute;

/**
 * Holds no fields of its own; every size and corner is recomputed from the chart on each draw
 * call.
 */
public class Stacked3DPercentColumnPlot2 extends AbstractCategoryRenderer3D {
	
	public Stacked3DPercentColumnPlot2(Chart chart) {
		// Sets the chart's depth to 100 during construction, so any chart given to this renderer
		// carries that depth afterwards.
		super(chart);
		chart.setDepth(100);
	}

	public int getRotation() {
		// Rotation in degrees, as draw converts it with PI / 180. Dividing it by 45 gives the
		// octant, so 0 to 44 is octant 0 and 360 is octant 8.
		return getChart().getView().getRotation();
	}

	public int getElevation() {
		// Elevation in degrees. Its sign decides whether the floor face, floor gridlines and axis
		// lines are drawn, and which way the zero-line ticks point.
		return getChart().getView().getElevation();
	}
	
	@Override
	public void draw(Graphics2D graphics) {
		// The plot-area rectangle is filled and outlined first, so the box, the columns and the
		// axes all paint over it.
		double left = this.getChart().getPlotArea().getX();
		double top = this.getChart().getPlotArea().getY();
		double width = this.getChart().getPlotArea().getWidth();
		double height = this.getChart().getPlotArea().getHeight();
		
		graphics.setPaint(this.getChart().getPlotArea().getFillStyle().getPaint());
		ShapeDrawer.fillBox(graphics, left, top, width, height);
		graphics.setPaint(this.getChart().getPlotArea().getOutline().getPaint());
		ShapeDrawer.outlineBox(graphics, left, top, width, height);
		
		// The category axis's visibility is kept in shadow and the axis is hidden until the last
		// line restores it. shadow also decides whether the corners are scaled down and whether
		// the series axis is drawn at all.
		boolean shadow = this.getCategoryAxis().isVisible();
		this.getCategoryAxis().setVisible(false);
		
		// Chart percentages become fractions, so 150 becomes 1.5. Here depthPercent is read from
		// the gap percent and sets the space between columns, while spacingPercent is read from
		// the depth percent and goes to computeGeometry.
		double widthPercent = this.getChart().getWidthPercent() / 100.0;
		double spacingPercent = this.getChart().getDepthPercent() / 100.0;
		double depthPercent = this.getChart().getGapPercent() / 100.0;
		
		ValueAxis va = this.getValueAxis();
		// The axis is recalculated before its maximum, minimum and tick count are read, so those
		// three values match the current data.
		va.recalculate();
		double max = va.getMaximum();
		double min = va.getMinimum();
		int valueTicks = va.getTickCount();
		CategoryAxis ca = this.getSeriesAxis();
		// categories counts the series collection and series counts the plot's categories. Several
		// integer divisions below use both counts, so neither may be zero.
		int categories = this.getChart().getSeriesCollection().getCount();
		ca.prepare(graphics);
		
		CategoryPlot plot = this.getCategoryAxis();
		int series = plot.getCategoryCount();
		
		// Ratio of front width to box depth. For example, series 4, categories 2 and width 150
		// percent give 4 / 3.0 ≈ 1.33, so the depth comes out at three quarters of the front
		// width.
		double depthRatio = series / (categories * widthPercent);
		
		// baseAngle is the absolute sine of the elevation. The rotation is folded into 0 to 45
		// degrees before its sine is taken: 70 becomes 20, and 130 becomes 40.
		double baseAngle = Math.abs(Math.sin(getElevation() * Math.PI / 180.0));
		int r = getRotation() % 90;
		if (r >= 45) {
			r = 90 - r;
		}
		double rotationAngle = Math.sin(r * Math.PI / 180.0);
		
		double initWidth = this.getChart().getPlotArea().getWidth();
		double initHeight = this.getChart().getPlotArea().getHeight();
		double newBaseWidth = initWidth;
		double newBaseHeight = initHeight;
		double newWidth = initWidth;
		double newHeight = initHeight;
		
		// In octants 0, 3, 4, 7 and 8 the elevation term of newWidth is divided by the depth
		// ratio; in 1, 2, 5 and 6 it is not. Any other octant leaves both widths at the full
		// plot-area width. Example: width 400, rotation 20 (sine 0.342) and ratio 1.33 give
		// newBaseWidth = 400 / 1.2565 ≈ 318.
		int rotationOctant = getRotation() / 45;
		switch (rotationOctant) {
		case 0:
		case 3:
		case 4:
		case 7:
		case 8:
			newBaseWidth = initWidth / (1.0 + rotationAngle / depthRatio);
			newWidth = initHeight * initWidth / (initWidth * baseAngle / depthRatio + initHeight);
			break;
		case 1:
		case 2:
		case 5:
		case 6:
			newBaseWidth = initWidth / (1.0 + rotationAngle / depthRatio);
			newWidth = initHeight * initWidth / (initWidth * baseAngle + initHeight);
			break;
		default:
			break;
		}
		
		// Each candidate width is turned into a height using the plot area's aspect ratio, so 318
		// wide on a 400 by 300 area gives about 239 high. The pair with the smaller height is
		// kept.
		double heightAdj = newBaseWidth * initHeight / initWidth;
		double widthAdj = newWidth * initHeight / initWidth;
		
		// keep the smaller of the two candidate fronts
		double frontWidth;
		double frontHeight;
		if (heightAdj < widthAdj) {
			frontWidth = newBaseWidth;
			frontHeight = heightAdj;
		} else {
			frontWidth = newWidth;
			frontHeight = widthAdj;
		}
		// With two or fewer series the front is made a third shorter, so a height of 240 becomes
		// 160.
		if (categories <= 2) {
			frontHeight = 2.0 * frontHeight / 3.0;
		}
		double frontDepth = frontWidth / depthRatio;
		// Places the front's bottom edge so the front is centered vertically. Top 0, height 400
		// and front 300 give 400 - 50 = 350. The point is truncated to int pixels.
		double originY = this.getChart().getPlotArea().getY() + initHeight - (initHeight - frontHeight) / 2.0;
		double plotHeight = frontHeight;
		double originX = this.getChart().getPlotArea().getCenterX();
		Point origin = new Point((int) originX, (int) originY);
		
		double boxWidth;
		double boxDepth;
		// In octants 1, 2, 5 and 6 the on-screen width and depth of the box trade places, so the
		// box's face width becomes the front depth.
		switch (rotationOctant) {
		case 0:
		case 3:
		case 4:
		case 7:
		case 8:
			boxWidth = frontWidth;
			boxDepth = frontDepth;
			break;
		default:
			boxWidth = frontDepth;
			boxDepth = frontWidth;
			break;
		}
		// Screen offsets of the back face, from the folded rotation and the raw elevation. A
		// negative elevation gives a negative vertical offset.
		double rotationOffset = boxDepth * Math.sin(r * Math.PI / 180.0);
		double elevationOffset = boxDepth * Math.sin(getElevation() * Math.PI / 180.0);
		
		// the eight corners of the outer box
		Point corner1 = new Point();
		Point corner2 = new Point();
		Point corner3 = new Point();
		Point corner4 = new Point();
		Point corner5 = new Point();
		Point corner6 = new Point();
		Point corner7 = new Point();
		Point corner8 = new Point();
		// Fills the eight Points in place. Later code paints corners 1 to 4 with the floor style
		// and runs the value axis from corner1 to corner5 over plotHeight, so 5 to 8 sit above 1
		// to 4.
		ShapeDrawer.computeCorners(corner1, corner2, corner3, corner4, corner5, corner6, corner7, corner8, origin,
				boxWidth, rotationOffset, elevationOffset, plotHeight, rotationOctant);
		
		if (shadow) {
			// When the category axis was visible, the corners are scaled and the column height is
			// cut to 88 percent, so 300 becomes 264.
			ShapeDrawer.scaleCorners(corner1, corner2, corner3, corner4, corner5, corner6, corner7, corner8, plotHeight);
			plotHeight *= 0.88;
		}
		
		double angle = 0.0;
		
		va.prepare(graphics);
		// Tick-label space is measured after prepare. The corners shift by that width, in an
		// octant-dependent way, only when the value axis is visible.
		double axisWidth = ShapeDrawer.measureTickSpace(graphics, va, valueTicks);
		
		if (va.isVisible()) {
			ShapeDrawer.adjustCorners(corner1, corner2, corner3, corner4, corner5, corner6, corner7, corner8,
					rotationOctant, axisWidth);
		}
		
		// back wall
		if (getElevation() >= 0) {
			graphics.setPaint(this.getChart().getFloor().getFillStyle().getPaint());
			ShapeDrawer.fillQuad(graphics, corner1, corner2, corner3, corner4);
		}
		
		// side walls
		graphics.setPaint(this.getChart().getSideFace().getFillStyle().getPaint());
		// Two walls are filled, each picked by octant. Octants 0 to 3 fill 1-4-8-5, the others
		// 2-3-7-6. Octants 0, 1, 6, 7 and 8 fill 3-4-8-7, the others 1-2-6-5. The outline pass
		// below repeats the same two tests, so they must change together.
		if (rotationOctant >= 0 && rotationOctant < 4) {
			ShapeDrawer.fillQuad(graphics, corner1, corner4, corner8, corner5);
		} else {
			ShapeDrawer.fillQuad(graphics, corner2, corner3, corner7, corner6);
		}
		if (rotationOctant >= 0 && rotationOctant < 2 || rotationOctant >= 6 && rotationOctant <= 8) {
			ShapeDrawer.fillQuad(graphics, corner3, corner4, corner8, corner7);
		} else {
			ShapeDrawer.fillQuad(graphics, corner1, corner2, corner6, corner5);
		}
		
		// Floor gridlines and the floor outline come after the wall fills, so the fills do not
		// cover them. The last argument of drawFaceEdge is the division count: 2 * series for the
		// major plot grid and series for the minor.
		if (getElevation() >= 0) {
			// draw depth axis gridlines
			if (plot.getMajorGrid().isVisible()) {
				graphics.setPaint(plot.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner2, corner1, corner3, corner4, 2 * series);
			}
			if (plot.getMinorGrid().isVisible()) {
				graphics.setPaint(plot.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner2, corner1, corner3, corner4, series);
			}
			// draw category axis gridlines
			if (ca.getMajorGrid().isVisible()) {
				graphics.setPaint(ca.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner1, corner4, corner2, corner3, 2 * categories);
			}
			if (ca.getMinorGrid().isVisible()) {
				graphics.setPaint(ca.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner1, corner4, corner2, corner3, categories);
			}
			// back wall
			graphics.setPaint(this.getChart().getFloor().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics, corner1, corner2, corner3, corner4);
		}
		// Gridlines on the first wall use the same octant split as its fill. The value grid gets 5
		// * valueTicks major divisions against valueTicks minor ones, and the category grid 2 *
		// categories against categories.
		if (rotationOctant >= 0 && rotationOctant < 4) {
			if (va.getMajorGrid().isVisible()) {
				graphics.setPaint(va.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner1, corner5, corner4, corner8, 5 * valueTicks);
			}
			if (va.getMinorGrid().isVisible()) {
				graphics.setPaint(va.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner1, corner5, corner4, corner8, valueTicks);
			}
			if (ca.getMajorGrid().isVisible()) {
				graphics.setPaint(ca.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner1, corner4, corner5, corner8, 2 * categories);
			}
			if (ca.getMinorGrid().isVisible()) {
				graphics.setPaint(ca.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner1, corner4, corner5, corner8, categories);
			}
			// side wall
			graphics.setPaint(this.getChart().getSideFace().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics, corner1, corner4, corner8, corner5);
		} else {
			if (va.getMajorGrid().isVisible()) {
				graphics.setPaint(va.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner2, corner6, corner3, corner7, 5 * valueTicks);
			}
			if (va.getMinorGrid().isVisible()) {
				graphics.setPaint(va.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner2, corner6, corner3, corner7, valueTicks);
			}
			if (ca.getMajorGrid().isVisible()) {
				graphics.setPaint(ca.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner2, corner3, corner6, corner7, 2 * categories);
			}
			if (ca.getMinorGrid().isVisible()) {
				graphics.setPaint(ca.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner2, corner3, corner6, corner7, categories);
			}
			// side wall
			graphics.setPaint(this.getChart().getSideFace().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics, corner2, corner3, corner7, corner6);
		}
		// The second wall uses its own octant test again. It carries the value grid and the plot
		// grid, and its outline is drawn last so it sits over those lines.
		if (rotationOctant >= 0 && rotationOctant < 2 || rotationOctant >= 6 && rotationOctant <= 8) {
			if (va.getMajorGrid().isVisible()) {
				graphics.setPaint(va.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner4, corner8, corner3, corner7, 5 * valueTicks);
			}
			if (va.getMinorGrid().isVisible()) {
				graphics.setPaint(va.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner4, corner8, corner3, corner7, valueTicks);
			}
			if (plot.getMajorGrid().isVisible()) {
				graphics.setPaint(plot.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner3, corner4, corner7, corner8, 2 * series);
			}
			if (plot.getMinorGrid().isVisible()) {
				graphics.setPaint(plot.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner3, corner4, corner7, corner8, series);
			}
			// side wall
			graphics.setPaint(this.getChart().getSideFace().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics, corner3, corner4, corner8, corner7);
		} else {
			if (va.getMajorGrid().isVisible()) {
				graphics.setPaint(va.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner1, corner5, corner2, corner6, 5 * valueTicks);
			}
			if (va.getMinorGrid().isVisible()) {
				graphics.setPaint(va.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner1, corner5, corner2, corner6, valueTicks);
			}
			if (plot.getMajorGrid().isVisible()) {
				graphics.setPaint(plot.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner2, corner1, corner6, corner5, 2 * series);
			}
			if (plot.getMinorGrid().isVisible()) {
				graphics.setPaint(plot.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, corner2, corner1, corner6, corner5, series);
			}
			// side wall
			graphics.setPaint(this.getChart().getSideFace().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics, corner1, corner2, corner6, corner5);
		}
		
		// the eight corners of the plot area inside the box
		Point inner1 = new Point();
		Point inner2 = new Point();
		Point inner3 = new Point();
		Point inner4 = new Point();
		Point inner5 = new Point();
		Point inner6 = new Point();
		Point inner7 = new Point();
		Point inner8 = new Point();
		
		// Derives the inner corners from the outer box, the spacing fraction, the plot height and
		// the number of series. Every column position below is measured from these inner corners.
		ShapeDrawer.computeGeometry(corner1, corner2, corner3, corner4, corner5, corner6, corner7, corner8,
				inner1, inner2, inner3, inner4, inner5, inner6, inner7, inner8, spacingPercent, plotHeight, categories);
		
		double stackOffset = 0.0;
		SeriesCollection seriesCollection = getChart().getSeriesCollection();
		
		// bar base corners, bar top corners and the centers of base and top
		Point dep1 = new Point();
		Point dep2 = new Point();
		Point dep3 = new Point();
		Point dep4 = new Point();
		Point sperp1 = new Point();
		Point sperp2 = new Point();
		Point sperp3 = new Point();
		Point sperp4 = new Point();
		Point offput = new Point();
		Point midpoint = new Point();
		double stackHeight = 0.0;
		
		// This is to check whether there is a negative value in the series
		boolean hasNeg = false;
		// Both indices start at 1. hasNeg becomes true as soon as any value in the
		// series-by-category grid is below zero.
		for (int i = 1; i <= series; i++) {
			for (int j = 1; j <= categories; j++) {
				if (this.getChart().getSeries(j).getPoint(i).getValue() < 0.0) {
					hasNeg = true;
					break;
				}
			}
		}
		
		// corners of the box moved to the zero line
		Point zero1 = new Point();
		Point zero2 = new Point();
		Point zero3 = new Point();
		Point zero4 = new Point();
		Point zero5 = new Point();
		Point zero6 = new Point();
		Point zero7 = new Point();
		Point zero8 = new Point();
		
		// get the 0 value and move the base to that level
		if (hasNeg) {
			double zeroValue = 0.0;
			double zeroOffset;
			if (max <= 0.0) {
				zeroOffset = (min - max) * plotHeight / (max - min);
			} else {
				zeroOffset = min * plotHeight / (max - min);
			}
			
			inner1.y += (int) zeroOffset;
			inner2.y += (int) zeroOffset;
			inner3.y += (int) zeroOffset;
			inner4.y += (int) zeroOffset;
			inner5.y += (int) zeroOffset;
			inner6.y += (int) zeroOffset;
			inner7.y += (int) zeroOffset;
			inner8.y += (int) zeroOffset;
			
			zero1.x = corner1.x;
			zero2.x = corner2.x;
			zero3.x = corner3.x;
			zero4.x = corner4.x;
			zero5.x = corner5.x;
			zero6.x = corner6.x;
			zero7.x = corner7.x;
			zero8.x = corner8.x;
			
			zero1.y = corner1.y + (int) zeroOffset;
			zero2.y = corner2.y + (int) zeroOffset;
			zero3.y = corner3.y + (int) zeroOffset;
			zero4.y = corner4.y + (int) zeroOffset;
			zero5.y = corner5.y + (int) zeroOffset;
			zero6.y = corner6.y + (int) zeroOffset;
			zero7.y = corner7.y + (int) zeroOffset;
			zero8.y = corner8.y + (int) zeroOffset;
		}
		
		new Point();
		new Point();
		Point seriesZeroLineStart;
		Point seriesZeroLineEnd;
		// Zero line along the series direction. Octants 0, 1, 6, 7 and 8 use zero3 to zero4, the
		// rest zero2 to zero1. Each end is passed to drawQuad twice.
		switch (rotationOctant) {
		case 0:
		case 1:
		case 6:
		case 7:
		case 8:
			seriesZeroLineStart = zero3;
			seriesZeroLineEnd = zero4;
			break;
		default:
			seriesZeroLineStart = zero2;
			seriesZeroLineEnd = zero1;
			break;
		}
		if (shadow && hasNeg) {
			graphics.setPaint(plot.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(graphics, seriesZeroLineStart, seriesZeroLineEnd, seriesZeroLineEnd, seriesZeroLineStart);
		}
		
		new Point();
		new Point();
		Point categoryZeroLineStart;
		Point categoryZeroLineEnd;
		// Zero line along the category direction. Octants 0 to 3 and 8 use zero1 to zero4, the
		// rest zero3 to zero2. It is drawn only when the series axis is visible and some value is
		// negative.
		switch (rotationOctant) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 8:
			categoryZeroLineStart = zero1;
			categoryZeroLineEnd = zero4;
			break;
		default:
			categoryZeroLineStart = zero3;
			categoryZeroLineEnd = zero2;
			break;
		}
		if (ca.isVisible() && hasNeg) {
			graphics.setPaint(ca.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(graphics, categoryZeroLineStart, categoryZeroLineEnd, categoryZeroLineEnd, categoryZeroLineStart);
		}
		
		// faceSide is 1 when a negative elevation meets an even octant, or a non-negative
		// elevation meets an odd one; otherwise it is 0. Every column drawer receives it.
		int faceSide = 0;
		if (getElevation() < 0 && rotationOctant % 2 == 0 || getElevation() >= 0 && rotationOctant % 2 == 1) {
			faceSide = 1;
		}
		
		// Later columns cover earlier ones, so the loop order decides which overlaps stay visible.
		// Octants 4 and above paint points from the last index down to 1, and above octant 5 also
		// walk the series in reverse. The other branch paints points upward and reverses the
		// series in octants 0 and 1.
		if (rotationOctant >= 4) {
			for (int index = 1; index <= categories; index++) {
				int category = index;
				if (rotationOctant > 5) {
					category = categories - index + 1;
				}
				Series trend = seriesCollection.getSeries(category);
				DataPointList entries = trend.getPoints();
				for (int j = series; j >= 1; j--) {
					DataPoint point = entries.getPoint(j);
					// A bar is skipped only when the point is blank and the series plots blanks as
					// named xlNotPlotted.
					if (!point.isMissing() || !trend.getOptions().getDisplayBlanks().name().equals("xlNotPlotted")) {
						// Maps the value to a pixel height. Example: min 0, max 100, value 25 and
						// plotHeight 264 give 66. When max is at most zero the height is measured
						// down from max and comes out negative. With a range spanning zero it is
						// measured from zero.
						double value = this.getChart().getSeries(category).getPoint(j).getValue();
						double barHeight;
						if (min >= 0.0) {
							barHeight = (value - min) / (float) (max - min) * plotHeight;
						} else if (max <= 0.0) {
							barHeight = (value - max) / (float) (max - min) * plotHeight;
						} else {
							barHeight = value / (float) (max - min) * plotHeight;
						}
						// Each point owns a slot of width (inner2 - inner1) / series, with the
						// column inset by half a gap. Example: span 400, series 4, gap 0.5 give
						// slot 100, column 100 / 1.5 = 66 and inset 16, so point 2 starts 116
						// pixels in. Each series then steps back by one share of the box depth.
						// The slot step uses integer division.
						dep1.x = inner1.x + (int) (depthPercent / 2.0 * (inner2.x - inner1.x) / series / (1.0 + depthPercent))
								+ (j - 1) * (inner2.x - inner1.x) / series + (categories - category) * (corner1.x - corner4.x) / categories;
						dep2.x = dep1.x + (int) (1.0 * (inner2.x - inner1.x) / series / (1.0 + depthPercent));
						dep4.x = inner4.x + (int) (depthPercent / 2.0 * (inner3.x - inner4.x) / series / (1.0 + depthPercent))
								+ (j - 1) * (inner3.x - inner4.x) / series + (categories - category) * (corner2.x - corner3.x) / categories;
						dep3.x = dep4.x + (int) (1.0 * (inner3.x - inner4.x) / series / (1.0 + depthPercent));
						sperp1.x = dep1.x;
						sperp2.x = dep2.x;
						sperp3.x = dep3.x;
						sperp4.x = dep4.x;
						dep1.y = inner1.y + (int) (depthPercent / 2.0 * (inner2.y - inner1.y) / series / (1.0 + depthPercent))
								+ (j - 1) * (inner2.y - inner1.y) / series + (categories - category) * (corner1.y - corner4.y) / categories;
						dep2.y = dep1.y + (int) (1.0 * (inner2.y - inner1.y) / series / (1.0 + depthPercent));
						dep4.y = inner4.y + (int) (depthPercent / 2.0 * (inner3.y - inner4.y) / series / (1.0 + depthPercent))
								+ (j - 1) * (inner3.y - inner4.y) / series + (categories - category) * (corner2.y - corner3.y) / categories;
						dep3.y = dep4.y + (int) (1.0 * (inner3.y - inner4.y) / series / (1.0 + depthPercent));
						sperp1.y = dep1.y - (int) barHeight;
						sperp2.y = dep2.y - (int) barHeight;
						sperp3.y = dep3.y - (int) barHeight;
						sperp4.y = dep4.y - (int) barHeight;
						
						// center of the bar base and of the bar top
						offput.x = (dep1.x + dep3.x) / 2;
						// offput is the center of the column base and midpoint lies barHeight
						// above it. A negative height puts midpoint below the base.
						offput.y = (dep1.y + dep3.y) / 2;
						midpoint.x = offput.x;
						midpoint.y = offput.y - (int) barHeight;
						double baseX = offput.x;
						double baseY = offput.y;
						// Sizes passed to the column drawers. In octants 5 and 6 width, length and
						// depth are measured across the box instead, matching the swapped box
						// axes.
						double barDepth = Math.abs(inner3.x - inner2.x);
						double barWidth = Math.abs(1.0 * (inner2.x - inner1.x) / series / (1.0 + depthPercent));
						double barLength = Math.abs(1.0 * (inner2.y - inner3.y));
						if (rotationOctant >= 5 && rotationOctant <= 6) {
							barWidth = Math.abs(1.0 * (inner2.x - inner3.x));
							barLength = Math.abs(1.0 * (inner2.y - inner1.y) / series / (1.0 + depthPercent));
							barDepth = Math.abs(1.0 * (inner2.x - inner1.x) / series / (1.0 + depthPercent));
						}
						// A black base face is filled first when the value's sign and the
						// elevation's sign disagree, or when the elevation is exactly zero for a
						// non-negative value.
						if (value < 0.0 && getElevation() >= 0 || value >= 0.0 && getElevation() <= 0) {
							graphics.setPaint(Color.black);
							ShapeDrawer.fillColumn(graphics, baseX, baseY, barWidth, barLength, faceSide, barDepth);
						}
						// The column body is filled and then its border drawn, both with the
						// point's own fill and border paint for index j.
						graphics.setPaint(getFillPaint(point, j));
						ShapeDrawer.fillColumn(graphics, midpoint.x, midpoint.y, offput.x, offput.y, barWidth, barLength,
								rotationOctant, faceSide, barDepth);
						graphics.setPaint(getPointBorder(point, j));
						ShapeDrawer.drawColumnBack(graphics, midpoint.x, midpoint.y, offput.x, offput.y, barWidth, barLength,
								rotationOctant, faceSide, barDepth);
						// A zero value gives a column with no height, so the base face is filled
						// and outlined at the zero plane instead.
						if (value == 0.0) {
							graphics.setPaint(getFillPaint(point, j));
							ShapeDrawer.fillColumn(graphics, baseX, baseY, barWidth, barLength, faceSide, barDepth);
							graphics.setPaint(getPointBorder(point, j));
							ShapeDrawer.drawColumnOutline(graphics, baseX, baseY, barWidth, barLength, faceSide, barDepth);
						}
						
						DataPoint dataPoint = this.getChart().getSeries(category).getPoint(j);
						if (dataPoint.hasLabel()) {
							// Label text comes from the point's label format. A label object
							// already set on the point replaces the formatted one, though it still
							// takes the point's font and color.
							TextLabel title = TextLabel.create(dataPoint.formatLabel(dataPoint.getLabelFormat(), 1.0,
									Math.abs(dataPoint.getValue()) / 6.0));
							if (dataPoint.getLabel() != null) {
								title = dataPoint.getLabel();
							}
							title.setFont(dataPoint.getFont());
							title.setColor(dataPoint.getColor().getValue());
							title.measure(graphics);
							
							title.getFill().setVisible(false);
							title.getFill().setVisible(true);
							
							// A BACKGROUND attribute in the point's font becomes the label fill
							// color. The cast assumes that attribute holds a Color.
							Object background = dataPoint.getFont().getAttributes().get(TextAttribute.BACKGROUND);
							if (background != null) {
								title.getFill().setColor((Color) background);
							}
							
							// The label sits halfway between the column top center and a base
							// corner. The corner is chosen by octant and by the value's sign, so
							// negative columns use the neighbouring corner.
							switch (rotationOctant) {
							case 4:
								if (value >= 0.0) {
									title.setX((dep3.x + midpoint.x) / 2);
									title.setY((dep3.y + midpoint.y) / 2);
								} else {
									title.setX((dep4.x + midpoint.x) / 2);
									title.setY((dep4.y + midpoint.y) / 2);
								}
								break;
							case 5:
							case 6:
								if (value >= 0.0) {
									title.setX((dep4.x + midpoint.x) / 2);
									title.setY((dep4.y + midpoint.y) / 2);
								} else {
									title.setX((dep1.x + midpoint.x) / 2);
									title.setY((dep1.y + midpoint.y) / 2);
								}
								break;
							default:
								if (value >= 0.0) {
									title.setX((dep1.x + midpoint.x) / 2);
									title.setY((dep1.y + midpoint.y) / 2);
								} else {
									title.setX((dep2.x + midpoint.x) / 2);
									title.setY((dep2.y + midpoint.y) / 2);
								}
								break;
							}
							
							if (title.getAngle() != 0) {
								// A rotated label is anchored at its own position, so it turns
								// about that point.
								title.setAnchorX((int) title.getX());
								title.setAnchorY((int) title.getY());
							}
							
							// The label is drawn right after its column, so the next column
							// painted can cover it.
							title.draw(graphics);
						}
					}
				}
			}
		} else {
			for (int index = 1; index <= categories; index++) {
				int category = index;
				if (rotationOctant <= 1) {
					category = categories - index + 1;
				}
				Series trend = seriesCollection.getSeries(category);
				DataPointList entries = trend.getPoints();
				for (int j = 1; j <= series; j++) {
					DataPoint point = entries.getPoint(j);
					if (!point.isMissing() || !trend.getOptions().getDisplayBlanks().name().equals("xlNotPlotted")) {
						// Same height mapping as the other branch, including the float division of
						// the range.
						double value = this.getChart().getSeries(category).getPoint(j).getValue();
						double barHeight;
						if (min >= 0.0) {
							barHeight = (value - min) / (float) (max - min) * plotHeight;
						} else if (max <= 0.0) {
							barHeight = (value - max) / (float) (max - min) * plotHeight;
						} else {
							barHeight = value / (float) (max - min) * plotHeight;
						}
						// Same slot and depth-step arithmetic as in the descending branch; only
						// the loop order differs.
						dep1.x = inner1.x + (int) (depthPercent / 2.0 * (inner2.x - inner1.x) / series / (1.0 + depthPercent))
								+ (j - 1) * (inner2.x - inner1.x) / series + (categories - category) * (corner1.x - corner4.x) / categories;
						dep2.x = dep1.x + (int) (1.0 * (inner2.x - inner1.x) / series / (1.0 + depthPercent));
						dep4.x = inner4.x + (int) (depthPercent / 2.0 * (inner3.x - inner4.x) / series / (1.0 + depthPercent))
								+ (j - 1) * (inner3.x - inner4.x) / series + (categories - category) * (corner2.x - corner3.x) / categories;
						dep3.x = dep4.x + (int) (1.0 * (inner3.x - inner4.x) / series / (1.0 + depthPercent));
						sperp1.x = dep1.x;
						sperp2.x = dep2.x;
						sperp3.x = dep3.x;
						sperp4.x = dep4.x;
						dep1.y = inner1.y + (int) (depthPercent / 2.0 * (inner2.y - inner1.y) / series / (1.0 + depthPercent))
								+ (j - 1) * (inner2.y - inner1.y) / series + (categories - category) * (corner1.y - corner4.y) / categories;
						dep2.y = dep1.y + (int) (1.0 * (inner2.y - inner1.y) / series / (1.0 + depthPercent));
						dep4.y = inner4.y + (int) (depthPercent / 2.0 * (inner3.y - inner4.y) / series / (1.0 + depthPercent))
								+ (j - 1) * (inner3.y - inner4.y) / series + (categories - category) * (corner2.y - corner3.y) / categories;
						dep3.y = dep4.y + (int) (1.0 * (inner3.y - inner4.y) / series / (1.0 + depthPercent));
						sperp1.y = dep1.y - (int) barHeight;
						sperp2.y = dep2.y - (int) barHeight;
						sperp3.y = dep3.y - (int) barHeight;
						sperp4.y = dep4.y - (int) barHeight;
						
						// center of the bar base and of the bar top
						offput.x = (dep1.x + dep3.x) / 2;
						offput.y = (dep1.y + dep3.y) / 2;
						midpoint.x = offput.x;
						midpoint.y = offput.y - (int) barHeight;
						double baseX = offput.x;
						double baseY = offput.y;
						double barDepth = Math.abs(inner3.x - inner2.x);
						double barWidth = Math.abs(1.0 * (inner2.x - inner1.x) / series / (1.0 + depthPercent));
						double barLength = Math.abs(1.0 * (inner2.y - inner3.y));
						// Octants 1 and 2 take the across-box sizes here, as octants 5 and 6 do in
						// the other branch.
						if (rotationOctant >= 1 && rotationOctant <= 2) {
							barWidth = Math.abs(1.0 * (inner2.x - inner3.x));
							barLength = Math.abs(1.0 * (inner2.y - inner1.y) / series / (1.0 + depthPercent));
							barDepth = Math.abs(1.0 * (inner2.x - inner1.x) / series / (1.0 + depthPercent));
						}
						// Black base rule as in the other branch: a sign mismatch between value
						// and elevation, or elevation zero with a non-negative value.
						if (value < 0.0 && getElevation() >= 0 || value >= 0.0 && getElevation() <= 0) {
							graphics.setPaint(Color.black);
							ShapeDrawer.fillColumn(graphics, baseX, baseY, barWidth, barLength, faceSide, barDepth);
						}
						graphics.setPaint(getFillPaint(point, j));
						ShapeDrawer.fillColumn(graphics, midpoint.x, midpoint.y, offput.x, offput.y, barWidth, barLength,
								rotationOctant, faceSide, barDepth);
						graphics.setPaint(getPointBorder(point, j));
						ShapeDrawer.drawColumnBack(graphics, midpoint.x, midpoint.y, offput.x, offput.y, barWidth, barLength,
								rotationOctant, faceSide, barDepth);
						if (value == 0.0) {
							graphics.setPaint(getFillPaint(point, j));
							ShapeDrawer.fillColumn(graphics, baseX, baseY, barWidth, barLength, faceSide, barDepth);
							graphics.setPaint(getPointBorder(point, j));
							ShapeDrawer.drawColumnOutline(graphics, baseX, baseY, barWidth, barLength, faceSide, barDepth);
						}
						
						DataPoint dataPoint = this.getChart().getSeries(category).getPoint(j);
						if (dataPoint.hasLabel()) {
							TextLabel title = TextLabel.create(dataPoint.formatLabel(dataPoint.getLabelFormat(), 1.0,
									Math.abs(dataPoint.getValue()) / 6.0));
							if (dataPoint.getLabel() != null) {
								title = dataPoint.getLabel();
							}
							title.setFont(dataPoint.getFont());
							title.setColor(dataPoint.getColor().getValue());
							title.measure(graphics);
							
							title.getFill().setVisible(false);
							title.getFill().setVisible(true);
							
							Object background = dataPoint.getFont().getAttributes().get(TextAttribute.BACKGROUND);
							if (background != null) {
								title.getFill().setColor((Color) background);
							}
							
							// Octant 0 labels toward dep1 or dep2, octants 1 and 2 toward dep2 or
							// dep3, and the rest toward dep3 or dep4, again switched by the
							// value's sign.
							switch (rotationOctant) {
							case 0:
								if (value >= 0.0) {
									title.setX((dep1.x + midpoint.x) / 2);
									title.setY((dep1.y + midpoint.y) / 2);
								} else {
									title.setX((dep2.x + midpoint.x) / 2);
									title.setY((dep2.y + midpoint.y) / 2);
								}
								break;
							case 1:
							case 2:
								if (value >= 0.0) {
									title.setX((dep2.x + midpoint.x) / 2);
									title.setY((dep2.y + midpoint.y) / 2);
								} else {
									title.setX((dep3.x + midpoint.x) / 2);
									title.setY((dep3.y + midpoint.y) / 2);
								}
								break;
							default:
								if (value >= 0.0) {
									title.setX((dep3.x + midpoint.x) / 2);
									title.setY((dep3.y + midpoint.y) / 2);
								} else {
									title.setX((dep4.x + midpoint.x) / 2);
									title.setY((dep4.y + midpoint.y) / 2);
								}
								break;
							}
							
							if (title.getAngle() != 0) {
								title.setAnchorX((int) title.getX());
								title.setAnchorY((int) title.getY());
							}
							
							title.draw(graphics);
						}
					}
				}
			}
		}
		
		// value axis
		new Point();
		new Point();
		Point tickStart = new Point();
		Point tickEnd = new Point();
		Point valueAxisStart;
		Point valueAxisEnd;
		// The value axis runs up one vertical edge picked by octant: corners 1-5 for octants 0, 5
		// and 8; 3-7 for 1 and 4; 4-8 for 3 and 6; 2-6 otherwise.
		switch (rotationOctant) {
		case 0:
		case 5:
		case 8:
			valueAxisStart = corner1;
			valueAxisEnd = corner5;
			break;
		case 1:
		case 4:
			valueAxisStart = corner3;
			valueAxisEnd = corner7;
			break;
		case 3:
		case 6:
			valueAxisStart = corner4;
			valueAxisEnd = corner8;
			break;
		default:
			valueAxisStart = corner2;
			valueAxisEnd = corner6;
			break;
		}
		if (va.isVisible()) {
			va.prepare(graphics);
			graphics.setPaint(va.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(graphics, valueAxisStart, valueAxisEnd, valueAxisEnd, valueAxisStart);
			// Draws valueTicks + 1 ticks. Tick 0 at the axis start takes the label at index
			// valueTicks, so the list needs valueTicks + 1 entries. Ticks are 5 pixels long: even
			// octants point right with labels to the left, odd octants the reverse.
			for (int tick = 0; tick <= valueTicks; tick++) {
				TextLabel tickLabel = TextLabel.create((String) va.getTickLabels().get(valueTicks - tick));
				tickLabel.setFont(va.getLabelFont());
				tickLabel.setColor(va.getLabelColor());
				tickLabel.measure(graphics);
				tickLabel.getFill().setVisible(false);
				tickLabel.getFill().setVisible(true);
				tickStart.x = valueAxisStart.x;
				if (rotationOctant % 2 == 0) {
					tickLabel.setX(valueAxisStart.x - tickLabel.getWidth() / 2.0);
					tickEnd.x = valueAxisStart.x + 5;
				} else {
					tickLabel.setX(valueAxisStart.x + tickLabel.getWidth() / 2.0);
					tickEnd.x = valueAxisStart.x - 5;
				}
				// Each tick rises by plotHeight / valueTicks. With plotHeight 264 and 5 ticks,
				// tick 2 sits 105 pixels up after truncation.
				tickLabel.setY(valueAxisStart.y - tick * plotHeight / valueTicks);
				tickStart.y = valueAxisStart.y - (int) (tick * plotHeight / valueTicks);
				tickEnd.y = valueAxisStart.y - (int) (tick * plotHeight / valueTicks);
				ShapeDrawer.drawQuad(graphics, tickStart, tickEnd, tickEnd, tickStart);
				tickLabel.draw(graphics);
			}
		}
		
		// series axis
		new Point();
		new Point();
		new Point();
		new Point();
		Point seriesAxisEnd;
		Point seriesAxisStart;
		Point seriesZeroEnd;
		Point seriesZeroStart;
		// Series-axis edge and matching zero edge. Octants 0, 1, 6, 7 and 8 use corners 1 to 2,
		// the rest 4 to 3.
		switch (rotationOctant) {
		case 0:
		case 1:
		case 6:
		case 7:
		case 8:
			seriesAxisEnd = corner2;
			seriesAxisStart = corner1;
			seriesZeroEnd = zero2;
			seriesZeroStart = zero1;
			break;
		default:
			seriesAxisEnd = corner3;
			seriesAxisStart = corner4;
			seriesZeroEnd = zero3;
			seriesZeroStart = zero4;
			break;
		}
		if (shadow) {
			graphics.setPaint(plot.getBorderStyle().getPaint());
			// With negative values the zero edge gets series ticks plus a closing tick at its far
			// end. They point down for negative elevation and up otherwise.
			if (hasNeg) {
				ShapeDrawer.drawQuad(graphics, seriesZeroStart, seriesZeroEnd, seriesZeroEnd, seriesZeroStart);
				for (int tick = 0; tick < series; tick++) {
					tickStart.x = seriesZeroStart.x + tick * (seriesZeroEnd.x - seriesZeroStart.x) / series;
					tickStart.y = seriesZeroStart.y + tick * (seriesZeroEnd.y - seriesZeroStart.y) / series;
					tickEnd.x = tickStart.x;
					if (getElevation() < 0) {
						tickEnd.y = tickStart.y + 5;
					} else {
						tickEnd.y = tickStart.y - 5;
					}
					ShapeDrawer.drawQuad(graphics, tickStart, tickEnd, tickEnd, tickStart);
				}
				tickStart.x = seriesZeroStart.x + series * (seriesZeroEnd.x - seriesZeroStart.x) / series;
				tickStart.y = seriesZeroStart.y + series * (seriesZeroEnd.y - seriesZeroStart.y) / series;
				tickEnd.x = tickStart.x;
				if (getElevation() < 0) {
					tickEnd.y = tickStart.y + 5;
				} else {
					tickEnd.y = tickStart.y - 5;
				}
				ShapeDrawer.drawQuad(graphics, tickStart, tickEnd, tickEnd, tickStart);
			}
			// The axis line and labels appear only when the elevation is zero or above. Ticks fall
			// at tick / series along the edge, and labels are centered in each slot at (tick +
			// 0.5) / series.
			if (getElevation() >= 0) {
				ShapeDrawer.drawQuad(graphics, seriesAxisEnd, seriesAxisStart, seriesAxisStart, seriesAxisEnd);
				for (int tick = 0; tick < series; tick++) {
					TextLabel lbl = TextLabel.create((String) plot.getCategoryLabels().get(tick));
					lbl.setFont(plot.getLabelFont());
					lbl.setFont(plot.getLabelFont());
					lbl.setColor(plot.getLabelColor());
					lbl.setRotation(plot.getLabelRotation());
					lbl.measure(graphics);
					lbl.getFill().setVisible(false);
					lbl.getFill().setVisible(true);
					tickStart.x = seriesAxisStart.x + tick * (seriesAxisEnd.x - seriesAxisStart.x) / series;
					tickStart.y = seriesAxisStart.y + tick * (seriesAxisEnd.y - seriesAxisStart.y) / series;
					tickEnd.x = tickStart.x;
					tickEnd.y = tickStart.y - 5;
					ShapeDrawer.drawQuad(graphics, tickStart, tickEnd, tickEnd, tickStart);
					// In octants 1, 2, 5 and 6 labels are pushed half their width sideways.
					// Math.pow(-1, octant) gives -1 for octants 1 and 5 and +1 for 2 and 6.
					if (rotationOctant != 1 && rotationOctant != 2 && rotationOctant != 5 && rotationOctant != 6) {
						lbl.setX(seriesAxisStart.x + (tick + 0.5) * (seriesAxisEnd.x - seriesAxisStart.x) / series);
						lbl.setY(seriesAxisStart.y + lbl.getHeight() / 2.0
								+ (tick + 0.5) * (seriesAxisEnd.y - seriesAxisStart.y) / series);
					} else {
						lbl.setX(seriesAxisStart.x + lbl.getWidth() / 2.0 * (int) Math.pow(-1.0, rotationOctant)
								+ (tick + 0.5) * (seriesAxisEnd.x - seriesAxisStart.x) / series);
						lbl.setY(seriesAxisStart.y + lbl.getHeight() / 2.0
								+ (tick + 0.5) * (seriesAxisEnd.y - seriesAxisStart.y) / series);
					}
					lbl.draw(graphics);
				}
				// Closing tick at the far end of the edge, since the loop stops one short of
				// series.
				tickStart.x = seriesAxisStart.x + series * (seriesAxisEnd.x - seriesAxisStart.x) / series;
				tickStart.y = seriesAxisStart.y + series * (seriesAxisEnd.y - seriesAxisStart.y) / series;
				tickEnd.x = tickStart.x;
				tickEnd.y = tickStart.y - 5;
				ShapeDrawer.drawQuad(graphics, tickStart, tickEnd, tickEnd, tickStart);
			}
		}
		
		// category axis
		new Point();
		new Point();
		new Point();
		new Point();
		Point categoryAxisEnd;
		Point categoryAxisStart;
		Point categoryZeroEnd;
		Point categoryZeroStart;
		// Category-axis edge and matching zero edge. Octants 0 to 3 and 8 use corners 2 to 3, the
		// rest 1 to 4. Visibility here is the series axis's flag, not the saved shadow.
		switch (rotationOctant) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 8:
			categoryAxisEnd = corner3;
			categoryAxisStart = corner2;
			categoryZeroEnd = zero3;
			categoryZeroStart = zero2;
			break;
		default:
			categoryAxisEnd = corner4;
			categoryAxisStart = corner1;
			categoryZeroEnd = zero4;
			categoryZeroStart = zero1;
			break;
		}
		ca.prepare(graphics);
		if (ca.isVisible()) {
			graphics.setPaint(ca.getBorderStyle().getPaint());
			// With negative values the zero edge gets categories ticks from its start, plus one at
			// its end.
			if (hasNeg) {
				ShapeDrawer.drawQuad(graphics, categoryZeroEnd, categoryZeroStart, categoryZeroStart, categoryZeroEnd);
				for (int tick = 0; tick < categories; tick++) {
					tickStart.x = categoryZeroStart.x + tick * (categoryZeroEnd.x - categoryZeroStart.x) / categories;
					tickStart.y = categoryZeroStart.y + tick * (categoryZeroEnd.y - categoryZeroStart.y) / categories;
					tickEnd.x = tickStart.x;
					if (getElevation() < 0) {
						tickEnd.y = tickStart.y + 5;
					} else {
						tickEnd.y = tickStart.y - 5;
					}
					ShapeDrawer.drawQuad(graphics, tickStart, tickEnd, tickEnd, tickStart);
				}
				tickStart.x = categoryZeroStart.x + categories * (categoryZeroEnd.x - categoryZeroStart.x) / categories;
				tickStart.y = categoryZeroStart.y + categories * (categoryZeroEnd.y - categoryZeroStart.y) / categories;
				tickEnd.x = tickStart.x;
				if (getElevation() < 0) {
					tickEnd.y = tickStart.y + 5;
				} else {
					tickEnd.y = tickStart.y - 5;
				}
				ShapeDrawer.drawQuad(graphics, tickStart, tickEnd, tickEnd, tickStart);
			}
			if (getElevation() >= 0) {
				// category labels
				ShapeDrawer.drawQuad(graphics, categoryAxisEnd, categoryAxisStart, categoryAxisStart, categoryAxisEnd);
				// Labels are numbered from 1. Each tick sits at i / categories along the edge and
				// its label at (i - 0.5) / categories. Octants 0, 3, 4, 7 and 8 shift labels by
				// half their width, using the same power-of-minus-one sign as the series axis.
				for (int i = 1; i <= categories; i++) {
					TextLabel lbl = TextLabel.create((String) ca.getCategoryLabels().get(i - 1));
					lbl.setFont(ca.getLabelFont());
					lbl.setColor(ca.getLabelColor());
					lbl.measure(graphics);
					lbl.getFill().setVisible(false);
					lbl.getFill().setVisible(true);
					tickStart.x = categoryAxisStart.x + i * (categoryAxisEnd.x - categoryAxisStart.x) / categories;
					tickStart.y = categoryAxisStart.y + i * (categoryAxisEnd.y - categoryAxisStart.y) / categories;
					tickEnd.x = tickStart.x;
					tickEnd.y = tickStart.y - 5;
					ShapeDrawer.drawQuad(graphics, tickStart, tickEnd, tickEnd, tickStart);
					if (rotationOctant != 0 && rotationOctant != 3 && rotationOctant != 4 && rotationOctant != 7
							&& rotationOctant != 8) {
						lbl.setX(categoryAxisStart.x + (i - 1 + 0.5) * (categoryAxisEnd.x - categoryAxisStart.x) / categories);
						lbl.setY(categoryAxisStart.y + lbl.getHeight() / 2.0
								+ (i - 1 + 0.5) * (categoryAxisEnd.y - categoryAxisStart.y) / categories);
					} else {
						lbl.setX(categoryAxisStart.x + lbl.getWidth() / 2.0 * (int) Math.pow(-1.0, rotationOctant)
								+ (i - 1 + 0.5) * (categoryAxisEnd.x - categoryAxisStart.x) / categories);
						lbl.setY(categoryAxisStart.y + lbl.getHeight() / 2.0
								+ (i - 1 + 0.5) * (categoryAxisEnd.y - categoryAxisStart.y) / categories);
					}
					lbl.draw(graphics);
				}
				tickStart.x = categoryAxisStart.x + categories * (categoryAxisEnd.x - categoryAxisStart.x) / categories;
				tickStart.y = categoryAxisStart.y + categories * (categoryAxisEnd.y - categoryAxisStart.y) / categories;
				tickEnd.x = tickStart.x;
				tickEnd.y = tickStart.y - 5;
				ShapeDrawer.drawQuad(graphics, tickStart, tickEnd, tickEnd, tickStart);
			}
		}
		// Restores the category axis visibility saved at the start; without this the axis would
		// stay hidden after drawing.
		this.getCategoryAxis().setVisible(shadow);
	}
}
