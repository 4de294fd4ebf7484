/*
 * Lets a chart part paint itself onto a given Graphics2D.
 */
package unnamed;

import java.awt.Graphics2D;

/**
 * A shape of a chart that draws itself.
 */
public interface ChartElement {
    void draw(Graphics2D g);
}
