/*
 * A single-method contract for text that renders itself onto a Graphics2D.
 */
package unnamed;

import java.awt.Graphics2D;

/**
 * A piece of text that draws itself.
 */
public interface TextElement {
    void draw(Graphics2D g);
}
