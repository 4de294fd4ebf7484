/*
 * Draws a bar chart in two passes over every series in the chart's series collection: all bars
 * first, then all data labels, so no label is covered by a bar from a later series. Both passes
 * use the same palette, which is rebuilt at the start of each draw, and take the value axis and
 * bar width from the base class. Each data value becomes a rectangle in the same way: its top is
 * the smaller pixel coordinate of the value and the baseline, and its height is the absolute
 * length of the value. Series and points are fetched by 1-based index, while bar positions use
 * 0-based indexes.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class BarRenderer extends AbstractCategoryRenderer3D {

    // -------- construct
    public BarRenderer (Chart chart)
    {
        super(chart);
    }

    @Override
    public void draw (Graphics2D g2)
    {
        // draw the bars
        SeriesCollection list = getChart().getSeriesCollection();
        // The palette is sized to the current series count and must exist before drawBars and
        // drawLabels run, since both read paints from it.
        this.setPalette(ColorPalette.create(list.getCount()));
        // Series are fetched 1-based, and i - 1 is passed as the 0-based series index that getBarX
        // uses to place this series' bar within a category.
        for (int i = 1; i <= list.getCount(); i++)
        {
            drawBars(g2, list.getSeries(i), i - 1);
        }

        // draw the labels on top
        for (int i = 1; i <= list.getCount(); i++)
        {
            drawLabels(g2, list.getSeries(i), i - 1);
        }
    }

    // -------- drawLabels
    private void drawLabels (Graphics2D g2, Series series, int seriesIndex)
    {
        DataPointList dataPoints = series.getPoints();
        ValueAxis valueAxis = this.getValueAxis();
        double barWidth = this.getBarWidth();

        for (int i = 0; i < dataPoints.getCount(); i++)
        {
            DataPoint dataPoint = dataPoints.getPoint(i + 1);

            // draw datalabels
            double x = getBarX(i, seriesIndex);
            // Taking the smaller pixel makes y the rectangle's top edge whether the value lies
            // above or below the baseline.
            double y = Math.min(valueAxis.valueToPixel(dataPoint.getValue()), valueAxis.valueToPixel(valueAxis.getBaseline()));
            // The value's sign is dropped here, so a value of -5 and a value of 5 give the same
            // height.
            double h = Math.abs(valueAxis.valueToLength(dataPoint.getValue()));
            g2.setPaint(this.getPalette().getPaint(series.getName()));

            if (dataPoint.hasLabel())
            {
                String text = dataPoint.formatLabel(dataPoint.getLabelFormat(), valueAxis.getNumberFormat());
                // A point whose formatted label is null or empty draws nothing.
                if (text == null || text.equals(""))
                    continue;

                // Values outside the axis range still reach drawBars, but they get no label.
                if (dataPoint.getValue() > valueAxis.getMaximum() || dataPoint.getValue() < valueAxis.getMinimum())
                    continue;

                TextLabel label = TextLabel.create(text);
                // A label object stored on the point replaces the one built from the formatted
                // text.
                if(dataPoint.getLabel() != null)
                    label = dataPoint.getLabel();

                label.setFont(dataPoint.getFont());
                label.setColor(dataPoint.getColor().getValue());
                label.measure(g2);
                label.getFill().setVisible(false);

                // The label's fill stays hidden unless the bar fill is black and the label is not
                // outside the bar end. In that case it gets a white background.
                if (getFillPaint(dataPoint, i).equals(Color.black) && dataPoint.getLabelPosition() != LabelPosition.OUTSIDE_END)
                {
                    label.getFill().setVisible(true);
                    label.getFill().setColor(Color.white);
                }

                // position the datalabel
                label.setX(x + barWidth/2);
                switch (dataPoint.getLabelPosition()) {
                    case CENTER:
                        label.setY(y + h / 2);
                        break;

                    case INSIDE_BASE:
                        // The side is chosen from two tests: whether the value is below the
                        // baseline and whether the axis is reversed. Flipping either one swaps
                        // placeAbove and placeBelow, relative to the baseline pixel.
                        if (dataPoint.getValue() < valueAxis.getBaseline()) {
                            if (valueAxis.isReversed()) {
                                label.placeBelow(valueAxis.valueToPixel(valueAxis.getBaseline()));
                            } else {
                                label.placeAbove(valueAxis.valueToPixel(valueAxis.getBaseline()));
                            }
                        } else {
                            if (valueAxis.isReversed()) {
                                label.placeAbove(valueAxis.valueToPixel(valueAxis.getBaseline()));
                            } else {
                                label.placeBelow(valueAxis.valueToPixel(valueAxis.getBaseline()));
                            }
                        }
                        break;

                    case INSIDE_END:
                        // The same two tests are used as for INSIDE_BASE, but the label is placed
                        // against the bar's end pixel instead of the baseline.
                        if (dataPoint.getValue() < valueAxis.getBaseline()) {
                            if (valueAxis.isReversed()) {
                                label.placeAbove(valueAxis.valueToPixel(dataPoint.getValue()));
                            } else {
                                label.placeBelow(valueAxis.valueToPixel(dataPoint.getValue()));
                            }
                        } else {
                            if (valueAxis.isReversed()) {
                                label.placeBelow(valueAxis.valueToPixel(dataPoint.getValue()));
                            } else {
                                label.placeAbove(valueAxis.valueToPixel(dataPoint.getValue()));
                            }
                        }
                        break;

                    case OUTSIDE_END:
                        // The label sits 8 pixels beyond the bar end: 8 is added when placing
                        // above and subtracted when placing below.
                        if (dataPoint.getValue() < valueAxis.getBaseline()) {
                            if (valueAxis.isReversed()) {
                                label.placeBelow(-8 + valueAxis.valueToPixel(dataPoint.getValue()));
                            } else {
                                label.placeAbove(8 + valueAxis.valueToPixel(dataPoint.getValue()));
                            }
                        } else {
                            if (valueAxis.isReversed()) {
                                label.placeAbove(8 + valueAxis.valueToPixel(dataPoint.getValue()));
                            } else {
                                label.placeBelow(-8 + valueAxis.valueToPixel(dataPoint.getValue()));
                            }
                        }
                        break;
                    case NONE:
                        // Inside a switch, continue skips to the next data point, so no label is
                        // drawn.
                        continue;

                    default:
                        label.setY(y + h / 2);
                        break;
                }

                // place and draw the label
                label.setAnchorX((int)label.getX());
                label.setAnchorY((int)label.getY());
                label.draw(g2);
            }
        }
    }

    // -------- drawBars
    public void drawBars (Graphics2D g2, Series series, int seriesIndex)
    {
        DataPointList dataPoints = series.getPoints();
        ValueAxis valueAxis = this.getValueAxis();
        double barWidth = this.getBarWidth();

        for (int i = 0; i < dataPoints.getCount(); i++)
        {
            DataPoint dataPoint = dataPoints.getPoint(i + 1);

            // dont draw the point if it is empty or hidden or excluded
            if ((dataPoint.isMissing() && this.getChart().getDisplayBlanks() == DisplayBlanksMode.xlNotPlotted) ||
                    (dataPoint.isHidden() && this.getChart().isPlotVisibleOnly()) ||
                    dataPoint.isExcluded())
                continue;

            // draw the point
            double x = getBarX(i, seriesIndex);
            double y = Math.min(valueAxis.valueToPixel(dataPoint.getValue()), valueAxis.valueToPixel(valueAxis.getBaseline()));
            double h = Math.abs(valueAxis.valueToLength(dataPoint.getValue()));

            // The fill paint is given the bar's rectangle, so the paint can depend on the bar's
            // bounds.
            g2.setPaint(this.getFillPaint(dataPoint, i, new Rectangle2D.Double(x, y, barWidth, h)));
            // A bar of zero height, one whose value maps to zero length, is neither filled nor
            // outlined, although the paint and stroke are still set.
            if(h != 0) {
                ShapeDrawer.fillBox(g2, x, y, barWidth, h);
            }
            g2.setPaint(this.getPointBorder(dataPoint, i, new Rectangle2D.Double(x, y, barWidth, h)));
            // The outline stroke width comes from each point's own border.
            g2.setStroke(new BasicStroke(dataPoint.getBorder().getWidth()));
            if(h != 0) {
                ShapeDrawer.outlineBox(g2, x, y, barWidth, h);
            }
        }
    }

}
