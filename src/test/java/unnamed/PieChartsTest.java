/*
 * Renders pies and doughnuts through Example.picture and checks their pixels. degrees counts
 * colours at 360 points on an ellipse, assertShares compares those counts with each value's share,
 * and leftmost and rightmost measure how far an exploded slice moved. Slices are told apart only
 * by colour: blue, red and green, in the order of a series' points, which count from 1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ChartRenderersTest.BLUE;
import static unnamed.ChartRenderersTest.RED;

import com.aspose.cells.charts.C;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * Pies and doughnuts share their circle by the values, pull out their exploded slices, put labels where asked
 * and paint nearer slices over farther ones. A pie in the example's bounds, tilted by 30 degrees, has radius
 * 193.6 and a wall 48.4 high, and its top is centred at 240, 155.8.
 */
class PieChartsTest {
    static final Color GREEN = new Color(0x9BBB59);

    /**
     * Makes one category per value, named c0, c1 and so on; the elevation of 30 is the tilt that
     * the class comment's sizes and the ellipse in the first test assume.
     */
    static C pie(double... values) {
        String[] categories = new String[values.length];
        Arrays.setAll(categories, i -> "c" + i);
        C chart = new C(categories);
        chart.setElevation(30);
        chart.addSeries("s", values).setVaried(true);
        return chart;
    }

    /**
     * Reuses ChartRenderersTest's clustered chart, whose series 1 and 2 the tests read as 4, -2, 7
     * and 3, 5, 6; only those two series are made varied.
     */
    static C doughnut() {
        C chart = ChartRenderersTest.chart(Chart.Grouping.CLUSTERED);
        chart.getSeries(1).setVaried(true);
        chart.getSeries(2).setVaried(true);
        return chart;
    }

    /** How many of the 360 degrees around the ellipse, clockwise from the top, take each colour. */
    static Map<Integer, Integer> degrees(BufferedImage image, double cx, double cy, double rx, double ry) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (int k = 0; k < 360; k++) {
            // Sampling at k + 0.5 hits the middle of each degree, so a slice edge on a whole
            // degree is never sampled. x grows with the sine and y falls with the cosine, so
            // degree 0 is straight up and angles run clockwise on screen.
            double a = Math.toRadians(k + 0.5);
            counts.merge(image.getRGB((int) (cx + rx * Math.sin(a)), (int) (cy - ry * Math.cos(a))), 1, Integer::sum);
        }
        return counts;
    }

    /** Blue, red and green take the shares of the values' magnitudes, give or take the outlines. */
    static void assertShares(Map<Integer, Integer> counts, double... values) {
        // A negative value takes space like a positive one: for 4, -2, 7 the total is 13, so blue
        // should cover 360 * 4 / 13 = 110.8 degrees, red 55.4 and green 193.8, each within 3
        // degrees.
        double total = Arrays.stream(values).map(Math::abs).sum();
        Color[] colors = {BLUE, RED, GREEN};
        for (int i = 0; i < values.length; i++) {
            assertEquals(360 * Math.abs(values[i]) / total, counts.getOrDefault(colors[i].getRGB(), 0), 3.0, "slice " + i);
        }
    }

    static int leftmost(BufferedImage image, Color color) {
        return ChartRenderersTest.runs(image, color, true).get(0)[0];
    }

    static int rightmost(BufferedImage image, Color color) {
        return ChartRenderersTest.runs(image, color, true).get(0)[2];
    }

    /** The middle of the black pixels, the label's text, at the label's one position. */
    static double[] label(int point, LabelPosition position) {
        C chart = pie(4, -2, 7);
        chart.getSeries(1).getPoint(point).setHasLabel(true);
        chart.getSeries(1).getPoint(point).setLabelPosition(position);
        BufferedImage image = Example.picture(new PieLabelRenderer(chart));
        // The box starts inverted, so the first exactly black pixel sets all four sides; with no
        // black pixel the result would be ((width - 1) / 2, (height - 1) / 2).
        int[] box = {image.getWidth(), image.getHeight(), -1, -1};
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) == Color.black.getRGB()) {
                    box = new int[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y)};
                }
            }
        }
        return new double[] {(box[0] + box[2]) / 2.0, (box[1] + box[3]) / 2.0};
    }

    @Test
    void aPieSharesItsTopByTheValuesMagnitudes() {
        BufferedImage image = Example.picture(new PieLabelRenderer(pie(4, -2, 7)));
        // The ellipse lies halfway to the rim, 96.8 of 193.6, and is half as tall because the top
        // is seen at 30 degrees and sin 30 is 0.5.
        assertShares(degrees(image, 240, 155.8, 96.8, 48.4), 4, -2, 7);
    }

    @Test
    void aDoughnutSharesEachRingByItsSeriesValues() {
        // Radius 160 and a hole of 80: the first series' ring runs from 80 to 120, the second's from 120 to 160.
        BufferedImage image = Example.picture(new ColumnDepthWalls3DChart(doughnut()));
        // Both circles sit at the middles of the rings, 100 and 140, so no sample falls on a
        // ring's edge.
        assertShares(degrees(image, 240, 180, 100, 100), 4, -2, 7);
        assertShares(degrees(image, 240, 180, 140, 140), 3, 5, 6);
    }

    @Test
    void explodedSlicesMoveOutAlongTheirMiddleAndTheChartsExplosionOnlyMovesTheOuterRing() {
        C chart = pie(4, -2, 7);
        BufferedImage whole = Example.picture(new PieLabelRenderer(chart));
        chart.getSeries(1).getPoint(3).setExplosion(25);
        BufferedImage exploded = Example.picture(new PieLabelRenderer(chart));
        // The green slice's middle lies 6.9 degrees below west: it moves 193.6 * 0.25 * cos(6.9) = 48 px left.
        assertEquals(leftmost(whole, GREEN) - 48, leftmost(exploded, GREEN), 1.0);
        assertEquals(rightmost(whole, BLUE), rightmost(exploded, BLUE));

        // Explosion 25 shrinks the radius to 128 and moves the outer ring's slices 32 px out; the inner ring,
        // 64 to 96 from the centre, stays.
        C rings = doughnut();
        rings.setPieSize(25);
        rings.getSeries(1).getPoint(1).setExplosion(50);
        BufferedImage image = Example.picture(new ColumnDepthWalls3DChart(rings));
        // The outer values 3, 5, 6 total 14, so the first slice's middle is at 360 * 1.5 / 14 =
        // 38.6 degrees; radius 150 lies within the moved ring's 128 to 160.
        double middle = Math.toRadians(360 * 1.5 / 14);
        assertEquals(BLUE.getRGB(), image.getRGB((int) (240 + 150 * Math.sin(middle)), (int) (180 - 150 * Math.cos(middle))));
        // 80 right and 10 up of the centre is 80.6 out at 82.9 degrees, which is within the inner
        // ring and within blue's 0 to 110.8; 80 left is 270 degrees, within green's 166.2 to 360.
        assertEquals(BLUE.getRGB(), image.getRGB(240 + 80, 180 - 10));
        assertEquals(GREEN.getRGB(), image.getRGB(240 - 80, 180));
    }

    @Test
    void labelsSitMidwayNearTheRimOrOutsideAndBelowTheWallOnTheNearHalf() {
        // The first slice's middle lies 34.6 degrees above east; a label outside takes 8.2 px a character off
        // the radius. The second slice's middle lies 48.5 degrees below east, on the near half.
        double[][] expected = {{320, 128}, {396, 106}, {397, 99}, {367, 275}};
        double[][] found = {label(1, LabelPosition.CENTER), label(1, LabelPosition.INSIDE_END),
            label(1, LabelPosition.OUTSIDE_END), label(2, LabelPosition.BEST_FIT)};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], found[i][0], 2.5, "x of label " + i);
            assertEquals(expected[i][1], found[i][1], 2.5, "y of label " + i);
        }
    }

    @Test
    void nearerSlicesArePaintedOverFartherOnes() {
        // Four quarters: beside the west end the wall of the near left quarter (green) and that of the far left
        // quarter, drawn last in the data's order, overlap; the near one lies in front.
        BufferedImage image = Example.picture(new PieLabelRenderer(pie(1, 1, 1, 1)));
        // Halving each channel gives the wall's shade; x = 48 lies just inside the west rim at 240
        // - 193.6 = 46.4.
        Color darkened = new Color(GREEN.getRed() / 2, GREEN.getGreen() / 2, GREEN.getBlue() / 2);
        assertEquals(darkened.getRGB(), image.getRGB(48, 180));
    }
}
