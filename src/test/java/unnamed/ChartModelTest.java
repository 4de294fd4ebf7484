/*
 * Checks the rules under the chart drawings one at a time: the value scale expected for clustered,
 * stacked and percent-stacked data; the corner points expected in Point arrays after calls to J.a,
 * for each viewing octant and for a column inset in its floor; how a NaN value differs from 0 in
 * the drawn picture; and where TextLabel places and fits its text. Most cases use the data of
 * ChartRenderersTest.chart, North 4 and 3, South -2 and 5, West 7 and 6, and read results back
 * from images by colour.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aspose.cells.charts.C;
import com.aspose.cells.charts.J;
import com.aspose.cells.charts.r;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The rules the charts rest on: the value scale, the 3-D box, blank points and label placement. */
class ChartModelTest {
    @Test
    void valueAxisScalesToTheValuesTheStacksOrTheShares() {
        C chart = ChartRenderersTest.chart(Chart.Grouping.CLUSTERED);
        r axis = new r(chart);
        axis.g();
        // The values run from -2 to 7, so labels in steps of 2 run from 8 down to -2.
        assertEquals(List.of("8", "6", "4", "2", "0", "-2"), axis.c());
        assertEquals(8, axis.t());
        assertEquals(-2, axis.u());
        assertEquals(5, axis.i());
        chart.setGrouping(Chart.Grouping.STACKED);
        axis.g();
        // Stacked, West totals 7 + 6 = 13, so the top label rises to 14, while South's -2 keeps -2
        // at the bottom.
        assertEquals(List.of("14", "12", "10", "8", "6", "4", "2", "0", "-2"), axis.c());
        chart.setGrouping(Chart.Grouping.PERCENT_STACKED);
        axis.g();
        // South's -2 is -2/7 of its magnitudes, about -28.6%, so the bottom label drops to the
        // next step, -40%.
        assertEquals(List.of("100%", "80%", "60%", "40%", "20%", "0%", "-20%", "-40%"), axis.c());
        assertEquals(-0.4, axis.u(), 1e-12);

        C small = new C("a", "b");
        small.addSeries("s", 0.5, 1.2);
        axis = new r(small);
        // A maximum of 1.2 gives steps of 0.2 from 0.
        assertEquals(List.of("1.2", "1", "0.8", "0.6", "0.4", "0.2", "0"), axis.c());
        C flat = new C("a");
        flat.addSeries("s", 0);
        // With every value 0 the scale still spans 0 to 1.
        assertEquals(List.of("1", "0.8", "0.6", "0.4", "0.2", "0"), new r(flat).c());
    }

    @Test
    void theBoxLiesLevelOnTheEdgeTheEyeFacesAndSlantsAwayFromIt() {
        // Floor corners p0..p3 for each octant: their x, and which two lie level at the front.
        int[][] xs = {{140, 240, 260, 160}, {140, 160, 260, 240}, {160, 140, 240, 260}, {240, 140, 160, 260},
            {260, 160, 140, 240}, {260, 240, 140, 160}, {240, 260, 160, 140}, {160, 260, 240, 140}, {140, 240, 260, 160}};
        // Octant 8 repeats octant 0 in both tables, so the ninth case expects the same corners as
        // the first.
        int[] fronts = {0, 1, 1, 2, 2, 3, 3, 0, 0};
        for (int octant = 0; octant <= 8; octant++) {
            Point[] p = corners();
            J.a(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], new Point(200, 300), 100, 20, 10, 50, octant);
            for (int i = 0; i < 4; i++) {
                boolean front = i == fronts[octant] || i == (fronts[octant] + 1) % 4;
                assertEquals(xs[octant][i], p[i].x, "octant " + octant + " x" + i);
                // The two front corners are expected 5 px below the centre's y 300 and the back
                // ones 5 px above; the x values are 200 plus or minus 40 or 60, in an order that
                // turns with the octant.
                assertEquals(front ? 305 : 295, p[i].y, "octant " + octant + " y" + i);
                // Each top corner p[i + 4] is expected straight above its floor corner, 50 px
                // higher.
                assertEquals(new Point(p[i].x, p[i].y - 50), p[i + 4]);
            }
        }

        Point[] p = corners();
        J.a(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], new Point(200, 300), 100, 20, 10, 50, 0);
        // These two calls take the points left by the octant 0 call as they stand, so the expected
        // corners start from (140, 305), (240, 305), (260, 295) and (160, 295).
        J.a(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], 50);
        assertEquals(List.of(new Point(142, 299), new Point(239, 299), new Point(259, 289), new Point(162, 289)),
                List.of(p[0], p[1], p[2], p[3]));
        J.a(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], 1, 30);
        assertEquals(List.of(142, 239, 229, 132), List.of(p[0].x, p[1].x, p[2].x, p[3].x));
        // p[6] is expected to share the x of 229 expected for p[2].
        assertEquals(229, p[6].x);
    }

    @Test
    void columnsStandInTheLastRowOfTheFloorInsetByTheGapDepth() {
        Point[] floor = {new Point(100, 300), new Point(300, 300), new Point(340, 260), new Point(140, 260)};
        Point[] in = corners();
        J.a(floor[0], floor[1], floor[2], floor[3], in[0], in[1], in[2], in[3], in[4], in[5], in[6], in[7], 0, 80, 2);
        // The front corners move 20 px right and 20 px up, the back corners stay, and the first
        // top corner stands 80 px above its floor corner.
        assertEquals(List.of(new Point(120, 280), new Point(320, 280), floor[2], floor[3]), List.of(in[0], in[1], in[2], in[3]));
        assertEquals(new Point(120, 200), in[4]);
        J.a(floor[0], floor[1], floor[2], floor[3], in[0], in[1], in[2], in[3], in[4], in[5], in[6], in[7], 1.5, 80);
        // Here every corner moves 12 px toward the middle of the depth: the front ones by (+12,
        // -12) and the back ones by (-12, +12).
        assertEquals(List.of(new Point(112, 288), new Point(312, 288), new Point(328, 272), new Point(128, 272)),
                List.of(in[0], in[1], in[2], in[3]));
    }

    private static Point[] corners() {
        // Fresh points for every case, because the assertions read results from the same Point
        // objects that were passed in.
        Point[] p = new Point[8];
        for (int i = 0; i < 8; i++) {
            p[i] = new Point();
        }
        return p;
    }

    @Test
    void blankPointsAreLeftOutWhereZerosAreDrawn() {
        // The darker face colour is BLUE with each channel scaled to three quarters.
        Color top = new Color(0x4F * 3 / 4, 0x81 * 3 / 4, 0xBD * 3 / 4);
        int blank = count(ChartRenderersTest.draw(new ThreeDColumnRenderer(
                ChartRenderersTest.chart(Chart.Grouping.CLUSTERED, new double[] {4, Double.NaN, 7}, new double[] {3, 5, 6}))), top);
        int zero = count(ChartRenderersTest.draw(new ThreeDColumnRenderer(
                ChartRenderersTest.chart(Chart.Grouping.CLUSTERED, new double[] {4, 0, 7}, new double[] {3, 5, 6}))), top);
        // A NaN leaves South's column out while the others still draw, so fewer pixels of that
        // colour appear than when South is drawn at 0.
        assertTrue(blank > 0 && blank < zero, blank + " " + zero);
    }

    private static int count(BufferedImage image, Color color) {
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                count += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    void labelsSitBesideTheirAnchorAndFitTheirWidth() {
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        TextLabel label = TextLabel.create("Label");
        label.measure(g);
        label.placeAbove(100);
        // placeAbove(100) is expected to put the label's top edge at y 100, and placeBelow its
        // bottom edge.
        assertEquals(100, label.getBounds().getMinY(), 1e-9);
        label.placeBelow(100);
        assertEquals(100, label.getBounds().getMaxY(), 1e-9);
        label.setRight(50);
        // As the expected bounds show, setRight fixes the left edge and setBottom the right edge.
        assertEquals(50, label.getBounds().getMinX(), 1e-9);
        label.setBottom(50);
        assertEquals(50, label.getBounds().getMaxX(), 1e-9);
        TextLabel name = TextLabel.create("A rather long category name");
        name.setMaxWidth(60);
        name.measure(g);
        // The long name must fit within 60 px and stay under twice the height of the one-line
        // label.
        assertTrue(name.getWidth() <= 60 && name.getHeight() < 2 * label.getHeight());

        // A 2-D column's value label stands over a positive bar and under a negative one.
        C chart = ChartRenderersTest.chart(Chart.Grouping.CLUSTERED);
        for (int i = 1; i <= 3; i++) {
            chart.getSeries(1).getPoint(i).setHasLabel(true);
        }
        BufferedImage image = ChartRenderersTest.draw(new BarRenderer(chart));
        List<int[]> bars = ChartRenderersTest.runs(image, ChartRenderersTest.BLUE, true);
        int[] north = ChartRenderersTest.span(image, ChartRenderersTest.BLUE, bars.get(0)[0]);
        int[] south = ChartRenderersTest.span(image, ChartRenderersTest.BLUE, bars.get(1)[0]);
        int[] northText = ChartRenderersTest.span(image, Color.black, bars.get(0)[0], bars.get(0)[2]);
        int[] southText = ChartRenderersTest.span(image, Color.black, bars.get(1)[0], bars.get(1)[2]);
        // North's text must end 5 to 25 px above its bar's top; South's must start 5 to 25 px
        // below its bar's bottom.
        assertTrue(northText[0] > north[0] - 25 && northText[1] < north[0] - 5, northText[0] + " " + north[0]);
        assertTrue(southText[0] > south[1] + 5 && southText[1] < south[1] + 25, southText[0] + " " + south[1]);
        assertEquals("25%", chart.getSeries(1).getPoint(1).formatLabel("0%", 1.0, 0.25));
    }
}
