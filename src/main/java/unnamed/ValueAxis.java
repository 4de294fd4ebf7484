/*
 * Computes a value scale from the chart's series on first use and caches its minimum, maximum,
 * tick count and label texts; the getters trigger that first computation. Later changes to the
 * data show only after recalculate is called again. valueToPixel and valueToLength map values onto
 * the plot area through the cached scale, along its width for horizontal charts and along its
 * height otherwise.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The value axis: its scale, taken from the chart's values, its tick labels, and the mapping of values onto the
 * plot area for the 2-D charts. Part 001 calls it r.
 */
public abstract class ValueAxis extends Axis {
    /** The most divisions that a scale takes. */
    static final int MAX_TICKS = 8;
    /**
     * The multipliers that unitFor walks through: 1, 2 and 5, then 10, 20 and 50, and so on, each
     * times a power of ten.
     */
    private static final int[] STEPS = {1, 2, 5};

    /**
     * Set by recalculate and never cleared here, so the scale is computed only once unless
     * recalculate is called directly.
     */
    private boolean scaled;
    private double minimum;
    private double maximum;
    private int tickCount;
    private final List<String> tickLabels = new ArrayList<>();
    private boolean reversed;

    protected ValueAxis(Chart chart) {
        super(chart);
        getMinorGrid().setVisible(true);
    }

    /**
     * Scales the axis to the plotted values: from 0, or below the lowest value, to above the highest, in steps
     * of 1, 2 or 5 times a power of ten, at most {@link #MAX_TICKS} of them. Stacked charts scale to the sums of
     * each category's positive and negative values, percent-stacked charts to their shares of its total.
     */
    public void recalculate() {
        // Both bounds start at 0, so the scale always spans 0, even when every value is positive
        // or every value is negative.
        double low = 0;
        double high = 0;
        Chart.Grouping grouping = chart.getGrouping();
        SeriesCollection list = chart.getSeriesCollection();
        for (int c = 1; c <= chart.getCategoryLabels().size(); c++) {
            double up = 0;
            double down = 0;
            double total = 0;
            for (int s = 1; s <= list.getCount(); s++) {
                DataPoint point = list.getSeries(s).getPoint(c);
                // Missing points are skipped only when blanks are not plotted; under the other
                // modes their value still counts.
                if (point.isMissing() && chart.getDisplayBlanks() == DisplayBlanksMode.xlNotPlotted) {
                    continue;
                }
                double value = point.getValue();
                // The absolute total is the divisor for percent stacking: values 30 and 10 give
                // shares 0.75 and 0.25, so the category reaches 1.
                total += Math.abs(value);
                // Clustered charts take each value alone; stacked charts add positives and
                // negatives separately, because those stack up and down from 0.
                if (grouping == Chart.Grouping.CLUSTERED) {
                    low = Math.min(low, value);
                    high = Math.max(high, value);
                } else if (value >= 0) {
                    up += value;
                } else {
                    down += value;
                }
            }
            if (grouping == Chart.Grouping.PERCENT_STACKED && total > 0) {
                up /= total;
                down /= total;
            }
            // For clustered charts up and down stay 0, so these two lines change nothing.
            low = Math.min(low, down);
            high = Math.max(high, up);
        }
        // low and high can only be equal when both are 0, as with no categories; widening to 1
        // keeps the range positive for the logarithm and the division in unitFor.
        if (high == low) {
            high = low + 1;
        }
        // Example: the clustered values -4, 3 and 17 give a range of 21 and a unit of 5; first is
        // -1 and last is 4, so the scale runs from -5 to 20 in five divisions.
        BigDecimal unit = unitFor(high - low);
        // The 1e-9 slack stops a bound that lies exactly on a step, but comes out slightly off
        // after the division, from adding a whole extra step.
        long first = (long) Math.floor(low / unit.doubleValue() + 1e-9);
        long last = (long) Math.ceil(high / unit.doubleValue() - 1e-9);
        // BigDecimal keeps the step multiples exact: 0.2 times 3 in doubles is 0.6000000000000001,
        // but here it gives 0.6, so the labels print cleanly.
        minimum = unit.multiply(BigDecimal.valueOf(first)).doubleValue();
        maximum = unit.multiply(BigDecimal.valueOf(last)).doubleValue();
        tickCount = (int) (last - first);
        tickLabels.clear();
        // The labels run from last down to first, giving one label more than tickCount: 20, 15,
        // 10, 5, 0, -5 for the example above.
        for (long k = last; k >= first; k--) {
            tickLabels.add(format(unit.multiply(BigDecimal.valueOf(k)).doubleValue(), getNumberFormat()));
        }
        scaled = true;
    }

    /** The smallest step of 1, 2 or 5 times a power of ten that divides the range into at most MAX_TICKS. */
    private static BigDecimal unitFor(double range) {
        // Starts at or below the exact unit: 21 over 8 is 2.625, so the exponent is 0 and the
        // search tries 1, then 2, then 5.
        int exponent = (int) Math.floor(Math.log10(range / MAX_TICKS));
        for (int i = 0; ; i++) {
            BigDecimal unit = BigDecimal.valueOf(STEPS[i % 3]).scaleByPowerOfTen(exponent + i / 3);
            // For a range of 1, as on a percent-stacked chart, the search rejects 0.1 (10 steps)
            // and stops at 0.2 (5 steps), giving the labels 100% down to 0%.
            if (range / unit.doubleValue() <= MAX_TICKS + 1e-9) {
                return unit;
            }
        }
    }

    private void scale() {
        if (!scaled) {
            recalculate();
        }
    }

    public double getMaximum() {
        scale();
        return maximum;
    }

    public double getMinimum() {
        scale();
        return minimum;
    }

    /** The number of divisions; there is one more tick label. */
    public int getTickCount() {
        scale();
        return tickCount;
    }

    /** The tick label texts from the top of the axis (the maximum) down to the minimum. */
    public List<String> getTickLabels() {
        scale();
        return tickLabels;
    }

    /** The tick labels as measured text labels, in the order of {@link #getTickLabels()}, once prepared. */
    public List<TextLabel> getPreparedTickLabels() {
        return getPreparedLabels();
    }

    @Override
    protected List<String> labelTexts() {
        return getTickLabels();
    }

    /** "0%" on a percent-stacked chart, else "General". */
    public String getNumberFormat() {
        return chart.getGrouping() == Chart.Grouping.PERCENT_STACKED ? "0%" : "General";
    }

    public boolean isReversed() {
        return reversed;
    }

    /** The value that bars grow from: 0, or the end of the scale nearest to it. */
    public double getBaseline() {
        // Clamps 0 into the scale; with the scale that recalculate builds, which always spans 0,
        // this yields 0.
        return Math.max(getMinimum(), Math.min(0, getMaximum()));
    }

    /** Where a value lies on the plot area: a y for column charts, an x for bar charts. */
    public double valueToPixel(double value) {
        Rectangle2D area = chart.getPlotArea().getBounds();
        // Example: with a scale of -5 to 20, the value 0 gives a share of 0.2; on a column chart
        // whose plot area spans y 50 to 250, that is 250 - 0.2*200 = 210.
        double share = (value - getMinimum()) / (getMaximum() - getMinimum());
        if (reversed) {
            share = 1 - share;
        }
        // Screen y grows downward, so column charts measure up from the bottom edge, while bar
        // charts measure right from the left edge.
        return chart.isHorizontal() ? area.getX() + share * area.getWidth() : area.getMaxY() - share * area.getHeight();
    }

    /** The signed length in pixels of a bar from the baseline to the value. */
    public double valueToLength(double value) {
        Rectangle2D area = chart.getPlotArea().getBounds();
        double extent = chart.isHorizontal() ? area.getWidth() : area.getHeight();
        // The length is signed, so values below the baseline give negative lengths; with a scale
        // of -5 to 20 over a 200-pixel height, the value 10 gives 10/25*200 = 80.
        return (value - getBaseline()) / (getMaximum() - getMinimum()) * extent;
    }

    /** A number in a number format: "General" gives the shortest exact text, others are decimal patterns. */
    static String format(double value, String format) {
        if ("General".equals(format)) {
            // Example: 20.0 prints "20" and 0.8 prints "0.8"; stripping the zeros keeps "20.0"
            // from appearing.
            return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        }
        // "0%" multiplies by 100 in DecimalFormat, so 0.8 prints "80%".
        return new DecimalFormat(format).format(value);
    }
}
