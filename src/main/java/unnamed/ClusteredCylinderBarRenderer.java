/*
 * Draws a clustered 3D bar chart with horizontal cylinder bars. draw fills the plot area and fits
 * a slanted box into it from the view's rotation and elevation. It paints the box walls and grids,
 * then one cylinder per series inside each category band, then data labels, the value axis, the
 * category axis and an optional zero line. Every later position is derived from the box corners
 * computed early in draw, so its steps depend on running in order. The two axes are switched off
 * for the pass and their saved visibility is written back at the end.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.font.TextAttribute;

/**
 * Renderer with no fields of its own; everything it draws is read from the owning chart.
 */
public class ClusteredCylinderBarRenderer extends AbstractCategoryRenderer3D
{
	/**
	 * Fixes the owner's depth at 100, replacing whatever depth it had.
	 */
	public ClusteredCylinderBarRenderer(Chart owner)
	{
		super(owner);
		owner.setDepth(100);
	}
	/**
	 * Elevation in degrees, read from the chart's view on each call; draw uses only its remainder
	 * mod 90.
	 */
	public int getElevation()
	{
		return getChart().getView().getElevation();
	}
	/**
	 * Rotation in degrees from the chart's view; its sine sets the box's vertical slant, and a
	 * negative value sets the rotated flag passed to the cap drawers.
	 */
	public int getRotation()
	{
		return getChart().getView().getRotation();
	}

	@Override
	public void draw(Graphics2D g2)
	{
		double x=getChart().getPlotArea().getX();
		double y=getChart().getPlotArea().getY();
		double width=getChart().getPlotArea().getWidth();
		double height=getChart().getPlotArea().getHeight();
		double originalwidth=width;
		double originalheight=height;
		double oldwidth=width;
		double oldheight=height;
		// Java's % keeps the sign, so an elevation of 100 gives 10 and -30 stays -30.
		int offset=getElevation()%90;
		
		//fill
		g2.setPaint(getChart().getPlotArea().getFillStyle().getPaint());
		ShapeDrawer.fillBox(
			g2, 
			x, 
			y, 
			width, 
			height
			);

		//border
		g2.setPaint(getChart().getPlotArea().getOutline().getPaint());
		ShapeDrawer.outlineBox(
			g2, 
			x, 
			y, 
			width, 
			height
			);

		// The saved flags decide below whether this method draws its own axes, and they are
		// written back at the end of draw.
		boolean showValueAxis=getValueAxis().isVisible();
		getValueAxis().setVisible(false);
		boolean showCategoryPlot=getCategoryAxis().isVisible();
		getCategoryAxis().setVisible(false);

		
		// Percent settings become fractions; for example, a gap percent of 150 gives 1.5.
		double widthRatio = getChart().getWidthPercent() / 100.0;
		double depthRatio = getChart().getDepthPercent() / 100.0;
		double offsetRatio = getChart().getGapPercent() / 100.0;

		CategoryPlot plot = getCategoryAxis();
		int categories = plot.getCategoryCount() ;

		ValueAxis valueAxis = getValueAxis();

		valueAxis.recalculate();
		// As in part 001's bar charts, min holds the top of the scale and max its bottom.
		double min = valueAxis.getMaximum();  
		double max = valueAxis.getMinimum();
		
		// Number of value-axis intervals: quantity+1 tick labels are drawn, and the category-axis
		// grid calls use it as their division count.
		int quantity=valueAxis.getTickCount();
		
		double maxfactor=0.0;

		// The widest measured category label later reserves room on the left of the box.
		plot.prepare(g2);
		// widest category label
		for (int i = 0; i < categories; i++)
		{
			TextLabel label =
					TextLabel.create((String) plot.getCategoryLabels().get(i));
			label.setFont(plot.getLabelFont());
			label.setColor(plot.getLabelColor());
			label.measure(g2);
			if (label.getWidth() > maxfactor)
				maxfactor = label.getWidth();
		}
		int series=getChart().getSeriesCollection().getCount();
		
		double ratio1 = widthRatio; 
		double ratio2 = depthRatio; 
		double ratio3 = offsetRatio; 
		// How many bar thicknesses fit along the box: with 2 categories, 2 series, gap 1.5 and
		// width and depth ratios of 1, this is 2*3.5/(1+1) = 3.5.
		double number=(categories*(series+ratio3))/(ratio1+(ratio2*ratio1));
		double z=Math.abs(Math.sin(getRotation()*Math.PI/180));
		double y2=Math.sin(offset*Math.PI/180);
		
		// z2 narrows the plot for the rotation slant and y1 narrows it for the elevation slant;
		// each is scaled to a length by the plot's aspect ratio, and the shorter wins. For a
		// 400x300 plot, rotation 20, elevation 15 and number 3.5, z2 is about 364.4 and y1 about
		// 379, giving lengths of 273.3 and 284.3. So width becomes 364.4 and thickness 273.3/3.5,
		// about 78.1.
		double z2=(width/(1+(z/number)));
		double y1=(width*width)/((height*y2/number)+width);
		double barlength1=(z2*height/width);
		double barlength2=(y1*height/width);
		double barlength;
	
		double thickness;
		if(barlength1<barlength2){
		width=z2;
		barlength=barlength1;
		}else{
		width=y1;
		barlength=barlength2;
		}
		thickness=barlength/number;
	    // From here on, height and depth are the box's vertical extent, not the plot's.
	    height=barlength;
		double depth=height;

		
		
		double x1 = getChart().getPlotArea().getCenterX() ;
		// Bottom edge of a box of the new height, centred vertically: the plot bottom minus half
		// the unused height.
		double y1$ = getChart().getPlotArea().getY() + 1.0*originalheight - 
				1.0*(originalheight-height) / 2;
		
		// Horizontal and vertical slant of the box's receding edge: one thickness projected by
		// elevation and by rotation.
		double pl1 = thickness * Math.sin(offset*Math.PI/180);
		double pl2 = thickness * Math.sin(getRotation()*Math.PI/180);

		Point pp = new Point((int)x1, (int)y1$);
		Point sp1 = new Point();
		Point sp2 = new Point();
		Point sp3 = new Point();
		Point sp4 = new Point();
		Point sp11 = new Point();
		Point sp22 = new Point();
		Point sp33 = new Point();
		Point sp44 = new Point();
		// sp1 and sp2 are the front bottom edge, one width apart and centred on pp; sp4 and sp3
		// are the back edge, shifted right by pl1 and up by pl2; sp11 to sp44 are the same corners
		// raised by depth.
		sp1.x = pp.x - (int)(width+pl1)/2 ;
		sp2.x = sp1.x + (int)(width);
		sp3.x = sp2.x + (int)pl1 ;
		sp4.x = sp1.x + (int)pl1 ;
		
		sp1.y = pp.y + (int)pl2/2;
		sp2.y = sp1.y;
		sp3.y = sp2.y - (int)(pl2);
		sp4.y = sp3.y;

		sp11.x = sp1.x;
		sp22.x = sp2.x;
		sp33.x = sp3.x;
		sp44.x = sp4.x;
		sp11.y = sp1.y - (int)depth;
		sp22.y = sp2.y - (int)depth;
		sp33.y = sp3.y - (int)depth;
		sp44.y = sp4.y - (int)depth;
		
		//Draw Value Axis
		if (showValueAxis)
		{
		// The box is narrowed by 2% on each side and its height cut to 90%; the top corners stay
		// and the bottom corners move up.
		sp1.x+=2*(sp2.x-sp1.x)/100;
		sp2.x-=2*(sp2.x-sp1.x)/100;
		sp3.x-=2*(sp3.x-sp4.x) / 100;
		sp4.x+=2*(sp3.x-sp4.x) / 100;
		sp11.x=sp1.x;
		sp22.x=sp2.x;
		sp33.x=sp3.x;
		sp44.x=sp4.x;
		depth*=0.9;
		width-=4*(sp3.x-sp4.x)/100;
		sp1.y=sp11.y+(int)depth;
		sp2.y=sp22.y+(int)depth;
		sp3.y=sp33.y+(int)depth;
		sp4.y=sp44.y+(int)depth;
		}
		
		//Draw Category Plot
		double categorygap=0.0;
		if (showCategoryPlot)
		{
		// The reserved label width is capped at 1.10/2.1 of the box width, about 52%, and the same
		// cap later limits each category label's width.
		categorygap=1.10*width/2.1;
		if (maxfactor>categorygap)
			maxfactor=categorygap;
		
		// The left edge moves right by the label width, and the box loses 0.221 of that width at
		// both the top and the bottom, so depth drops by twice that.
		sp1.x+=(int)(maxfactor);
		sp4.x+=(int)(maxfactor);
		sp11.x+=(int)(maxfactor);
		sp44.x+=(int)(maxfactor);
		width=width-(maxfactor);
		sp1.y-=(int)(0.221*maxfactor);
		sp2.y-=(int)(0.221*maxfactor);
		sp3.y-=(int)(0.221*maxfactor);
		sp4.y-=(int)(0.221*maxfactor);
		sp11.y+=(int)(0.221*maxfactor);
		sp22.y+=(int)(0.221*maxfactor);
		sp33.y+=(int)(0.221*maxfactor);
		sp44.y+=(int)(0.221*maxfactor);
		depth-=(0.442*maxfactor);
		}

		//draw faces

		g2.setPaint(getChart().getFloor().getFillStyle().getPaint());//set the color
		// Walls are filled before any grid or outline, so the lines are painted over them.
		ShapeDrawer.fillQuad(g2, sp1, sp4, sp44, sp11);//top

		g2.setPaint(getChart().getSideFace().getFillStyle().getPaint());//set the color
		ShapeDrawer.fillQuad(g2, sp1, sp2, sp3, sp4);//front

		g2.setPaint(getChart().getSideFace().getFillStyle().getPaint());//set the color
		ShapeDrawer.fillQuad(g2, sp3, sp4, sp44, sp33);//left
		
		// Value-axis grids on the start wall use the category count as the division count, doubled
		// for the major grid; the category-axis grids below use the tick count, times five for
		// major.
		if (valueAxis.getMajorGrid().isVisible())
		{
			g2.setPaint(valueAxis.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g2, sp1, sp11, sp4, sp44, categories*2);
		}
		if (valueAxis.getMinorGrid().isVisible())
		{
			g2.setPaint(valueAxis.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g2, sp1, sp11, sp4, sp44, categories);
		}
		
		g2.setPaint(getChart().getSideFace().getOutline().getPaint());//set the color
		ShapeDrawer.drawQuad(g2, sp1, sp4, sp44, sp11);//top

		if (plot.getMajorGrid().isVisible())
		{
			g2.setPaint(plot.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g2, sp2, sp1, sp3, sp4, quantity*5);
		}
		if (plot.getMinorGrid().isVisible())
		{
			g2.setPaint(plot.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g2, sp2, sp1, sp3, sp4, quantity);
		}
		g2.setPaint(getChart().getSideFace().getOutline().getPaint());//set the color
		ShapeDrawer.drawQuad(g2, sp1, sp2, sp3, sp4);//front

		if (valueAxis.getMajorGrid().isVisible())
		{
			g2.setPaint(valueAxis.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g2, sp4, sp44, sp3, sp33, categories*2);
		}
		if (valueAxis.getMinorGrid().isVisible())
		{
			g2.setPaint(valueAxis.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g2, sp4, sp44, sp3, sp33, categories);
		}
		
		if (plot.getMajorGrid().isVisible())
		{
			g2.setPaint(plot.getMajorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g2, sp3, sp4, sp33, sp44, quantity*5);
		}
		if (plot.getMinorGrid().isVisible())
		{
			g2.setPaint(plot.getMinorGrid().getPaint());
			ShapeDrawer.drawFaceEdge(g2, sp3, sp4, sp33, sp44, quantity);
		}
		g2.setPaint(getChart().getSideFace().getOutline().getPaint());//set the color
		ShapeDrawer.drawQuad(g2, sp3, sp4, sp44, sp33);//left

		//draw Y0
		double y2$ = 0;
		Point px1 = new Point();
		Point px2 = new Point();
		Point px3 = new Point();
		Point px4 = new Point();
		Point py1 = new Point();
		Point py2 = new Point();
		Point py3 = new Point();
		Point py4 = new Point();
		// Fills px1 to px4 and py1 to py4 in place from the box corners, depthRatio and depth;
		// every bar position below is interpolated between these points.
		ShapeDrawer.computeGeometry(sp1, sp2, sp3, sp4, sp11, sp22, sp33, sp44,
								 px1, px2, px3, px4, py1, py2, py3, py4, depthRatio, depth);

		
		// Set to 1 if any series has a negative point; series and points are indexed from 1, and
		// the break leaves only the inner loop, which does not change the result.
		int nominus=0;
		Point minus1=new Point();
		Point minus2=new Point();
		Point minus3=new Point();
		Point minus4=new Point();
		double minusdepth=0;
		// any negative value shifts the zero line
		for(int k=1;k<=categories;k++)
            for(int i=1;i<=series;i++)
            	if(getChart().getSeries(i).getPoint(k).getValue()<0)
            		{nominus=1;break;}
		if(nominus!=0)
		{
			// When the scale top is also at or below zero, the shift is (max-min)*width/(min-max)
			// = -width, placing the zero line at the right end; for -100 to 0 with width 300 it is
			// -300.
			y2$=0;
			// With a scale from -50 to 100 (min 100, max -50) and width 300: -50*300/150 = -100,
			// so every x below is moved by -(-100).
			if(min<=0)
			    y2$=((max-min)*width)/(min-max);
			else
				y2$=(max*width)/(min-max);
			
			// All reference points shift right by -y2$ so bars start at the zero line; minus1 to
			// minus4 are the start-wall corners moved the same way, and they later carry the
			// zero-line axis.
			px1.x-=(int)y2$;
			px2.x-=(int)y2$;
			px3.x-=(int)y2$;
			px4.x-=(int)y2$;
			py1.x-=(int)y2$;
			py2.x-=(int)y2$;
			py3.x-=(int)y2$;
			py4.x-=(int)y2$;
			minus1.x=sp1.x-(int)y2$;
			minus2.x=sp4.x-(int)y2$;
			minus3.x=sp11.x-(int)y2$;
			minus4.x=sp44.x-(int)y2$;
			minus1.y=sp1.y;
			minus2.y=sp4.y;
			minus3.y=sp11.y;
			minus4.y=sp44.y;
			g2.setPaint(plot.getBorderStyle().getPaint());
			// Repeating each corner makes the outline the single segment from minus2 to minus4.
			ShapeDrawer.drawQuad(g2, minus2, minus4, minus4, minus2);
		}

		//draw Bars
		Point a1 = new Point();
		Point a2 = new Point();
		Point a3 = new Point();
		Point a4 = new Point();
		Point a5 = new Point();
		Point a6 = new Point();
		Point a7 = new Point();
		Point a8 = new Point();
		int rotated=0;
		if (getRotation()<0)
			rotated=1;
		double spacing=0;
		double spacingcenter=0;
		double spacingdepth=0;
		SeriesCollection serieses = getChart().getSeriesCollection();
		for (int k=1;k<=categories;k++)
		{
			// One bar slot across the categories: the span from px1 to py1 split into categories
			// bands of series+gap slots each.
			spacing = Math.abs(1.0*(px1.y-py1.y)/categories/(series+ratio3));
			spacingcenter=Math.abs(1.0*(px1.x-px4.x));
			spacingdepth=((a1.x+a8.x)/2);
			double depthcenter=((a1.y+a8.y)/2);
			spacingdepth=Math.abs(px3.y-px2.y);
			
			for (int i=1;i<=series;i++)
			{
				Series series2 = serieses.getSeries(i);
				DataPoint datapoint = series2.getPoints().getPoint(k);
				double p = getChart().getSeries(i).getPoint(k).getValue();
				// A missing point is skipped only when its series' blank-display option is named
				// xlNotPlotted; otherwise it is drawn with its stored value.
				if(datapoint.isMissing())
					if(series2.getOptions().getDisplayBlanks().name().equals("xlNotPlotted"))
						continue;	
				double barlength1w;
		        // Bar length in pixels. For a scale from 0 to 100 (min 100, max 0), width 300 and p 40:
		        // (40-0)/(100-0)*300 = 120.
		        if(max>=0)
				barlength1w=(p-max)/(float)(min-max)*width;
				else if(min<=0){
				// For a scale wholly at or below zero, -40 on -100 to 0 with width 300 gives
				// (-40-0)/100*300 = -120, a bar growing left from the right-end zero line. A scale
				// crossing zero uses p/(min-max)*width instead, so -25 on -50 to 100 gives -50.
				barlength1w=(p-min)/(float)(min-max)*width;
				}
				else
				barlength1w=p/(float)(min-max)*width;
				// Start of bar i in category k: half a gap, then i-1 slots, then k-1 bands from
				// px1. For a span of 300 with 2 categories, 2 series and gap 1.5, a band is 150, a
				// slot 42 and half a gap 32, so series 2 of category 1 starts 74 past px1.
				a1.y = px1.y + (int)(ratio3/2*(py1.y-px1.y)/categories/(series+ratio3))+(i-1)*(int)((py1.y-px1.y)*1.0/categories/(series+ratio3))+(k-1)*(py1.y-px1.y)/categories;
				a2.y = a1.y;
				// a4 is the same position on the back edge px4 to py4; a5 to a8 repeat a1 to a4
				// one slot further on, and a2 and a3 lie barlength1w along x from a1 and a4.
				a4.y = px4.y + (int)(ratio3/2*(py4.y-px4.y)/categories/(series+ratio3))+(i-1)*(int)((py4.y-px4.y)*1.0/categories/(series+ratio3))+(k-1)*(py4.y-px4.y)/categories;
				a3.y = a4.y;
				a5.y = a1.y+(int)((py4.y-px4.y)*1.0/categories/(series+ratio3));
				a6.y = a2.y+(int)((py4.y-px4.y)*1.0/categories/(series+ratio3));
				a7.y = a3.y+(int)((py4.y-px4.y)*1.0/categories/(series+ratio3));
				a8.y = a4.y+(int)((py4.y-px4.y)*1.0/categories/(series+ratio3));
				a1.x = px1.x + (int)(ratio3/2*(py1.x-px1.x)/categories/(series+ratio3))+(i-1)*(int)((py1.x-px1.x)*1.0/categories/(series+ratio3))+(k-1)*(py1.x-px1.x)/categories;
				a2.x = a1.x+(int)barlength1w;
				a4.x = px4.x + (int)(ratio3/2*(py4.x-px4.x)/categories/(series+ratio3))+(i-1)*(int)((py4.x-px4.x)*1.0/categories/(series+ratio3))+(k-1)*(py4.x-px4.x)/categories;
				a3.x = a4.x+(int)barlength1w;
				a5.x = a1.x;
				a6.x = a2.x;
				a7.x = a3.x;
				a8.x = a4.x ;
							
				Paint paint = getFillPaint(datapoint, i);
				Paint tpaint=darken(getFillPaint(datapoint, i));
				// cx,cy is the centre of the bar's zero end, and cx2,cy2 the centre of its value
				// end.
				double cx = ((a1.x+a8.x)/2);
				double cy = ((a1.y+a8.y)/2);
				double cx2 = ((a2.x+a7.x)/2);
				double cy2 = ((a2.y+a7.y)/2);
				// Positive bars get a darkened, outlined cap at the value end, and negative bars a
				// black cap at the zero end; the body is painted afterwards, over the cap.
				if(p>=0){
				g2.setPaint(tpaint); 
				ShapeDrawer.fillCap(g2, cx2, cy2, spacingcenter, spacing, rotated, spacingdepth);
				g2.setPaint(getPointBorder(datapoint, k)); 
				ShapeDrawer.drawCap(g2, cx2, cy2, spacingcenter, spacing, rotated, spacingdepth);
				}else{
					g2.setPaint(Color.black); 
					ShapeDrawer.fillCap(g2, cx, cy, spacingcenter, spacing, rotated, spacingdepth);
				}
				g2.setPaint(paint);//set the color
				ShapeDrawer.fillBar(g2, cx2, cy2, cx, cy, spacingcenter, spacing, spacingdepth);
				g2.setPaint(getPointBorder(datapoint, k));
				ShapeDrawer.drawBar(g2, cx2, cy2, cx, cy, spacingcenter, spacing, spacingdepth);
			}
			
			// data labels
			for(int i=1;i<=series;i++){
				// Repeats the bar geometry after all of this category's bars are painted; unlike
				// the bar pass, it does not skip missing points.
				double p = getChart().getSeries(i).getPoint(k).getValue();
				
				double barlength1w;
		        if(max>=0)
				barlength1w=(p-max)/(float)(min-max)*width;
				else if(min<=0){
				barlength1w=(p-min)/(float)(min-max)*width;
				}
				else
				barlength1w=p/(float)(min-max)*width;
				a1.y = px1.y + (int)(ratio3/2*(py1.y-px1.y)/categories/(series+ratio3))+(i-1)*(int)((py1.y-px1.y)*1.0/categories/(series+ratio3))+(k-1)*(py1.y-px1.y)/categories;
				a2.y = a1.y;
				a4.y = px4.y + (int)(ratio3/2*(py4.y-px4.y)/categories/(series+ratio3))+(i-1)*(int)((py4.y-px4.y)*1.0/categories/(series+ratio3))+(k-1)*(py4.y-px4.y)/categories;
				a3.y = a4.y;
				a5.y = a1.y+(int)((py4.y-px4.y)*1.0/categories/(series+ratio3));
				a6.y = a2.y+(int)((py4.y-px4.y)*1.0/categories/(series+ratio3));
				a7.y = a3.y+(int)((py4.y-px4.y)*1.0/categories/(series+ratio3));
				a8.y = a4.y+(int)((py4.y-px4.y)*1.0/categories/(series+ratio3));
				a1.x = px1.x + (int)(ratio3/2*(py1.x-px1.x)/categories/(series+ratio3))+(i-1)*(int)((py1.x-px1.x)*1.0/categories/(series+ratio3))+(k-1)*(py1.x-px1.x)/categories;
				a2.x = a1.x+(int)barlength1w;
				a4.x = px4.x + (int)(ratio3/2*(py4.x-px4.x)/categories/(series+ratio3))+(i-1)*(int)((py4.x-px4.x)*1.0/categories/(series+ratio3))+(k-1)*(py4.x-px4.x)/categories;
				a3.x = a4.x+(int)barlength1w;
				a5.x = a1.x;
				a6.x = a2.x;
				a7.x = a3.x;
				a8.x = a4.x ;
				
				DataPoint point =(getChart().getSeries(i)).getPoint(k);
                
                if (point.hasLabel())
                {
                	  double val=(point.getValue());
                  TextLabel textlabel = TextLabel.create(			    			  		  
                		  point.formatLabel(point.getLabelFormat(), 1.0, Math.abs(val)/6.0)
                		  );
                  // A label object set on the point replaces the formatted text entirely.
                  if (point.getLabel()!= null)
                  {
                	  textlabel = point.getLabel();
                  }
                  textlabel.setFont(point.getFont());
                  textlabel.setColor(point.getColor().getValue());
                  textlabel.measure(g2);
                  // Fill visibility ends up true, and its colour is the font's BACKGROUND
                  // attribute when that is set.
                  textlabel.getFill().setVisible(false);
                  textlabel.getFill().setVisible(true);
                  Object background=point.getFont().getAttributes().get(TextAttribute.BACKGROUND);
                  if (background != null)
                  {
                    textlabel.getFill().setColor((Color)background);
                  }
                  // Labels sit at the centre of the bar's value end; labels with a nonzero angle
                  // are also anchored at that point.
                  double xx1=((a2.x+a7.x)/2);
  				  double yy1=((a2.y+a7.y)/2);
                  textlabel.setX(xx1);
                  textlabel.setY(yy1);
                  if(textlabel.getAngle()!=0)
					{
						textlabel.setAnchorX((int)textlabel.getX());
						textlabel.setAnchorY((int)textlabel.getY());							   
					}
                  textlabel.draw(g2);
                }
			}}

		Point y1$1=new Point();
		Point y2$1=new Point();
		if (showValueAxis)
		{
			valueAxis.prepare(g2);
			g2.setPaint(valueAxis.getBorderStyle().getPaint());
			// With repeated corners, this draws the single axis line from sp1 to sp2.
			ShapeDrawer.drawQuad(g2, sp1, sp2, sp2, sp1);//Axis
		for (int l=0;l<=quantity;l++)
		{
		// Labels are read from the end of the list, so index quantity sits at the left. Each tick
		// is 5 px tall at l*width/quantity, and each label's y is set half its height below the
		// axis.
		TextLabel textlabel = TextLabel.create((String)valueAxis.getTickLabels().get(quantity-l));
        textlabel.setFont(valueAxis.getLabelFont());
        textlabel.setColor(valueAxis.getLabelColor());
        textlabel.measure(g2);
        textlabel.getFill().setVisible(false);
        textlabel.getFill().setVisible(true);
        y1$1.x=sp1.x+(int)(l*width/quantity);
        y2$1.x=y1$1.x;
        y1$1.y=sp1.y;
        y2$1.y=sp1.y-5;
        ShapeDrawer.drawQuad(g2, y1$1, y2$1,y2$1, y1$1);//Axis
        textlabel.setX(sp1.x+l*width/quantity);
        textlabel.setY(sp1.y+(textlabel.getHeight()/2.0));
        textlabel.draw(g2);
		}}
		
		
		Point L1 = new Point();
		Point L2 = new Point();
		if (showCategoryPlot)
		{
		g2.setPaint(plot.getBorderStyle().getPaint());
		// Axis line from sp1 to sp11, then a 5 px tick at each band boundary and a label at each
		// band centre; each label's x is half its width left of the axis, with its width capped by
		// categorygap.
		ShapeDrawer.drawQuad(g2, sp1, sp11, sp11, sp1);
		for (int l2=0;l2<categories;l2++)
		{
		TextLabel labels2 =TextLabel.create((String) plot.getCategoryLabels().get(l2));		
		labels2.setFont(plot.getLabelFont());
		labels2.setColor(plot.getLabelColor());
		labels2.setMaxWidth((int)categorygap);
		labels2.measure(g2);
		labels2.getFill().setVisible(false);
		labels2.getFill().setVisible(true);
        L1.x=sp1.x;
        L2.x = L1.x + 5;
        L1.y = sp1.y + l2 * (sp11.y - sp1.y) / categories;
        L2.y = L1.y;
        ShapeDrawer.drawQuad(g2, L1, L2, L2, L1);
		double xxx=(sp1.x)-(double)labels2.getWidth()/2;
		double yyy=sp1.y+(l2+0.5)*(sp11.y-sp1.y)/categories;
		labels2.setX(xxx);
		labels2.setY(yyy);
		labels2.draw(g2);
		}
		
		//Axis(shared Y0)
		Point L11 = new Point();
		Point L22 = new Point();
		// The zero-line axis and its categories+1 ticks sit inside the category-axis block, so
		// they are drawn only when that axis is shown.
		if (nominus!=0)
		{
		ShapeDrawer.drawQuad(g2, minus1, minus3, minus3, minus1);
		for (int l3=0;l3<=categories;l3++)
		{		
        L11.x=minus1.x;
        L22.x = L11.x + 5;
        L11.y = minus1.y + l3 * (minus3.y-minus1.y) / categories;
        L22.y = L11.y;
        ShapeDrawer.drawQuad(g2, L11, L22, L22, L11);
		}}}
		getValueAxis().setVisible(showValueAxis);
		getCategoryAxis().setVisible(showCategoryPlot);
		}	

	/**
	 * Halves each RGB channel, so (200,100,51) becomes (100,50,25); the result is opaque because
	 * alpha is not copied. A paint that is not a Color is returned unchanged.
	 */
	Paint darken(Paint paint)
	{
		if (paint instanceof Color)
		{
			Color color = (Color)paint;
			return (new Color(
				(color.getRed()) / 2,
				(color.getGreen()) / 2,
				(color.getBlue()) / 2));
		}
		else
		{
			return paint;
		}
	}
}
