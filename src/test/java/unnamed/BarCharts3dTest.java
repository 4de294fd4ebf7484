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
        assertScaled(runs(image, BLUE, false), false, 7, 2, 4);
        assertScaled(runs(image, RED, false), false, 6, 5, 3);
    }

    @Test
    void clusteredCylinderBarsReachAsFarAsTheirValues() {
        BufferedImage image = draw(new ClusteredCylinderBarRenderer(chart(Chart.Grouping.CLUSTERED)));
        assertScaled(runs(image, BLUE, false), true, 7, 2, 4);
        assertScaled(runs(image, RED, false), true, 6, 5, 3);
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
            int end = bar == 1 ? extent[0] : extent[1];
            int y = blue.get(bar)[0];
            // The label's centre lies on the bar's end edge at the back, a little right of its front.
            assertTrue(count(image, Color.black, end + 8, y, 8) > 5, "bar " + bar);
            assertEquals(0, count(image, Color.black, (extent[0] + extent[1]) / 2, y, 8), "bar " + bar);
        }
    }
}
