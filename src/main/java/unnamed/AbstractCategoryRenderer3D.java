/*
 * Adds the three axes, each built from the chart, and computes 2-D bar geometry. The plot area is
 * cut into equal category slots along its width, or its height for horizontal charts. Each slot is
 * shared by one bar per series plus the gap. Both getBarWidth and getBarX read the plot area
 * bounds at call time, so they follow whatever setBounds last placed there.
 */
package unnamed;

import com.aspose.cells.charts.f;
import com.aspose.cells.charts.r;
import com.aspose.cells.charts.y;
import java.awt.geom.Rectangle2D;

/**
 * The base of the renderers of charts with categories: it adds the value, category and series axes, and the
 * places of the bars of a 2-D chart.
 */
public abstract class AbstractCategoryRenderer3D extends AbstractChartRenderer {
    private final r valueAxis;
    private final f categoryAxis;
    private final y seriesAxis;

    protected AbstractCategoryRenderer3D(Chart chart) {
        super(chart);
        valueAxis = new r(chart);
        categoryAxis = new f(chart);
        seriesAxis = new y(chart);
    }

    public r getValueAxis() {
        return valueAxis;
    }

    public f getCategoryAxis() {
        return categoryAxis;
    }

    public y getSeriesAxis() {
        return seriesAxis;
    }

    /**
     * The thickness of a 2-D bar: each category takes an equal slot of the plot area, shared by one bar per
     * series and the gap width.
     */
    public double getBarWidth() {
        double gap = getChart().getGapPercent() / 100.0;
        // A 300-unit slot with 3 series and a 150% gap gives 300 / (3 + 1.5) = 66.67 per bar.
        return slot() / (getChart().getSeriesCollection().getCount() + gap);
    }

    /** Where the bar of a series in a category starts (both 0-based): an x in column charts, a y in bar charts. */
    public double getBarX(int point, int series) {
        Rectangle2D area = getChart().getPlotArea().getBounds();
        double gap = getChart().getGapPercent() / 100.0;
        double start = getChart().isHorizontal() ? area.getY() : area.getX();
        // Half the gap comes before the first bar. With the numbers above, category 1, series 2
        // starts at start + 300 + (0.75 + 2) * 66.67 = start + 483.3.
        return start + point * slot() + (gap / 2 + series) * getBarWidth();
    }

    private double slot() {
        Rectangle2D area = getChart().getPlotArea().getBounds();
        // Divides the plot area's height for horizontal charts, or its width otherwise, by the
        // category axis's count.
        return (getChart().isHorizontal() ? area.getHeight() : area.getWidth()) / categoryAxis.getCategoryCount();
    }
}
