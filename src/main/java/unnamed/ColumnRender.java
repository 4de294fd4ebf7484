/*
 * Gives a column renderer the behaviour of BarRenderer for one chart.
 */
package unnamed;

/**
 * The base of a column renderer, as a bar renderer.
 */
public class ColumnRender extends BarRenderer {
    public ColumnRender(Chart chart) {
        super(chart);
    }
}
