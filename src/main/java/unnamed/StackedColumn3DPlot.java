/*
 * Draws a stacked 3D column chart onto a Graphics2D, using the rotation and elevation angles read
 * from the chart. The single draw method does all of the work in a fixed order. It paints the plot
 * rectangle, fits a box into it for the current view, and paints the floor, back walls and
 * gridlines. It then draws every category's columns with series stacked one on another, with
 * shaded faces and optional data labels, and finishes with the value axis and the category axis.
 * The eight box corners are copied before the column loops, because those loops reuse the corner
 * objects as running stack positions. The darker and darkest helpers supply the shading for the
 * column faces.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.util.List;

public final class StackedColumn3DPlot extends BarRenderer {
    public StackedColumn3DPlot(com.aspose.cells.charts.C c) {
        super(c);
        c.a(100);
    }

    /**
     * Used by draw as an angle in degrees: it is divided by 45 to pick the view octant and
     * multiplied by pi/180 before its sine is taken.
     */
    private int getRotation() {
        return getChart().g().r();
    }

    /**
     * Also treated as degrees; its sign decides whether the floor, the top caps and the category
     * axis labels are drawn and which way the category ticks point.
     */
    private int getElevation() {
        return getChart().g().s();
    }

    /**
     * The steps run in a fixed order: background and walls first, columns next, axes last. Later
     * steps are painted over earlier ones, so reordering them changes what stays visible.
     */
    @Override
    public final void draw(Graphics2D g) {
        double plotX = getChart().j().ak();
        double plotY = getChart().j().al();
        double plotWidth = getChart().j().j_();
        double plotHeight = getChart().j().aj();
        // Paints the whole plot rectangle twice before any 3D geometry: first through J.c with the
        // Y() paint, then through J.b with the Z() paint.
        g.setPaint(getChart().j().Y().e());
        com.aspose.cells.charts.J.c(g, plotX, plotY, plotWidth, plotHeight);
        g.setPaint(getChart().j().Z().c());
        com.aspose.cells.charts.J.b(g, plotX, plotY, plotWidth, plotHeight);
        // The flag read here is stored, a_(false) is applied for the rest of drawing, and the
        // stored value is written back as the last statement of draw. The same flag later gates
        // the 2% inset and all category axis drawing.
        boolean categoryAxisVisible = getCategoryAxis().m();
        getCategoryAxis().a_(false);
        // Percent settings become factors, so a value of 100 gives 1.0 and a gap width of 150
        // gives 1.5.
        double depthScale = getChart().q() / 100.0;
        double gapDepthScale = getChart().o() / 100.0;
        double gapWidthScale = getChart().p() / 100.0;
        com.aspose.cells.charts.r valueAxis = getValueAxis();
        valueAxis.g();
        double maxValue = valueAxis.t();
        double minValue = valueAxis.u();
        int tickCount = valueAxis.i();
        com.aspose.cells.charts.f categoryAxis = getCategoryAxis();
        int categoryCount = categoryAxis.d();
        categoryAxis.b(g);
        double seriesCount = getChart().e().a();
        // Number of categories per unit of depth factor: 4 categories with a depth factor of 1.0
        // give 4, so the box depth is a quarter of its width.
        double depthRatio = categoryCount / depthScale;
        double elevationSine = Math.abs(Math.sin(getElevation() * 3.141592653589793 / 180.0));
        // Rotation folded into the range 0..45 degrees
        int foldedRotation = getRotation() % 90;
        if (foldedRotation >= 45) {
            foldedRotation = 90 - foldedRotation;
        }
        double rotationSine = Math.sin(foldedRotation * 3.141592653589793 / 180.0);
        double areaWidth = getChart().j().j_();
        double areaHeight = getChart().j().aj();
        double widthByRotation = areaWidth;
        double rotationOffset = 0.0;
        double widthByElevation = areaWidth;
        double elevationOffset = 0.0;
        // Rotation 0..44 gives octant 0, 45..89 gives 1, and so on, with 360 giving 8. Octant 8 is
        // grouped with 0 in every switch, so a full turn is handled like no turn. A rotation
        // outside 0..404 gives an octant that every switch here sends to its default.
        int octant = getRotation() / 45;
        // Fit the plot box into the plot area for the current rotation and elevation
        switch (octant) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                widthByRotation = areaWidth / (1.0 + rotationSine / depthRatio);
                widthByElevation = areaHeight * areaWidth / (areaWidth * elevationSine / depthRatio + areaHeight);
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                // In these octants the box is seen more from its side, so the rotation and
                // elevation terms are not divided by depthRatio here but in the octants above. An
                // octant outside 0..8 keeps the full area width for both candidates.
                widthByRotation = areaWidth / (1.0 / depthRatio + rotationSine);
                widthByElevation = areaHeight * areaWidth / (areaWidth * elevationSine + areaHeight);
                break;
            default:
                break;
        }
        double heightByRotation = widthByRotation * areaHeight / areaWidth;
        double heightByElevation = widthByElevation * areaHeight / areaWidth;
        double fitWidth;
        double fitHeight;
        // The candidate with the smaller height is kept, so the box fits in both directions. In
        // the example above the heights are about 276.4 and 276.2, so the elevation candidate
        // wins.
        if (heightByRotation < heightByElevation) {
            fitWidth = widthByRotation;
            fitHeight = heightByRotation;
        } else {
            fitWidth = widthByElevation;
            fitHeight = heightByElevation;
        }
        double fitDepth = fitWidth / depthRatio;
        // The box is centred vertically: half of the unused height (areaHeight - fitHeight) is
        // left below it. baseY is the bottom edge, and origin is its horizontal centre.
        double baseY = getChart().j().al() + areaHeight - (areaHeight - fitHeight) / 2.0;
        double boxHeight = fitHeight;
        double centerX = getChart().j().am();
        Point origin = new Point((int) centerX, (int) baseY);
        double frontWidth;
        double sideDepth;
        // For octants 1, 2, 5 and 6 width and depth swap roles, so the face turned toward the
        // viewer is the box's depth side.
        switch (octant) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                frontWidth = fitWidth;
                sideDepth = fitDepth;
                break;
            default:
                frontWidth = fitDepth;
                sideDepth = fitWidth;
                break;
        }
        // The horizontal offset uses the folded rotation, while the vertical offset uses the
        // signed elevation sine, so a negative elevation gives a negative depthDy. Example:
        // sideDepth 92 at 20 degrees gives about 31.5 px, and at 15 degrees elevation about 23.8
        // px.
        double depthDx = sideDepth * Math.sin(foldedRotation * 3.141592653589793 / 180.0);
        double depthDy = sideDepth * Math.sin(getElevation() * 3.141592653589793 / 180.0);
        Point bottom1 = new Point();
        Point bottom2 = new Point();
        Point bottom3 = new Point();
        Point bottom4 = new Point();
        Point top1 = new Point();
        Point top2 = new Point();
        Point top3 = new Point();
        Point top4 = new Point();
        // Eight empty points go in together with the origin, front width, depth offsets, height
        // and octant. All later drawing reads their coordinates.
        com.aspose.cells.charts.J.a(bottom1, bottom2, bottom3, bottom4, top1, top2, top3, top4, origin, frontWidth, depthDx,
                depthDy, boxHeight, octant);
        // Pulls each horizontal edge in by 2% and lowers the box to 92% of its height, keeping the
        // top corners in place. Example: bottom1.x 100 and bottom2.x 500 become 108 and 493. The
        // second step uses the already moved bottom1, so 2*392/100 = 7 in integer arithmetic.
        if (categoryAxisVisible) {
            bottom1.x += 2 * (bottom2.x - bottom1.x) / 100;
            bottom2.x -= 2 * (bottom2.x - bottom1.x) / 100;
            bottom3.x -= 2 * (bottom3.x - bottom4.x) / 100;
            bottom4.x += 2 * (bottom3.x - bottom4.x) / 100;
            top1.x = bottom1.x;
            top2.x = bottom2.x;
            top3.x = bottom3.x;
            top4.x = bottom4.x;
            boxHeight *= 0.92;
            bottom1.y = top1.y + (int) boxHeight;
            bottom2.y = top2.y + (int) boxHeight;
            bottom3.y = top3.y + (int) boxHeight;
            bottom4.y = top4.y + (int) boxHeight;
        }
        // The loop only looks for the widest label, so the reversed index order does not change
        // the result. A() must hold at least tickCount + 1 entries.
        double maxLabelWidth = 0.0;
        valueAxis.b(g);
        for (int tick = 0; tick <= tickCount; tick++) {
            List labels = valueAxis.A();
            com.aspose.cells.charts.q tickLabel = (com.aspose.cells.charts.q) labels.get(tickCount - tick);
            if (tickLabel.j_() > maxLabelWidth) {
                maxLabelWidth = tickLabel.j_();
            }
        }
        if (valueAxis.m()) {
            com.aspose.cells.charts.J.a(bottom1, bottom2, bottom3, bottom4, top1, top2, top3, top4, octant, maxLabelWidth);
        }
        // These copies keep the box corners as they are now. From here on the column loops
        // overwrite bottomN.y and topN.y as stacking positions, while the axes at the end need the
        // original corners.
        Point savedBottom1 = new Point();
        Point savedBottom2 = new Point();
        Point savedBottom3 = new Point();
        Point savedBottom4 = new Point();
        Point savedTop1 = new Point();
        Point savedTop2 = new Point();
        Point savedTop3 = new Point();
        Point savedTop4 = new Point();
        savedBottom1.x = bottom1.x;
        savedBottom2.x = bottom2.x;
        savedBottom3.x = bottom3.x;
        savedBottom4.x = bottom4.x;
        savedTop1.x = top1.x;
        savedTop2.x = top2.x;
        savedTop3.x = top3.x;
        savedTop4.x = top4.x;
        savedBottom1.y = bottom1.y;
        savedBottom2.y = bottom2.y;
        savedBottom3.y = bottom3.y;
        savedBottom4.y = bottom4.y;
        savedTop1.y = top1.y;
        savedTop2.y = top2.y;
        savedTop3.y = top3.y;
        savedTop4.y = top4.y;
        // The floor is painted only when elevation is zero or positive, that is, when the box is
        // viewed from above.
        if (getElevation() >= 0) {
            g.setPaint(getChart().t().Y().e());
            com.aspose.cells.charts.J.b(g, bottom1, bottom2, bottom3, bottom4);
        }
        // Octant picks which two walls are painted as back walls: the 1-4 side for octants 0..3,
        // otherwise the 2-3 side. The 3-4 edge is used for octants 0, 1 and 6..8, otherwise the
        // 1-2 edge.
        g.setPaint(getChart().u().Y().e());
        if (octant >= 0 && octant < 4) {
            com.aspose.cells.charts.J.b(g, bottom1, bottom4, top4, top1);
        } else {
            com.aspose.cells.charts.J.b(g, bottom2, bottom3, top3, top2);
        }
        if (octant >= 0 && octant < 2 || octant >= 6 && octant <= 8) {
            com.aspose.cells.charts.J.b(g, bottom3, bottom4, top4, top3);
        } else {
            com.aspose.cells.charts.J.b(g, bottom1, bottom2, top2, top1);
        }
        // Gridline groups are drawn only when their a() flag holds. The F() group passes twice the
        // category count or five times the tick count, and the E() group passes the plain count.
        // After the gridlines, the wall or floor outline is drawn with the Z() paint.
        if (getElevation() >= 0) {
            if (categoryAxis.F().a()) {
                g.setPaint(categoryAxis.F().c());
                com.aspose.cells.charts.J.a(g, bottom2, bottom1, bottom3, bottom4, categoryCount * 2);
            }
            if (categoryAxis.E().a()) {
                g.setPaint(categoryAxis.E().c());
                com.aspose.cells.charts.J.a(g, bottom2, bottom1, bottom3, bottom4, categoryCount);
            }
            g.setPaint(getChart().t().Z().c());
            com.aspose.cells.charts.J.a(g, bottom1, bottom2, bottom3, bottom4);
        }
        if (octant >= 0 && octant < 4) {
            if (valueAxis.F().a()) {
                g.setPaint(valueAxis.F().c());
                com.aspose.cells.charts.J.a(g, bottom1, top1, bottom4, top4, tickCount * 5);
            }
            if (valueAxis.E().a()) {
                g.setPaint(valueAxis.E().c());
                com.aspose.cells.charts.J.a(g, bottom1, top1, bottom4, top4, tickCount);
            }
            g.setPaint(getChart().u().Z().c());
            com.aspose.cells.charts.J.a(g, bottom1, bottom4, top4, top1);
        } else {
            if (valueAxis.F().a()) {
                g.setPaint(valueAxis.F().c());
                com.aspose.cells.charts.J.a(g, bottom2, top2, bottom3, top3, tickCount * 5);
            }
            if (valueAxis.E().a()) {
                g.setPaint(valueAxis.E().c());
                com.aspose.cells.charts.J.a(g, bottom2, top2, bottom3, top3, tickCount);
            }
            g.setPaint(getChart().u().Z().c());
            com.aspose.cells.charts.J.a(g, bottom2, bottom3, top3, top2);
        }
        if (octant >= 0 && octant < 2 || octant >= 6 && octant <= 8) {
            if (valueAxis.F().a()) {
                g.setPaint(valueAxis.F().c());
                com.aspose.cells.charts.J.a(g, bottom4, top4, bottom3, top3, tickCount * 5);
            }
            if (valueAxis.E().a()) {
                g.setPaint(valueAxis.E().c());
                com.aspose.cells.charts.J.a(g, bottom4, top4, bottom3, top3, tickCount);
            }
            if (categoryAxis.F().a()) {
                g.setPaint(categoryAxis.F().c());
                com.aspose.cells.charts.J.a(g, bottom3, bottom4, top3, top4, categoryCount * 2);
            }
            if (categoryAxis.E().a()) {
                g.setPaint(categoryAxis.E().c());
                com.aspose.cells.charts.J.a(g, bottom3, bottom4, top3, top4, categoryCount);
            }
            g.setPaint(getChart().u().Z().c());
            com.aspose.cells.charts.J.a(g, bottom3, bottom4, top4, top3);
        } else {
            if (valueAxis.F().a()) {
                g.setPaint(valueAxis.F().c());
                com.aspose.cells.charts.J.a(g, bottom1, top1, bottom2, top2, tickCount * 5);
            }
            if (valueAxis.E().a()) {
                g.setPaint(valueAxis.E().c());
                com.aspose.cells.charts.J.a(g, bottom1, top1, bottom2, top2, tickCount);
            }
            if (categoryAxis.F().a()) {
                g.setPaint(categoryAxis.F().c());
                com.aspose.cells.charts.J.a(g, bottom2, bottom1, top2, top1, categoryCount * 2);
            }
            if (categoryAxis.E().a()) {
                g.setPaint(categoryAxis.E().c());
                com.aspose.cells.charts.J.a(g, bottom2, bottom1, top2, top1, categoryCount);
            }
            g.setPaint(getChart().u().Z().c());
            com.aspose.cells.charts.J.a(g, bottom1, bottom2, top2, top1);
        }
        // Computes the inner corner set from the wall base, the gap depth factor and the box
        // height. Column slots are laid out along this inner set.
        Point innerBottom1 = new Point();
        Point innerBottom2 = new Point();
        Point innerBottom3 = new Point();
        Point innerBottom4 = new Point();
        Point innerTop1 = new Point();
        Point innerTop2 = new Point();
        Point innerTop3 = new Point();
        Point innerTop4 = new Point();
        com.aspose.cells.charts.J.a(bottom1, bottom2, bottom3, bottom4, innerBottom1, innerBottom2, innerBottom3, innerBottom4, innerTop1,
                innerTop2, innerTop3, innerTop4, gapDepthScale, boxHeight);
        double labelOffset = 0.0;
        com.aspose.cells.charts.M seriesCollection = getChart().b();
        Point barBottom1 = new Point();
        Point barBottom2 = new Point();
        Point barBottom3 = new Point();
        Point barBottom4 = new Point();
        Point barTop1 = new Point();
        Point barTop2 = new Point();
        Point barTop3 = new Point();
        Point barTop4 = new Point();
        Point zeroBottom1 = new Point();
        Point zeroBottom2 = new Point();
        Point zeroBottom3 = new Point();
        Point zeroBottom4 = new Point();
        Point zeroTop1 = new Point();
        Point zeroTop2 = new Point();
        Point zeroTop3 = new Point();
        Point zeroTop4 = new Point();
        double stackBase = 0.0;
        boolean hasNegative = false;
        // Marks the chart as having a negative value if any data point is below zero. The break
        // leaves only the series loop, so later categories are still scanned, but the flag cannot
        // return to false.
        for (int category = 1; category <= categoryCount; category++) {
            for (int series = 1; series <= seriesCount; series++) {
                double value = getChart().b(series).e(category).s();
                if (value < 0.0) {
                    hasNegative = true;
                    break;
                }
            }
        }
        double zeroLineOffset = 0.0;
        // Moves the column base from the box floor to the zero line. Example: min -20, max 80 and
        // boxHeight 200 give -20*200/100 = -40, so the base rises 40 px. When max <= 0 the offset
        // is -boxHeight, which puts the base at the top edge of the box.
        if (hasNegative) {
            // Move the base of the columns up to the zero line
            double zeroOffset;
            if (maxValue <= 0.0) {
                zeroOffset = (minValue - maxValue) * boxHeight / (maxValue - minValue);
            } else {
                zeroOffset = minValue * boxHeight / (maxValue - minValue);
            }
            innerBottom1.y += (int) zeroOffset;
            innerBottom2.y += (int) zeroOffset;
            innerBottom3.y += (int) zeroOffset;
            innerBottom4.y += (int) zeroOffset;
            innerTop1.y += (int) zeroOffset;
            innerTop2.y += (int) zeroOffset;
            innerTop3.y += (int) zeroOffset;
            innerTop4.y += (int) zeroOffset;
            // The zero-plane corners are filled only when a negative exists. Otherwise they stay
            // at (0,0), and the code draws them only when hasNegative is true.
            zeroBottom1.x = bottom1.x;
            zeroBottom2.x = bottom2.x;
            zeroBottom3.x = bottom3.x;
            zeroBottom4.x = bottom4.x;
            zeroTop1.x = top1.x;
            zeroTop2.x = top2.x;
            zeroTop3.x = top3.x;
            zeroTop4.x = top4.x;
            zeroBottom1.y = bottom1.y + (int) zeroOffset;
            zeroBottom2.y = bottom2.y + (int) zeroOffset;
            zeroBottom3.y = bottom3.y + (int) zeroOffset;
            zeroBottom4.y = bottom4.y + (int) zeroOffset;
            zeroTop1.y = top1.y + (int) zeroOffset;
            zeroTop2.y = top2.y + (int) zeroOffset;
            zeroTop3.y = top3.y + (int) zeroOffset;
            zeroTop4.y = top4.y + (int) zeroOffset;
        }
        Point zeroLineStart = new Point();
        Point zeroLineEnd = new Point();
        // Chooses the edge of the zero plane that is drawn as the category baseline through zero,
        // using the same octant grouping as the walls above.
        switch (octant) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
                zeroLineStart = zeroBottom3;
                zeroLineEnd = zeroBottom4;
                break;
            default:
                zeroLineStart = zeroBottom2;
                zeroLineEnd = zeroBottom1;
                break;
        }
        if (categoryAxisVisible && hasNegative) {
            g.setPaint(categoryAxis.Z().c());
            com.aspose.cells.charts.J.a(g, zeroLineStart, zeroLineEnd, zeroLineEnd, zeroLineStart);
        }
        // Categories run from last to first here and from first to last in the other branch, so
        // the order in which columns overlap each other follows the view direction.
        if (octant >= 4) {
            for (int category = categoryCount; category >= 1; category--) {
                // Each category gets a slot of width/categoryCount. The column takes slot/(gap+1)
                // of it and is indented by gap/2 times that column width. Example: inner width
                // 400, 4 categories and gap 1.5 give a slot of 100, a column of 40 and an indent
                // of 30, so category 2 spans 130..170 from innerBottom1.x.
                barBottom1.x = innerBottom1.x + (int) (gapWidthScale / 2.0 * (innerBottom2.x - innerBottom1.x) / categoryCount / (gapWidthScale + 1.0))
                        + (category - 1) * (innerBottom2.x - innerBottom1.x) / categoryCount;
                barBottom2.x = barBottom1.x + (int) (1.0 * (innerBottom2.x - innerBottom1.x) / categoryCount / (gapWidthScale + 1.0));
                barBottom4.x = innerBottom4.x + (int) (gapWidthScale / 2.0 * (innerBottom3.x - innerBottom4.x) / categoryCount / (gapWidthScale + 1.0))
                        + (category - 1) * (innerBottom3.x - innerBottom4.x) / categoryCount;
                barBottom3.x = barBottom4.x + (int) (1.0 * (innerBottom3.x - innerBottom4.x) / categoryCount / (gapWidthScale + 1.0));
                barTop1.x = barBottom1.x;
                barTop2.x = barBottom2.x;
                barTop3.x = barBottom3.x;
                barTop4.x = barBottom4.x;
                // Y is laid out the same way, because the slot edges can slope in screen space.
                // The back edge (4 to 3) is handled separately from the front edge (1 to 2).
                barBottom1.y = innerBottom1.y + (int) (gapWidthScale / 2.0 * (innerBottom2.y - innerBottom1.y) / categoryCount / (gapWidthScale + 1.0))
                        + (category - 1) * (innerBottom2.y - innerBottom1.y) / categoryCount;
                barBottom2.y = barBottom1.y + (int) (1.0 * (innerBottom2.y - innerBottom1.y) / categoryCount / (gapWidthScale + 1.0));
                barBottom4.y = innerBottom4.y + (int) (gapWidthScale / 2.0 * (innerBottom3.y - innerBottom4.y) / categoryCount / (gapWidthScale + 1.0))
                        + (category - 1) * (innerBottom3.y - innerBottom4.y) / categoryCount;
                barBottom3.y = barBottom4.y + (int) (1.0 * (innerBottom3.y - innerBottom4.y) / categoryCount / (gapWidthScale + 1.0));
                barTop1.y = barBottom1.y;
                barTop2.y = barBottom2.y;
                barTop3.y = barBottom3.y;
                barTop4.y = barBottom4.y;
                // top and bottom now act as two stacking positions that start at the slot base:
                // positive values grow up from top and negative values grow down from bottom.
                bottom1.y = barBottom1.y;
                bottom2.y = barBottom2.y;
                bottom3.y = barBottom3.y;
                bottom4.y = barBottom4.y;
                top1.y = barBottom1.y;
                top2.y = barBottom2.y;
                top3.y = barBottom3.y;
                top4.y = barBottom4.y;
                // If no value in this category is above zero, the slot base is painted black when
                // seen from above. If none is below zero, the same happens when seen from below.
                // Either way the base is exposed because no column covers it.
                boolean allNonNegative = true;
                boolean allNonPositive = true;
                for (int series = 1; series <= (int) seriesCount; series++) {
                    double value = getChart().b(series).e(category).s();
                    if (value > 0.0) {
                        allNonPositive = false;
                    }
                    if (value < 0.0) {
                        allNonNegative = false;
                    }
                }
                if (allNonPositive && getElevation() >= 0 || allNonNegative && getElevation() < 0) {
                    g.setPaint(Color.black);
                    com.aspose.cells.charts.J.b(g, barBottom1, barBottom2, barBottom3, barBottom4);
                }
                for (int series = 1; series <= (int) seriesCount; series++) {
                    com.aspose.cells.charts.v seriesItem = seriesCollection.a(series);
                    com.aspose.cells.charts.F seriesPoints = seriesItem.s();
                    com.aspose.cells.charts.p dataPoint = seriesPoints.a(category);
                    double value = getChart().b(series).e(category).s();
                    // A point is skipped only when its a() flag is set and the series setting's
                    // name is exactly xlNotPlotted. Skipped points neither draw nor advance the
                    // stack.
                    if (!dataPoint.a() || !seriesItem.x().v().name().equals("xlNotPlotted")) {
                        double barHeight;
                        // Maps the value to pixels relative to the axis range. Example: min 0, max
                        // 100, boxHeight 200 and value 30 give 60 px. In the mixed-sign branch a
                        // negative value gives a negative height, so subtracting it moves barTop
                        // downward.
                        if (minValue >= 0.0) {
                            barHeight = (value - minValue) / (float) (maxValue - minValue) * boxHeight;
                        } else if (maxValue <= 0.0) {
                            barHeight = (value - maxValue) / (float) (maxValue - minValue) * boxHeight;
                        } else {
                            barHeight = value / (float) (maxValue - minValue) * boxHeight;
                        }
                        // A non-negative segment starts at the current top of the positive stack,
                        // and a negative segment starts at the current bottom of the negative
                        // stack. This keeps the two stacks from overlapping.
                        if (value >= 0.0) {
                            barBottom1.y = top1.y;
                            barBottom2.y = top2.y;
                            barBottom3.y = top3.y;
                            barBottom4.y = top4.y;
                            barTop1.y = barBottom1.y - (int) barHeight;
                            barTop2.y = barBottom2.y - (int) barHeight;
                            barTop3.y = barBottom3.y - (int) barHeight;
                            barTop4.y = barBottom4.y - (int) barHeight;
                        } else {
                            barBottom1.y = bottom1.y;
                            barBottom2.y = bottom2.y;
                            barBottom3.y = bottom3.y;
                            barBottom4.y = bottom4.y;
                            barTop1.y = bottom1.y - (int) barHeight;
                            barTop2.y = bottom2.y - (int) barHeight;
                            barTop3.y = bottom3.y - (int) barHeight;
                            barTop4.y = bottom4.y - (int) barHeight;
                        }
                        // The face turned to the viewer gets the full fill. The octants that look
                        // more at an edge get darker (3/4) or darkest (1/2) shades, and the side
                        // face uses the complementary choice, so the two visible faces differ in
                        // brightness.
                        Paint frontPaint;
                        switch (octant) {
                            case 0:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                                frontPaint = getFillPaint(dataPoint, category);
                                break;
                            case 1:
                            case 5:
                                frontPaint = darker(getFillPaint(dataPoint, category));
                                break;
                            default:
                                frontPaint = darkest(getFillPaint(dataPoint, category));
                                break;
                        }
                        Paint sidePaint;
                        switch (octant) {
                            case 1:
                            case 2:
                            case 5:
                            case 6:
                                sidePaint = getFillPaint(dataPoint, category);
                                break;
                            case 3:
                            case 7:
                                sidePaint = darker(getFillPaint(dataPoint, category));
                                break;
                            default:
                                sidePaint = darkest(getFillPaint(dataPoint, category));
                                break;
                        }
                        g.setPaint(frontPaint);
                        if (octant >= 0 && octant < 2 || octant >= 6 && octant <= 8) {
                            com.aspose.cells.charts.J.b(g, barBottom1, barBottom2, barTop2, barTop1);
                        } else {
                            com.aspose.cells.charts.J.b(g, barBottom3, barBottom4, barTop4, barTop3);
                        }
                        g.setPaint(sidePaint);
                        if (octant >= 0 && octant < 4) {
                            com.aspose.cells.charts.J.b(g, barBottom2, barBottom3, barTop3, barTop2);
                        } else {
                            com.aspose.cells.charts.J.b(g, barBottom1, barBottom4, barTop4, barTop1);
                        }
                        // The top cap is painted, one step darker, only when it faces the viewer:
                        // a positive segment seen from above or a negative segment seen from
                        // below.
                        if (value >= 0.0 && getElevation() >= 0 || value < 0.0 && getElevation() < 0) {
                            g.setPaint(darker(getFillPaint(dataPoint, category)));
                            com.aspose.cells.charts.J.b(g, barTop1, barTop2, barTop3, barTop4);
                        }
                        // Black outlines are drawn over the same faces that were just painted,
                        // with the same octant tests, so edges and fills line up.
                        g.setPaint(Color.black);
                        if (octant >= 0 && octant < 4) {
                            com.aspose.cells.charts.J.a(g, barBottom2, barBottom3, barTop3, barTop2);
                        } else {
                            com.aspose.cells.charts.J.a(g, barBottom1, barBottom4, barTop4, barTop1);
                        }
                        if (octant >= 0 && octant < 2 || octant >= 6 && octant <= 8) {
                            com.aspose.cells.charts.J.a(g, barBottom1, barBottom2, barTop2, barTop1);
                        } else {
                            com.aspose.cells.charts.J.a(g, barBottom3, barBottom4, barTop4, barTop3);
                        }
                        if (value >= 0.0 && getElevation() >= 0 || value < 0.0 && getElevation() < 0) {
                            com.aspose.cells.charts.J.a(g, barTop1, barTop2, barTop3, barTop4);
                        }
                        com.aspose.cells.charts.p labelPoint = getChart().b(series).e(category);
                        if (labelPoint.k()) {
                            // The label starts from text built by the point, and a label object
                            // already held by the point replaces it if one is present.
                            String labelText = labelPoint.a(labelPoint.v(), 1.0, Math.abs(labelPoint.s()) / 6.0);
                            com.aspose.cells.charts.q dataLabel = com.aspose.cells.charts.q.c(labelText);
                            if (labelPoint.q() != null) {
                                dataLabel = labelPoint.q();
                            }
                            dataLabel.a(labelPoint.C());
                            dataLabel.d(labelPoint.r().w());
                            dataLabel.d(g);
                            dataLabel.Y().a(false);
                            dataLabel.Y().a(true);
                            // The label is centred on the diagonal of the visible front face.
                            // Example: barBottom1 (100,300) and barTop2 (140,240) give (120,270).
                            // Octants above 8 keep whatever position the label already had.
                            switch (octant) {
                                case 4:
                                    dataLabel.n((barBottom3.x + barTop4.x) / 2);
                                    dataLabel.o((barBottom3.y + barTop4.y) / 2);
                                    break;
                                case 5:
                                case 6:
                                    dataLabel.n((barBottom1.x + barTop4.x) / 2);
                                    dataLabel.o((barBottom1.y + barTop4.y) / 2);
                                    break;
                                case 7:
                                case 8:
                                    dataLabel.n((barBottom1.x + barTop2.x) / 2);
                                    dataLabel.o((barBottom1.y + barTop2.y) / 2);
                                    break;
                                default:
                                    break;
                            }
                            if (dataLabel.b() != 0) {
                                dataLabel.a((int) dataLabel.am());
                                dataLabel.b((int) dataLabel.an());
                            }
                            dataLabel.a(g);
                        }
                        // Advances the matching stack position to this segment's far end, so the
                        // next series in the same category starts where this one stopped.
                        if (value >= 0.0) {
                            top1.y = barTop1.y;
                            top2.y = barTop2.y;
                            top3.y = barTop3.y;
                            top4.y = barTop4.y;
                        } else {
                            bottom1.y = barTop1.y;
                            bottom2.y = barTop2.y;
                            bottom3.y = barTop3.y;
                            bottom4.y = barTop4.y;
                        }
                    }
                }
            }
        } else {
            // Mirror of the branch above, for octants below 4. The arithmetic is identical; only
            // the category order and the label placement cases differ.
            for (int category = 1; category <= categoryCount; category++) {
                barBottom1.x = innerBottom1.x + (int) (gapWidthScale / 2.0 * (innerBottom2.x - innerBottom1.x) / categoryCount / (gapWidthScale + 1.0))
                        + (category - 1) * (innerBottom2.x - innerBottom1.x) / categoryCount;
                barBottom2.x = barBottom1.x + (int) (1.0 * (innerBottom2.x - innerBottom1.x) / categoryCount / (gapWidthScale + 1.0));
                barBottom4.x = innerBottom4.x + (int) (gapWidthScale / 2.0 * (innerBottom3.x - innerBottom4.x) / categoryCount / (gapWidthScale + 1.0))
                        + (category - 1) * (innerBottom3.x - innerBottom4.x) / categoryCount;
                barBottom3.x = barBottom4.x + (int) (1.0 * (innerBottom3.x - innerBottom4.x) / categoryCount / (gapWidthScale + 1.0));
                barTop1.x = barBottom1.x;
                barTop2.x = barBottom2.x;
                barTop3.x = barBottom3.x;
                barTop4.x = barBottom4.x;
                barBottom1.y = innerBottom1.y + (int) (gapWidthScale / 2.0 * (innerBottom2.y - innerBottom1.y) / categoryCount / (gapWidthScale + 1.0))
                        + (category - 1) * (innerBottom2.y - innerBottom1.y) / categoryCount;
                barBottom2.y = barBottom1.y + (int) (1.0 * (innerBottom2.y - innerBottom1.y) / categoryCount / (gapWidthScale + 1.0));
                barBottom4.y = innerBottom4.y + (int) (gapWidthScale / 2.0 * (innerBottom3.y - innerBottom4.y) / categoryCount / (gapWidthScale + 1.0))
                        + (category - 1) * (innerBottom3.y - innerBottom4.y) / categoryCount;
                barBottom3.y = barBottom4.y + (int) (1.0 * (innerBottom3.y - innerBottom4.y) / categoryCount / (gapWidthScale + 1.0));
                barTop1.y = barBottom1.y;
                barTop2.y = barBottom2.y;
                barTop3.y = barBottom3.y;
                barTop4.y = barBottom4.y;
                bottom1.y = barBottom1.y;
                bottom2.y = barBottom2.y;
                bottom3.y = barBottom3.y;
                bottom4.y = barBottom4.y;
                top1.y = barBottom1.y;
                top2.y = barBottom2.y;
                top3.y = barBottom3.y;
                top4.y = barBottom4.y;
                // Same exposed-base test as in the other branch: the base of the slot is painted
                // black when every value lies on the side hidden from the viewer.
                boolean allNonNegative = true;
                boolean allNonPositive = true;
                for (int series = 1; series <= seriesCount; series++) {
                    double value = getChart().b(series).e(category).s();
                    if (value > 0.0) {
                        allNonPositive = false;
                    }
                    if (value < 0.0) {
                        allNonNegative = false;
                    }
                }
                if (allNonPositive && getElevation() >= 0 || allNonNegative && getElevation() < 0) {
                    g.setPaint(Color.black);
                    com.aspose.cells.charts.J.b(g, barBottom1, barBottom2, barBottom3, barBottom4);
                }
                for (int series = 1; series <= seriesCount; series++) {
                    com.aspose.cells.charts.v seriesItem = seriesCollection.a(series);
                    com.aspose.cells.charts.F seriesPoints = seriesItem.s();
                    com.aspose.cells.charts.p dataPoint = seriesPoints.a(category);
                    double value = getChart().b(series).e(category).s();
                    if (!dataPoint.a() || !seriesItem.x().v().name().equals("xlNotPlotted")) {
                        double barHeight;
                        // Same value-to-pixel mapping as above. The cast narrows the axis range to
                        // float before the division.
                        if (minValue >= 0.0) {
                            barHeight = (value - minValue) / (float) (maxValue - minValue) * boxHeight;
                        } else if (maxValue <= 0.0) {
                            barHeight = (value - maxValue) / (float) (maxValue - minValue) * boxHeight;
                        } else {
                            barHeight = value / (float) (maxValue - minValue) * boxHeight;
                        }
                        if (value >= 0.0) {
                            barBottom1.y = top1.y;
                            barBottom2.y = top2.y;
                            barBottom3.y = top3.y;
                            barBottom4.y = top4.y;
                            barTop1.y = barBottom1.y - (int) barHeight;
                            barTop2.y = barBottom2.y - (int) barHeight;
                            barTop3.y = barBottom3.y - (int) barHeight;
                            barTop4.y = barBottom4.y - (int) barHeight;
                        } else {
                            barBottom1.y = bottom1.y;
                            barBottom2.y = bottom2.y;
                            barBottom3.y = bottom3.y;
                            barBottom4.y = bottom4.y;
                            barTop1.y = bottom1.y - (int) barHeight;
                            barTop2.y = bottom2.y - (int) barHeight;
                            barTop3.y = bottom3.y - (int) barHeight;
                            barTop4.y = bottom4.y - (int) barHeight;
                        }
                        Paint frontPaint;
                        switch (octant) {
                            case 0:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                                frontPaint = getFillPaint(dataPoint, category);
                                break;
                            case 1:
                            case 5:
                                frontPaint = darker(getFillPaint(dataPoint, category));
                                break;
                            default:
                                frontPaint = darkest(getFillPaint(dataPoint, category));
                                break;
                        }
                        Paint sidePaint;
                        switch (octant) {
                            case 1:
                            case 2:
                            case 5:
                            case 6:
                                sidePaint = getFillPaint(dataPoint, category);
                                break;
                            case 3:
                            case 7:
                                sidePaint = darker(getFillPaint(dataPoint, category));
                                break;
                            default:
                                sidePaint = darkest(getFillPaint(dataPoint, category));
                                break;
                        }
                        g.setPaint(frontPaint);
                        if (octant >= 0 && octant < 2 || octant >= 6 && octant <= 8) {
                            com.aspose.cells.charts.J.b(g, barBottom1, barBottom2, barTop2, barTop1);
                        } else {
                            com.aspose.cells.charts.J.b(g, barBottom3, barBottom4, barTop4, barTop3);
                        }
                        g.setPaint(sidePaint);
                        if (octant >= 0 && octant < 4) {
                            com.aspose.cells.charts.J.b(g, barBottom2, barBottom3, barTop3, barTop2);
                        } else {
                            com.aspose.cells.charts.J.b(g, barBottom1, barBottom4, barTop4, barTop1);
                        }
                        if (value >= 0.0 && getElevation() >= 0 || value < 0.0 && getElevation() < 0) {
                            g.setPaint(darker(getFillPaint(dataPoint, category)));
                            com.aspose.cells.charts.J.b(g, barTop1, barTop2, barTop3, barTop4);
                        }
                        g.setPaint(Color.black);
                        if (octant >= 0 && octant < 4) {
                            com.aspose.cells.charts.J.a(g, barBottom2, barBottom3, barTop3, barTop2);
                        } else {
                            com.aspose.cells.charts.J.a(g, barBottom1, barBottom4, barTop4, barTop1);
                        }
                        if (octant >= 0 && octant < 2 || octant >= 6 && octant <= 8) {
                            com.aspose.cells.charts.J.a(g, barBottom1, barBottom2, barTop2, barTop1);
                        } else {
                            com.aspose.cells.charts.J.a(g, barBottom3, barBottom4, barTop4, barTop3);
                        }
                        if (value >= 0.0 && getElevation() >= 0 || value < 0.0 && getElevation() < 0) {
                            com.aspose.cells.charts.J.a(g, barTop1, barTop2, barTop3, barTop4);
                        }
                        com.aspose.cells.charts.p labelPoint = getChart().b(series).e(category);
                        if (labelPoint.k()) {
                            String labelText = labelPoint.a(labelPoint.v(), 1.0, Math.abs(labelPoint.s()) / 6.0);
                            com.aspose.cells.charts.q dataLabel = com.aspose.cells.charts.q.c(labelText);
                            if (labelPoint.q() != null) {
                                dataLabel = labelPoint.q();
                            }
                            dataLabel.a(labelPoint.C());
                            dataLabel.d(labelPoint.r().w());
                            dataLabel.d(g);
                            dataLabel.Y().a(false);
                            dataLabel.Y().a(true);
                            // The label is centred on the diagonal of the visible face for octants
                            // 0..3. A negative octant falls to the default and the label keeps its
                            // current position.
                            switch (octant) {
                                case 0:
                                    dataLabel.n((barBottom1.x + barTop2.x) / 2);
                                    dataLabel.o((barBottom1.y + barTop2.y) / 2);
                                    break;
                                case 1:
                                case 2:
                                    dataLabel.n((barBottom2.x + barTop3.x) / 2);
                                    dataLabel.o((barBottom2.y + barTop3.y) / 2);
                                    break;
                                case 3:
                                    dataLabel.n((barBottom3.x + barTop4.x) / 2);
                                    dataLabel.o((barBottom3.y + barTop4.y) / 2);
                                    break;
                                default:
                                    break;
                            }
                            if (dataLabel.b() != 0) {
                                dataLabel.a((int) dataLabel.am());
                                dataLabel.b((int) dataLabel.an());
                            }
                            dataLabel.a(g);
                        }
                        if (value >= 0.0) {
                            top1.y = barTop1.y;
                            top2.y = barTop2.y;
                            top3.y = barTop3.y;
                            top4.y = barTop4.y;
                        } else {
                            bottom1.y = barTop1.y;
                            bottom2.y = barTop2.y;
                            bottom3.y = barTop3.y;
                            bottom4.y = barTop4.y;
                        }
                    }
                }
            }
        }
        // Picks the box corner that carries the value axis for the view. It reads the saved
        // corners, because the live corner objects now hold stacking positions.
        Point valueAxisBase = new Point();
        Point valueAxisTop = new Point();
        Point tickStart = new Point();
        Point tickEnd = new Point();
        switch (octant) {
            case 0:
            case 5:
            case 8:
                valueAxisBase = savedBottom1;
                valueAxisTop = savedTop1;
                break;
            case 1:
            case 4:
                valueAxisBase = savedBottom3;
                valueAxisTop = savedTop3;
                break;
            case 3:
            case 6:
                valueAxisBase = savedBottom4;
                valueAxisTop = savedTop4;
                break;
            default:
                valueAxisBase = savedBottom2;
                valueAxisTop = savedTop2;
                break;
        }
        valueAxis.b(g);
        // Ticks are spaced evenly over the box height. Example: boxHeight 200 and tickCount 4 put
        // ticks at 0, 50, 100, 150 and 200 px above the base. Labels are taken in reverse list
        // order, so index tickCount sits at the bottom.
        if (valueAxis.m()) {
            g.setPaint(valueAxis.Z().c());
            com.aspose.cells.charts.J.a(g, valueAxisBase, valueAxisTop, valueAxisTop, valueAxisBase);
            for (int tick = 0; tick <= tickCount; tick++) {
                List labels = valueAxis.c();
                com.aspose.cells.charts.q tickLabel = com.aspose.cells.charts.q.b((String) labels.get(tickCount - tick));
                tickLabel.a(valueAxis.B());
                tickLabel.d(valueAxis.C());
                tickLabel.d(g);
                tickLabel.Y().a(false);
                tickLabel.Y().a(true);
                tickLabel.j_();
                tickStart.x = valueAxisBase.x;
                // On even octants the label sits half its width to the left of the axis and the 5
                // px tick points right. On odd octants both sides are swapped.
                if (octant % 2 == 0) {
                    tickLabel.n(valueAxisBase.x - tickLabel.j_() / 2.0);
                    tickEnd.x = valueAxisBase.x + 5;
                } else {
                    tickLabel.n(valueAxisBase.x + tickLabel.j_() / 2.0);
                    tickEnd.x = valueAxisBase.x - 5;
                }
                tickLabel.o(valueAxisBase.y - tick * boxHeight / tickCount);
                tickStart.y = valueAxisBase.y - (int) (tick * boxHeight / tickCount);
                tickEnd.y = valueAxisBase.y - (int) (tick * boxHeight / tickCount);
                com.aspose.cells.charts.J.a(g, tickStart, tickEnd, tickEnd, tickStart);
                tickLabel.a(g);
            }
        }
        Point categoryAxisEnd = new Point();
        Point categoryAxisStart = new Point();
        Point zeroAxisEnd = new Point();
        Point zeroAxisStart = new Point();
        // The category axis runs along the front bottom edge of the saved box, and along the
        // matching edge of the zero plane when negatives are present.
        switch (octant) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
                categoryAxisEnd = savedBottom2;
                categoryAxisStart = savedBottom1;
                zeroAxisEnd = zeroBottom2;
                zeroAxisStart = zeroBottom1;
                break;
            default:
                categoryAxisEnd = savedBottom3;
                categoryAxisStart = savedBottom4;
                zeroAxisEnd = zeroBottom3;
                zeroAxisStart = zeroBottom4;
                break;
        }
        if (categoryAxisVisible) {
            g.setPaint(categoryAxis.Z().c());
            // With negatives present, the axis line is drawn at zero, with categoryCount + 1 ticks
            // that mark the slot boundaries. The loop draws the first categoryCount ticks and the
            // statements after it draw the closing tick. Ticks point down when viewed from below
            // and up otherwise.
            if (hasNegative) {
                com.aspose.cells.charts.J.a(g, zeroAxisStart, zeroAxisEnd, zeroAxisEnd, zeroAxisStart);
                for (int index = 0; index < categoryCount; index++) {
                    tickStart.x = zeroAxisStart.x + index * (zeroAxisEnd.x - zeroAxisStart.x) / categoryCount;
                    tickStart.y = zeroAxisStart.y + index * (zeroAxisEnd.y - zeroAxisStart.y) / categoryCount;
                    tickEnd.x = tickStart.x;
                    if (getElevation() < 0) {
                        tickEnd.y = tickStart.y + 5;
                    } else {
                        tickEnd.y = tickStart.y - 5;
                    }
                    com.aspose.cells.charts.J.a(g, tickStart, tickEnd, tickEnd, tickStart);
                }
                tickStart.x = zeroAxisStart.x + categoryCount * (zeroAxisEnd.x - zeroAxisStart.x) / categoryCount;
                tickStart.y = zeroAxisStart.y + categoryCount * (zeroAxisEnd.y - zeroAxisStart.y) / categoryCount;
                tickEnd.x = tickStart.x;
                if (getElevation() < 0) {
                    tickEnd.y = tickStart.y + 5;
                } else {
                    tickEnd.y = tickStart.y - 5;
                }
                com.aspose.cells.charts.J.a(g, tickStart, tickEnd, tickEnd, tickStart);
            }
            // The category axis line at the box floor and its labels are drawn only when viewed
            // from above.
            if (getElevation() >= 0) {
                com.aspose.cells.charts.J.a(g, categoryAxisEnd, categoryAxisStart, categoryAxisStart, categoryAxisEnd);
                for (int index = 0; index < categoryCount; index++) {
                    List labels = categoryAxis.g();
                    com.aspose.cells.charts.q categoryLabel = com.aspose.cells.charts.q.c((String) labels.get(index));
                    categoryLabel.a(categoryAxis.r());
                    categoryLabel.a(categoryAxis.B());
                    categoryLabel.d(categoryAxis.C());
                    categoryLabel.d(g);
                    categoryLabel.Y().a(false);
                    categoryLabel.Y().a(true);
                    tickStart.x = categoryAxisStart.x + index * (categoryAxisEnd.x - categoryAxisStart.x) / categoryCount;
                    tickStart.y = categoryAxisStart.y + index * (categoryAxisEnd.y - categoryAxisStart.y) / categoryCount;
                    tickEnd.x = tickStart.x;
                    tickEnd.y = tickStart.y - 5;
                    com.aspose.cells.charts.J.a(g, tickStart, tickEnd, tickEnd, tickStart);
                    // Each label is centred on its slot at (index + 0.5)/categoryCount along the
                    // axis. In octants 1, 2, 5 and 6 it is also shifted half its width by
                    // (-1)^octant: left for 1 and 5, right for 2 and 6.
                    if (octant != 1 && octant != 2 && octant != 5 && octant != 6) {
                        categoryLabel.n(categoryAxisStart.x + (index + 0.5) * (categoryAxisEnd.x - categoryAxisStart.x) / categoryCount);
                        categoryLabel.o(categoryAxisEnd.y + categoryLabel.aj() / 2.0 + (index + 0.5) * (categoryAxisEnd.y - categoryAxisStart.y) / categoryCount);
                    } else {
                        categoryLabel.n(categoryAxisStart.x + categoryLabel.j_() / 2.0 * (int) Math.pow(-1.0, octant)
                                + (index + 0.5) * (categoryAxisEnd.x - categoryAxisStart.x) / categoryCount);
                        categoryLabel.o(categoryAxisStart.y + categoryLabel.aj() / 2.0 + (index + 0.5) * (categoryAxisEnd.y - categoryAxisStart.y) / categoryCount);
                    }
                    categoryLabel.a(g);
                }
                tickStart.x = categoryAxisStart.x + categoryCount * (categoryAxisEnd.x - categoryAxisStart.x) / categoryCount;
                tickStart.y = categoryAxisStart.y + categoryCount * (categoryAxisEnd.y - categoryAxisStart.y) / categoryCount;
                tickEnd.x = tickStart.x;
                tickEnd.y = tickStart.y - 5;
                com.aspose.cells.charts.J.a(g, tickStart, tickEnd, tickEnd, tickStart);
            }
        }
        // Writes back the category axis flag that was stored at the start, undoing the a_(false)
        // applied there.
        getCategoryAxis().a_(categoryAxisVisible);
    }

    /**
     * Scales each RGB channel to 3/4 with integer division, so (200,100,40) becomes (150,75,30).
     * The three-argument Color constructor makes the result fully opaque. A paint that is not a
     * Color is returned unchanged.
     */
    private static Paint darker(Paint paint) {
        if (paint instanceof Color) {
            Color color = (Color) paint;
            return new Color(color.getRed() * 3 / 4, color.getGreen() * 3 / 4, color.getBlue() * 3 / 4);
        }
        return paint;
    }

    /**
     * Halves each channel, so (200,100,40) becomes (100,50,20). The result is also opaque, and a
     * paint that is not a Color is returned unchanged.
     */
    private static Paint darkest(Paint paint) {
        if (paint instanceof Color) {
            Color color = (Color) paint;
            return new Color(color.getRed() / 2, color.getGreen() / 2, color.getBlue() / 2);
        }
        return paint;
    }
}
