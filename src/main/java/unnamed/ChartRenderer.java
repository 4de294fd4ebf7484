/*
 * Gives a chart renderer the behaviour of BarRenderer for one chart.
 */
package unnamed;

/**
 * The base of a chart renderer, as a bar renderer.
 */
public class ChartRenderer extends BarRenderer {
    public ChartRenderer(Chart chart) {
        super(chart);
    }
}
