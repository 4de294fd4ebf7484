/*
 * Holds a shape's position, size and line format. The position is a mutable point that callers
 * change through getStartTarget, and getX and getY read from it. Width and height have setters and
 * start at zero, and the line format starts black.
 */
package unnamed;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * A drawing shape: its top-left corner, which binding sets from the spec's start reference, its
 * size and its line.
 */
public abstract class BaseShape {

  private final Point2D.Double startTarget = new Point2D.Double();
  private final LineFormat    strokeStyle = new LineFormat(Color.BLACK, 1d, true);
  private double               width       = 0d;
  private double               height      = 0d;


  /**
   * Returns the live point, so setting its x or y moves the shape; no setter replaces it.
   */
  public Point2D.Double getStartTarget() {
    return startTarget;
  }


  public LineFormat getStrokeStyle() {
    return strokeStyle;
  }


  public double getX() {
    return startTarget.x;
  }


  public double getY() {
    return startTarget.y;
  }


  public double getWidth() {
    return width;
  }


  public void setWidth(double width) {
    this.width = width;
  }


  public double getHeight() {
    return height;
  }


  public void setHeight(double height) {
    this.height = height;
  }
}
