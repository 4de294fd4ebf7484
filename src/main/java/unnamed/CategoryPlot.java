/*
 * Labels an axis with the chart's category labels and counts categories as the size of that same
 * list, so the count matches the labels.
 */
package unnamed;

import java.util.List;

/**
 * The category axis: one division and one label per category. Part 001 calls it f.
 */
public abstract class CategoryPlot extends Axis {
    protected CategoryPlot(Chart chart) {
        super(chart);
    }

    public int getCategoryCount() {
        return chart.getCategoryLabels().size();
    }

    public List<String> getCategoryLabels() {
        return chart.getCategoryLabels();
    }

    @Override
    protected List<String> labelTexts() {
        return getCategoryLabels();
    }
}
