/*
 * Stores one series value with its display settings; a NaN value becomes a blank point that holds
 * 0. formatLabel builds the label text with ValueAxis.format. getExplosion falls back to the pie
 * size of the series options until the point is given an explosion of its own.
 */
package unnamed;

import com.aspose.cells.charts.ColorRef;
import com.aspose.cells.charts.FillFormat;
import java.awt.Color;
import java.awt.Font;

/**
 * One value of a series, with its fill and border and the settings of its data label. Part 001 calls it p.
 */
public abstract class DataPoint {
    /**
     * Every point returns this same 10-point plain sans-serif font from getFont.
     */
    private static final Font LABEL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 10);

    private final Series series;
    private final double value;
    private final boolean missing;
    private boolean hidden;
    private boolean excluded;
    private boolean hasLabel;
    private final String labelFormat = "General";
    private TextLabel label;
    private final ColorRef color = new ColorRef(Color.black);
    private final FillFormat fill = new FillFormat(null);
    private final LineFormat border = new LineFormat(Color.darkGray, 1, true);
    /**
     * Data labels start at OUTSIDE_END; labelFormat is final, so getLabelFormat always returns
     * General.
     */
    private LabelPosition labelPosition = LabelPosition.OUTSIDE_END;

    /** A NaN value is a blank cell, plotted as 0 where it is plotted at all. */
    protected DataPoint(Series series, double value) {
        this.series = series;
        // missing must be set first because value depends on it; for a NaN value, getValue returns
        // 0 and isMissing returns true.
        this.missing = Double.isNaN(value);
        this.value = missing ? 0 : value;
    }

    public Series getSeries() {
        return series;
    }

    public double getValue() {
        return value;
    }

    /** Whether the cell is blank. */
    public boolean isMissing() {
        return missing;
    }

    /** Whether the point lies in a hidden row or column. */
    public boolean isHidden() {
        return hidden;
    }

    /** Whether the point is left out of the chart. */
    public boolean isExcluded() {
        return excluded;
    }

    /** Whether the point shows a data label. */
    public boolean hasLabel() {
        return hasLabel;
    }

    public void setHasLabel(boolean hasLabel) {
        this.hasLabel = hasLabel;
    }

    /** The number format of the data label. */
    public String getLabelFormat() {
        return labelFormat;
    }

    /**
     * The text of the data label: the value times the scale in the given number format, or, for a percent
     * format such as "0%", the point's share of its total.
     */
    public String formatLabel(Object format, double scale, double share) {
        // Only the pattern's ending decides which number is formatted: with value 25, scale 1 and
        // share 0.25, "0%" formats 0.25 while "0.0" formats 25; a null format means General.
        String pattern = format == null ? "General" : format.toString();
        return ValueAxis.format(pattern.endsWith("%") ? share : value * scale, pattern);
    }

    /** The text of the data label in its own number format, or in the axis's when it has none. */
    public String formatLabel(Object format, Object axisFormat) {
        // The point's own format takes precedence over the axis format; when both are null the
        // value is formatted as General.
        Object pattern = format != null ? format : axisFormat;
        return ValueAxis.format(value, pattern == null ? "General" : pattern.toString());
    }

    /** A label set up for this point in place of the one made from its text, or null. */
    public TextLabel getLabel() {
        return label;
    }

    public Font getFont() {
        return LABEL_FONT;
    }

    /** The colour of the data label. */
    public ColorRef getColor() {
        return color;
    }

    /** The fill of the point; automatic until it is given a colour. */
    public FillFormat getFill() {
        return fill;
    }

    public LineFormat getBorder() {
        return border;
    }

    public LabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(LabelPosition labelPosition) {
        this.labelPosition = labelPosition;
    }

    /**
     * Null means the point has no explosion of its own; setExplosion takes a primitive, so once it
     * is called the point never goes back to the series value.
     */
    private Double explosion;

    /** How far the point's slice is pulled out, as a percent of the radius: its own, or else the chart's. */
    public double getExplosion() {
        // The series options are read on every call, so a point whose explosion was never set
        // follows any later change to the pie size.
        return explosion == null ? series.getOptions().getPieSize() : explosion;
    }

    public void setExplosion(double explosion) {
        this.explosion = explosion;
    }

    /** Whether the point has no explosion of its own and takes the chart's. */
    public boolean usesChartExplosion() {
        return explosion == null;
    }
}
