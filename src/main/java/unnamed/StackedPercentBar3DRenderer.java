/*
 * Renders a 3D stacked bar chart with horizontal bars into a Graphics2D. The constructor fixes the
 * chart depth, and draw does all painting in one pass. It fits a projected box to the plot area
 * from the view rotation and elevation, trims it for axis labels, and paints the box's left,
 * bottom and back faces with grid lines. It then lays out one row per category inside an inset
 * box, stacking non-negative values to the right of the row base and negative values to the left.
 * Axis lines, ticks and labels are drawn last from a saved copy of the frame corners.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.font.TextAttribute;

/**
 * Holds no fields of its own: all layout state lives in locals of draw, and chart settings are
 * read through getChart() on each call.
 */
public class StackedPercentBar3DRenderer extends AbstractCategoryRenderer3D {

	/**
	 * The chart's depth is set to 100 here.
	 */
	public StackedPercentBar3DRenderer(Chart chart) {
		super(chart);
		chart.setDepth(100);
	}

	/**
	 * Used as the horizontal projection angle in degrees; draw reduces it modulo 90 before taking
	 * its sine.
	 */
	public int getXRotation() {
		return getChart().getView().getRotation();
	}

	/**
	 * Used as the vertical projection angle in degrees. draw takes the absolute sine when fitting
	 * the box but the signed sine for the depth offset, so a negative elevation moves the back
	 * edge down on screen.
	 */
	public int getYRotation() {
		return getChart().getView().getElevation();
	}

	/**
	 * Painting order matters because later steps cover earlier ones: plot background, frame faces
	 * and grids, the zero line, each category's segments and labels, then the axes.
	 */
	@Override
	public void draw(Graphics2D graphics2d) {
		double plotX = getChart().getPlotArea().getX();
		double plotY = getChart().getPlotArea().getY();
		double plotWidth = getChart().getPlotArea().getWidth();
		double plotHeight = getChart().getPlotArea().getHeight();
		double startWidth = plotWidth;
		double startHeight = plotHeight;
		double endWidth = plotWidth;
		double endHeight = plotHeight;
		// Java's % keeps the sign, so a rotation of 100 becomes 10 and -100 becomes -10. The angle
		// only feeds sines, so the horizontal depth offset lies strictly between -depth and
		// +depth.
		int xAngle = getXRotation() % 90;
		graphics2d.setPaint(getChart().getPlotArea().getFillStyle().getPaint());
		ShapeDrawer.fillBox(graphics2d, plotX, plotY, plotWidth, plotHeight);
		graphics2d.setPaint(getChart().getPlotArea().getOutline().getPaint());
		ShapeDrawer.outlineBox(graphics2d, plotX, plotY, plotWidth, plotHeight);
		// Both axes stay hidden while draw runs and are restored from these locals at the end. The
		// locals, not the axis objects, decide whether this method draws each axis.
		boolean valueAxisVisible = getValueAxis().isVisible();
		getValueAxis().setVisible(false);
		boolean categoryAxisVisible = getCategoryAxis().isVisible();
		getCategoryAxis().setVisible(false);
		// widthPercent sets the box depth relative to one row: the depth comes out as boxHeight *
		// depthRatio / categoryCount. depthPercent is handed to computeGeometry as the inset, and
		// gapPercent sets the space between rows.
		double depthRatio = getChart().getWidthPercent() / 100.0D;
		double insetRatio = getChart().getDepthPercent() / 100.0D;
		double gapRatio = getChart().getGapPercent() / 100.0D;
		CategoryPlot categoryPlot = getCategoryAxis();
		int categoryCount = categoryPlot.getCategoryCount();
		ValueAxis valueAxis = getValueAxis();
		// The range read after recalculation drives every length below: a value v maps to v *
		// width / (max - min) pixels.
		valueAxis.recalculate();
		double maxValue = valueAxis.getMaximum();
		double minValue = valueAxis.getMinimum();
		int tickCount = valueAxis.getTickCount();
		double maxLabelWidth = 0.0D;
		// The widest category label reserves room on the left when the category axis is shown. It
		// is later capped at about 52% of the box width.
		categoryPlot.prepare(graphics2d);
		for (int index = 0; index < categoryCount; index++) {
			TextLabel label = TextLabel.create((String) categoryPlot.getCategoryLabels().get(index));
			label.setFont(categoryPlot.getLabelFont());
			label.setColor(categoryPlot.getLabelColor());
			label.measure(graphics2d);
			if (label.getWidth() > maxLabelWidth)
				maxLabelWidth = label.getWidth();
		}

		int seriesCount = getChart().getSeriesCollection().getCount();
		// depthFactor is the ratio of box height to box depth. With 4 categories and widthPercent
		// 50 it is 8, so the depth is half of one row's height.
		double depthFactor = categoryCount / depthRatio;
		double sinY = Math.abs(Math.sin((getYRotation() * 3.1415926535897931D) / 180D));
		double sinX = Math.sin((xAngle * 3.1415926535897931D) / 180D);
		// fit the box into the plot area for both rotation angles
		double widthByY = plotWidth / (1.0D + sinY / depthFactor);
		// Equals plotWidth / (1 + (plotHeight / plotWidth) * sinX / depthFactor), the width that
		// still fits once the horizontal depth offset, which grows with the box's own height, is
		// added to it.
		double widthByX = (plotWidth * plotWidth) / ((plotHeight * sinX) / depthFactor + plotWidth);
		double heightByY = (widthByY * plotHeight) / plotWidth;
		double heightByX = (widthByX * plotHeight) / plotWidth;
		double boxWidth;
		double boxHeight;
		// The smaller candidate satisfies both constraints. Example: a 400x300 plot with
		// depthFactor 8 and rotation and elevation of 30 gives widths 376.47 and 382.09 and
		// heights 282.35 and 286.57. The elevation case wins, giving a 376x282 box with depth
		// 35.3.
		if (heightByY < heightByX) {
			boxWidth = widthByY;
			boxHeight = heightByY;
		} else {
			boxWidth = widthByX;
			boxHeight = heightByX;
		}
		double boxDepth = boxHeight / depthFactor;
		double height = boxHeight;
		double width = boxWidth;
		double depth = boxDepth;
		double centerX = getChart().getPlotArea().getCenterX();
		// baseY is the bottom edge of the box centred vertically in the plot. centerX and the
		// half-offsets below centre the projected outline, depth included, on the plot centre.
		double baseY = (getChart().getPlotArea().getY() + plotHeight) - (plotHeight - boxHeight) / 2D;
		double depthX = depth * Math.sin((xAngle * 3.1415926535897931D) / 180D);
		double depthY = depth * Math.sin((getYRotation() * 3.1415926535897931D) / 180D);
		Point origin = new Point((int) centerX, (int) baseY);
		Point corner1 = new Point();
		Point corner2 = new Point();
		Point corner3 = new Point();
		Point corner4 = new Point();
		Point corner5 = new Point();
		Point corner6 = new Point();
		Point corner7 = new Point();
		Point corner8 = new Point();
		// Corners 1-4 form the base: 1 front-left, 2 front-right, 3 back-right and 4 back-left,
		// with the back pair offset by depthX and depthY. Corners 5-8 sit height pixels above 1-4.
		// The (int) cast binds before /2, so the halving is integer division.
		corner1.x = origin.x - (int) (width + depthX) / 2;
		corner2.x = corner1.x + (int) width;
		corner3.x = corner2.x + (int) depthX;
		corner4.x = corner1.x + (int) depthX;
		corner1.y = origin.y + (int) depthY / 2;
		corner2.y = corner1.y;
		corner3.y = corner2.y - (int) depthY;
		corner4.y = corner3.y;
		corner5.x = corner1.x;
		corner6.x = corner2.x;
		corner7.x = corner3.x;
		corner8.x = corner4.x;
		corner5.y = corner1.y - (int) height;
		corner6.y = corner2.y - (int) height;
		corner7.y = corner3.y - (int) height;
		corner8.y = corner4.y - (int) height;
		// With the value axis shown, the left and right edges move in by 2% of their span. The
		// bottom rises so the box keeps 92% of its height under the unchanged top, leaving room
		// for tick labels under the front edge.
		if (valueAxisVisible) {
			corner1.x += (2 * (corner2.x - corner1.x)) / 100;
			corner2.x -= (2 * (corner2.x - corner1.x)) / 100;
			corner3.x -= (2 * (corner3.x - corner4.x)) / 100;
			corner4.x += (2 * (corner3.x - corner4.x)) / 100;
			corner5.x = corner1.x;
			corner6.x = corner2.x;
			corner7.x = corner3.x;
			corner8.x = corner4.x;
			height = height * 0.92000000000000004D;
			// width is reduced by 4% of the already narrowed back edge. It is the span that all
			// value lengths and value ticks are scaled to.
			width = width - (double) ((4 * (corner3.x - corner4.x)) / 100);
			corner1.y = corner5.y + (int) height;
			corner2.y = corner6.y + (int) height;
			corner3.y = corner7.y + (int) height;
			corner4.y = corner8.y + (int) height;
		}
		double labelAreaWidth = 0.0D;
		// Category labels may take up to 1.1/2.1 of the width, about 52%. The left corners move
		// right by the label width, and the top and bottom each move inward by 0.221 of it. For
		// example, an 80-pixel label shifts the left edge by 80 and shortens the height by 35.4.
		if (categoryAxisVisible) {
			labelAreaWidth = (1.1000000000000001D * width) / 2.1000000000000001D;
			if (maxLabelWidth > labelAreaWidth)
				maxLabelWidth = labelAreaWidth;
			corner1.x += (int) maxLabelWidth;
			corner4.x += (int) maxLabelWidth;
			corner5.x += (int) maxLabelWidth;
			corner8.x += (int) maxLabelWidth;
			width -= maxLabelWidth;
			corner1.y -= (int) (0.221D * maxLabelWidth);
			corner2.y -= (int) (0.221D * maxLabelWidth);
			corner3.y -= (int) (0.221D * maxLabelWidth);
			corner4.y -= (int) (0.221D * maxLabelWidth);
			corner5.y += (int) (0.221D * maxLabelWidth);
			corner6.y += (int) (0.221D * maxLabelWidth);
			corner7.y += (int) (0.221D * maxLabelWidth);
			corner8.y += (int) (0.221D * maxLabelWidth);
			height -= 0.442D * maxLabelWidth;
		}
		// These copies keep the final frame for the axes drawn at the end, because corners 1-8 are
		// reused below as moving cursors inside each category row.
		Point axisCorner1 = new Point();
		Point axisCorner2 = new Point();
		Point axisCorner3 = new Point();
		Point axisCorner4 = new Point();
		Point axisCorner5 = new Point();
		Point axisCorner6 = new Point();
		Point axisCorner7 = new Point();
		Point axisCorner8 = new Point();
		axisCorner1.x = corner1.x;
		axisCorner2.x = corner2.x;
		axisCorner3.x = corner3.x;
		axisCorner4.x = corner4.x;
		axisCorner5.x = corner5.x;
		axisCorner6.x = corner6.x;
		axisCorner7.x = corner7.x;
		axisCorner8.x = corner8.x;
		axisCorner1.y = corner1.y;
		axisCorner2.y = corner2.y;
		axisCorner3.y = corner3.y;
		axisCorner4.y = corner4.y;
		axisCorner5.y = corner5.y;
		axisCorner6.y = corner6.y;
		axisCorner7.y = corner7.y;
		axisCorner8.y = corner8.y;
		// The left face (1,4,8,5) gets the floor paint, and the bottom (1,2,3,4) and back
		// (3,4,8,7) faces get the side paint. Grid lines and outlines follow the fills so they
		// stay visible.
		graphics2d.setPaint(getChart().getFloor().getFillStyle().getPaint());
		ShapeDrawer.fillQuad(graphics2d, corner1, corner4, corner8, corner5);
		graphics2d.setPaint(getChart().getSideFace().getFillStyle().getPaint());
		ShapeDrawer.fillQuad(graphics2d, corner1, corner2, corner3, corner4);
		graphics2d.setPaint(getChart().getSideFace().getFillStyle().getPaint());
		ShapeDrawer.fillQuad(graphics2d, corner3, corner4, corner8, corner7);
		// Each face gets its grid lines before its outline. The left face uses the value axis grid
		// settings split by categoryCount (doubled for the minor grid). The bottom face uses the
		// category axis grid split by tickCount (five times that for the minor grid). The back
		// face gets both.
		if (valueAxis.getMinorGrid().isVisible()) {
			graphics2d.setPaint(valueAxis.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(graphics2d, corner1, corner5, corner4, corner8, 2 * categoryCount);
		}
		if (valueAxis.getMajorGrid().isVisible()) {
			graphics2d.setPaint(valueAxis.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(graphics2d, corner1, corner5, corner4, corner8, categoryCount);
		}
		graphics2d.setPaint(getChart().getSideFace().getOutline().getPaint());
		ShapeDrawer.drawQuad(graphics2d, corner1, corner4, corner8, corner5);
		if (categoryPlot.getMinorGrid().isVisible()) {
			graphics2d.setPaint(categoryPlot.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(graphics2d, corner2, corner1, corner3, corner4, 5 * tickCount);
		}
		if (categoryPlot.getMajorGrid().isVisible()) {
			graphics2d.setPaint(categoryPlot.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(graphics2d, corner2, corner1, corner3, corner4, tickCount);
		}
		graphics2d.setPaint(getChart().getSideFace().getOutline().getPaint());
		ShapeDrawer.drawQuad(graphics2d, corner1, corner2, corner3, corner4);
		if (valueAxis.getMinorGrid().isVisible()) {
			graphics2d.setPaint(valueAxis.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(graphics2d, corner4, corner8, corner3, corner7, 2 * categoryCount);
		}
		if (valueAxis.getMajorGrid().isVisible()) {
			graphics2d.setPaint(valueAxis.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(graphics2d, corner4, corner8, corner3, corner7, categoryCount);
		}
		if (categoryPlot.getMinorGrid().isVisible()) {
			graphics2d.setPaint(categoryPlot.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(graphics2d, corner3, corner4, corner7, corner8, 5 * tickCount);
		}
		if (categoryPlot.getMajorGrid().isVisible()) {
			graphics2d.setPaint(categoryPlot.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(graphics2d, corner3, corner4, corner7, corner8, tickCount);
		}
		graphics2d.setPaint(getChart().getSideFace().getOutline().getPaint());
		ShapeDrawer.drawQuad(graphics2d, corner3, corner4, corner8, corner7);
		double segmentLength = 0.0D;
		Point inner1 = new Point();
		Point inner2 = new Point();
		Point inner3 = new Point();
		Point inner4 = new Point();
		Point inner5 = new Point();
		Point inner6 = new Point();
		Point inner7 = new Point();
		Point inner8 = new Point();
		// computeGeometry fills inner1-8 from the frame corners, the inset ratio and the current
		// height. The rows and the zero shift below are laid out against these inner corners.
		ShapeDrawer.computeGeometry(corner1, corner2, corner3, corner4, corner5, corner6, corner7, corner8, inner1, inner2,
				inner3, inner4, inner5, inner6, inner7, inner8, insetRatio, height);
		Point zeroLine1 = new Point();
		Point zeroLine2 = new Point();
		Point zeroLine3 = new Point();
		Point zeroLine4 = new Point();
		double accumulated = 0.0D;
		// Set to 1 once any value is negative. The break leaves only the series loop, so the
		// category scan continues but cannot clear the flag.
		int hasNegative = 0;
		for (int category = 1; category <= categoryCount; category++) {
			for (int series = 1; series <= seriesCount; series++)
				if (getChart().getSeries(series).getPoint(category).getValue() < 0.0D) {
					hasNegative = 1;
					break;
				}

		}

		if (hasNegative != 0) {
			double unusedOffset = 0.0D;
			double zeroOffset;
			// zeroOffset shifts the inner box so that zero sits where the value range puts it.
			// Example: a range of -20..80 with width 300 gives -60, so the inner corners move 60
			// pixels right. When max is at most 0 the offset is -width, which puts zero at the
			// right end.
			if (maxValue <= 0.0D)
				zeroOffset = ((minValue - maxValue) * width) / (maxValue - minValue);
			else
				zeroOffset = (minValue * width) / (maxValue - minValue);
			inner1.x -= (int) zeroOffset;
			inner2.x -= (int) zeroOffset;
			inner3.x -= (int) zeroOffset;
			inner4.x -= (int) zeroOffset;
			inner5.x -= (int) zeroOffset;
			inner6.x -= (int) zeroOffset;
			inner7.x -= (int) zeroOffset;
			inner8.x -= (int) zeroOffset;
			// zeroLine1-4 mark the zero position on the left-face corners: 1 front-bottom, 2
			// back-bottom, 3 front-top, 4 back-top. The back pair is drawn here, and the front
			// pair and its ticks come with the category axis.
			zeroLine1.x = corner1.x - (int) zeroOffset;
			zeroLine2.x = corner4.x - (int) zeroOffset;
			zeroLine3.x = corner5.x - (int) zeroOffset;
			zeroLine4.x = corner8.x - (int) zeroOffset;
			zeroLine1.y = corner1.y;
			zeroLine2.y = corner4.y;
			zeroLine3.y = corner5.y;
			zeroLine4.y = corner8.y;
			graphics2d.setPaint(categoryPlot.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(graphics2d, zeroLine2, zeroLine4, zeroLine4, zeroLine2);
		}
		Point bar1 = new Point();
		Point bar2 = new Point();
		Point bar3 = new Point();
		Point bar4 = new Point();
		Point bar5 = new Point();
		Point bar6 = new Point();
		Point bar7 = new Point();
		Point bar8 = new Point();
		// Per-series scratch arrays for one category row, indexed by series minus one: the eight
		// corners of each segment, its cumulative stack length, label, three paints and data
		// point. The Point objects are reused for every row.
		Point[] segment1 = new Point[seriesCount];
		Point[] segment2 = new Point[seriesCount];
		Point[] segment3 = new Point[seriesCount];
		Point[] segment4 = new Point[seriesCount];
		Point[] segment5 = new Point[seriesCount];
		Point[] segment6 = new Point[seriesCount];
		Point[] segment7 = new Point[seriesCount];
		Point[] segment8 = new Point[seriesCount];
		for (int index = 0; index < seriesCount; index++) {
			segment1[index] = new Point();
			segment2[index] = new Point();
			segment3[index] = new Point();
			segment4[index] = new Point();
			segment5[index] = new Point();
			segment6[index] = new Point();
			segment7[index] = new Point();
			segment8[index] = new Point();
		}

		double[] stackLengths = new double[seriesCount];
		TextLabel[] valueLabels = new TextLabel[seriesCount];
		Paint[] facePaints = new Paint[seriesCount];
		Paint[] darkPaints = new Paint[seriesCount];
		Paint[] dimPaints = new Paint[seriesCount];
		DataPoint[] dataPoints = new DataPoint[seriesCount];
		Point rowBase1 = new Point();
		Point rowBase4 = new Point();
		Point rowBase5 = new Point();
		Point rowBase8 = new Point();
		Point rowCenter = new Point();
		Point positiveEnd = new Point();
		Point negativeEnd = new Point();
		int firstCategory = 1;
		double startX = 0.0D;
		double startY = 0.0D;
		double endX = 0.0D;
		double endY = 0.0D;
		double[] values = new double[seriesCount];
		SeriesCollection seriesCollection = getChart().getSeriesCollection();
		for (int category = 1; category <= categoryCount; category++) {
			// Each row takes 1/categoryCount of the inner left edge; the bar fills 1/(1+gap) of
			// that and is centred by half the gap. Example: an edge span of -240 (upward), 4
			// categories and gap 0.5 give steps of -60, a leading gap of -10 and a bar thickness
			// of -40, so row 1 spans 10 to 50 pixels above the bottom.
			bar1.y = inner1.y + (int) (gapRatio / 2D * (inner5.y - inner1.y) / categoryCount / (1.0D + gapRatio))
					+ (category - 1) * (inner5.y - inner1.y) / categoryCount;
			bar2.y = bar1.y;
			bar4.y = inner4.y + (int) (gapRatio / 2D * (inner8.y - inner4.y) / categoryCount / (1.0D + gapRatio))
					+ (category - 1) * (inner8.y - inner4.y) / categoryCount;
			bar3.y = bar4.y;
			bar5.y = bar1.y + (int) (1.0D * (inner8.y - inner4.y) / categoryCount / (1.0D + gapRatio));
			bar6.y = bar2.y + (int) (1.0D * (inner8.y - inner4.y) / categoryCount / (1.0D + gapRatio));
			bar7.y = bar3.y + (int) (1.0D * (inner8.y - inner4.y) / categoryCount / (1.0D + gapRatio));
			bar8.y = bar4.y + (int) (1.0D * (inner8.y - inner4.y) / categoryCount / (1.0D + gapRatio));
			bar1.x = inner1.x + (int) (gapRatio / 2D * (inner5.x - inner1.x) / categoryCount / (1.0D + gapRatio))
					+ (category - 1) * (inner5.x - inner1.x) / categoryCount;
			bar2.x = bar1.x + (int) segmentLength;
			bar4.x = inner4.x + (int) (gapRatio / 2D * (inner8.x - inner4.x) / categoryCount / (1.0D + gapRatio))
					+ (category - 1) * (inner8.x - inner4.x) / categoryCount;
			bar3.x = bar4.x + (int) segmentLength;
			bar5.x = bar1.x;
			bar6.x = bar2.x;
			bar7.x = bar3.x;
			bar8.x = bar4.x;
			// rowBase keeps the row's left-side corners; every segment end is interpolated from
			// these.
			rowBase1.x = bar1.x;
			rowBase4.x = bar4.x;
			rowBase5.x = bar5.x;
			rowBase8.x = bar8.x;
			rowBase1.y = bar1.y;
			rowBase4.y = bar4.y;
			rowBase5.y = bar5.y;
			rowBase8.y = bar8.y;
			// Corners 2,3,7,6 become the cursor where the next negative segment starts, and
			// corners 1,4,8,5 the cursor for the next positive one. Both cursors begin at the row
			// base.
			corner2.x = bar1.x;
			corner3.x = bar4.x;
			corner7.x = bar8.x;
			corner6.x = bar5.x;
			corner2.y = bar1.y;
			corner3.y = bar4.y;
			corner7.y = bar8.y;
			corner6.y = bar5.y;
			corner1.x = bar1.x;
			corner4.x = bar4.x;
			corner8.x = bar8.x;
			corner5.x = bar5.x;
			corner1.y = bar1.y;
			corner4.y = bar4.y;
			corner8.y = bar8.y;
			corner5.y = bar5.y;
			double positiveSum = 0.0D;
			double negativeSum = 0.0D;
			// posDefault stays true only if no value in this category is zero or positive. Such a
			// row gets its base quad filled black after its segments.
			boolean posDefault = true;
			for (int series = 1; series <= seriesCount; series++) {
				double seriesValue = getChart().getSeries(series).getPoint(category).getValue();
				if (seriesValue >= 0.0D) {
					positiveSum += seriesValue;
					posDefault = false;
				}
				if (seriesValue < 0.0D)
					negativeSum += seriesValue;
			}

			// rowCenter is the middle of the row's left face. positiveEnd and negativeEnd lie on
			// the same horizontal line, offset by the summed values times width / (max - min); the
			// green and red lines trace those two spans.
			rowCenter.x = (bar1.x + bar8.x) / 2;
			rowCenter.y = (bar1.y + bar8.y) / 2;
			positiveEnd.x = rowCenter.x + (int) ((positiveSum * width) / (maxValue - minValue));
			positiveEnd.y = rowCenter.y;
			negativeEnd.x = rowCenter.x + (int) ((negativeSum * width) / (maxValue - minValue));
			negativeEnd.y = rowCenter.y;
			graphics2d.setPaint(Color.green);
			ShapeDrawer.drawQuad(graphics2d, rowCenter, negativeEnd, negativeEnd, rowCenter);
			graphics2d.setPaint(Color.red);
			ShapeDrawer.drawQuad(graphics2d, rowCenter, positiveEnd, positiveEnd, rowCenter);
			double positiveLength = 0.0D;
			double negativeLength = 0.0D;
			for (int series = 1; series <= seriesCount; series++) {
				DataPoint dataPoint = seriesCollection.getSeries(series).getPoints().getPoint(category);
				getChart().getSeries(series).getPoint(category).getValue();
				double value = getChart().getSeries(series).getPoint(category).getValue();
				values[series - 1] = value;
				// The length is measured from the range end nearest zero: from min when the range
				// is all non-negative, from max when it is all non-positive, and otherwise from
				// zero. Example: a range of 0..100 with width 300 and value 25 gives 75 pixels.
				if (minValue >= 0.0D)
					segmentLength = (value - minValue) / (float) (maxValue - minValue) * width;
				else if (maxValue <= 0.0D)
					segmentLength = (value - maxValue) / (float) (maxValue - minValue) * width;
				else
					segmentLength = value / (float) (maxValue - minValue) * width;
				// A non-negative segment starts at the positive cursor. Its four end corners move
				// from their row-base corners toward positiveEnd by positiveLength / (positiveSum
				// * width / (max - min)). Example: values 20 and 30 on 0..100 with width 300 give
				// fractions 0.4 and 1.0; with rowBase1.x at 100 and positiveEnd.x at 260, the
				// front ends fall at 164 and 260, so the last end corners all meet at positiveEnd.
				if (value >= 0.0D) {
					positiveLength += segmentLength;
					bar1.x = corner1.x;
					bar4.x = corner4.x;
					bar8.x = corner8.x;
					bar5.x = corner5.x;
					bar2.x = rowBase1.x + (int) ((positiveEnd.x - rowBase1.x) * positiveLength
							/ (positiveSum * width / (maxValue - minValue)));
					bar3.x = rowBase4.x + (int) ((positiveEnd.x - rowBase4.x) * positiveLength
							/ (positiveSum * width / (maxValue - minValue)));
					bar7.x = rowBase8.x + (int) ((positiveEnd.x - rowBase8.x) * positiveLength
							/ (positiveSum * width / (maxValue - minValue)));
					bar6.x = rowBase5.x + (int) ((positiveEnd.x - rowBase5.x) * positiveLength
							/ (positiveSum * width / (maxValue - minValue)));
					bar1.y = corner1.y;
					bar4.y = corner4.y;
					bar8.y = corner8.y;
					bar5.y = corner5.y;
					bar2.y = rowBase1.y + (int) ((positiveEnd.y - rowBase1.y) * positiveLength
							/ (positiveSum * width / (maxValue - minValue)));
					bar3.y = rowBase4.y + (int) ((positiveEnd.y - rowBase4.y) * positiveLength
							/ (positiveSum * width / (maxValue - minValue)));
					bar7.y = rowBase8.y + (int) ((positiveEnd.y - rowBase8.y) * positiveLength
							/ (positiveSum * width / (maxValue - minValue)));
					bar6.y = rowBase5.y + (int) ((positiveEnd.y - rowBase5.y) * positiveLength
							/ (positiveSum * width / (maxValue - minValue)));
				} else {
					// Negative segments mirror this, running from the negative cursor toward
					// negativeEnd. segmentLength and negativeSum are both negative, so the
					// fraction stays positive.
					negativeLength += segmentLength;
					bar1.x = corner2.x;
					bar4.x = corner3.x;
					bar8.x = corner7.x;
					bar5.x = corner6.x;
					bar2.x = rowBase1.x + (int) ((negativeEnd.x - rowBase1.x) * negativeLength
							/ (negativeSum * width / (maxValue - minValue)));
					bar3.x = rowBase4.x + (int) ((negativeEnd.x - rowBase4.x) * negativeLength
							/ (negativeSum * width / (maxValue - minValue)));
					bar7.x = rowBase8.x + (int) ((negativeEnd.x - rowBase8.x) * negativeLength
							/ (negativeSum * width / (maxValue - minValue)));
					bar6.x = rowBase5.x + (int) ((negativeEnd.x - rowBase5.x) * negativeLength
							/ (negativeSum * width / (maxValue - minValue)));
					bar1.y = corner2.y;
					bar4.y = corner3.y;
					bar8.y = corner7.y;
					bar5.y = corner6.y;
					bar2.y = rowBase1.y + (int) ((negativeEnd.y - rowBase1.y) * negativeLength
							/ (negativeSum * width / (maxValue - minValue)));
					bar3.y = rowBase4.y + (int) ((negativeEnd.y - rowBase4.y) * negativeLength
							/ (negativeSum * width / (maxValue - minValue)));
					bar7.y = rowBase8.y + (int) ((negativeEnd.y - rowBase8.y) * negativeLength
							/ (negativeSum * width / (maxValue - minValue)));
					bar6.y = rowBase5.y + (int) ((negativeEnd.y - rowBase5.y) * negativeLength
							/ (negativeSum * width / (maxValue - minValue)));
				}
				// The front face uses the fill paint as is, the bottom face its halved variant and
				// the top face its three-quarter variant.
				Paint paint = getFillPaint(dataPoint, series);
				Paint darkPaint = darkenColor(getFillPaint(dataPoint, series));
				Paint dimPaint = dimColor(getFillPaint(dataPoint, series));
				segment1[series - 1].x = bar1.x;
				segment2[series - 1].x = bar2.x;
				segment3[series - 1].x = bar3.x;
				segment4[series - 1].x = bar4.x;
				segment5[series - 1].x = bar5.x;
				segment6[series - 1].x = bar6.x;
				segment7[series - 1].x = bar7.x;
				segment8[series - 1].x = bar8.x;
				segment1[series - 1].y = bar1.y;
				segment2[series - 1].y = bar2.y;
				segment3[series - 1].y = bar3.y;
				segment4[series - 1].y = bar4.y;
				segment5[series - 1].y = bar5.y;
				segment6[series - 1].y = bar6.y;
				segment7[series - 1].y = bar7.y;
				segment8[series - 1].y = bar8.y;
				// stackLengths records the cumulative length at this segment's end, signed by the
				// side it grows on; it is the sort key below.
				if (value >= 0.0D)
					stackLengths[series - 1] = positiveLength;
				else
					stackLengths[series - 1] = negativeLength;
				facePaints[series - 1] = paint;
				darkPaints[series - 1] = darkPaint;
				dimPaints[series - 1] = dimPaint;
				DataPoint seriesPoint = getChart().getSeries(series).getPoint(category);
				dataPoints[series - 1] = seriesPoint;
				// When the point carries its own label object, that object replaces the one built
				// from the formatted text.
				if (seriesPoint.hasLabel()) {
					TextLabel valueLabel = TextLabel.create(
							seriesPoint.formatLabel(seriesPoint.getLabelFormat(), 1.0D, Math.abs(seriesPoint.getValue()) / 6D));
					if (seriesPoint.getLabel() != null)
						valueLabel = seriesPoint.getLabel();
					valueLabels[series - 1] = valueLabel;
				}
				// the next segment starts where this one ends
				if (value >= 0.0D) {
					corner1.x = bar2.x;
					corner4.x = bar3.x;
					corner8.x = bar7.x;
					corner5.x = bar6.x;
					corner1.y = bar2.y;
					corner4.y = bar3.y;
					corner8.y = bar7.y;
					corner5.y = bar6.y;
				} else {
					corner2.x = bar2.x;
					corner3.x = bar3.x;
					corner7.x = bar7.x;
					corner6.x = bar6.x;
					corner2.y = bar2.y;
					corner3.y = bar3.y;
					corner7.y = bar7.y;
					corner6.y = bar6.y;
				}
			}

			// sort the segments by stack length so that shorter ones are drawn first
			Point swapPoint = new Point();
			// Selection sort, ascending on stackLengths. Every parallel array is swapped at the
			// same pair of indices, so each segment's geometry, paints, value, label and data
			// point stay together. Negative lengths sort first: [60, 150, -30] becomes [-30, 60,
			// 150]. Points are swapped by copying coordinates, so each array keeps its own Point
			// objects.
			for (int first = 0; first < seriesCount; first++) {
				double minLength = stackLengths[first];
				int start = first;
				int minIndex = first;
				for (int next = first + 1; next < seriesCount; next++)
					if (minLength > stackLengths[next]) {
						minLength = stackLengths[next];
						minIndex = next;
					}

				if (minIndex != start) {
					double valueSwap = values[first];
					values[first] = values[minIndex];
					values[minIndex] = valueSwap;
					double lengthSwap = stackLengths[first];
					stackLengths[first] = stackLengths[minIndex];
					stackLengths[minIndex] = lengthSwap;
					Paint paintSwap = facePaints[first];
					facePaints[first] = facePaints[minIndex];
					facePaints[minIndex] = paintSwap;
					Paint darkSwap = darkPaints[first];
					darkPaints[first] = darkPaints[minIndex];
					darkPaints[minIndex] = darkSwap;
					Paint dimSwap = dimPaints[first];
					dimPaints[first] = dimPaints[minIndex];
					dimPaints[minIndex] = dimSwap;
					swapPoint.x = segment1[first].x;
					swapPoint.y = segment1[first].y;
					segment1[first].x = segment1[minIndex].x;
					segment1[first].y = segment1[minIndex].y;
					segment1[minIndex].x = swapPoint.x;
					segment1[minIndex].y = swapPoint.y;
					swapPoint.x = segment2[first].x;
					swapPoint.y = segment2[first].y;
					segment2[first].x = segment2[minIndex].x;
					segment2[first].y = segment2[minIndex].y;
					segment2[minIndex].x = swapPoint.x;
					segment2[minIndex].y = swapPoint.y;
					swapPoint.x = segment3[first].x;
					swapPoint.y = segment3[first].y;
					segment3[first].x = segment3[minIndex].x;
					segment3[first].y = segment3[minIndex].y;
					segment3[minIndex].x = swapPoint.x;
					segment3[minIndex].y = swapPoint.y;
					swapPoint.x = segment4[first].x;
					swapPoint.y = segment4[first].y;
					segment4[first].x = segment4[minIndex].x;
					segment4[first].y = segment4[minIndex].y;
					segment4[minIndex].x = swapPoint.x;
					segment4[minIndex].y = swapPoint.y;
					swapPoint.x = segment5[first].x;
					swapPoint.y = segment5[first].y;
					segment5[first].x = segment5[minIndex].x;
					segment5[first].y = segment5[minIndex].y;
					segment5[minIndex].x = swapPoint.x;
					segment5[minIndex].y = swapPoint.y;
					swapPoint.x = segment6[first].x;
					swapPoint.y = segment6[first].y;
					segment6[first].x = segment6[minIndex].x;
					segment6[first].y = segment6[minIndex].y;
					segment6[minIndex].x = swapPoint.x;
					segment6[minIndex].y = swapPoint.y;
					swapPoint.x = segment7[first].x;
					swapPoint.y = segment7[first].y;
					segment7[first].x = segment7[minIndex].x;
					segment7[first].y = segment7[minIndex].y;
					segment7[minIndex].x = swapPoint.x;
					segment7[minIndex].y = swapPoint.y;
					swapPoint.x = segment8[first].x;
					swapPoint.y = segment8[first].y;
					segment8[first].x = segment8[minIndex].x;
					segment8[first].y = segment8[minIndex].y;
					segment8[minIndex].x = swapPoint.x;
					segment8[minIndex].y = swapPoint.y;
					TextLabel labelSwap = valueLabels[first];
					valueLabels[first] = valueLabels[minIndex];
					valueLabels[minIndex] = labelSwap;
					DataPoint pointSwap = dataPoints[first];
					dataPoints[first] = dataPoints[minIndex];
					dataPoints[minIndex] = pointSwap;
				}
			}

			// Each segment is drawn in three faces, each followed by its border: the bottom with
			// the darkest paint, then the top with the dimmed paint, then the front with the plain
			// paint. Later faces cover earlier ones where they overlap.
			for (int index = 1; index <= seriesCount; index++) {
				int series = index;
				DataPoint dataPoint = seriesCollection.getSeries(series).getPoints().getPoint(category);
				graphics2d.setPaint(darkPaints[series - 1]);
				ShapeDrawer.fillQuad(graphics2d, segment1[series - 1], segment2[series - 1], segment3[series - 1],
						segment4[series - 1]);
				graphics2d.setPaint(getPointBorder(dataPoint, category));
				ShapeDrawer.drawQuad(graphics2d, segment1[series - 1], segment2[series - 1], segment3[series - 1],
						segment4[series - 1]);
				graphics2d.setPaint(dimPaints[series - 1]);
				ShapeDrawer.fillQuad(graphics2d, segment5[series - 1], segment6[series - 1], segment7[series - 1],
						segment8[series - 1]);
				graphics2d.setPaint(getPointBorder(dataPoint, category));
				ShapeDrawer.drawQuad(graphics2d, segment5[series - 1], segment6[series - 1], segment7[series - 1],
						segment8[series - 1]);
				graphics2d.setPaint(facePaints[series - 1]);
				ShapeDrawer.fillQuad(graphics2d, segment1[series - 1], segment2[series - 1], segment6[series - 1],
						segment5[series - 1]);
				graphics2d.setPaint(getPointBorder(dataPoint, category));
				ShapeDrawer.drawQuad(graphics2d, segment1[series - 1], segment2[series - 1], segment6[series - 1],
						segment5[series - 1]);
				if (dataPoints[series - 1].hasLabel()) {
					valueLabels[series - 1].setFont(dataPoints[series - 1].getFont());
					valueLabels[series - 1].setColor(dataPoints[series - 1].getColor().getValue());
					valueLabels[series - 1].measure(graphics2d);
					valueLabels[series - 1].getFill().setVisible(false);
					valueLabels[series - 1].getFill().setVisible(true);
					// A background colour set on the point's font through TextAttribute.BACKGROUND
					// becomes the label's fill colour.
					Object background = dataPoints[series - 1].getFont().getAttributes().get(TextAttribute.BACKGROUND);
					if (background != null)
						valueLabels[series - 1].getFill().setColor((Color) background);
					// Labels sit at the centre of the segment's front face. The two branches use
					// its two diagonals, which share that midpoint up to integer rounding.
					if (values[series - 1] >= 0.0D) {
						valueLabels[series - 1].setX((segment1[series - 1].x + segment6[series - 1].x) / 2);
						valueLabels[series - 1].setY((segment1[series - 1].y + segment6[series - 1].y) / 2);
					} else {
						valueLabels[series - 1].setX((segment2[series - 1].x + segment5[series - 1].x) / 2);
						valueLabels[series - 1].setY((segment2[series - 1].y + segment5[series - 1].y) / 2);
					}
					valueLabels[series - 1].draw(graphics2d);
				}
			}

			if (posDefault) {
				graphics2d.setPaint(Color.black);
				ShapeDrawer.fillQuad(graphics2d, rowBase1, rowBase4, rowBase8, rowBase5);
			}
		}

		Point tickStart = new Point();
		Point tickEnd = new Point();
		// The value axis is a line along the saved front-bottom edge with tickCount + 1 ticks,
		// each 5 pixels tall and spaced width / tickCount apart (60 pixels for width 300 and 5
		// ticks). Labels are read from the end of the list, so tick 0 shows the label at index
		// tickCount.
		if (valueAxisVisible) {
			valueAxis.prepare(graphics2d);
			graphics2d.setPaint(valueAxis.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(graphics2d, axisCorner1, axisCorner2, axisCorner2, axisCorner1);
			for (int tick = 0; tick <= tickCount; tick++) {
				TextLabel tickLabel = TextLabel.create((String) valueAxis.getTickLabels().get(tickCount - tick));
				tickLabel.setFont(valueAxis.getLabelFont());
				tickLabel.setColor(valueAxis.getLabelColor());
				tickLabel.measure(graphics2d);
				tickLabel.getFill().setVisible(false);
				tickLabel.getFill().setVisible(true);
				tickStart.x = axisCorner1.x + (int) ((tick * width) / tickCount);
				tickEnd.x = tickStart.x;
				tickStart.y = axisCorner1.y;
				tickEnd.y = axisCorner1.y - 5;
				ShapeDrawer.drawQuad(graphics2d, tickStart, tickEnd, tickEnd, tickStart);
				tickLabel.setX(axisCorner1.x + (tick * width) / tickCount);
				// Each label's x is its tick position, and its y is the edge plus half the label's
				// measured height.
				tickLabel.setY(axisCorner1.y + tickLabel.getHeight() / 2D);
				tickLabel.draw(graphics2d);
			}

		}
		Point categoryTickStart = new Point();
		Point categoryTickEnd = new Point();
		// The category axis is a line up the saved front-left edge with a 5-pixel tick at each row
		// boundary. Each label is capped at labelAreaWidth, centred vertically in its row and
		// offset left of the edge by half its measured width.
		if (categoryAxisVisible) {
			graphics2d.setPaint(categoryPlot.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(graphics2d, axisCorner1, axisCorner5, axisCorner5, axisCorner1);
			for (int index = 0; index < categoryCount; index++) {
				TextLabel categoryLabel = TextLabel.create((String) categoryPlot.getCategoryLabels().get(index));
				categoryLabel.setFont(categoryPlot.getLabelFont());
				categoryLabel.setColor(categoryPlot.getLabelColor());
				categoryLabel.setMaxWidth((int) labelAreaWidth);
				categoryLabel.measure(graphics2d);
				categoryLabel.getFill().setVisible(false);
				categoryLabel.getFill().setVisible(true);
				categoryTickStart.x = axisCorner1.x;
				categoryTickEnd.x = axisCorner1.x + 5;
				categoryTickStart.y = axisCorner1.y + index * (axisCorner5.y - axisCorner1.y) / categoryCount;
				categoryTickEnd.y = categoryTickStart.y;
				ShapeDrawer.drawQuad(graphics2d, categoryTickStart, categoryTickEnd, categoryTickEnd, categoryTickStart);
				categoryLabel.setX(axisCorner1.x - categoryLabel.getWidth() / 2D);
				categoryLabel.setY(axisCorner1.y + ((index + 0.5D) * (axisCorner5.y - axisCorner1.y)) / categoryCount);
				categoryLabel.draw(graphics2d);
			}

			categoryTickStart.x = axisCorner1.x;
			categoryTickEnd.x = axisCorner1.x + 5;
			// In int arithmetic, categoryCount * span / categoryCount equals the full span, so
			// this closing tick lands on the top-left corner.
			categoryTickStart.y = axisCorner1.y + categoryCount * (axisCorner5.y - axisCorner1.y) / categoryCount;
			categoryTickEnd.y = categoryTickStart.y;
			ShapeDrawer.drawQuad(graphics2d, categoryTickStart, categoryTickEnd, categoryTickEnd, categoryTickStart);
			// When any value is negative, the front zero line and its categoryCount + 1 ticks are
			// drawn, still in the category border paint.
			if (hasNegative != 0) {
				ShapeDrawer.drawQuad(graphics2d, zeroLine1, zeroLine3, zeroLine3, zeroLine1);
				for (int index = 0; index <= categoryCount; index++) {
					categoryTickStart.x = zeroLine1.x;
					categoryTickEnd.x = zeroLine1.x + 5;
					categoryTickStart.y = zeroLine1.y + index * (zeroLine3.y - zeroLine1.y) / categoryCount;
					categoryTickEnd.y = categoryTickStart.y;
					ShapeDrawer.drawQuad(graphics2d, categoryTickStart, categoryTickEnd, categoryTickEnd,
							categoryTickStart);
				}

			}
		}
		// Restores the visibility flags cleared at the start of draw.
		getValueAxis().setVisible(valueAxisVisible);
		getCategoryAxis().setVisible(categoryAxisVisible);
	}

	/**
	 * Scales each channel to three quarters with integer division, so (200, 100, 40) becomes (150,
	 * 75, 30). The result is built from RGB only and is therefore opaque; paints that are not
	 * Colors pass through unchanged.
	 */
	private Paint dimColor(Paint paint) {
		if (paint instanceof Color) {
			Color color = (Color) paint;
			return new Color((3 * color.getRed()) / 4, (3 * color.getGreen()) / 4,
					(3 * color.getBlue()) / 4);
		} else {
			return paint;
		}
	}

	/**
	 * Halves each channel, so (200, 100, 40) becomes (100, 50, 20). Like dimColor it returns an
	 * opaque Color and passes other paints through unchanged.
	 */
	private Paint darkenColor(Paint paint) {
		if (paint instanceof Color) {
			Color color = (Color) paint;
			return new Color(color.getRed() / 2, color.getGreen() / 2, color.getBlue() / 2);
		} else {
			return paint;
		}
	}
}
