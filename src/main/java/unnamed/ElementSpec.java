/*
 * Holds a drawing shape's bounds and line, which are set once, together with flips, rotation,
 * guides and arrowheads that can change.
 */
package unnamed;

import java.awt.geom.Point2D;

/**
 * The description of a drawing shape: its bounds, flips and rotation, its adjust guides and its
 * line with the arrowheads at the line's start and end. An arrowhead has a style (0 none, 1
 * triangle, 2 notched, 3 diamond, 4 circle, 5 open), a size and a width, each 0, 1 or 2.
 */
public class ElementSpec {

  /**
   * The bounds and line are final and width and height have no setters, so only the start point
   * can move.
   */
  private final Point2D.Double start;
  private final double         width;
  private final double         height;
  private final LineFormat    line;
  /**
   * Defaults: no flips, no rotation and no guides, and both line ends have style 0 with size 1 and
   * width 1.
   */
  private boolean flipA            = false;
  private boolean flipB            = false;
  private double  angle            = 0d;
  private String  guides           = null;
  private int     startStyle       = 0;
  private int     startSize        = 1;
  private int     startOffsetKind  = 1;
  private int     endStyle         = 0;
  private int     endSize          = 1;
  private int     endOffsetKind    = 1;


  public ElementSpec(double x, double y, double width, double height, LineFormat line) {
    this.start = new Point2D.Double(x, y);
    this.width = width;
    this.height = height;
    this.line = line;
  }


  /**
   * The top-left corner of the bounds, which binding gives the shape.
   */
  public Point2D.Double getStartRef() {
    // The stored point itself is returned, not a copy, so setting its x or y moves the shape.
    return start;
  }


  public LineFormat getStyleRef() {
    return line;
  }


  public double getWidth() {
    return width;
  }


  public double getHeight() {
    return height;
  }


  /**
   * flipA mirrors the shape left to right, flipB top to bottom.
   */
  public void setFlip(boolean flipA, boolean flipB) {
    this.flipA = flipA;
    this.flipB = flipB;
  }


  public boolean isFlipA() {
    return flipA;
  }


  public boolean isFlipB() {
    return flipB;
  }


  /**
   * The rotation in degrees.
   */
  public void setAngle(double angle) {
    // The angle is stored as given, with no reduction to 0..360, so 450 stays 450.
    this.angle = angle;
  }


  public double getAngle() {
    return angle;
  }


  /**
   * The adjust guides, such as "adj=val 75000", which puts the bend three quarters along.
   */
  public void setGuides(String guides) {
    // Null, the default, means the shape has no guides.
    this.guides = guides;
  }


  public String getGuides() {
    return guides;
  }


  /**
   * The width argument is stored as startOffsetKind, and getStartOffsetKind returns it.
   */
  public void setStartArrow(int style, int size, int width) {
    this.startStyle = style;
    this.startSize = size;
    this.startOffsetKind = width;
  }


  /**
   * The width argument is stored as endOffsetKind, and getEndOffsetKind returns it.
   */
  public void setEndArrow(int style, int size, int width) {
    this.endStyle = style;
    this.endSize = size;
    this.endOffsetKind = width;
  }


  public int getStartStyle() {
    return startStyle;
  }


  public int getStartSize() {
    return startSize;
  }


  public int getStartOffsetKind() {
    return startOffsetKind;
  }


  public int getEndStyle() {
    return endStyle;
  }


  public int getEndSize() {
    return endSize;
  }


  public int getEndOffsetKind() {
    return endOffsetKind;
  }
}
