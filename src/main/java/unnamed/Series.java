/*
 * Holds one chart series: its name, its position and the points built from its values when it is
 * constructed. getOptions and getStartAngle both defer to the owning chart. getTotal sums the
 * magnitudes of the points. The varied flag is the only state that changes after construction.
 */
package unnamed;

import com.aspose.cells.charts.F;

/**
 * One series: a name and one data point per category. Part 001 calls it v.
 */
public abstract class Series {
    private final Chart chart;
    private final int index;
    private final String name;
    private final DataPointList points;
    private boolean varied;

    protected Series(Chart chart, int index, String name, double[] values) {
        this.chart = chart;
        this.index = index;
        this.name = name;
        // The number of points comes from the chart's category labels as they stand at this
        // moment, not from values.length.
        this.points = new F(this, chart.getCategoryLabels().size(), values);
    }

    public String getName() {
        return name;
    }

    /** The 1-based position of the series in its chart. */
    public int getIndex() {
        return index;
    }

    public DataPointList getPoints() {
        return points;
    }

    /** The point at a 1-based category index. */
    public DataPoint getPoint(int index) {
        return points.getPoint(index);
    }

    /** The options that the series follows, such as how blank cells are plotted: the chart's. */
    public Chart getOptions() {
        return chart;
    }

    /** Whether each point takes its own palette colour instead of the series colour. */
    public boolean isVaried() {
        return varied;
    }

    public void setVaried(boolean varied) {
        this.varied = varied;
    }

    /** The sum of the values' magnitudes, which a pie shares out among its slices; a blank cell counts 0. */
    public double getTotal() {
        double total = 0;
        // Points are read 1-based, so the loop runs from 1 up to the count inclusive. Magnitudes
        // keep negatives from cancelling positives: the values 3, -2 and 5 give 10.
        for (int i = 1; i <= points.getCount(); i++) {
            total += Math.abs(points.getPoint(i).getValue());
        }
        return total;
    }

    /** Where the first slice starts: the chart's angle. */
    public int getStartAngle() {
        return chart.getStartAngle();
    }
}
