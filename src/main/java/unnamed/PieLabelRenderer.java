/*
 * Draws a tilted three-dimensional pie, with per-slice labels, for series 1 of a chart onto a
 * Graphics2D. draw gets a radius from the plot area, the pie size setting and the elevation
 * through computeLabelRadius, shrinks it when any label sits outside the pie, and takes the wall
 * thickness from computeLabelOffset. One pass over the points fills parallel arrays of start
 * angle, sweep, shifted centre, label and colour index, and later steps reorder these arrays
 * together. A zero total takes a separate drawing path; otherwise slices are sorted by a depth key
 * and painted wall first, then top face, outline and label. Antialiasing is turned on for the call
 * and the previous hint is put back at the end.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;

/**
 * Renders a pie's slices and their labels in one draw call, reading every setting (start angle,
 * pie size, elevation, series data) from the chart on each call rather than caching it.
 */
public class PieLabelRenderer extends AbstractChartRenderer
{

	/**
	 * Used to create a LabelRenderer for a Chart
	 * 
	 * @param chart
	 */
	public PieLabelRenderer(Chart chart)
	{
		super(chart);
	}

	/**
	 * Gets the start angle of the pie chart.
	 * 
	 * @return angle
	 */
	public int getStartAngle()
	{
		return getChart().getStartAngle();
	}

	/**
	 * Gets the pie size setting of the chart.
	 * 
	 * @return size
	 */
	public int getPieSize()
	{
		return getChart().getPieSize();
	}

	/**
	 * Gets the tilt of the pie chart: the chart's elevation.
	 * 
	 * @return rotation
	 */
	public int getPieRotation()
	{
		return getChart().getView().getElevation();
	}

	/**
	 * Gets the x coordinate of the pie chart's center point.
	 * 
	 * @return double
	 */
	private double getCenterX3()
	{
		return getBounds().getCenterX();
	}

	/**
	 * Gets the y coordinate of the pie chart's center point.
	 * 
	 * @return double
	 */
	private double getCenterY3()
	{
		return getBounds().getCenterY();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.AbstractChartRenderer#draw(java.awt.Graphics2D)
	 */
	@Override
	public void draw(Graphics2D g)
	{
		// Enable Anti Aliasing
		Object previousAAValue = g
				.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		// The previous hint is saved first so it can be restored after drawing.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// Points are fetched later with i + 1, so array index i always holds point i + 1.
		Series series = getChart().getSeries(1);
		DataPointList data = series.getPoints();
		// One palette entry per point, so colour index i from oNum2 stays inside the palette.
		setPalette(ColorPalette.create(data.getCount()));
		double total = series.getTotal();
		// computeLabelRadius returns 0 for elevations outside 10 to 80, which leaves every slice
		// with zero size.
		double radius = computeLabelRadius(getChart().getPlotArea()
				.getWidth(), getChart().getPlotArea().getHeight(), getPieSize(), getPieRotation());

		double angle = getStartAngle();
		
		// Only a single turn is removed: 400 becomes 40, but 720 becomes 360 and stays at or above
		// 360.
		if (angle >= 360)
			angle -= 360;
		
		double centerX = getChart().getPlotArea().getCenterX();
		double centerY = getChart().getPlotArea().getCenterY();
		
		// a holds start angles, b sweeps, d and e shifted centres, f labels, oNum2 colour indexes
		// and g2 points; they must always be swapped together so that one index keeps describing
		// one slice.
		double[] a = new double[data.getCount()];
		double[] b = new double[data.getCount()];
		// depth key used to order the slices for drawing
		double[] depth = new double[data.getCount()];
		
		double[] d = new double[data.getCount()];
		double[] e = new double[data.getCount()];
		TextLabel[] f = new TextLabel[data.getCount()];
		int[] oNum2 = new int[data.getCount()];
		int largest=0;
		DataPoint[] g2 = new DataPoint[data.getCount()];
		boolean addGap=false;
		
		// First pass over the points: find the longest formatted label and whether any label is
		// placed outside the pie, both needed before the radius is final.
		for (int i = 0; i < data.getCount(); ++i)
		{
			DataPoint point = data.getPoint(i + 1);
			g2[i] = point;
			
			if (point.hasLabel())
			{
				// The label text is formatted from the point's share of the total, for example 25
				// out of 100 gives 0.25.
				String label = point.formatLabel(point.getLabelFormat(), 1.0, (Math.abs(point.getValue()) / total));
				if (label.length() > largest)
					largest = label.length();
				
				if (point.getLabelPosition().toString().equals("OUTSIDE_END") || point.getLabelPosition().toString().equals("BEST_FIT"))
					addGap=true;
			}
		}
		
		// About 8.2 pixels per character of the longest label are taken off the radius, so a
		// 10-character label shrinks it by 82.
		if (addGap)
		{
			//Leave room for labels placed outside the pie
			radius -= largest* 8.2;
		}
		// This value is passed everywhere as the wall thickness; for radius 176 at 30 degrees it
		// is 176 * 0.5 / 2 = 44.
		double pieHeight = computeLabelOffset(radius, getPieRotation());
		
		// The plot-area background shape is painted before any slice so the slices land on top of
		// it.
		g.setPaint(getChart().getPlotArea().getFillStyle().getPaint());
		ShapeDrawer.fillSlice(g, centerX, centerY, radius, pieHeight, getPieSize(),
				getPieRotation());
		
		g.setPaint(getChart().getPlotArea().getOutline().getPaint());
		ShapeDrawer.drawSliceOutline(g, centerX, centerY, radius, pieHeight, getPieSize(),
				getPieRotation());
		
		// Second pass: compute each slice's start and sweep in degrees, its shifted centre and its
		// positioned label, adding each sweep to angle so the slices tile around the circle.
		for (int i = 0; i < data.getCount(); ++i)
		{
			DataPoint point = data.getPoint(i + 1);
			// The sweep is the slice's share of 360 degrees, using the absolute value so negative
			// values still get a slice, for example 30 out of 120 gives 90.
			double arc = 360 * (Math.abs(point.getValue()) / total);
			
			// A zero total gives every slice zero sweep, so all of them start at the same angle.
			if (total == 0)
			{
				a[i] = angle;
				arc = 0;
			}
			
			a[i] = angle;
			b[i] = arc;
			oNum2[i] = i;
			
			// Turns the clockwise-from-top chart angle of the slice's middle into a standard math
			// angle; start 0 with sweep 90 gives 90 - 0 - 45 = 45 degrees.
			double tempAngle = Math.toRadians((90 - angle)
					- (arc / 2));
			
			// The centre is pushed out along the slice's middle by a percentage of the radius: the
			// point's own explosion, or the chart-wide pie size when the point follows the chart
			// setting.
			if (!point.usesChartExplosion())
			{
				d[i] = getCenterX3() + (radius * point.getExplosion() * Math.cos(tempAngle))
						/ 100;
			
				// The vertical push is divided by 300 against 100 horizontally, so it is a third
				// as large, and the whole pie is raised by half the wall thickness.
				e[i] = getCenterY3() - (radius * point.getExplosion() * Math.sin(tempAngle))
					/ 300 - (pieHeight / 2);
			}
			else
			{
				d[i] = getCenterX3() + (radius * getPieSize() * Math.cos(tempAngle))
						/ 100;
			
				e[i] = getCenterY3() - (radius * getPieSize() * Math.sin(tempAngle))
					/ 300 - (pieHeight / 2);
			}

			// The longest length may grow here, and labels positioned after that see the larger
			// value.
			if (point.hasLabel())
			{
				String label = point.formatLabel(point.getLabelFormat(), 1.0, (Math.abs(point.getValue()) / total));
				if (label.length() > largest)
					largest = label.length();
				
				TextLabel v = TextLabel.create(label);
				
				// A label stored on the point replaces the formatted one, but it still gets the
				// point's font and colour and is measured against this Graphics2D.
				if (point.getLabel() != null)
				{
					v = point.getLabel();
				}
				
				v.setFont(point.getFont());
				v.setColor(point.getColor().getValue());
				v.measure(g);
				v.getFill().setVisible(false);
				
				// A label over a black slice gets a visible white background so its text stays
				// readable.
				if (getFillPaint(point, i).equals(Color.black))
				{
					v.getFill().setVisible(true);
					v.getFill().setColor(Color.white);
				}
				
				// A background colour in the font's attributes recolours the label background, but
				// only a black slice makes that background visible.
				Object c = point.getFont().getAttributes().get(TextAttribute.BACKGROUND);
				if (c != null)
					v.getFill().setColor((Color)c);
									
				// Positions are measured from the slice's shifted centre along its middle
				// direction, with the vertical part scaled by sin(elevation) to follow the
				// flattened ellipse.
				switch (point.getLabelPosition())
				{
					case CENTER:
					{
						// A CENTER label sits halfway out along the slice's middle.
						v.setX(d[i] + (radius * Math.cos(tempAngle)) / 2);

						v.setY(e[i]
								- (radius * Math.sin(Math.toRadians(getPieRotation()))
										* Math.sin(tempAngle)) / 2);
						break;
					}
					case INSIDE_END:
					{
						// INSIDE_END starts at the rim and pulls back 4.5 pixels per character of
						// the longest label, so longer labels sit further inside.
						v.setX(d[i] + radius * Math.cos(tempAngle) - 4.5 * (largest) * Math.cos(tempAngle));
						v.setY(e[i] - (radius * Math.sin(Math.toRadians(getPieRotation()))) * Math.sin(tempAngle) + 9 * Math.sin(tempAngle));
						break;
					}
					case BEST_FIT:
					case OUTSIDE_END:
					{
						// cos / |cos| is +1 on the right half and -1 on the left, so the label is
						// pushed a further 4.5 pixels per character away from the pie
						// horizontally.
						v.setX(d[i] + radius * Math.cos(tempAngle) + 9 * (largest / 2.0) * Math.cos(tempAngle) / Math.abs(Math.cos(tempAngle)));
						v.setY(e[i] - (radius * Math.sin(Math.toRadians(getPieRotation()))) * Math.sin(tempAngle) - 9 * Math.sin(tempAngle));
											
					    // When the slice's middle falls between 90 and 270 chart degrees, the
					    // label is lowered by the wall thickness so it clears the side wall.
					    if (((angle + arc / 2)% 360 >= 90) && ((angle + arc / 2) % 360 <= 270))
					    {
							v.setY(e[i] + pieHeight -(radius * Math.sin(Math.toRadians(getPieRotation()))) * Math.sin(tempAngle) - 9 * Math.sin(tempAngle));
					    }
						break;
					}
					
				}//end switch

				f[i] = v;
			}// end if

			
			// The next slice starts where this one ends, so angle can run past 360 and later code
			// has to handle wrapped sweeps.
			angle = angle + arc;
		}// end Loop

		
		// With a zero total every slice has zero sweep and is drawn at the chart's start angle.
		if (total == 0) //all values are 0
		{
			double angle2 = getStartAngle();
			int[] oNum3 = new int[data.getCount()];
			DataPoint[] g3 = new DataPoint[data.getCount()];
			double[] a2 = new double[data.getCount()];
			double[] b2 = new double[data.getCount()];
			TextLabel[] f3 = new TextLabel[data.getCount()];
			
			// A start angle past 180 reverses the draw order of all the parallel arrays together.
			if (angle2 > 180) //swap
			{
				for (int i = 0; i < data.getCount(); ++i)
				{
					oNum3[i] = oNum2[data.getCount() - 1 - i];
					g3[i] = g2[data.getCount() - 1 - i];
					a2[i] = d[data.getCount() - 1 - i];
					b2[i] = e[data.getCount() - 1 - i];
					f3[i] = f[data.getCount() - 1 - i];
				}
				
				oNum2 = oNum3;
				g2 = g3;
				d = a2;
				e = b2;
				f = f3;
			}
			
			// Which parts get drawn depends only on the start angle: exactly 0 draws outlines
			// only, 0 to 180 or 180 to 360 fills and outlines the top and inner wall, and exactly
			// 180 or 360 and above draws nothing.
			for (int i = 0; i < data.getCount(); ++i)
			{
				double startAngle = getStartAngle();
				double arc = 0;
				double centreX = d[i];
				double centreY = e[i];
				
				if (startAngle + arc == 0)
				{
					g.setPaint(getPointBorder(g2[i], oNum2[i]));
					ShapeDrawer.drawSliceOutline(g, centreX, centreY, radius, (radius * Math.sin(Math
						.toRadians(getPieRotation()))), startAngle, arc);
					
					g.setPaint(getPointBorder(g2[i], oNum2[i]));
					ShapeDrawer.drawInnerWall(g, centreX, centreY, radius, (radius * Math
						.sin(Math.toRadians(getPieRotation()))), startAngle, arc,
						pieHeight);
				}
				
				else if ((startAngle + arc) > 0 && ((startAngle + arc) < 180))
				{
					g.setPaint(getFillPaint(g2[i], oNum2[i]));
				
					ShapeDrawer.fillSlice(g, centreX, centreY, radius, (radius * Math
							.sin(Math.toRadians(getPieRotation()))), startAngle, arc);

					
					g.setPaint(getPointBorder(g2[i], oNum2[i]));
						
					ShapeDrawer.drawSliceOutline(g, centreX, centreY, radius, (radius * Math
							.sin(Math.toRadians(getPieRotation()))), startAngle, arc);
					g.setPaint(darken(getFillPaint(g2[i], oNum2[i])));
					ShapeDrawer.fillInnerWall(g, centreX, centreY, radius, (radius * Math
						.sin(Math.toRadians(getPieRotation()))), startAngle, arc,
							pieHeight);
					
					g.setPaint(getPointBorder(g2[i], oNum2[i]));
					ShapeDrawer.drawInnerWall(g, centreX, centreY, radius, (radius * Math
							.sin(Math.toRadians(getPieRotation()))), startAngle, arc,
							pieHeight);
				}// end else if
				else if (((startAngle + arc) > 180) && ((startAngle + arc) < 360))
				{						
					g.setPaint(getFillPaint(g2[i], oNum2[i]));
						ShapeDrawer.fillSlice(g, centreX, centreY, radius, (radius * Math
								.sin(Math.toRadians(getPieRotation()))), startAngle, arc);
					
					
						g.setPaint(getPointBorder(g2[i], oNum2[i]));
						ShapeDrawer.drawSliceOutline(g, centreX, centreY, radius, (radius * Math
								.sin(Math.toRadians(getPieRotation()))), startAngle, arc);
					
					g.setPaint(darken(getFillPaint(g2[i], oNum2[i])));
						ShapeDrawer.fillInnerWall(g, centreX, centreY, radius, (radius * Math
							.sin(Math.toRadians(getPieRotation()))), startAngle, arc,
								pieHeight);
					
					
					g.setPaint(getPointBorder(g2[i], oNum2[i]));
					ShapeDrawer.drawInnerWall(g, centreX, centreY, radius, (radius * Math
								.sin(Math.toRadians(getPieRotation()))), startAngle, arc,
							pieHeight);
				}// end else if
			}// end loop
			
			// In this path labels are drawn after all slices, so no slice covers them.
			for (int i = 0; i < data.getCount(); ++i)
			{
				if (g2[i].hasLabel())
					f[i].draw(g);
			}
		}
		else //normal show
		{
			// The depth key sets paint order: a slice lying wholly in 0 to 180 keys on its start,
			// one crossing 180 gets 180, one in 180 to 360 gets 360 minus its end, and one
			// wrapping past 360 gets 0, or 180 if it passes 540.
			for (int i = 0; i < data.getCount(); ++i)
			{			
				if (a[i] >= 360)
					a[i] -= 360;
				
				// For example start 0 with sweep 90 gives key 0, start 90 with sweep 180 gives
				// 180, and start 270 with sweep 90 gives 0.
				if ((a[i] <= 180) && ((a[i] + b[i]) <= 180))
				{
					depth[i] = a[i];
				}// end if
				else if ((a[i] <= 180) && ((a[i] + b[i]) > 180))
				{
					depth[i] = 180;
				}// end else if  
				else if ((a[i] > 180) && ((a[i] + b[i]) <= 360))
				{
					depth[i] = 360 - (a[i] + b[i]);
				} //end else if
				else if ((a[i] > 180) && ((a[i] + b[i]) > 360))
				{
					depth[i] = 0;
					if ((a[i] + b[i]) > 540)
					{
						depth[i] = 180;
					}
		
				}
			}//end Loop
			
			// Selection sort into ascending depth key; slices with smaller keys are painted first
			// and may be covered by later ones.
			for (int f2 = 0; f2 < data.getCount(); ++f2)
			{//reorder
				double tempValue = depth[f2];
				int same = f2;
				int ValueOnOrder = f2;
				for (int k = f2 + 1; k < data.getCount(); ++k)
				{// reordering                 
					// Because >= is used, among equal keys the one with the highest index is moved
					// forward.
					if (tempValue >= depth[k])
					{// smaller or equal key found
						tempValue = depth[k];
						ValueOnOrder = k;
					}// end if              
				}// end inner loop
				
				// Every parallel array is swapped at the same positions so index f2 keeps
				// describing one slice.
				if (ValueOnOrder != same)
				{
					// swapping required                
					// swap depth
					double temp = depth[f2];
					depth[f2] = depth[ValueOnOrder];
					depth[ValueOnOrder] = temp;
					// swap original values
					int oValuetemp = oNum2[f2];
					oNum2[f2] = oNum2[ValueOnOrder];
					oNum2[ValueOnOrder] = oValuetemp;
					
					// swap a
					double startAngletemp = a[f2];
					a[f2] = a[ValueOnOrder];
					a[ValueOnOrder] = startAngletemp;
					
					// swap b
					double endAngletemp = b[f2];
					b[f2] = b[ValueOnOrder];
					b[ValueOnOrder] = endAngletemp;
					
					// swap d
					double centreXtemp = d[f2];
					d[f2] = d[ValueOnOrder];
					d[ValueOnOrder] = centreXtemp;
					
					// swap e
					double centreYtemp = e[f2];
					e[f2] = e[ValueOnOrder];
					e[ValueOnOrder] = centreYtemp;
					
					// swap f
					TextLabel v = f[f2];
					f[f2] = f[ValueOnOrder];
					f[ValueOnOrder] = v;
					
					// swap datapoint list
					DataPoint w = g2[f2];
					g2[f2] = g2[ValueOnOrder];
					g2[ValueOnOrder] = w;
												
				}// end swapping checker
			}// end loop
			
			// A series that is not varied gives every slice colour index 0, so all slices share
			// one palette colour.
			if (!series.isVaried()) //reset coloring
			{
				for (int j = 0;j<data.getCount();++j)
				{
					oNum2[j] = 0;
				}
			}
			
			for (int i = 0; i < data.getCount(); ++i)
			{
				double centreX = d[i];
				double centreY = e[i];
				
				DataPoint point = g2[i];
				// A slice that starts at or before 180 and ends past 360 has its wrapped part
				// redrawn from 0. Start 170 with sweep 250 ends at 420, so wall and face cover 0
				// to 60; an end past 450 draws the wall from 90.
				if ((a[i] <= 180) && ((a[i] + b[i]) > 360))//case when one slice supposed to do multiple 360's
				{
					
					double a2 = 0;
					double b2 = 0;
					if ((a[i] + b[i]) <= 450)
					{
						a2 = 0;
						b2 = (a[i] + b[i]) - 360;
					}
					else
					{
						a2 = 90;
						b2 = (a[i] + b[i]) - 450;
					}
					
					g.setPaint(darken(getFillPaint(point, oNum2[i])));
					
					ShapeDrawer.fillOuterWall(g, centreX, centreY, radius, (radius * Math
							.sin(Math.toRadians(getPieRotation()))), a2, b2,
							pieHeight);
					
					g.setPaint(getPointBorder(point, oNum2[i]));
					
					ShapeDrawer.drawOuterWall(g, centreX, centreY, radius, (radius * Math
						.sin(Math.toRadians(getPieRotation()))), a2, b2,
							pieHeight);
					
					g.setPaint(getFillPaint(point, oNum2[i]));
					
					ShapeDrawer.fillSlice(g, centreX, centreY, radius, (radius * Math
							.sin(Math.toRadians(getPieRotation()))), 0, (a[i] + b[i] - 360));
					
					g.setPaint(getPointBorder(point, oNum2[i]));
					
					ShapeDrawer.drawSliceArc(g, centreX, centreY, radius, (radius * Math
							.sin(Math.toRadians(getPieRotation()))), 0, (a[i] + b[i] - 360));
				}//end if
				// A slice that starts after 180 and ends past 540: the wall runs from the start to
				// 270 if it starts before 270, otherwise to 360, while the face always runs from
				// the start to 360.
				if (a[i] > 180 && (a[i] + b[i]) > 540)
				{
					if (a[i] < 270)
					{
						double a2 = a[i];
						double b2 = 270 - a[i];
						
						g.setPaint(darken(getFillPaint(point, oNum2[i])));
						
						ShapeDrawer.fillOuterWall(g, centreX, centreY, radius, (radius * Math
								.sin(Math.toRadians(getPieRotation()))), a2, b2,
								pieHeight);
						g.setPaint(getPointBorder(point, oNum2[i]));
						ShapeDrawer.drawOuterWall(g, centreX, centreY, radius, (radius * Math
							.sin(Math.toRadians(getPieRotation()))), a2, b2,
								pieHeight);
						g.setPaint(getFillPaint(point, oNum2[i]));
						ShapeDrawer.fillSlice(g, centreX, centreY, radius, (radius * Math
								.sin(Math.toRadians(getPieRotation()))), a2, (360 - a2));
						g.setPaint(getPointBorder(point, oNum2[i]));
						ShapeDrawer.drawSliceArc(g, centreX, centreY, radius, (radius * Math
								.sin(Math.toRadians(getPieRotation()))), a2, (360 - a2));
					}
					else
					{
						double a2 = a[i];
						double b2 = 360 - a[i];

						
						g.setPaint(darken(getFillPaint(point, oNum2[i])));
						
						ShapeDrawer.fillOuterWall(g, centreX, centreY, radius, (radius * Math
								.sin(Math.toRadians(getPieRotation()))), a2, b2,
								pieHeight);
						g.setPaint(getPointBorder(point, oNum2[i]));
						ShapeDrawer.drawOuterWall(g, centreX, centreY, radius, (radius * Math
							.sin(Math.toRadians(getPieRotation()))), a2, b2,
								pieHeight);												
						g.setPaint(getFillPaint(point, oNum2[i]));
						ShapeDrawer.fillSlice(g, centreX, centreY, radius, (radius * Math
								.sin(Math.toRadians(getPieRotation()))), a2, b2);
						g.setPaint(getPointBorder(point, oNum2[i]));
						ShapeDrawer.drawSliceArc(g, centreX, centreY, radius, (radius * Math
								.sin(Math.toRadians(getPieRotation()))), a2, b2);
					}
				}//end if
			} // end loop
			
			// Main paint pass in depth order: darkened outer wall, then border, then top face and
			// outline, then the label, so each label sits above its own slice and any slice drawn
			// before it.
			for (int i = 0; i < data.getCount(); ++i)
			{
				double startAngle = a[i];
				double arc = b[i];
				double centreX = d[i];
				double centreY = e[i];
				double tempAngle = (90 - startAngle) - (arc / 2);
				tempAngle = Math.toRadians(tempAngle);
				double a2 = 0;
				double b2 = 0;
				// choose the part of the wall that gets drawn
				if (startAngle < 90 && ((startAngle + arc) <= 90))
				{
					a2 = startAngle;
					b2 = arc;
				}// end if                    
				else if (startAngle <= 90 && isOnLeftSide(startAngle + arc))
				{
					a2 = 90;
					b2 = (startAngle + arc) - 90;
				}
				else if (isOnLeftSide(startAngle) && isOnLeftSide(startAngle + arc))
				{
					a2 = startAngle;
					b2 = arc;
				}
				else if (isOnLeftSide(startAngle)
						&& (startAngle + arc) >= 270 && (startAngle + arc) <= 360)
				{
					a2 = startAngle;
					b2 = (270 - startAngle);
				}
				else if (startAngle >= 270 && isOnRightSide(startAngle + arc) && ((startAngle + arc) <= 360))
				{
					a2 = startAngle;
					b2 = arc;
				}					
				else if (startAngle <= 90 && ((startAngle + arc) >= 270 && (startAngle + arc) <= 360))
				{
					a2 = 90;
					b2 = 180;
				}
				else
				{
					a2 = startAngle;
					b2 = arc;
				}

				// The wall is painted with half the slice's RGB values so it reads darker than the
				// top face.
				g.setPaint(darken(getFillPaint(g2[i], oNum2[i])));
				ShapeDrawer.fillOuterWall(g, centreX, centreY, radius, (radius * Math.sin(Math
							.toRadians(getPieRotation()))), a2, b2, pieHeight);
				
				g.setPaint(getPointBorder(g2[i], oNum2[i]));
				ShapeDrawer.drawOuterWall(g, centreX, centreY, radius, (radius * Math.sin(Math
						.toRadians(getPieRotation()))), a2, b2, pieHeight);
				
				g.setPaint(getFillPaint(g2[i], oNum2[i]));
				ShapeDrawer.fillSlice(g, centreX, centreY, radius, (radius * Math.sin(Math
						.toRadians(getPieRotation()))), startAngle, arc);
				
				g.setPaint(getPointBorder(g2[i], oNum2[i]));
					
				ShapeDrawer.drawSliceOutline(g, centreX, centreY, radius, (radius * Math.sin(Math
										.toRadians(getPieRotation()))), startAngle, arc);
				
				// Slices without a label have no entry in f, so the hasLabel check is needed
				// before drawing.
				if (g2[i].hasLabel())
					f[i].draw(g);
			}// end loop			
		}

		// Restore previous settings
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, previousAAValue);
	}// end draw method

	/**
	 * Left means strictly between 90 and 270 chart degrees after taking the angle modulo 360, so
	 * 90 and 270 themselves count as right.
	 */
	private boolean isOnLeftSide(double angle)
	{
		angle = angle % 360;
		if (angle > 90 && angle < 270)
			return true;
		else
			return false;
	}

	private boolean isOnRightSide(double angle)
	{
		return !isOnLeftSide(angle);
	}

	/**
	 * char2 receives the pie size and rot the elevation. The result is the smaller of a
	 * width-based and a height-based radius, with the height divided by sin(rot) because the pie
	 * is flattened. Width 400, height 300, size 0 and rot 30 give x = 400 * .88 * 50 / 100 = 176
	 * and y = 300 * .7 / 0.5 * 50 / 100 = 210, so 176 is returned.
	 */
	private double computeLabelRadius(double panelwidth, double panelheight, int char2, int rot)
	{
		double xWidth = 0;
		double yWidth = 0;
		
		// Each band of elevations has its own height factor; any rot outside 10 to 80 leaves both
		// widths at 0.
		if (rot == 10)
		{
			xWidth = (panelwidth * .89 * 50) / (100 + char2);
			yWidth = (((panelheight) * .49) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end if
		else if (rot > 10 && rot <= 15)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .58) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else if
		else if (rot > 15 && rot <= 20)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .63) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else if
		else if (rot > 20 && rot <= 25)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .68) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else if
		else if (rot > 25 && rot <= 30)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .7) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else if
		else if (rot > 30 && rot <= 35)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .73) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else
		else if (rot > 35 && rot <= 40)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .75) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else		
		else if (rot > 40 && rot <= 45)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .77) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else
		else if (rot > 45 && rot <= 50)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .79) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else
		else if (rot > 50 && rot <= 55)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .8) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else
		else if (rot > 55 && rot <= 60)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .82) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else
		else if (rot > 60 && rot <= 65)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .83) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else
		else if (rot > 65 && rot <= 70)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .84) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else
		else if (rot > 70 && rot <= 75)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .86) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else
		else if (rot > 75 && rot <= 80)
		{
			xWidth = (panelwidth * .88 * 50) / (100 + char2);
			yWidth = (((panelheight) * .86) / Math.sin(Math.toRadians(rot)) * 50) / (100 + char2);
		}//end else
				
		// The smaller value wins so the pie fits both across and down.
		return (xWidth > yWidth) ? yWidth : xWidth;
	}

	/**
	 * Returns radius * sin(rot) divided by a factor that grows with the elevation, so the wall
	 * gets relatively thinner as the pie tilts up; 0 is returned outside 10 to 80.
	 */
	private double computeLabelOffset(double radius, int rot)
	{
		double distyHeight = 0;
		if (rot == 10)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / .66);
		else if (rot > 10 && rot <= 15)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / .93);
		else if (rot > 15 && rot <= 20)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 1.25);
		else if (rot > 20 && rot <= 25)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 1.67);
		else if (rot > 25 && rot <= 30)
			distyHeight = (radius * Math.sin(Math.toRadians(rot))) / 2;
		else if (rot > 30 && rot <= 35)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 2.48);
		else if (rot > 35 && rot <= 40)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 2.98);
		else if (rot > 40 && rot <= 45)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 3.5);
		else if (rot > 45 && rot <= 50)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 4.2);
		else if (rot > 50 && rot <= 55)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 5.1);
		else if (rot > 55 && rot <= 60)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 6.1);
		else if (rot > 60 && rot <= 65)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 7.7);
		else if (rot > 65 && rot <= 70)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 9.9);
		else if (rot > 70 && rot <= 75)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 13.3);
		else if (rot > 75 && rot <= 80)
			distyHeight = (radius * Math.sin(Math.toRadians(rot)) / 19.0);
		return distyHeight;
	}

	/**
	 * Only plain Colors are darkened; any other Paint is returned unchanged.
	 */
	private Paint darken(Paint c)
	{
		if (c instanceof Color)
		{
			Color d = (Color) c;
			// Each channel is halved, so (200, 100, 50) becomes (100, 50, 25); the three-argument
			// constructor makes the result fully opaque.
			return new Color(d.getRed() / 2, d.getGreen() / 2, d.getBlue() / 2);
		}
		else
			return c;
	}
}
