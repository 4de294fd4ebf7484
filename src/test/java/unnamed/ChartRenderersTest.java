/*
 * Shared fixtures for the chart tests, plus checks that each renderer puts its bars where the data
 * says. chart builds the North, South and West categories with two series, draw renders through
 * Example.picture, and runs, span and assertScaled measure the image by exact colour match. runs
 * finds one entry per bar along columns or rows, and assertScaled fits a straight line through the
 * first and third bars and holds every bar to it. Tests pass absolute values to assertScaled
 * because a negative bar is measured by its length.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aspose.cells.bL;
import com.aspose.cells.charts.C;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Each renderer draws its bars where the values put them. */
class ChartRenderersTest {
    /**
     * Colour matches are exact, so renderers must paint bar faces in precisely these colours.
     */
    static final Color BLUE = new Color(0x4F81BD);
    static final Color RED = new Color(0xC0504D);

    static C chart(Chart.Grouping grouping, double[] first, double[] second) {
        C chart = new C("North", "South", "West");
        chart.setGrouping(grouping);
        chart.addSeries("2023", first);
        chart.addSeries("2024", second);
        return chart;
    }

    static C chart(Chart.Grouping grouping) {
        // North 4 and 3, South -2 and 5, West 7 and 6: one negative value, and stacked totals of
        // up to 13.
        return chart(grouping, new double[] {4, -2, 7}, new double[] {3, 5, 6});
    }

    static BufferedImage draw(AbstractCategoryRenderer3D renderer) {
        return Example.picture(renderer);
    }

    /**
     * For each group of neighbouring columns (down) or rows that hold the colour, in order: the line where it
     * is longest, its length there in pixels, and the group's last line.
     */
    static List<int[]> runs(BufferedImage image, Color color, boolean down) {
        List<int[]> runs = new ArrayList<>();
        int lines = down ? image.getWidth() : image.getHeight();
        int[] best = null;
        // The loop runs one step past the last line with a count of 0, so a group touching the
        // image edge is still closed and added.
        for (int i = 0; i <= lines; i++) {
            int count = 0;
            for (int j = 0; i < lines && j < (down ? image.getHeight() : image.getWidth()); j++) {
                count += (down ? image.getRGB(i, j) : image.getRGB(j, i)) == color.getRGB() ? 1 : 0;
            }
            // A longer line restarts the entry at that line, so ties keep the first; a shorter
            // line only moves the group's last line.
            if (count > 0 && (best == null || count > best[1])) {
                best = new int[] {i, count, i};
            } else if (count > 0) {
                best[2] = i;
            } else if (best != null) {
                runs.add(best);
                best = null;
            }
        }
        return runs;
    }

    /**
     * The lengths grow evenly with the values, from 0 (give or take the outlines) unless the bars carry caps of
     * their own.
     */
    static void assertScaled(List<int[]> runs, boolean capped, double... values) {
        assertEquals(values.length, runs.size());
        // Needs at least three runs. With values 4, 2, 7 and lengths 80 and 140 for the first and
        // third bars, perUnit is 60 / 3 = 20 and base is 80 - 80 = 0.
        double perUnit = (runs.get(2)[1] - runs.get(0)[1]) / (values[2] - values[0]);
        double base = runs.get(0)[1] - perUnit * values[0];
        // Capped bars gain length at their ends, so only they may have a base more than 4 px from
        // 0.
        assertTrue(perUnit > 0 && (capped || Math.abs(base) <= 4), "base " + base);
        for (int i = 0; i < values.length; i++) {
            // Each bar may miss the fitted line by up to 2.5 px.
            assertEquals(base + perUnit * values[i], runs.get(i)[1], 2.5, "bar " + i);
        }
    }

    /** The first and the last row of the columns x..last that hold the colour. */
    static int[] span(BufferedImage image, Color color, int x, int last) {
        // Both stay -1 when no pixel of the colour lies in those columns.
        int top = -1;
        int bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int i = x; i <= last; i++) {
                if (image.getRGB(i, y) == color.getRGB()) {
                    top = top < 0 ? y : top;
                    bottom = y;
                }
            }
        }
        return new int[] {top, bottom};
    }

    static int[] span(BufferedImage image, Color color, int x) {
        return span(image, color, x, x);
    }

    @Test
    void columnsOfA3dColumnChartStandAsHighAsTheirValues() {
        BufferedImage image = draw(new ThreeDColumnRenderer(chart(Chart.Grouping.CLUSTERED)));
        assertScaled(runs(image, BLUE, true), false, 4, 2, 7);
        assertScaled(runs(image, RED, true), false, 3, 5, 6);
    }

    @Test
    void aChartDrawnAgainKeepsItsAxes() {
        for (AbstractCategoryRenderer3D renderer : new AbstractCategoryRenderer3D[] {
                new ThreeDColumnRenderer(chart(Chart.Grouping.CLUSTERED)),
                new ClusteredBar3DRender(chart(Chart.Grouping.CLUSTERED))}) {
            BufferedImage first = draw(renderer);
            BufferedImage again = draw(renderer);
            int w = first.getWidth();
            int h = first.getHeight();
            // Drawing the same renderer twice must give identical pixels, so one draw must not
            // change what the next draw reads.
            assertArrayEquals(first.getRGB(0, 0, w, h, null, 0, w), again.getRGB(0, 0, w, h, null, 0, w));
        }
    }

    @Test
    void stackedColumnsSetEachSeriesOnTheOneBelow() {
        BufferedImage image = draw(new StackedColumn3DPlot(chart(Chart.Grouping.STACKED)));
        List<int[]> blue = runs(image, BLUE, true);
        assertScaled(blue, false, 4, 2, 7);
        int x = blue.get(0)[0];
        // At North's longest column the blue top must meet the red bottom within 2 px, so red sits
        // on blue.
        assertEquals(span(image, BLUE, x)[0], span(image, RED, x)[1], 2.0);
    }

    @Test
    void percentStackedPyramidsRiseByEachSeriesShare() {
        BufferedImage image = draw(new PercentStacked3DColumnRenderer(
                chart(Chart.Grouping.PERCENT_STACKED, new double[] {1, 3, 2}, new double[] {3, 1, 2})));
        // Runs go left to right, North, South, West, so the shares are 1/4, 3/4 and 2/4.
        assertScaled(runs(image, BLUE, true), false, 0.25, 0.75, 0.5);

        // A first category of zeros leaves the apexes of the others where they were.
        image = draw(new PercentStacked3DColumnRenderer(
                chart(Chart.Grouping.PERCENT_STACKED, new double[] {0, 3, 2}, new double[] {0, 1, 2})));
        List<int[]> blue = runs(image, BLUE, true);
        // North's 0 of 0 may draw nothing, so the last run is taken as West rather than a fixed
        // index.
        int last = blue.size() - 1;
        assertTrue(blue.get(last)[1] > 20);
        // West's 2 of 4 is two thirds of South's 3 of 4, so their blue heights must keep that
        // ratio.
        assertEquals(blue.get(last - 1)[1] * 2 / 3.0, blue.get(last)[1], 2.5);
    }

    @Test
    void percentStackedColumnsAllReachTheTop() {
        BufferedImage image = draw(new StackedPercentColumn3DRenderer(
                chart(Chart.Grouping.PERCENT_STACKED, new double[] {1, 3, 2}, new double[] {3, 1, 2})));
        List<int[]> blue = runs(image, BLUE, true);
        assertScaled(blue, false, 0.25, 0.75, 0.5);
        List<int[]> red = runs(image, RED, true);
        // Every category's red top, the top of its stack, must be level within 2 px.
        assertEquals(span(image, RED, red.get(0)[0])[0], span(image, RED, red.get(1)[0])[0], 2.0);
        assertEquals(span(image, RED, red.get(0)[0])[0], span(image, RED, red.get(2)[0])[0], 2.0);
    }

    @Test
    void cylinderColumnsStandAsHighAsTheirValues() {
        BufferedImage image = draw(new Column3DStackedPercentRenderer(chart(Chart.Grouping.CLUSTERED)));
        assertScaled(runs(image, BLUE, true), true, 4, 2, 7);
    }

    @Test
    void stackedCylindersStandAsHighAsTheirValues() {
        BufferedImage image = draw(new StackedCylinderColumnRender(chart(Chart.Grouping.STACKED)));
        assertScaled(runs(image, BLUE, true), true, 4, 2, 7);
        assertScaled(runs(image, RED, true), true, 3, 5, 6);
    }

    @Test
    void stackedCylinderBarsReachAsFarAsTheirValues() {
        BufferedImage image = draw(new StackedCylinderBarRenderer(chart(Chart.Grouping.STACKED)));
        assertScaled(runs(image, BLUE, false), true, 7, 2, 4);
    }

    @Test
    void columnsOfA2dChartSpanFromTheBaselineToTheirValue() {
        BufferedImage image = draw(new BarRenderer(chart(Chart.Grouping.CLUSTERED)));
        // The scale runs from -2 to 8 over y 340..20, so 0 lies at y 276 and 4 at y 148; the first bar of
        // North starts 0.75 bar widths into its 146.7 px slot and is 41.9 px wide.
        assertEquals(BLUE.getRGB(), image.getRGB(72, 150));
        // Probes 2 px on either side of the top at 148 and of the baseline at 276.
        assertEquals(Color.white.getRGB(), image.getRGB(72, 146));
        assertEquals(BLUE.getRGB(), image.getRGB(72, 274));
        assertEquals(Color.white.getRGB(), image.getRGB(72, 278));
        // At x 219, South's -2 bar runs down from 276 toward 340, so blue shows at 338 and white
        // just above the baseline at 272.
        assertEquals(BLUE.getRGB(), image.getRGB(219, 338));
        assertEquals(Color.white.getRGB(), image.getRGB(219, 272));
        assertScaled(runs(image, RED, true), false, 3, 5, 6);
    }

    @Test
    void barsOfA2dChartReachAsFarAsTheirValues() {
        C chart = chart(Chart.Grouping.CLUSTERED);
        // A horizontal chart is measured by rows, with the bars from top to bottom expected at 4,
        // 2, 7.
        chart.setHorizontal(true);
        assertScaled(runs(draw(new BarSeriesRenderer(chart)), BLUE, false), false, 4, 2, 7);
    }

    @Test
    void aCylinderBarIsItsRectangleWithACapOnTop() {
        BufferedImage image = new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        CylinderBarElement.create(new bL(60, 60, 80, 200, BLUE), new StyleBinder()).draw(g);
        // Inside the body the colour is plain BLUE; a brighter colour just above shows the cap,
        // black further up shows its outline, and the pixel at x 55 is expected black as well.
        assertEquals(BLUE.getRGB(), image.getRGB(100, 160));
        assertEquals(BLUE.brighter().getRGB(), image.getRGB(100, 55));
        assertEquals(Color.black.getRGB(), image.getRGB(100, 45));
        assertTrue(image.getRGB(55, 160) == Color.black.getRGB());
    }
}
