/*
 * Holds the state that chart renderers share: the chart, the drawing bounds and a colour palette
 * sized to the series count at construction. setBounds also passes the bounds to the chart's plot
 * area. getFillPaint prefers a point's own fill and falls back to the palette, and subclasses do
 * the drawing in draw.
 */
package unnamed;

import com.aspose.cells.charts.C;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

/**
 * The base of the chart renderers: the chart, the bounds it is drawn in, the palette of automatic colours and
 * the paints of the data points. A renderer is made with its chart, given its bounds, and then draws the chart on
 * any Graphics2D.
 */
public abstract class AbstractChartRenderer {
    private final C chart;
    /**
     * An empty rectangle at the origin until setBounds is called.
     */
    private Rectangle2D bounds = new Rectangle2D.Double();
    private ColorPalette palette;

    protected AbstractChartRenderer(Chart chart) {
        // The cast throws ClassCastException for a chart that is not a C.
        this.chart = (C) chart;
        // Sized from the series count at this moment and never rebuilt here; setPalette is the
        // only way to replace it.
        this.palette = ColorPalette.create(chart.getSeriesCollection().getCount());
    }

    public C getChart() {
        return chart;
    }

    public Rectangle2D getBounds() {
        return bounds;
    }

    /** Sets where the chart is drawn; its plot area takes the same place. */
    public void setBounds(Rectangle2D bounds) {
        // The renderer keeps the given object itself, and the plot area receives the same
        // reference.
        this.bounds = bounds;
        chart.getPlotArea().setBounds(bounds);
    }

    public ColorPalette getPalette() {
        return palette;
    }

    public void setPalette(ColorPalette palette) {
        this.palette = palette;
    }

    /**
     * The paint of a data point: its own fill, or else the palette colour of its series, or of the index when
     * the series varies its colours by point.
     */
    public Paint getFillPaint(DataPoint point, int index) {
        return getFillPaint(point, index, null);
    }

    /** The paint of a data point drawn as the area. */
    public Paint getFillPaint(DataPoint point, int index, Rectangle2D area) {
        // A null paint from the point's own fill sends the lookup on to the palette.
        Paint paint = point.getFill().getPaint(area);
        if (paint != null) {
            return paint;
        }
        Series series = point.getSeries();
        // A varied series picks by point index plus one, so point 0 takes entry 1. Otherwise the
        // series' own index is used as it is.
        return palette.get(series.isVaried() ? index + 1 : series.getIndex());
    }

    /** The paint of a data point's border. */
    public Paint getPointBorder(DataPoint point, int index) {
        return point.getBorder().getPaint();
    }

    /**
     * This overload ignores area and returns the same paint as the two-argument form.
     */
    public Paint getPointBorder(DataPoint point, int index, Rectangle2D area) {
        return getPointBorder(point, index);
    }

    /** Draws the chart. */
    public abstract void draw(Graphics2D g);

    /**
     * The automatic colour of the item at a 0-based index among the series' points, dimmed, as the older look
     * fills the points.
     */
    public Paint dimPaint(Series series, int index) {
        // A new palette sized to the series' point count is built on every call. Entry index + 1
        // is then darkened, so point 0 takes a dimmed entry 1.
        return ColorPalette.create(series.getPoints().getCount()).get(index + 1).darker();
    }
}
