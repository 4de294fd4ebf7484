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

import java.awt.image.BufferedImage;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The 3-D column charts of the second part draw each value where it belongs. */
class ColumnCharts3dTest {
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
        int south = span(image, BLUE, runs(image, BLUE, true).get(1)[0])[1];
        assertTrue(south > span(image, RED, red.get(1)[0])[1] + 20, "the -2 hangs below the zero line");
    }

    @Test
    void percentStacksShareTheColumnAboveAndBelowTheZeroLine() {
        BufferedImage image = draw(new Stacked3DPercentColumnRenderer(
                chart(Chart.Grouping.PERCENT_STACKED, new double[] {1, -1, 3}, new double[] {3, 3, 1})));
        List<int[]> blue = runs(image, BLUE, true);
        assertScaled(blue, false, 0.25, 0.25, 0.75);
        assertScaled(runs(image, RED, true), false, 0.75, 0.75, 0.25);
        int x = blue.get(1)[0];
        assertEquals(span(image, RED, x)[1], span(image, BLUE, x)[0], 2.0, "the -1 hangs from where the 3 rises");
    }
}
