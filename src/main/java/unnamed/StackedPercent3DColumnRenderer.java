/*
 * Draws a 3D stacked-percentage bar chart: values run along the horizontal, and categories take
 * slots between the px1 and px5 corners, the same direction as the category axis drawn from c1ps
 * to c5ps. draw first fits a projected box into the plot area from the view rotation and
 * elevation. It shrinks that box to leave room for whichever axes are visible, paints three of its
 * faces with their grids, and asks ShapeDrawer.computeGeometry for the inner region px1–px8. Each
 * series value in a category then becomes a segment whose length is its share of the category's
 * absolute total. Positive segments stack one way from the zero line and negative ones the other,
 * both tapering toward a shared apex, and they are sorted before being filled, capped and
 * labelled. Both axes are hidden while this runs, drawn by hand at the end from the corner
 * snapshot c1ps–c8ps, and then restored.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.font.TextAttribute;

/**
 * Renderer whose draw does the whole layout itself rather than leaving the axes to the superclass.
 * The private darkenLight helper supplies the cap colour of each segment.
 */
public class StackedPercent3DColumnRenderer extends AbstractCategoryRenderer3D {

   /**
    * Besides passing the chart to the superclass, this writes a fixed depth into that same chart,
    * so building the renderer changes the chart it is given.
    */
   public StackedPercent3DColumnRenderer(Chart ctx) {
      super(ctx);
      // The chart's depth is set to 100.
      ctx.setDepth(100);
   }


   /**
    * Horizontal viewing angle, read from the chart's view on every call. draw reduces it modulo 90
    * before taking its sine.
    */
   public int getRotationX() {
      return getChart().getView().getRotation();
   }

   /**
    * Vertical viewing angle, read on every call. Its sign matters in draw: a negative value sets
    * the reverse flag passed to the caps, and only a positive value lets non-negative segments get
    * a top cap.
    */
   public int getRotationY() {
      return getChart().getView().getElevation();
   }

   /**
    * Work runs in a fixed order: background, box frame, faces and grids, zero line, per-category
    * segments, then axes. Later steps paint over earlier ones, and the c1p–c8p corners are
    * rewritten along the way, which is why they are copied to c1ps–c8ps before the segment pass.
    */
   @Override
   public void draw(Graphics2D g2) {
      double l = getChart().getPlotArea().getX();
      double t = getChart().getPlotArea().getY();
      double w = getChart().getPlotArea().getWidth();
      double h = getChart().getPlotArea().getHeight();
      double w1 = w;
      double h1 = h;
      double w2 = w;
      double h2 = h;
      // Only the angle within a quarter turn is used: 120 becomes 30. Java's % keeps the sign of
      // the left operand, so -100 becomes -10 and gives a negative sine.
      int angleX = getRotationX() % 90;
      // The plot area is filled and outlined first so that every later shape lands on top of it.
      g2.setPaint(getChart().getPlotArea().getFillStyle().getPaint());
      ShapeDrawer.fillBox(g2, l, t, w, h);
      g2.setPaint(getChart().getPlotArea().getOutline().getPaint());
      ShapeDrawer.outlineBox(g2, l, t, w, h);
      // The flags are saved before both axes are hidden, so that this method draws the axes itself
      // from the flags. Both axes are set back to their saved visibility at the end of draw.
      boolean showX = getValueAxis().isVisible();
      getValueAxis().setVisible(false);
      boolean showY = getCategoryAxis().isVisible();
      getCategoryAxis().setVisible(false);
      // Three chart percentages become fractions, so 100 becomes 1.0. depthRatio sets the depth
      // units, shadowRatio goes only to computeGeometry, and barGap sets the empty space around
      // each category slot.
      double depthRatio = (double)getChart().getWidthPercent() / 100.0;
      double shadowRatio = (double)getChart().getDepthPercent() / 100.0;
      double barGap = (double)getChart().getGapPercent() / 100.0;

      CategoryPlot plot = getCategoryAxis();
      int colNum = plot.getCategoryCount();
      ValueAxis valueAxis = getValueAxis();
      // The range and tick count are read only after recalculate. Every later scaling step divides
      // by maxValue - minValue.
      valueAxis.recalculate();
      double maxValue = valueAxis.getMaximum();
      double minValue = valueAxis.getMinimum();
      int tickCount = valueAxis.getTickCount();

      // Widest category label, measured with the plot's font on this Graphics2D after
      // plot.prepare. When the category axis is shown, this width is reserved at the left of the
      // box.
      double maxLabelWidth = 0;
      plot.prepare(g2);
      TextLabel column;

      for (int i = 0; i < colNum; i++) {
         column = TextLabel.create((String)plot.getCategoryLabels().get(i));
         column.setFont(plot.getLabelFont());
         column.setColor(plot.getLabelColor());
         column.measure(g2);
         if (column.getWidth() > maxLabelWidth) maxLabelWidth = column.getWidth();
      }

      int rowNum = getChart().getSeriesCollection().getCount();
      // More categories, or a smaller width percent, give more depth units and so a thinner depth
      // step. For example, 4 categories at 100 percent give 4 units.
      double depthUnits = colNum / depthRatio;
      double ky = java.lang.Math.abs(java.lang.Math.sin((double)getRotationY() * Math.PI / 180.0));
      double kx = java.lang.Math.sin((double)angleX * Math.PI / 180.0);
      // Two candidate front widths: one shrunk for the vertical depth offset (ky) and one for the
      // horizontal offset (kx). With w=400, h=300, 4 units and both angles 30: x1 = 400/1.125 =
      // 355.56 and x2 = 160000/437.5 = 365.71, so y1 = 266.67 and y2 = 274.29.
      double x1 = w / (1 + ky / depthUnits);
      double x2 = w * w / (w + h * kx / depthUnits);
      double y1 = h * x1 / w;
      double y2 = (h * x2) / w;

      double w3, h3;
      // y1 and y2 are both h/w times their x, so taking the smaller height also takes the smaller
      // width. The front face keeps the plot area's aspect ratio; in the example the pair (355.56,
      // 266.67) wins.
      if (y1 < y2) {
         w3 = x1;
         h3 = y1;
      }
      else {
         w3 = x2;
         h3 = y2;
      }

      // One depth step per unit. In the example, 266.67 / 4 = 66.67, and this step becomes w5, the
      // box's depth.
      double stepZ = h3 / depthUnits;
      double h4 = h3;
      double w4 = w3;

      double w5 = stepZ;

      double ox = getChart().getPlotArea().getCenterX();
      // oy is the bottom of the front face when that face is centred vertically in the plot area.
      // With h=300 and h3=266.67, it sits 16.67 above the plot area's bottom.
      double oy = getChart().getPlotArea().getY() + h - (h - h3) / 2.0;

      Point center = new Point( (int)ox, (int)oy);
      Point c1p;
      Point c2p;
      Point c3p;
      Point c4p;
      Point c5p;
      Point c6p;
      Point c7p;
      Point c8p;

      c1p = new Point();
      c2p = new Point();
      c3p = new Point();
      c4p = new Point();
      c5p = new Point();
      c6p = new Point();
      c7p = new Point();
      c8p = new Point();

      double kwx = java.lang.Math.sin((double)angleX * Math.PI / 180.0);
      // kwy keeps its sign, unlike ky above, so a negative elevation turns the depth offset dy the
      // other way.
      double kwy = java.lang.Math.sin(getRotationY() * Math.PI / 180.0);

      double dx = (double)w5 * kwx;
      double dy = (double)w5 * kwy;

      // The box footprint w4 + dx is centred on the plot's centre. c1/c2 are the front bottom
      // corners, c3/c4 are the back bottom corners shifted by (dx, -dy), and c5–c8 sit h4 above
      // them. In the example, dx = dy = 33.33, so c1.x = cx - 194, c2.x = c1.x + 355, c3.x = c2.x
      // + 33, and c3.y = c1.y - 33.
      c1p.x = center.x - (int)(w4 + dx) / 2;
      c2p.x = c1p.x + (int)w4;
      c3p.x = c2p.x + (int)dx;
      c4p.x = c1p.x + (int)dx;

      c1p.y = center.y + (int)dy / 2;
      c2p.y = c1p.y;
      c3p.y = c2p.y - (int)dy;
      c4p.y = c3p.y;

      c5p.x = c1p.x;
      c6p.x = c2p.x;
      c7p.x = c3p.x;
      c8p.x = c4p.x;
      c5p.y = c1p.y - (int)h4;
      c6p.y = c2p.y - (int)h4;
      c7p.y = c3p.y - (int)h4;
      c8p.y = c4p.y - (int)h4;

      // Room for the value axis: each bottom edge loses 2 percent at each end in integer steps.
      // The second line measures from the already moved c1p, so a width of 355 gives c1 +7 and
      // then c2 -6.
      if(showX) {
         c1p.x = c1p.x + (2 * (c2p.x - c1p.x) / 100);
         c2p.x = c2p.x - (2 * (c2p.x - c1p.x) / 100);
         c3p.x = c3p.x - (2 * (c3p.x - c4p.x) / 100);
         c4p.x = c4p.x + (2 * (c3p.x - c4p.x) / 100);

         c5p.x = c1p.x;
         c6p.x = c2p.x;
         c7p.x = c3p.x;
         c8p.x = c4p.x;

         // The bottom corners are rebuilt from the unchanged top corners, so the top edge stays
         // put and the bottom rises by 8 percent of the height.
         h4 = h4 * 0.92;
         w4 = w4 - (double)((4 * (c3p.x - c4p.x) / 100));

         c1p.y = c5p.y + (int)h4;
         c2p.y = c6p.y + (int)h4;
         c3p.y = c7p.y + (int)h4;
         c4p.y = c8p.y + (int)h4;
      }
      double x = 0.0;
      // Room for the category labels: the left corners move right by the label width, and the box
      // loses 0.221 of that width at top and bottom. x stays 0 when this axis is hidden and is
      // read only inside the matching axis block below.
      if(showY) {
         // The label allowance is capped near 52 percent of w4. With w4 = 300 the cap is 157.14; a
         // label 80 wide moves the left corners 80, leaves w4 = 220, moves each edge (int)17.68 =
         // 17, and cuts h4 by 35.36.
         x = 1.1 * w4 / 2.1;
         if(maxLabelWidth > x) maxLabelWidth = x;
         c1p.x = c1p.x + (int)maxLabelWidth;
         c4p.x = c4p.x + (int)maxLabelWidth;
         c5p.x = c5p.x + (int)maxLabelWidth;
         c8p.x = c8p.x + (int)maxLabelWidth;
         w4 = w4 - maxLabelWidth;

         c1p.y = c1p.y - (int)(0.221 * maxLabelWidth);
         c2p.y = c2p.y - (int)(0.221 * maxLabelWidth);
         c3p.y = c3p.y - (int)(0.221 * maxLabelWidth);
         c4p.y = c4p.y - (int)(0.221 * maxLabelWidth);
         c5p.y = c5p.y + (int)(0.221 * maxLabelWidth);
         c6p.y = c6p.y + (int)(0.221 * maxLabelWidth);
         c7p.y = c7p.y + (int)(0.221 * maxLabelWidth);
         c8p.y = c8p.y + (int)(0.221 * maxLabelWidth);
         h4 = h4 - (0.442 * maxLabelWidth);
      }

      Point c1ps;
      Point c2ps;
      Point c3ps;
      Point c4ps;
      Point c5ps;
      Point c6ps;
      Point c7ps;
      Point c8ps;
      c1ps = new Point();
      c2ps = new Point();
      c3ps = new Point();
      c4ps = new Point();
      c5ps = new Point();
      c6ps = new Point();
      c7ps = new Point();
      c8ps = new Point();
      // Snapshot of the finished frame. The category loop reuses c1p–c8p as running cursors, and
      // the axis drawing at the end needs the frame's own corners.
      c1ps.x = c1p.x;
      c2ps.x = c2p.x;
      c3ps.x = c3p.x;
      c4ps.x = c4p.x;
      c5ps.x = c5p.x;
      c6ps.x = c6p.x;
      c7ps.x = c7p.x;
      c8ps.x = c8p.x;
      c1ps.y = c1p.y;
      c2ps.y = c2p.y;
      c3ps.y = c3p.y;
      c4ps.y = c4p.y;
      c5ps.y = c5p.y;
      c6ps.y = c6p.y;
      c7ps.y = c7p.y;
      c8ps.y = c8p.y;

      // The left face (c1, c4, c8, c5) takes the floor paint, and the bottom face (c1–c4) and back
      // face (c3, c4, c8, c7) take the side paint. Faces are filled before any grid so that the
      // lines stay visible.
      g2.setPaint(getChart().getFloor().getFillStyle().getPaint());
      ShapeDrawer.fillQuad(g2, c1p, c4p, c8p, c5p);

      g2.setPaint(getChart().getSideFace().getFillStyle().getPaint());
      ShapeDrawer.fillQuad(g2, c1p, c2p, c3p, c4p);

      g2.setPaint(getChart().getSideFace().getFillStyle().getPaint());
      ShapeDrawer.fillQuad(g2, c3p, c4p, c8p, c7p);

      // Value-axis grid settings draw on the left and back faces, passing 2*colNum for major and
      // colNum for minor. Category-plot grid settings draw on the bottom and back faces, passing
      // 5*tickCount and tickCount. Each face's outline is drawn after its grids so that it stays
      // on top.
      if(valueAxis.getMajorGrid().isVisible()) {
         g2.setPaint(valueAxis.getMajorGrid().getPaint());
         ShapeDrawer.drawFaceEdge(g2, c1p, c5p, c4p, c8p, 2*colNum);
      }

      if(valueAxis.getMinorGrid().isVisible()) {
         g2.setPaint(valueAxis.getMinorGrid().getPaint());
         ShapeDrawer.drawFaceEdge(g2, c1p, c5p, c4p, c8p, colNum);
      }
      g2.setPaint(getChart().getSideFace().getOutline().getPaint());
      ShapeDrawer.drawQuad(g2, c1p, c4p, c8p, c5p);

      if(plot.getMajorGrid().isVisible()) {
         g2.setPaint(plot.getMajorGrid().getPaint());
         ShapeDrawer.drawFaceEdge(g2, c2p, c1p, c3p, c4p, 5*tickCount);
      }
      if(plot.getMinorGrid().isVisible()) {
         g2.setPaint(plot.getMinorGrid().getPaint());
         ShapeDrawer.drawFaceEdge(g2, c2p, c1p, c3p, c4p, tickCount);
      }
      g2.setPaint(getChart().getSideFace().getOutline().getPaint());
      ShapeDrawer.drawQuad(g2, c1p, c2p, c3p, c4p);

      if(valueAxis.getMajorGrid().isVisible()) {
         g2.setPaint(valueAxis.getMajorGrid().getPaint());
         ShapeDrawer.drawFaceEdge(g2, c4p, c8p, c3p, c7p, 2*colNum);
      }
      if(valueAxis.getMinorGrid().isVisible()) {
         g2.setPaint(valueAxis.getMinorGrid().getPaint());
         ShapeDrawer.drawFaceEdge(g2, c4p, c8p, c3p, c7p, colNum);
      }

      if(plot.getMajorGrid().isVisible()) {
         g2.setPaint(plot.getMajorGrid().getPaint());
         ShapeDrawer.drawFaceEdge(g2, c3p, c4p, c7p, c8p, 5*tickCount);
      }
      if(plot.getMinorGrid().isVisible()) {
         g2.setPaint(plot.getMinorGrid().getPaint());
         ShapeDrawer.drawFaceEdge(g2, c3p, c4p, c7p, c8p, tickCount);
      }
      g2.setPaint(getChart().getSideFace().getOutline().getPaint());
      ShapeDrawer.drawQuad(g2, c3p, c4p, c8p, c7p);

      double curposx = 0;
      Point px1, px2, px3, px4, px5, px6, px7, px8;
      px1 = new Point();
      px2 = new Point();
      px3 = new Point();
      px4 = new Point();
      px5 = new Point();
      px6 = new Point();
      px7 = new Point();
      px8 = new Point();
      // px1–px8 come from the frame corners, shadowRatio and h4. Every later category slot and
      // segment is positioned inside these points rather than the frame.
      ShapeDrawer.computeGeometry(c1p, c2p, c3p, c4p, c5p, c6p, c7p, c8p, px1, px2, px3, px4, px5, px6, px7, px8, shadowRatio, h4);

      Point npx1, npx2, npx3, npx4;
      npx1 = new Point();
      npx2 = new Point();
      npx3 = new Point();
      npx4 = new Point();
      double baseValue = 0.0;
      boolean flag = false;
      // flag turns on if any value in any category is negative. The break leaves only the row
      // loop, but flag is already set.
      for(int col = 1; col <= colNum; col++) {
         for(int row = 1; row <= rowNum; row++) {
            double value = (double)(getChart().getSeries(row).getPoint(col).getValue());
            if(value < 0) {
               flag = true;
               break;
            }
         }
      }
      if(flag) {
         double shift = 0.0;
         // offset of the zero line from the left edge of the value range
         double zeroOffset;
         // Example: with min -50, max 150 and w4 400, zeroOffset is -100 and the inner region
         // moves right 100 to where zero falls. With maxValue <= 0 it is -w4, which puts zero at
         // the right end.
         if(maxValue <= 0) {
            zeroOffset = (minValue - maxValue)*w4/(maxValue - minValue);
         }
         else {
            zeroOffset = (minValue)*w4/(maxValue - minValue);
         }

         px1.x = px1.x - (int)zeroOffset;
         px2.x = px2.x - (int)zeroOffset;
         px3.x = px3.x - (int)zeroOffset;
         px4.x = px4.x - (int)zeroOffset;
         px5.x = px5.x - (int)zeroOffset;
         px6.x = px6.x - (int)zeroOffset;
         px7.x = px7.x - (int)zeroOffset;
         px8.x = px8.x - (int)zeroOffset;
         // The left-face corners are shifted the same way. npx1 and npx3 mark the zero line on the
         // front edge for the category axis block; npx2 and npx4 mark it on the back edge.
         npx1.x = c1p.x - (int)zeroOffset;
         npx2.x = c4p.x - (int)zeroOffset;
         npx3.x = c5p.x - (int)zeroOffset;
         npx4.x = c8p.x - (int)zeroOffset;
         npx1.y = c1p.y;
         npx2.y = c4p.y;
         npx3.y = c5p.y;
         npx4.y = c8p.y;
         g2.setPaint(plot.getBorderStyle().getPaint());
         // The quad repeats its two points, so it covers only the segment from npx2 to npx4 on the
         // back of the box.
         ShapeDrawer.drawQuad(g2, npx2, npx4,npx4, npx2);
      }

      Point psc1p;
      Point psc2p;
      Point psc3p;
      Point psc4p;
      Point psc5p;
      Point psc6p;
      Point psc7p;
      Point psc8p;

      psc1p = new Point();
      psc2p = new Point();
      psc3p = new Point();
      psc4p = new Point();
      psc5p = new Point();
      psc6p = new Point();
      psc7p = new Point();
      psc8p = new Point();


      // Per-segment arrays for the current category, indexed by series minus one. They are
      // overwritten for each category, and the sort below permutes them together.
      Point[] side1 = new Point[rowNum];
      Point[] side2 = new Point[rowNum];
      Point[] side3 = new Point[rowNum];
      Point[] side4 = new Point[rowNum];
      Point[] side5 = new Point[rowNum];
      Point[] side6 = new Point[rowNum];
      Point[] side7 = new Point[rowNum];
      Point[] side8 = new Point[rowNum];
      for (int i = 0; i < rowNum; i++) {
         side1[i] = new Point();
         side2[i] = new Point();
         side3[i] = new Point();
         side4[i] = new Point();
         side5[i] = new Point();
         side6[i] = new Point();
         side7[i] = new Point();
         side8[i] = new Point();
      }
      double[] stackEnds = new double[rowNum];
      TextLabel[] labels = new TextLabel[rowNum];
      Paint[] fillPaints = new Paint[rowNum];
      Paint[] shadePaints = new Paint[rowNum];
      Paint[] topPaints = new Paint[rowNum];
      DataPoint[] dataPoints = new DataPoint[rowNum];

      Point base1p = new Point();
      Point base2p = new Point();
      Point base3p = new Point();
      Point base4p = new Point();
      Point midp = new Point();
      Point maxp = new Point();
      Point minp = new Point();

      int firstRow = 1;

      double curposy = 0;
      double curposz = 0;
      double oldZ = 0;
      double high = 0;

      double[] values = new double[rowNum];
      double[] startDepth = new double[rowNum];
      double[] endDepth = new double[rowNum];
      double[] startWidth = new double[rowNum];
      double[] endWidth = new double[rowNum];

      SeriesCollection seriesDataset;
      seriesDataset = getChart().getSeriesCollection();

      double[] negShare = new double[colNum];
      double[] posShare = new double[colNum];
      double[] absTotal = new double[colNum];

      // positive and negative share of each column's absolute total
      for (int j = 1; j <= colNum; j++) {
         for (int i = 1; i <= rowNum; i++) {
            double cury = getChart().getSeries(i).getPoint(j).getValue();
            absTotal[j-1] += Math.abs(cury);
            if(cury >= 0) posShare[j-1] += cury;
            else negShare[j-1] += cury;
         }
         // Shares are fractions of the column's absolute total: values 3 and -1 give 0.75 and
         // -0.25. If every value in a column is zero, absTotal is 0 and both shares stay 0.
         if (absTotal[j-1] != 0) {
            posShare[j-1] = posShare[j-1] / absTotal[j-1];
            negShare[j-1] = negShare[j-1] / absTotal[j-1];
         }
      }

      // Largest positive share and most negative share over all categories. Every category's
      // segments taper toward the same apex distance, so columns line up. Index 0 is read first,
      // so at least one category is required.
      double tmpmax = posShare[0];
      double tmpmin = negShare[0];

      for (int j = 0; j < colNum; j++) {
         for (int i = j+1; i < colNum; i++) {
            if(tmpmax < posShare[i]) tmpmax = posShare[i];
            if(tmpmin > negShare[i]) tmpmin = negShare[i];
         }
      }

      // reverse is 1 only for a negative elevation. It is passed on to fillCap and drawCap.
      int reverse = 0;
      if(getRotationY() < 0) {
         reverse = 1;
      }
      double[] startHeight = new double[rowNum];
      double[] endHeight = new double[rowNum];

      for (int j = 1; j <= colNum; j++) {

         // Each category gets an equal slot of the px1-to-px5 span, and the bar fills 1/(1+barGap)
         // of it, centred. With a span of 240, 4 categories and barGap 0.2, the slot is 60, the
         // bar 50 and the lead-in 5, so category 3 starts 125 in. The (j - 1) term uses integer
         // division.
         psc1p.y = px1.y + (int)(barGap / 2.0 * (px5.y - px1.y) / colNum / (1.0 + barGap))
               + (j - 1) * (px5.y - px1.y) / colNum;
         psc2p.y = psc1p.y;
         psc4p.y = px4.y + (int)(barGap / 2.0 * (px8.y - px4.y) / colNum / (1.0 + barGap))
               + (j - 1) * (px8.y - px4.y) / colNum;
         psc3p.y = psc4p.y;
         psc5p.y = psc1p.y + (int)(1.0 * (px8.y - px4.y) / colNum / (1.0 + barGap));
         psc6p.y = psc2p.y + (int)(1.0 * (px8.y - px4.y) / colNum / (1.0 + barGap));
         psc7p.y = psc3p.y + (int)(1.0 * (px8.y - px4.y) / colNum / (1.0 + barGap));
         psc8p.y = psc4p.y + (int)(1.0 * (px8.y - px4.y) / colNum / (1.0 + barGap));
         psc1p.x = px1.x + (int)(barGap / 2.0 * (px5.x - px1.x) / colNum / (1.0 + barGap))
               + (j - 1) * (px5.x - px1.x) / colNum;
         // curposx still holds the last segment length of the previous category (0 for the first).
         // These corners are overwritten by the row loop before they are stored.
         psc2p.x = psc1p.x + (int)curposx;
         psc4p.x = px4.x + (int)(barGap / 2.0 * (px8.x - px4.x) / colNum / (1.0 + barGap))
               + (j - 1) * (px8.x - px4.x) / colNum;
         psc3p.x = psc4p.x + (int)curposx;
         psc5p.x = psc1p.x;
         psc6p.x = psc2p.x;
         psc7p.x = psc3p.x;
         psc8p.x = psc4p.x;
         // base1p–base4p record the category's start corners at the zero line. Both stacks
         // interpolate from them toward their apex.
         base1p.x = psc1p.x;
         base2p.x = psc4p.x;
         base3p.x = psc5p.x;
         base4p.x = psc8p.x;
         base1p.y = psc1p.y;
         base2p.y = psc4p.y;
         base3p.y = psc5p.y;
         base4p.y = psc8p.y;
         // c1p/c4p/c8p/c5p become the running end of the positive stack and c2p/c3p/c7p/c6p the
         // running end of the negative stack. Both start at the base.
         c2p.x = psc1p.x;
         c3p.x = psc4p.x;
         c7p.x = psc8p.x;
         c6p.x = psc5p.x;
         c2p.y = psc1p.y;
         c3p.y = psc4p.y;
         c7p.y = psc8p.y;
         c6p.y = psc5p.y;
         c1p.x = psc1p.x;
         c4p.x = psc4p.x;
         c8p.x = psc8p.x;
         c5p.x = psc5p.x;
         c1p.y = psc1p.y;
         c4p.y = psc4p.y;
         c8p.y = psc8p.y;
         c5p.y = psc5p.y;

         double subsumx = 0;
         double subsumn = 0;
         // allNegative stays 1 only if no value in this category is zero or above, which includes
         // the case of no series at all. It triggers the black cap after the segments.
         int allNegative = 1;
         double absSum = 0;

         for (int i = 1; i <= rowNum; i++) {
            double cury = getChart().getSeries(i).getPoint(j).getValue();
            absSum += Math.abs(cury);
            if(cury >= 0) {
               subsumx += cury;
               allNegative = 0;
            }
            if(cury < 0) {
               subsumn += cury;
            }
         }

         // midp is the centre of the category's base face. maxp and minp sit on the same line at
         // the positive and negative apex distances, so maxp lies right of midp and minp left of
         // it.
         midp.x = (psc1p.x + psc8p.x) / 2;
         midp.y = (psc1p.y + psc8p.y) / 2;
         maxp.x = midp.x + (int)(tmpmax * w4 / (maxValue - minValue));
         maxp.y = midp.y;
         minp.x = midp.x + (int)(tmpmin * w4 / (maxValue - minValue));
         minp.y = midp.y;

         // The full cross-section at the base: its height from px2/px3, its depth as one bar's
         // thickness, and its width from px1/px4. Segments shrink linearly from these toward zero
         // at the apex.
         double sliceHeight = Math.abs(px3.y - px2.y);
         double sliceDepth = Math.abs(1.0 * (px1.y - px5.y) / colNum / (1.0 + barGap));
         double sliceWidth = Math.abs(1.0 * (px1.x - px4.x));

         // Apex distances truncated to int. With tmpmax 0.75, tmpmin -0.25, w4 400 and a range of
         // 2, they are 150 and -50.
         int posExtent = (int)(tmpmax * w4 / (maxValue - minValue));
         int negExtent = (int)(tmpmin * w4 / (maxValue - minValue));

         double posStack = 0.0;
         double negStack = 0.0;

         for (int i = 1; i <= rowNum; i++) {
            DataPoint seriesPoint = seriesDataset.getSeries(i).getPoints().getPoint(j);
            double value = getChart().getSeries(i).getPoint(j).getValue();
            values[i-1] = value;

            // length of this segment as a share of the column's absolute total
            if (minValue >= 0) {
               // Example: min 0, max 1, w4 400, value 3 out of an absolute sum of 4 gives 0.75 *
               // 400 = 300. With min -1 and max 1, a value of -1 out of 4 gives -0.25 / 2 * 400 =
               // -50, so negative segments get negative lengths.
               curposx = (value / absSum - minValue) / (float)(maxValue - minValue) * w4;
            }
            else if(maxValue <= 0) {
               curposx = (value / absSum - maxValue) / (float)(maxValue - minValue) * w4;
            }
            else {
               curposx = value / absSum / (float)(maxValue - minValue) * w4;
            }
            if (value >= 0){
               // The start size is read before the stack grows. The fraction (extent - stack) /
               // extent falls from 1 at the base to 0 at the apex, and for negatives both terms
               // are negative, so the fraction stays in the same range.
               startDepth[i-1] = (posExtent - posStack) * sliceDepth / posExtent;
               startWidth[i-1] = (posExtent - posStack) * sliceWidth / posExtent;
               startHeight[i-1] = (posExtent - posStack) * sliceHeight / posExtent;
            }
            else{
               startDepth[i-1] = (negExtent - negStack) * sliceDepth / negExtent;
               startWidth[i-1] = (negExtent - negStack) * sliceWidth / negExtent;
               startHeight[i-1] = (negExtent - negStack) * sliceHeight / negExtent;
            }

            if(value >= 0) {
               // The near corners come from the positive front, and the far corners move from the
               // base toward maxp by posStack over the untruncated apex distance. With posStack 75
               // of 150, they sit halfway to maxp.
               posStack += curposx;
               psc1p.x = c1p.x;
               psc4p.x = c4p.x;
               psc8p.x = c8p.x;
               psc5p.x = c5p.x;
               psc2p.x = base1p.x + (int)((maxp.x - base1p.x) * posStack / (tmpmax * w4 / (maxValue - minValue)));
               psc3p.x = base2p.x + (int)((maxp.x - base2p.x) * posStack / (tmpmax * w4 / (maxValue - minValue)));
               psc7p.x = base4p.x + (int)((maxp.x - base4p.x) * posStack / (tmpmax * w4 / (maxValue - minValue)));
               psc6p.x = base3p.x + (int)((maxp.x - base3p.x) * posStack / (tmpmax * w4 / (maxValue - minValue)));
               psc1p.y = c1p.y;
               psc4p.y = c4p.y;
               psc8p.y = c8p.y;
               psc5p.y = c5p.y;
               psc2p.y = base1p.y + (int)((maxp.y - base1p.y) * posStack / (tmpmax * w4 / (maxValue - minValue)));
               psc3p.y = base2p.y + (int)((maxp.y - base2p.y) * posStack / (tmpmax * w4 / (maxValue - minValue)));
               psc7p.y = base4p.y + (int)((maxp.y - base4p.y) * posStack / (tmpmax * w4 / (maxValue - minValue)));
               psc6p.y = base3p.y + (int)((maxp.y - base3p.y) * posStack / (tmpmax * w4 / (maxValue - minValue)));
            }
            else{
               // Mirror of the positive case: the near corners come from the negative front, and
               // the far corners head toward minp by negStack over the negative apex distance.
               negStack += curposx;
               psc1p.x = c2p.x;
               psc4p.x = c3p.x;
               psc8p.x = c7p.x;
               psc5p.x = c6p.x;
               psc2p.x = base1p.x + (int)((minp.x - base1p.x) * negStack / (tmpmin * w4 / (maxValue - minValue)));
               psc3p.x = base2p.x + (int)((minp.x - base2p.x) * negStack / (tmpmin * w4 / (maxValue - minValue)));
               psc7p.x = base4p.x + (int)((minp.x - base4p.x) * negStack / (tmpmin * w4 / (maxValue - minValue)));
               psc6p.x = base3p.x + (int)((minp.x - base3p.x) * negStack / (tmpmin * w4 / (maxValue - minValue)));
               psc1p.y = c2p.y;
               psc4p.y = c3p.y;
               psc8p.y = c7p.y;
               psc5p.y = c6p.y;
               psc2p.y = base1p.y + (int)((minp.y - base1p.y) * negStack / (tmpmin * w4 / (maxValue - minValue)));
               psc3p.y = base2p.y + (int)((minp.y - base2p.y) * negStack / (tmpmin * w4 / (maxValue - minValue)));
               psc7p.y = base4p.y + (int)((minp.y - base4p.y) * negStack / (tmpmin * w4 / (maxValue - minValue)));
               psc6p.y = base3p.y + (int)((minp.y - base3p.y) * negStack / (tmpmin * w4 / (maxValue - minValue)));
            }

            if(value >= 0) {
               // The end size uses the updated stack. In the example, a segment taking posStack
               // from 0 to 75 of 150 ends at half of sliceDepth, sliceWidth and sliceHeight.
               endDepth[i - 1] = (posExtent - posStack) * sliceDepth / posExtent;
               endWidth[i - 1] = (posExtent - posStack) * sliceWidth / posExtent;
               endHeight[i - 1] = (posExtent - posStack) * sliceHeight / posExtent;
            }
            else{
               endDepth[i - 1] = (negExtent - negStack) * sliceDepth / negExtent;
               endWidth[i - 1] = (negExtent - negStack) * sliceWidth / negExtent;
               endHeight[i - 1] = (negExtent - negStack) * sliceHeight / negExtent;
            }

            // Only the darkenLight result (top) is drawn later, as the cap colour.
            Paint paint = getFillPaint(seriesPoint, i);
            Paint shade = darkenDeep(getFillPaint(seriesPoint, i));
            Paint top = darkenLight(getFillPaint(seriesPoint, i));

            side1[i-1].x = psc1p.x;
            side2[i-1].x = psc2p.x;
            side3[i-1].x = psc3p.x;
            side4[i-1].x = psc4p.x;
            side5[i-1].x = psc5p.x;
            side6[i-1].x = psc6p.x;
            side7[i-1].x = psc7p.x;
            side8[i-1].x = psc8p.x;
            side1[i-1].y = psc1p.y;
            side2[i-1].y = psc2p.y;
            side3[i-1].y = psc3p.y;
            side4[i-1].y = psc4p.y;
            side5[i-1].y = psc5p.y;
            side6[i-1].y = psc6p.y;
            side7[i-1].y = psc7p.y;
            side8[i-1].y = psc8p.y;

            // stackEnds is the cumulative stack after this segment: positive for the positive side
            // and negative for the negative side. It is the key for the sort below.
            if (value >= 0.0) {
               stackEnds[i-1] = posStack;
            }
            else {
               stackEnds[i-1] = negStack;
            }

            fillPaints[i-1] = paint;
            shadePaints[i-1] = shade;
            topPaints[i-1] = top;

            DataPoint current = getChart().getSeries(i).getPoint(j);
            dataPoints[i-1] = current;

            // A label object is built only for points that have a label, and an explicit label
            // replaces the formatted one. Entries for other points keep whatever an earlier
            // category stored.
            if(current.hasLabel()) {
              TextLabel label = TextLabel.create(current.formatLabel(current.getLabelFormat(), 1.0, (Math.abs(current.getValue()) / 6.0)));
              if(current.getLabel() != null){
                 label = current.getLabel();
              }
              labels[i-1] = label;
            }

            // The stack's front moves to this segment's far corners, so the next segment of the
            // same sign starts where this one ends.
            if(value >= 0.0) {
               c1p.x = psc2p.x;
               c4p.x = psc3p.x;
               c8p.x = psc7p.x;
               c5p.x = psc6p.x;
               c1p.y = psc2p.y;
               c4p.y = psc3p.y;
               c8p.y = psc7p.y;
               c5p.y = psc6p.y;
            }
            else {
               c2p.x = psc2p.x;
               c3p.x = psc3p.x;
               c7p.x = psc7p.x;
               c6p.x = psc6p.x;
               c2p.y = psc2p.y;
               c3p.y = psc3p.y;
               c7p.y = psc7p.y;
               c6p.y = psc6p.y;
            }
         }
          // order segments by stack position so nearer ones are drawn last
          Point swapPoint = new Point();
          // Selection sort by ascending stackEnds. Negative segments come first, the farthest from
          // zero first, followed by positive segments from the zero line outward.
          for (int i = 0; i < rowNum; i++) {
             double lowest = stackEnds[i];
             int start = i;
             int lowestIndex = i;

             for (int k = i+1; k < rowNum; k++) {
                if(lowest > stackEnds[k]) {
                   lowest = stackEnds[k];
                   lowestIndex = k;
                }
             }

          // Every parallel array is swapped with the same pair of indices, so each segment keeps
          // its geometry, paints, value, label and data point together.
          if(lowestIndex != start) {
                double temp = startWidth[i];
                startWidth[i] = startWidth[lowestIndex];
                startWidth[lowestIndex] = temp;
                temp = endWidth[i];
                endWidth[i] = endWidth[lowestIndex];
                endWidth[lowestIndex] = temp;
                temp = startDepth[i];
                startDepth[i] = startDepth[lowestIndex];
                startDepth[lowestIndex] = temp;
                temp = endDepth[i];
                endDepth[i] = endDepth[lowestIndex];
                endDepth[lowestIndex] = temp;
                temp = endHeight[i];
                endHeight[i] = endHeight[lowestIndex];
                endHeight[lowestIndex] = temp;
                temp = startHeight[i];
                startHeight[i] = startHeight[lowestIndex];
                startHeight[lowestIndex] = temp;
                temp = values[i];
                values[i] = values[lowestIndex];
                values[lowestIndex] = temp;
                temp = stackEnds[i];
                stackEnds[i] = stackEnds[lowestIndex];
                stackEnds[lowestIndex] = temp;
                Paint tmpP = fillPaints[i];
                fillPaints[i] = fillPaints[lowestIndex];
                fillPaints[lowestIndex] = tmpP;
                tmpP =  shadePaints[i];
                shadePaints[i] =  shadePaints[lowestIndex];
                shadePaints[lowestIndex] = tmpP;
                tmpP =  topPaints[i];
                topPaints[i] =  topPaints[lowestIndex];
                topPaints[lowestIndex] = tmpP;
                swapPoint.x = side1[i].x;
                swapPoint.y = side1[i].y;
                side1[i].x = side1[lowestIndex].x;
                side1[i].y = side1[lowestIndex].y;
                side1[lowestIndex].x = swapPoint.x;
                side1[lowestIndex].y = swapPoint.y;
                swapPoint.x = side2[i].x;
                swapPoint.y = side2[i].y;
                side2[i].x = side2[lowestIndex].x;
                side2[i].y = side2[lowestIndex].y;
                side2[lowestIndex].x = swapPoint.x;
                side2[lowestIndex].y = swapPoint.y;
                swapPoint.x = side3[i].x;
                swapPoint.y = side3[i].y;
                side3[i].x = side3[lowestIndex].x;
                side3[i].y = side3[lowestIndex].y;
                side3[lowestIndex].x = swapPoint.x;
                side3[lowestIndex].y = swapPoint.y;
                swapPoint.x = side4[i].x;
                swapPoint.y = side4[i].y;
                side4[i].x = side4[lowestIndex].x;
                side4[i].y = side4[lowestIndex].y;
                side4[lowestIndex].x = swapPoint.x;
                side4[lowestIndex].y = swapPoint.y;
                swapPoint.x = side5[i].x;
                swapPoint.y = side5[i].y;
                side5[i].x = side5[lowestIndex].x;
                side5[i].y = side5[lowestIndex].y;
                side5[lowestIndex].x = swapPoint.x;
                side5[lowestIndex].y = swapPoint.y;
                swapPoint.x = side6[i].x;
                swapPoint.y = side6[i].y;
                side6[i].x = side6[lowestIndex].x;
                side6[i].y = side6[lowestIndex].y;
                side6[lowestIndex].x = swapPoint.x;
                side6[lowestIndex].y = swapPoint.y;
                swapPoint.x = side7[i].x;
                swapPoint.y = side7[i].y;
                side7[i].x = side7[lowestIndex].x;
                side7[i].y = side7[lowestIndex].y;
                side7[lowestIndex].x = swapPoint.x;
                side7[lowestIndex].y = swapPoint.y;
                swapPoint.x = side8[i].x;
                swapPoint.y = side8[i].y;
                side8[i].x = side8[lowestIndex].x;
                side8[i].y = side8[lowestIndex].y;
                side8[lowestIndex].x = swapPoint.x;
                side8[lowestIndex].y = swapPoint.y;
                TextLabel swapLabel = labels[i];
                labels[i] = labels[lowestIndex];
                labels[lowestIndex] = swapLabel;
                DataPoint swapData = dataPoints[i];
                dataPoints[i] = dataPoints[lowestIndex];
                dataPoints[lowestIndex] = swapData;
            }
          }


         for (int i = 1; i <= rowNum; i++) {
            int ip = i;
            DataPoint currcum = seriesDataset.getSeries(ip).getPoints().getPoint(j);

            // Centres of the segment's far and near end faces. The int sums are halved before
            // widening to double, so odd sums lose the half.
            double midx = (side2[ip-1].x + side7[ip-1].x) / 2;
            double midy = (side2[ip-1].y + side7[ip-1].y) / 2;
            double endx = (side1[ip-1].x + side8[ip-1].x) / 2;
            double endy = (side1[ip-1].y + side8[ip-1].y) / 2;

            g2.setPaint(fillPaints[ip - 1]);
            // Fill first, then the border from getPointBorder, so the outline is drawn over the
            // fill.
            ShapeDrawer.fillColumn(g2, midx, midy, endx, endy, endWidth[ip-1], endDepth[ip-1], startWidth[ip-1], startDepth[ip-1], endHeight[ip-1], startHeight[ip-1]);

            g2.setPaint(getPointBorder(currcum, j));
            ShapeDrawer.drawColumnBack(g2, midx, midy, endx, endy, endWidth[ip-1], endDepth[ip-1], startWidth[ip-1], startDepth[ip-1], endHeight[ip-1], startHeight[ip-1]);

            // A top cap is drawn only on non-negative segments when the elevation is positive. In
            // this branch reverse is therefore always 0.
            if (values[ip-1] >= 0 && getRotationY() > 0){
               g2.setPaint(topPaints[ip-1]);
               ShapeDrawer.fillCap(g2, midx, midy, endWidth[ip-1], endDepth[ip-1], reverse, endHeight[ip-1]);
               g2.setPaint(getPointBorder(currcum, j));
               ShapeDrawer.drawCap(g2, midx, midy, endWidth[ip-1], endDepth[ip-1], reverse, endHeight[ip-1]);
            }

            // Font and colour come from the data point, and a BACKGROUND attribute on the font
            // becomes the label's fill colour.
            if(dataPoints[ip-1].hasLabel()) {
               labels[ip-1].setFont(dataPoints[ip-1].getFont());
               labels[ip-1].setColor(dataPoints[ip-1].getColor().getValue());
               labels[ip-1].measure(g2);
               labels[ip-1].getFill().setVisible(false);
               labels[ip-1].getFill().setVisible(true);
               Object ob = dataPoints[ip-1].getFont().getAttributes().get(TextAttribute.BACKGROUND);
               if(ob != null) {
                  labels[ip-1].getFill().setColor((Color)ob);
               }

               // A positive segment's label goes to the midpoint of side1 and side6, and a
               // negative one's to the midpoint of side2 and side5. This centres each label on the
               // segment's front face.
               if(values[ip-1] >= 0) {
                  labels[ip-1].setX((side1[ip-1].x + side6[ip-1].x) / 2);
                  labels[ip-1].setY((side1[ip-1].y + side6[ip-1].y) / 2);
               }
               else {
                  labels[ip-1].setX((side2[ip-1].x + side5[ip-1].x) / 2);
                  labels[ip-1].setY((side2[ip-1].y + side5[ip-1].y) / 2);
               }
               labels[ip-1].draw(g2);
            }
         }

         // When no value in the category is zero or above, a black cap of full base size is drawn
         // at the base centre.
         if(allNegative != 0) {
            g2.setPaint(Color.black);
            ShapeDrawer.fillCap(g2, midp.x, midp.y, sliceWidth, sliceDepth, reverse, sliceHeight);
         }
      }

      Point axisLinep1 = new Point();
      Point axisLinep2 = new Point();
      if (showX) {
         valueAxis.prepare(g2);
         g2.setPaint(valueAxis.getBorderStyle().getPaint());
         // The value axis runs along the front bottom edge of the saved frame.
         ShapeDrawer.drawQuad(g2, c1ps,  c2ps,  c2ps, c1ps);
         for(int tickIndex = 0; tickIndex <= tickCount; tickIndex++){
            // Labels are taken from the end of the list backward, so the leftmost tick gets the
            // label at index tickCount. The list must hold at least tickCount + 1 entries.
            TextLabel tickLabel = TextLabel.create((String)valueAxis.getTickLabels().get(tickCount - tickIndex));
            tickLabel.setFont(valueAxis.getLabelFont());
            tickLabel.setColor(valueAxis.getLabelColor());
            tickLabel.measure(g2);
            tickLabel.getFill().setVisible(false);
            tickLabel.getFill().setVisible(true);
            // Ticks split the adjusted w4 evenly and rise 5 pixels from the edge. With w4 400 and
            // 4 ticks, they land at 0, 100, 200, 300 and 400.
            axisLinep1.x = c1ps.x + (int)(tickIndex * w4 / tickCount);
            axisLinep2.x = axisLinep1.x;
            axisLinep1.y = c1ps.y;
            axisLinep2.y = c1ps.y -5;
            ShapeDrawer.drawQuad(g2, axisLinep1, axisLinep2, axisLinep2, axisLinep1);
            tickLabel.setX(c1ps.x + tickIndex * w4 / tickCount);
            tickLabel.setY(c1ps.y + tickLabel.getHeight() / 2.0);
            tickLabel.draw(g2);
         }
      }
      Point axisTick1 = new Point();
      Point axisTick2 = new Point();
      if(showY){
         g2.setPaint(plot.getBorderStyle().getPaint());
         // The category axis runs up the front left edge from c1ps to c5ps, the same direction in
         // which the category slots were laid out.
         ShapeDrawer.drawQuad(g2, c1ps,  c5ps,  c5ps, c1ps);

         for(int tickIndex = 0; tickIndex  < colNum; tickIndex++){
            TextLabel tickLabel = TextLabel.create((String)plot.getCategoryLabels().get(tickIndex));
            tickLabel.setFont(plot.getLabelFont());
            tickLabel.setColor(plot.getLabelColor());
            tickLabel.setMaxWidth((int)x);
            tickLabel.measure(g2);
            tickLabel.getFill().setVisible(false);
            tickLabel.getFill().setVisible(true);
            axisTick1.x = c1ps.x;
            axisTick2.x = c1ps.x + 5;
            // A tick marks the start of each slot, and the label is centred vertically in the
            // slot, set half its width left of the edge and capped at the width x allowed above.
            axisTick1.y = c1ps.y + tickIndex * (c5ps.y - c1ps.y) / colNum;
            axisTick2.y = axisTick1.y;
            ShapeDrawer.drawQuad(g2, axisTick1, axisTick2 , axisTick2, axisTick1);
            tickLabel.setX(c1ps.x - tickLabel.getWidth() / 2.0);
            tickLabel.setY(c1ps.y + (tickIndex + 0.5) * (c5ps.y - c1ps.y) / colNum);
            tickLabel.draw(g2);
         }
         axisTick1.x = c1ps.x;
         axisTick2.x = c1ps.x + 5;
         // colNum * d / colNum equals d in integer math, so this closing tick lands exactly on
         // c5ps.y.
         axisTick1.y = c1ps.y + colNum * (c5ps.y - c1ps.y) / colNum;
         axisTick2.y = axisTick1.y;
         ShapeDrawer.drawQuad(g2, axisTick1, axisTick2 , axisTick2, axisTick1);

         if(flag) {
            // With negative data, a second edge marks the shifted zero line, with colNum + 1 ticks
            // covering both ends.
            ShapeDrawer.drawQuad(g2, npx1, npx3, npx3, npx1);
            for(int tickIndex = 0; tickIndex  <= colNum; tickIndex++){
               axisTick1.x = npx1.x;
               axisTick2.x = npx1.x + 5;
               axisTick1.y = npx1.y + tickIndex * (npx3.y - npx1.y) / colNum;
               axisTick2.y = axisTick1.y;
               ShapeDrawer.drawQuad(g2, axisTick1, axisTick2 , axisTick2, axisTick1);
            }
         }
      }
      // The saved flags are written back. With no finally block, an exception earlier in draw
      // leaves both axes hidden.
      getValueAxis().setVisible(showX);
      getCategoryAxis().setVisible(showY);
   }

   /**
    * Scales each channel to three quarters: (200, 100, 40) becomes (150, 75, 30). The
    * three-argument Color constructor makes the result opaque, and any Paint that is not a Color
    * is returned unchanged.
    */
   private java.awt.Paint darkenLight(java.awt.Paint b1Colr) {

      if(b1Colr instanceof java.awt.Color) {
         java.awt.Color xCr = (java.awt.Color)b1Colr;
         return new java.awt.Color(xCr.getRed() * 3 / 4, xCr.getGreen() * 3 / 4, xCr.getBlue() * 3 / 4);
      }
      else {
         return b1Colr;
      }

   }

   /**
    * Halves each channel: (200, 100, 40) becomes (100, 50, 20). The result is opaque, and any
    * Paint that is not a Color is returned unchanged.
    */
   private java.awt.Paint darkenDeep(java.awt.Paint b1Colr) {

      if(b1Colr instanceof java.awt.Color) {
         java.awt.Color xCr = (java.awt.Color)b1Colr;
         return new java.awt.Color(xCr.getRed() / 2, xCr.getGreen() / 2, xCr.getBlue() / 2);
      }
      else {
         return b1Colr;
      }

   }

}
