/*
 * Holds a line's paint, width and visibility and derives from them the paint and stroke to draw
 * with. A second set of short method names forwards to the same methods.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * The line of a drawing shape or a chart element (an outline, an axis line, a set of gridlines): its paint, its
 * width in points and whether it is drawn at all.
 */
public class LineFormat {

  /**
   * Fully transparent, and shared by every hidden line.
   */
  private static final Color NONE = new Color(0, 0, 0, 0);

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


  public void setVisible(boolean visible) {
    this.visible = visible;
  }


  /** The paint to draw with: the colour, or transparent when the line is hidden. */
  public Paint getPaint() {
    return visible ? color : NONE;
  }


  public float getWidth() {
    return (float) scale;
  }


  public Stroke getStroke() {
    // Returns a new solid BasicStroke on each call, with default caps and joins and its width
    // taken from scale.
    return new BasicStroke(getWidth());
  }


  /** Takes the colour, width and visibility of another line. */
  public void copyFrom(LineFormat other) {
    // The paint object itself is shared with the other line, not copied.
    color = other.color;
    scale = other.scale;
    visible = other.visible;
  }


  // part 001's names for a chart line

  public Paint c() {
    return getPaint();
  }


  public boolean a() {
    return isVisible();
  }


  public void a(boolean visible) {
    setVisible(visible);
  }


  public Stroke g() {
    return getStroke();
  }
}
