/*
 * Draws a multi-ring donut in which each series is one ring and each of its points is a slice
 * whose sweep is the point's share of the series total. Series are drawn from last to first, and
 * the last series takes the outermost ring. Only that series' slices may be pushed out from the
 * centre along their mid-angle. Each slice is filled with a paint chosen by render style and the
 * series' varied flag, then outlined, and then the angle moves on to the next slice.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

public class ColumnDepthWalls3DChart extends AbstractChartRenderer {

    public ColumnDepthWalls3DChart(final Chart context) {
        super(context);
    }

    @Override
    public void draw(final Graphics2D g) {

        int nSeries = getChart().getSeriesCollection().getCount();
        // With a bounds height of 300 and a getDepthPercent of 50 this is 50*300/150 = 100, which
        // is also the outer radius of the outermost ring.
        double donutSize = 50*getBounds().getHeight()/(100+getDepthPercent());
        // Radius of the hole: a hole size of 40 with the 100 above gives 40.
        double explosionSize = donutSize*getChart().getHoleSize()/100;

        double x1;
        double y1;

        // Thickness of one ring: with 3 series the band from 40 to 100 splits into rings 20 wide.
        double depth = (donutSize-explosionSize)/nSeries;

        // reverse drawing seriesCollection
        for (int iSeries = nSeries; iSeries >= 1; iSeries--) {

            Series series = getChart().getSeries(iSeries);
            DataPointList points = series.getPoints();
            ColorPalette dataPointFills = ColorPalette.create(points.getCount());
            double total = series.getTotal();

            // series without any value are skipped
            if (total == 0.0D) {
                continue;
            }

            // starting angle; 0 is up (north)
            double angle = series.getStartAngle();
            // The angle carries over from slice to slice so that slices touch, and it restarts at
            // the start angle for each series.
            for (int iPoint = 0; iPoint < points.getCount(); iPoint++) {

                DataPoint point = points.getPoint(iPoint+1);

                //draw pie slices
                double sweep = Math.abs(point.getValue()) / total * 360D;
                // Converts the clockwise-from-north angle of the slice's middle into the
                // counterclockwise-from-east angle that cos and sin expect; a start of 0 and a
                // sweep of 90 give 45 degrees.
                double midAngle = Math.toRadians(90 - angle - sweep / 2D);

                // Only the last, outermost series gets an offset centre, and every inner ring
                // stays centred.
                if (iSeries< nSeries){
                    // back seriesCollection
                    x1 = getCenterX2();
                    y1 = getCenterY2();
                }
                else if (point.usesChartExplosion()==false) {
                    // front seriesCollection not exploded
                    x1 = getCenterX2() + donutSize * point.getExplosion() * Math.cos(midAngle) / 100D;
                    // Screen y grows downward, so the sine term is subtracted to move the slice up
                    // when its middle points up.
                    y1 = getCenterY2() - donutSize * point.getExplosion() * Math.sin(midAngle) / 100D;
                }
                else {
                    // front seriesCollection exploded
                    x1 = getCenterX2() + donutSize * getDepthPercent() * Math.cos(midAngle) / 100D;
                    y1 = getCenterY2() - donutSize * getDepthPercent() * Math.sin(midAngle) / 100D;
                }

                // fill
                Chart options = getChart().getView();

                if (series.isVaried()) {
                    if (options.getStyle()== RenderStyle.EXCEL2003STYLE) {
                        g.setPaint(dimPaint(series, iPoint));
                    }
                    else {
                        g.setColor(dataPointFills.get(iPoint + 1));
                    }
                }
                else {
                    if (options.getStyle()== RenderStyle.EXCEL2003STYLE) {
                        g.setPaint(dimPaint(series, series.getIndex()-1));
                    }
                    else {
                        g.setColor(dataPointFills.get(series.getIndex()));
                    }
                }

                // Series i spans radii from explosionSize + depth*(i-1) to explosionSize +
                // depth*i; with the numbers above, series 1 covers 40 to 60 and series 3 covers 80
                // to 100.
                double r1 = explosionSize + depth*iSeries;
                double r0 = r1 - depth;
                ShapeDrawer.fillRing(g, x1, y1, r0, r1, angle, sweep);

                // outline
                if (series.isVaried()) {
                    g.setColor(dataPointFills.get(iPoint + 1));
                }
                else {
                    g.setColor(dataPointFills.get(series.getIndex()));
                }
                // A visible point fill replaces the palette colour for the outline; otherwise the
                // 2003 style outlines in black.
                if (point.getFill().isVisible()) {
                    g.setPaint(point.getFill().getPaint());
                }
                else if (options.getStyle()== RenderStyle.EXCEL2003STYLE) {
                    g.setPaint(Color.black);
                }

                ShapeDrawer.outlineSlice(g, x1, y1, r0, r1, angle, sweep);

                angle += sweep;
            }
        }
    }

    public int getDepthPercent() {
        return getChart().getPieSize();
    }

    private double getCenterX2() {
        return getBounds().getCenterX();
    }


    private double getCenterY2() {
        return getBounds().getCenterY();
    }

}
