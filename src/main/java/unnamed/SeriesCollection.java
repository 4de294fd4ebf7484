/*
 * Keeps a chart's series in creation order. add gives each new series the count plus one as its
 * index, which is the 1-based position that getSeries reads back by subtracting one.
 */
package unnamed;

import com.aspose.cells.charts.v;
import java.util.ArrayList;
import java.util.List;

/**
 * The series of a chart, read 1-based. Part 001 calls it M.
 */
public abstract class SeriesCollection {
    private final Chart chart;
    private final List<Series> series = new ArrayList<>();

    protected SeriesCollection(Chart chart) {
        this.chart = chart;
    }

    Series add(String name, double[] values) {
        Series added = new v(chart, series.size() + 1, name, values);
        series.add(added);
        return added;
    }

    public int getCount() {
        return series.size();
    }

    /** The series at a 1-based index. */
    public Series getSeries(int index) {
        // An index of 0, or one above the count, makes the list throw IndexOutOfBoundsException.
        return series.get(index - 1);
    }
}
