/*
 * Lets an object paint itself onto a given Graphics2D.
 */
package unnamed;

import java.awt.Graphics2D;

/**
 * Something that paints itself onto a graphics context.
 */
public interface Drawable {

  void draw(Graphics2D graphics);
}
