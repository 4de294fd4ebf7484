/*
 * Draws 3-D column and cylinder charts through several renderers and checks the pixels: runs lists
 * the blue and red columns found in an image, span gives the vertical pixel extent of a colour at
 * one x, and assertScaled compares the runs with the expected values. The helpers and the default
 * chart data come from ChartRenderersTest. Blue is the first series added, "2023", and red is
 * "2024". The tests treat span's first entry as the upper pixel row and its second as the lower
 * one, so matching one colour's second entry with the other's first checks that the two columns
 * touch.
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
import static unnamed.ChartRenderersTest.span;

import com.aspose.cells.charts.C;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The 3-D column charts of the second part draw each value where it belongs. */
class ColumnCharts3dTest {
    /**
     * Both renderers draw the default clustered data, so each must give the same heights, 4, 2, 7
     * for blue and 3, 5, 6 for red.
     */
    @Test
    void cylindersInRowsPerSeriesStandAsHighAsTheirValues() {
        for (AbstractCategoryRenderer3D renderer : new AbstractCategoryRenderer3D[] {
                new CylinderColumnRender(chart(Chart.Grouping.CLUSTERED)),
                new Stacked3DPercentColumnPlot2(chart(Chart.Grouping.CLUSTERED))}) {
            BufferedImage image = draw(renderer);
            assertScaled(runs(image, BLUE, true), true, 4, 2, 7);
            assertScaled(runs(image, RED, true), true, 3, 5, 6);
        }
    }

    @Test
    void clusteredCylindersRiseAndHangFromTheZeroLine() {
        BufferedImage image = draw(new Stacked3DPercentColumnPlot(chart(Chart.Grouping.CLUSTERED)));
        List<int[]> red = runs(image, RED, true);
        assertScaled(red, true, 3, 5, 6);
        // The lower edge of the second blue column is compared with the lower edge of the second
        // red one, which rises from the zero line; a gap of more than 20 px means blue reaches
        // below that line.
        int south = span(image, BLUE, runs(image, BLUE, true).get(1)[0])[1];
        assertTrue(south > span(image, RED, red.get(1)[0])[1] + 20, "the -2 hangs below the zero line");
    }

    @Test
    void stacksRiseFromTheZeroLineWhereTheNegativeValuesHangFromIt() {
        BufferedImage image = draw(new Stacked3DPercentColumnRenderer(
                chart(Chart.Grouping.PERCENT_STACKED, new double[] {1, -1, 3}, new double[] {3, 3, 1})));
        List<int[]> blue = runs(image, BLUE, true);
        // Percent shares use each value's size against the column total: column two totals |-1| +
        // 3 = 4, so the -1 takes 0.25 and the 3 takes 0.75, the same split as 1 and 3 in column
        // one.
        assertScaled(blue, false, 0.25, 0.25, 0.75);
        assertScaled(runs(image, RED, true), false, 0.75, 0.75, 0.25);
        int x = blue.get(1)[0];
        // At the second column the red lower edge and the blue upper edge must meet within 2 px,
        // because both start from the zero line, one going down and one going up.
        assertEquals(span(image, RED, x)[1], span(image, BLUE, x)[0], 2.0, "the -1 hangs from where the 3 rises");

        image = draw(new StackedCylinderColumnRenderer(chart(Chart.Grouping.STACKED)));
        blue = runs(image, BLUE, true);
        assertScaled(blue, true, 4, 2, 7);
        assertScaled(runs(image, RED, true), true, 3, 5, 6);
        // In every stacked column the red lower edge sits within 3 px of the blue upper edge,
        // whether blue is stacked below it or ends at the zero line.
        for (int[] run : blue) {
            assertEquals(span(image, RED, run[0])[1], span(image, BLUE, run[0])[0], 3.0, "2024 on 2023 or on the zero line");
        }
    }

    /**
     * In every rotation octant, seen from above and from below, a cylinder grows evenly with its value, and the
     * other series' cylinder keeps its height behind it or shares the stack with it.
     */
    @Test
    void cylindersGrowWithTheirValueInEveryRotationOctant() {
        // The rotations 20, 65, ..., 335 fall inside each octant and never on a multiple of 45.
        // The elevations 15 and -15 view the chart from above and from below.
        for (int octant = 0; octant < 8; octant++) {
            for (int elevation : new int[] {15, -15}) {
                for (Chart.Grouping grouping : new Chart.Grouping[] {Chart.Grouping.CLUSTERED, Chart.Grouping.STACKED}) {
                    List<int[]> blue = new ArrayList<>();
                    List<int[]> red = new ArrayList<>();
                    // Each value gets its own single-category chart and image, and the first run
                    // of each image is collected, so the three collected runs show how one column
                    // grows from image to image.
                    for (double value : new double[] {2, 4, 6}) {
                        C chart = new C("North");
                        chart.setGrouping(grouping);
                        chart.setRotation(45 * octant + 20);
                        chart.setElevation(elevation);
                        chart.addSeries("2023", value);
                        // When stacked, red is 8 - value, which keeps the total at 8 and makes the
                        // red heights 6, 4, 2. When clustered, red stays 8 in every image.
                        chart.addSeries("2024", grouping == Chart.Grouping.STACKED ? 8 - value : 8);
                        BufferedImage image = draw(grouping == Chart.Grouping.STACKED
                                ? new StackedCylinderColumnRenderer(chart) : new CylinderColumnRender(chart));
                        blue.add(runs(image, BLUE, true).get(0));
                        red.add(runs(image, RED, true).get(0));
                        int x = blue.get(blue.size() - 1)[0];
                        if (grouping == Chart.Grouping.STACKED) {
                            assertEquals(span(image, BLUE, x)[0], span(image, RED, x)[1], 3, "2024 on 2023, octant " + octant);
                        }
                    }
                    assertScaled(blue, true, 2, 4, 6);
                    if (grouping == Chart.Grouping.STACKED) {
                        assertScaled(red, true, 6, 4, 2);
                    } else {
                        // When clustered, the red cylinder must keep the same measure, within 2
                        // px, whether blue beside it is 2 or 6.
                        assertEquals(red.get(0)[1], red.get(2)[1], 2, "octant " + octant);
                    }
                }
            }
        }
    }
}
