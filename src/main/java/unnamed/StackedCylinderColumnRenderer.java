/*
 * Draws a stacked cylinder column chart inside a pseudo-3D box. The box size is derived from the
 * view's azimuth and elevation. draw first paints the plot background, the floor and two walls
 * with their grids, using corner points computed by ShapeDrawer. It then stacks each category's
 * series segments: non-negative values grow upward from a running top and negative values grow
 * downward from a running bottom. Last it draws segment labels, the value axis and the category
 * axis. The corner Point objects are mutable and shared across all these steps, so copies are
 * taken before the column loops overwrite their y values. The axes must be recalculated and
 * prepared before their bounds, tick counts and labels are read.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.font.TextAttribute;

/**
* This class renders a stacked three-dimensional style cylinder column chart.
*/
public class StackedCylinderColumnRenderer extends AbstractCategoryRenderer3D {
    
    /**
     * Sets the depth on the passed chart itself, so the setting persists on that chart after the
     * renderer is built.
     */
    public StackedCylinderColumnRenderer(Chart chart) {
        super(chart);
        chart.setDepth(100);
    }

    
    /**
       * Returns the horizontal rotation of the view in degrees.
       *
       * @return The renderer's azimuth.
       */
    public int getAzimuth() {
        return getChart().getView().getRotation();
    }

    /**
       * Returns the vertical rotation of the view in degrees.
       *
       * @return The renderer's elevation.
       */
    public int getElevation() {
        return getChart().getView().getElevation();
    }
    
    /**
     * Paints everything in one pass, in this order: background, floor, walls, columns back to
     * front, value axis, category axis. Each later layer overdraws the earlier ones.
     */
    @Override
    public void draw(Graphics2D g2) {
        
        // The plot area bounds are read once here. They are read again below as w0, h0 and yyy.
        double x = getChart().getPlotArea().getX();
        double y = getChart().getPlotArea().getY();
        double width = getChart().getPlotArea().getWidth();
        double height = getChart().getPlotArea().getHeight();
        
        
        // The background box is filled first so every later shape is painted on top of it.
        g2.setPaint(getChart().getPlotArea().getFillStyle().getPaint());
        ShapeDrawer.fillBox(g2,x,y,width,height);
        g2.setPaint(getChart().getPlotArea().getOutline().getPaint());
        ShapeDrawer.outlineBox(g2,x,y,width,height);
        
        
        // remember the shading flag and switch it off on the plot
        boolean shade = getCategoryAxis().isVisible();
        // The category axis stays hidden while drawing and is set back to the saved flag only at
        // the end of the shade branch.
        getCategoryAxis().setVisible(false);
        
        // Each percent is turned into a fraction, for example a width percent of 60 gives 0.6.
        double depth = (double) getChart().getWidthPercent() / 100;
        double gap = (double) getChart().getDepthPercent() / 100;
        double spacing = (double) getChart().getGapPercent() / 100;
        ValueAxis axis = getValueAxis();
        // The axis is recalculated first so the maximum, minimum and tick count read next come
        // from that call.
        axis.recalculate();
        double upperbound = axis.getMaximum();
        double lowerbound = axis.getMinimum();
        // The number of tick intervals. The tick label lists are indexed from 0 to ticks, so they
        // hold ticks + 1 entries.
        int ticks = axis.getTickCount();

        CategoryPlot plot = getCategoryAxis();
        int colums = plot.getCategoryCount();
        // The plot is prepared before its category labels are read near the end of draw.
        plot.prepare(g2);
        double rows = (double) getChart().getSeriesCollection().getCount();

        // Category count divided by the depth fraction, for example 5 categories at 0.6 give about
        // 8.33.
        double colums_depth = (double) colums / depth;
                
        // Holds the absolute sine of the elevation. It scales how much of the box depth shows
        // vertically.
        double cos = Math.abs(Math.sin(getElevation() * Math.PI / 180.0));
        // fold the azimuth into the range 0..45 degrees
        int azimuth = getAzimuth();
        // For example 130 becomes 40 and 60 becomes 30, so sin below uses an angle of at most 45
        // degrees.
        azimuth = azimuth % 90;
        if (azimuth >= 45) {
            azimuth = 90 - azimuth;
        }
        double sin = Math.sin(azimuth * Math.PI / 180.0);
        double w0, h0, w1, h1;

        // w1 and h1 start at the plot width. An octant outside 0..8 takes the default branch and
        // keeps these values.
        w0 = (double) getChart().getPlotArea().getWidth();
        h0 = (double) getChart().getPlotArea().getHeight();
        w1 = w0;
        h1 = w0;

        // octant of the azimuth
        int style = getAzimuth() / 45;
        // Octants 0, 3, 4, 7 and 8 put the wide side of the box toward the viewer. The others turn
        // it sideways, so the depth term divides differently.
        switch (style) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
            {
                // Example with w0 = 400, h0 = 300, azimuth 30 (sin 0.5), columns depth 8.33 and
                // elevation 20 (cos 0.342): w1 = 400 / 1.06 ≈ 377.4 and h1 = 120000 / (16.4 + 300)
                // ≈ 379.2.
                w1 = w0 / (1 + sin / colums_depth);
                h1 = h0 * w0 / (w0 * cos / colums_depth + h0);
                break;
            }
            case 1:
            case 2:
            case 5:
            case 6:
            {
                // Here the full sine and cosine terms apply and the depth ratio is inverted,
                // because the box is seen from its narrow side.
                w1 = w0 / (1 / colums_depth + sin);
                h1 = h0 * w0 / (w0 * cos + h0);
                break;
            }
            default: {
                break;
            }

        }

        // keep the candidate with the smaller scaled height
        double scaled_w1 = w1 * h0 / w0;
        double scaled_h1 = h1 * h0 / w0;
        double front_w;
        double front_h;
        // Continuing the example, scaled_w1 ≈ 283.0 and scaled_h1 ≈ 284.4, so the front face
        // becomes 377.4 wide and 283.0 high.
        if (scaled_w1 < scaled_h1) {
            front_w = w1;
            front_h = scaled_w1;
        } else {
            // In this case the height candidate h1 is used as the width, paired with its scaled
            // height.
            front_w = h1;
            front_h = scaled_h1;
        }

        // The depth extent of the box, the front width shrunk by the category-to-depth ratio.
        double base_w = front_w / colums_depth;
        
        // Centers the front face vertically. With y = 50, h0 = 300 and front_h = 283, the bottom
        // edge lands at 50 + 300 − 8.5 = 341.5.
        double yyy = getChart().getPlotArea().getY() + h0 - (h0 - front_h) / 2.0;
        double yyyy = front_h;
        double xxx = (double) getChart().getPlotArea().getCenterX();
        // The origin is the horizontal center of the plot at that bottom edge. Both coordinates
        // are truncated to whole pixels.
        Point origin = new Point((int) xxx, (int) yyy);
       
        double xx;
        double yy;
        // Front width and depth trade places for the sideways octants, matching the first switch.
        switch (style) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
            {
                xx = front_w;
                yy = base_w;
                break;
            }
            default: {
                xx = base_w;
                yy = front_w;
                break;
            }

        }
        // Vertical offsets of the back corners caused by the folded azimuth and by the elevation,
        // both scaled by the depth extent yy.
        double rise = yy * Math.sin(azimuth * Math.PI / 180.0);
        double cover = yy * Math.sin(getElevation() * Math.PI / 180.0);

        Point one = new Point(), two = new Point(), three = new Point(), four = new Point();
        Point e = new Point(), f = new Point(), g = new Point(), h = new Point();
        // The eight corner points are written in place from the origin, extents and octant. All
        // later drawing reads them.
        ShapeDrawer.computeCorners(one , two , three , four , e , f, g , h , origin , xx , rise , cover , yyyy , style);
        if (shade) {
            // Each x is pulled 2% inward. Each line reads the value already changed by the line
            // before, for example one.x 100 → 108, then two.x = 500 − 2·(500 − 108)/100 = 493 with
            // integer division.
            one.x = one.x + 2 * (two.x - one.x) / 100;
            two.x = two.x - 2 * (two.x - one.x) / 100;
            three.x = three.x - 2 * (three.x - four.x) / 100;
            four.x = four.x + 2 * (three.x - four.x) / 100;
            e.x = one.x;
            f.x = two.x;
            g.x = three.x;
            h.x = four.x;
            // The box height is cut to 92%. The bottom corners are then put that many pixels below
            // the matching top corners, which were aligned to them above.
            yyyy = yyyy * 0.92;
            one.y = e.y + (int) yyyy;
            two.y = f.y + (int) yyyy;
            three.y = g.y + (int) yyyy;
            four.y = h.y + (int) yyyy;
        }
        
        // widest tick label of the value axis
        double axis_w = 0;
        
        axis.prepare(g2);
        // Walks every tick label from the last list entry down to the first and keeps the widest.
        for (int count = 0; count <= ticks; count++) {
            TextLabel temp;
            temp = (TextLabel) axis.getPreparedTickLabels().get(ticks - count);
            if (temp.getWidth() > axis_w) {
                axis_w = temp.getWidth();
            }
        }
        if (axis.isVisible()) {
            // Only a visible value axis makes room for its labels, by moving the corners by the
            // widest label width.
            ShapeDrawer.adjustCorners(one, two, three, four, e, f, g, h, style, axis_w);
        }
        // copies of the corners before the columns move them
        Point ate = new Point();
        Point atf = new Point();
        Point atg = new Point();
        Point ath = new Point();
        Point back_e = new Point();
        Point back_f = new Point();
        Point back_g = new Point();
        Point back_h = new Point();
        // New Point objects are used, so the column loops' writes to one..four and e..h leave
        // these copies at the box corners for the axes.
        ate.x = one.x;
        atf.x = two.x;
        atg.x = three.x;
        ath.x = four.x;
        back_e.x = e.x;
        back_f.x = f.x;
        back_g.x = g.x;
        back_h.x = h.x;

        ate.y = one.y;
        atf.y = two.y;
        atg.y = three.y;
        ath.y = four.y;
        back_e.y = e.y; 
        back_f.y = f.y;
        back_g.y = g.y;
        back_h.y = h.y;

        // The floor is filled only when the view is from above or level.
        if (getElevation() >= 0) {
            g2.setPaint(getChart().getFloor().getFillStyle().getPaint());
            ShapeDrawer.fillQuad(g2, one, two, three, four);
        }
        g2.setPaint(getChart().getSideFace().getFillStyle().getPaint());

        // Octants 0 to 3 fill the wall through one and four. The others fill the opposite wall
        // through two and three.
        if (style >= 0 && style < 4) {
            ShapeDrawer.fillQuad(g2, one, four, h, e);
        } else {
            ShapeDrawer.fillQuad(g2, two, three, g, f);
        }

        // The second wall is the back face through three and four in octants 0, 1, 6, 7 and 8, and
        // the face through one and two otherwise.
        if ((style >= 0) && (style < 2) || (style >= 6) && (style <= 8)) {
            ShapeDrawer.fillQuad(g2, three, four, h, g);
        } else {
            ShapeDrawer.fillQuad(g2, one, two, f, e);
        }


        if (getElevation() >= 0) {
            // Floor grids come before the floor outline so the outline stays on top. The major
            // grid is asked for twice as many lines as the category count.
            if (plot.getMajorGrid().isVisible()) {
                g2.setPaint(plot.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, two, one, three, four, 2 * colums);
              
            }
            if (plot.getMinorGrid().isVisible()) {
                g2.setPaint(plot.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, two, one, three, four, colums);
              
            }
            g2.setPaint(getChart().getFloor().getOutline().getPaint());
            ShapeDrawer.drawQuad(g2, one, two, three, four);
          
        }

        // Wall grids follow the value axis: the major grid uses five times the tick count and the
        // minor grid uses the tick count.
        if (style >= 0 && style < 4) {
            if (axis.getMajorGrid().isVisible()) {
                g2.setPaint(axis.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, one, e, four, h, 5 * ticks);
            }
            if (axis.getMinorGrid().isVisible()) {
                g2.setPaint(axis.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, one, e, four, h, ticks);
            }
            g2.setPaint(getChart().getSideFace().getOutline().getPaint());
            ShapeDrawer.drawQuad(g2, one, four, h, e);
        } else {
            if (axis.getMajorGrid().isVisible()) {
                g2.setPaint(axis.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, two, f, three, g, 5 * ticks);
            }
            if (axis.getMinorGrid().isVisible()) {
                g2.setPaint(axis.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, two, f, three, g, ticks);
            }
            g2.setPaint(getChart().getSideFace().getOutline().getPaint());
            ShapeDrawer.drawQuad(g2, two, three, g, f);
        }

        // This wall gets both value and category grids, on the same face that the second wall fill
        // chose.
        if ((style >= 0) && (style < 2) || (style >= 6) && (style <= 8)) {
            if (axis.getMajorGrid().isVisible()) {
                g2.setPaint(axis.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, four, h, three, g, 5 * ticks);
            }
            if (axis.getMinorGrid().isVisible()) {
                g2.setPaint(axis.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, four, h, three, g, ticks);
            }
            if (plot.getMajorGrid().isVisible()) {
                g2.setPaint(plot.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, three, four, g, h, 2 * colums);
            }
            if (plot.getMinorGrid().isVisible()) {
                g2.setPaint(plot.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, three, four, g, h, colums);
                
            }
            g2.setPaint(getChart().getSideFace().getOutline().getPaint());
            ShapeDrawer.drawQuad(g2, three, four, h,  g);
        } else {
            if (axis.getMajorGrid().isVisible()) {
                g2.setPaint(axis.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, one, e, two, f, 5 * ticks);
            }
            if (axis.getMinorGrid().isVisible()) {
                g2.setPaint(axis.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, one, e, two, f, ticks);
            }

            if (plot.getMajorGrid().isVisible()) {
                g2.setPaint(plot.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, two, one, f, e, 2 * colums);
                
            }
            if (plot.getMinorGrid().isVisible()) {
                g2.setPaint(plot.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g2, two, one, f, e, colums);
                
            }
            g2.setPaint(getChart().getSideFace().getOutline().getPaint());
            ShapeDrawer.drawQuad(g2, one, two, f, e);

        }

        Point inner_one = new Point();
        Point inner_two = new Point();
        Point inner_three = new Point();
        Point inner_four = new Point();
        Point inner_e = new Point();
        Point inner_f = new Point();
        Point inner_g = new Point();
        Point inner_h = new Point();
        // Inner corners are derived from the outer ones with the gap fraction and box height.
        // Column slots are measured from these inner corners.
        ShapeDrawer.computeGeometry(one, two, three, four, e, f, g , h, inner_one, inner_two, inner_three, inner_four, inner_e, inner_f, inner_g, inner_h, gap, yyyy);

        double y_neg = 0;

        SeriesCollection dataset = getChart().getSeriesCollection();
        // corners of the current column segment
        Point dot_one = new Point();
        Point dot_two = new Point();
        Point dot_three = new Point();
        Point dot_four = new Point();
        Point dot_inner_one = new Point();
        Point dot_inner_two = new Point();
        Point dot_inner_three = new Point();
        Point dot_inner_four = new Point();
        // corners moved to the zero line
        Point zero_one = new Point();
        Point zero_two = new Point();
        Point zero_three = new Point();
        Point zero_four = new Point();
        Point zero_e = new Point();
        Point zero_f = new Point();
        Point zero_g = new Point();
        Point zero_h = new Point();
        double depth_neg = 0;
        int negative = 0;
        // check whether any value is negative
        for (int distance = 1; distance <= colums; distance++) {
            for (int direction = 1; direction <= rows; direction++) {
                if ((getChart().getSeries(direction).getPoint(distance).getValue()) < 0) {
                    // One negative value is enough to turn on the zero-line handling below.
                    negative = 1;
                    break;
                }
            }
        }

        if (negative == 1) {
            // offset of the zero line from the bottom
            double rectify = 0;
            // Pixel offset of the zero line. With lower −50, upper 150 and yyyy 200 this gives
            // −50, moving points up by 50. When upper is 0 or less it gives −yyyy, so the zero
            // line sits at the top.
            if (upperbound <= 0) {
                rectify = (lowerbound - upperbound) * yyyy / (upperbound - lowerbound);
            } else {
                rectify = lowerbound * yyyy / (upperbound - lowerbound);
            }
            // The inner corners move to the zero line so column bases start at value 0.
            inner_one.y = inner_one.y + (int) rectify;
            inner_two.y = inner_two.y + (int) rectify;
            inner_three.y = inner_three.y + (int) rectify;
            inner_four.y = inner_four.y + (int) rectify;
            inner_e.y = inner_e.y + (int) rectify;
            inner_f.y = inner_f.y + (int) rectify;
            inner_g.y = inner_g.y + (int) rectify;
            inner_h.y = inner_h.y + (int) rectify;

            zero_one.x = one.x;
            zero_two.x = two.x;
            zero_three.x = three.x;
            zero_four.x = four.x;
            zero_e.x = e.x;
            zero_f.x = f.x;
            zero_g.x = g.x;
            zero_h.x = h.x;

            // The zero points are set only in this branch. Otherwise they stay at (0,0), and they
            // are read only when negative is 1.
            zero_one.y = one.y + (int) rectify;
            zero_two.y = two.y + (int) rectify;
            zero_three.y = three.y + (int) rectify;
            zero_four.y = four.y + (int) rectify;
            zero_e.y = e.y + (int) rectify;
            zero_f.y = f.y + (int) rectify;
            zero_g.y = g.y + (int) rectify;
            zero_h.y = h.y + (int) rectify;

        }

        Point sa = new Point();
        Point sb = new Point();

        // Picks which zero-line edge to draw, matching the back wall chosen for the octant.
        switch (style) {
            case 0:
            case 1:
            case 7:
            case 6:
            case 8: {
                sa = zero_three;
                sb = zero_four;
                break;
            }
            default: {
                sa = zero_two;
                sb = zero_one;
                break;
            }

        }
        // The four arguments repeat two points, so the quad collapses to the zero-line segment.
        if (shade && (negative == 1)) {

            g2.setPaint(plot.getBorderStyle().getPaint());
            ShapeDrawer.drawQuad(g2, sa, sb, sb, sa);
        }

        int rotation = 0;
        // Passed to the column drawing. It is 1 for an even octant seen from below, or an odd
        // octant seen from level or above.
        if (((getElevation() < 0) && ((style % 2) == 0)) || ((getElevation() >= 0) && ((style % 2) == 1))) {
            rotation = 1;
        }

        // columns are drawn back to front, depending on the octant
        if (style >= 4) {
            // Octants 4 and up walk categories from last to first.
            for (int num = colums; num >= 1; num--) {


                // Slot layout example: inner width 600, 5 categories, spacing 0.5. Each slot is
                // 120 and each column 80, with a 20 pixel lead, so column 2 spans x offsets 140 to
                // 220.
                dot_one.x = inner_one.x + (int) (spacing / 2 * (inner_two.x - inner_one.x) / colums / (1 + spacing)) + (num - 1) * (inner_two.x - inner_one.x) / colums;
                dot_two.x = dot_one.x + (int) (1.0 * (inner_two.x - inner_one.x) / colums / (1 + spacing));
                dot_four.x = inner_four.x + (int) (spacing / 2 * (inner_three.x - inner_four.x) / colums / (1 + spacing)) + (num - 1) * (inner_three.x - inner_four.x) / colums;
                dot_three.x = dot_four.x + (int) (1.0 * (inner_three.x - inner_four.x) / colums / (1 + spacing));
                dot_inner_one.x = dot_one.x;
                dot_inner_two.x = dot_two.x;
                dot_inner_three.x = dot_three.x;
                dot_inner_four.x = dot_four.x;

                // The same slot arithmetic applied to y places the column along a slanted floor
                // edge.
                dot_one.y = inner_one.y + (int) (spacing / 2 * (inner_two.y - inner_one.y) / colums / (1 + spacing)) + (num - 1) * (inner_two.y - inner_one.y) / colums;
                dot_two.y = dot_one.y + (int) (1.0 * (inner_two.y - inner_one.y) / colums / (1 + spacing));
                dot_four.y = inner_four.y + (int) (spacing / 2 * (inner_three.y - inner_four.y) / colums / (1 + spacing)) + (num - 1) * (inner_three.y - inner_four.y) / colums;
                dot_three.y = dot_four.y + (int) (1.0 * (inner_three.y - inner_four.y) / colums / (1 + spacing));
                dot_inner_one.y = dot_one.y;
                dot_inner_two.y = dot_two.y;
                dot_inner_three.y = dot_three.y;
                dot_inner_four.y = dot_four.y;
                // Both running ends of the stack restart at this column's base before its series
                // are stacked.
                one.y = dot_one.y;
                two.y = dot_two.y;
                three.y = dot_three.y;
                four.y = dot_four.y;
                e.y = dot_one.y;
                f.y = dot_two.y;
                g.y = dot_three.y;
                h.y = dot_four.y;

                boolean neg_height = true;
                boolean pos_height = true;

                // neg_height ends true only if every value in the category is negative, and
                // pos_height only if none is.
                for (int push = 1; push <= (int) rows; push++) {
                    double value = (double) getChart().getSeries(push).getPoint(num).getValue();
                    if (value >= 0) {
                        neg_height = false;
                    }
                    if (value < 0) {
                        pos_height = false;
                    }
                }

                double seg_d = Math.abs(inner_three.x - inner_two.x);
                double seg_w = Math.abs(1.0 * (inner_two.x - inner_one.x) / colums / (1 + spacing));
                double seg_h = Math.abs(1.0 * (inner_two.y - inner_three.y));
                // In octants 5 and 6 the column's width, height and depth extents trade roles
                // because the box is seen sideways.
                if (style >= 5 && style <= 6) {
                    seg_w = Math.abs(1.0 * (inner_two.x - inner_three.x));
                    seg_h = Math.abs(1.0 * (inner_two.y - inner_one.y) / colums / (1 + spacing));
                    seg_d = Math.abs(1.0 * (inner_two.x - inner_one.x) / colums / (1 + spacing));
                }
                // Center of the column base. The sum is divided as an int, so an odd sum loses
                // half a pixel.
                double base_x = (dot_one.x + dot_three.x) / 2;
                double base_y = (dot_one.y + dot_three.y) / 2;
                // dark cap on the visible base of the column
                if (neg_height && getElevation() >= 0 || pos_height && getElevation() < 0) {
                    g2.setPaint(Color.black);
                    ShapeDrawer.fillColumn(g2, base_x, base_y, seg_w, seg_h, rotation, seg_d);
                }

                // Series are stacked in order, with series 1 nearest the base.
                for (int direction = 1; direction <= (int) rows; direction++) {
                    DataPoint dat = dataset.getSeries(direction).getPoints().getPoint(num);

                    double obtain = (double) getChart().getSeries(direction).getPoint(num).getValue();
                    // segment height in pixels
                    double rectrify = 0;
                    // Segment length in pixels. With lower 0, upper 100, yyyy 200 and value 30 it
                    // is 60. With mixed bounds −50 and 150, a value of −25 gives −25, so the
                    // segment goes 25 pixels down.
                    if (lowerbound >= 0) {
                        rectrify = (obtain - lowerbound) / (float) (upperbound - lowerbound) * yyyy;
                    } else {
                        if (upperbound <= 0) {
                            rectrify = (obtain - upperbound) / (float) (upperbound - lowerbound) * yyyy;
                        } else {
                            rectrify = obtain / (float) (upperbound - lowerbound) * yyyy;
                        }
                    }

                    // Non-negative segments start at the running top e..h. Subtracting the length
                    // moves them up the screen.
                    if (obtain >= 0) {
                        dot_one.y = e.y;
                        dot_two.y = f.y;
                        dot_three.y = g.y;
                        dot_four.y = h.y;


                        dot_inner_one.y = dot_one.y - (int) (rectrify);
                        dot_inner_two.y = dot_two.y - (int) (rectrify);
                        dot_inner_three.y = dot_three.y - (int) (rectrify);
                        dot_inner_four.y = dot_four.y - (int) (rectrify);

                    } else {
                        // Negative segments start at the running bottom one..four. Their negative
                        // length moves them down.
                        dot_one.y = one.y;
                        dot_two.y = two.y;
                        dot_three.y = three.y;
                        dot_four.y = four.y;


                        dot_inner_one.y = dot_one.y - (int) (rectrify);
                        dot_inner_two.y = dot_two.y - (int) (rectrify);
                        dot_inner_three.y = dot_three.y - (int) (rectrify);
                        dot_inner_four.y = dot_four.y - (int) (rectrify);
                    }

                    // mid is the segment's start center and top is its far end center. The body is
                    // filled between them.
                    double mid_x = (dot_one.x + dot_three.x) / 2;
                    double mid_y = (dot_one.y + dot_three.y) / 2;
                    double top_x = (dot_inner_one.x + dot_inner_three.x) / 2;
                    double top_y = (dot_inner_one.y + dot_inner_three.y) / 2;
                    g2.setPaint(getFillPaint(dat, num));
                    ShapeDrawer.fillColumn(g2, top_x, top_y, mid_x, mid_y, seg_w, seg_h, style, rotation, seg_d);
                    g2.setPaint(getPointBorder(dat, num));
                    
                    ShapeDrawer.drawColumnBack(g2, top_x, top_y, mid_x, mid_y, seg_w, seg_h, style, rotation, seg_d);

                    // the top of the segment is visible
                    if ((obtain >= 0) && (getElevation() >= 0) || ((obtain < 0) && (getElevation() < 0))) {

                        // A visible end cap is filled with a darker copy of the segment paint,
                        // then outlined.
                        g2.setPaint(shadePaint(getFillPaint(dat, num)));
                        ShapeDrawer.fillColumn(g2, top_x, top_y, seg_w, seg_h, rotation, seg_d);
                        g2.setPaint(getPointBorder(dat, num));
                        ShapeDrawer.drawColumnOutline(g2, top_x, top_y, seg_w, seg_h, rotation, seg_d);
                      
                    }

                    DataPoint item = getChart().getSeries(direction).getPoint(num);
                    if (item.hasLabel()) {

                        // The label text comes from the point's label format. A label stored on
                        // the point replaces it.
                        TextLabel label = TextLabel.create(item.formatLabel(item.getLabelFormat(), 1.0, Math.abs(item.getValue()) / (double) 6));
                        if (item.getLabel() != null) {
                            label = item.getLabel();
                        }
                        label.setFont(item.getFont());
                        label.setColor(item.getColor().getValue());
                        label.measure(g2);
                        label.getFill().setVisible(false);
                        label.getFill().setVisible(true);
                       
                        // A background set in the font's attribute map becomes the label fill
                        // color. It must be a Color for the cast.
                        Object background = item.getFont().getAttributes().get(TextAttribute.BACKGROUND);
                        if (background != null) {
                            label.getFill().setColor((Color)background);
                        }


                        // The label goes at the midpoint of a segment diagonal chosen per octant.
                        // Octants not listed keep the position the label already has.
                        switch (style) {
                            case 7:
                            case 8: {

                                label.setX((dot_one.x + dot_inner_two.x) / 2);
                                label.setY((dot_one.y + dot_inner_two.y) / 2);
                                break;
                            }

                            case 4: {
                                label.setX((dot_three.x + dot_inner_four.x) / 2);
                                label.setY((dot_three.y + dot_inner_four.y) / 2);
                                break;
                            }
                            case 5:
                            case 6: {


                                label.setX((dot_one.x + dot_inner_four.x) / 2);
                                label.setY((dot_one.y + dot_inner_four.y) / 2);
                                break;
                            }
                            default: {
                                break;
                            }
                        }




                      
                        // Rotated labels are anchored at their own position.
                        if (label.getAngle() != 0) {
                            label.setAnchorX((int) label.getX());
                            label.setAnchorY((int) label.getY());
                        }
                        label.draw(g2);
                       
                    }

                    // The far end of this segment becomes the start of the next segment of the
                    // same sign. For example values 30 then 20 at 2 pixels per unit run 400→340,
                    // then 340→300.
                    if (obtain >= 0) {
                        e.y = dot_inner_one.y;
                        f.y = dot_inner_two.y;
                        g.y = dot_inner_three.y;
                        h.y = dot_inner_four.y;
                    } else {
                        one.y = dot_inner_one.y;
                        two.y = dot_inner_two.y;
                        three.y = dot_inner_three.y;
                        four.y = dot_inner_four.y;
                    }
                }
            }
        } else {


            // Octants 0 to 3 walk categories from first to last. The body mirrors the descending
            // loop.
            for (int num = 1; num <= colums; num++) {

                dot_one.x = inner_one.x + (int) (spacing / 2 * (inner_two.x - inner_one.x) / colums / (1 + spacing)) + (num - 1) * (inner_two.x - inner_one.x) / colums;
                dot_two.x = dot_one.x + (int) (1.0 * (inner_two.x - inner_one.x) / colums / (1 + spacing));
                dot_four.x = inner_four.x + (int) (spacing / 2 * (inner_three.x - inner_four.x) / colums / (1 + spacing)) + (num - 1) * (inner_three.x - inner_four.x) / colums;
                dot_three.x = dot_four.x + (int) (1.0 * (inner_three.x - inner_four.x) / colums / (1 + spacing));
                dot_inner_one.x = dot_one.x;
                dot_inner_two.x = dot_two.x;
                dot_inner_three.x = dot_three.x;
                dot_inner_four.x = dot_four.x;

                dot_one.y = inner_one.y + (int) (spacing / 2 * (inner_two.y - inner_one.y) / colums / (1 + spacing)) + (num - 1) * (inner_two.y - inner_one.y) / colums;
                dot_two.y = dot_one.y + (int) (1.0 * (inner_two.y - inner_one.y) / colums / (1 + spacing));
                dot_four.y = inner_four.y + (int) (spacing / 2 * (inner_three.y - inner_four.y) / colums / (1 + spacing)) + (num - 1) * (inner_three.y - inner_four.y) / colums;
                dot_three.y = dot_four.y + (int) (1.0 * (inner_three.y - inner_four.y) / colums / (1 + spacing));
                dot_inner_one.y = dot_one.y;
                dot_inner_two.y = dot_two.y;
                dot_inner_three.y = dot_three.y;
                dot_inner_four.y = dot_four.y;
                one.y = dot_one.y;
                two.y = dot_two.y;
                three.y = dot_three.y;
                four.y = dot_four.y;
                e.y = dot_one.y;
                f.y = dot_two.y;
                g.y = dot_three.y;
                h.y = dot_four.y;

                boolean neg_height = true;
                boolean pos_height = true;

                for (int push = 1; push <= rows; push++) {
                    double value = (double) getChart().getSeries(push).getPoint(num).getValue();
                    if (value >= 0) {
                        neg_height = false;
                    }
                    if (value < 0) {
                        pos_height = false;
                    }
                }

                double seg_d = Math.abs(inner_three.x - inner_two.x);
                double seg_w = Math.abs(1.0 * (inner_two.x - inner_one.x) / colums / (1 + spacing));
                double seg_h = Math.abs(1.0 * (inner_two.y - inner_three.y));
                // Here octants 1 and 2 are the sideways ones that trade width, height and depth.
                if (style >= 1 && style <= 2) {
                    seg_w = Math.abs(1.0 * (inner_two.x - inner_three.x));
                    seg_h = Math.abs(1.0 * (inner_two.y - inner_one.y) / colums / (1 + spacing));
                    seg_d = Math.abs(1.0 * (inner_two.x - inner_one.x) / colums / (1 + spacing));
                }
                double base_x = (dot_one.x + dot_three.x) / 2;
                double base_y = (dot_one.y + dot_three.y) / 2;
                // dark cap on the visible base of the column
                if (neg_height && getElevation() >= 0 || pos_height && getElevation() < 0) {
                    g2.setPaint(Color.black);
                    ShapeDrawer.fillColumn(g2, base_x, base_y, seg_w, seg_h, rotation, seg_d);
                }

                for (int direction = 1; direction <= rows; direction++) {
                    DataPoint dat = dataset.getSeries(direction).getPoints().getPoint(num);

                    double obtain = (double) getChart().getSeries(direction).getPoint(num).getValue();
                    // segment height in pixels
                    double rectrify = 0;
                    // Same pixel scaling as the descending loop, so both orders give equal segment
                    // sizes.
                    if (lowerbound >= 0) {
                        rectrify = (obtain - lowerbound) / (float) (upperbound - lowerbound) * yyyy;
                    } else {
                        if (upperbound <= 0) {
                            rectrify = (obtain - upperbound) / (float) (upperbound - lowerbound) * yyyy;
                        } else {
                            rectrify = obtain / (float) (upperbound - lowerbound) * yyyy;
                        }
                    }

                    if (obtain >= 0) {
                        dot_one.y = e.y;
                        dot_two.y = f.y;
                        dot_three.y = g.y;
                        dot_four.y = h.y;


                        dot_inner_one.y = dot_one.y - (int) (rectrify);
                        dot_inner_two.y = dot_two.y - (int) (rectrify);
                        dot_inner_three.y = dot_three.y - (int) (rectrify);
                        dot_inner_four.y = dot_four.y - (int) (rectrify);

                    } else {
                        dot_one.y = one.y;
                        dot_two.y = two.y;
                        dot_three.y = three.y;
                        dot_four.y = four.y;


                        dot_inner_one.y = dot_one.y - (int) (rectrify);
                        dot_inner_two.y = dot_two.y - (int) (rectrify);
                        dot_inner_three.y = dot_three.y - (int) (rectrify);
                        dot_inner_four.y = dot_four.y - (int) (rectrify);
                    }

                    double mid_x = (dot_one.x + dot_three.x) / 2;
                    double mid_y = (dot_one.y + dot_three.y) / 2;
                    double top_x = (dot_inner_one.x + dot_inner_three.x) / 2;
                    double top_y = (dot_inner_one.y + dot_inner_three.y) / 2;
                    g2.setPaint(getFillPaint(dat, num));
                    // Body, then back outline, then cap: a later call paints over an earlier one.
                    ShapeDrawer.fillColumn(g2, top_x, top_y, mid_x, mid_y, seg_w, seg_h, style, rotation, seg_d);
                    g2.setPaint(getPointBorder(dat, num));
                    ShapeDrawer.drawColumnBack(g2, top_x, top_y, mid_x, mid_y, seg_w, seg_h, style, rotation, seg_d);

                    // the top of the segment is visible
                    if ((obtain >= 0) && (getElevation() >= 0) || ((obtain < 0) && (getElevation() < 0))) {
                        g2.setPaint(shadePaint(getFillPaint(dat, num)));
                        ShapeDrawer.fillColumn(g2, top_x, top_y, seg_w, seg_h, rotation, seg_d);
                        g2.setPaint(getPointBorder(dat, num));
                        ShapeDrawer.drawColumnOutline(g2, top_x, top_y, seg_w, seg_h, rotation, seg_d);
                      
                    }

                    DataPoint item = getChart().getSeries(direction).getPoint(num);
                    if (item.hasLabel()) {

                        TextLabel label = TextLabel.create(item.formatLabel(item.getLabelFormat(), 1.0, Math.abs(item.getValue()) / (double) 6));
                        if (item.getLabel() != null) {
                            label = item.getLabel();
                        }
                        label.setFont(item.getFont());
                        label.setColor(item.getColor().getValue());
                        label.measure(g2);
                        label.getFill().setVisible(false);
                        label.getFill().setVisible(true);
                       
                        Object background = item.getFont().getAttributes().get(TextAttribute.BACKGROUND);
                        if (background != null) {
                            label.getFill().setColor((Color)background);
                        }


                        // Label octants 0 to 3 each use their own diagonal, and any other octant
                        // keeps the label's position.
                        switch (style) {

                            case 0: {

                                label.setX((dot_one.x + dot_inner_two.x) / 2);
                                label.setY((dot_one.y + dot_inner_two.y) / 2);
                                break;
                            }
                            case 1:
                            case 2: {
                                label.setX((dot_two.x + dot_inner_three.x) / 2);
                                label.setY((dot_two.y + dot_inner_three.y) / 2);
                                break;
                            }
                            case 3: {
                                label.setX((dot_three.x + dot_inner_four.x) / 2);
                                label.setY((dot_three.y + dot_inner_four.y) / 2);
                                break;
                            }
                            default: {
                                break;
                            }
                        }

                      
                        if (label.getAngle() != 0) {
                            label.setAnchorX((int) label.getX());
                            label.setAnchorY((int) label.getY());
                        }
                        label.draw(g2);
                       
                    }

                    // Moves the running top or bottom of the stack, as in the descending loop.
                    if (obtain >= 0) {
                        e.y = dot_inner_one.y;
                        f.y = dot_inner_two.y;
                        g.y = dot_inner_three.y;
                        h.y = dot_inner_four.y;
                    } else {
                        one.y = dot_inner_one.y;
                        two.y = dot_inner_two.y;
                        three.y = dot_inner_three.y;
                        four.y = dot_inner_four.y;
                    }
                }
            }

        }
        Point back_one = new Point();
        Point back_two = new Point();
        Point sp1 = new Point();
        Point sp2 = new Point();
        // edge that carries the value axis
        switch (style) {
            // The value axis runs along one vertical box edge, from the saved bottom copy to its
            // top copy, chosen per octant.
            case 0:
            case 5:
            case 8: {
                sp1 = ate;
                sp2 = back_e;
                break;
            }
            case 1:
            case 4: {
                sp1 = atg;
                sp2 = back_g;
                break;
            }
            case 3:
            case 6: {
                sp1 = ath;
                sp2 = back_h;
                break;
            }
            default: {
                sp1 = atf;
                sp2 = back_f;
                break;
            }
        }

        // Prepared again before reading tick labels, after the columns have been drawn.
        axis.prepare(g2);
        
        if (axis.isVisible()) {
            g2.setPaint(axis.getBorderStyle().getPaint());
            // The axis line is a degenerate quad between the two edge points.
            ShapeDrawer.drawQuad(g2, sp1, sp2, sp2, sp1);
          
            // tick marks and tick labels of the value axis
            for (int num = 0; num <= ticks; num++) {
                // Labels are taken from the last list entry down, so num 0 at the bottom uses the
                // last entry.
                TextLabel textlabel = TextLabel.create(((String) axis.getTickLabels().get(ticks - num)));
                textlabel.setFont(axis.getLabelFont());
                textlabel.setColor(axis.getLabelColor());
                textlabel.measure(g2);
                textlabel.getFill().setVisible(false);
                textlabel.getFill().setVisible(true);
               
                double text_width = textlabel.getWidth();

                back_one.x = sp1.x;

                // Even octants place labels half their width to the left of the edge with the tick
                // mark going right. Odd octants mirror this.
                if (style % 2 == 0) {
                    textlabel.setX(sp1.x - (double) textlabel.getWidth() / 2);
                    back_two.x = sp1.x + 5;
                } else {
                    textlabel.setX(sp1.x + (double) textlabel.getWidth() / 2);
                    back_two.x = sp1.x - 5;
                }

                // Tick levels are spaced evenly, for example ticks 4 and yyyy 200 give a step
                // every 50 pixels up from the bottom.
                textlabel.setY(sp1.y - num * yyyy / ticks);
                back_one.y = sp1.y - (int) (num * yyyy / ticks);
                back_two.y = sp1.y - (int) (num * yyyy / ticks);

                ShapeDrawer.drawQuad(g2, back_one, back_two, back_two, back_one);

                textlabel.draw(g2);
               
            }
        }

        Point sp3 = new Point();
        Point sp4 = new Point();
        Point shade_three = new Point();
        Point shade_four = new Point();
        // edge that carries the category axis
        switch (style) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8: {
                sp3 = atf;
                sp4 = ate;
                // The zero-line copies of the category edge are used only when negative is 1.
                shade_three = zero_two;
                shade_four = zero_one;
                break;
            }
            default: {
                sp3 = atg;
                sp4 = ath;
                shade_three = zero_three;
                shade_four = zero_four;
                break;
            }
        }

        if (shade) {
            g2.setPaint(plot.getBorderStyle().getPaint());
            if (negative == 1) {
                // category ticks on the zero line
                ShapeDrawer.drawQuad(g2, shade_four, shade_three, shade_three, shade_four);
                
                // One tick at the start of each category slot along the zero line. A final tick
                // after the loop closes the far end.
                for (int length = 0; length < colums; length++) {
                    back_one.x = shade_four.x + (shade_three.x - shade_four.x) * length / colums;
                    back_one.y = shade_four.y + (shade_three.y - shade_four.y) * length / colums;
                    back_two.x = back_one.x;

                    // Ticks point 5 pixels down when seen from below and 5 pixels up otherwise.
                    if (getElevation() < 0) {

                        back_two.y = back_one.y + 5;
                    } else {
                        back_two.y = back_one.y - 5;
                    }
                    ShapeDrawer.drawQuad(g2, back_one, back_two, back_two,back_one);
                }

                // Multiplying by colums and dividing by colums gives the far end point
                // shade_three.
                back_one.x = shade_four.x + (shade_three.x - shade_four.x) * colums / colums;
                back_one.y = shade_four.y + (shade_three.y - shade_four.y) * colums / colums;
                back_two.x = back_one.x;

                if (getElevation() < 0) {

                    back_two.y = back_one.y + 5;
                } else {
                    back_two.y = back_one.y - 5;
                }

                ShapeDrawer.drawQuad(g2, back_one, back_two, back_two, back_one);
            }

            if (getElevation() >= 0) {
                // category axis with its ticks and labels
                ShapeDrawer.drawQuad(g2, sp3, sp4, sp4,sp3);
            
                for (int len = 0; len < colums; len++) {
                    // The category label list is indexed from 0, while series points are indexed
                    // from 1.
                    TextLabel bottomlabel = TextLabel.create((String) plot.getCategoryLabels().get(len));
                    bottomlabel.setFont(plot.getLabelFont());
                    bottomlabel.setFont(plot.getLabelFont());
                    bottomlabel.setColor(plot.getLabelColor());
                    bottomlabel.setRotation(plot.getLabelRotation());
                    bottomlabel.measure(g2);
                    bottomlabel.getFill().setVisible(false);
                    bottomlabel.getFill().setVisible(true);
                   
                    back_one.x = sp4.x + (sp3.x - sp4.x) * len / colums;
                    back_one.y = sp4.y + (sp3.y - sp4.y) * len / colums;
                    back_two.x = back_one.x;
                    back_two.y = back_one.y - 5;
                    ShapeDrawer.drawQuad(g2, back_one, back_two, back_two, back_one);

                    // In the sideways octants (−1)^style shifts the label half its width right for
                    // octants 2 and 6 and left for 1 and 5, centered in its slot.
                    if (style == 1 || style == 2 || style == 5 || style == 6) {
                        bottomlabel.setX(sp4.x + bottomlabel.getWidth() / 2.0 * (int) Math.pow((double) -1, (double) style) + (len + 0.5) * (sp3.x - sp4.x) / colums);
                        bottomlabel.setY(sp4.y + (double) bottomlabel.getHeight() / 2 + (len + 0.5) * (sp3.y - sp4.y) / colums);
                    } else {

                        // Other octants center the label horizontally on its slot, half its height
                        // below the edge.
                        bottomlabel.setX(sp4.x + (len + 0.5) * (sp3.x - sp4.x) / colums);
                        bottomlabel.setY(sp3.y + (double) bottomlabel.getHeight() / 2 + (len + 0.5) * (sp3.y - sp4.y) / colums);
                    }

                    
                    bottomlabel.draw(g2);
                   
                }

                // Closing tick at the far end sp3 of the category edge.
                back_one.x = sp4.x + (sp3.x - sp4.x) * colums / colums;
                back_one.y = sp4.y + (sp3.y - sp4.y) * colums / colums;
                back_two.x = back_one.x;
                back_two.y = back_one.y - 5;

                ShapeDrawer.drawQuad(g2, back_one, back_two, back_two, back_one);
            }
            // Shows the category axis again. Because this runs only when the saved flag was true,
            // it always sets it back to true.
            getCategoryAxis().setVisible(shade);
        
        }
    }
    
    /**
     * Makes the darker paint for segment end caps.
     */
    private Paint shadePaint(Paint paint) {
        
        // darken plain colors to three quarters
        if (paint instanceof Color) {
            Color c = (Color) paint;
            // Each channel is scaled with integer math, for example (200, 100, 40) becomes (150,
            // 75, 30). This constructor makes an opaque color. Non-Color paints are returned
            // unchanged.
            return new Color(c.getRed() * 3 / 4, c.getGreen() * 3 / 4, c.getBlue() * 3 / 4);
        } else {
            return paint;
        }
    }
    
    
    
    
}
