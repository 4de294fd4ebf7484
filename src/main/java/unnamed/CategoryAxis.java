/*
 * Supplies an axis's labels from the chart's series names and builds a new list from the series
 * collection on each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The series axis of a 3-D chart, which runs into the depth: one division and one label per series. Part 001
 * calls it y.
 */
public abstract class CategoryAxis extends Axis {
    protected CategoryAxis(Chart chart) {
        super(chart);
    }

    /** The series names. */
    public List<String> getCategoryLabels() {
        List<String> names = new ArrayList<>();
        SeriesCollection list = chart.getSeriesCollection();
        // Series are read from 1 up to getCount inclusive, so a chart with three series yields the
        // names of series 1, 2 and 3 in order.
        for (int s = 1; s <= list.getCount(); s++) {
            names.add(list.getSeries(s).getName());
        }
        return names;
    }

    @Override
    protected List<String> labelTexts() {
        return getCategoryLabels();
    }
}
