/*
 * Copies values from a referenced object onto a target. Overloads are chosen by the target's
 * static type: a LineFormat target takes the line copy, any other the point copy.
 */
package unnamed;

import java.awt.geom.Point2D;

/**
 * Binds the properties that a spec refers to onto the shape built from it.
 */
public class PropertyBinder {

  /**
   * Copies the referenced line's paint, width and visibility into the shape's line.
   */
  public void bind(Object styleRef, LineFormat target) {
    // The reference must also be a LineFormat, or the cast throws.
    LineFormat style = (LineFormat) styleRef;
    target.color = style.color;
    target.scale = style.scale;
    target.visible = style.visible;
  }


  /**
   * Moves the target point onto the referenced point.
   */
  public void bind(Object pointRef, Object target) {
    ((Point2D) target).setLocation((Point2D) pointRef);
  }
}
