package unnamed;

import java.awt.Paint;

/**
 * The line of a drawing shape: its paint, its width in points and whether it is drawn at all.
 */
public class LineFormat {

  Paint   color;
  double  scale;
  boolean visible;


  public LineFormat(Paint color, double scale, boolean visible) {
    this.color = color;
    this.scale = scale;
    this.visible = visible;
  }


  public Paint getColor() {
    return color;
  }


  public double getScale() {
    return scale;
  }


  public boolean isVisible() {
    return visible;
  }
}
