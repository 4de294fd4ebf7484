/*
 * Renders a three-dimensional column chart onto a Graphics2D, in one pass of draw(). The pass
 * reads the chart's rotation and elevation and turns them into a view index from 0 to 8. That
 * index decides the size of the plot box, which walls and gridlines are painted, the order in
 * which columns are painted and the shading of each column face. It then paints the value axis,
 * the category axis and the series axis with their ticks and labels. The category axis flag read
 * through m() is switched off with a_(false) during the pass and set back at the end, so draw()
 * must run to completion to leave it as it was.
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
import com.aspose.cells.charts.y;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.util.List;

final public class ThreeDColumnRenderer extends BarRenderer {
    /**
     * Hands parent to BarRenderer, then calls parent.a with 100 once, when the renderer is built.
     */
    public ThreeDColumnRenderer(C parent) {
        super(parent);
        parent.a(100);
    }

    /**
     * Rotation in whole degrees, read through getChart().g().r(). draw() uses it in two ways:
     * folded into 0..45 for the sine terms, and divided by 45 to get the view index.
     */
    private int getRotation() {
        return getChart().g().r();
    }

    /**
     * Elevation in degrees, read through getChart().g().s(). Its sign decides whether the floor,
     * its gridlines and the category and series axis lines are painted, and whether a column shows
     * its top or its base.
     */
    private int getElevation() {
        return getChart().g().s();
    }

    /**
     * Paints everything in a fixed order: background, floor and walls with their gridlines, then
     * the columns, then the three axes. Later shapes cover earlier ones, so moving a block changes
     * what stays visible. Corner points are int Points, and every intermediate coordinate is
     * truncated to int.
     */
    @Override
    public final void draw(Graphics2D g) {
        // The area from getChart().j() is used here for the first J.c and J.b calls. The same j_()
        // and aj() values are read again below as lWidth and lHeight for sizing the 3D box.
        double x = getChart().j().ak();
        double y = getChart().j().al();
        double width = getChart().j().j_();
        double height = getChart().j().aj();

        g.setPaint(getChart().j().Y().e());
        J.c(g, x, y, width, height);
        g.setPaint(getChart().j().Z().c());
        J.b(g, x, y, width, height);

        // Saves the category axis flag and clears it with a_(false) while drawing. The saved value
        // is restored as the last statement, and the local copy drives the category-axis and
        // zero-line drawing.
        boolean shadowVisible = getCategoryAxis().m();
        getCategoryAxis().a_(false);

        // Percent settings scaled to fractions; for example 150 becomes 1.5. A enters the depth
        // ratio A1, B is passed to J.a for the inner points, and C sets the gap beside each
        // column.
        double A = getChart().q() / 100.0;
        double B = getChart().o() / 100.0;
        double C = getChart().p() / 100.0;

        r dataAxis = getValueAxis();
        // dataAxis.g() runs before t(), u() and i() are read, so the minimum, maximum and label
        // count are taken after that call.
        dataAxis.g();
        double nMin = dataAxis.t();
        double nMax = dataAxis.u();
        int labelCount = dataAxis.i();

        y seriesAxis = getSeriesAxis();
        int seriesCount = getChart().e().a();

        // seriesAxis.g(g) is called with the graphics context before the category axis is read.
        seriesAxis.g(g);

        f categoryAxis = getCategoryAxis();
        int categoryCount = categoryAxis.d();

        // Ratio of categories to depth. With 4 categories, 2 series and A = 1.0, A1 = 4 / (2 *
        // 1.0) = 2. A zero seriesCount or A makes this infinite.
        double A1 = categoryCount / (seriesCount * A);
        // Absolute sine of the elevation, so +30 and -30 degrees both give 0.5 and shrink the
        // height equally.
        double sRot = Math.abs(Math.sin(getElevation() * Math.PI / 180));

        // Folds the rotation into 0..45. For example, 60 % 90 = 60, which is 45 or more, so it
        // becomes 90 - 60 = 30; 100 % 90 = 10 stays 10.
        int rotation = getRotation() % 90;
        if (rotation >= 45) {
            rotation = 90 - rotation;
        }

        double lRot = Math.sin(rotation * Math.PI / 180);

        // Integer division picks one of nine views: 0..44 degrees gives 0, 60 gives 1, 100 gives
        // 2, and 360 gives 8. Every later switch and range test on index relies on this value.
        int index = getRotation() / 45;
        double lWidth = getChart().j().j_();
        double lHeight = getChart().j().aj();

        double rotationWidth = lWidth;
        double rotationHeight = lWidth;

        double offsetX = 0.0;
        double offsetY = 0.0;

        // Shrinks the box so the depth fits. Take lWidth 400, lHeight 300, lRot 0.5 (rotation 30),
        // sRot 0.5 and A1 2. The width becomes 400 / (1 + 0.25) = 320, and the height becomes 300
        // * 400 / (300 + 0.5 * 400 / 2) = 300.
        switch (index) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                rotationWidth = lWidth / (1 + lRot / A1);
                rotationHeight = lHeight * lWidth / (lHeight + sRot * lWidth / A1);
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                rotationWidth = lWidth / (1 + lRot / A1);
                rotationHeight = lHeight * lWidth / (lHeight + sRot * lWidth / A1);
                break;
        }


        // Converts both candidates to the area's aspect ratio and keeps the tighter one.
        // Continuing the example: S = 320 * 300 / 400 = 240 and T = 300 * 300 / 400 = 225. S is
        // not smaller, so the width becomes 300 and the height becomes 225.
        double rotationHeightS = rotationWidth * lHeight / lWidth;
        double rotationHeightT = rotationHeight * lHeight / lWidth;

        if (rotationHeightS < rotationHeightT) {
            rotationHeight = rotationHeightS;
        } else {
            rotationWidth = rotationHeight;
            rotationHeight = rotationHeightT;
        }

        // With at least one more series than categories, for example 3 series and 2 categories,
        // the height is cut to 67 percent: 225 becomes 150.75.
        if (seriesCount - categoryCount >= 1) {
            rotationHeight = 0.67 * rotationHeight;
        }

        // Depth of the box. In the example, rotationWidth 300 divided by A1 2 gives 150.
        double lBottom = rotationWidth / A1;

        // Base line, centred vertically inside the area. With top y 50, lHeight 300 and height
        // 225: 50 + 300 - 75 / 2 = 312.5, truncated to 312 below. The x comes from j().am().
        double lBottomY = ((getChart().j().al() + lHeight) - (lHeight - rotationHeight) / 2.0);
        double lHeight1 = rotationHeight;
        double lBottomX = getChart().j().am();

        Point bottomCenter = new Point((int) lBottomX, (int) lBottomY);

        double top = rotationWidth;
        double top1 = lBottom;

        // Views 0, 3, 4, 7 and 8 keep the width as top and the depth as top1; the other views swap
        // them. top1 feeds the two wall lengths below.
        switch (index) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                top = rotationWidth;
                top1 = lBottom;
                break;
            default:
                top = lBottom;
                top1 = rotationWidth;
                break;
        }

        // Projected wall offsets, from the folded rotation and the raw elevation. With top1 300,
        // rotation 30 and elevation 30, both come to 150. A negative elevation gives a negative
        // YWallLength.
        double XWallLength = top1 * Math.sin(rotation * Math.PI / 180);
        double YWallLength = top1 * Math.sin(getElevation() * Math.PI / 180);

        // Outer box corners. Their values come only from the J.a calls that receive them, since
        // nothing else in this method writes them.
        Point P0 = new Point();
        Point P1 = new Point();
        Point P2 = new Point();
        Point P3 = new Point();
        Point P4 = new Point();
        Point P5 = new Point();
        Point P6 = new Point();
        Point P7 = new Point();

        J.a(P0, P1, P2, P3, P4, P5, P6, P7, bottomCenter, top, XWallLength, YWallLength, lHeight1, index);

        // When the saved category flag is set, the corners go through one more J.a call, and the
        // usable column height is cut to 88 percent; for example, 225 becomes 198.
        if (shadowVisible) {
            J.a(P0, P1, P2, P3,
                    P4, P5, P6, P7,
                    lHeight1);
            lHeight1 = 0.88 * lHeight1;
        }

        double tickLen = 0.0;
        // dataAxis.b(g) runs before the label width is measured with J.a. When dataAxis.m() is
        // true, that width is passed with the index to a further J.a call on the corners.
        dataAxis.b(g);
        double widthNeeded = J.a(g, dataAxis, labelCount);

        if (dataAxis.m()) {
            J.a(P0, P1, P2, P3, P4, P5, P6, P7,
                    index, widthNeeded);
        }

        // The floor quad P0..P3 is filled only for zero or positive elevations, matching the floor
        // outline and gridlines below.
        if (getElevation() >= 0) {
            g.setPaint(getChart().t().Y().e());
            J.b(g, P0, P1, P2, P3);
        }

        // Views 0..3 paint the face P0, P3, P7, P4; the others paint P1, P2, P6, P5. Views 0, 1,
        // 6, 7 and 8 then paint P2, P3, P7, P6, and the rest paint P0, P1, P5, P4. Both take the
        // same u() paint.
        g.setPaint(getChart().u().Y().e());

        if (index >= 0 && index < 4) {
            J.b(g, P0, P3, P7, P4);
        } else {
            J.b(g, P1, P2, P6, P5);
        }

        if (index >= 0 && index < 2 || index >= 6 && index <= 8) {
            J.b(g, P2, P3, P7, P6);
        } else {
            J.b(g, P0, P1, P5, P4);
        }

        // Floor gridlines. Each axis's F() and E() entries are drawn only when their a() is true,
        // in their c() paint. F() passes twice the count and E() passes the count, and the floor
        // outline goes on last so it stays on top.
        if (getElevation() >= 0) {
            if (categoryAxis.F().a()) {
                g.setPaint(categoryAxis.F().c());
                J.a(g, P1, P0, P2, P3, categoryCount * 2);
            }

            if (categoryAxis.E().a()) {
                g.setPaint(categoryAxis.E().c());
                J.a(g, P1, P0, P2, P3, categoryCount);
            }

            if (seriesAxis.F().a()) {
                g.setPaint(seriesAxis.F().c());
                J.a(g, P0, P3, P1, P2, seriesCount * 2);
            }

            if (seriesAxis.E().a()) {
                g.setPaint(seriesAxis.E().c());
                J.a(g, P0, P3, P1, P2, seriesCount);
            }

            g.setPaint(getChart().t().Z().c());
            J.a(g, P0, P1, P2, P3);
        }

        // Gridlines on the first wall, which is picked by the same index ranges as the fill above.
        // Value-axis F() passes labelCount * 5 and E() passes labelCount. The wall outline is
        // drawn after its lines.
        if (index >= 0 && index < 4) {
            if (dataAxis.F().a()) {
                g.setPaint(dataAxis.F().c());
                J.a(g, P0, P4, P3, P7, labelCount * 5);
            }
            if (dataAxis.E().a()) {
                g.setPaint(dataAxis.E().c());
                J.a(g, P0, P4, P3, P7, labelCount);
            }
            if (seriesAxis.F().a()) {
                g.setPaint(seriesAxis.F().c());
                J.a(g, P0, P3, P4, P7, seriesCount * 2);
            }
            if (seriesAxis.E().a()) {
                g.setPaint(seriesAxis.E().c());
                J.a(g, P0, P3, P4, P7, seriesCount);
            }

            g.setPaint(getChart().u().Z().c());
            J.a(g, P0, P3, P7, P4);
        } else {
            if (dataAxis.F().a()) {
                g.setPaint(dataAxis.F().c());
                J.a(g, P1, P5, P2, P6, labelCount * 5);
            }
            if (dataAxis.E().a()) {
                g.setPaint(dataAxis.E().c());
                J.a(g, P1, P5, P2, P6, labelCount);
            }
            if (seriesAxis.F().a()) {
                g.setPaint(seriesAxis.F().c());
                J.a(g, P1, P2, P5, P6, seriesCount * 2);
            }
            if (seriesAxis.E().a()) {
                g.setPaint(seriesAxis.E().c());
                J.a(g, P1, P2, P5, P6, seriesCount);
            }

            g.setPaint(getChart().u().Z().c());
            J.a(g, P1, P2, P6, P5);
        }

        // The same pattern for the second wall, using category counts instead of series counts.
        // The outline again goes last.
        if (index >= 0 && index < 2 || index >= 6 && index <= 8) {
            if (dataAxis.F().a()) {
                g.setPaint(dataAxis.F().c());
                J.a(g, P3, P7, P2, P6, labelCount * 5);
            }
            if (dataAxis.E().a()) {
                g.setPaint(dataAxis.E().c());
                J.a(g, P3, P7, P2, P6, labelCount);
            }
            if (categoryAxis.F().a()) {
                g.setPaint(categoryAxis.F().c());
                J.a(g, P2, P3, P6, P7, categoryCount * 2);
            }
            if (categoryAxis.E().a()) {
                g.setPaint(categoryAxis.E().c());
                J.a(g, P2, P3, P6, P7, categoryCount);
            }

            g.setPaint(getChart().u().Z().c());
            J.a(g, P2, P3, P7, P6);
        } else {
            if (dataAxis.F().a()) {
                g.setPaint(dataAxis.F().c());
                J.a(g, P0, P4, P1, P5, labelCount * 5);
            }
            if (dataAxis.E().a()) {
                g.setPaint(dataAxis.E().c());
                J.a(g, P0, P4, P1, P5, labelCount);
            }
            if (categoryAxis.F().a()) {
                g.setPaint(categoryAxis.F().c());
                J.a(g, P1, P0, P5, P4, categoryCount * 2);
            }
            if (categoryAxis.E().a()) {
                g.setPaint(categoryAxis.E().c());
                J.a(g, P1, P0, P5, P4, categoryCount);
            }

            g.setPaint(getChart().u().Z().c());
            J.a(g, P0, P1, P5, P4);
        }

        // Inner points derived by J.a from the floor corners, B, the column height and the series
        // count. Each column's base is measured from them, and they move with origin_y when
        // negative values exist.
        Point p0 = new Point();
        Point p1 = new Point();
        Point p2 = new Point();
        Point p3 = new Point();
        Point p4 = new Point();
        Point p5 = new Point();
        Point p6 = new Point();
        Point p7 = new Point();

        J.a(P0, P1, P2, P3,
                p0, p1, p2, p3,
                p4, p5, p6, p7,
                B, lHeight1, seriesCount);

        double dataOffset = 0.0;

        C chart = getChart();
        M series = chart.b();

        // dataPoint coordinates.
        Point dp0 = new Point();
        Point dp1 = new Point();
        Point dp2 = new Point();
        Point dp3 = new Point();
        Point dp4 = new Point();
        Point dp5 = new Point();
        Point dp6 = new Point();
        Point dp7 = new Point();

        // Sets needZero when any point in the grid of series and categories holds a negative
        // value. The grid is read through getChart().b(series).e(category).s().
        double zero_y = 0;
        boolean needZero = false;
        for (int catIndex = 1; catIndex <= categoryCount; catIndex++) {
            for (int seriesIndex = 1; seriesIndex <= seriesCount; seriesIndex++) {
                p s = getChart().b(seriesIndex).e(catIndex);
                double value = s.s();
                if (value < 0) {
                    needZero = true;
                    break;
                }
            }
        }

        Point zero0 = new Point();
        Point zero1 = new Point();
        Point zero2 = new Point();
        Point zero3 = new Point();
        Point zero4 = new Point();
        Point zero5 = new Point();
        Point zero6 = new Point();
        Point zero7 = new Point();
        // Vertical shift applied when negatives exist. For nMin <= 0, the factor (nMax - nMin) /
        // (nMin - nMax) is -1, so origin_y is -lHeight1; with lHeight1 200, every inner point
        // moves up 200 pixels.
        if (needZero) {
            double origin_y = 0;
            if (nMin <= 0) {
                origin_y = (nMax - nMin) * lHeight1 / (nMin - nMax);
            } else {
                origin_y = nMax * lHeight1 / (nMin - nMax);
            }

            p0.y += (int) origin_y;
            p1.y += (int) origin_y;
            p2.y += (int) origin_y;
            p3.y += (int) origin_y;
            p4.y += (int) origin_y;
            p5.y += (int) origin_y;
            p6.y += (int) origin_y;
            p7.y += (int) origin_y;

            // zero0..zero7 are the outer corners shifted by origin_y. They stay at (0, 0) when
            // needZero is false, and every later use of them is guarded by needZero.
            zero0.x = P0.x;
            zero1.x = P1.x;
            zero2.x = P2.x;
            zero3.x = P3.x;
            zero4.x = P4.x;
            zero5.x = P5.x;
            zero6.x = P6.x;
            zero7.x = P7.x;

            zero0.y = P0.y + (int) origin_y;
            zero1.y = P1.y + (int) origin_y;
            zero2.y = P2.y + (int) origin_y;
            zero3.y = P3.y + (int) origin_y;
            zero4.y = P4.y + (int) origin_y;
            zero5.y = P5.y + (int) origin_y;
            zero6.y = P6.y + (int) origin_y;
            zero7.y = P7.y + (int) origin_y;
        }

        // Chooses the zero-line ends for the category side: zero2 and zero3 for views 0, 1, 6, 7
        // and 8, and zero1 and zero0 otherwise.
        Point categoryZero1 = new Point();
        Point categoryZero2 = new Point();
        switch (index) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
                categoryZero1 = zero2;
                categoryZero2 = zero3;
                break;
            default:
                categoryZero1 = zero1;
                categoryZero2 = zero0;
                break;
        }

        // Each end point is passed twice to fill the four point slots of J.a, in the category
        // axis's Z().c() paint.
        if (shadowVisible && needZero) {
            g.setPaint(categoryAxis.Z().c());
            J.a(g, categoryZero1, categoryZero2, categoryZero2, categoryZero1);
        }

        // Chooses the zero-line ends for the series side: zero0 and zero3 for views 0..3 and 8,
        // and zero2 and zero1 otherwise. They are drawn only when seriesAxis.m() holds and
        // negatives exist.
        Point seriesZero1 = new Point();
        Point seriesZero2 = new Point();
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
                seriesZero1 = zero0;
                seriesZero2 = zero3;
                break;
            default:
                seriesZero1 = zero2;
                seriesZero2 = zero1;
                break;
        }
        if (seriesAxis.m() && needZero) {
            g.setPaint(seriesAxis.Z().c());
            J.a(g, seriesZero1, seriesZero2, seriesZero2, seriesZero1);
        }

        // Columns painted later cover earlier ones, so the loop direction sets which columns end
        // up in front. For views 4 and up, categories run from last to first, and views 6..8 also
        // reverse the series order.
        int catIndex;
        if (index >= 4) {
            for (int catIndex_i = 1; catIndex_i <= seriesCount; catIndex_i++) {
                if (index > 5) {
                    catIndex = seriesCount - catIndex_i + 1;
                } else {
                    catIndex = catIndex_i;
                }

                // catIndex counts over seriesCount and picks the series, while seriesIndex_i
                // counts over categoryCount and picks the point within it.
                v series2 = series.a(catIndex);
                F points = series2.s();

                for (int seriesIndex_i = categoryCount; seriesIndex_i >= 1; seriesIndex_i--) {

                    p dataPoint;

                    dataPoint = points.a(seriesIndex_i);

                    // A point is skipped only when its a() is true and the series' x().v() value
                    // is named "xlNotPlotted"; otherwise it is drawn.
                    if (!dataPoint.a() || !series2.x().v().name().equals("xlNotPlotted")) {

                        double value = getChart().b(catIndex).e(seriesIndex_i).s();

                        double heightOfDataPoint;

                        // Column height in pixels. With nMin 0, nMax 100, value 25 and lHeight1
                        // 200: (25 - 100) / (0 - 100) * 200 = 150. The second branch is reached
                        // only for nMax < 0, and the third only for nMax < 0 with nMin > 0. The
                        // divisor is cast to float first.
                        if (nMax >= 0) {
                            heightOfDataPoint = (value - nMax) / (float) (nMin - nMax) * lHeight1;
                        } else if (nMin <= 0) {
                            heightOfDataPoint = ((value - nMin) / (float) (nMin - nMax)) * lHeight1;
                        } else {
                            heightOfDataPoint = (value / (float) (nMin - nMax)) * lHeight1;
                        }

                        // Places the column inside its category slot. With p1.x - p0.x = 400, 4
                        // categories and C = 1.5, the slot is 100 and the column width is 100 /
                        // 2.5 = 40. The lead gap is 0.75 * 40 = 30, so the column spans 30..70 of
                        // its slot. The last term steps it back by (P0.x - P3.x) / seriesCount for
                        // each series before the last.
                        dp0.x = p0.x + (int) (C / 2 * (p1.x - p0.x) / categoryCount / (C + 1)) + (seriesIndex_i - 1) * (p1.x - p0.x) / categoryCount + (seriesCount - catIndex) * (P0.x - P3.x) / seriesCount;
                        dp1.x = dp0.x + (int) (1.0 * (p1.x - p0.x) / categoryCount / (C + 1));
                        dp3.x = p3.x + (int) (C / 2 * (p2.x - p3.x) / categoryCount / (C + 1)) + (seriesIndex_i - 1) * (p2.x - p3.x) / categoryCount + (seriesCount - catIndex) * (P1.x - P2.x) / seriesCount;
                        dp2.x = dp3.x + (int) (1.0 * (p2.x - p3.x) / categoryCount / (C + 1));
                        // Vertical edges share x, so the top corners dp4..dp7 copy the base x
                        // values.
                        dp4.x = dp0.x;
                        dp5.x = dp1.x;
                        dp6.x = dp2.x;
                        dp7.x = dp3.x;

                        dp0.y = p0.y + (int) (C / 2 * (p1.y - p0.y) / categoryCount / (C + 1)) + (seriesIndex_i - 1) * (p1.y - p0.y) / categoryCount + (seriesCount - catIndex) * (P0.y - P3.y) / seriesCount;
                        dp1.y = dp0.y + (int) (1.0 * (p1.y - p0.y) / categoryCount / (C + 1));
                        dp3.y = p3.y + (int) (C / 2 * (p2.y - p3.y) / categoryCount / (C + 1)) + (seriesIndex_i - 1) * (p2.y - p3.y) / categoryCount + (seriesCount - catIndex) * (P1.y - P2.y) / seriesCount;
                        dp2.y = dp3.y + (int) (1.0 * (p2.y - p3.y) / categoryCount / (C + 1));
                        // The top is the base moved up on screen by the truncated height; a
                        // negative height moves it down.
                        dp4.y = dp0.y - (int) heightOfDataPoint;
                        dp5.y = dp1.y - (int) heightOfDataPoint;
                        dp6.y = dp2.y - (int) heightOfDataPoint;
                        dp7.y = dp3.y - (int) heightOfDataPoint;

                        Paint frontPaint;
                        Paint sidePaint;

                        // Shading by view. The front face is full fill for views 0, 3, 4, 7 and 8,
                        // dimmed to 3/4 for views 1 and 5, and halved for views 2 and 6. The side
                        // face is full for views 1, 2, 5 and 6, dimmed for views 3 and 7, and
                        // halved for views 0, 4 and 8.
                        switch (index) {
                            case 0:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                                frontPaint = getFillPaint(dataPoint, seriesIndex_i);
                                break;
                            case 1:
                            case 5:
                                frontPaint = dimColor(getFillPaint(dataPoint, seriesIndex_i));
                                break;
                            default:
                                frontPaint = darkenColor(getFillPaint(dataPoint, seriesIndex_i));
                                break;
                        }
                        switch (index) {
                            case 1:
                            case 2:
                            case 5:
                            case 6:
                                sidePaint = getFillPaint(dataPoint, seriesIndex_i);
                                break;
                            case 3:
                            case 7:
                                sidePaint = dimColor(getFillPaint(dataPoint, seriesIndex_i));
                                break;
                            default:
                                sidePaint = darkenColor(getFillPaint(dataPoint, seriesIndex_i));
                                break;
                        }

                        // The front face uses the same view ranges as the second wall, and the
                        // side face uses the ranges of the first wall. Both faces of a column
                        // therefore turn with the box.
                        g.setPaint(frontPaint);
                        if (index >= 0 && index < 2 || index >= 6 && index <= 8) {
                            J.b(g, dp0, dp1, dp5, dp4);
                        } else {
                            J.b(g, dp2, dp3, dp7, dp6);
                        }


                        g.setPaint(sidePaint);
                        if (index >= 0 && index < 4) {
                            J.b(g, dp1, dp2, dp6, dp5);
                        } else {
                            J.b(g, dp0, dp3, dp7, dp4);
                        }

                        // The top face dp4..dp7 is shown dimmed when the value's sign matches the
                        // elevation's sign. Otherwise the base dp0..dp3 is painted black.
                        if (value >= 0.0 && getElevation() >= 0 || value < 0.0 && getElevation() < 0) {
                            g.setPaint(dimColor(getFillPaint(dataPoint, seriesIndex_i)));
                            J.b(g, dp4, dp5, dp6, dp7);
                        } else {
                            g.setPaint(java.awt.Color.black);
                            J.b(g, dp0, dp1, dp2, dp3);
                        }

                        // Borders in the point's getPointBorder paint retrace the same three faces
                        // just filled, so outlines sit over the fills.
                        g.setPaint(getPointBorder(dataPoint, seriesIndex_i));
                        if (index >= 0 && index < 4) {
                            J.a(g, dp1, dp2, dp6, dp5);
                        } else {
                            J.a(g, dp0, dp3, dp7, dp4);
                        }

                        if (index >= 0 && index < 2 || index >= 6 && index <= 8) {
                            J.a(g, dp0, dp1, dp5, dp4);
                        } else {
                            J.a(g, dp2, dp3, dp7, dp6);
                        }
                        if (value >= 0.0 && getElevation() >= 0 || value < 0.0 && getElevation() < 0) {
                            J.a(g, dp4, dp5, dp6, dp7);
                        } else {
                            J.a(g, dp0, dp1, dp2, dp3);
                        }

                        //add data labels
                        p l_point = getChart().b(catIndex).e(seriesIndex_i);

                        // Labels are built only when k() is true. The text comes from l_point.a
                        // with v(), 1.0 and one sixth of |s()|, and a non-null q() replaces the
                        // built label entirely.
                        if (l_point.k()) {
                            String pcent = l_point.a(l_point.v(), 1.0, Math.abs(l_point.s()) / 6.0);
                            q pLabel = q.c(pcent);

                            if (l_point.q() != null) {
                                pLabel = l_point.q();
                            }

                            pLabel.a(l_point.C());
                            pLabel.d(l_point.B());

                            pLabel.d(g);

                            pLabel.Y().a(false);
                            pLabel.Y().a(true);

                            // In these views the label is centred on a face diagonal: dp2 to dp7,
                            // dp0 to dp7, or dp0 to dp5. Views below 4 never reach this loop, so
                            // no position is set here for them.
                            switch (index) {
                                case 4:
                                    pLabel.n((dp2.x + dp7.x) / 2);
                                    pLabel.o((dp2.y + dp7.y) / 2);
                                    break;
                                case 5:
                                case 6:
                                    pLabel.n((dp0.x + dp7.x) / 2);
                                    pLabel.o((dp0.y + dp7.y) / 2);
                                    break;
                                case 7:
                                case 8:
                                    pLabel.n((dp0.x + dp5.x) / 2);
                                    pLabel.o((dp0.y + dp5.y) / 2);
                                    break;
                            }

                            // When pLabel.b() is nonzero, am() and an() are truncated and handed
                            // to a() and b() before painting.
                            if (pLabel.b() != 0) {
                                pLabel.a((int) pLabel.am());
                                pLabel.b((int) pLabel.an());
                            }

                            pLabel.a(g);
                        }
                    }
                }
            }
        } else
            for (int catIndex_i = 1; catIndex_i <= seriesCount; catIndex_i++) {

                // Views 0..3: series are reversed for views 0 and 1, and categories run from first
                // to last. The body below repeats the per-column steps of the loop above.
                if (index <= 1) {
                    catIndex = (seriesCount - catIndex_i + 1);
                } else {
                    catIndex = catIndex_i;
                }

                v series2 = series.a(catIndex);
                F points = series2.s();
                for (int seriesIndex_i = 1; seriesIndex_i <= categoryCount; seriesIndex_i++) {
                    p dataPoint;

                    dataPoint = points.a(seriesIndex_i);

                    // Same skip test and height formula as the loop above. Any change to either
                    // must be made in both loops.
                    if (!dataPoint.a() || !series2.x().v().name().equals("xlNotPlotted")) {
                        double value = getChart().b(catIndex).e(seriesIndex_i).s();
                        double heightOfDataPoint;

                        if (nMax >= 0) {
                            heightOfDataPoint = (value - nMax) / (float) (nMin - nMax) * lHeight1;
                        } else if (nMin <= 0) {
                            heightOfDataPoint = ((value - nMin) / (float) (nMin - nMax)) * lHeight1;
                        } else {
                            heightOfDataPoint = (value / (float) (nMin - nMax)) * lHeight1;
                        }

                        dp0.x = p0.x + (int) (C / 2 * (p1.x - p0.x) / categoryCount / (C + 1)) + (seriesIndex_i - 1) * (p1.x - p0.x) / categoryCount + (seriesCount - catIndex) * (P0.x - P3.x) / seriesCount;
                        dp1.x = dp0.x + (int) (1.0 * (p1.x - p0.x) / categoryCount / (C + 1));
                        dp3.x = p3.x + (int) (C / 2 * (p2.x - p3.x) / categoryCount / (C + 1)) + (seriesIndex_i - 1) * (p2.x - p3.x) / categoryCount + (seriesCount - catIndex) * (P1.x - P2.x) / seriesCount;
                        dp2.x = dp3.x + (int) (1.0 * (p2.x - p3.x) / categoryCount / (C + 1));
                        dp4.x = dp0.x;
                        dp5.x = dp1.x;
                        dp6.x = dp2.x;
                        dp7.x = dp3.x;

                        dp0.y = p0.y + (int) (C / 2 * (p1.y - p0.y) / categoryCount / (C + 1)) + (seriesIndex_i - 1) * (p1.y - p0.y) / categoryCount + (seriesCount - catIndex) * (P0.y - P3.y) / seriesCount;
                        dp1.y = dp0.y + (int) (1.0 * (p1.y - p0.y) / categoryCount / (C + 1));
                        dp3.y = p3.y + (int) (C / 2 * (p2.y - p3.y) / categoryCount / (C + 1)) + (seriesIndex_i - 1) * (p2.y - p3.y) / categoryCount + (seriesCount - catIndex) * (P1.y - P2.y) / seriesCount;
                        dp2.y = dp3.y + (int) (1.0 * (p2.y - p3.y) / categoryCount / (C + 1));
                        dp4.y = dp0.y - (int) heightOfDataPoint;
                        dp5.y = dp1.y - (int) heightOfDataPoint;
                        dp6.y = dp2.y - (int) heightOfDataPoint;
                        dp7.y = dp3.y - (int) heightOfDataPoint;

                        Paint frontPaint;
                        Paint sidePaint;
                        // Same shading table as above, so views 0..3 and 4..8 stay consistent.
                        switch (index) {
                            case 0:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                                frontPaint = getFillPaint(dataPoint, seriesIndex_i);
                                break;
                            case 1:
                            case 5:
                                frontPaint = dimColor(getFillPaint(dataPoint, seriesIndex_i));
                                break;
                            default:
                                frontPaint = darkenColor(getFillPaint(dataPoint, seriesIndex_i));
                                break;
                        }
                        switch (index) {
                            case 1:
                            case 2:
                            case 5:
                            case 6:
                                sidePaint = getFillPaint(dataPoint, seriesIndex_i);
                                break;
                            case 3:
                            case 7:
                                sidePaint = dimColor(getFillPaint(dataPoint, seriesIndex_i));
                                break;
                            default:
                                sidePaint = darkenColor(getFillPaint(dataPoint, seriesIndex_i));
                                break;
                        }

                        g.setPaint(frontPaint);
                        if (index >= 0 && index < 2 || index >= 6 && index <= 8) {
                            J.b(g, dp0, dp1, dp5, dp4);
                        } else {
                            J.b(g, dp2, dp3, dp7, dp6);
                        }


                        g.setPaint(sidePaint);
                        if (index >= 0 && index < 4) {
                            J.b(g, dp1, dp2, dp6, dp5);
                        } else {
                            J.b(g, dp0, dp3, dp7, dp4);
                        }


                        if (value >= 0.0 && getElevation() >= 0 || value < 0.0 && getElevation() < 0) {
                            g.setPaint(dimColor(getFillPaint(dataPoint, seriesIndex_i)));
                            J.b(g, dp4, dp5, dp6, dp7);
                        } else {
                            g.setPaint(java.awt.Color.black);
                            J.b(g, dp0, dp1, dp2, dp3);
                        }

                        g.setPaint(getPointBorder(dataPoint, seriesIndex_i));
                        if (index >= 0 && index < 4) {
                            J.a(g, dp1, dp2, dp6, dp5);
                        } else {
                            J.a(g, dp0, dp3, dp7, dp4);
                        }

                        if (index >= 0 && index < 2 || index >= 6 && index <= 8) {
                            J.a(g, dp0, dp1, dp5, dp4);
                        } else {
                            J.a(g, dp2, dp3, dp7, dp6);
                        }

                        if (value >= 0.0 && getElevation() >= 0 || value < 0.0 && getElevation() < 0) {
                            J.a(g, dp4, dp5, dp6, dp7);
                        } else {
                            J.a(g, dp0, dp1, dp2, dp3);
                        }
                        //add data labels

                        p l_point = getChart().b(catIndex).e(seriesIndex_i);

                        if (l_point.k()) {
                            String pcent = l_point.a(l_point.v(), 1.0, Math.abs(l_point.s()) / 6.0);
                            q pLabel = q.c(pcent);

                            if (l_point.q() != null) {
                                pLabel = l_point.q();
                            }

                            pLabel.a(l_point.C());
                            pLabel.d(l_point.B());
                            pLabel.d(g);
                            pLabel.Y().a(false);
                            pLabel.Y().a(true);

                            // Label centre for views 0..3, on the diagonal dp0 to dp5, dp1 to dp6
                            // or dp2 to dp7.
                            switch (index) {
                                case 0:
                                    pLabel.n((dp0.x + dp5.x) / 2);
                                    pLabel.o((dp0.y + dp5.y) / 2);

                                    break;
                                case 1:
                                case 2:
                                    pLabel.n((dp1.x + dp6.x) / 2);
                                    pLabel.o((dp1.y + dp6.y) / 2);
                                    break;
                                case 3:
                                    pLabel.n((dp2.x + dp7.x) / 2);
                                    pLabel.o((dp2.y + dp7.y) / 2);
                                    break;
                            }
                            if (pLabel.b() != 0) {
                                pLabel.a((int) pLabel.am());
                                pLabel.b((int) pLabel.an());
                            }
                            pLabel.a(g);

                        }
                    }
                }
            }

        // Picks the vertical edge that carries the value axis: P0/P4, P2/P6, P3/P7, or P1/P5 for
        // views 2 and 7.
        Point va1 = new Point();
        Point va2 = new Point();
        Point ha1 = new Point();
        Point ha2 = new Point();

        switch (index) {
            case 0:
            case 5:
            case 8:
                va1 = P0;
                va2 = P4;
                break;
            case 1:
            case 4:
                va1 = P2;
                va2 = P6;
                break;
            case 3:
            case 6:
                va1 = P3;
                va2 = P7;
                break;
            default:
                va1 = P1;
                va2 = P5;
                break;
        }

        if (dataAxis.m()) {
            dataAxis.b(g);
            g.setPaint(dataAxis.Z().c());
            J.a(g, va1, va2, va2, va1);

            // Draws labelCount + 1 labels from the bottom up. The list is read from its end, so
            // label i is entry labelCount - i. With labelCount 5 and lHeight1 198, the steps are
            // 39.6 pixels.
            for (int i = 0; i <= labelCount; i++) {
                q label;
                List labels;
                labels = dataAxis.c();

                label = q.b((String) labels.get(labelCount - i));
                label.a(dataAxis.B());
                label.d(dataAxis.C());
                label.d(g);
                label.Y().a(false);
                label.Y().a(true);
                ha1.x = va1.x;

                // Even views put the label half its width to the left of the edge with a 5 pixel
                // tick to the right; odd views mirror both.
                if (index % 2 == 0) {
                    label.n(va1.x - label.j_() / 2.0);
                    ha2.x = va1.x + 5;
                } else {
                    label.n(va1.x + label.j_() / 2.0);
                    ha2.x = va1.x - 5;
                }

                label.o(va1.y - i * lHeight1 / labelCount);
                ha1.y = va1.y - (int) (i * lHeight1 / labelCount);
                ha2.y = va1.y - (int) (i * lHeight1 / labelCount);

                J.a(g, ha1, ha2, ha2, ha1);
                label.a(g);
            }
        }

        // Category axis ends: P1/P0 with zero1/zero0 for views 0, 1, 6, 7 and 8, and P2/P3 with
        // zero2/zero3 otherwise.
        Point at1 = new Point(), at2 = new Point(), at3 = new Point(), at4 = new Point();

        switch (index) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
                at1 = P1;
                at2 = P0;
                at3 = zero1;
                at4 = zero0;
                break;
            default:
                at1 = P2;
                at2 = P3;
                at3 = zero2;
                at4 = zero3;
                break;
        }

        if (shadowVisible) {
            g.setPaint(categoryAxis.Z().c());
            if (needZero) {
                J.a(g, at4, at3, at3, at4);
                // Ticks along the zero line at i / categoryCount of its length, pointing 5 pixels
                // down for negative elevation and up otherwise.
                for (int i = 0; i < categoryCount; i++) {
                    ha1.x = at4.x + i * (at3.x - at4.x) / categoryCount;
                    ha1.y = at4.y + i * (at3.y - at4.y) / categoryCount;
                    ha2.x = ha1.x;
                    if (getElevation() < 0) {
                        ha2.y = ha1.y + 5;
                    } else {
                        ha2.y = ha1.y - 5;
                    }

                    J.a(g, ha1, ha2, ha2, ha1);
                }
                // The closing tick: categoryCount * d / categoryCount equals d exactly in int
                // arithmetic, so it sits on at3.
                ha1.x = at4.x + categoryCount * (at3.x - at4.x) / categoryCount;
                ha1.y = at4.y + categoryCount * (at3.y - at4.y) / categoryCount;
                ha2.x = ha1.x;
                if (getElevation() < 0) {
                    ha2.y = ha1.y + 5;
                } else {
                    ha2.y = ha1.y - 5;
                }

                J.a(g, ha1, ha2, ha2, ha1);
            }
            //draw lines to show the categories and their names.
            if (getElevation() >= 0) {
                // category axis line
                J.a(g, at1, at2, at2, at1);

                // ticks and category names
                for (int i = 0; i < categoryCount; i++) {
                    // Labels come from categoryAxis.g() in order and need at least categoryCount
                    // entries.
                    q label;
                    List labels;
                    labels = categoryAxis.g();

                    label = q.c((String) labels.get(i));
                    label.a(categoryAxis.r());
                    label.a(categoryAxis.B());
                    label.d(categoryAxis.C());

                    label.d(g);
                    label.Y().a(false);
                    label.Y().a(true);

                    // Ticks divide at2..at1 into equal slots, and labels sit at each slot centre
                    // (i + 0.5), half their height below the line.
                    ha1.x = at2.x + i * (at1.x - at2.x) / categoryCount;
                    ha1.y = at2.y + i * (at1.y - at2.y) / categoryCount;
                    ha2.x = ha1.x;
                    ha2.y = ha1.y - 5;

                    J.a(g, ha1, ha2, ha2, ha1);

                    if (index == 1 || index == 2 || index == 5 || index == 6) {
                        // (int) Math.pow(-1, index) is -1 for views 1 and 5 and +1 for 2 and 6, so
                        // the label moves half its width left or right.
                        label.n(at2.x + (label.j_() / 2.0) * (int) Math.pow(-1, index) + (i + 0.5) * (at1.x - at2.x) / categoryCount);
                        label.o(at2.y + label.aj() / 2.0 + (i + 0.5) * (at1.y - at2.y) / categoryCount);
                    } else {
                        label.n(at2.x + (i + 0.5) * (at1.x - at2.x) / categoryCount);
                        label.o(at2.y + label.aj() / 2.0 + (i + 0.5) * (at1.y - at2.y) / categoryCount);

                    }

                    label.a(g);
                }

                // The closing tick lands exactly on at1, ending the row of category ticks.
                ha1.x = at2.x + categoryCount * (at1.x - at2.x) / categoryCount;
                ha1.y = at2.y + categoryCount * (at1.y - at2.y) / categoryCount;
                ha2.x = ha1.x;
                ha2.y = ha1.y - 5;

                J.a(g, ha1, ha2, ha2, ha1);
            }
        }

        Point sa1 = new Point();
        Point sa2 = new Point();
        Point ca1 = new Point();
        Point ca2 = new Point();

        // Series axis ends: P2/P1 and zero2/zero1 for views 0..3 and 8, otherwise P3/P0 and
        // zero3/zero0.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
                ca1 = P2;
                ca2 = P1;

                sa1 = zero2;
                sa2 = zero1;
                break;
            default:
                ca1 = P3;
                ca2 = P0;

                sa1 = zero3;
                sa2 = zero0;

                break;
        }

        // seriesAxis.b(g) runs before m() is tested, so it runs even when the axis is not shown.
        seriesAxis.b(g);
        if (seriesAxis.m()) {
            g.setPaint(seriesAxis.Z().c());

            if (needZero) {
                J.a(g, sa1, sa2, sa2, sa1);
                // ticks along the zero line
                for (int i = 0; i < categoryCount; i++) {
                    ha1.x = sa2.x + i * (sa1.x - sa2.x) / seriesCount;
                    ha1.y = sa2.y + i * (sa1.y - sa2.y) / seriesCount;
                    ha2.x = ha1.x;
                    if (getElevation() < 0) {
                        ha2.y = ha1.y + 5;
                    } else {
                        ha2.y = ha1.y - 5;
                    }

                    J.a(g, ha1, ha2, ha2, ha1);
                }
                ha1.x = sa2.x + categoryCount * (sa1.x - sa2.x) / seriesCount;
                ha1.y = sa2.y + categoryCount * (sa1.y - sa2.y) / seriesCount;
                ha2.x = ha1.x;
                if (getElevation() < 0) {
                    ha2.y = ha1.y + 5;
                } else {
                    ha2.y = ha1.y - 5;
                }

                J.a(g, ha1, ha2, ha2, ha1);
            }

            // series axis line, ticks and series names

            if (getElevation() >= 0) {

                J.a(g, ca1, ca2, ca2, ca1);

                // Ticks at i / seriesCount for i from 1, and labels from seriesAxis.c() entry i -
                // 1, centred at slot i - 0.5.
                for (int i = 1; i <= seriesCount; i++) {
                    q label;
                    List labels;
                    labels = seriesAxis.c();

                    label = q.c((String) labels.get(i - 1));
                    label.a(seriesAxis.B());
                    label.d(seriesAxis.C());
                    label.d(g);
                    label.Y().a(false);
                    label.Y().a(true);

                    ha1.x = ca2.x + i * (ca1.x - ca2.x) / seriesCount;
                    ha1.y = ca2.y + i * (ca1.y - ca2.y) / seriesCount;
                    ha2.x = ha1.x;
                    ha2.y = ha1.y - 5;

                    J.a(g, ha1, ha2, ha2, ha1);

                    // For views 0, 4 and 8 the shift is +1, and for views 3 and 7 it is -1, so
                    // labels move by half their width.
                    if (index == 0 || index == 3 || index == 4 || index == 7 || index == 8) {
                        label.n(ca2.x + (label.j_() / 2.0) * (int) Math.pow(-1, index) + (i - 1 + 0.5) * (ca1.x - ca2.x) / seriesCount);
                        label.o(ca2.y + label.aj() / 2.0 + (i - 1 + 0.5) * (ca1.y - ca2.y) / seriesCount);
                    } else {
                        label.n(ca2.x + (i - 1 + 0.5) * (ca1.x - ca2.x) / seriesCount);
                        label.o(ca2.y + label.aj() / 2.0 + (i - 1 + 0.5) * (ca1.y - ca2.y) / seriesCount);
                    }

                    label.a(g);
                }

                ha1.x = ca2.x + seriesCount * (ca1.x - ca2.x) / seriesCount;
                ha1.y = ca2.y + seriesCount * (ca1.y - ca2.y) / seriesCount;
                ha2.x = ha1.x;
                ha2.y = ha1.y - 5;

                J.a(g, ha1, ha2, ha2, ha1);
            }
        }
        // Restores the category axis flag saved at the start, undoing the a_(false) call.
        getCategoryAxis().a_(shadowVisible);
    }

    /**
     * Scales each channel to 3/4 with integer division: (200, 100, 40) becomes (150, 75, 30). The
     * three-int Color constructor makes the result opaque, and paints that are not Colors come
     * back unchanged.
     */
    private static Paint dimColor(final Paint paint) {
        if (paint instanceof java.awt.Color) {
            final java.awt.Color color = (java.awt.Color) paint;
            return new java.awt.Color(color.getRed() * 3 / 4, color.getGreen() * 3 / 4, color.getBlue() * 3 / 4);
        }
        return paint;
    }

    /**
     * Halves each channel: (200, 100, 40) becomes (100, 50, 20), opaque. Paints that are not
     * Colors, such as gradients, are returned as given.
     */
    private static Paint darkenColor(final Paint paint) {
        if (paint instanceof java.awt.Color) {
            final java.awt.Color color = (java.awt.Color) paint;
            return new java.awt.Color(color.getRed() / 2, color.getGreen() / 2, color.getBlue() / 2);
        }
        return paint;
    }
}
