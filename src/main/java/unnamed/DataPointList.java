/*
 * Builds one point per category from a value array and returns them by 1-based index.
 */
package unnamed;

import com.aspose.cells.charts.p;
import java.util.ArrayList;
import java.util.List;

/**
 * The data points of a series, one per category, read 1-based. Part 001 calls it F.
 */
public abstract class DataPointList {
    private final List<DataPoint> points = new ArrayList<>();

    /** Makes count points from the values; a missing or NaN value is a blank cell. */
    protected DataPointList(Series series, int count, double[] values) {
        for (int i = 0; i < count; i++) {
            // Values past the end of the array become blanks: count 4 with values {1, 2} gives 1,
            // 2 and two NaN points; values beyond count are ignored.
            points.add(new p(series, i < values.length ? values[i] : Double.NaN));
        }
    }

    public int getCount() {
        return points.size();
    }

    /** The point at a 1-based index. */
    public DataPoint getPoint(int index) {
        // Index 1 is the first point; 0 or an index above getCount throws
        // IndexOutOfBoundsException.
        return points.get(index - 1);
    }
}
