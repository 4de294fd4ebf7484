/*
 * Renders a stacked 3D column chart onto a Graphics2D. draw works in one pass: it sizes a
 * box-shaped frame from the plot area, the view rotation and the elevation, then paints the floor
 * and walls with their grids. Next, for each category it stacks one piece per series, scaled by
 * the sum of the category's absolute values, and then draws the value axis and the category axis.
 * The view is reduced to a 45-degree octant index, which picks the faces, shades and label
 * positions used throughout. Corner Points are mutated in place as running stacking cursors, so
 * copies are saved before the bars are drawn, and the category axis is hidden during draw and
 * restored at the end.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.font.TextAttribute;

public class Stacked3DPercentColumnRenderer extends AbstractCategoryRenderer3D {

	/**
	 * Creates a new <code>Stacked3DPercentColumnRenderer</code> instance.
	 */
	public Stacked3DPercentColumnRenderer(Chart chart) {
		super(chart);
		// The depth is written onto the chart passed in, so creating this renderer changes that
		// chart's setting.
		chart.setDepth(100);
	}
	/**
	 * Returns the chart rotation angle in degrees.
	 *
	 * @return rotation angle
	 */
	public int getRotation() {
		return getChart().getView().getRotation();
	}
	/**
	 * Returns the chart elevation angle in degrees.
	 *
	 * @return elevation angle
	 */
	public int getElevation() {
		return getChart().getView().getElevation();
	}
	/**
	 * Draws the stacked 3D percent column plot.
	 *
	 * @param g2 the graphics device.
	 */
	@Override
	public void draw(Graphics2D g2) {
	    // The plot area background is filled and outlined first, and everything after this paints
	    // over it.
	    double x = getChart().getPlotArea().getX();
	    double y = getChart().getPlotArea().getY();
	    double w = getChart().getPlotArea().getWidth();
	    double h1 = getChart().getPlotArea().getHeight();
	    g2.setPaint( getChart().getPlotArea().getFillStyle().getPaint() );
		ShapeDrawer.fillBox(g2, x, y, w, h1);
		g2.setPaint( getChart().getPlotArea().getOutline().getPaint() );
		ShapeDrawer.outlineBox(g2, x, y, w, h1);
		// The visibility is read before it is forced off. This saved flag decides whether the
		// frame gets the inset shadow layout and whether the category axis and zero line are
		// drawn, and it is written back at the end of draw.
		boolean bDrawShadows = getCategoryAxis().isVisible();
		getCategoryAxis().setVisible(false);
		// dPercentDepth takes the width percent, dPercentGap the depth percent and dPercentWidth
		// the gap percent, each divided by 100, so 150 becomes 1.5.
		double dPercentDepth = getChart().getWidthPercent()/100.;
	    double dPercentGap = getChart().getDepthPercent()/100.;
		double dPercentWidth = getChart().getGapPercent()/100.;
		ValueAxis valueAxis      = getValueAxis();
		// Recalculating first means the bounds and tick count read next come from the updated
		// axis.
		valueAxis.recalculate();
		CategoryPlot plot        = getCategoryAxis();
		int dataPointsPerSeries  = plot.getCategoryCount();
		double lowerBound        = valueAxis.getMaximum();
		double upperBound        = valueAxis.getMinimum();
		int minorTickCount       = valueAxis.getTickCount();
		double seriesCount       = getChart().getSeriesCollection().getCount();
		// horizDepth is the category count over dPercentDepth, so 3 categories at 100 percent give
		// 3. Larger values shrink the depth terms in the foreshortening below.
		double horizDepth        = dataPointsPerSeries/dPercentDepth;
		double vertDepth         = Math.abs(Math.sin(getElevation()*Math.PI/180));
		// Rotation is folded into 0 to 45 degrees: 30 stays 30, 60 becomes 30 and 100 gives 10.
		int nRotation            = getRotation()%90;
		if(nRotation>=45)
			nRotation = 90 - nRotation;
		double sinRotation       = Math.sin(nRotation*Math.PI/180); 
		double horizLen          = getChart().getPlotArea().getWidth();
		double vertLen           = getChart().getPlotArea().getHeight();
		double xleft             = horizLen;
		double yleft             = vertLen;
		double xright            = horizLen;
		double yright            = vertLen;
		// nRotationNormalized counts whole 45-degree steps, so 0 to 359 degrees map to 0 to 7, and
		// 360 to 404 map to 8. The switches below group these octants to pick visible faces. An
		// index outside 0 to 8 matches no case here, which leaves xleft and xright at the full
		// plot width.
		int nRotationNormalized  = getRotation()/45;
		switch(nRotationNormalized)
		{
			case 0:
			case 4:
			case 8:
			case 3:
			case 7:
				// Example: a 400 by 300 plot with horizDepth 3, rotation 30 (sinRotation 0.5) and
				// elevation 30 (vertDepth 0.5). This gives xleft = 400 / 1.1667 ≈ 342.9 and xright
				// = 120000 / 366.7 ≈ 327.3.
				xleft  = xleft/( (1+sinRotation/horizDepth)   );
				xright = vertLen*xright/(xright*vertDepth/horizDepth + vertLen);
				break;
			case 1:
			case 2:
			case 6:
			case 5:
				xleft  = xleft /( (1./horizDepth + sinRotation) );
				xright = vertLen*xright/(xright*vertDepth + vertLen);
				break;
		}
		// Both candidate widths are turned into heights at the plot's aspect ratio. In the example
		// backPlane ≈ 257.1 and frontPlane ≈ 245.5.
		double backPlane = xleft*vertLen/horizLen;
		double frontPlane = xright*vertLen/horizLen;
		double xMin, yMin;
		// The smaller height is kept so the frame fits the tighter constraint. In the example the
		// front candidate wins, and yMin ≈ 245.5 becomes frameWidth, the frame's vertical extent.
		if(backPlane<frontPlane)
		{
			xMin = xleft;
			yMin = backPlane;
		}
		else
		{
			xMin = xright;
			yMin = frontPlane;
		}	
		// In the example xMax ≈ 327.3 / 3 ≈ 109.1, the depth-side length paired with xMin.
		double xMax = xMin/horizDepth;
		// frameOriginX is used as the y coordinate of origin, and the plot centre x is its x. It
		// centres the frame height in the plot area: y + 300 − (300 − 245.5) / 2 in the example.
		double frameOriginX = getChart().getPlotArea().getY() + vertLen - (vertLen - yMin)/2;
		double frameWidth  = yMin;
		double frameLeft = getChart().getPlotArea().getCenterX();
		Point origin = new Point( (int)frameLeft, (int)frameOriginX);
		double frameLength;
		double frameDepth;
	    // In the octants grouped with 0, the longer length xMin runs along the category edge; in
	    // the others the two roles swap.
	    switch(nRotationNormalized)
		{
			case 0:
			case 4:
			case 8:
			case 3:
			case 7:
				frameLength = xMin;
				frameDepth = xMax;
				break;
			default:
				frameLength = xMax;
				frameDepth = xMin;
				break;
		}
		// depth and height are the projected offsets of the back edge, taken from the folded
		// rotation and the elevation. computeCorners fills the eight Points in place; the code
		// below uses p1 to p4 as the floor and q1 to q4 as the top.
		double depth = frameDepth * Math.sin(nRotation*Math.PI/180);
	    double height = frameDepth * Math.sin(getElevation()*Math.PI/180);
		Point p1 = new Point();
		Point p2 = new Point();
	    Point p3 = new Point();
	    Point p4 = new Point();
	    Point q1 = new Point();
	    Point q2 = new Point();
	    Point q3 = new Point();
	    Point q4 = new Point();
		ShapeDrawer.computeCorners(p1, p2, p3, p4, q1, q2, q3, q4, origin, frameLength, depth, height, frameWidth, nRotationNormalized);
		
		// shadowing
		if(bDrawShadows)
		{
			// Each x is pulled in by 4 percent of its edge with integer arithmetic. p2 uses the
			// already moved p1: with p1.x 0 and p2.x 100, p1.x becomes 4 and p2.x becomes 100 − 96
			// × 4 / 100 = 97.
			p1.x= p1.x + (p2.x - p1.x)*4/100;
			p2.x= p2.x - (p2.x - p1.x)*4/100;
			p3.x= p3.x - (p3.x - p4.x)*4/100;
			p4.x= p4.x + (p3.x - p4.x)*4/100;
			// The top corners are aligned over the floor corners, and the floor is placed 92
			// percent of the frame height below them. The reduced frameWidth is used for all later
			// scaling.
			q1.x = p1.x;
			q2.x = p2.x;
			q3.x = p3.x;
			q4.x = p4.x;

			frameWidth = frameWidth*0.92;
			p1.y = q1.y + (int)frameWidth;
			p2.y = q2.y + (int)frameWidth;
			p3.y = q3.y + (int)frameWidth;
			p4.y = q4.y + (int)frameWidth;
		}
		
		// adjust for labels sizes
		double maxLabelWidth = 0;
		valueAxis.prepare(g2);
		// One prepared label is read per tick, minorTickCount + 1 in all, so the prepared list
		// must hold that many. The widest label sets the width passed to adjustCorners when the
		// value axis is shown.
		for(int i=0; i<=minorTickCount; i++)
		{
			TextLabel tick = (TextLabel)valueAxis.getPreparedTickLabels().get(minorTickCount-i);
			if(tick.getWidth()> maxLabelWidth)
				maxLabelWidth = tick.getWidth();
		}
		if(valueAxis.isVisible())
		{
			ShapeDrawer.adjustCorners(p1, p2, p3, p4, q1, q2, q3, q4, nRotationNormalized, maxLabelWidth);
		}
		
		// copies of the frame corners
		Point pt1 = new Point();
		Point pt2 = new Point();
	    Point pt3 = new Point();
	    Point pt4 = new Point();
	    Point qt1 = new Point();
	    Point qt2 = new Point();
	    Point qt3 = new Point();
	    Point qt4 = new Point();
	    
	    // The bar loops below overwrite the y fields of p1 to p4 and q1 to q4 as stacking cursors.
	    // The axes at the end are therefore placed from these unchanged copies.
	    pt1.x = p1.x; pt2.x = p2.x; pt3.x = p3.x; pt4.x = p4.x; 
	    qt1.x = q1.x; qt2.x = q2.x; qt3.x = q3.x; qt4.x = q4.x; 
	    pt1.y = p1.y; pt2.y = p2.y; pt3.y = p3.y; pt4.y = p4.y; 
	    qt1.y = q1.y; qt2.y = q2.y; qt3.y = q3.y; qt4.y = q4.y; 
	    
		// Drawing the walls
		if(getElevation()>=0)
		{		
			g2.setPaint( getChart().getFloor().getFillStyle().getPaint() );	
			ShapeDrawer.fillQuad(g2, p1, p2, p3, p4);	
		}
		
		// Octants 0 to 3 paint the wall through p1 and p4, and the others the wall through p2 and
		// p3. The second wall is chosen the same way, between the p3–p4 and p1–p2 edges.
		g2.setPaint( getChart().getSideFace().getFillStyle().getPaint() );	
		
		if(nRotationNormalized >= 0 && nRotationNormalized < 4 )
			ShapeDrawer.fillQuad(g2, p1, p4, q4, q1);
		else
			ShapeDrawer.fillQuad(g2, p2, p3, q3, q2);
			
		if(	nRotationNormalized >= 0 && nRotationNormalized < 2 ||
			nRotationNormalized >= 6 && nRotationNormalized <= 8 )
			ShapeDrawer.fillQuad(g2, p3, p4, q4, q3);
		else
			ShapeDrawer.fillQuad(g2, p1, p2, q2, q1);
			
		// Drawing the plane
		if(getElevation()>=0)
		{
			// Draw format 
			if(plot.getMajorGrid().isVisible())
			{
				g2.setPaint(plot.getMajorGrid().getPaint() );
				// The count passed for the floor grid is twice the category count for the major
				// grid and the category count for the minor grid.
				ShapeDrawer.drawFaceEdge(g2, p2, p1, p3, p4, 2*dataPointsPerSeries);
			}
			if(plot.getMinorGrid().isVisible())
			{
				g2.setPaint(plot.getMinorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p2, p1, p3, p4, dataPointsPerSeries);
			}
			g2.setPaint( getChart().getFloor().getOutline().getPaint() );	
			ShapeDrawer.drawQuad(g2, p1, p2, p3, p4);	
		}
		if( nRotationNormalized >= 0 && nRotationNormalized < 4 )
		{
			// Draw format
			if(valueAxis.getMajorGrid().isVisible())
			{
				g2.setPaint(valueAxis.getMajorGrid().getPaint() );
				// On each wall the value grid gets five times the tick count for the major grid
				// and the tick count for the minor grid.
				ShapeDrawer.drawFaceEdge(g2, p1, q1, p4, q4, 5*minorTickCount);
			}
			if(valueAxis.getMinorGrid().isVisible())
			{
				g2.setPaint(valueAxis.getMinorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p1, q1, p4, q4, minorTickCount);
			}			
			g2.setPaint( getChart().getSideFace().getOutline().getPaint() );	
			ShapeDrawer.drawQuad(g2, p1, p4, q4, q1);
		}
		else
		{
			// Draw format
			if(valueAxis.getMajorGrid().isVisible())
			{
				g2.setPaint(valueAxis.getMajorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p2, q2, p3, q3, 5*minorTickCount);
			}
			if(valueAxis.getMinorGrid().isVisible())
			{
				g2.setPaint(valueAxis.getMinorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p2, q2, p3, q3, minorTickCount);
			}			
			g2.setPaint( getChart().getSideFace().getOutline().getPaint() );	
			ShapeDrawer.drawQuad(g2, p2, p3, q3, q2);
		}
		if( nRotationNormalized >= 0 && nRotationNormalized < 2 ||
		    nRotationNormalized >= 6 && nRotationNormalized <= 8 )
		{	
			// Draw format 
			if(valueAxis.getMajorGrid().isVisible())
			{
				g2.setPaint(valueAxis.getMajorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p4, q4, p3, q3, 5*minorTickCount);
			}
			if(valueAxis.getMinorGrid().isVisible())
			{
				g2.setPaint(valueAxis.getMinorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p4, q4, p3, q3, minorTickCount);
			}
			if(plot.getMajorGrid().isVisible())
			{
				g2.setPaint(plot.getMajorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p3, p4, q3, q4, 2*dataPointsPerSeries);
			}
			if(plot.getMinorGrid().isVisible())
			{
				g2.setPaint(plot.getMinorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p3, p4, q3, q4, dataPointsPerSeries);
			}		
			g2.setPaint( getChart().getSideFace().getOutline().getPaint() );	
			ShapeDrawer.drawQuad(g2, p3, p4, q4, q3);
		}
		else
		{
			// Draw format
			if(valueAxis.getMajorGrid().isVisible())
			{
				g2.setPaint(valueAxis.getMajorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p1, q1, p2, q2, 5*minorTickCount);
			}
			if(valueAxis.getMinorGrid().isVisible())
			{
				g2.setPaint(valueAxis.getMinorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p1, q1, p2, q2, minorTickCount);
			}
			if(plot.getMajorGrid().isVisible())
			{
				g2.setPaint(plot.getMajorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p2, p1, q2, q1, 2*dataPointsPerSeries);
			}
			if(plot.getMinorGrid().isVisible())
			{
				g2.setPaint(plot.getMinorGrid().getPaint() );
				ShapeDrawer.drawFaceEdge(g2, p2, p1, q2, q1, dataPointsPerSeries);
			}	
			g2.setPaint( getChart().getSideFace().getOutline().getPaint() );	
			ShapeDrawer.drawQuad(g2, p1, p2, q2, q1);
		}
		
			
		// new points for floor of bars (horizontal) so there's a gap here
		Point i1 = new Point();
		Point i2 = new Point();
	    Point i3 = new Point();
	    Point i4 = new Point();
	    Point j1 = new Point();
	    Point j2 = new Point();
	    Point j3 = new Point();
	    Point j4 = new Point();
	
		// computeGeometry derives the inset floor corners i1 to i4 and j1 to j4 from the frame,
		// dPercentGap and the possibly reduced frameWidth. All bars are laid out along the i1–i2
		// and i4–i3 edges.
		ShapeDrawer.computeGeometry(p1, p2, p3, p4, q1, q2, q3, q4, i1, i2, i3, i4, j1, j2, j3, j4, dPercentGap, frameWidth);
	    double totalCat =0;
	    SeriesCollection seriesCollection = getChart().getSeriesCollection();
		// bar base and bar top corners
		Point k1 = new Point();
		Point k2 = new Point();
	    Point k3 = new Point();
	    Point k4 = new Point();
	    Point l1 = new Point();
	    Point l2 = new Point();
	    Point l3 = new Point();
	    Point l4 = new Point();
	    // frame corners shifted for negative values
	    Point o1 = new Point();
	    Point o2 = new Point();
	    Point o3 = new Point();
	    Point o4 = new Point();
	    Point o5 = new Point();
	    Point o6 = new Point();
	    Point o7 = new Point();
	    Point o8 = new Point();
	    double totalAbsCat = 0;
	    boolean bHasNegativeValues = false;
		// Series and category points are read with 1-based indices. The break leaves only the
		// series loop, so later categories are still scanned, but the flag stays true.
		for(int category=1; category<=dataPointsPerSeries; category++) // look for any value below zero
		{
		for(int series=1; series<=seriesCount; series++)
			{
			if( getChart().getSeries(series).getPoint(category).getValue()<0 )
			{
				bHasNegativeValues = true;
				break;
			}
			}
		}
		// The points o1 to o8 are set only in this branch and stay at (0, 0) otherwise. They are
		// used only when bHasNegativeValues holds.
		if(bHasNegativeValues)	
		{
			double shift;
			// lowerBound holds the axis maximum and upperBound its minimum, as the formulas here and
			// below take them. When the maximum is <= 0 this reduces to exactly -frameWidth. As an
			// example of the other branch, minimum -20, maximum 80 and frameWidth 300 give -6000 /
			// 100 = -60. Java2D y grows downward, so a negative shift moves the base up.
			if (lowerBound <= 0 )
				shift = ((upperBound - lowerBound) * frameWidth)/(lowerBound - upperBound);
			else
				shift = (upperBound * frameWidth)/(lowerBound - upperBound);
			// The same integer shift moves the bar floor and the copied frame corners, so columns
			// start from the shifted base rather than the frame floor.
			i1.y = i1.y + (int)shift;
			i2.y = i2.y + (int)shift;
			i3.y = i3.y + (int)shift;
			i4.y = i4.y + (int)shift;
			j1.y = j1.y + (int)shift;
			j2.y = j2.y + (int)shift;
			j3.y = j3.y + (int)shift;
			j4.y = j4.y + (int)shift;
			o1.x = p1.x; o2.x = p2.x; o3.x = p3.x; o4.x = p4.x; 
			o5.x = q1.x; o6.x = q2.x; o7.x = q3.x; o8.x = q4.x; 
			o1.y = p1.y + (int)shift; o2.y = p2.y + (int)shift; o3.y = p3.y + (int)shift; o4.y = p4.y + (int)shift; 
			o5.y = q1.y + (int)shift; o6.y = q2.y + (int)shift; o7.y = q3.y + (int)shift; o8.y = q4.y + (int)shift; 
		}

		Point nt1 = new Point();
		Point nt2 = new Point();
		// The zero-line edge is o3–o4 for octants 0, 1, 6, 7 and 8, and o2–o1 otherwise. Each
		// point is passed twice to drawQuad as a degenerate quad.
		switch(nRotationNormalized)
		{	
			case 0:
			case 1:
			case 6:
			case 7:
			case 8:
				{
					nt1 = o3;
					nt2 = o4;
					break;
				}

			default:
			{
				nt1 = o2;
				nt2 = o1;
			}
		}
		if(bDrawShadows && bHasNegativeValues) // drawing line to make up for numbers less than zero
		{
				// draw horizontal line to fill up gap made from negative numbers starting from 0
				g2.setPaint( plot.getBorderStyle().getPaint() );		
				ShapeDrawer.drawQuad(g2, nt1, nt2, nt2, nt1);
		}	
		int dCat = 0;
		// From octant 4 on, categories are painted from last to first. Later fills cover earlier
		// ones, so this order decides which columns overlap which as the view turns.
		if( nRotationNormalized >= 4)
		{
			dCat = dataPointsPerSeries;
			while(dCat>=1)
			{
				{
					// Each category owns a slot of (i2.x − i1.x) / n. The bar takes slot / (1 +
					// dPercentWidth) and is offset by half the remaining gap. A 300-pixel edge, 3
					// categories and dPercentWidth 1.5 give a 100-pixel slot, a 40-pixel bar and a
					// 30-pixel offset, so category 2 spans i1.x + 130 to i1.x + 170. The i4–i3
					// edge and the y values are divided the same way.
					k1.x = i1.x + (int)(dPercentWidth/2*(i2.x - i1.x)/dataPointsPerSeries/(1+dPercentWidth)) + (dCat-1)*(i2.x - i1.x)/dataPointsPerSeries;
					k2.x = k1.x + (int)(1.0*(i2.x - i1.x)/dataPointsPerSeries/(1+dPercentWidth));
					k4.x = i4.x + (int)(dPercentWidth/2*(i3.x - i4.x)/dataPointsPerSeries/(1+dPercentWidth)) + (dCat-1)*(i3.x - i4.x)/dataPointsPerSeries;
					k3.x = k4.x + (int)(1.0*(i3.x - i4.x)/dataPointsPerSeries/(1+dPercentWidth));
					l1.x = k1.x;
					l2.x = k2.x;
					l3.x = k3.x;
					l4.x = k4.x;
					
					k1.y = i1.y + (int)(dPercentWidth/2*(i2.y - i1.y)/dataPointsPerSeries/(1+dPercentWidth)) + (dCat-1)*(i2.y - i1.y)/dataPointsPerSeries;
					k2.y = k1.y + (int)(1.0*(i2.y - i1.y)/dataPointsPerSeries/(1+dPercentWidth));
					k4.y = i4.y + (int)(dPercentWidth/2*(i3.y - i4.y)/dataPointsPerSeries/(1+dPercentWidth))+ (dCat-1)*(i3.y - i4.y)/dataPointsPerSeries;
					k3.y = k4.y + (int)(1.0*(i3.y - i4.y)/dataPointsPerSeries/(1+dPercentWidth));
					l1.y = k1.y;
					l2.y = k2.y;
					l3.y = k3.y;
					l4.y = k4.y;
					// p and q become two stacking cursors at the bar base: q tracks the top of the
					// positive pile and p the bottom of the negative pile.
					p1.y = k1.y; p2.y = k2.y; p3.y = k3.y; p4.y = k4.y; 
					q1.y = k1.y; q2.y = k2.y; q3.y = k3.y; q4.y = k4.y; 

					boolean bIsAllPositive = true;
					boolean bIsAllNegative = true;
					// totalAbsCat sums the absolute values of all series in the category and
					// divides every piece's height. A zero value leaves both the all-positive and
					// all-negative flags unchanged.
					totalAbsCat = 0;
					for(int series=1; series<=seriesCount; series++)
					{
							double yValue = getChart().getSeries(series).getPoint(dCat).getValue();
							totalAbsCat +=Math.abs(yValue);
							if(yValue>0)
								bIsAllNegative = false;
							if(yValue<0)
								bIsAllPositive = false;
					}
				// floor
					if( bIsAllPositive && getElevation()>=0 || 
						bIsAllNegative && getElevation()<0 )   
					{
						g2.setPaint( Color.black );	
						ShapeDrawer.fillQuad(g2, k1, k2, k3, k4);	
					}
					for(int seriesTemp=1; seriesTemp<=seriesCount; seriesTemp++)
					{
						Series series = seriesCollection.getSeries(seriesTemp);
    					DataPoint dataPoint = series.getPoints().getPoint(dCat);
						double yValue = getChart().getSeries(seriesTemp).getPoint(dCat).getValue();
						// A point is skipped only when it is missing and its series' blank option
						// is named xlNotPlotted. A skipped point neither draws nor moves a
						// stacking cursor.
						if (!dataPoint.isMissing() ||!series.getOptions().getDisplayBlanks().name().equals("xlNotPlotted"))
						{
						double negHeight =0;
						// Example for the first branch: axis minimum 0, maximum 1 and frameWidth
						// 200, with values 30 and 70, so totalAbsCat is 100. The 30 piece is then
						// 30 / 100 / 1 × 200 = 60 pixels tall and the 70 piece 140.
						if(upperBound>=0)
						 	negHeight = ( (yValue-upperBound)/totalAbsCat/(float)(lowerBound - upperBound) )*frameWidth;
						else if(lowerBound<=0)
						 	negHeight = ( (yValue-lowerBound)/totalAbsCat/(float)(lowerBound - upperBound) )*frameWidth;
						else
						 	negHeight = ( yValue/totalAbsCat/(float)(lowerBound - upperBound) )*frameWidth;
					    // Non-negative pieces start at the positive cursor q and grow toward
					    // smaller y. Negative ones start at p, and a negative negHeight places l
					    // below k.
					    if(yValue>=0)
						{
					      	k1.y = q1.y;
					      	k2.y = q2.y;
					      	k3.y = q3.y;
					      	k4.y = q4.y;
					      	l1.y = k1.y - (int)negHeight;
				        	l2.y = k2.y - (int)negHeight;
				        	l3.y = k3.y - (int)negHeight;
				        	l4.y = k4.y - (int)negHeight;
						}
					    else
						{
					      	k1.y = p1.y;
					      	k2.y = p2.y;
					      	k3.y = p3.y;
					      	k4.y = p4.y;
					      	l1.y = p1.y - (int)negHeight;
						  	l2.y = p2.y - (int)negHeight;
						  	l3.y = p3.y - (int)negHeight;
						  	l4.y = p4.y - (int)negHeight;
						}

						// Front face shading: the plain fill in octants 0, 3, 4, 7 and 8, darker
						// in 1 and 5, and darkest in 2 and 6. Side face shading: plain in 1, 2, 5
						// and 6, darker in 3 and 7, and darkest in 0, 4 and 8.
						Paint frontFill = null;
						switch(nRotationNormalized)
						{
							case 0:
							case 3:
							case 4:
							case 7:
							case 8: 
							{
								frontFill = getFillPaint(dataPoint, dCat);
								break;
							}
							case 1:
							case 5:
							{
								frontFill = darker(getFillPaint(dataPoint, dCat));
								break;							
							}
							default:
							{
								frontFill = darkest(getFillPaint(dataPoint, dCat));
								break;			
							}
						}
						Paint sideFill = null;
						switch(nRotationNormalized)
						{
							case 1:
							case 2:
							case 5:
							case 6:
							{
								sideFill = getFillPaint(dataPoint, dCat);
								break;
							}
							case 3:
							case 7:
							{
								sideFill = darker(getFillPaint(dataPoint, dCat));
								break;						
							}
							default:
							{
								sideFill = darkest(getFillPaint(dataPoint, dCat));
								break;
							}
						}
						// The front face k1–k2 is used in octants 0, 1, 6, 7 and 8, opposite the
						// p3–p4 back wall painted earlier. The side face k2–k3 is used in octants
						// 0 to 3, opposite the p1–p4 wall.
						g2.setPaint(frontFill);	
						if( nRotationNormalized >= 0 && nRotationNormalized < 2 ||
				    		nRotationNormalized >= 6 && nRotationNormalized <= 8)
								ShapeDrawer.fillQuad(g2, k1, k2, l2, l1);
							else
								ShapeDrawer.fillQuad(g2, k3, k4, l4, l3);
						g2.setPaint(sideFill);
						if( nRotationNormalized >= 0 && nRotationNormalized < 4)
								ShapeDrawer.fillQuad(g2, k2, k3, l3, l2);
							else
								ShapeDrawer.fillQuad(g2, k1, k4, l4, l1);
						
						// The top is filled only when a positive piece is seen from above or a
						// negative one from below.
						if(	yValue>=0 && getElevation()>=0 ||   
							yValue<0 && getElevation()<0 )   
						{
							// top face
							g2.setPaint( darker(getFillPaint(dataPoint, dCat)) );
							ShapeDrawer.fillQuad(g2, l1, l2, l3, l4);
						}
								
						// draw outlines of the bar faces
						{
							g2.setPaint( Color.black );
							if( nRotationNormalized >= 0 && nRotationNormalized < 4)
								ShapeDrawer.drawQuad(g2, k2, k3, l3, l2);
							else
								ShapeDrawer.drawQuad(g2, k1, k4, l4, l1);
								
							if( nRotationNormalized >= 0 && nRotationNormalized < 2 ||
							    nRotationNormalized >= 6 && nRotationNormalized <= 8)
								ShapeDrawer.drawQuad(g2, k1, k2, l2, l1);
							else
								ShapeDrawer.drawQuad(g2, k3, k4, l4, l3);
							if(	yValue>=0 && getElevation()>=0 ||   
								yValue<0 && getElevation()<0 )   
								ShapeDrawer.drawQuad(g2, l1, l2, l3, l4);
						}
							
						DataPoint dp = getChart().getSeries(seriesTemp).getPoint(dCat);
						if(dp.hasLabel())
						{
							TextLabel label = null;
							// formatLabel is given 1.0 and a sixth of the absolute value. A label
							// already set on the point replaces the formatted one, but it still
							// receives the point's font, colour and fill.
							String formatedLabel = dp.formatLabel(dp.getLabelFormat(), 1.0, Math.abs(dp.getValue())/6);
							label = TextLabel.create(formatedLabel);
							if (dp.getLabel() != null)
								label = dp.getLabel();
							label.setFont(dp.getFont());
							label.setColor( dp.getColor().getValue() );
							label.measure(g2);
							label.getFill().setVisible(false);
        					label.getFill().setVisible(true);
							// A background attribute in the point's font becomes the label fill.
							// The cast requires that attribute to be a Color.
							Object back = dp.getFont().getAttributes().get(TextAttribute.BACKGROUND);
							if (back != null)
								label.getFill().setColor((Color) back);								
							// The label is centred on a diagonal of a visible face: k3–l4 on the
							// front in octant 4, k1–l4 on the side in 5 and 6, and k1–l2 on the
							// front in 7 and 8.
							switch(nRotationNormalized)
							{
							case 4:
							{
								 	label.setX( (k3.x + l4.x)/2 );
									label.setY( (k3.y + l4.y)/2 );
									break;
							}
							case 5:
							case 6:
							{
								 	label.setX( (k1.x + l4.x)/2 );
									label.setY( (k1.y + l4.y)/2 );
									break;
							}
							case 7:
							case 8:
							{
								 	label.setX( (k1.x + l2.x)/2 );
									label.setY( (k1.y + l2.y)/2 );
									break;
							}
						}
						label.draw(g2);								
						}
						// The cursor on the piece's side moves to its far end, so the next series
						// stacks beyond it.
						if(yValue>=0)
						{
							q1.y = l1.y;
							q2.y = l2.y;
							q3.y = l3.y;
							q4.y = l4.y;
						}
						else
						{
							p1.y = l1.y;
							p2.y = l2.y;
							p3.y = l3.y;
							p4.y = l4.y;
						}
					}
				}
		   }
			dCat--;
	      }

	}
	else
	{
		// Octants below 4 paint categories first to last. The body repeats the descending branch
		// and differs only in where labels are placed.
		dCat = 1;
		while(dCat<=dataPointsPerSeries)
		{
				{
					k1.x = i1.x + (int)(dPercentWidth/2*(i2.x - i1.x)/dataPointsPerSeries/(1+dPercentWidth)) + (dCat-1)*(i2.x - i1.x)/dataPointsPerSeries;
					k2.x = k1.x + (int)(1.0*(i2.x - i1.x)/dataPointsPerSeries/(1+dPercentWidth));
					k4.x = i4.x + (int)(dPercentWidth/2*(i3.x - i4.x)/dataPointsPerSeries/(1+dPercentWidth)) + (dCat-1)*(i3.x - i4.x)/dataPointsPerSeries;
					k3.x = k4.x + (int)(1.0*(i3.x - i4.x)/dataPointsPerSeries/(1+dPercentWidth));
					l1.x = k1.x;
					l2.x = k2.x;
					l3.x = k3.x;
					l4.x = k4.x;
					
					k1.y = i1.y + (int)(dPercentWidth/2*(i2.y - i1.y)/dataPointsPerSeries/(1+dPercentWidth)) + (dCat-1)*(i2.y - i1.y)/dataPointsPerSeries;
					k2.y = k1.y + (int)(1.0*(i2.y - i1.y)/dataPointsPerSeries/(1+dPercentWidth));
					k4.y = i4.y + (int)(dPercentWidth/2*(i3.y - i4.y)/dataPointsPerSeries/(1+dPercentWidth))+ (dCat-1)*(i3.y - i4.y)/dataPointsPerSeries;
					k3.y = k4.y + (int)(1.0*(i3.y - i4.y)/dataPointsPerSeries/(1+dPercentWidth));
					l1.y = k1.y;
					l2.y = k2.y;
					l3.y = k3.y;
					l4.y = k4.y;
					p1.y = k1.y; p2.y = k2.y; p3.y = k3.y; p4.y = k4.y; 
					q1.y = k1.y; q2.y = k2.y; q3.y = k3.y; q4.y = k4.y; 
					
					boolean bIsAllPositive = true;
					boolean bIsAllNegative = true; totalAbsCat = 0;
					for(int series=1; series<=seriesCount; series++)
					{
							double yValue = getChart().getSeries(series).getPoint(dCat).getValue();
							totalAbsCat +=Math.abs(yValue);
							if(yValue>0)
								bIsAllNegative = false;
							if(yValue<0)
								bIsAllPositive = false;
					}
				// floor
					if( bIsAllPositive && getElevation()>=0 || 
						bIsAllNegative && getElevation()<0 )  
					{
						g2.setPaint( Color.black );	
						ShapeDrawer.fillQuad(g2, k1, k2, k3, k4);	
					}
					for(int seriesTemp=1; seriesTemp<=seriesCount; seriesTemp++)
					{
						Series series = seriesCollection.getSeries(seriesTemp);
       					DataPoint dataPoint = series.getPoints().getPoint(dCat);
						double yValue = getChart().getSeries(seriesTemp).getPoint(dCat).getValue();

						if (!dataPoint.isMissing() ||!series.getOptions().getDisplayBlanks().name().equals("xlNotPlotted"))
						{
						double negHeight =0;
						if(upperBound>=0)
							negHeight = ( (yValue-upperBound)/totalAbsCat/(lowerBound - upperBound) )*frameWidth;
						else if(lowerBound<=0)
						 	negHeight = ( (yValue-lowerBound)/totalAbsCat/(lowerBound - upperBound) )*frameWidth;
						 else
						 	negHeight = ( yValue/totalAbsCat/(float)(lowerBound - upperBound) )*frameWidth;
					    if(yValue>=0)
						{
				      		k1.y = q1.y;
						  	k2.y = q2.y;
						  	k3.y = q3.y;
						  	k4.y = q4.y;
						  	l1.y = k1.y - (int)negHeight;
				        	l2.y = k2.y - (int)negHeight;
						  	l3.y = k3.y - (int)negHeight;
						  	l4.y = k4.y - (int)negHeight;
						}
					    else
					    {
				      		k1.y = p1.y;
						  	k2.y = p2.y;
						  	k3.y = p3.y;
						  	k4.y = p4.y;
						  	l1.y = p1.y - (int)negHeight;
						  	l2.y = p2.y - (int)negHeight;
						  	l3.y = p3.y - (int)negHeight;
						  	l4.y = p4.y - (int)negHeight;
					    }

						Paint frontFill = null;
						switch(nRotationNormalized)
						{
							case 0:
							case 3:
							case 4:
							case 7:
							case 8: 
							{
								frontFill = getFillPaint(dataPoint, dCat);
								break;
							}
							case 1:
							case 5:
							{
								frontFill = darker(getFillPaint(dataPoint, dCat));
								break;							
							}
							default:
							{
								frontFill = darkest(getFillPaint(dataPoint, dCat));
								break;			
							}
						}
						Paint sideFill = null;
						switch(nRotationNormalized)
						{
							case 1:
							case 2:
							case 5:
							case 6:
							{
								sideFill = getFillPaint(dataPoint, dCat);
								break;
							}
							case 3:
							case 7:
							{
								sideFill = darker(getFillPaint(dataPoint, dCat));
								break;						
							}
							default:
							{
								sideFill = darkest(getFillPaint(dataPoint, dCat));
								break;
							}
						}
						g2.setPaint(frontFill);	
						if( nRotationNormalized >= 0 && nRotationNormalized < 2 ||
				    		nRotationNormalized >= 6 && nRotationNormalized <= 8)
								ShapeDrawer.fillQuad(g2, k1, k2, l2, l1);
							else
								ShapeDrawer.fillQuad(g2, k3, k4, l4, l3);
						g2.setPaint(sideFill);
						if( nRotationNormalized >= 0 && nRotationNormalized < 4)
								ShapeDrawer.fillQuad(g2, k2, k3, l3, l2);
							else
								ShapeDrawer.fillQuad(g2, k1, k4, l4, l1);
						if( yValue>=0 && getElevation()>=0 ||  
							yValue<0 && getElevation()<0 )   
						{
							// top face
							g2.setPaint( darker(getFillPaint(dataPoint, dCat)) );
							ShapeDrawer.fillQuad(g2, l1, l2, l3, l4);
						}
								
						// draw outlines of the bar faces
						{
							g2.setPaint(  Color.black );
							if( nRotationNormalized >= 0 && nRotationNormalized < 4)
								ShapeDrawer.drawQuad(g2, k2, k3, l3, l2);
							else
								ShapeDrawer.drawQuad(g2, k1, k4, l4, l1);
								
							if( nRotationNormalized >= 0 && nRotationNormalized < 2 ||
							    nRotationNormalized >= 6 && nRotationNormalized <= 8)
								ShapeDrawer.drawQuad(g2, k1, k2, l2, l1);
							else
								ShapeDrawer.drawQuad(g2, k3, k4, l4, l3);
							if(	yValue>=0 && getElevation()>=0 ||  
								yValue<0 && getElevation()<0 ) 
								ShapeDrawer.drawQuad(g2, l1, l2, l3, l4);
						}
							
						DataPoint dp = getChart().getSeries(seriesTemp).getPoint(dCat);
						if(dp.hasLabel())
						{
							TextLabel label = null;
							String formatedLabel = dp.formatLabel(dp.getLabelFormat(), 1.0, Math.abs(dp.getValue())/6);
							label = TextLabel.create(formatedLabel);
							if (dp.getLabel() != null)
								label = dp.getLabel();
							label.setFont(dp.getFont());
							label.setColor( dp.getColor().getValue() );
							label.measure(g2);
							label.getFill().setVisible(false);
        					label.getFill().setVisible(true);
							Object back = dp.getFont().getAttributes().get(TextAttribute.BACKGROUND);
							if (back != null)
								label.getFill().setColor((Color) back);								
							// Placement here is k1–l2 on the front face in octant 0, k2–l3 on the
							// side face in 1 and 2, and k3–l4 on the front face in 3.
							switch(nRotationNormalized)
							{
							case 0:
							{
								 	label.setX( (k1.x + l2.x)/2 );
									label.setY( (k1.y + l2.y)/2 );
									break;
							}
							case 1:
							case 2:
								{
								 	label.setX( (k2.x + l3.x)/2 );
									label.setY( (k2.y + l3.y)/2 );
									break;
								}
							case 3:
							{
								 	label.setX( (k3.x + l4.x)/2 );
									label.setY( (k3.y + l4.y)/2 );
									break;
							}
						}
						
						label.draw(g2);								
						}
						if(yValue>=0)
						{
							q1.y = l1.y;
							q2.y = l2.y;
							q3.y = l3.y;
							q4.y = l4.y;
						}
						else
						{
							p1.y = l1.y;
							p2.y = l2.y;
							p3.y = l3.y;
							p4.y = l4.y;
						}
					}
				
			}
		}
		dCat++;
	   }
	}
	//***************************************************************
	// value axis
	Point p5 = new Point();
	Point p6 = new Point();
	
	// The value axis runs up one vertical frame edge taken from the saved copies: corner 1 for
	// octants 0, 5 and 8, corner 3 for 1 and 4, corner 4 for 3 and 6, and corner 2 for 2 and 7.
	switch(nRotationNormalized)
	{
		case 0:
		case 5:
		case 8:
		{
			nt1 = pt1;
			nt2 = qt1;
			break;
		}
		case 1:
		case 4:
		{
			nt1 = pt3;
			nt2 = qt3;
			break;
		}
		case 3:
		case 6:
		{
			nt1 = pt4;
			nt2 = qt4;
			break;
		}
		default:
		{
			nt1 = pt2;
			nt2 = qt2;
		}
	}	
	
	valueAxis.prepare(g2);
	if(valueAxis.isVisible() )
	{
		g2.setPaint( valueAxis.getBorderStyle().getPaint() );	
		ShapeDrawer.drawQuad(g2, nt1, nt2, nt2, nt1);
		for(int i=0; i<=minorTickCount; i++)
		{
			// Labels are read in reverse, so index minorTickCount sits at the base and index 0 at
			// the top. The list must hold minorTickCount + 1 entries.
			TextLabel tick = TextLabel.create( (String) valueAxis.getTickLabels().get(minorTickCount-i) );
			tick.setFont( valueAxis.getLabelFont() );
			tick.setColor( valueAxis.getLabelColor() );
			tick.measure(g2);
			tick.getFill().setVisible(false);
        	tick.getFill().setVisible(true);
        	 
			tick.getWidth();
			p5.x = nt1.x;
			// In even octants the tick mark points 5 pixels right and the label is moved half its
			// width left of the axis. Odd octants mirror this.
			if( nRotationNormalized%2 == 0)
			{
				tick.setX(nt1.x - tick.getWidth()/2.);
				p6.x = nt1.x + 5;
			}
			else
			{
				tick.setX(nt1.x + tick.getWidth()/2.);
				p6.x = nt1.x - 5;
			}

			// Ticks climb in steps of frameWidth / minorTickCount, so frameWidth 200 with 4 ticks
			// gives steps of 50 pixels. The label y keeps the fraction, while the tick line y is
			// cast to int.
			tick.setY(nt1.y - i*frameWidth/minorTickCount);
			p5.y = nt1.y - (int)(i*frameWidth/minorTickCount);
			p6.y = nt1.y - (int)(i*frameWidth/minorTickCount);
			
			ShapeDrawer.drawQuad(g2, p5, p6, p6, p5);
			tick.draw(g2);
						
		}
	}

	//***************************************************************
	// category axis and the zero line for negative values
	Point nt3;
	Point nt4;
    // The category axis runs along pt2–pt1 in octants 0, 1, 6, 7 and 8, and along pt3–pt4
    // otherwise. o2–o1 or o3–o4 give the matching zero line.
    switch(nRotationNormalized)
	{
		case 0:
		case 1:
		case 6:
		case 7:
		case 8:
		{
		  nt1 = pt2;
		  nt2 = pt1;		
	      nt3 = o2;
	      nt4 = o1;
		  break;
		}
		default:
		{
		    nt1 = pt3;
			nt2 = pt4;		
		    nt3 = o3;
	    	nt4 = o4;
		}
	}	
	
	// The flag saved at the start gates this block, because the axis itself was forced hidden.
	if(bDrawShadows)
	{
		g2.setPaint( plot.getBorderStyle().getPaint() );	
		if(bHasNegativeValues)
		{
			ShapeDrawer.drawQuad(g2, nt4, nt3, nt3, nt4);
			// The loop marks the start of each of the n slots, and the extra mark after it closes
			// the last slot, giving n + 1 marks. They point downward when the elevation is
			// negative.
			for(int cat=0; cat<dataPointsPerSeries; cat++)
			{
				p5.x = nt4.x + cat*(nt3.x-nt4.x)/dataPointsPerSeries;
				p5.y = nt4.y + cat*(nt3.y-nt4.y)/dataPointsPerSeries;

				p6.x = p5.x;
				if(getElevation()<0)
					p6.y = p5.y + 5;
				else
					p6.y = p5.y - 5;
				
				ShapeDrawer.drawQuad(g2, p5, p6, p6, p5);
			}
			p5.x = nt4.x + (dataPointsPerSeries)*(nt3.x-nt4.x)/dataPointsPerSeries;
			p5.y = nt4.y + (dataPointsPerSeries)*(nt3.y-nt4.y)/dataPointsPerSeries;
			p6.x = p5.x;
			if(getElevation()<0)
				p6.y = p5.y + 5;
			else
				p6.y = p5.y - 5;
			ShapeDrawer.drawQuad(g2, p5, p6, p6, p5);
		}	
		if(getElevation()>=0)
		{
			ShapeDrawer.drawQuad(g2, nt1, nt2, nt2, nt1);
			for(int cat=0; cat<dataPointsPerSeries; cat++)
			{
				// Category labels are read with 0-based indices, unlike the 1-based series points.
				TextLabel label = TextLabel.create( (String)plot.getCategoryLabels().get(cat) );
				label.setFont( plot.getLabelFont() );
				label.setFont( plot.getLabelFont() );
				label.setColor( plot.getLabelColor() );
				label.setRotation( plot.getLabelRotation() );
				label.measure(g2);
				label.getFill().setVisible(false);
	        	label.getFill().setVisible(true);

				p5.x = nt2.x + cat*(nt1.x-nt2.x)/dataPointsPerSeries;
				p5.y = nt2.y + cat*(nt1.y-nt2.y)/dataPointsPerSeries;
				p6.x = p5.x;
				p6.y = p5.y - 5;
				ShapeDrawer.drawQuad(g2, p5, p6, p6, p5);
				if( nRotationNormalized == 1 || 
					nRotationNormalized == 2 ||
					nRotationNormalized == 5 || 
					nRotationNormalized == 6)
				{
					// Labels centre on their slot at (cat + 0.5) / n along the edge, so 3
					// categories on a 300-pixel edge centre at 50, 150 and 250. In octants 1 and
					// 5, (int)Math.pow(−1, index) is −1 and shifts the label half its width left;
					// in 2 and 6 it is 1 and shifts right.
					label.setX(nt2.x + label.getWidth()/2*(int)Math.pow(-1, nRotationNormalized) + (cat+0.5)*(nt1.x-nt2.x)/dataPointsPerSeries);
					label.setY(nt2.y + label.getHeight()/2 + (cat+0.5)*(nt1.y-nt2.y)/dataPointsPerSeries);
				}
				else
				{
					label.setX(nt2.x + (cat+0.5)*(nt1.x-nt2.x)/dataPointsPerSeries);
					label.setY(nt1.y + label.getHeight()/2 + (cat+0.5)*(nt1.y-nt2.y)/dataPointsPerSeries);
				}
				label.draw(g2);
			}

			// adding the last tick at the end of the axis
			p5.x = nt2.x + (dataPointsPerSeries)*(nt1.x-nt2.x)/dataPointsPerSeries;
			p5.y = nt2.y + (dataPointsPerSeries)*(nt1.y-nt2.y)/dataPointsPerSeries;
			p6.x = p5.x;
			p6.y = p5.y - 5;
			ShapeDrawer.drawQuad(g2, p5, p6, p6, p5);
		}
	}
	// Writing back the saved flag limits the hidden state to this draw call.
	getCategoryAxis().setVisible(bDrawShadows);
	
	}
	
	/**
	 * Darkens the specified paint to three quarters of its brightness if it is a color.
	 *
	 * @param c0 the paint.
	 */
	private Paint darker(Paint c0) {
		// Each channel is scaled by 3/4 with integer division, so 200 becomes 150 and 255 becomes
		// 191. The three-int Color constructor gives an opaque colour, so input alpha is dropped.
		// Non-Color paints are returned unchanged and so get no shading.
		if (c0 instanceof Color) {
			Color c = (Color) c0; 
			return new Color(3*c.getRed()/4, 3*c.getGreen()/4, 3*c.getBlue()/4);
		} else {
			return c0;
		}
	}
	
	
	/**
	 * Darkens the specified paint to half of its brightness if it is a color.
	 *
	 * @param c0 the paint.
	 */
	private Paint darkest(Paint c0) {
		// Halving truncates, so 255 becomes 127 and 201 becomes 100. As in darker, the result is
		// opaque and non-Color paints pass through.
		if (c0 instanceof Color) {
			Color c = (Color) c0; 
			return new Color(c.getRed()/2, c.getGreen()/2, c.getBlue()/2);
		} else {
			return c0;
		}
	}
}
