package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The class <b>BarSeriesRenderer</b> draws horizontal bars for each series.
 * <p>
 * The main function during <code>draw()</code> is to draw each bar and then its label.
 * 
 *
 */
public class BarSeriesRenderer extends AbstractCategoryRenderer3D {
	/**
	 * Create the renderer associated with the supplied <code>chart</code>.
	 * 
	 * @param chart
	 *            A reference to an existing and properly initialized chart
	 *            object associated with this renderer.
	 */
	public BarSeriesRenderer(Chart chart) {
		super(chart);
	}

  /**
   * {@inheritDoc}
   * 
   * @param g {@inheritDoc}
   */
  @Override
	public void draw(Graphics2D g) {
		SeriesCollection series = getChart().getSeriesCollection();
		// With a single series that uses varied colours, the palette gets one colour per point.
		// Otherwise it gets one colour per series.
		if (series.getCount() == 1 && series.getSeries(1).isVaried()) {
			setPalette(ColorPalette.create(series.getSeries(1).getPoints().getCount()));
		} else {
			setPalette(ColorPalette.create(series.getCount()));
		}
		// All bars of all series are drawn before any label, so no bar covers a label.
		for (int s = 1; s <= series.getCount(); s++) {
			renderBars(g, series.getSeries(s), s - 1); // subtract one for zero-based
		}
    for (int s = 1; s <= series.getCount(); s++) {
      renderLabels(g, series.getSeries(s), s - 1); // subtract one for zero-based
    }
	}

	/**
	 * Render each label.
	 * 
	 * @param g
	 *            the output device.
	 * @param series
	 *            the series to render.
	 * @param seriesGroup
	 *            the zero-based series group to render.
	 */
	private void renderLabels(Graphics2D g, Series series, int seriesGroup) {
	  DataPointList points = series.getPoints();
    double barThickness = getBarWidth();
    for (int p = 0; p < points.getCount(); p++) {
      DataPoint point = points.getPoint(p + 1);
      ValueAxis valueAxis = getValueAxis();
      // This uses the same left edge and length as renderBars, so each label lines up with its
      // bar.
      double valueAxisPosition = Math.min(valueAxis.valueToPixel(point.getValue()), valueAxis.valueToPixel(valueAxis.getBaseline()));
      double categoryAxisPosition = getBarX(p, seriesGroup);
      double thisPosition = Math.abs(valueAxis.valueToLength(point.getValue()));
      if (point.hasLabel()) {
        String label = point.formatLabel(point.getLabelFormat(), valueAxis.getNumberFormat());
        if(label != null && !label.equals("")){
          // Labels for values outside the axis range are skipped, although their bars are still
          // drawn.
          if(point.getValue() > valueAxis.getMaximum())
            continue;
          else if(point.getValue() < valueAxis.getMinimum())
            continue;
          
          TextLabel tl = TextLabel.create(label);
          if (point.getLabel() != null) {
            tl = point.getLabel();
          }
          tl.setFont(point.getFont());
          tl.setColor(point.getColor().getValue());
          tl.measure(g);
          tl.getFill().setVisible(false);
          
          // change background color if the point is black and labelPosition is not outside end
          if (getFillPaint(point, p).equals(java.awt.Color.black)
              && (point.getLabelPosition() != LabelPosition.OUTSIDE_END)) {
            tl.getFill().setVisible(true);
            tl.getFill().setColor(java.awt.Color.white);
          }
          
          // This places the label at the vertical centre of the bar.
          tl.setY(categoryAxisPosition + barThickness / 2);     
          switch(point.getLabelPosition()){
            case CENTER:
              tl.setX(valueAxisPosition + thisPosition / 2);
              break;
            case INSIDE_BASE:
              if(point.getValue() < valueAxis.getBaseline()){
                if(valueAxis.isReversed()){                 
                  tl.setRight(valueAxis.valueToPixel(valueAxis.getBaseline())+5);
                }else{
                  tl.setBottom(valueAxis.valueToPixel(valueAxis.getBaseline())-5);
                }
              }else{
                if(valueAxis.isReversed()){
                  tl.setBottom(valueAxis.valueToPixel(valueAxis.getBaseline())-5);
                }else{
                  tl.setRight(valueAxis.valueToPixel(valueAxis.getBaseline())+5);
                }
              }
              break;
            case INSIDE_END:  
              if(point.getValue() < valueAxis.getBaseline()){
                if(valueAxis.isReversed()){               
                  tl.setBottom(valueAxis.valueToPixel(point.getValue())-5);
                }else{
                  tl.setRight(valueAxis.valueToPixel(point.getValue())+5);
                }
              }else{
                if(valueAxis.isReversed()){               
                  tl.setRight(valueAxis.valueToPixel(point.getValue())+5);
                }else{
                  tl.setBottom(valueAxis.valueToPixel(point.getValue())-5);
                }
              }             
              break;
            case OUTSIDE_END:
              if(point.getValue() < valueAxis.getBaseline()){
                if(valueAxis.isReversed()){               
                  tl.setRight(valueAxis.valueToPixel(point.getValue())+5);
                }else{
                  tl.setBottom(valueAxis.valueToPixel(point.getValue())-5);
                }
              }else{
                if(valueAxis.isReversed()){               
                  tl.setBottom(valueAxis.valueToPixel(point.getValue())-5);
                }else{
                  tl.setRight(valueAxis.valueToPixel(point.getValue())+5);
                }
              }
              break;
            default:
              tl.setX(valueAxisPosition + thisPosition / 2);
              break;
          }         

          // The bounds are taken from the final anchor after the position switch has run.
          tl.setAnchorX((int) tl.getX());
          tl.setAnchorY((int) tl.getY());
          
          tl.draw(g);
        }
      }
    }
  }

	/**
	 * Render each bar.
	 * 
	 * @param g
	 *            the output device.
	 * @param series
	 *            the series to render.
	 * @param seriesGroup
	 *            the zero-based series group to render.
	 */
	public void renderBars(Graphics2D g, Series series, int seriesGroup) {
		DataPointList points = series.getPoints();
		double barThickness = getBarWidth();
		for (int p = 0; p < points.getCount(); p++) {
			DataPoint point = points.getPoint(p + 1);
			// A missing point is skipped only in not-plotted mode, a hidden point only when the
			// chart plots visible cells alone. An excluded point is always skipped.
			if (point.isMissing() && (getChart().getDisplayBlanks() == DisplayBlanksMode.xlNotPlotted)) {
				continue;
			} else if ((point.isHidden() && getChart().isPlotVisibleOnly()) || point.isExcluded()) {
				continue;
			}
			ValueAxis valueAxis = getValueAxis();
			// Taking the minimum of the value position and the base position gives the bar's left
			// edge on either side of the base. With the base at x = 100 and the value at x = 60,
			// the bar starts at 60 and is 40 px wide.
			double valueAxisPosition = Math.min(valueAxis.valueToPixel(point.getValue()), valueAxis.valueToPixel(valueAxis.getBaseline()));
			double categoryAxisPosition = getBarX(p, seriesGroup);
			double width = Math.abs(valueAxis.valueToLength(point.getValue()));
			g.setPaint(getFillPaint(point, p, new Rectangle2D.Double(valueAxisPosition, categoryAxisPosition, width, barThickness)));
			ShapeDrawer.fillBox(g, valueAxisPosition, categoryAxisPosition, width, barThickness);
			g.setPaint(getPointBorder(point, p));
			// The border stroke stays set on g after this method returns.
			g.setStroke(new BasicStroke(point.getBorder().getWidth()));
			ShapeDrawer.outlineBox(g, valueAxisPosition, categoryAxisPosition, width, barThickness);
		}
	}
}
