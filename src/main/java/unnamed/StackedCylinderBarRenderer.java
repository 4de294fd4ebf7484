/*
 * Draws a stacked cylinder bar chart. It first fits a slanted box into the plot area and paints
 * its faces. Then, for each category, it stacks one segment per series along x: non-negative
 * values grow from one running edge and negative values from another. When their flags were set,
 * the value and category axes are drawn by this method itself. The axis flags and the antialiasing
 * hint are saved at the start and restored at the end. All corners are integer java.awt.Point
 * values, so sizes are truncated as they are computed.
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

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;

public final class StackedCylinderBarRenderer extends BarRenderer {
   
	public StackedCylinderBarRenderer(C ct) {
    	super(ct);
		ct.a(100);
	}

	/**
	 * The sine terms in draw read this value as degrees, and a negative value sets backOfLength to
	 * 1.
	 */
	private int getAngle() {
		return	this.getChart().g().s();
    }
    
	@Override
	public final void draw(Graphics2D g) {
		Object aa = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
        // get plot area info
        final double ax = this.getChart().g().j().ag().getX();
        final double ay = this.getChart().g().j().ag().getY();
        final double aw = this.getChart().g().j().j_();
        final double ah = this.getChart().g().j().ag().getHeight();

        // draw plot area background and border
        double an1=0;
        double an2=0;
        double an3=0;
        double an4=0;
        // The remainder keeps the tilt below 90 degrees in magnitude, so 135 gives 45; Java's %
        // keeps the sign, so -100 gives -10.
        int an=this.getChart().g().r()%90;
        g.setPaint(getChart().g().j().Y().a((Shape)null));
		J.c(g, ax, ay, aw, ah);
        g.setPaint(getChart().g().j().Z().c());
        J.b(g, ax, ay, aw, ah);

        // get axes
        boolean vf=this.getValueAxis().m();
        this.getValueAxis().a_(false);
        boolean cf=this.getCategoryAxis().m();
        this.getCategoryAxis().a_(false);

                
        // get some other chart parameters
        final double widthRatio = this.getChart().g().q() / 100.;
        final double spacingRatio = this.getChart().g().o() / 100.;
        final double gapRatio = this.getChart().g().p() / 100.;

        // get categories and get the longest category's width in pixel
        final f cAxis = this.getCategoryAxis();
        final int numCats = cAxis.d();
        final r vAxis = this.getValueAxis();
        vAxis.g();
        final double vMin = vAxis.t();
        final double vMax = vAxis.u();
        final int vTicks = vAxis.i();
        double cw = 0;
        // cw ends as the widest category label measured with this Graphics2D; it later reserves
        // room for the category labels.
        cAxis.b(g);
        for (int d1=0; d1 < numCats; d1++) {
            q label = q.c((String)cAxis.g().get(d1));

            label.a(cAxis.B());
            label.d(cAxis.C());

            label.d(g);
            if (label.j_() > cw)
                cw = label.j_();
        }

        // get number of series
        int numSeries = this.getChart().g().e().a();
		// Two candidate sizes are derived, each keeping the plot area's ah/aw aspect, and the
		// smaller is kept so the box plus its slanted depth fits. Example: numCats 4, widthRatio
		// 2, angle 30, an 20, aw 400 and ah 300 give retVal 2, retWrt 320, retHrt about 354.5,
		// retWorh 240 and retHowh about 265.9, so the first pair wins and the depth is 240 / 2 =
		// 120.
		double retVal=numCats/widthRatio;
		double retRatio=Math.abs(Math.sin(this.getAngle()*Math.PI/180));
		double retFac=Math.sin(an*Math.PI/180);
		double retWrt=aw/(1+retRatio/retVal);
		double retHrt=aw*aw/(ah*retFac/retVal+aw);
		double retWorh=retWrt*ah/aw;
		double retHowh=retHrt*ah/aw;


		double plotHeight=0;
		double plotWidth=0;
		double plotSize=0;

		if(retWorh<retHowh)
		{
			plotHeight=retWrt;
			plotWidth=retWorh;
		}
		else
		{
			plotHeight=retHrt;
			plotWidth=retHowh;
		}

		plotSize=plotWidth/retVal;
        // size of the plot box, fitted into the plot area
          double bw = plotHeight;
          double bh = plotWidth;
		  double bd=plotSize;
          double x1 = this.getChart().g().j().ag().getCenterX();
		  // y1 is the box bottom when the box is centred vertically; with ah 300 and plotWidth 240
		  // it lies 270 px below the area top.
		  double y1=this.getChart().g().j().ag().getY()+ah-(ah-plotWidth)/2;

		  double as=bd*Math.sin(an*Math.PI/180);
		  double bs=bd*Math.sin(this.getAngle()*Math.PI/180);
          // corners of the plot box: p1..p4 lower face, p5..p8 upper face
        final Point center = new Point((int)x1,(int)y1);
        final Point p1 = new Point();
        final Point p2 = new Point();
        final Point p3 = new Point();
        final Point p4 = new Point();
        final Point p5 = new Point();
        final Point p6 = new Point();
        final Point p7 = new Point();
        final Point p8 = new Point();

          // calculate p1, p2, p3, p4 of the lower face
		p1.x=center.x-(int)(bw+as)/2;
		p2.x=p1.x+(int)bw;
		p3.x=p2.x+(int)as;
		p4.x=p1.x+(int)as;
		p1.y=center.y+(int)bs/2;
		p2.y=p1.y;
		p3.y=p2.y-(int)bs;
		p4.y=p3.y;


          // calculate p5, p6, p7, p8 of the upper face
          p5.x = p1.x;
          p6.x = p2.x;
          p7.x = p3.x;
          p8.x = p4.x;


          p5.y = p1.y -(int)bh;
          p6.y = p2.y -(int)bh;
          p7.y = p3.y -(int)bh;
          p8.y = p4.y -(int)bh;
     
		  // With a value axis, the x ends are pulled in by 2% of the span and the height is cut to
		  // 92%. The lower face is raised so the upper face stays put, e.g. bh 240 becomes 220.8.
		  if(vf)
		  {
			  p1.x=p1.x+2*(p2.x-p1.x)/100;
			  p2.x=p2.x-2*(p2.x-p1.x)/100;
			  p3.x=p3.x-2*(p3.x-p4.x)/100;
			  p4.x=p4.x+2*(p3.x-p4.x)/100;
			  p5.x=p1.x;
			  p6.x=p2.x;
			  p7.x=p3.x;
			  p8.x=p4.x;
			  bh=bh*0.92;
			  bw=bw-(double)(4*(p3.x-p4.x)/100);
			  p1.y=p5.y+(int)bh;
			  p2.y=p6.y+(int)bh;
			  p3.y=p7.y+(int)bh;
			  p4.y=p8.y+(int)bh;

			
		  }
		  double maxLen=0;
		  // With a category axis, the label width is capped at 1.1/2.1 of bw (about 52%), and
		  // maxLen is reused later for each label. The left corners then move right by cw and bw
		  // shrinks by cw. Both faces move toward each other by 0.221 cw, so bh drops by 0.442 cw;
		  // cw 100 moves each face 22 px.
		  if(cf)
		  {	 
			   maxLen=bw*1.1/2.1;
			  if(cw>maxLen)
			  {
				  cw=maxLen;
			  }
		  }
		  if(cf)
		  {
  			   p1.x=p1.x+(int)(cw);
			   p4.x=p4.x+(int)(cw);
			   p5.x=p5.x+(int)(cw);
			   p8.x=p8.x+(int)(cw);
			   bw=bw-cw;
			   p1.y=p1.y-(int)(cw*0.221);
			   p2.y=p2.y-(int)(cw*0.221);
			   p3.y=p3.y-(int)(cw*0.221);
			   p4.y=p4.y-(int)(cw*0.221);
			   p5.y=p5.y+(int)(cw*0.221);
			   p6.y=p6.y+(int)(cw*0.221);
			   p7.y=p7.y+(int)(cw*0.221);
			   p8.y=p8.y+(int)(cw*0.221);
			   
			   bh=bh-0.442*cw;
		  }

		  // p9..p16 keep the fitted corners, because the category loop overwrites the x values of
		  // p1..p8. The axes are drawn from these copies.
		  Point p9 =new Point();
          Point p10 =new Point();
          Point p11 =new Point();
          Point p12 =new Point();
          Point p13 =new Point();
          Point p14 =new Point();
          Point p15 =new Point();
          Point p16 =new Point();

		  p9.x=p1.x;
		  p10.x=p2.x;
		  p11.x=p3.x;
		  p12.x=p4.x;

		  p13.x=p5.x;
		  p14.x=p6.x;
		  p15.x=p7.x;
		  p16.x=p8.x;

		  p9.y=p1.y;
		  p10.y=p2.y;
		  p11.y=p3.y;
		  p12.y=p4.y;

		  p13.y=p5.y;
		  p14.y=p6.y;
		  p15.y=p7.y;
		  p16.y=p8.y;

		  // Each face is filled first. It then gets optional passes, painted from the axes' F()
		  // and E() when their a() is true, with counts from numCats or vTicks. Last comes its
		  // outline in u().Z()'s paint.
		  g.setPaint(getChart().g().t().Y().a((Shape)null));
		  J.b(g,p1,p4,p8,p5);//top of box
		  g.setPaint(getChart().g().u().Y().a((Shape)null));
		  J.b(g,p1,p2,p3,p4);//front of box
		  g.setPaint(this.getChart().g().u().Y().a((Shape)null));
		  J.b(g,p3,p4,p8,p7);//side of box

		  
		  if(vAxis.F().a()) {
	        	g.setPaint(vAxis.F().c());
				J.a(g,p1,p5,p4,p8,2*numCats);
	      }

	      if(vAxis.E().a()) {
	        	g.setPaint(vAxis.E().c());
				J.a(g,p1,p5,p4,p8,numCats);
	      }

		  g.setPaint(this.getChart().g().u().Z().c());
		  J.a(g,p1,p4,p8,p5);//top of box
		  if(cAxis.F().a()) {
	        	g.setPaint(cAxis.F().c());
				J.a(g,p2,p1,p3,p4,5*vTicks);
	      }

	      if(cAxis.E().a()) {
	        	g.setPaint(cAxis.E().c());
				J.a(g,p2,p1,p3,p4,vTicks);
	      }

		  g.setPaint(this.getChart().g().u().Z().c());
		  J.a(g,p1,p2,p3,p4);//front of box
		  
		  if(vAxis.F().a()) {
	        	g.setPaint(vAxis.F().c());
				J.a(g,p4,p8,p3,p7,2*numCats);
	      }

	      if(vAxis.E().a()) {
	        	g.setPaint(vAxis.E().c());
				J.a(g,p4,p8,p3,p7,numCats);
	      }

     	  if(cAxis.F().a()) {
	        	g.setPaint(cAxis.F().c());
				J.a(g,p3,p4,p7,p8,5*vTicks);
	      }

	      if(cAxis.E().a()) {
	        	g.setPaint(cAxis.E().c());
				J.a(g,p3,p4,p7,p8,vTicks);
	      }	

		  g.setPaint(this.getChart().g().u().Z().c());
		  J.a(g,p3,p4,p8,p7);//side of box
		  
		  //drawing the baseline start

		  double depthInner=0;
		  double edgeHeight=0;
		  double recHeight=0;
		  Point point1=new Point();
		  Point point2=new Point();
		  Point point3=new Point();
		  Point point4=new Point();
		  Point point5=new Point();
		  Point point6=new Point();
		  Point point7=new Point();
		  Point point8=new Point();

		  J.a(p1,p2,p3,p4,point1,point2,point3,point4,point5,point6,point7,point8,spacingRatio,bh);

	
		  Point point9=new Point();
		  Point point10=new Point();
		  Point point11=new Point();
		  Point point12=new Point();

		  double vStart = 0;
		  boolean drawBaseLine=false;
		 
		  // drawBaseLine becomes true if any series value in any category is below zero; break
		  // leaves only the series loop.
		  for(int i=1;i<= numCats;i++)
		  {
			  for(int j=1;j<=numSeries;j++)
			  {
					double value1 =this.getChart().g().b(j).e(i).s();
					if(value1<0)
					{
						drawBaseLine=true;
						break;
					}
			  }
		  }

		  // Every point shifts by -value2. When vMin <= 0 the expression reduces to -bw, so vMin
		  // -50, vMax 150 and bw 400 move the points 400 px right. An extra line is drawn along
		  // the shifted p4-to-p8 edge.
		  if(drawBaseLine)
		  {
			double value2 = 0;

				if (vMin <= 0){
				value2 = (vMax - vMin) * bw / (vMin - vMax);
				}
				else{
				value2 = vMax * bw / (vMin - vMax);
				}
			  
			  point1.x=point1.x-(int)value2;
			  point2.x=point2.x-(int)value2;
			  point3.x=point3.x-(int)value2;
			  point4.x=point4.x-(int)value2;
			  point5.x=point5.x-(int)value2;
			  point6.x=point6.x-(int)value2;
			  point7.x=point7.x-(int)value2;
			  point8.x=point8.x-(int)value2;
			  point9.x=p1.x-(int)value2;
			  point10.x=p4.x-(int)value2;
			  point11.x=p5.x-(int)value2;
			  point12.x=p8.x-(int)value2;

			  point9.y=p1.y;	
			  point10.y=p4.y;	
			  point11.y=p5.y;	
			  point12.y=p8.y;					

			  g.setPaint(cAxis.Z().c());
			  J.a(g,point10,point12,point12,point10);
		  }
	
    	  //determine the range for y values with edgeHeight (categories)
		  Point point13=new Point();
		  Point point14=new Point();
		  Point point15=new Point();
		  Point point16=new Point();
		  Point point17=new Point();
		  Point point18=new Point();
		  Point point19=new Point();
		  Point point20=new Point();
		  
		  int backOfLength=0;
		  if(this.getAngle()<0)
				backOfLength=1;
		  
		  M s = this.getChart().b();
		  // Each slot has a pitch of (point5 - point1) / numCats, with half the gap on each side.
		  // Example: pitch 60 and gapRatio 1.5 give an 18 px offset, a 24 px extent (60 / 2.5,
		  // computed from point4..point8) and 18 px left after it.
		  for(int c=1;c<=numCats;c++)
		  {
			  point13.y=point1.y+(int)(gapRatio/2*(point5.y-point1.y)/numCats/(gapRatio+1))+(c-1)*(point5.y-point1.y)/numCats;
			  point14.y=point13.y;
			  point16.y=point4.y+(int)(gapRatio/2*(point8.y-point4.y)/numCats/(gapRatio+1))+(c-1)*(point8.y-point4.y)/numCats;
			  point15.y=point16.y;
			  point17.y=point13.y+(int)(1.0*(point8.y-point4.y)/numCats/(gapRatio+1));
			  point18.y=point14.y+(int)(1.0*(point8.y-point4.y)/numCats/(gapRatio+1));
			  point19.y=point15.y+(int)(1.0*(point8.y-point4.y)/numCats/(gapRatio+1));
			  point20.y=point16.y+(int)(1.0*(point8.y-point4.y)/numCats/(gapRatio+1));



			  point13.x=point1.x+(int)(gapRatio/2*(point5.x-point1.x)/numCats/(gapRatio+1))+(c-1)*(point5.x-point1.x)/numCats;
			  // depthInner is never changed from 0, so point14 and point15 start level with
			  // point13 and point16.
			  point14.x=point13.x+(int)depthInner;
			  point16.x=point4.x+(int)(gapRatio/2*(point8.x-point4.x)/numCats/(gapRatio+1))+(c-1)*(point8.x-point4.x)/numCats;
			  point15.x=point16.x+(int)depthInner;
			  point17.x=point13.x;
			  point18.x=point14.x;
			  point19.x=point15.x;
			  point20.x=point16.x;
			  // All eight x values are set to the slot start. After that, p1/p4/p5/p8 track where
			  // the next non-negative segment begins and p2/p3/p6/p7 where the next negative one
			  // begins.
			  p2.x=point13.x;
			  p3.x=point16.x;
			  p7.x=point20.x;
			  p6.x=point17.x;
			  p1.x=point13.x;
			  p4.x=point16.x;
			  p8.x=point20.x;
			  p5.x=point17.x;
		
				// allNegative stays true when no series value here is at least zero, which
				// includes having no series. In that case a black J.c call is made at the slot's
				// start midpoint.
				boolean allNegative=true;
				for(int j=1;j<=numSeries;j++)
			     {
						double value4=this.getChart().g().b(j).e(c).s();
						if(value4>=0)
							allNegative=false;
				  }

				// edgeHeight is one bar's extent, recHeight the x span from point1 to point4, and
				// d their vertical offset; every segment call shares all three.
				edgeHeight=Math.abs(1.0*(point1.y-point5.y)/numCats/(gapRatio+1));
				recHeight=Math.abs(1.0*(point1.x-point4.x));
				double x=(point13.x+point20.x)/2;
				double y=(point13.y+point20.y)/2;
				double d=Math.abs(point1.y-point4.y);

				if(allNegative)
				{
					g.setPaint(Color.black);
					J.c(g, x,y,recHeight,edgeHeight,backOfLength,d);
				}
			
   				for(int j=1;j<=numSeries;j++)
			     {
						v s1 =s.a(j);
						F s2 =s1.s();
				  		p dataPoint= s2.a(c);
						double value3=0;
						double value2=this.getChart().g().b(j).e(c).s();
						// value3 is the segment length in pixels, scaled by bw over the axis
						// range. The formula is chosen by whether vMax and vMin are at or below
						// zero, and the int cast truncates it.
						if(vMax>=0)
							value3=(value2-vMax)/(float)(vMin-vMax)*bw;
						else
						{
							if(vMin<=0)
								value3=(value2-vMin)/(float)(vMin-vMax)*bw;
							else
								value3=(value2)/(float)(vMin-vMax)*bw;
						}
				  
						if(value2>=0)
						{
							point13.x=p1.x;
							point16.x=p4.x;
							point20.x=p8.x;
							point17.x=p5.x;
							point14.x=point13.x+(int)value3;
							point15.x=point16.x+(int)value3;
							point19.x=point20.x+(int)value3;
							point18.x= point17.x+(int)value3;
						}
						else
						{
							point13.x=p2.x;
							point16.x=p3.x;
							point20.x=p7.x;
							point17.x=p6.x;
							point14.x=point13.x+(int)value3;
							point15.x=point16.x+(int)value3;
							point19.x=point20.x+(int)value3;
							point18.x= point17.x+(int)value3;
						}
						Paint fcolor=getFillPaint(dataPoint,j);
						Paint color=null;
						Paint fcolor2=getFillPaint(dataPoint,j);
						// A plain Color gets a half-brightness copy, e.g. (200, 100, 50) becomes
						// (100, 50, 25), and this copy paints the cap of non-negative segments.
						// Any other Paint is used as is.
						if(fcolor2 instanceof Color)
						{
							Color temp=((Color) fcolor2 );
							color =new Color(temp.getRed()/2, temp.getGreen()/2, temp.getBlue()/2);
						}
						else
						{
							color=fcolor2;
						}
						Paint fcolor1=getFillPaint(dataPoint,j);
						if(fcolor1 instanceof Color)
						{
							Color temp=((Color) fcolor1 );
							Color color1 =new Color(temp.getRed()*3/4, temp.getGreen()*3/4, temp.getBlue()*3/4);
						}
						// baseX/baseY is the midpoint of the segment's start edge and x3/y3 that
						// of its far edge. The body is filled and outlined between them, and only
						// non-negative segments get the darker cap at the far end.
						double baseX = (point13.x+point20.x)/2;
						double baseY = (point13.y+point20.y)/2;
						double x3= (point14.x+point19.x)/2;
						double y3= (point14.y+point19.y)/2;
						g.setPaint(fcolor);
						J.a(g,x3,y3,baseX,baseY,recHeight,edgeHeight,d);
				        g.setPaint(getPointBorder(dataPoint,c));
						J.b(g,x3,y3,baseX,baseY,recHeight,edgeHeight,d);
						if(value2>=0)
						{
						   g.setPaint(color);
						   J.c(g, x3,y3,recHeight,edgeHeight,backOfLength,d);
					       g.setPaint(getPointBorder(dataPoint,c));
				    	   J.d(g, x3,y3,recHeight,edgeHeight,backOfLength,d);
						}
				  
				  
				  //drawing the labels
						p labelPoint=this.getChart().g().b(j).e(c);
						if(labelPoint.k())
						{
							q label=q.c(labelPoint.a(labelPoint.v(), 1.0, Math.abs(labelPoint.s())/6));
							if(labelPoint.q()!=null)
								label=labelPoint.q();
							label.a(labelPoint.C());
							label.d(labelPoint.r().w());
							label.d(g);
							label.Y().a(false);
							label.Y().a(true);					    				
							label.n((point13.x+ point18.x)/2);
							label.o((point13.y+ point18.y)/2);
							label.a(g);
						}
				  
						// Moving the running edge to this segment's far end makes the next series
						// stack on it.
						if(value2>=0)
						{
							p1.x=point14.x;
							p4.x=point15.x;
							p8.x=point19.x;
							p5.x=point18.x;
						}
						else
						{
							p2.x=point14.x;
							p3.x=point15.x;
							p7.x=point19.x;
							p6.x=point18.x;
						}
				  
			     }
		  }
		  
		  // draw the axes
		  
		  if(vf)
		  {
			  //draw the tickLabel
			  {
			      vAxis.b(g);
			      g.setPaint(vAxis.Z().c());
				  J.a(g,p9,p10,p10,p9);
			      // vTicks + 1 ticks run from p9 across bw, each 5 px upward. Label texts are
			      // taken in reverse order (index vTicks - d1), and each label sits half its
			      // height below the line.
			      for (int d1=0; d1 <= vTicks; d1++) {
                     q label = q.b((String)vAxis.c().get(vTicks-d1));
                     label.a(vAxis.B());
                     label.d(vAxis.C());
                     label.d(g);

                     label.Y().a(false);
                     label.Y().a(true);
                     Point point21=new Point();
		             Point point22=new Point();
		
					  
					 point21.x=p9.x+(int)(d1*bw/vTicks);
              		 point22.x=point21.x;
		              point21.y=p9.y;
		              point22.y=p9.y-5;
					 						 				   
        		    J.a(g,point21,point22,point22,point21);

        		    label.n( (p9.x+d1*bw/vTicks) );
            		label.o( (p9.y+label.ag().getHeight()/2) );
                    label.a(g);
				  }
				}
		  }

				  //draw the category axis

		  if(cf)
		  {
 				 {
					  
					  Point tickStart=new Point();
		       		  Point tickEnd=new Point();

					  g.setPaint(cAxis.Z().c());
        			  J.a(g,p9,p13,p13,p9);
         			  // Each category label is centred in its slot, (i + 0.5) pitches from p9
         			  // toward p13, and shifted left of the axis by half its width. A tick marks
         			  // each slot start, and one more closes the axis at p13.
         			  for (int i = 0; i < numCats; i++) {
		                 q label = q.c((String)cAxis.g().get(i));
        		         label.a(cAxis.B());
                		 label.d(cAxis.C());
			             label.c((int) maxLen);
                		 label.d(g);

		                 label.Y().a(false);
        		         label.Y().a(true);

        		         tickStart.x=p9.x;
        		         tickEnd.x=p9.x+5;
                		 tickStart.y=p9.y+i*(p13.y-p9.y)/numCats;
		                 tickEnd.y=tickStart.y;
        		         
                		 J.a(g,tickStart,tickEnd,tickEnd,tickStart);
		
        		         label.n(p9.x-label.j_()/2);
                 		 label.o((p9.y + (i+0.5)*(p13.y-p9.y)/numCats));
                  		label.a(g);
			          }	
					  tickStart.x=p9.x;
        		         tickEnd.x=p9.x+5;
        		         
					  tickStart.y=p9.y+numCats*(p13.y-p9.y)/numCats;
		                 tickEnd.y=tickStart.y;
        		         
                		 J.a(g,tickStart,tickEnd,tickEnd,tickStart);
		
        		         
					  // When any value is negative, a second category line runs along the shifted
					  // point9-to-point11 edge with numCats + 1 ticks.
					  if(drawBaseLine)
					  {			 				  
						  J.a(g,point9,point11,point11,point9);
        			      for (int i = 0; i <= numCats; i++) {		
        		      	      tickStart.x=point9.x;
        		              tickEnd.x=point9.x+5;
                		      tickStart.y=point9.y+i*(point11.y-point9.y)/numCats;
		                      tickEnd.y=tickStart.y;
        		         
                		      J.a(g,tickStart,tickEnd,tickEnd,tickStart);
		
						  }
					  }

					  
					}
			  
		  }

		
		
		
    	this.getValueAxis().a_(vf);
    	this.getCategoryAxis().a_(cf);
    	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
    }

    
}
