/*
 * Draws a 3D column chart inside a box-shaped plot, with each data point drawn as a cylinder and
 * the scene seen from the chart view's rotation and elevation. The single draw method first paints
 * the plot background. It then sizes the box from the plot area and the series and category
 * counts, has ShapeDrawer compute its eight corners, and paints the floor and two side walls with
 * their grids. Next it walks every data point in an order set by the rotation, drawing its
 * cylinder and label, and ends with value-axis ticks and the two category-style axes. The category
 * plot's visibility flag is read as a shadow switch: draw saves it, clears it while drawing and
 * restores it as its last statement. darken supplies the darker paint for the two end shapes of
 * each column.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.font.TextAttribute;

/**
 * getChart, getCategoryAxis, getSeriesAxis, getValueAxis, getFillPaint and getPointBorder are not
 * declared here and are inherited from AbstractCategoryRenderer3D.
 */
public class CylinderColumnRender extends AbstractCategoryRenderer3D
{

	/**
	 * Construction changes the passed chart itself: its depth is set to 100, replacing whatever
	 * depth it held before.
	 */
	public CylinderColumnRender(Chart inChart)
	{
		super(inChart);
		inChart.setDepth(100);
	}

	/**
	 * Read from the chart view on each call rather than cached; draw divides it by 45 to pick a
	 * sector, so 0 to 44 gives 0, 45 to 89 gives 1, and 360 to 404 gives 8.
	 */
	public int getRotation()
	{
		return getChart().getView().getRotation();
	}

	/**
	 * Read from the view on each call; draw uses its sign to choose between drawing seen from
	 * above and from below, and its sine to size the box.
	 */
	public int getElevation()
	{
		return getChart().getView().getElevation();
	}

	/**
	 * This method draws the cylinder-columns.
	 */
	@Override
	public void draw(Graphics2D graphics)
	{
		// The plot background and its outline are painted first, so everything drawn later lies on
		// top of them.
		double origX = getChart().getPlotArea().getX();
		double origY = getChart().getPlotArea().getY();
		double width = getChart().getPlotArea().getWidth();
		double height = getChart().getPlotArea().getHeight();
		graphics.setPaint(getChart().getPlotArea().getFillStyle().getPaint());
		ShapeDrawer.fillBox(graphics, origX, origY, width, height);
		graphics.setPaint(getChart().getPlotArea().getOutline().getPaint());
		ShapeDrawer.outlineBox(graphics, origX, origY, width, height);

		// Remember the shadow flag and switch the plot's own shadow off.
		boolean finalShadowed = getCategoryAxis().isVisible();
		// Cleared here and restored from finalShadowed in the last statement of draw; if anything
		// in between throws, the flag stays false.
		getCategoryAxis().setVisible(false);
		/////////////////////////////////////////////////////////////////////////
		// Preparation of data re Axes
		/////////////////////////////////////////////////////////////////////////
		double barWidth = getChart().getWidthPercent() / 100.0;
		// Percent settings become fractions: a depth of 100 percent gives 1.0 and a gap of 150
		// percent gives 1.5.
		double barDepth = getChart().getDepthPercent() / 100.0;
		double barGap = getChart().getGapPercent() / 100.0;

		ValueAxis valueAxis = getValueAxis();
		// recalculate runs before the range and tick count are read, so every length below is
		// scaled by the current valueUpper minus valueLower.
		valueAxis.recalculate();
		double valueUpper = valueAxis.getMaximum();
		double valueLower = valueAxis.getMinimum();
		int majorTicks = valueAxis.getTickCount();
		CategoryAxis categoryAxis = getSeriesAxis();
		// The names cross over: nCategory counts the chart's series (one row of columns each,
		// indexed by j below), while nSeries counts the category plot's categories (the columns
		// within a row, indexed by i).
		int nCategory = getChart().getSeriesCollection().getCount();
		categoryAxis.prepare(graphics);
		CategoryPlot categoryPlot = getCategoryAxis();
		int nSeries = categoryPlot.getCategoryCount();

		/////////////////////////////////////////////////////////////////////////
		// In order to fill the plot area, we must calculate the size of the plot area
		/////////////////////////////////////////////////////////////////////////
		double Xcof = nSeries / (nCategory * barWidth);
		// Xcof above is a double ratio of the counts, e.g. 4 categories, 2 series and bar width
		// 1.0 give 4 / 2 = 2. The elevation sine is made absolute, so the box is sized the same
		// when seen from below as from above.
		double sin = Math.abs(Math.sin(getElevation() * Math.PI / 180));
		// For next Off set, only acute angle is needed
		int originAngle = getRotation() % 90;
		// Folds the remainder into 0 to 45: rotation 130 gives 40, which stays, while rotation 60
		// gives 60 and folds to 30. A negative rotation keeps its negative remainder and is not
		// folded.
		if (originAngle >= 45)
		{
			originAngle = 90 - originAngle;
		}

		// offSetCof is therefore at most sin 45 degrees, about 0.707, for non-negative rotations.
		double offSetCof = Math.sin(originAngle * Math.PI / 180);
		double a = 0, b = 0;

		double width1 = getChart().getPlotArea().getWidth();
		double height1 = getChart().getPlotArea().getHeight();
		double a0 = width1;
		double b0 = height1;
		// Both start at the plot width; a rotation whose sector falls outside 0 to 8 matches no
		// case in the switch and keeps these values.
		a = a0;
		b = a0;

		// The same sector number later picks which walls, edges, label corners and drawing order
		// are used, so every switch on baseType must stay consistent with the others.
		int baseType = getRotation() / 45;
		switch (baseType)
		{
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				// a is the same for every sector, e.g. width 400, offSetCof 0.5 and Xcof 2 give
				// 400 / 1.25 = 320; these sectors divide the elevation term of b by Xcof, while
				// sectors 1, 2, 5 and 6 below use it undivided.
				a = width1 / (1 + offSetCof / Xcof);
				b = b0 * a0 / (a0 * sin / Xcof + b0);
				break;
			case 1:
			case 2:
			case 5:
			case 6:
				a = width1 / (1 + offSetCof / Xcof);
				b = b0 * a0 / (a0 * sin + b0);
				break;
		}

		// a1 and b1 rescale both candidates by plot height over width. If a1 is the smaller, a
		// stays and b becomes a1; otherwise a takes b's value and b becomes b1. The resulting b
		// becomes originDepth, the screen height that spans the whole value range.
		double a1 = a * b0 / width1;
		double b1 = b * b0 / width1;

		if (a1 < b1)
		{
			a = a;
			b = a1;
		}
		else
		{
			a = b;
			b = b1;
		}

		// With one or two series the height is cut to two thirds, e.g. 240 becomes 160.
		if (nCategory <= 2)
			b = b * 2 / 3;

		// absXcof is the box extent along the other floor direction: a = 320 with Xcof 2 gives
		// 160.
		double absXcof = a / Xcof;

		// Places the anchor (height1 - b) / 2 above the plot bottom: plot y 0, height 300 and b
		// 160 give y1 = 300 - 70 = 230.
		double y1 = getChart().getPlotArea().getY() + height1 - (height1 - b) / 2;

		double originDepth = b;

		double x1 = getChart().getPlotArea().getCenterX();
		Point anchor = new Point((int) x1, (int) y1);
		double xAxis = 0, yAxis = 0;
		// The sector grouping here matches the sizing switch above; yAxis, whichever extent is not
		// along x, drives both offsets computed next.
		switch (baseType)
		{
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				xAxis = a;
				yAxis = absXcof;
				break;
			default:
				xAxis = absXcof;
				yAxis = a;
				break;

		}
		// Example: yAxis 160 with a folded angle of 30 degrees gives xOffset 80. yOffset uses the
		// signed elevation sine, so a negative elevation gives a negative offset.
		double xOffset = yAxis * Math.sin(originAngle * Math.PI / 180);
		double yOffset = yAxis * Math.sin(getElevation() * Math.PI / 180);

		// Define the eight vertices, P1...P8.
		Point p1 = new Point(), p2 = new Point(), p3 = new Point(), p4 = new Point();
		Point p5 = new Point(), p6 = new Point(), p7 = new Point(), p8 = new Point();
		// The corners are written into the Point objects passed in, so they must exist first; p1
		// to p4 form the quad filled with the floor style, and p5 to p8 pair with them to form the
		// walls.
		ShapeDrawer.computeCorners(p1,p2,p3,p4,p5,p6,p7,p8,anchor, xAxis, xOffset, yOffset, originDepth, baseType);

		if (finalShadowed)
		{
			// With the saved flag set, the corners are rescaled and originDepth shrinks by 12
			// percent, e.g. 160 to 140.8; every later bar length, tick step and shift uses the
			// reduced value.
			ShapeDrawer.scaleCorners(p1,p2,p3,p4,p5,p6,p7,p8,originDepth);
			originDepth *= 0.88;
		}

		double space = 0;
		// The value axis is prepared before measureTickSpace so its tick labels can be measured;
		// the corners make room for them only when the axis is shown.
		valueAxis.prepare(graphics);
		space = ShapeDrawer.measureTickSpace(graphics, valueAxis, majorTicks);

		if (valueAxis.isVisible())
		{
			ShapeDrawer.adjustCorners(p1,p2,p3,p4,p5,p6,p7,p8,baseType,space);
		}


		/////////////////////////////////////////////////////////////////////////
		// Start to draw...
		/////////////////////////////////////////////////////////////////////////
		// Render TopFace or Bottom examining SideAngle
		if (getElevation() >= 0)
		{
			// Above the XY-plane, this panel is the top face.
			graphics.setPaint(getChart().getFloor().getFillStyle().getPaint());
			ShapeDrawer.fillQuad(graphics,p1,p2,p3,p4);

		}

		// Only one wall of each opposite pair is filled, chosen by sector: 0 to 3 fill the p1-p4
		// wall and 4 to 8 the p2-p3 wall.
		graphics.setPaint(getChart().getSideFace().getFillStyle().getPaint());
		if (baseType >= 0 && baseType < 4)
		{
			ShapeDrawer.fillQuad(graphics,p1,p4,p8,p5);
		}
		else
		{
			ShapeDrawer.fillQuad(graphics,p2,p3,p7,p6);
		}

		// Sectors 0, 1 and 6 to 8 fill the p3-p4 wall, and 2 to 5 fill the p1-p2 wall.
		if ((baseType >= 0 && baseType < 2) || (baseType >= 6 && baseType <= 8))
		{
			ShapeDrawer.fillQuad(graphics,p3,p4,p8,p7);
		}
		else
		{
			ShapeDrawer.fillQuad(graphics,p1,p2,p6,p5);
		}

		// The floor's grids and outline are drawn only when seen from above. The category plot's
		// grids divide it by nSeries in one direction and the category axis's grids divide it by
		// nCategory in the other, with the major grid always given twice the count of the minor.
		if (getElevation() >= 0)
		{
			if (categoryPlot.getMajorGrid().isVisible())
			{
				graphics.setPaint(categoryPlot.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p2, p1, p3, p4, 2 * nSeries);
			}
			if (categoryPlot.getMinorGrid().isVisible())
			{
				graphics.setPaint(categoryPlot.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p2, p1, p3, p4, 1 * nSeries);
			}

			if (categoryAxis.getMajorGrid().isVisible())
			{
				graphics.setPaint(categoryAxis.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p1, p4, p2, p3, 2 * nCategory);
			}
			if (categoryAxis.getMinorGrid().isVisible())
			{
				graphics.setPaint(categoryAxis.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p1, p4, p2, p3, 1 * nCategory);
			}

			graphics.setPaint(getChart().getFloor().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics,p1,p2,p3,p4);
		}

		// Each wall gets value-axis grid lines from majorTicks (five times over for the major
		// grid, once for the minor), then the grid of the floor direction it shares, then its
		// outline. The sector test matches the fill step above, so the lines fall on the walls
		// that were painted.
		if (baseType >= 0 && baseType < 4)
		{
			if (valueAxis.getMajorGrid().isVisible())
			{
				graphics.setPaint(valueAxis.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics,p1,p5,p4,p8,5*majorTicks);
			}
			if (valueAxis.getMinorGrid().isVisible())
			{
				graphics.setPaint(valueAxis.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics,p1,p5,p4,p8,1*majorTicks);
			}

			if (categoryAxis.getMajorGrid().isVisible())
			{
				graphics.setPaint(categoryAxis.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p1, p4, p5, p8, 2 * nCategory);
			}
			if (categoryAxis.getMinorGrid().isVisible())
			{
				graphics.setPaint(categoryAxis.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p1, p4, p5, p8, 1 * nCategory);
			}

			graphics.setPaint(getChart().getSideFace().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics,p1,p4,p8,p5);
		}
		else
		{
			if (valueAxis.getMajorGrid().isVisible())
			{
				graphics.setPaint(valueAxis.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics,p2,p6,p3,p7,5*majorTicks);
			}
			if (valueAxis.getMinorGrid().isVisible())
			{
				graphics.setPaint(valueAxis.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics,p2,p6,p3,p7,1*majorTicks);
			}

			if (categoryAxis.getMajorGrid().isVisible())
			{
				graphics.setPaint(categoryAxis.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p2, p3, p6, p7, 2 * nCategory);
			}
			if (categoryAxis.getMinorGrid().isVisible())
			{
				graphics.setPaint(categoryAxis.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p2, p3, p6, p7, 1 * nCategory);
			}

			graphics.setPaint(getChart().getSideFace().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics,p2,p3,p7,p6);
		}

		// Same pattern for the second wall, whose floor edge runs along the category plot's
		// direction, so its grid counts come from nSeries.
		if ((baseType >= 0 && baseType < 2) || (baseType >= 6 && baseType <= 8))
		{
			if (valueAxis.getMajorGrid().isVisible())
			{
				graphics.setPaint(valueAxis.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics,p4,p8,p3,p7,5*majorTicks);
			}
			if (valueAxis.getMinorGrid().isVisible())
			{
				graphics.setPaint(valueAxis.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics,p4,p8,p3,p7,1*majorTicks);
			}

			if (categoryPlot.getMajorGrid().isVisible())
			{
				graphics.setPaint(categoryPlot.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p3, p4, p7, p8, 2 * nSeries);
			}
			if (categoryPlot.getMinorGrid().isVisible())
			{
				graphics.setPaint(categoryPlot.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p3, p4, p7, p8, 1 * nSeries);
			}

			graphics.setPaint(getChart().getSideFace().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics,p3,p4,p8,p7);
		}
		else
		{
			if (valueAxis.getMajorGrid().isVisible())
			{
				graphics.setPaint(valueAxis.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics,p1,p5,p2,p6,5*majorTicks);
			}
			if (valueAxis.getMinorGrid().isVisible())
			{
				graphics.setPaint(valueAxis.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics,p1,p5,p2,p6,1*majorTicks);
			}

			if (categoryPlot.getMajorGrid().isVisible())
			{
				graphics.setPaint(categoryPlot.getMajorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p2, p1, p6, p5, 2 * nSeries);
			}
			if (categoryPlot.getMinorGrid().isVisible())
			{
				graphics.setPaint(categoryPlot.getMinorGrid().getPaint());
				ShapeDrawer.drawFaceEdge(graphics, p2, p1, p6, p5, 1 * nSeries);
			}
			graphics.setPaint(getChart().getSideFace().getOutline().getPaint());
			ShapeDrawer.drawQuad(graphics,p1,p2,p6,p5);
		}

		/////////////////////////////////////////////////////////////////////////
		// Now we draw Bars.
		/////////////////////////////////////////////////////////////////////////

		// Defines the eight labels points, (floor face)P9...P12,(ceiling face)P13...P16
		Point p9 = new Point(), p10 = new Point(), p11 = new Point(), p12 = new Point();
		Point p13 = new Point(), p14 = new Point(), p15 = new Point(), p16 = new Point();

		// Derives p9 to p16 from the box corners, the bar depth fraction and nCategory; p9 to p12
		// are the reference edges from which every column below is placed.
		ShapeDrawer.computeGeometry(p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14,p15,p16,barDepth,originDepth,nCategory);
		double topLength = 0; // Plus or Minus length of Columns
		SeriesCollection v = getChart().getSeriesCollection();

		Point barTop1 = new Point();
		Point barTop2 = new Point();
		Point barTop3 = new Point();
		Point barTop4 = new Point();
		Point barBottom1 = new Point();
		Point barBottom2 = new Point();
		Point barBottom3 = new Point();
		Point barBottom4 = new Point();

		double distance = 0;
		// Set when any point holds a negative value; it then moves the column base to the zero
		// line and turns on the shadow-baseline drawing.
		boolean inverseFlag = false;

		// look for a negative value
		for (int series = 1; series <= nSeries; series++)
		{
			for (int point = 1; point <= nCategory; point++)
			{
				// Missing points are checked too, using whatever value they store. The break
				// leaves only the inner loop, so the outer loop keeps scanning, and once set the
				// flag is never cleared.
				if (getChart().getSeries(point).getPoint(series).getValue() < 0)
				{
					inverseFlag = true;
					break;
				}
			}
		}

		// Prepare for drawing shadow
		Point shadow1 = new Point(); //ShadowBar1
		// Without a negative value all eight shadow points stay at (0, 0); every later use of
		// them, directly or through an alias, is guarded by inverseFlag.
		Point shadow2 = new Point(); //ShadowBar2
		Point shadow3 = new Point(); //ShadowBar3
		Point shadow4 = new Point(); //ShadowBar4
		Point shadow5 = new Point(); //ShadowBar5
		Point shadow6 = new Point(); //ShadowBar6
		Point shadow7 = new Point(); //ShadowBar7
		Point shadow8 = new Point(); //ShadowBar8

		// In the case of negative value exists, 
		// we must shift the top points of the first floor.
		if (inverseFlag == true)
		{
			double lowerLength = 0; // Minus length of Columns

			// Calculate the Length (both positive or negative)
			if (valueUpper <= 0)
			{
				// Here (valueLower - valueUpper) / (valueUpper - valueLower) is -1, so a range at
				// or below zero gives lowerLength = -originDepth, e.g. -160, which moves the base
				// to the top of the box.
				lowerLength = (valueLower - valueUpper) * originDepth / (valueUpper - valueLower);
			}
			else
			{
				// Mixed range: -50 to 150 with originDepth 160 gives -50 * 160 / 200 = -40, so the
				// base moves 40 pixels up the screen to where zero falls.
				lowerLength = valueLower * originDepth / (valueUpper - valueLower);
			}

			// Shift the Bar Top Face
			p9.y += (int) lowerLength;
			p10.y += (int) lowerLength;
			p11.y += (int) lowerLength;
			p12.y += (int) lowerLength;
			p13.y += (int) lowerLength;
			p14.y += (int) lowerLength;
			p15.y += (int) lowerLength;
			p16.y += (int) lowerLength;

			// Shift the Floor Face for Shadow

			shadow1.x = p1.x;
			// The shadow points copy the box corners and are lowered onto the same zero line,
			// giving the baselines for the axis lines drawn on it later.
			shadow2.x = p2.x;
			shadow3.x = p3.x;
			shadow4.x = p4.x;
			shadow5.x = p5.x;
			shadow6.x = p6.x;
			shadow7.x = p7.x;
			shadow8.x = p8.x;
			shadow1.y = p1.y + (int) lowerLength;
			shadow2.y = p2.y + (int) lowerLength;
			shadow3.y = p3.y + (int) lowerLength;
			shadow4.y = p4.y + (int) lowerLength;
			shadow5.y = p5.y + (int) lowerLength;
			shadow6.y = p6.y + (int) lowerLength;
			shadow7.y = p7.y + (int) lowerLength;
			shadow8.y = p8.y + (int) lowerLength;
		}

		Point shadowEndPoint1 = new Point(), shadowEndPoint2 = new Point();
		// The switch replaces the freshly created Points with references to shadow points, so
		// these names alias them rather than holding copies; the later baseline switches work the
		// same way.
		switch (baseType)
		{
			case 0:
			case 1:
			case 6:
			case 7:
			case 8:
				shadowEndPoint1 = shadow3;
				shadowEndPoint2 = shadow4;
				break;

			default:
				shadowEndPoint1 = shadow2;
				shadowEndPoint2 = shadow1;
				break;
		}

		// 棒の下に影を描く
		if (finalShadowed == true && inverseFlag == true)
		{
			graphics.setPaint(categoryPlot.getBorderStyle().getPaint());
			// Passing each of two points twice gives a quad that collapses to the segment between
			// them; every axis line and tick mark below is drawn this way.
			ShapeDrawer.drawQuad(graphics,shadowEndPoint1,shadowEndPoint2,shadowEndPoint2,shadowEndPoint1);
		}

		Point axisEndPoint1 = new Point(), axisEndPoint2 = new Point();
		switch (baseType)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 8:
				axisEndPoint1 = shadow1;
				axisEndPoint2 = shadow4;
				break;
			default:
				axisEndPoint1 = shadow3;
				axisEndPoint2 = shadow2;
				break;
		}

		// This baseline depends on the category axis's own visibility, while the one above depends
		// on the saved flag.
		if (categoryAxis.isVisible() == true && inverseFlag == true)
		{
			graphics.setPaint(categoryAxis.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(graphics,axisEndPoint1,axisEndPoint2,axisEndPoint2,axisEndPoint1);
		}

		// Every end-shape and column call below receives 1 when seen from below and 0 otherwise.
		int orientation = 0;
		if (getElevation() < 0)
		{
			orientation = 1;
		}

		/* Draw and Fill Bars */
		if (baseType >= 4)
		{
			// Draw from the back of the plane to the front
			for (int point = 1; point <= nCategory; point++)
			{
				// Sectors 4 and 5 walk series j upward from 1, sectors 6 to 8 walk downward from
				// nCategory, and categories run from last to first. Later columns overlap earlier
				// ones, so this order decides which columns cover which.
				int j = point;
				if (baseType > 5)
					j = nCategory - point + 1;

				Series currentSeries = v.getSeries(j);
				DataPointList tag = currentSeries.getPoints();
				for (int i = nSeries; i >= 1; i--)
				{

					// The fill and border come from this list entry, while the value and label are
					// read through getChart().getSeries(j).getPoint(i) for the same indices.
					DataPoint thisPoint = tag.getPoint(i);

					// A blank point is skipped only when its series shows blanks as not plotted.
					// Otherwise it is drawn with its stored value.
					if (thisPoint.isMissing())
					{
						//ディフォルトの属性に応じて未設定のポイントを表示するかどうかを判断
						if (currentSeries.getOptions().getDisplayBlanks().name().equals(
								"xlNotPlotted") == true)
						{
							continue;
						}
					}

					// Length examples with originDepth 160: range 0 to 200 and value 50 gives 40;
					// range -200 to 0 and value -50 gives -40, measured from valueUpper to match a
					// base moved to the top; range -50 to 150 and value 100 gives 80. If
					// valueUpper equals valueLower, the double division yields NaN or infinity
					// rather than throwing.
					double dData = getChart().getSeries(j).getPoint(i).getValue();

					// 始点から最大値、負の数だけの場合、最小値と最大値からbottom面を底として
					// それ以上の値の時の長さ
					if (valueLower >= 0)
						topLength = (dData - valueLower) / (float) (valueUpper - valueLower) * originDepth;
					else if (valueUpper <= 0)
						topLength = (dData - valueUpper) / (float) (valueUpper - valueLower) * originDepth;
					else
						topLength = dData / (float) (valueUpper - valueLower) * originDepth;

					// Calculation of Four Vertex of bars
					barTop1.x = p9.x + (int) (barGap / 2 * (p10.x - p9.x) / nSeries / (1 + barGap))
							+ (i - 1) * (p10.x - p9.x) / nSeries + (nCategory - j) * (p1.x - p4.x) / nCategory;
					// barTop1 above moves along the p9-p10 edge by slot i - 1, plus half a gap,
					// plus a row shift toward p1 for series j. With p10.x - p9.x = 200, nSeries 4
					// and barGap 1.5, each slot is 50 wide, the column 200 / 4 / 2.5 = 20 wide and
					// the half gap 15. The slot and row terms use integer division and truncate.
					barTop2.x = barTop1.x + (int) (1.0 * (p10.x - p9.x) / nSeries / (1 + barGap));
					// barTop4 and barTop3 repeat the same construction along the p12-p11 edge with
					// the p3-p2 row shift, giving the other side of the column's base.
					barTop4.x = p12.x + (int) (barGap / 2 * (p11.x - p12.x) / nSeries / (1 + barGap))
							+ (i - 1) * (p11.x - p12.x) / nSeries + (nCategory - j) * (p2.x - p3.x) / nCategory;
					barTop3.x = barTop4.x + (int) (1.0 * (p11.x - p12.x) / nSeries / (1 + barGap));
					// The value-end points share the base x values and differ only in y, so every
					// column stands vertical on screen.
					barBottom1.x = barTop1.x;
					barBottom2.x = barTop2.x;
					barBottom3.x = barTop3.x;
					barBottom4.x = barTop4.x;

					barTop1.y = p9.y + (int) (barGap / 2 * (p10.y - p9.y) / nSeries / (1 + barGap))
							+ (i - 1) * (p10.y - p9.y) / nSeries + (nCategory - j) * (p1.y - p4.y) / nCategory;
					barTop2.y = barTop1.y + (int) (1.0 * (p10.y - p9.y) / nSeries / (1 + barGap));

					barTop4.y = p12.y + (int) (barGap / 2 * (p11.y - p12.y) / nSeries / (1 + barGap))
							+ (i - 1) * (p11.y - p12.y) / nSeries + (nCategory - j) * (p2.y - p3.y) / nCategory;
					barTop3.y = barTop4.y + (int) (1.0 * (p11.y - p12.y) / nSeries / (1 + barGap));

					// The names run opposite to their screen meaning: barTop points lie on the
					// base, and the barBottom points, lifted by topLength, mark the value end. A
					// positive length moves them up the screen and a negative one moves them down.
					barBottom1.y = barTop1.y - (int) topLength;
					barBottom2.y = barTop2.y - (int) topLength;
					barBottom3.y = barTop3.y - (int) topLength;
					barBottom4.y = barTop4.y - (int) topLength;

					// Centre of Front surface
					double front_cp_x1 = (barTop1.x + barTop3.x) / 2;
					double front_cp_y1 = (barTop1.y + barTop3.y) / 2;

					// Centre of back surface
					double back_cp_x1 = (barBottom1.x + barBottom3.x) / 2;
					// front_cp is the midpoint of the base corners 1 and 3, and back_cp the
					// midpoint at the value end. Sums of ints are halved with integer division
					// before widening, so an odd sum loses its half pixel.
					double back_cp_y1 = (barBottom1.y + barBottom3.y) / 2;

					// These three measures are passed unchanged to every column call for this
					// point; sectors 5 and 6 take each of them from a different edge.
					double topOrbit = Math.abs(p11.x - p10.x);
					double topWidth = Math.abs(1.0 * (p10.x - p9.x) / nSeries / (1 + barGap));
					double sideWidth = Math.abs(1.0 * (p10.y - p11.y));
					if (baseType >= 5 && baseType <= 6)
					{
						topWidth = Math.abs(1.0 * (p10.x - p11.x));
						sideWidth = Math.abs(1.0 * (p10.y - p9.y) / nSeries / (1 + barGap));
						topOrbit = Math.abs(1.0 * (p10.x - p9.x) / nSeries / (1 + barGap));
					}
					// When the value's sign matches the viewing side, the back_cp end is filled
					// first with the darkened paint and then the front_cp end over it; otherwise
					// both ends are filled black, front first.
					if ((dData >= 0 && getElevation() >= 0) || (dData < 0 && getElevation() < 0))
					{
						graphics.setPaint(darken(getFillPaint(thisPoint, i)));
						ShapeDrawer.fillColumn(graphics, back_cp_x1, back_cp_y1, topWidth, sideWidth, orientation, topOrbit);
						ShapeDrawer.fillColumn(graphics, front_cp_x1, front_cp_y1, topWidth, sideWidth, orientation, topOrbit);
					}
					else
					{
						graphics.setPaint(Color.black);
						ShapeDrawer.fillColumn(graphics, front_cp_x1, front_cp_y1, topWidth, sideWidth, orientation, topOrbit);
						ShapeDrawer.fillColumn(graphics, back_cp_x1, back_cp_y1, topWidth, sideWidth, orientation, topOrbit);
					}
					// Outlines follow the same order as the fills just above, so the end drawn
					// last also has its outline on top.
					graphics.setPaint(getPointBorder(thisPoint, i));

					if ((dData >= 0 && getElevation() >= 0) || (dData < 0 && getElevation() < 0))
					{
						ShapeDrawer.drawColumnOutline(graphics, back_cp_x1, back_cp_y1, topWidth, sideWidth, orientation, topOrbit);

						ShapeDrawer.drawColumnOutline(graphics, front_cp_x1, front_cp_y1, topWidth, sideWidth, orientation, topOrbit);
					}
					else
					{
						ShapeDrawer.drawColumnOutline(graphics, front_cp_x1, front_cp_y1, topWidth, sideWidth, orientation, topOrbit);
						ShapeDrawer.drawColumnOutline(graphics, back_cp_x1, back_cp_y1, topWidth, sideWidth, orientation, topOrbit);
					}
					graphics.setPaint(getFillPaint(thisPoint, i));
					// The longer fillColumn paints the body between the two centres in the
					// undarkened paint over the end fills, and drawColumnBack then outlines it
					// with the border paint.
					ShapeDrawer.fillColumn(graphics, back_cp_x1, back_cp_y1, front_cp_x1, front_cp_y1, topWidth, sideWidth, baseType, orientation, topOrbit);
					graphics.setPaint(getPointBorder(thisPoint, i));

					ShapeDrawer.drawColumnBack(graphics, back_cp_x1, back_cp_y1, front_cp_x1, front_cp_y1, topWidth, sideWidth, baseType, orientation, topOrbit);
					
					// Fill out a value
					DataPoint thisPoint2 = getChart().getSeries(j).getPoint(i);
					// The default text comes from formatLabel with the point's format, 1.0 and the
					// absolute value divided by six; a label object stored on the point replaces
					// it, and the point's font and colour are applied in both cases.
					if (thisPoint2.hasLabel() == true)
					{
						// Get the value label and its point.
						TextLabel topNum = TextLabel.create(thisPoint2.formatLabel(thisPoint2.getLabelFormat(),1.0,Math.abs(thisPoint2.getValue())/6.0));
						if (thisPoint2.getLabel() != null)
						{
							topNum = thisPoint2.getLabel();
						}
						topNum.setFont(thisPoint2.getFont());
						topNum.setColor(thisPoint2.getColor().getValue());
						topNum.measure(graphics);
						topNum.getFill().setVisible(false);
						topNum.getFill().setVisible(true);// font re-setting

						// A BACKGROUND attribute in the point's font becomes the label's fill
						// colour; the cast needs that value to be a Color.
						Object tmp = thisPoint2.getFont().getAttributes().get(TextAttribute.BACKGROUND);
						if (tmp != null){
							topNum.getFill().setColor((Color)tmp);
						}

						// The label goes at the midpoint between a base corner and the opposite
						// value-end corner: sector 4 uses barTop3 and barBottom4, 5 and 6 use
						// barTop1 and barBottom4, 7 and 8 use barTop1 and barBottom2.
						switch (baseType)
						{
							case 4:
								topNum.setX((barTop3.x + barBottom4.x) / 2);
								topNum.setY((barTop3.y + barBottom4.y) / 2);
								break;
							case 5:
							case 6:
								topNum.setX((barTop1.x + barBottom4.x) / 2);
								topNum.setY((barTop1.y + barBottom4.y) / 2);
								break;
							case 7:
							case 8:
								topNum.setX((barTop1.x + barBottom2.x) / 2);
								topNum.setY((barTop1.y + barBottom2.y) / 2);
								break;
						}
						if (topNum.getAngle() != 0){
							topNum.setAnchorX((int)topNum.getX());
							topNum.setAnchorY((int)topNum.getY());
						}
						topNum.draw(graphics);

					}// if(thisPoint->hasLabel==true)
				}
			}
		}// end of if(baseType>=4)
		else
		{
			// If in the other case in order to 
			// draw the front side of the plane by fixed canonical order of magnitude of the figure 
			for (int point = 1; point <= nCategory; point++)
			{
				// Sectors 0 and 1 walk series downward from nCategory and the rest upward from 1,
				// while categories run from first to last, the opposite of the other branch, so
				// overlap again follows the sector.
				int j = point;
				if (baseType <= 1)
					j = nCategory - point + 1;

				Series currentSeries = v.getSeries(j);
				DataPointList tag = currentSeries.getPoints();
				for (int i = 1; i <= nSeries; i++)
				{
					DataPoint thisPoint = tag.getPoint(i);

					if (thisPoint.isMissing())
					{
						//ディフォルトの属性に応じて未設定のポイントを表示するかどうかを判断
						if (currentSeries.getOptions().getDisplayBlanks().name().equals(
								"xlNotPlotted") == true)
						{
							continue;
						}
					}

					double dData = getChart().getSeries(j).getPoint(i).getValue();

					// 始点から最大値、負の数だけの場合、最小値と最大値からbottom面を底として
					// それ以上の値の時の長さ
					if (valueLower >= 0)
						topLength = (dData - valueLower) / (float) (valueUpper - valueLower) * originDepth;
					else if (valueUpper <= 0)
						topLength = (dData - valueUpper) / (float) (valueUpper - valueLower) * originDepth;
					else
						topLength = dData / (float) (valueUpper - valueLower) * originDepth;

					// Calculation of Four Vertex of bars
					barTop1.x = p9.x + (int) (barGap / 2 * (p10.x - p9.x) / nSeries / (1 + barGap))
							+ (i - 1) * (p10.x - p9.x) / nSeries + (nCategory - j) * (p1.x - p4.x) / nCategory;
					barTop2.x = barTop1.x + (int) (1.0 * (p10.x - p9.x) / nSeries / (1 + barGap));
					barTop4.x = p12.x + (int) (barGap / 2 * (p11.x - p12.x) / nSeries / (1 + barGap))
							+ (i - 1) * (p11.x - p12.x) / nSeries + (nCategory - j) * (p2.x - p3.x) / nCategory;
					barTop3.x = barTop4.x + (int) (1.0 * (p11.x - p12.x) / nSeries / (1 + barGap));
					barBottom1.x = barTop1.x;
					barBottom2.x = barTop2.x;
					barBottom3.x = barTop3.x;
					barBottom4.x = barTop4.x;

					barTop1.y = p9.y + (int) (barGap / 2 * (p10.y - p9.y) / nSeries / (1 + barGap))
							+ (i - 1) * (p10.y - p9.y) / nSeries + (nCategory - j) * (p1.y - p4.y) / nCategory;
					barTop2.y = barTop1.y + (int) (1.0 * (p10.y - p9.y) / nSeries / (1 + barGap));

					barTop4.y = p12.y + (int) (barGap / 2 * (p11.y - p12.y) / nSeries / (1 + barGap))
							+ (i - 1) * (p11.y - p12.y) / nSeries + (nCategory - j) * (p2.y - p3.y) / nCategory;
					barTop3.y = barTop4.y + (int) (1.0 * (p11.y - p12.y) / nSeries / (1 + barGap));

					barBottom1.y = barTop1.y - (int) topLength;
					barBottom2.y = barTop2.y - (int) topLength;
					barBottom3.y = barTop3.y - (int) topLength;
					barBottom4.y = barTop4.y - (int) topLength;

					// Centre of Front surface
					double front_cp_x1 = (barTop1.x + barTop3.x) / 2;
					double front_cp_y1 = (barTop1.y + barTop3.y) / 2;

					// Centre of back surface
					double back_cp_x1 = (barBottom1.x + barBottom3.x) / 2;
					double back_cp_y1 = (barBottom1.y + barBottom3.y) / 2;

					double topOrbit = Math.abs(p11.x - p10.x);
					double topWidth = Math.abs(1.0 * (p10.x - p9.x) / nSeries / (1 + barGap));
					double sideWidth = Math.abs(1.0 * (p10.y - p11.y));

					// This branch swaps the edge measures for sectors 1 and 2, where the other
					// branch swaps them for 5 and 6.
					if (baseType >= 1 && baseType <= 2)
					{
						topWidth = Math.abs(1.0 * (p10.x - p11.x));
						sideWidth = Math.abs(1.0 * (p10.y - p9.y) / nSeries / (1 + barGap));
						topOrbit = Math.abs(1.0 * (p10.x - p9.x) / nSeries / (1 + barGap));
					}

					// Here each end is filled and then outlined before the next: front_cp first,
					// then back_cp, when the sign matches the view side; otherwise both are filled
					// black before both are outlined.
					if ((dData >= 0 && getElevation() >= 0) || (dData < 0 && getElevation() < 0))
					{
						graphics.setPaint(darken(getFillPaint(thisPoint, i)));
						ShapeDrawer.fillColumn(graphics, front_cp_x1, front_cp_y1, topWidth, sideWidth, orientation, topOrbit);

						graphics.setPaint(getPointBorder(thisPoint, i));
						ShapeDrawer.drawColumnOutline(graphics, front_cp_x1, front_cp_y1, topWidth, sideWidth, orientation, topOrbit);

						graphics.setPaint(darken(getFillPaint(thisPoint, i)));
						ShapeDrawer.fillColumn(graphics, back_cp_x1, back_cp_y1, topWidth, sideWidth, orientation, topOrbit);

						graphics.setPaint(getPointBorder(thisPoint, i));
						ShapeDrawer.drawColumnOutline(graphics, back_cp_x1, back_cp_y1, topWidth, sideWidth, orientation, topOrbit);
					}
					else
					{
						graphics.setPaint(Color.black);
						ShapeDrawer.fillColumn(graphics, front_cp_x1, front_cp_y1, topWidth, sideWidth, orientation, topOrbit);
						
						ShapeDrawer.fillColumn(graphics, back_cp_x1, back_cp_y1, topWidth, sideWidth, orientation, topOrbit);

						graphics.setPaint(getPointBorder(thisPoint, i));
						ShapeDrawer.drawColumnOutline(graphics, front_cp_x1, front_cp_y1, topWidth, sideWidth, orientation, topOrbit);
						ShapeDrawer.drawColumnOutline(graphics, back_cp_x1, back_cp_y1, topWidth, sideWidth, orientation, topOrbit);
					}

					graphics.setPaint(getFillPaint(thisPoint, i));
					ShapeDrawer.fillColumn(graphics, back_cp_x1, back_cp_y1, front_cp_x1, front_cp_y1, topWidth, sideWidth,
							baseType, orientation, topOrbit);

					graphics.setPaint(getPointBorder(thisPoint, i));
					ShapeDrawer.drawColumnBack(graphics, back_cp_x1, back_cp_y1, front_cp_x1, front_cp_y1, topWidth, sideWidth, baseType, orientation, topOrbit);

					// Fill out a value
					DataPoint thisPoint2 = getChart().getSeries(j).getPoint(i);
					if (thisPoint2.hasLabel() == true)
					{
						// Get the value label and its point.
						TextLabel topNum = TextLabel.create(thisPoint2.formatLabel(thisPoint2.getLabelFormat(),1.0,Math.abs(thisPoint2.getValue())/6.0));
						if (thisPoint2.getLabel() != null)
						{
							topNum = thisPoint2.getLabel();
						}
						topNum.setFont(thisPoint2.getFont());
						topNum.setColor(thisPoint2.getColor().getValue());
						topNum.measure(graphics);
						topNum.getFill().setVisible(false);
						topNum.getFill().setVisible(true);// font re-setting

						Object tmp = thisPoint2.getFont().getAttributes().get(TextAttribute.BACKGROUND);
						if (tmp != null){
							topNum.getFill().setColor((Color)tmp);
						}

						// The label anchors match these sectors: 0 uses barTop1 and barBottom2, 1
						// and 2 use barTop2 and barBottom3, 3 uses barTop3 and barBottom4.
						switch (baseType)
						{
							case 0:
								topNum.setX((barTop1.x + barBottom2.x) / 2);
								topNum.setY((barTop1.y + barBottom2.y) / 2);
								break;
							case 1:
							case 2:
								topNum.setX((barTop2.x + barBottom3.x) / 2);
								topNum.setY((barTop2.y + barBottom3.y) / 2);
								break;
							case 3:
								topNum.setX((barTop3.x + barBottom4.x) / 2);
								topNum.setY((barTop3.y + barBottom4.y) / 2);
								break;
						}

						if (topNum.getAngle() != 0){
							topNum.setAnchorX((int)topNum.getX());
							topNum.setAnchorY((int)topNum.getY());
						}
						topNum.draw(graphics);

					}// if(thisPoint->hasLabel==true)
				} // end of for(i=1;i<=nSeries;i++)
			}// end of for(j=1;j<=nCategory;j++)
		} // end of if(baseType>=4)

		/////////////////////////////////////////////////////////////////////////
		// draw a Subaxis
		/////////////////////////////////////////////////////////////////////////
		// The points of the subaxis are calculated.
		Point orgPoint1 = new Point();
		Point orgPoint2 = new Point();
		Point axisPoint1 = new Point();
		Point axisPoint2 = new Point(); //axisPoint as origin

		// The value axis runs from a floor corner to the corner above it: sectors 0, 5 and 8 use
		// p1-p5; 1 and 4 use p3-p7; 3 and 6 use p4-p8; the rest use p2-p6.
		Point borderPoint1;
		Point borderPoint2;
		switch (baseType)
		{
			case 0:
			case 5:
			case 8:
				borderPoint1 = p1;
				borderPoint2 = p5;
				break;
			case 1:
			case 4:
				borderPoint1 = p3;
				borderPoint2 = p7;
				break;
			case 3:
			case 6:
				borderPoint1 = p4;
				borderPoint2 = p8;
				break;
			default:
				borderPoint1 = p2;
				borderPoint2 = p6;
				break;
		}
		
		if (valueAxis.isVisible())
		{
			valueAxis.prepare(graphics);
			
			graphics.setPaint(valueAxis.getBorderStyle().getPaint());
			ShapeDrawer.drawQuad(graphics,borderPoint1,borderPoint2,borderPoint2,borderPoint1);

			// Tick Marks(Now with a label)	
			for (int i = 0; i <= majorTicks; i++)
			{
				// Labels are read from the end of getTickLabels backward, so tick i = 0 at the
				// base takes index majorTicks, and the list needs majorTicks + 1 entries. With
				// majorTicks 4 and originDepth 140.8 the ticks are 35.2 pixels apart.
				TextLabel si = TextLabel.create((String) valueAxis.getTickLabels().get(majorTicks - i));
				si.setFont(valueAxis.getLabelFont());
				si.setColor(valueAxis.getLabelColor());
				// align label to the axis.
				si.measure(graphics);
				si.getFill().setVisible(false);
				si.getFill().setVisible(true);// font re-setting
				
				axisPoint1.x = borderPoint1.x;

				// In even sectors the label sits half its width left of the axis and the tick
				// points 5 pixels right; odd sectors mirror both.
				if (baseType % 2 == 0)
				{
					si.setX(borderPoint1.x - (si.getWidth()/2.0));
					axisPoint2.x = borderPoint1.x + 5;
				}
				else
				{
					si.setX(borderPoint1.x + (si.getWidth()/2.0));
					axisPoint2.x = borderPoint1.x - 5;
				}
				
				// The label y keeps its fraction, while the tick ends are truncated to int, so the
				// two can differ by up to a pixel.
				si.setY(borderPoint1.y - i * originDepth / majorTicks);
				axisPoint1.y = borderPoint1.y - (int) (i * originDepth / majorTicks);
				axisPoint2.y = borderPoint1.y - (int) (i * originDepth / majorTicks);

				ShapeDrawer.drawQuad(graphics,axisPoint1,axisPoint2,axisPoint2,axisPoint1);
				si.draw(graphics);

			}
		}//if(valueAxis.isVisible())

		Point baseOri = new Point();
		Point baseTo = new Point();
		Point baseEndPoint1 = new Point();
		Point baseEndPoint2 = new Point();

		// Sectors 0, 1 and 6 to 8 put the category plot's labels on the p2-p1 edge and its
		// baseline on shadow2-shadow1; the others use p3-p4 and shadow3-shadow4.
		switch (baseType)
		{
			case 0:
			case 1:
			case 6:
			case 7:
			case 8:
				baseOri = p2;
				baseTo = p1;
				baseEndPoint1 = shadow2;
				baseEndPoint2 = shadow1;
				break;
			default:
				baseOri = p3;
				baseTo = p4;
				baseEndPoint1 = shadow3;
				baseEndPoint2 = shadow4;
				break;
		}

		// +++++++++++++++++++++++ Exceptional Case ++++++++++++++++++++++++//
		// 棒の下に影を描く
		if (finalShadowed == true)
		{
			// The category plot's own visibility was cleared at the start, so the saved flag
			// decides here whether its baseline and labels are drawn.
			graphics.setPaint(categoryPlot.getBorderStyle().getPaint());

			if (inverseFlag == true)
			{
				// +++++++++++ Exceptional Case ++++++++++++++++++++++++//
				ShapeDrawer.drawQuad(graphics,baseEndPoint2,baseEndPoint1,baseEndPoint1,baseEndPoint2);
				// Draws nSeries + 1 ticks: one at the start of each slot and then one at the far
				// end after the loop. They point down when seen from below and up otherwise.
				for (int cat = 0; cat < nSeries; cat++)
				{
					axisPoint1.x = baseEndPoint2.x + (cat) * (baseEndPoint1.x - baseEndPoint2.x) / nSeries;
					axisPoint1.y = baseEndPoint2.y + (cat) * (baseEndPoint1.y - baseEndPoint2.y) / nSeries;

					axisPoint2.x = axisPoint1.x;
					if (getElevation() < 0)
					{
						axisPoint2.y = axisPoint1.y + 5;
					}
					else
					{
						axisPoint2.y = axisPoint1.y - 5;
					}

					ShapeDrawer.drawQuad(graphics,axisPoint1,axisPoint2,axisPoint2,axisPoint1);
				}
				axisPoint1.x = baseEndPoint2.x + (nSeries) * (baseEndPoint1.x - baseEndPoint2.x) / nSeries;
				axisPoint1.y = baseEndPoint2.y + (nSeries) * (baseEndPoint1.y - baseEndPoint2.y) / nSeries;

				axisPoint2.x = axisPoint1.x;
				if (getElevation() < 0)
				{
					axisPoint2.y = axisPoint1.y + 5;
				}
				else
				{
					axisPoint2.y = axisPoint1.y - 5;
				}

				ShapeDrawer.drawQuad(graphics,axisPoint1,axisPoint2,axisPoint2,axisPoint1);
			} //Group labels

			// this face is looked up from ceiling
			if (getElevation() >= 0)
			{
				ShapeDrawer.drawQuad(graphics,baseOri,baseTo,baseTo,baseOri);
				for (int cat = 0; cat < nSeries; cat++)
				{
					// Labels sit at slot centres, (cat + 0.5) / nSeries along the edge from baseTo
					// to baseOri, half their height below it. In sectors 1, 2, 5 and 6 they also
					// shift by half their width, since (int) Math.pow(-1.0, baseType) is -1 for
					// odd sectors and 1 for even ones.
					TextLabel si = TextLabel.create((String) categoryPlot.getCategoryLabels().get(cat));
					si.setFont(categoryPlot.getLabelFont());
					si.setFont(categoryPlot.getLabelFont());
					si.setColor(categoryPlot.getLabelColor());
					si.setRotation(categoryPlot.getLabelRotation());
					si.measure(graphics);
					si.getFill().setVisible(false);
					si.getFill().setVisible(true); // font re-setting

					axisPoint1.x = baseTo.x + (cat) * (baseOri.x - baseTo.x) / nSeries;
					axisPoint1.y = baseTo.y + (cat) * (baseOri.y - baseTo.y) / nSeries;
					axisPoint2.x = axisPoint1.x;
					axisPoint2.y = axisPoint1.y - 5;
					ShapeDrawer.drawQuad(graphics,axisPoint1,axisPoint2,axisPoint2,axisPoint1);

					if (baseType == 1 || baseType == 2 || baseType == 5 || baseType == 6)
					{
						si.setX(baseTo.x
								+ si.getWidth() / 2.0 * (int) Math.pow(-1.0, baseType)
								+ (cat + 0.5) * (baseOri.x - baseTo.x) / nSeries);

						si.setY(baseTo.y
								+ si.getHeight() / 2.0
								+ (cat + 0.5) * (baseOri.y - baseTo.y) / nSeries);
					}
					else
					{
						si.setX(baseTo.x
								+ (cat + 0.5) * (baseOri.x - baseTo.x) / nSeries);
						
						si.setY(baseTo.y
								+ si.getHeight() / 2.0 
								+ (cat + 0.5) * (baseOri.y - baseTo.y) / nSeries);
					}

					si.draw(graphics);
				}
				axisPoint1.x = baseTo.x + (nSeries) * (baseOri.x - baseTo.x) / nSeries;
				axisPoint1.y = baseTo.y + (nSeries) * (baseOri.y - baseTo.y) / nSeries;
				axisPoint2.x = axisPoint1.x;
				axisPoint2.y = axisPoint1.y - 5;
				ShapeDrawer.drawQuad(graphics,axisPoint1,axisPoint2,axisPoint2,axisPoint1);
			} //Category labels
		}

		Point categoryOri = new Point();
		Point categoryTo = new Point();
		Point categoryEndPoint1 = new Point();
		Point categoryEndPoint2 = new Point();

		// Sectors 0 to 3 and 8 put the category axis on the p3-p2 edge and its baseline on
		// shadow3-shadow2; the others use p4-p1 and shadow4-shadow1.
		switch (baseType)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 8:
				categoryOri = p3;
				categoryTo = p2;
				categoryEndPoint1 = shadow3;
				categoryEndPoint2 = shadow2;
				break;
			default:
				categoryOri = p4;
				categoryTo = p1;
				categoryEndPoint1 = shadow4;
				categoryEndPoint2 = shadow1;
		}
		categoryAxis.prepare(graphics);

		if (categoryAxis.isVisible() == true)
		{
			graphics.setPaint(categoryAxis.getBorderStyle().getPaint());

			if (inverseFlag == true)
			{
				//+++++++++++ Exceptional Case ++++++++++++++++++++++++//
				ShapeDrawer.drawQuad(graphics,categoryEndPoint1,categoryEndPoint2,categoryEndPoint2,categoryEndPoint1);
				// Same tick layout as the category plot's baseline, spaced by nCategory: a tick at
				// the start of each slot plus the far end.
				for (int cat = 0; cat < nCategory; cat++)
				{
					axisPoint1.x = categoryEndPoint2.x + (cat) * (categoryEndPoint1.x - categoryEndPoint2.x) / nCategory;
					axisPoint1.y = categoryEndPoint2.y + (cat) * (categoryEndPoint1.y - categoryEndPoint2.y) / nCategory;

					axisPoint2.x = axisPoint1.x;
					if (getElevation() < 0)
					{
						axisPoint2.y = axisPoint1.y + 5;
					}
					else
					{
						axisPoint2.y = axisPoint1.y - 5;
					}

					ShapeDrawer.drawQuad(graphics,axisPoint1,axisPoint2,axisPoint2,axisPoint1);
				}
				axisPoint1.x = categoryEndPoint2.x + (nCategory) * (categoryEndPoint1.x - categoryEndPoint2.x) / nCategory;
				axisPoint1.y = categoryEndPoint2.y + (nCategory) * (categoryEndPoint1.y - categoryEndPoint2.y) / nCategory;

				axisPoint2.x = axisPoint1.x;
				if (getElevation() < 0)
				{
					axisPoint2.y = axisPoint1.y + 5;
				}
				else
				{
					axisPoint2.y = axisPoint1.y - 5;
				}
				ShapeDrawer.drawQuad(graphics,axisPoint1,axisPoint2,axisPoint2,axisPoint1);
			} //Group labels

			//this face is looked up from ceiling
			if (getElevation() >= 0)
			{
				ShapeDrawer.drawQuad(graphics,categoryOri,categoryTo,categoryTo,categoryOri);
				// cat runs from 1, so each tick falls at the end of its slot, at cat / nCategory
				// along the edge, while the label uses cat - 1 + 0.5 to sit at the slot centre.
				for (int cat = 1; cat <= nCategory; cat++)
				{
					TextLabel si = TextLabel.create((String) categoryAxis.getCategoryLabels().get(cat - 1));
					si.setFont(categoryAxis.getLabelFont());
					si.setColor(categoryAxis.getLabelColor());
					// align label to the axis.
					si.measure(graphics);
					si.getFill().setVisible(false);
					si.getFill().setVisible(true); // font re-setting

					axisPoint1.x = categoryTo.x + (cat) * (categoryOri.x - categoryTo.x) / nCategory;
					axisPoint1.y = categoryTo.y + (cat) * (categoryOri.y - categoryTo.y) / nCategory;

					axisPoint2.x = axisPoint1.x;
					axisPoint2.y = axisPoint1.y - 5;

					ShapeDrawer.drawQuad(graphics,axisPoint1,axisPoint2,axisPoint2,axisPoint1);

					// These are exactly the sectors the other labels did not shift, so only one of
					// the two label sets is moved sideways in any sector.
					if (baseType == 0 || baseType == 3 || baseType == 4 || baseType == 7 || baseType == 8)
					{
						si.setX(categoryTo.x
										+ si.getWidth() / 2.0 * (int) Math.pow(-1.0, baseType)
										+ (cat - 1 + 0.5) * (categoryOri.x - categoryTo.x) / nCategory);
						si.setY(categoryTo.y
										+ si.getHeight() / 2.0
										+ (cat - 1 + 0.5) * (categoryOri.y - categoryTo.y) / nCategory);
					}
					else
					{
						si.setX(categoryTo.x
										+ (cat - 1 + 0.5) * (categoryOri.x - categoryTo.x) / nCategory);
						si.setY(categoryTo.y
										+ si.getHeight() / 2.0
										+ (cat - 1 + 0.5) * (categoryOri.y - categoryTo.y) / nCategory);
					}

					si.draw(graphics);
				}
				axisPoint1.x = categoryTo.x + (nCategory) * (categoryOri.x - categoryTo.x) / nCategory;
				axisPoint1.y = categoryTo.y + (nCategory) * (categoryOri.y - categoryTo.y) / nCategory;

				axisPoint2.x = axisPoint1.x;
				axisPoint2.y = axisPoint1.y - 5;
				ShapeDrawer.drawQuad(graphics,axisPoint1,axisPoint2,axisPoint2,axisPoint1);
			} //Category labels
		}
		// Restores the visibility cleared at the start, so the category plot leaves draw with the
		// same flag it had on entry.
		getCategoryAxis().setVisible(finalShadowed);
	}

	/**
	 * darken the color of the passed paint, only if it's a Color object
	 */
	private Paint darken(Paint paint)
	{
		// Each channel is scaled to three quarters with integer division, e.g. (200, 100, 51)
		// becomes (150, 75, 38). The three-channel constructor makes the result opaque, so any
		// alpha is dropped; Paint types other than Color are returned unchanged.
		if (paint instanceof Color)
		{
			Color color = (Color) paint;
			return new Color(color.getRed() * 3 / 4, color.getGreen() * 3 / 4, color.getBlue() * 3 / 4);
		}
		return paint;
	}
}
