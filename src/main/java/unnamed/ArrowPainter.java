/*
 * A static helper that builds a polygon from the corners, in the given order, and fills it with
 * the graphics' current paint.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Paints arrowheads at the ends of lines.
 */
public final class ArrowPainter {

  /**
   * Private, so the class is used only through its static method.
   */
  private ArrowPainter() {}


  /**
   * Fills the arrowhead whose corners are given in order around its outline, with the current
   * paint: three corners make a triangle, four a notched or diamond head.
   */
  public static void paint(Graphics2D graphics, Point... corners) {
    Polygon head = new Polygon();
    // The outline joins the corners in sequence and closes back to the first, so corners out of
    // order give a crossed shape.
    for (Point corner : corners) {
      head.addPoint(corner.x, corner.y);
    }
    graphics.fill(head);
  }
}
