/*
 * Draws three-dimensional horizontal bar charts with each renderer and measures the images by
 * exact colour. runs with down false gives one entry per bar from top to bottom, so the order is
 * West, South, North. assertScaled checks bar lengths against the absolute values, while extent
 * and count find bar ends, stacking joints, caps and label pixels along one row. The shared data
 * from ChartRenderersTest.chart is North 4, South -2, West 7 for the first series and 3, 5, 6 for
 * the second.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ChartRenderersTest.BLUE;
import static unnamed.ChartRenderersTest.RED;
import static unnamed.ChartRenderersTest.assertScaled;
import static unnamed.ChartRenderersTest.chart;
import static unnamed.ChartRenderersTest.draw;
import static unnamed.ChartRenderersTest.runs;

import com.aspose.cells.charts.C;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The 3-D bar charts of part 002: bars run across from the zero line, the categories from North up to West. */
class BarCharts3dTest {
    /** The first and the last column of the row y that hold the colour. */
    static int[] extent(BufferedImage image, Color color, int y) {
        // Both stay -1 when the row holds no pixel of the colour.
        int left = -1;
        int right = -1;
        for (int x = 0; x < image.getWidth(); x++) {
            if (image.getRGB(x, y) == color.getRGB()) {
                left = left < 0 ? x : left;
                right = x;
            }
        }
        return new int[] {left, right};
    }

    /** How many pixels of the colour lie within r of (x, y) across and 12 rows up and down. */
    static int count(BufferedImage image, Color color, int x, int y, int r) {
        int count = 0;
        // The window is 2r+1 columns by 25 rows and is not clipped, so it must lie inside the
        // image or getRGB fails.
        for (int i = x - r; i <= x + r; i++) {
            for (int j = y - 12; j <= y + 12; j++) {
                count += image.getRGB(i, j) == color.getRGB() ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    void clusteredBoxBarsReachAsFarAsTheirValues() {
        BufferedImage image = draw(new ClusteredBar3DRender(chart(Chart.Grouping.CLUSTERED)));
        // South's -2 is drawn as a length of 2 on the far side of zero, so West, South, North give
        // 7, 2, 4. Box bars have no caps, so the lengths must run back to about 0 at value 0.
        assertScaled(runs(image, BLUE, false), false, 7, 2, 4);
        assertScaled(runs(image, RED, false), false, 6, 5, 3);
    }

    @Test
    void clusteredCylinderBarsReachAsFarAsTheirValues() {
        BufferedImage image = draw(new ClusteredCylinderBarRenderer(chart(Chart.Grouping.CLUSTERED)));
        // Cylinders carry end caps that add length, so only the even growth is checked, not the
        // zero base.
        assertScaled(runs(image, BLUE, false), true, 7, 2, 4);
        assertScaled(runs(image, RED, false), true, 6, 5, 3);
    }

    @Test
    void clusteredPyramidBarsReachAsFarAsTheirValues() {
        BufferedImage image = draw(new StackedPercentColumn3DChart(
                chart(Chart.Grouping.CLUSTERED, new double[] {1, 3, 2}, new double[] {3, 1, 2})));
        // With blue 1, 3, 2 and red 3, 1, 2, the rows from top to bottom are West, South, North.
        assertScaled(runs(image, BLUE, false), true, 2, 3, 1);
        assertScaled(runs(image, RED, false), true, 2, 1, 3);
    }

    @Test
    void stackedPyramidBarsSetEachSeriesAtTheEndOfTheOneBefore() {
        BufferedImage image = draw(new StackedPercentBar3DRenderer(
                chart(Chart.Grouping.STACKED, new double[] {1, 3, 2}, new double[] {3, 1, 2})));
        List<int[]> blue = runs(image, BLUE, false);
        assertScaled(blue, false, 2, 3, 1);
        // Index 2 is North, the bottom bar; at its longest row the red bar must begin within 2 px
        // of where the blue one ends.
        int north = blue.get(2)[0];
        assertEquals(extent(image, BLUE, north)[1], extent(image, RED, north)[0], 2.0);
    }

    @Test
    void percentStackedConesSpreadEachCategoryByItsShares() {
        BufferedImage image = draw(new StackedPercent3DColumnRenderer(
                chart(Chart.Grouping.PERCENT_STACKED, new double[] {1, 3, 2}, new double[] {3, 1, 2})));
        // Shares of each category's total: West 2 of 4, South 3 of 4, North 1 of 4.
        assertScaled(runs(image, BLUE, false), true, 0.5, 0.75, 0.25);

        // South: -2 and 5 of 7, the negative share on the other side of 0 from North's 4 and 3.
        image = draw(new StackedPercent3DColumnRenderer(chart(Chart.Grouping.PERCENT_STACKED)));
        List<int[]> blue = runs(image, BLUE, false);
        int[] south = extent(image, BLUE, blue.get(1)[0]);
        int[] north = extent(image, BLUE, blue.get(2)[0]);
        // South's blue ends near where North's begins, at the zero line, and reaches more than 40
        // px further left.
        assertTrue(south[1] <= north[0] + 2 && south[0] < north[0] - 40, south[0] + " " + north[0]);
        int[] red = extent(image, RED, blue.get(2)[0]);
        // North's red share must start where its blue share ends, within 3 px.
        assertEquals(north[1], red[0], 3.0);

        // A category of negative values only stacks to the left and gets a black cap at 0.
        image = draw(new StackedPercent3DColumnRenderer(
                chart(Chart.Grouping.PERCENT_STACKED, new double[] {-1, 3, 2}, new double[] {-3, 1, 2})));
        blue = runs(image, BLUE, false);
        int y = blue.get(2)[0];
        int[] negative = extent(image, BLUE, y);
        // The 13 by 25 window just right of the blue end must hold over 30 black pixels, and the
        // red bar must lie wholly left of the blue one.
        assertTrue(count(image, Color.black, negative[1] + 2, y, 6) > 30 && extent(image, RED, y)[1] < negative[0]);
    }

    @Test
    void barEndsFollowTheTurnOfTheChart() {
        // Turned the other way the cylinders keep their lengths; seen from below, the cones lose their end caps.
        C turned = chart(Chart.Grouping.CLUSTERED);
        turned.setRotation(-30);
        assertScaled(runs(draw(new ClusteredCylinderBarRenderer(turned)), BLUE, false), true, 7, 2, 4);
        // The cap colour is RED with each channel scaled to three quarters by integer division.
        Color cap = new Color(0xC0 * 3 / 4, 0x50 * 3 / 4, 0x4D * 3 / 4);
        C below = chart(Chart.Grouping.PERCENT_STACKED);
        // At the default elevation some pixels of the cap colour appear; at -15 none may remain.
        assertTrue(runs(draw(new StackedPercent3DColumnRenderer(below)), cap, false).size() > 0);
        below.setElevation(-15);
        assertEquals(0, runs(draw(new StackedPercent3DColumnRenderer(below)), cap, false).size());
    }

    @Test
    void valueLabelsStandAtTheBarsEnd() {
        C chart = chart(Chart.Grouping.CLUSTERED);
        for (int i = 1; i <= 3; i++) {
            chart.getSeries(1).getPoint(i).setHasLabel(true);
        }
        BufferedImage image = draw(new ClusteredBar3DRender(chart));
        List<int[]> blue = runs(image, BLUE, false);
        for (int bar = 0; bar < 3; bar++) {
            int[] extent = extent(image, BLUE, blue.get(bar)[0]);
            // South's bar runs left from zero, so its end is the left edge; the other two end on
            // the right.
            int end = bar == 1 ? extent[0] : extent[1];
            int y = blue.get(bar)[0];
            // The label's centre lies on the bar's end edge at the back, a little right of its front.
            assertTrue(count(image, Color.black, end + 8, y, 8) > 5, "bar " + bar);
            // No black may fall in the middle of the bar, so the label stays off the bar's body.
            assertEquals(0, count(image, Color.black, (extent[0] + extent[1]) / 2, y, 8), "bar " + bar);
        }
    }
}
