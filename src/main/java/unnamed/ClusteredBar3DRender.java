/*
 * Draws a clustered horizontal bar chart in a simple three-dimensional projection onto the chart's
 * plot area. draw paints the plot background, then derives a floor and back box from the plot
 * size, the view's rotation and elevation, the width, depth and gap percentages and the counts of
 * categories and series. It shrinks that box to leave room for value and category axis labels,
 * fills and grids its faces, and lays out one bar slot per category and series inside points
 * computed by ShapeDrawer. It then paints each bar's front, end and top faces and the point
 * labels, and finally the axis ticks and labels. Both axes are hidden while draw runs; their
 * earlier visibility flags decide whether this method draws their ticks and labels, and those
 * flags are restored at the end.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.font.TextAttribute;

/**
 * The class <b>ClusteredBar3DRender</b> draws a clustered bar chart with a three-dimensional projection.
 * <p>
 * The 3D projections and the data area are computed and drawn in {@link #draw(Graphics2D)}.
 *
 */
public class ClusteredBar3DRender extends AbstractCategoryRenderer3D {

	/**
	 * Create the 3D renderer associated with the supplied <code>chart</code>.
	 *
	 * @param chart A reference to an existing and properly initialized <code>chart</code> object.
	 */
	public ClusteredBar3DRender(Chart chart) {
		super(chart);
		// Constructing this renderer always sets the chart's depth to 100.
		chart.setDepth(100);
	}



	/**
	 * Returns the rotation degree from the view of the renderer.
	 *
	 * @return The rotation.
	 */
	public int getRotation() {
		// Read from the chart's view on every call, so a changed rotation takes effect on the next
		// draw.
		return getChart().getView().getRotation();
	}



	/**
	 * Returns the elevation degree from the view of the renderer.
	 *
	 * @return The elevation.
	 */
	public int getElevation() {
		// Used unreduced in draw, both for the width estimate and for the vertical offset of the
		// box's oblique edges.
		return getChart().getView().getElevation();
	}



	/**
	 * {@inheritDoc}
	 * <p>
	 * The plot area is drawn as a box; the bars run horizontally from the value axis base.
	 *
	 * @param g {@inheritDoc}
	 */
	@Override
	public void draw(Graphics2D g) {
		// Define sundry Variables
		double left = getChart().getPlotArea().getX();
		double top = getChart().getPlotArea().getY();
		double width = getChart().getPlotArea().getWidth();
		double height = getChart().getPlotArea().getHeight();
		double eyeXDistPlot = width;
		double eyeYDistPlot = height;
		double widthcopy = width;
		double heightcopy = height;
		// Only the rotation modulo 90 is used, so a rotation of 100 degrees behaves like 10; a
		// negative rotation stays negative and gives a negative sine.
		int rot = getRotation() % 90;

		// Draw the Plot Area and plot Frame
		//outside plot
		g.setPaint(this.getChart().getPlotArea().getFillStyle().getPaint());
		// The plot rectangle is filled and outlined first so that every face, bar and label drawn
		// afterwards lies on top of it.
		ShapeDrawer.fillBox(g,left,top,width,height);
		//outside frame
		g.setPaint(this.getChart().getPlotArea().getOutline().getPaint());
		ShapeDrawer.outlineBox(g,left,top,width,height);

		// Visibility is saved before both axes are hidden; va and cp then decide whether this
		// method draws the value and category axis labels, and both are written back at the end of
		// draw.
		boolean va = getValueAxis().isVisible();
		getValueAxis().setVisible(false);
		boolean cp = getCategoryAxis().isVisible();
		getCategoryAxis().setVisible(false);

		// Percentages become fractions, so a width percent of 150 gives 1.5 and a gap percent of
		// 50 gives 0.5.
		double curWidth = getChart().getWidthPercent() / 100.0;
		double curDepth = getChart().getDepthPercent() / 100.0;
		double divConst = getChart().getGapPercent() / 100.0;
		CategoryPlot plot = getCategoryAxis();
		int categories = plot.getCategoryCount();
		ValueAxis valueAxis = getValueAxis();
		// The axis is recalculated before its maximum, minimum and tick count are read, so the
		// scale reflects the current data.
		valueAxis.recalculate();
		double maxY = valueAxis.getMaximum();
		double minY = valueAxis.getMinimum();
		int intUnits = valueAxis.getTickCount();
		double longestPlotLabel = 0;

		// Front Plot Drawing The Plot Floor

		plot.prepare(g);

		// Every category label is measured to find the widest one, which later decides how much of
		// the box width is given up for the category axis.
		for(int f = 0; f < categories; f++) {
			TextLabel curLabel = TextLabel.create(((String)plot.getCategoryLabels().get(f)));
			curLabel.setFont(plot.getLabelFont());
			curLabel.setColor(plot.getLabelColor());
			curLabel.measure(g);
			if(curLabel.getWidth() > longestPlotLabel) {
				longestPlotLabel = curLabel.getWidth();
			}
		}

		// div is the number of bar thicknesses the layout must hold: each category holds seriesNum
		// bars plus a gap of divConst bars, scaled by the width and depth fractions. With 4
		// categories, 2 series, a gap of 1.5 and width and depth fractions of 1.0, div = 4 * 3.5 /
		// 2 = 7.
		int seriesNum = getChart().getSeriesCollection().getCount();
		// Calculate how much of the total space the bars will take up.
		// The height is just their thickness. Depth is thickness + gap.
		double div = (categories * (seriesNum+divConst) / (curWidth + curDepth * curWidth));

		//Calculate effects of effective rotation and elevation changes from "true" depth.
		double tanRot = Math.abs(Math.sin(getElevation() * Math.PI / 180));
		// Despite its name, tanRot holds the absolute sine of the elevation; sinRot is the sine of
		// the reduced rotation.
		double sinRot = Math.sin(rot * Math.PI / 180);

		//Calculate the width from the viewers eye for x and y rotations.
		double widthX = width / (1 + tanRot / div);
		// widthX shrinks the plot width by elevation and widthY by rotation. With width 400,
		// height 300, div 7 and a 30 degree rotation, widthY = 160000 / (150 / 7 + 400), about
		// 379.7.
		double widthY = width * width / ((height * sinRot / div) + width);

		//Calculate depth based on the ratio of the height to the initial width.
		double depthY = widthX * height / width;
		// Each candidate depth keeps the plot's height-to-width ratio applied to its own candidate
		// width.
		double depthX = widthY * height / width;

		//Take the smaller of the two as the true width and depth of the base if possible.
		double frontBase;		// Represents our true actual width
		double frontCurDepth;		// Represent our true actual depth (from screen in)
		// The candidate with the smaller depth wins, and the width paired with it becomes the
		// front width, so the box fits both the rotated and the elevated estimate.
		if(depthY < depthX) {
			frontBase = widthX;
			frontCurDepth = depthY;
		} else {
			frontBase = widthY;
			frontCurDepth = depthX;
		}

		//Calculate how thick the bars will be given their values and available resolution.
		double barThickness = frontCurDepth / div;
		// The used values start equal to the computed ones and are reduced below when axis labels
		// need room; frontCurDepth keeps the unreduced depth.
		double usedCurDepth = frontCurDepth;
		double usedFrontBase = frontBase;
		double usedBarThickness = barThickness;

		//Calculate using up-to-date information the rest of the needed values.
		double tempYConst = getChart().getPlotArea().getCenterX();
		// tempYConst is the plot's horizontal centre and tempXConst the lower edge of a band of
		// height frontCurDepth centred vertically in the plot; despite their names they become the
		// x and y of the corner point.
		double tempXConst = getChart().getPlotArea().getY() + height - ((height - frontCurDepth) / 2);
		// a and b are the horizontal and vertical offsets of the box's oblique edges: one bar
		// thickness projected by the rotation and by the elevation.
		double a = usedBarThickness * Math.sin(rot * Math.PI / 180);
		double b = usedBarThickness * Math.sin(getElevation() * Math.PI / 180);

		// Front Plot Drawing Side Axis

		Point corner = new Point((int)tempYConst, (int)tempXConst);

		// The four front corners and their b-prefixed copies, moved back by the depth, together
		// describe the floor box; names do not match screen sides, since upperRight lies to the
		// left of upperLeft.
		Point upperRight = new Point();
		Point upperLeft = new Point();
		Point lowerLeft = new Point();
		Point lowerRight = new Point();
		Point bUpperRight = new Point();
		Point bUpperLeft = new Point();
		Point bLowerLeft = new Point();
		Point bLowerRight = new Point();

		// Front Plot Drawing del X calc

		upperRight.x = corner.x - (int)(usedFrontBase + a) / 2;
		// The front edge is centred on the corner point: upperRight starts half of (front width +
		// a) left of centre, upperLeft lies a front width to its right, and the lower corners are
		// shifted right by a.
		upperLeft.x = upperRight.x + (int)usedFrontBase;
		lowerLeft.x = upperLeft.x + (int)a;
		lowerRight.x = upperRight.x + (int)a;

		// Front Plot Drawing del Y calc

		upperRight.y = corner.y + (int)b / 2;
		// The upper corners sit b/2 below the corner point and the lower corners b above them.
		upperLeft.y = upperRight.y;
		lowerLeft.y = upperLeft.y - (int)b;
		lowerRight.y = lowerLeft.y;

		// put nodes in their place

		bUpperRight.x = upperRight.x;
		bUpperLeft.x = upperLeft.x;
		bLowerLeft.x = lowerLeft.x;
		bLowerRight.x = lowerRight.x;

		// Back corners share the x of their front counterparts and sit usedCurDepth pixels higher
		// on screen.
		bUpperRight.y = upperRight.y - (int)usedCurDepth;
		bUpperLeft.y = upperLeft.y - (int)usedCurDepth;
		bLowerLeft.y = lowerLeft.y - (int)usedCurDepth;
		bLowerRight.y = lowerRight.y - (int)usedCurDepth;

		// With a visible value axis the box is narrowed by about two percent of its width on each
		// side, its depth cut to 90 percent, and the front corners moved up to match, leaving
		// space below the front edge for the value labels.
		if(va) {
			upperRight.x = upperRight.x + (int)((2 * (upperLeft.x - upperRight.x)) / 100);
			upperLeft.x = upperLeft.x - (int)((2 * (upperLeft.x - upperRight.x)) / 100);
			lowerLeft.x = lowerLeft.x - (int)((2 * (lowerLeft.x - lowerRight.x)) / 100);
			lowerRight.x = lowerRight.x + (int)((2 * (lowerLeft.x - lowerRight.x)) / 100);
			bUpperRight.x = upperRight.x;
			bUpperLeft.x = upperLeft.x;
			bLowerLeft.x = lowerLeft.x;
			bLowerRight.x = lowerRight.x;
			usedCurDepth = 0.9 * usedCurDepth;
			usedFrontBase = usedFrontBase - (int)((4 * (lowerLeft.x - lowerRight.x)) /100);
			upperRight.y = bUpperRight.y + (int)usedCurDepth;
			upperLeft.y = bUpperLeft.y + (int)usedCurDepth;
			lowerLeft.y = bLowerLeft.y + (int)usedCurDepth;
			lowerRight.y = bLowerRight.y + (int)usedCurDepth;
		}

		double eatenCatLabelRoom = 0;

		if (cp) {

			// Room for category labels is capped at 1.1 / 2.1 of the front width, about 52
			// percent; a width of 420 caps it at 220 pixels.
			eatenCatLabelRoom = (1.1 * usedFrontBase / 2.1);
			if(longestPlotLabel > eatenCatLabelRoom) {
				longestPlotLabel = eatenCatLabelRoom;
			}

			// Only the right-named corners move, narrowing the box on the side where category
			// labels are drawn; the front and back edges also move toward each other by 0.221 of
			// the label width each, so the depth shrinks by 0.442 of it.
			upperRight.x = upperRight.x + (int)longestPlotLabel;
			lowerRight.x = lowerRight.x + (int)longestPlotLabel;
			bUpperRight.x = bUpperRight.x + (int)longestPlotLabel;
			bLowerRight.x = bLowerRight.x + (int)longestPlotLabel;
			usedFrontBase = usedFrontBase - longestPlotLabel;
			upperRight.y = upperRight.y - (int)(0.221 * longestPlotLabel);
			upperLeft.y = upperLeft.y - (int)(0.221 * longestPlotLabel);
			lowerLeft.y = lowerLeft.y - (int)(0.221 * longestPlotLabel);
			lowerRight.y = lowerRight.y - (int)(0.221 * longestPlotLabel);
			bUpperRight.y = bUpperRight.y + (int)(0.221 * longestPlotLabel);
			bUpperLeft.y = bUpperLeft.y + (int)(0.221 * longestPlotLabel);
			bLowerLeft.y = bLowerLeft.y + (int)(0.221 * longestPlotLabel);
			bLowerRight.y = bLowerRight.y + (int)(0.221 * longestPlotLabel);
			usedCurDepth = usedCurDepth - (0.442 * longestPlotLabel);
		}

		// Side face

		g.setPaint(getChart().getFloor().getFillStyle().getPaint());
		// This face spans the right-named front and back corners and uses the floor fill; the two
		// faces after it use the side-face fill.
		ShapeDrawer.fillQuad(g,upperRight,lowerRight,bLowerRight,bUpperRight);

		// Front faces

		g.setPaint(getChart().getSideFace().getFillStyle().getPaint());
		ShapeDrawer.fillQuad(g,upperRight,upperLeft,lowerLeft,lowerRight);

		g.setPaint(getChart().getSideFace().getFillStyle().getPaint());
		ShapeDrawer.fillQuad(g,lowerLeft,lowerRight,bLowerRight,bLowerLeft);

		// Value Axis Grid Lines on the side face

		if(valueAxis.getMajorGrid().isVisible()) {
			g.setPaint(valueAxis.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g, upperRight, bUpperRight, lowerRight, bLowerRight, 2 *  categories);
		}

		if(valueAxis.getMinorGrid().isVisible()) {
			g.setPaint(valueAxis.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g, upperRight, bUpperRight, lowerRight, bLowerRight, categories);

		}

		// Outlines are drawn after the grid lines so face edges stay on top of them.
		g.setPaint(getChart().getSideFace().getOutline().getPaint());
		ShapeDrawer.drawQuad(g,upperRight, lowerRight, bLowerRight, bUpperRight);

		// Category Grid Lines on the front face

		if(plot.getMajorGrid().isVisible()) {
			g.setPaint(plot.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g, upperLeft, upperRight, lowerLeft, lowerRight, 5 * intUnits);

		}

		if(plot.getMinorGrid().isVisible()) {
			g.setPaint(plot.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g, upperLeft, upperRight, lowerLeft, lowerRight, intUnits);

		}

		g.setPaint(getChart().getSideFace().getOutline().getPaint());
		ShapeDrawer.drawQuad(g,upperRight,upperLeft,lowerLeft,lowerRight);

		// Value Axis Grid Lines on the back face

		if(valueAxis.getMajorGrid().isVisible()) {
			g.setPaint(valueAxis.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g, lowerRight, bLowerRight, lowerLeft, bLowerLeft, 2 *  categories);
		}

		if(valueAxis.getMinorGrid().isVisible()) {
			g.setPaint(valueAxis.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g, lowerRight, bLowerRight, lowerLeft, bLowerLeft, categories);

		}

		// Category Grid Lines on the back face

		if(plot.getMajorGrid().isVisible()) {
			g.setPaint(plot.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g, lowerLeft, lowerRight, bLowerLeft, bLowerRight, 5 * intUnits);

		}

		if(plot.getMinorGrid().isVisible()) {
			g.setPaint(plot.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g, lowerLeft, lowerRight, bLowerLeft, bLowerRight, intUnits);

		}

		g.setPaint(getChart().getSideFace().getOutline().getPaint());
		ShapeDrawer.drawQuad(g,lowerLeft, lowerRight, bLowerRight, bLowerLeft);

		//Calculate the coordinates of the graph
		double pivotCoord = 0.0;
		Point minUR = new Point();
		Point minUL = new Point();
		Point minLL = new Point();
		Point minLR = new Point();
		Point bottomUR = new Point();
		Point bottomUL = new Point();
		Point bottomLL = new Point();
		Point bottomLR = new Point();
		// computeGeometry fills the min and bottom points from the box corners, the depth fraction
		// and the used depth; every bar slot below is measured from them.
		ShapeDrawer.computeGeometry(upperRight, upperLeft, lowerLeft, lowerRight, bUpperRight, bUpperLeft, bLowerLeft, bLowerRight, minUR, minUL, minLL, minLR, bottomUR, bottomUL, bottomLL, bottomLR, curDepth, usedCurDepth);

		// Find the correct pivot Coordinate

		Point zeroUR = new Point();
		Point zeroLR = new Point();
		Point zeroUL = new Point();
		Point zeroLL = new Point();
		boolean displeftside = false;
		// Scans the points for any negative value; the break leaves only the inner loop, so once
		// set the flag stays true for the rest of the scan.
		for (int i = 1; i <= categories; i++) {
			for (int j = 1; j <= seriesNum; j++) {
				if(getChart().getSeries(j).getPoint(i).getValue() < 0) {
					displeftside = true;
					break;
				}
			}
		}

		if(displeftside) {
			pivotCoord = 0.0;
			double increment = 0;
			// Negative values shift the layout points and a zero line by increment pixels so bar
			// lengths start at zero. With minY = -20, maxY = 80 and a used width of 300, increment
			// = -20 * 300 / 100 = -60, so each x grows by 60; with maxY <= 0 increment is minus
			// the whole width.
			if(maxY <= 0)
				increment = (minY - maxY) * (usedFrontBase) / (maxY - minY);
			else
				increment = (minY * (usedFrontBase) / (maxY - minY));
			minLR.x = minLR.x - (int)increment;
			bottomUR.x = bottomUR.x - (int)increment;
			bottomLR.x = bottomLR.x - (int)increment;
			minUR.x = minUR.x - (int)increment;
			minLL.x = minLL.x - (int)increment;
			bottomUL.x = bottomUL.x - (int)increment;
			bottomLL.x = bottomLL.x - (int)increment;
			minUL.x = minUL.x - (int)increment;
			// The zero points mark the value-zero position on the front and back right-named edges
			// and are reused for the zero-line ticks of the category axis.
			zeroUR.x = upperRight.x - (int)increment;
			zeroUL.x = bUpperRight.x - (int)increment;
			zeroLL.x = bLowerRight.x - (int)increment;
			zeroLR.x = lowerRight.x - (int)increment;
			zeroUR.y = upperRight.y;
			zeroUL.y = bUpperRight.y;
			zeroLL.y = bLowerRight.y;
			zeroLR.y = lowerRight.y;
			g.setPaint(plot.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(g, zeroLR,zeroLL,zeroLL,zeroLR);
		}

		// Draw the graph
		double curValue = 0;
		Point floorUR = new Point();
		Point floorUL = new Point();
		Point floorLL = new Point();
		Point floorLR = new Point();
		Point ceilUR = new Point();
		Point ceilUL = new Point();
		Point ceilLL = new Point();
		Point ceilLR = new Point();

		SeriesCollection series = getChart().getSeriesCollection();

		// Bars are painted category by category, each category holding one slot per series in
		// series order, so later bars overlap earlier ones where they meet.
		for (int i = 1; i <= categories; i++) {
			for (int j = 1; j <= seriesNum; j++) {
				Series s = series.getSeries(j);
				DataPoint point = s.getPoints().getPoint(i);
				curValue = getChart().getSeries(j).getPoint(i).getValue();

				// A point is drawn unless it is missing and its series' blank display mode is
				// named xlNotPlotted.
				if((!point.isMissing()) || (!s.getOptions().getDisplayBlanks().name().equals("xlNotPlotted"))) {
					double deltaValue = 0;
					// deltaValue is the bar length in pixels, measured from minY when no value is
					// negative, from maxY when none is positive, and from zero otherwise; value 40
					// on a 0 to 80 axis with a used width of 300 gives 150.
					if(minY >= 0)
							deltaValue = (curValue - minY) / ((float)(maxY - minY)) * usedFrontBase;
					else if(maxY <= 0) {
							deltaValue = (curValue - maxY) / ((float)(maxY - minY)) * usedFrontBase;
					} else {
							deltaValue = curValue / ((float)(maxY - minY)) * usedFrontBase;
					}

					// Compute the corners of the bar
					floorUR.y = minUR.y + (int)(((divConst / 2.0) * (bottomUR.y - minUR.y)/ categories ) / (seriesNum + divConst)) + (j - 1) * ((int)((1.0 * (bottomUR.y - minUR.y))/categories/(seriesNum + divConst))) + (i - 1)*(bottomUR.y - minUR.y)/categories;
					// Each category spans (bottom - min) / categories pixels, split into seriesNum
					// + divConst slots; a bar takes slot j - 1 after a leading half gap. With a
					// span of 280, 4 categories, 2 series and divConst 1.5, a slot is 20 pixels,
					// so series 2 of category 1 starts 15 + 20 = 35 pixels in. The slot size is
					// truncated to int before it is multiplied.
					floorUL.y = floorUR.y;
					floorLR.y = minLR.y + (int)((divConst / 2.0) * (bottomLR.y - minLR.y)/categories / (seriesNum + divConst)) + (j - 1) * ((int)((1.0 * (bottomLR.y - minLR.y))/categories/(seriesNum + divConst))) + (i - 1) * (bottomLR.y - minLR.y)/categories;
					floorLL.y = floorLR.y;
					// Ceiling corners sit one slot further along, so each bar is one slot thick;
					// that slot size is always taken from the LR edge.
					ceilUR.y = floorUR.y + ((int)((1.0*(bottomLR.y - minLR.y))/categories/(seriesNum + divConst)));
					ceilUL.y = floorUL.y + ((int)((1.0*(bottomLR.y - minLR.y))/categories/(seriesNum + divConst)));
					ceilLR.y = floorLR.y + ((int)((1.0*(bottomLR.y - minLR.y))/categories/(seriesNum + divConst)));
					ceilLL.y = floorLL.y + ((int)((1.0*(bottomLR.y - minLR.y))/categories/(seriesNum + divConst)));
					floorUR.x = minUR.x + (int)(((divConst / 2.0) * (bottomUR.x - minUR.x)/ categories ) / (seriesNum + divConst)) + (j - 1) * ((int)((1.0 * (bottomUR.x - minUR.x))/categories/(seriesNum + divConst))) + (i - 1)*(bottomUR.x - minUR.x)/categories;
					// Left-named corners lie the bar length past the right-named ones, and the
					// ceiling corners then take the floor's x values.
					floorUL.x = floorUR.x + (int)deltaValue;
					floorLR.x = minLR.x + (int)(((divConst / 2.0) * (bottomLR.x - minLR.x)/ categories ) / (seriesNum + divConst)) + (j - 1) * ((int)((1.0 * (bottomLR.x - minLR.x))/categories/(seriesNum + divConst))) + (i - 1)*(bottomLR.x - minLR.x)/categories;
					floorLL.x = floorLR.x + (int)deltaValue;
					ceilUR.x = floorUR.x;
					ceilUL.x = floorUL.x;
					ceilLL.x = floorLL.x;
					ceilLR.x = floorLR.x;

					// Time to draw the graph

					Paint front = getFillPaint(point, j);
					Paint side = shadeColor(getFillPaint(point, j));
					Paint topPaint = dimColor(getFillPaint(point,j));
					g.setPaint(front);
					ShapeDrawer.fillQuad(g, floorUR, floorUL, ceilUL, ceilUR);
					// Non-negative bars fill their value-end face with the side shade; negative
					// bars fill the opposite end face with black instead.
					if(curValue >= 0) {
						g.setPaint(side);
						ShapeDrawer.fillQuad(g, floorUL, floorLL, ceilLL, ceilUL);
					} else {
						g.setPaint(Color.black);
						ShapeDrawer.fillQuad(g, floorUR, floorLR, ceilLR, ceilUR);
					}

			  		g.setPaint(topPaint);
			  		ShapeDrawer.fillQuad(g, ceilUR, ceilUL, ceilLL, ceilLR);

					// Draw the outlines
					g.setPaint(getPointBorder(point, i));
					// The end face is outlined only for non-negative bars; front and top outlines
					// follow for every drawn bar.
					if(curValue >= 0) {
						ShapeDrawer.drawQuad(g, floorUL, floorLL, ceilLL, ceilUL);
					}

					ShapeDrawer.drawQuad(g, floorUR, floorUL, ceilUL, ceilUR);
					ShapeDrawer.drawQuad(g, ceilUR, ceilUL, ceilLL, ceilLR);
				}

			}
			// A second pass over the same category rebuilds each slot's geometry so labels are
			// drawn after all bars of this category; unlike the first pass it does not check for
			// missing points.
			for (int j = 1; j <= seriesNum; j++) {
				curValue = getChart().getSeries(j).getPoint(i).getValue();

				// Place the data label at the end of the bar
				double deltaValue = 0;
				if(minY >= 0)
					deltaValue = (curValue - minY) / ((float)(maxY - minY)) * usedFrontBase;
				else if(maxY <= 0)
					deltaValue = ((curValue - maxY) / ((float)(maxY - minY))) * usedFrontBase;
				else
					deltaValue = curValue / ((float)(maxY - minY)) * usedFrontBase;
				floorUR.y = minUR.y + (int)((divConst / 2.0) * (bottomUR.y - minUR.y)/ categories / (seriesNum + divConst))+ (j - 1) * ((int)((1.0 * (bottomUR.y - minUR.y))/categories/(seriesNum + divConst))) + (i - 1)* (bottomUR.y - minUR.y)/categories;
				floorUL.y = floorUR.y;
				floorLR.y = minLR.y + (int)(((divConst / 2.0) * (bottomLR.y - minLR.y)/ categories ) / (seriesNum + divConst)) + (j - 1) * ((int)((1.0 * (bottomLR.y - minLR.y))/categories/(seriesNum + divConst))) + (i - 1) * (bottomLR.y - minLR.y)/categories;
				floorLL.y = floorLR.y;
				ceilUR.y = floorUR.y + ((int)((1.0 * (bottomLR.y - minLR.y))/categories/(seriesNum + divConst)));
				ceilUL.y = floorUL.y + ((int)((1.0 * (bottomLR.y - minLR.y))/categories/(seriesNum + divConst)));
				ceilLR.y = floorLR.y + ((int)((1.0 * (bottomLR.y - minLR.y))/categories/(seriesNum + divConst)));
				ceilLL.y = floorLL.y + ((int)((1.0 * (bottomLR.y - minLR.y))/categories/(seriesNum + divConst)));
				floorUR.x = minUR.x + (int)(((divConst / 2.0) * (bottomUR.x - minUR.x)/ categories ) / (seriesNum + divConst)) + (j - 1) * ((int)((1.0 * (bottomUR.x - minUR.x))/categories/(seriesNum + divConst))) + (i - 1)* (bottomUR.x - minUR.x)/categories;
				floorUL.x = floorUR.x + (int)deltaValue;
				floorLR.x = minLR.x + (int)(((divConst / 2.0) * (bottomLR.x - minLR.x)/ categories ) / (seriesNum + divConst)) + (j - 1) * ((int)((1.0 * (bottomLR.x - minLR.x))/categories/(seriesNum + divConst))) + (i - 1) * (bottomLR.x - minLR.x) / categories;
				floorLL.x = floorLR.x + (int)deltaValue;
				ceilUR.x = floorUR.x;
				ceilUL.x = floorUL.x;
				ceilLL.x = floorLL.x;
				ceilLR.x = floorLR.x;
				DataPoint point =getChart().getSeries(j).getPoint(i);
				if(point.hasLabel()) {
					// formatLabel receives 1.0 and a sixth of the absolute value; a label object
					// already set on the point replaces the formatted text.
					TextLabel text = TextLabel.create(point.formatLabel(point.getLabelFormat(), 1.0, Math.abs(point.getValue()) / 6.0));
					if(point.getLabel() != null) {
						text = point.getLabel();
					}

					text.setFont(point.getFont());
					text.setColor(point.getColor().getValue());
					text.measure(g);
					text.getFill().setVisible(false);
					text.getFill().setVisible(true);
					// A background colour in the point font's attributes becomes the label fill
					// colour; without one the fill keeps its own colour.
					Object obj = point.getFont().getAttributes().get(TextAttribute.BACKGROUND);

					if(obj != null)
						text.getFill().setColor((Color)obj);

					// The label is centred on the bar's value end, midway across the bar's
					// thickness.
					text.setX((floorLL.x + ceilLL.x) / 2);
					text.setY((floorLL.y + ceilLL.y) / 2);
					if(text.getAngle() != 0) {
						text.setAnchorX((int)text.getX());
						text.setAnchorY((int)text.getY());
					}

					text.draw(g);
				}
			}
		}

		// ***************************VALUE AXIS *****************************//

		// Place Value Axis Labels
		Point xPo0Left = new Point();			//Variables used in drawing value axis
		Point xPo0Right = new Point();			//labels
		if(va) {
			valueAxis.prepare(g);
			g.setPaint(valueAxis.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(g, upperRight, upperLeft, upperLeft, upperRight);

			// Draws intUnits + 1 ticks and labels evenly across the used front width, reading tick
			// labels in reverse so label intUnits - i sits at step i; with a width of 300 and 5
			// units, ticks fall every 60 pixels from upperRight.x.
			for(int i = 0; i <= intUnits; i++) {
				//Place Label's on Value Axis
				TextLabel valueAxisLabel = TextLabel.create((String)valueAxis.getTickLabels().get(intUnits - i));
				valueAxisLabel.setFont(valueAxis.getLabelFont());
				valueAxisLabel.setColor(valueAxis.getLabelColor());
				valueAxisLabel.measure(g);
				valueAxisLabel.getFill().setVisible(false);
				valueAxisLabel.getFill().setVisible(true);
				//Place line in proper depth
				xPo0Right.x = upperRight.x + (int)((i * usedFrontBase) / intUnits);
				xPo0Left.x = xPo0Right.x;
				xPo0Right.y = upperRight.y;
				// Each tick runs 5 pixels up from the front edge, and its label is centred half
				// the label height below that edge.
				xPo0Left.y = upperRight.y - 5;
				// Draw the tick mark
				ShapeDrawer.drawQuad(g, xPo0Right,xPo0Left,xPo0Left,xPo0Right);
				valueAxisLabel.setX((upperRight.x + (i * usedFrontBase) / intUnits));
				valueAxisLabel.setY(upperRight.y + (valueAxisLabel.getHeight() / 2.0));
				valueAxisLabel.draw(g);
			}
		}

		//***************************CATEGORY AXIS *****************************//

		Point xPoCatleft = new Point();			//Variables used in drawing category axis
		Point xPoCatright = new Point();
		if(cp) {
			g.setPaint(plot.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(g, upperRight, bUpperRight, bUpperRight, upperRight);
			// One tick and label per category, spaced evenly from the front edge to the back edge;
			// each label is capped at the room given up from the box width and centred half its
			// width left of the edge, in the middle of its category band.
			for(int i = 0; i < categories; i++) {
				TextLabel text = TextLabel.create(((String)plot.getCategoryLabels().get(i)));
				text.setFont(plot.getLabelFont());
				text.setColor(plot.getLabelColor());
				text.setMaxWidth((int)eatenCatLabelRoom);
				text.measure(g);
				text.getFill().setVisible(false);
				text.getFill().setVisible(true);
				//Place line in proper depth
				xPoCatleft.x = upperRight.x;
				xPoCatright.x = upperRight.x + 5;
				// With 4 categories and the back edge 200 pixels above the front, ticks fall every
				// 50 pixels upward from the front edge.
				xPoCatleft.y = upperRight.y + (i * (bUpperRight.y - upperRight.y) / categories);
				xPoCatright.y = xPoCatleft.y;
				//Actually Draw the line
				ShapeDrawer.drawQuad(g, xPoCatleft, xPoCatright, xPoCatright, xPoCatleft);
				text.setX(upperRight.x - (text.getWidth() / 2.0));
				text.setY(upperRight.y + (((i + 0.5) * (bUpperRight.y - upperRight.y)) / categories));
				text.draw(g);
			}
			// When negatives exist the zero line from front to back gets categories + 1 ticks of
			// its own, spaced like the category ticks.
			if(displeftside) {
				//at zero valued height
				ShapeDrawer.drawQuad(g,zeroUR,zeroUL,zeroUL,zeroUR);
				//Draw tick marks along the zero line
				for(int i = 0; i <= categories ; i++) {
					xPoCatleft.x = zeroUR.x;
					xPoCatright.x = zeroUR.x + 5;
					xPoCatleft.y = zeroUR.y + (i * (zeroUL.y - zeroUR.y) / categories);
					xPoCatright.y = xPoCatleft.y;
					ShapeDrawer.drawQuad(g, xPoCatleft, xPoCatright, xPoCatright, xPoCatleft);
				}
			}
		}
		// Restoring the saved flags leaves both axes with the visibility they had before draw.
		getValueAxis().setVisible(va);
		getCategoryAxis().setVisible(cp);
	}

	/**
	 * Keeps three quarters of each channel with integer division, so 200 becomes 150; the result
	 * is always opaque.
	 */
	private Paint dimColor(Paint fillColor) {
		if (fillColor instanceof Color) {
			Color c = (Color)fillColor;
			return new Color(c.getRed() * 3 / 4, c.getGreen() * 3 / 4, c.getBlue() * 3 / 4);
		}
		return fillColor;
	}

	/**
	 * Halves each channel with integer division, so 201 becomes 100; like dimColor it returns an
	 * opaque colour.
	 */
	private Paint shadeColor(Paint fillColor) {
		if (fillColor instanceof Color) {
			Color c = (Color)fillColor;
			return new Color(c.getRed() / 2, c.getGreen() / 2, c.getBlue()/ 2);
		}
		return fillColor;
	}
}
