/*
 * Draws a 3D column chart into the chart's plot area in a single `draw` pass. It first fills the
 * plot-area rectangle. It then projects a box whose floor, side wall and back wall are chosen from
 * the view's rotation and elevation, and draws their grids. Next it places one column per series
 * inside each category band, then the data labels, value-axis ticks and category labels. The
 * rotation divided by 45 (`cornerContext`) picks the corners, faces and drawing order throughout.
 * The category axis's visibility is saved, switched off while drawing, and written back at the
 * very end.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.TextAttribute;

/**
 * Renderer whose only drawing entry point is `draw`, which reads the chart, its view angles, both
 * axes and every series point on each call and keeps no state of its own between calls.
 */
public class Stacked3DPercentColumnPlot extends AbstractCategoryRenderer3D {

    /**
     * Hands the chart to the superclass, then forces the chart's depth to 100, replacing any depth
     * set before this renderer was built.
     */
    public Stacked3DPercentColumnPlot(Chart chartContext) {
        super(chartContext);
        chartContext.setDepth(100);
    }

    /**
     * View rotation in degrees; `draw` folds it modulo 90 for the slant and divides it by 45 to
     * get the corner context, so 0..360 maps to contexts 0..8.
     */
    public int getRotation() {
        return getChart().getView().getRotation();
    }

    /**
     * View elevation in degrees; its sign decides whether the floor, floor grid and category
     * labels are drawn and which way zero-line ticks point.
     */
    public int getElevation() {
        return getChart().getView().getElevation();
    }

    /**
     * Steps run in a fixed order because each paints over the last: background, box faces and
     * grids, columns with their labels, value axis, then category axis. Corner points computed
     * early are reused, and some are aliased, by the later steps.
     */
    @Override
    public void draw(Graphics2D g) {

        double zx3DFrameX = getChart().getPlotArea().getX(), zx3DFrameY = getChart().getPlotArea().getY(), zx3DFrameWidth = getChart().getPlotArea().getWidth(), zx3DFrameHeight = getChart().getPlotArea().getHeight();
        g.setPaint(getChart().getPlotArea().getFillStyle().getPaint());
        // Background fill and outline of the whole plot-area rectangle go down first so that
        // everything after paints on top of them.
        ShapeDrawer.fillBox(g, zx3DFrameX, zx3DFrameY, zx3DFrameWidth, zx3DFrameHeight);
        g.setPaint(getChart().getPlotArea().getOutline().getPaint());
        ShapeDrawer.outlineBox(g, zx3DFrameX, zx3DFrameY, zx3DFrameWidth, zx3DFrameHeight);

        // Compute the shape drawer parameters
        boolean shadow = getCategoryAxis().isVisible();
        // The saved flag decides the 4% inset, the zero-line marks and the category labels below;
        // visibility is written back only at the end, so it stays off if an exception escapes
        // `draw`.
        getCategoryAxis().setVisible(false); // suspend plot drawing's shadow support

        // All three chart percentages become fractions, e.g. a width percent of 150 gives 1.5 and
        // a gap percent of 150 gives 1.5.
        double zsoSpaceBetween = getChart().getWidthPercent();
        zsoSpaceBetween /= 100; // Percent
        double zsoDepthRatio = getChart().getDepthPercent();
        zsoDepthRatio /= 100;
        double zsoCategoryGapDepth = getChart().getGapPercent();
        zsoCategoryGapDepth /= 100;
        int cornerContext = 0;
        // Initialize Plot
        ValueAxis valueAxis = getValueAxis();
        // Recalculated before minimum, maximum and tick count are read, so the scale used for
        // column heights matches the ticks drawn later.
        valueAxis.recalculate();
        // Same object that was just hidden; its grids, labels and border are still read below.
        CategoryPlot categoryPlot = getCategoryAxis();

        // Data points are read with 1-based category indices (1..count), while category label
        // strings are read 0-based further down.
        int clCategoryCount = categoryPlot.getCategoryCount();
        double zsoMaximumScaleValue = valueAxis.getMaximum(), zsoMinimumScaleValue = valueAxis.getMinimum();
        double zsoValue = 0;

        int clNumOfValuesAxisTicks = valueAxis.getTickCount();
        double clcSeriesCount = getChart().getSeriesCollection().getCount();
        // Slots per category: one per series plus the gap fraction, e.g. 3 series with a 1.5 gap
        // give 4.5.
        double clcDepthFactor = clcSeriesCount + zsoCategoryGapDepth;
        // Total slots along the category axis, e.g. 4 categories × 4.5 = 18.
        double zsoSlotCount = clCategoryCount * clcDepthFactor;
        // Each column slot is widened by the width fraction and again by its depth share, e.g. 1.5
        // + 1.5 × 1.0 = 3.0, so 18 slots become 18 / 3.0 = 6 column slots below.
        double zsoGapWidthBetweenColumns = zsoSpaceBetween + zsoSpaceBetween * zsoDepthRatio;
        double zsoColumnSlotCount = zsoSlotCount / zsoGapWidthBetweenColumns;

        // Absolute value, so a negative elevation shrinks the frame the same way as the positive
        // one; the signed sine is used later for the box height.
        double zsoElevationSine = Math.abs(Math.sin(getElevation() * Math.PI / 180));
        // Folds the rotation into 0..45 degrees for the slant, e.g. 130 → 40 and 80 → 10; Java's
        // `%` keeps the sign, so a negative rotation such as -30 stays -30 and gives a negative
        // sine.
        int dRotationReceiver = getRotation() % 90;
        if (dRotationReceiver >= 45) {
            dRotationReceiver = 90 - dRotationReceiver;
        }
        double zsoRotationSine = Math.sin(dRotationReceiver * Math.PI / 180);
        double zx3DFrameWidth2, zx3DFrameHeight2;
        double zx3DFrameWidth1 = getChart().getPlotArea().getWidth(), zx3DFrameHeight1 = getChart().getPlotArea().getHeight();
        zx3DFrameWidth2 = zx3DFrameWidth1;
        // Both fallbacks start from the plot-area width and survive only when the rotation gives a
        // context outside 0..8, which no case below matches.
        zx3DFrameHeight2 = zx3DFrameWidth1;
        double zx3DFrameHeightReceiver = zx3DFrameHeight1, zx3DFrameWidthReceiver = zx3DFrameWidth1;

        // Integer division: 0..44 → 0, 45..89 → 1, and so on up to exactly 360 → 8; each context
        // selects a set of corners and faces below.
        cornerContext = getRotation() / 45;
        // Shrinks the frame so the slanted box fits. Take width 600, height 400, 6 column slots,
        // rotation sine 0.5 and elevation sine 0.5. In contexts 0, 3, 4, 7 and 8, width2 = 600 /
        // (1 + 0.5/6) ≈ 553.8 and height2 = 240000 / (50 + 400) ≈ 533.3. In contexts 1, 2, 5 and
        // 6, width2 = 600 / (1/6 + 0.5) = 900 and height2 = 240000 / (300 + 400) ≈ 342.9.
        switch (cornerContext) {
            case 0:
            case 8:
            case 3:
            case 4:
            case 7:
                zx3DFrameWidth2 = zx3DFrameWidth1 / (1.0 + zsoRotationSine / zsoColumnSlotCount);
                zx3DFrameHeight2 = (zx3DFrameHeight1 * zx3DFrameWidth1) / (zx3DFrameWidth1 * zsoElevationSine / zsoColumnSlotCount + zx3DFrameHeight1);
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                zx3DFrameWidth2 = zx3DFrameWidth1 / (1.0 / zsoColumnSlotCount + zsoRotationSine);
                zx3DFrameHeight2 = (zx3DFrameHeight1 * zx3DFrameWidth1) / (zx3DFrameWidth1 * zsoElevationSine + zx3DFrameHeight1);
                break;
        }
        // Heights that both width candidates give when the frame's aspect ratio is kept
        double zx3DFrameHeightByWidth = zx3DFrameWidth2 * zx3DFrameHeight1 / zx3DFrameWidth1;
        double zx3DFrameHeightByHeight = zx3DFrameHeight2 * zx3DFrameHeight1 / zx3DFrameWidth1;

        double zx3DFrameWidth3, zx3DFrameHeight3;
        // Keeps the candidate giving the smaller height. Continuing the first example, 553.8 ×
        // 400/600 ≈ 369.2 against 533.3 × 400/600 ≈ 355.6, so the else branch runs. It takes
        // height2 (533.3) as the width and 355.6 as the frame height.
        if (zx3DFrameHeightByWidth < zx3DFrameHeightByHeight) {
            zx3DFrameWidth3 = zx3DFrameWidth2;
            zx3DFrameHeight3 = zx3DFrameHeightByWidth;
        } else {
            zx3DFrameWidth3 = zx3DFrameHeight2;
            zx3DFrameHeight3 = zx3DFrameHeightByHeight;
        }

        // Width of one column slot in the fitted frame, e.g. 533.3 / 6 ≈ 88.9.
        double column3Dwidth = zx3DFrameWidth3 / zsoColumnSlotCount;

        Point point = new Point();
        // Anchor at the horizontal centre and at the bottom of a frame of the fitted height
        // centred vertically, e.g. plot y 0, heights 400 and 355.6 give 400 - 22.2 = 377.8,
        // truncated to 377.
        point.y = (int) (getChart().getPlotArea().getY() + zx3DFrameHeight1 - (zx3DFrameHeight1 - zx3DFrameHeight3) / 2.0);
        point.x = (int) getChart().getPlotArea().getCenterX();

        double height1 = 0, width1 = 0;
        // Contexts 1, 2, 5 and 6 swap the two extents, so the long side of the floor runs along
        // the slant instead of across the screen.
        switch (cornerContext) {
            case 0:
            case 8:
            case 3:
            case 4:
            case 7:
                width1 = zx3DFrameWidth3;
                height1 = column3Dwidth;
                break;
            default:
                width1 = column3Dwidth;
                height1 = zx3DFrameWidth3;
                break;
        }
        // Signed sines here, unlike the absolute elevation sine above, so a negative elevation
        // gives a negative box height that `computeCorners` receives.
        double depth = height1 * Math.sin(dRotationReceiver * Math.PI / 180);
        double height = height1 * Math.sin(getElevation() * Math.PI / 180);

        Point p1 = new Point();
        Point p2 = new Point();
        Point p3 = new Point();
        Point p4 = new Point();
        Point p5 = new Point();
        Point p6 = new Point();
        Point p7 = new Point();
        Point p8 = new Point();

        // Fills the eight corners in place; later code treats p1..p4 as the floor and p5..p8 as
        // the matching top corners, as the shadow step below shows by rebuilding each floor corner
        // from its top partner.
        ShapeDrawer.computeCorners(p1, p2, p3, p4, p5, p6, p7, p8, point, width1, depth, height, zx3DFrameHeight3, cornerContext);

        // With the category axis shown, the floor is inset by 4% of each edge. The inset is
        // applied in sequence, so the second corner uses the already moved first one. For example,
        // p1.x 100 and p2.x 500 give p1.x = 116 and p2.x = 500 - 4 × 384 / 100 = 485.
        if (shadow) {
            p1.x += 4 * (p2.x - p1.x) / 100;
            p2.x -= 4 * (p2.x - p1.x) / 100;
            p3.x -= 4 * (p3.x - p4.x) / 100;
            p4.x += 4 * (p3.x - p4.x) / 100;
            p5.x = p1.x;
            p6.x = p2.x;
            p7.x = p3.x;
            p8.x = p4.x;
            // The box height shrinks to 90%, e.g. 355.6 → 320.0, and each floor corner is rebuilt
            // at that distance below its top corner; every later use of the frame height sees the
            // reduced value.
            zx3DFrameHeight3 = zx3DFrameHeight3 * 0.9;
            p1.y = p5.y + (int) zx3DFrameHeight3;
            p2.y = p6.y + (int) zx3DFrameHeight3;
            p3.y = p7.y + (int) zx3DFrameHeight3;
            p4.y = p8.y + (int) zx3DFrameHeight3;
        }

        // The axis must be prepared before its tick labels are measured; the measured space moves
        // the corners only when the value axis is shown.
        valueAxis.prepare(g);
        double yOffset = ShapeDrawer.measureTickSpace(g, valueAxis, clNumOfValuesAxisTicks);
        if (valueAxis.isVisible()) {
            ShapeDrawer.adjustCorners(p1, p2, p3, p4, p5, p6, p7, p8, cornerContext, yOffset);
        }

        //draw the 3d plane.
        if (getElevation() >= 0) {
            g.setPaint(getChart().getFloor().getFillStyle().getPaint());
            ShapeDrawer.fillQuad(g, p1, p2, p3, p4);
        }

        //side wall
        g.setPaint(getChart().getSideFace().getFillStyle().getPaint());
        // Contexts 0..3 use the wall through p1, p4, p8, p5; contexts 4..8 use the opposite wall
        // through p2, p3, p7, p6.
        if (cornerContext >= 0 && cornerContext < 4) {
            ShapeDrawer.fillQuad(g, p1, p4, p8, p5);
        } else {
            ShapeDrawer.fillQuad(g, p2, p3, p7, p6);
        }
        //front wall or back wall
        if (cornerContext >= 0 && cornerContext < 2 || cornerContext >= 6 && cornerContext <= 8) {
            ShapeDrawer.fillQuad(g, p3, p4, p8, p7);
        } else {
            ShapeDrawer.fillQuad(g, p1, p2, p6, p5);
        }
        //draw the frame of 3D plane.
        if (getElevation() >= 0) {
            if (categoryPlot.getMajorGrid().isVisible()) {
                g.setPaint(categoryPlot.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p2, p1, p3, p4, 2 * clCategoryCount);
            }
            if (categoryPlot.getMinorGrid().isVisible()) {
                g.setPaint(categoryPlot.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p2, p1, p3, p4, clCategoryCount);
            }

            g.setPaint(getChart().getFloor().getOutline().getPaint());
            ShapeDrawer.drawQuad(g, p1, p2, p3, p4);
        }
        // Same wall choice as the fill above; the value grid gets five times the tick count for
        // major lines and the tick count for minor lines, e.g. 25 and 5 for 5 ticks.
        if (cornerContext >= 0 && cornerContext < 4) {
            if (valueAxis.getMajorGrid().isVisible()) {
                g.setPaint(valueAxis.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p1, p5, p4, p8, 5 * clNumOfValuesAxisTicks);
            }
            if (valueAxis.getMinorGrid().isVisible()) {
                g.setPaint(valueAxis.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p1, p5, p4, p8, clNumOfValuesAxisTicks);
            }

            g.setPaint(getChart().getSideFace().getOutline().getPaint());
            ShapeDrawer.drawQuad(g, p1, p4, p8, p5);
        } else {
            if (valueAxis.getMajorGrid().isVisible()) {
                g.setPaint(valueAxis.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p2, p6, p3, p7, 5 * clNumOfValuesAxisTicks);
            }
            if (valueAxis.getMinorGrid().isVisible()) {
                g.setPaint(valueAxis.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p2, p6, p3, p7, clNumOfValuesAxisTicks);
            }

            g.setPaint(getChart().getSideFace().getOutline().getPaint());
            ShapeDrawer.drawQuad(g, p2, p3, p7, p6);
        }
        // Same wall choice as the back-wall fill; this wall carries both the value grid and the
        // category grid, and is outlined with the side-face outline paint.
        if (cornerContext >= 0 && cornerContext < 2 || cornerContext >= 6 && cornerContext <= 8) {
            if (valueAxis.getMajorGrid().isVisible()) {
                g.setPaint(valueAxis.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p4, p8, p3, p7, 5 * clNumOfValuesAxisTicks);
            }
            if (valueAxis.getMinorGrid().isVisible()) {
                g.setPaint(valueAxis.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p4, p8, p3, p7, clNumOfValuesAxisTicks);
            }
            if (categoryPlot.getMajorGrid().isVisible()) {
                g.setPaint(categoryPlot.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p3, p4, p7, p8, 2 * clCategoryCount);
            }
            if (categoryPlot.getMinorGrid().isVisible()) {
                g.setPaint(categoryPlot.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p3, p4, p7, p8, clCategoryCount);
            }

            g.setPaint(getChart().getSideFace().getOutline().getPaint());
            ShapeDrawer.drawQuad(g, p3, p4, p8, p7);
        } else {
            if (valueAxis.getMajorGrid().isVisible()) {
                g.setPaint(valueAxis.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p1, p5, p2, p6, 5 * clNumOfValuesAxisTicks);
            }
            if (valueAxis.getMinorGrid().isVisible()) {
                g.setPaint(valueAxis.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p1, p5, p2, p6, clNumOfValuesAxisTicks);
            }
            if (categoryPlot.getMajorGrid().isVisible()) {
                g.setPaint(categoryPlot.getMajorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p2, p1, p6, p5, 2 * clCategoryCount);
            }
            if (categoryPlot.getMinorGrid().isVisible()) {
                g.setPaint(categoryPlot.getMinorGrid().getPaint());
                ShapeDrawer.drawFaceEdge(g, p2, p1, p6, p5, clCategoryCount);
            }

            g.setPaint(getChart().getSideFace().getOutline().getPaint());
            ShapeDrawer.drawQuad(g, p1, p2, p6, p5);
        }
        double valueYOffset = 0;
        double ax = 0, ay = 0;

        Point pSeriesXPoint1 = new Point();
        Point pSeriesXPoint2 = new Point();
        Point pSeriesXPoint3 = new Point();
        Point pSeriesXPoint4 = new Point();
        Point pSeriesXPoint5 = new Point();
        Point pSeriesXPoint6 = new Point();
        SeriesCollection sc = getChart().getSeriesCollection();
        Point r1 = new Point();
        Point r2 = new Point();
        Point r3 = new Point();
        Point r4 = new Point();
        Point r5 = new Point();
        Point r6 = new Point();
        Point r7 = new Point();
        Point r8 = new Point();

        // Derives the base quad r1..r4 and its partners r5..r8 from the box corners, the depth
        // fraction and the frame height; columns are laid out inside r1..r4.
        ShapeDrawer.computeGeometry(p1, p2, p3, p4, p5, p6, p7, p8, r1, r2, r3, r4, r5, r6, r7, r8, zsoDepthRatio, zx3DFrameHeight3);

        // Flags whether any point in any category is below zero. The break leaves only the inner
        // loop, which does not change the result.
        boolean negativeFlag = false;
        for (int i = 1; i <= clCategoryCount; i++) {
            for (int j = 1; j <= clcSeriesCount; j++) {
                if (getChart().getSeries(j).getPoint(i).getValue() < 0) {
                    negativeFlag = true;
                    break;
                }
            }
        }
        Point negativeshape2Corner1 = new Point();
        Point negativeshape2Corner2 = new Point();
        Point negativeshape2Corner3 = new Point();
        Point negativeshape2Corner4 = new Point();
        Point negativeshape2Corner5 = new Point();
        Point negativeshape2Corner6 = new Point();
        Point negativeshape2Corner7 = new Point();
        Point negativeshape2Corner8 = new Point();
        // Moves the zero line up from the floor. With maximum ≤ 0 the offset is (min - max) × h /
        // (max - min) = -h, e.g. -320, so zero sits on the top edge. Otherwise it is min × h /
        // (max - min), e.g. min -50, max 150, h 320 gives -80, i.e. 80 pixels above the floor.
        if (negativeFlag) {
            valueYOffset = 0;
            if (zsoMaximumScaleValue <= 0) {
                valueYOffset = (zsoMinimumScaleValue - zsoMaximumScaleValue) * zx3DFrameHeight3 / (zsoMaximumScaleValue - zsoMinimumScaleValue);
            } else {
                valueYOffset = zsoMinimumScaleValue * zx3DFrameHeight3 / (zsoMaximumScaleValue - zsoMinimumScaleValue);
            }

            // The base quad follows the zero line, so columns grow up or down from it.
            r1.y += (int) valueYOffset;
            r2.y += (int) valueYOffset;
            r3.y += (int) valueYOffset;
            r4.y += (int) valueYOffset;
            r5.y += (int) valueYOffset;
            r6.y += (int) valueYOffset;
            r7.y += (int) valueYOffset;
            r8.y += (int) valueYOffset;

            // Copies the box corners, shifted to the zero line, for the zero-line marks drawn
            // below; without negative values these points stay at (0, 0).
            negativeshape2Corner1.x = p1.x;
            negativeshape2Corner2.x = p2.x;
            negativeshape2Corner3.x = p3.x;
            negativeshape2Corner4.x = p4.x;
            negativeshape2Corner5.x = p5.x;
            negativeshape2Corner6.x = p6.x;
            negativeshape2Corner7.x = p7.x;
            negativeshape2Corner8.x = p8.x;
            negativeshape2Corner1.y = p1.y + (int) valueYOffset;
            negativeshape2Corner2.y = p2.y + (int) valueYOffset;
            negativeshape2Corner3.y = p3.y + (int) valueYOffset;
            negativeshape2Corner4.y = p4.y + (int) valueYOffset;
            negativeshape2Corner5.y = p5.y + (int) valueYOffset;
            negativeshape2Corner6.y = p6.y + (int) valueYOffset;
            negativeshape2Corner7.y = p7.y + (int) valueYOffset;
            negativeshape2Corner8.y = p8.y + (int) valueYOffset;
        }

        Point wallFrameShadowPoint2 = new Point();
        Point wallFrameShadowPoint1 = new Point();
        // Picks the zero-line edge on the wall drawn for the context: contexts 0, 1, 6, 7 and 8
        // use corners 3 and 4, the rest use 1 and 2.
        switch (cornerContext) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
                wallFrameShadowPoint2 = negativeshape2Corner3;
                wallFrameShadowPoint1 = negativeshape2Corner4;
                break;
            default:
                wallFrameShadowPoint2 = negativeshape2Corner2;
                wallFrameShadowPoint1 = negativeshape2Corner1;
                break;
        }
        // The four-corner call gets only two distinct points, so it outlines the segment between
        // them.
        if (shadow) {
            if (negativeFlag) {
                g.setPaint(categoryPlot.getBorderStyle().getPaint());
                ShapeDrawer.drawQuad(g, wallFrameShadowPoint2, wallFrameShadowPoint1, wallFrameShadowPoint1, wallFrameShadowPoint2);
            }
        }

        // Set when elevation is negative in an even context, or non-negative in an odd one, e.g.
        // elevation 20 and rotation 60 (context 1) give 1; it is passed to every column shape
        // call.
        int swapFlag = 0;
        if (getElevation() < 0 && cornerContext % 2 == 0 || getElevation() >= 0 && cornerContext % 2 == 1) {
            swapFlag = 1;
        }

        // Draw order decides overlap: contexts 4..8 walk categories and series from last to first,
        // the others from first to last, so nearer columns paint over farther ones.
        if (cornerContext >= 4) {
            for (int j = (int) clCategoryCount; j >= 1; j--) {
                for (int k = (int) clcSeriesCount; k >= 1; k--) {
                    Series zxSeries = sc.getSeries(k);
                    DataPoint dataPoint = zxSeries.getPoints().getPoint(j);
                    zsoValue = getChart().getSeries(k).getPoint(j).getValue();
                    // Blank points are skipped only when the series plots blanks as
                    // "xlNotPlotted". The label loop below does not check this.
                    if (dataPoint.isMissing() && zxSeries.getOptions().getDisplayBlanks().name().equals("xlNotPlotted")) {
                        continue;
                    }
                    double zsoHeight;
                    // Maps a value to a signed pixel height. With min 0, max 200, h 320, the value
                    // 50 gives 80. With min -200, max 0, the value -50 gives -80. With min -50,
                    // max 150, the value 100 gives 160. A negative height makes the column extend
                    // downward from the zero line.
                    if (zsoMinimumScaleValue >= 0) {
                        zsoHeight = (zsoValue - zsoMinimumScaleValue) / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    } else if (zsoMaximumScaleValue <= 0) {
                        zsoHeight = (zsoValue - zsoMaximumScaleValue) / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    } else {
                        zsoHeight = zsoValue / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    }

                    // Places the column base for category j and series k. The r1→r2 edge is split
                    // into category bands, each band into `clcDepthFactor` slots, with half the
                    // gap in front. For a 360-pixel edge, 4 categories and factor 4.5, a slot is
                    // 20 and the half gap 15. Category 2, series 3 then starts at r1.x + 15 + 40 +
                    // 90 = r1.x + 145 and ends 20 further on. Each term is truncated, so rounding
                    // can add up across slots.
                    pSeriesXPoint1.x = r1.x + (int) (zsoCategoryGapDepth / 2.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor) + (k - 1) * (int) (1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor) + (j - 1) * (r2.x - r1.x) / clCategoryCount;
                    pSeriesXPoint2.x = pSeriesXPoint1.x + (int) (1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor);
                    // Same split along the opposite edge from r4 toward r3, giving the far side of
                    // the base.
                    pSeriesXPoint4.x = r4.x + (int) (zsoCategoryGapDepth / 2.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor) + (k - 1) * (int) (1.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor) + (j - 1) * (r3.x - r4.x) / clCategoryCount;
                    pSeriesXPoint3.x = pSeriesXPoint4.x + (int) (1.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint1.y = r1.y + (int) (zsoCategoryGapDepth / 2.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor) + (k - 1) * (int) (1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor) + (j - 1) * (r2.y - r1.y) / clCategoryCount;
                    pSeriesXPoint2.y = pSeriesXPoint1.y + (int) (1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint4.y = r4.y + (int) (zsoCategoryGapDepth / 2.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor) + (k - 1) * (int) (1.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor) + (j - 1) * (r3.y - r4.y) / clCategoryCount;
                    pSeriesXPoint3.y = pSeriesXPoint4.y + (int) (1.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor);

                    // Base centre is the midpoint of the diagonal p1–p3; the top centre sits the
                    // signed height above it, since screen y grows downward.
                    pSeriesXPoint5.x = (pSeriesXPoint1.x + pSeriesXPoint3.x) / 2;
                    pSeriesXPoint5.y = (pSeriesXPoint1.y + pSeriesXPoint3.y) / 2;
                    pSeriesXPoint6.x = pSeriesXPoint5.x;
                    pSeriesXPoint6.y = pSeriesXPoint5.y - (int) zsoHeight;

                    pSeriesXPoint5.x = (pSeriesXPoint1.x + pSeriesXPoint3.x) / 2;
                    pSeriesXPoint5.y = (pSeriesXPoint1.y + pSeriesXPoint3.y) / 2;
                    pSeriesXPoint6.x = pSeriesXPoint5.x;
                    pSeriesXPoint6.y = pSeriesXPoint5.y - (int) zsoHeight;

                    // Base centre kept as doubles for the cap and footprint shapes drawn below.
                    double cx = pSeriesXPoint5.x;
                    double cy = pSeriesXPoint5.y;
                    // By default the column is one slot wide in x, spans the full r2–r3 extent in
                    // y, and slants by the r3–r2 x extent. Contexts 5 and 6 swap this to match the
                    // swapped floor extents chosen earlier.
                    ax = Math.abs(r3.x - r2.x);
                    double dAxWidth = Math.abs(1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor);
                    ay = Math.abs(1.0 * (r2.y - r3.y));
                    if (cornerContext >= 5 && cornerContext <= 6) {
                        dAxWidth = Math.abs(1.0 * (r2.x - r3.x));
                        ay = Math.abs(1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor);
                        ax = Math.abs(1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor);
                    }

                    // Body fill first, then the border over it, both keyed by the category index.
                    g.setPaint(getFillPaint(dataPoint, j));
                    ShapeDrawer.fillColumn(g, pSeriesXPoint6.x, pSeriesXPoint6.y, pSeriesXPoint5.x, pSeriesXPoint5.y, dAxWidth, ay, cornerContext, swapFlag, ax);
                    g.setPaint(getPointBorder(dataPoint, j));
                    ShapeDrawer.drawColumnBack(g, pSeriesXPoint6.x, pSeriesXPoint6.y, pSeriesXPoint5.x, pSeriesXPoint5.y, dAxWidth, ay, cornerContext, swapFlag, ax);

                    // A zero value gives no body height, so a filled and outlined cap at the base
                    // keeps the point visible.
                    if (zsoValue == 0) {
                        g.setPaint(getFillPaint(dataPoint, j));
                        ShapeDrawer.fillColumn(g, cx, cy, dAxWidth, ay, swapFlag, ax);

                        g.setPaint(getPointBorder(dataPoint, j));
                        ShapeDrawer.drawColumnOutline(g, cx, cy, dAxWidth, ay, swapFlag, ax);

                    }
                    // A black footprint is added when the column points away from the viewer; at
                    // elevation exactly 0 both tests pass, so every drawn point gets one.
                    if (zsoValue < 0 && getElevation() >= 0 || zsoValue >= 0 && getElevation() <= 0) { //shadow of column
                        g.setPaint(Color.black);
                        ShapeDrawer.fillColumn(g, cx, cy, dAxWidth, ay, swapFlag, ax);
                    }
                }

                // Draw data label
                for (int kk = (int) clcSeriesCount; kk >= 1; kk--) {
                    zsoValue = getChart().getSeries(kk).getPoint(j).getValue();
                    double hh;
                    if (zsoMinimumScaleValue >= 0) {
                        hh = (zsoValue - zsoMinimumScaleValue) / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    } else if (zsoMaximumScaleValue <= 0) {
                        hh = (zsoValue - zsoMaximumScaleValue) / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    } else {
                        hh = zsoValue / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    }

                    pSeriesXPoint1.x = r1.x + (int) (zsoCategoryGapDepth / 2.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor) + (kk - 1) * (int) (1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor) + (j - 1) * (r2.x - r1.x) / clCategoryCount;
                    pSeriesXPoint2.x = pSeriesXPoint1.x + (int) (1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint4.x = r4.x + (int) (zsoCategoryGapDepth / 2.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor) + (kk - 1) * (int) (1.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor) + (j - 1) * (r3.x - r4.x) / clCategoryCount;
                    pSeriesXPoint3.x = pSeriesXPoint4.x + (int) (1.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint1.y = r1.y + (int) (zsoCategoryGapDepth / 2.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor) + (kk - 1) * (int) (1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor) + (j - 1) * (r2.y - r1.y) / clCategoryCount;
                    pSeriesXPoint2.y = pSeriesXPoint1.y + (int) (1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint4.y = r4.y + (int) (zsoCategoryGapDepth / 2.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor) + (kk - 1) * (int) (1.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor) + (j - 1) * (r3.y - r4.y) / clCategoryCount;
                    pSeriesXPoint3.y = pSeriesXPoint4.y + (int) (1.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint5.x = (pSeriesXPoint1.x + pSeriesXPoint3.x) / 2;
                    pSeriesXPoint5.y = (pSeriesXPoint1.y + pSeriesXPoint3.y) / 2;
                    pSeriesXPoint6.x = pSeriesXPoint5.x;
                    pSeriesXPoint6.y = pSeriesXPoint5.y - (int) hh;

                    DataPoint dataPoint = getChart().getSeries(kk).getPoint(j);
                    if (dataPoint.hasLabel()) {
                        // Default text comes from the point's format with the absolute value
                        // divided by 6 as the third argument. A label stored on the point replaces
                        // it, but its font and colour are then overwritten from the point.
                        TextLabel tlDataLabel = TextLabel.create(dataPoint.formatLabel(dataPoint.getLabelFormat(), 1.0, Math.abs(dataPoint.getValue()) / 6.0));
                        if (dataPoint.getLabel() != null) {
                            tlDataLabel = dataPoint.getLabel();
                        }
                        tlDataLabel.setFont(dataPoint.getFont());
                        tlDataLabel.setColor(dataPoint.getColor().getValue());
                        tlDataLabel.measure(g);
                        // Hiding and then showing the fill leaves it visible after the
                        // measurement.
                        tlDataLabel.getFill().setVisible(false);
                        tlDataLabel.getFill().setVisible(true);
                        // A background colour set on the point's font becomes the label's fill;
                        // the cast requires it to be a `Color`, so any other paint in that
                        // attribute would throw `ClassCastException`.
                        Object background = dataPoint.getFont().getAttributes().get(TextAttribute.BACKGROUND);
                        if (background != null) {
                            tlDataLabel.getFill().setColor((Color) background);
                        }

                        // In contexts 5 and 6, labels sit midway between the column top and base
                        // corner 4 for non-negative values, or base corner 1 for negative ones;
                        // otherwise they sit on the top centre.
                        switch (cornerContext) {
                            case 5:
                            case 6:
                                if (zsoValue >= 0) {
                                    tlDataLabel.setX((pSeriesXPoint4.x + pSeriesXPoint6.x) / 2);
                                    tlDataLabel.setY((pSeriesXPoint4.y + pSeriesXPoint6.y) / 2);
                                } else {
                                    tlDataLabel.setX((pSeriesXPoint1.x + pSeriesXPoint6.x) / 2);
                                    tlDataLabel.setY((pSeriesXPoint1.y + pSeriesXPoint6.y) / 2);
                                }
                                break;
                            default:
                                tlDataLabel.setX(pSeriesXPoint6.x);
                                tlDataLabel.setY(pSeriesXPoint6.y);
                                break;
                        }

                        // Rotated labels pivot on their own position.
                        if (tlDataLabel.getAngle() != 0) {
                            tlDataLabel.setAnchorX((int) tlDataLabel.getX());
                            tlDataLabel.setAnchorY((int) tlDataLabel.getY());
                        }
                        tlDataLabel.draw(g);

                    }
                }

            }
        } else {
            // Forward order for contexts 0..3, mirroring the reversed branch step for step.
            for (int j = 1; j <= clCategoryCount; j++) {
                for (int k = 1; k <= clcSeriesCount; k++) {
                    Series zxSeries = sc.getSeries(k);
                    DataPoint dataPoint = zxSeries.getPoints().getPoint(j);
                    zsoValue = getChart().getSeries(k).getPoint(j).getValue();
                    if (dataPoint.isMissing() && zxSeries.getOptions().getDisplayBlanks().name().equals("xlNotPlotted")) {
                        continue;
                    }
                    double zsoHeight;
                    if (zsoMinimumScaleValue >= 0) {
                        zsoHeight = (zsoValue - zsoMinimumScaleValue) / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    } else if (zsoMaximumScaleValue <= 0) {
                        zsoHeight = (zsoValue - zsoMaximumScaleValue) / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    } else {
                        zsoHeight = zsoValue / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    }

                    pSeriesXPoint1.x = r1.x + (int) (zsoCategoryGapDepth / 2.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor) + (k - 1) * (int) (1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor) + (j - 1) * (r2.x - r1.x) / clCategoryCount;
                    pSeriesXPoint2.x = pSeriesXPoint1.x + (int) (1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint4.x = r4.x + (int) (zsoCategoryGapDepth / 2.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor) + (k - 1) * (int) (1.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor) + (j - 1) * (r3.x - r4.x) / clCategoryCount;
                    pSeriesXPoint3.x = pSeriesXPoint4.x + (int) (1.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint1.y = r1.y + (int) (zsoCategoryGapDepth / 2.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor) + (k - 1) * (int) (1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor) + (j - 1) * (r2.y - r1.y) / clCategoryCount;
                    pSeriesXPoint2.y = pSeriesXPoint1.y + (int) (1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint4.y = r4.y + (int) (zsoCategoryGapDepth / 2.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor) + (k - 1) * (int) (1.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor) + (j - 1) * (r3.y - r4.y) / clCategoryCount;
                    pSeriesXPoint3.y = pSeriesXPoint4.y + (int) (1.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor);

                    pSeriesXPoint5.x = (pSeriesXPoint1.x + pSeriesXPoint3.x) / 2;
                    pSeriesXPoint5.y = (pSeriesXPoint1.y + pSeriesXPoint3.y) / 2;
                    pSeriesXPoint6.x = pSeriesXPoint5.x;
                    pSeriesXPoint6.y = pSeriesXPoint5.y - (int) zsoHeight;

                    double cx = pSeriesXPoint5.x;
                    double cy = pSeriesXPoint5.y;
                    ax = Math.abs(r3.x - r2.x);
                    double dAxWidth = Math.abs(1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor);
                    ay = Math.abs(1.0 * (r2.y - r3.y));
                    // Contexts 1 and 2 swap the extents here, matching the swap chosen for them at
                    // the floor stage.
                    if (cornerContext >= 1 && cornerContext <= 2) {
                        dAxWidth = Math.abs(1.0 * (r2.x - r3.x));
                        ay = Math.abs(1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor);
                        ax = Math.abs(1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor);
                    }

                    g.setPaint(getFillPaint(dataPoint, j));
                    ShapeDrawer.fillColumn(g, pSeriesXPoint6.x, pSeriesXPoint6.y, pSeriesXPoint5.x, pSeriesXPoint5.y, dAxWidth, ay, cornerContext, swapFlag, ax);
                    g.setPaint(getPointBorder(dataPoint, j));
                    ShapeDrawer.drawColumnBack(g, pSeriesXPoint6.x, pSeriesXPoint6.y, pSeriesXPoint5.x, pSeriesXPoint5.y, dAxWidth, ay, cornerContext, swapFlag, ax);

                    if (zsoValue == 0) {
                        g.setPaint(getFillPaint(dataPoint, j));
                        ShapeDrawer.fillColumn(g, cx, cy, dAxWidth, ay, swapFlag, ax);

                        g.setPaint(getPointBorder(dataPoint, j));
                        ShapeDrawer.drawColumnOutline(g, cx, cy, dAxWidth, ay, swapFlag, ax);
                    }
                    if (zsoValue < 0 && getElevation() >= 0 || zsoValue >= 0 && getElevation() <= 0) {
                        g.setPaint(Color.black);
                        ShapeDrawer.fillColumn(g, cx, cy, dAxWidth, ay, swapFlag, ax);
                    }
                }

                // Unlike the reversed branch, this label loop copies no background colour from the
                // font.
                for (int kk = 1; kk <= clcSeriesCount; kk++) {
                    zsoValue = getChart().getSeries(kk).getPoint(j).getValue();
                    double hh;
                    if (zsoMinimumScaleValue >= 0) {
                        hh = (zsoValue - zsoMinimumScaleValue) / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    } else if (zsoMaximumScaleValue <= 0) {
                        hh = (zsoValue - zsoMaximumScaleValue) / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    } else {
                        hh = zsoValue / (float) (zsoMaximumScaleValue - zsoMinimumScaleValue) * zx3DFrameHeight3;
                    }

                    pSeriesXPoint1.x = r1.x + (int) (zsoCategoryGapDepth / 2.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor) + (kk - 1) * (int) (1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor) + (j - 1) * (r2.x - r1.x) / clCategoryCount;
                    pSeriesXPoint2.x = pSeriesXPoint1.x + (int) (1.0 * (r2.x - r1.x) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint4.x = r4.x + (int) (zsoCategoryGapDepth / 2.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor) + (kk - 1) * (int) (1.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor) + (j - 1) * (r3.x - r4.x) / clCategoryCount;
                    pSeriesXPoint3.x = pSeriesXPoint4.x + (int) (1.0 * (r3.x - r4.x) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint1.y = r1.y + (int) (zsoCategoryGapDepth / 2.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor) + (kk - 1) * (int) (1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor) + (j - 1) * (r2.y - r1.y) / clCategoryCount;
                    pSeriesXPoint2.y = pSeriesXPoint1.y + (int) (1.0 * (r2.y - r1.y) / clCategoryCount / clcDepthFactor);
                    pSeriesXPoint4.y = r4.y + (int) (zsoCategoryGapDepth / 2.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor) + (kk - 1) * (int) (1.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor) + (j - 1) * (r3.y - r4.y) / clCategoryCount;
                    pSeriesXPoint3.y = pSeriesXPoint4.y + (int) (1.0 * (r3.y - r4.y) / clCategoryCount / clcDepthFactor);

                    pSeriesXPoint5.x = (pSeriesXPoint1.x + pSeriesXPoint3.x) / 2;
                    pSeriesXPoint5.y = (pSeriesXPoint1.y + pSeriesXPoint3.y) / 2;
                    pSeriesXPoint6.x = pSeriesXPoint5.x;
                    pSeriesXPoint6.y = pSeriesXPoint5.y - (int) hh;

                    DataPoint dataPoint = getChart().getSeries(kk).getPoint(j);
                    if (dataPoint.hasLabel()) {
                        TextLabel tlDataLabel = TextLabel.create(dataPoint.formatLabel(dataPoint.getLabelFormat(), 1.0, Math.abs(dataPoint.getValue()) / 6.0));
                        if (dataPoint.getLabel() != null) {
                            tlDataLabel = dataPoint.getLabel();
                        }
                        tlDataLabel.setFont(dataPoint.getFont());
                        tlDataLabel.setColor(dataPoint.getColor().getValue());

                        tlDataLabel.measure(g);
                        tlDataLabel.getFill().setVisible(false);
                        tlDataLabel.getFill().setVisible(true);
                        // Contexts 1 and 2 place labels midway between the top and base corner 2
                        // (non-negative) or base corner 3 (negative).
                        switch (cornerContext) {
                            case 1:
                            case 2:
                                if (zsoValue >= 0) {
                                    tlDataLabel.setX((pSeriesXPoint2.x + pSeriesXPoint6.x) / 2);
                                    tlDataLabel.setY((pSeriesXPoint2.y + pSeriesXPoint6.y) / 2);
                                } else {
                                    tlDataLabel.setX((pSeriesXPoint3.x + pSeriesXPoint6.x) / 2);
                                    tlDataLabel.setY((pSeriesXPoint3.y + pSeriesXPoint6.y) / 2);
                                }
                                break;
                            default:
                                tlDataLabel.setX(pSeriesXPoint6.x);
                                tlDataLabel.setY(pSeriesXPoint6.y);
                                break;
                        }

                        if (tlDataLabel.getAngle() != 0) {
                            tlDataLabel.setAnchorX((int) tlDataLabel.getX());
                            tlDataLabel.setAnchorY((int) tlDataLabel.getY());
                        }
                        tlDataLabel.draw(g);

                    }

                }
            }
        }

        // draw values axis labels
        Point ax1 = new Point();
        Point ax2 = new Point();
        Point ax3 = new Point();
        Point ax4 = new Point();
        switch (cornerContext) {
            case 0:
            case 5:
            case 8:
                ax1 = p1;
                ax2 = p5;
                break;
            case 1:
            case 4:
                ax1 = p3;
                ax2 = p7;
                break;
            case 3:
            case 6:
                ax1 = p4;
                ax2 = p8;
                break;
            default:
                ax1 = p2;
                ax2 = p6;
                break;
        }

        // Draws tick count + 1 labels, so the tick label list must hold at least that many
        // entries. The label list is read backwards, so i = 0 at the bottom takes the last entry.
        // With 5 ticks and height 320, labels sit 64 pixels apart. Even contexts put the label
        // left of the edge and a 5-pixel tick to the right; odd contexts mirror this.
        if (valueAxis.isVisible()) {
            valueAxis.prepare(g);
            g.setPaint(valueAxis.getBorderStyle().getPaint());
            ShapeDrawer.drawQuad(g, ax1, ax2, ax2, ax1);
            for (int i = 0; i <= clNumOfValuesAxisTicks; i++) {
                TextLabel aLabel = TextLabel.create((String) valueAxis.getTickLabels().get(clNumOfValuesAxisTicks - i));
                aLabel.setFont(valueAxis.getLabelFont());
                aLabel.setColor(valueAxis.getLabelColor());
                aLabel.measure(g);
                aLabel.getFill().setVisible(false);
                aLabel.getFill().setVisible(true);
                ax3.x = ax1.x;
                if (cornerContext % 2 == 0) {
                    aLabel.setX(ax1.x - aLabel.getWidth() / 2.0);
                    ax4.x = ax1.x + 5;
                } else {
                    aLabel.setX(ax1.x + aLabel.getWidth() / 2.0);
                    ax4.x = ax1.x - 5;
                }

                aLabel.setY(ax1.y - (i * zx3DFrameHeight3 / clNumOfValuesAxisTicks));
                ax3.y =  ax1.y - (int) (i * zx3DFrameHeight3 / clNumOfValuesAxisTicks);
                ax4.y = ax1.y - (int) (i * zx3DFrameHeight3 / clNumOfValuesAxisTicks);
                ShapeDrawer.drawQuad(g, ax3, ax4, ax4, ax3);

                aLabel.draw(g);
            }
        }

        Point wallFrameTickLabelPoint1 = new Point();
        Point wallFrameTickLabelPoint2 = new Point();
        Point wallFrameShadowPoint3 = new Point();
        Point wallFrameShadowPoint4 = new Point();
        Point wallFrameTickLabelPoint3 = new Point();
        Point wallFrameTickLabelPoint4 = new Point();
        // Category edge and zero-line edge for the category axis: contexts 0, 1, 6, 7 and 8 run
        // from corner 2 toward corner 1 (labels) and 1 toward 2 (zero line); the rest use corners
        // 4 and 3.
        switch (cornerContext) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
                wallFrameTickLabelPoint2 = p1;
                wallFrameTickLabelPoint1 = p2;
                wallFrameShadowPoint2 = negativeshape2Corner2;
                wallFrameShadowPoint1 = negativeshape2Corner1;
                break;
            default:
                wallFrameTickLabelPoint2 = p4;
                wallFrameTickLabelPoint1 = p3;
                wallFrameShadowPoint2 = negativeshape2Corner3;
                wallFrameShadowPoint1 = negativeshape2Corner4;
                break;
        }
        // These marks depend on the category axis having been visible when `draw` began.
        if (shadow) {
            g.setPaint(categoryPlot.getBorderStyle().getPaint());
            if (negativeFlag) {
                ShapeDrawer.drawQuad(g, wallFrameShadowPoint1, wallFrameShadowPoint2, wallFrameShadowPoint2, wallFrameShadowPoint1);
                // Integer steps along the zero line, e.g. a 360-pixel edge with 4 categories gives
                // ticks at 0, 90, 180 and 270, then the closing tick at 360. Ticks point down when
                // elevation is negative and up otherwise.
                for (int i = 0; i < clCategoryCount; i++) {
                    wallFrameShadowPoint3.x = wallFrameShadowPoint1.x + i * (wallFrameShadowPoint2.x - wallFrameShadowPoint1.x) / clCategoryCount;
                    wallFrameShadowPoint3.y = wallFrameShadowPoint1.y + i * (wallFrameShadowPoint2.y - wallFrameShadowPoint1.y) / clCategoryCount;
                    wallFrameShadowPoint4.x = wallFrameShadowPoint3.x;
                    if (getElevation() < 0) {
                        wallFrameShadowPoint4.y = wallFrameShadowPoint3.y + 5;
                    } else {
                        wallFrameShadowPoint4.y = wallFrameShadowPoint3.y - 5;
                    }
                    ShapeDrawer.drawQuad(g, wallFrameShadowPoint3, wallFrameShadowPoint4, wallFrameShadowPoint4, wallFrameShadowPoint3);
                }
                wallFrameShadowPoint3.x = wallFrameShadowPoint1.x + clCategoryCount * (wallFrameShadowPoint2.x - wallFrameShadowPoint1.x) / clCategoryCount;
                wallFrameShadowPoint3.y = wallFrameShadowPoint1.y + clCategoryCount * (wallFrameShadowPoint2.y - wallFrameShadowPoint1.y) / clCategoryCount;
                wallFrameShadowPoint4.x = wallFrameShadowPoint3.x;
                if (getElevation() < 0) {
                    wallFrameShadowPoint4.y = wallFrameShadowPoint3.y + 5;
                } else {
                    wallFrameShadowPoint4.y = wallFrameShadowPoint3.y - 5;
                }
                ShapeDrawer.drawQuad(g, wallFrameShadowPoint3, wallFrameShadowPoint4, wallFrameShadowPoint4, wallFrameShadowPoint3);
            }
            // Category labels are drawn only when viewed from above. Each label sits below the
            // edge, centred at (i + 0.5) of a band, e.g. edge x from 100 to 460 with 4 categories
            // puts label 1 at 100 + 1.5 × 90 = 235.
            if (getElevation() >= 0) {
                for (int i = 0; i < clCategoryCount; i++) {
                    ShapeDrawer.drawQuad(g, wallFrameTickLabelPoint1, wallFrameTickLabelPoint2, wallFrameTickLabelPoint2, wallFrameTickLabelPoint1);
                    TextLabel aLabel = TextLabel.create(((String) categoryPlot.getCategoryLabels().get(i)));
                    aLabel.setFont(categoryPlot.getLabelFont());
                    aLabel.setFont(categoryPlot.getLabelFont());
                    aLabel.setColor(categoryPlot.getLabelColor());
                    aLabel.setRotation(categoryPlot.getLabelRotation());
                    aLabel.measure(g);
                    aLabel.getFill().setVisible(false);
                    aLabel.getFill().setVisible(true);

                    wallFrameTickLabelPoint3.x = wallFrameTickLabelPoint2.x + i * (wallFrameTickLabelPoint1.x - wallFrameTickLabelPoint2.x) / clCategoryCount;
                    wallFrameTickLabelPoint3.y = wallFrameTickLabelPoint2.y + i * (wallFrameTickLabelPoint1.y - wallFrameTickLabelPoint2.y) / clCategoryCount;
                    wallFrameTickLabelPoint4.x = wallFrameTickLabelPoint3.x;
                    wallFrameTickLabelPoint4.y = wallFrameTickLabelPoint3.y - 5;
                    ShapeDrawer.drawQuad(g, wallFrameTickLabelPoint3, wallFrameTickLabelPoint4, wallFrameTickLabelPoint4, wallFrameTickLabelPoint3);

                    // In the four slanted contexts the label is moved half its width by
                    // (-1)^context: left in contexts 1 and 5, right in 2 and 6.
                    if (cornerContext == 1 || cornerContext == 2 || cornerContext == 5 || cornerContext == 6) {
                        aLabel.setX(wallFrameTickLabelPoint2.x + aLabel.getWidth() / 2.0 * (int) Math.pow(-1.0, cornerContext) + (i + 0.5) * (wallFrameTickLabelPoint1.x - wallFrameTickLabelPoint2.x) / clCategoryCount);
                        aLabel.setY(wallFrameTickLabelPoint2.y + aLabel.getHeight() / 2.0 + (i + 0.5) * (wallFrameTickLabelPoint1.y - wallFrameTickLabelPoint2.y) / clCategoryCount);
                    } else {
                        aLabel.setX(wallFrameTickLabelPoint2.x + (i + 0.5) * (wallFrameTickLabelPoint1.x - wallFrameTickLabelPoint2.x) / clCategoryCount);
                        aLabel.setY(wallFrameTickLabelPoint2.y + aLabel.getHeight() / 2.0 + (i + 0.5) * (wallFrameTickLabelPoint1.y - wallFrameTickLabelPoint2.y) / clCategoryCount);
                    }

                    aLabel.draw(g);
                }
                // Closing tick at the far end of the edge; the integer division by the category
                // count throws `ArithmeticException` when there are no categories.
                wallFrameTickLabelPoint3.x = wallFrameTickLabelPoint2.x + clCategoryCount * (wallFrameTickLabelPoint1.x - wallFrameTickLabelPoint2.x) / clCategoryCount;
                wallFrameTickLabelPoint3.y = wallFrameTickLabelPoint2.y + clCategoryCount * (wallFrameTickLabelPoint1.y - wallFrameTickLabelPoint2.y) / clCategoryCount;
                wallFrameTickLabelPoint4.x = wallFrameTickLabelPoint3.x;
                wallFrameTickLabelPoint4.y = wallFrameTickLabelPoint3.y - 5;
                ShapeDrawer.drawQuad(g, wallFrameTickLabelPoint3, wallFrameTickLabelPoint4, wallFrameTickLabelPoint4, wallFrameTickLabelPoint3);
            }
        }
        // Restores the category axis visibility saved at the start.
        getCategoryAxis().setVisible(shadow);

    }


}
