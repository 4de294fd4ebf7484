/*
 * Draws a 3D chart of horizontal bars inside a projected box. The plot area is cleared and both
 * axes are hidden while nine projected vertices are laid out for a left wall, a floor and a back
 * wall with grid lines. The saved axis flags decide how much room is reserved for labels and
 * whether ticks are drawn, and they are written back at the end. Each category band holds one slot
 * per series, and each bar is drawn as three shaded triangles meeting at a tip on its value side.
 * A second pass per category places data labels at the bars' value ends, and value ticks and
 * category labels follow along the frame edges.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.font.TextAttribute;

public class StackedPercentColumn3DChart extends AbstractCategoryRenderer3D {

    public StackedPercentColumn3DChart(final Chart context) {
        super(context);

        // The chart gets a depth of 100 once this renderer is built.
        context.setDepth(100);
    }

    /**
     * Rotation and elevation come from the chart view and are treated as degrees by the sine calls
     * below.
     */
    public int getRotation() {
        return getChart().getView().getRotation();
    }

    public int getElevation() {
        return getChart().getView().getElevation();
    }

    @Override
    public void draw(final Graphics2D g) {

        double x0 = getChart().getPlotArea().getX();
        double y0 = getChart().getPlotArea().getY();

        double width = getChart().getPlotArea().getWidth();
        double height = getChart().getPlotArea().getHeight();

        double plotWidth = width;
        double plotHeight = height;
        double plotDepth = width;

        // Only the rotation within the current quarter turn is used: 100 degrees becomes 10.
        int brtra = getRotation() % 90;

        // Overwrite the top face of parallelepiped, constructed by axes
        g.setPaint(getChart().getPlotArea().getFillStyle().getPaint());
        ShapeDrawer.fillBox(g, x0, y0, width, height);

        // Overwrite the side face of parallelepiped, constructed by axes
        g.setPaint(getChart().getPlotArea().getOutline().getPaint());
        ShapeDrawer.outlineBox(g, x0, y0, width, height);

        // The axes' own visibility is saved here and switched off for the rest of the drawing; the
        // saved flags are restored as the last step of draw.
        boolean isVisibleX = getValueAxis().isVisible();
        getValueAxis().setVisible(false);

        boolean isVisibleY = getCategoryAxis().isVisible();
        getCategoryAxis().setVisible(false);

        // Each chart percentage becomes a fraction of 1, so 150 gives 1.5.
        double gapWidth = getChart().getWidthPercent() / 100.0D;
        double overlap = getChart().getDepthPercent() / 100.0D;
        double depthPercentRatio = getChart().getGapPercent() / 100.0D;

        CategoryPlot catAxis = getCategoryAxis();
        int catCount = catAxis.getCategoryCount();

        ValueAxis valAxis = getValueAxis();
        // The scale is recalculated before its limits and tick count are read below.
        valAxis.recalculate();

        // As in part 001's bar charts, minVal holds the top of the scale and maxVal its bottom.
        double minVal = valAxis.getMaximum();
        double maxVal = valAxis.getMinimum();
        int majorUnitCount = valAxis.getTickCount();

        // Width of the widest category label in pixels; it later becomes the room reserved on the
        // left for labels when the category axis is visible.
        double majorTickLabelFontHeight2 = 0;

        catAxis.prepare(g);

        for(int i = 0; i < catCount; i++){

            TextLabel temp2 =  TextLabel.create(catAxis.getCategoryLabels().get(i));
            temp2.setFont(catAxis.getLabelFont());
            temp2.setColor(catAxis.getLabelColor());
            temp2.measure(g);

            if(temp2.getWidth() > majorTickLabelFontHeight2)
                majorTickLabelFontHeight2 = temp2.getWidth();
        }

        int seriesCount = getChart().getSeriesCollection().getCount();

        // Ratio of plot height to column depth; for example 4 categories, 3 series,
        // depthPercentRatio 1.5, gapWidth 1.5 and overlap 1 give 4*4.5/3 = 6.
        double depthFactor = catCount * (seriesCount + depthPercentRatio) / (gapWidth + overlap * gapWidth);

        double real = Math.abs(Math.sin(getElevation() * Math.PI / 180D));  //Elevation

        double real1 = Math.sin(brtra * Math.PI / 180D);

        //Four Edge layout
        double plotWidth1 = plotWidth / (1D + real / depthFactor);

        // With the same numbers and real1 0.5 this is 360000/633.3, about 568.
        double plotWidth2 = (plotWidth * plotWidth) / (plotHeight * real1 / depthFactor + plotWidth);

        double plotHeight1 = plotWidth1 * plotHeight / plotWidth;

        double plotHeight2 = plotWidth2 * plotHeight / plotWidth;

        // Both candidate heights keep the plot's width-to-height ratio, and the smaller one wins
        // so both limits hold; here 369 beats 379.
        if(plotHeight1 < plotHeight2){
            plotWidth = plotWidth1;
            plotHeight = plotHeight1;
        } else{
            plotWidth = plotWidth2;
            plotHeight = plotHeight2;
        }

        // With the numbers above, 369/6 gives a column depth of about 61.5.
        double columnDepth = plotHeight / depthFactor;

        double sideWidth = plotWidth;
        double sideHeight = plotHeight;
        double depth = columnDepth;

        double baseX = getChart().getPlotArea().getCenterX();

        // Bottom edge of a box of height plotHeight centred vertically in the plot area.
        double baseY = getChart().getPlotArea().getY() + height - (height - plotHeight) / 2D;

        // Horizontal and vertical shift of the back edge, from rotation and elevation
        // respectively.
        double depthX = depth * Math.sin(brtra * Math.PI / 180D);

        double depthY = depth * Math.sin(getElevation() * Math.PI / 180D);

        //Vertex
        Point p1 = new Point((int) baseX, (int) baseY);
        Point p2 = new Point();
        Point p3 = new Point();
        Point p4 = new Point();
        Point p5 = new Point();
        Point p6 = new Point();
        Point p7 = new Point();
        Point p8 = new Point();
        Point p9 = new Point();
        // p2 and p3 are the front floor corners and p4 and p5 the back ones, shifted right by
        // depthX and up by depthY; the box is centred on p1, and p6 to p9 repeat the four corners
        // sideHeight higher.
        p2.x = p1.x - (int)(sideWidth + depthX) / 2;
        p3.x = p2.x + (int)sideWidth;
        p4.x = p3.x + (int)depthX;
        p5.x = p2.x + (int)depthX;

        p2.y = p1.y + (int)depthY / 2;
        p3.y = p2.y;
        p4.y = p3.y - (int)depthY;
        p5.y = p4.y;

        p6.x = p2.x;
        p7.x = p3.x;
        p8.x = p4.x;
        p9.x = p5.x;
        p6.y = p2.y - (int)sideHeight;
        p7.y = p3.y - (int)sideHeight;
        p8.y = p4.y - (int)sideHeight;
        p9.y = p5.y - (int)sideHeight;

        //Axes
        if (isVisibleX) {
            // x-axis exists
            p2.x += 2 * (p3.x - p2.x) / 100;
            p3.x -= 2 * (p3.x - p2.x) / 100;
            p4.x -= 2 * (p4.x - p5.x) / 100;
            p5.x += 2 * (p4.x - p5.x) / 100;

            // The top corners follow the inset floor corners so the walls stay upright.
            p6.x = p2.x;
            p7.x = p3.x;
            p8.x = p4.x;
            p9.x = p5.x;
            // The top edge stays where it is while the floor rises to 90 percent of the height,
            // leaving a strip underneath for the value tick labels.
            sideHeight *= 0.90000000000000002D;
            sideWidth -= 4 * (p4.x - p5.x) / 100;
            p2.y = p6.y + (int)sideHeight;
            p3.y = p7.y + (int)sideHeight;
            p4.y = p8.y + (int)sideHeight;
            p5.y = p9.y + (int)sideHeight;
        }
        double maxLabelWidth = 0;
        if (isVisibleY) {
            // y-axis exists
            maxLabelWidth = 1.1000000000000001D * sideWidth / 2.1000000000000001D;
            if(majorTickLabelFontHeight2 > maxLabelWidth)
                majorTickLabelFontHeight2 = maxLabelWidth;

            // The left corners move right by the label width while p3, p4, p7 and p8 stay, so the
            // side narrows by that amount.
            p2.x += (int) majorTickLabelFontHeight2;
            p5.x += (int) majorTickLabelFontHeight2;
            p6.x += (int) majorTickLabelFontHeight2;
            p9.x += (int) majorTickLabelFontHeight2;

            sideWidth -= majorTickLabelFontHeight2;

            // The floor rises and the top drops by 0.221 of the label width each, which matches
            // the 0.442 taken off sideHeight.
            p2.y -= (int) (0.221D * majorTickLabelFontHeight2);
            p3.y -= (int) (0.221D * majorTickLabelFontHeight2);
            p4.y -= (int) (0.221D * majorTickLabelFontHeight2);
            p5.y -= (int) (0.221D * majorTickLabelFontHeight2);
            p6.y += (int) (0.221D * majorTickLabelFontHeight2);
            p7.y += (int) (0.221D * majorTickLabelFontHeight2);
            p8.y += (int) (0.221D * majorTickLabelFontHeight2);
            p9.y += (int) (0.221D * majorTickLabelFontHeight2);

            sideHeight -= 0.442D * majorTickLabelFontHeight2;
        }

        //Draw Frame
        // side
        g.setPaint(getChart().getFloor().getFillStyle().getPaint());
        // The left wall takes the floor's fill, while the floor and the back wall take the side
        // face fill.
        ShapeDrawer.fillQuad(g, p2, p5, p9, p6);

        // bottom
        g.setPaint(getChart().getSideFace().getFillStyle().getPaint());
        ShapeDrawer.fillQuad(g, p2, p3, p4, p5);

        // end
        g.setPaint(getChart().getSideFace().getFillStyle().getPaint());
        ShapeDrawer.fillQuad(g, p4, p5, p9, p8);

        // top grid

        if(valAxis.getMajorGrid().isVisible()){
            // The major grid is passed twice the count used for the minor grid, and grid lines go
            // down before the face outline so the outline ends up on top.
            g.setPaint(valAxis.getMajorGrid().getPaint());
            ShapeDrawer.drawFaceEdge(g, p2, p6, p5, p9, 2 * catCount);
        }

        // top grid
        if(valAxis.getMinorGrid().isVisible()){
            g.setPaint(valAxis.getMinorGrid().getPaint());
            ShapeDrawer.drawFaceEdge(g, p2, p6, p5, p9, catCount);
        }

        // top
        g.setPaint(getChart().getSideFace().getOutline().getPaint());
        ShapeDrawer.drawQuad(g, p2, p5, p9, p6);

        //side grid
        if(catAxis.getMajorGrid().isVisible()){
            g.setPaint(catAxis.getMajorGrid().getPaint());
            // On the floor the major grid gets five times the tick count and the minor grid gets
            // the tick count itself.
            ShapeDrawer.drawFaceEdge(g, p3, p2, p4, p5, 5 * majorUnitCount);
        }

        // side grid
        if(catAxis.getMinorGrid().isVisible()){
            g.setPaint(catAxis.getMinorGrid().getPaint());
            ShapeDrawer.drawFaceEdge(g, p3, p2, p4, p5, majorUnitCount);
        }

        // side
        g.setPaint(getChart().getSideFace().getOutline().getPaint());
        ShapeDrawer.drawQuad(g, p2, p3, p4, p5);

        //end grid
        if(valAxis.getMajorGrid().isVisible()){
            g.setPaint(valAxis.getMajorGrid().getPaint());
            ShapeDrawer.drawFaceEdge(g, p5, p9, p4, p8, 2 * catCount);
        }

        // end grid
        if(valAxis.getMinorGrid().isVisible()){
            g.setPaint(valAxis.getMinorGrid().getPaint());
            ShapeDrawer.drawFaceEdge(g, p5, p9, p4, p8, catCount);
        }

        //end grid
        if(catAxis.getMajorGrid().isVisible()){
            g.setPaint(catAxis.getMajorGrid().getPaint());
            ShapeDrawer.drawFaceEdge(g, p4, p5, p8, p9, 5 * majorUnitCount);
        }

        // end grid
        if(catAxis.getMinorGrid().isVisible()){
            g.setPaint(catAxis.getMinorGrid().getPaint());
            ShapeDrawer.drawFaceEdge(g, p4, p5, p8, p9, majorUnitCount);
        }

        // end
        g.setPaint(getChart().getSideFace().getOutline().getPaint());
        ShapeDrawer.drawQuad(g, p4, p5, p9, p8);

        //Draw Bars
        double valAxisWidth = 0;

        Point pt1 = new Point();
        Point pt2 = new Point();
        Point pt3 = new Point();
        Point pt4 = new Point();
        Point pt5 = new Point();
        Point pt6 = new Point();
        Point pt7 = new Point();
        Point pt8 = new Point();

        // computeGeometry fills pt1 to pt8 from the frame corners, overlap and sideHeight, and
        // every bar position below is interpolated between these points.
        ShapeDrawer.computeGeometry(p2, p3, p4, p5, p6, p7, p8, p9, pt1, pt2, pt3, pt4, pt5, pt6, pt7, pt8, overlap, sideHeight);

        Point innerPt2 = new Point();
        Point innerPt3 = new Point();
        Point innerPt6 = new Point();
        Point innerPt7 = new Point();

        //Axis orientation
        boolean hasNegative = false;

        // Checks every value for a negative; the break only leaves the inner series loop, so later
        // categories are still scanned, which does not change the result.
        for (int catIndex = 1; catIndex <= catCount; catIndex++) {
            for (int seriesIndex = 1; seriesIndex <= seriesCount; seriesIndex++) {
                if (getChart().getSeries(seriesIndex).getPoint(catIndex).getValue() < 0) {
                   hasNegative = true;
                   break;
                }
            }
        }

        // With negative values present, all bar base points move to the zero line, and innerPt2 to
        // innerPt7 mark that line on the frame.
        if (hasNegative) {
            double offset;
            // When the top of the scale is at or below 0, the ratio (maxVal - minVal)/(minVal -
            // maxVal) is -1, so the bases move right by the full side width.
            if (minVal <= 0) {
               offset = sideWidth  *(maxVal - minVal) / (minVal - maxVal);
            } else{
               // Here minVal is above 0. With a scale from -20 to 100 and width 400: -8000 / 120 = -66.
               offset = (sideWidth * maxVal) / (minVal - maxVal);
            }

            pt1.x -= (int) offset;
            pt2.x -= (int) offset;
            pt3.x -= (int) offset;
            pt4.x -= (int) offset;
            pt5.x -= (int) offset;
            pt6.x -= (int) offset;
            pt7.x -= (int) offset;
            pt8.x -= (int) offset;

            innerPt2.x = p2.x - (int) offset;
            innerPt3.x = p5.x - (int) offset;
            innerPt6.x = p6.x - (int) offset;
            innerPt7.x = p9.x - (int) offset;
            innerPt2.y = p2.y;
            innerPt3.y = p5.y;
            innerPt6.y = p6.y;
            innerPt7.y = p9.y;

            //Plane
            g.setPaint(catAxis.getBorderStyle().getPaint());
            // With its corners repeated, the quad collapses to the segment from innerPt3 to
            // innerPt7.
            ShapeDrawer.drawQuad(g, innerPt3, innerPt7, innerPt7, innerPt3);
        }

        Point bar1 = new Point();
        Point bar2 = new Point();
        Point bar3 = new Point();
        Point bar4 = new Point();
        Point bar5 = new Point();
        Point bar6 = new Point();
        Point bar7 = new Point();
        Point bar8 = new Point();
        Point barMid = new Point();
        Point barTip = new Point();
        SeriesCollection seriesColl = getChart().getSeriesCollection();

        for (int catIndex = 1; catIndex <= catCount; catIndex++) {
            for (int seriesIndex = 1; seriesIndex <= seriesCount; seriesIndex++) {
                Series series = seriesColl.getSeries(seriesIndex);
                DataPoint dataPoint = series.getPoints().getPoint(catIndex);
                double currentVal = getChart().getSeries(seriesIndex).getPoint(catIndex).getValue();

                // A point is skipped only when it is missing and its series' blank handling is
                // named xlNotPlotted.
                if (!dataPoint.isMissing() || !series.getOptions().getDisplayBlanks().name().equals("xlNotPlotted")) {
                    // The branch depends on the scale's bottom maxVal and top minVal: a bottom at
                    // or above 0 measures from the bottom, an all-negative scale measures from the
                    // top, and a scale spanning 0 measures from 0. For example, a scale from -20
                    // to 100 with value -10 and width 400 gives -33, a bar going left from the
                    // zero line.
                    double barLength;
                    // With a scale from 0 to 100, value 25 and width 400: (25 - 0) / 100 * 400 = 100.
                    // If min equals max the divisor is 0. The int cast below then turns NaN into 0
                    // and an infinite result into an int limit.
                    if (maxVal >= 0.0D) {
                        barLength = ((currentVal - maxVal) / (float) (minVal - maxVal)) * sideWidth;
                    } else if (minVal <= 0.0D) {
                        barLength = ((currentVal - minVal) / (float) (minVal - maxVal)) * sideWidth;
                    } else{
                        barLength = (currentVal / (float) (minVal - maxVal)) * sideWidth;
                    }

                    // Each category band is split into seriesCount + depthPercentRatio slots, with
                    // half of depthPercentRatio as a margin before the first slot. For a span of
                    // 240 with 4 categories, 3 series and a ratio of 1.5, series 2 of category 3
                    // lands at 10 + 13 + 120 = 143 from pt1.
                    bar1.y = pt1.y + (int) (depthPercentRatio / 2D * (pt5.y - pt1.y) / catCount / (seriesCount + depthPercentRatio))
                            + (seriesIndex - 1) * (int) (1.0D * (pt5.y - pt1.y) / catCount / (seriesCount + depthPercentRatio))
                            + (catIndex - 1) * (pt5.y - pt1.y) / catCount;
                    bar2.y = bar1.y;
                    // The same slot position is computed on the back edge, from pt4 towards pt8.
                    bar4.y = pt4.y + (int) (depthPercentRatio / 2D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio))
                            + (seriesIndex - 1) * (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio))
                            + (catIndex - 1) * (pt8.y - pt4.y) / catCount;
                    bar3.y = bar4.y;
                    // bar5 to bar8 sit one slot further along, which gives the bar its thickness;
                    // all four use the back edge's slot size.
                    bar5.y = bar1.y + (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio));
                    bar6.y = bar2.y + (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio));
                    bar7.y = bar3.y + (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio));
                    bar8.y = bar4.y + (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio));

                    bar1.x = pt1.x + (int) (depthPercentRatio / 2D * (pt5.x - pt1.x) / catCount / (seriesCount + depthPercentRatio))
                            + (seriesIndex - 1) * (int) (1.0D * (pt5.x - pt1.x) / catCount / (seriesCount + depthPercentRatio))
                            + (catIndex - 1) * (pt5.x - pt1.x) / catCount;
                    // bar2 and bar3 are the value ends of the bar; the int cast truncates toward
                    // zero for both signs.
                    bar2.x = bar1.x + (int) barLength;
                    bar4.x = pt4.x + (int) (depthPercentRatio / 2D * (pt8.x - pt4.x) / catCount / (seriesCount + depthPercentRatio))
                            + (seriesIndex - 1) * (int) (1.0D * (pt8.x - pt4.x) / catCount / (seriesCount + depthPercentRatio))
                            + (catIndex - 1) * (pt8.x - pt4.x) / catCount;
                    bar3.x = bar4.x + (int) barLength;
                    bar5.x = bar1.x;
                    bar6.x = bar2.x;
                    bar7.x = bar3.x;
                    bar8.x = bar4.x;

                    // The three triangles share barTip, the bar's middle shifted by barLength, so
                    // each bar is drawn as three triangles meeting at one tip instead of as a box.
                    barMid.x = (bar1.x + bar8.x) / 2;
                    barMid.y = (bar1.y + bar8.y) / 2;
                    barTip.x = barMid.x + (int) barLength;
                    barTip.y = barMid.y;

                    // The third triangle uses the colour dimmed to three quarters so it reads as a
                    // shaded face.
                    Paint paint = getFillPaint(dataPoint, seriesIndex);
                    Paint paint1 = darkenPaint(getFillPaint(dataPoint, seriesIndex));
                    Paint paint2 = dimPaint(getFillPaint(dataPoint, seriesIndex));

                    //Plane 1
                    g.setPaint(paint);
                    ShapeDrawer.fillTriangle(g, bar1, bar4, barTip);
                    g.setPaint(getPointBorder(dataPoint, catIndex));
                    ShapeDrawer.outlineTriangle(g, bar1, bar4, barTip);

                    //Plane 2
                    g.setPaint(paint);
                    ShapeDrawer.fillTriangle(g, bar1, bar5, barTip);
                    g.setPaint(getPointBorder(dataPoint, catIndex));
                    ShapeDrawer.outlineTriangle(g, bar1, bar5, barTip);

                    //Plane 3
                    g.setPaint(paint2);
                    ShapeDrawer.fillTriangle(g, bar5, bar8, barTip);
                    g.setPaint(getPointBorder(dataPoint, catIndex));
                    ShapeDrawer.outlineTriangle(g, bar5, bar8, barTip);

                    // Negative values get a black base.
                    if(currentVal < 0){
                        g.setPaint(Color.black);
                        ShapeDrawer.fillQuad(g, bar1, bar4, bar8, bar5);
                    }
                }
            }

            // A second pass over the same category repeats the geometry without the missing-point
            // check, so labels are drawn after that category's bars and sit above them.
            for (int seriesIndex = 1; seriesIndex <= seriesCount; seriesIndex++) {
                double value = getChart().getSeries(seriesIndex).getPoint(catIndex).getValue();
                if (maxVal >= 0.0D) {
                    valAxisWidth = ((value - maxVal) / (float) (minVal - maxVal)) * sideWidth;
                } else if (minVal <= 0.0D) {
                    valAxisWidth = ((value - minVal) / (float) (minVal - maxVal)) * sideWidth;
                } else{
                    valAxisWidth = (value / (float) (minVal - maxVal)) * sideWidth;
                }

                bar1.y = pt1.y + (int) (depthPercentRatio / 2D * (pt5.y - pt1.y) / catCount / (seriesCount + depthPercentRatio))
                        + (seriesIndex - 1) * (int) (1.0D * (pt5.y - pt1.y) / catCount / (seriesCount + depthPercentRatio))
                        + (catIndex - 1) * (pt5.y - pt1.y) / catCount;
                bar2.y = bar1.y;
                bar4.y = pt4.y + (int) (depthPercentRatio / 2D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio))
                        + (seriesIndex - 1) * (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio))
                        + (catIndex - 1) * (pt8.y - pt4.y) / catCount;
                bar3.y = bar4.y;
                bar5.y = bar1.y + (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio));
                bar6.y = bar2.y + (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio));
                bar7.y = bar3.y + (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio));
                bar8.y = bar4.y + (int) (1.0D * (pt8.y - pt4.y) / catCount / (seriesCount + depthPercentRatio));

                bar1.x = pt1.x + (int) (depthPercentRatio / 2D * (pt5.x - pt1.x) / catCount / (seriesCount + depthPercentRatio))
                        + (seriesIndex - 1) * (int) (1.0D * (pt5.x - pt1.x) / catCount / (seriesCount + depthPercentRatio))
                        + (catIndex - 1) * (pt5.x - pt1.x) / catCount;
                bar2.x = bar1.x + (int) valAxisWidth;
                bar4.x = pt4.x + (int) (depthPercentRatio / 2D * (pt8.x - pt4.x) / catCount / (seriesCount + depthPercentRatio))
                        + (seriesIndex - 1) * (int) (1.0D * (pt8.x - pt4.x) / catCount / (seriesCount + depthPercentRatio))
                        + (catIndex - 1) * (pt8.x - pt4.x) / catCount;
                bar3.x = bar4.x + (int) valAxisWidth;
                bar5.x = bar1.x;
                bar6.x = bar2.x;
                bar7.x = bar3.x;
                bar8.x = bar4.x;

                barMid.x = (bar1.x + bar8.x) / 2;
                barMid.y = (bar1.y + bar8.y) / 2;
                barTip.x = barMid.x + (int) valAxisWidth;
                barTip.y = barMid.y;

                DataPoint labelPoint = getChart().getSeries(seriesIndex).getPoint(catIndex);
                if(labelPoint.hasLabel()){
                    String seriesLabelText = labelPoint.getLabelFormat();  //Series Label Text

                    double junitLength = Math.abs(labelPoint.getValue()) / 6D;
                    String str = labelPoint.formatLabel(seriesLabelText, 1.0D, junitLength);

                    TextLabel temp2 = TextLabel.create(str);
                    // A label the point already holds replaces the new one, so the font, colour
                    // and position set next are applied to that stored label.
                    if(labelPoint.getLabel() != null)
                        temp2 = labelPoint.getLabel();

                    temp2.setFont(labelPoint.getFont());
                    temp2.setColor(labelPoint.getColor().getValue());
                    temp2.measure(g);
                    temp2.getFill().setVisible(false);

                    temp2.getFill().setVisible(true);
                    // A BACKGROUND attribute in the point's font becomes the label's fill colour;
                    // when it is absent, the fill colour is left as it was.
                    Color newBgColor = (Color)labelPoint.getFont().getAttributes().get(TextAttribute.BACKGROUND);
                    if(newBgColor != null)
                        temp2.getFill().setColor(newBgColor);

                    // The label is centred between bar2 and bar7, the middle of the bar's
                    // value-end face.
                    temp2.setX((bar2.x + bar7.x) / 2);
                    temp2.setY((bar2.y + bar7.y) / 2);
                    // A rotated label also gets its position as the anchor it turns around.
                    if(temp2.getAngle() != 0){

                        temp2.setAnchorX((int)temp2.getX());
                        temp2.setAnchorY((int)temp2.getY());
                    }
                    temp2.draw(g);
                }
            }
        }
        Point t1 = new Point();
        Point t2 = new Point();

        if (isVisibleX) {
            valAxis.prepare(g);
            //Plane
            g.setPaint(valAxis.getBorderStyle().getPaint());
            ShapeDrawer.drawQuad(g, p2, p3, p3, p2);

            // Labels are taken from the end of the list backwards, so the last entry lands at p2
            // on the left and entry 0 at the right end.
            for (int tickIndex = 0; tickIndex <= majorUnitCount; tickIndex++) {
                TextLabel tick = TextLabel.create(valAxis.getTickLabels().get(majorUnitCount - tickIndex));
                tick.setFont(valAxis.getLabelFont());
                tick.setColor(valAxis.getLabelColor());
                tick.measure(g);
                tick.getFill().setVisible(false);
                tick.getFill().setVisible(true);

                t1.x = p2.x + (int) ((tickIndex * sideWidth) / majorUnitCount);
                t2.x = t1.x;
                t1.y = p2.y;
                // Each tick is a 5 pixel mark rising from the floor edge, and its label is set
                // half its height below that edge.
                t2.y = p2.y - 5;
                ShapeDrawer.drawQuad(g, t1, t2, t2, t1);

                tick.setX(p2.x + (tickIndex * sideWidth) / majorUnitCount);
                tick.setY(p2.y + tick.getHeight() / 2D);
                tick.draw(g);
            }
        }

        Point s2 = new Point();
        Point s3 = new Point();

        if (isVisibleY) {
            //Plane
            g.setPaint(catAxis.getBorderStyle().getPaint());
            ShapeDrawer.drawQuad(g, p2, p6, p6, p2);

            for (int catIndex = 0; catIndex < catCount; catIndex++) {
                TextLabel t4 = TextLabel.create(catAxis.getCategoryLabels().get(catIndex));
                t4.setFont(catAxis.getLabelFont());
                t4.setColor(catAxis.getLabelColor());
                t4.setMaxWidth((int) maxLabelWidth);
                t4.measure(g);
                t4.getFill().setVisible(false);

                t4.getFill().setVisible(true);

                s2.x = p2.x;
                s3.x = p2.x + 5;
                // A category tick marks the start of each band along the left edge, while its
                // label sits at the band's middle, half the label's width left of p2.
                s2.y = p2.y + (catIndex * (p6.y - p2.y)) / catCount;
                s3.y = s2.y;
                ShapeDrawer.drawQuad(g, s2, s3, s3, s2);

                t4.setX(p2.x - t4.getWidth() / 2D);
                t4.setY(p2.y + (catIndex + 0.5D) * (p6.y - p2.y) / catCount);
                t4.draw(g);
            }
            if (hasNegative) {
                ShapeDrawer.drawQuad(g, innerPt2, innerPt6, innerPt6, innerPt2);
                // The zero line gets catCount + 1 ticks, so both of its ends are marked.
                for (int catIndex = 0; catIndex <= catCount; catIndex++) {
                    s2.x = innerPt2.x;
                    s3.x = innerPt2.x + 5;
                    s2.y = innerPt2.y + (catIndex * (innerPt6.y - innerPt2.y)) / catCount;
                    s3.y = s2.y;
                    ShapeDrawer.drawQuad(g, s2, s3, s3, s2);
                }
            }
        }

        // Restores the visibility saved at the start; any path that leaves draw early would skip
        // this step and leave both axes hidden.
        getValueAxis().setVisible(isVisibleX);
        getCategoryAxis().setVisible(isVisibleY);
    }


    /**
     * Scales each channel of a Color to three quarters with integer division, so 201 becomes 150;
     * the new Color is opaque, and any other kind of Paint is returned unchanged.
     */
    private Paint dimPaint(final Paint paint) {
        if (paint instanceof Color) {
            Color color = (Color)paint;
            return new Color(color.getRed() * 3 / 4, color.getGreen() * 3 / 4, color.getBlue() * 3 / 4);
        }
        return paint;
    }

    /**
     * Halves each channel of a Color with integer division, so 201 becomes 100; any other kind of
     * Paint is returned unchanged.
     */
    private Paint darkenPaint(final Paint paint) {
        if (paint instanceof Color) {
            Color color = (Color) paint;
            return new Color(color.getRed()/2, color.getGreen()/2, color.getBlue()/2);
        }
        return paint;
    }

}
