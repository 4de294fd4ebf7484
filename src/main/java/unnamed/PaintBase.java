/*
 * Abstract source of an AWT Paint; each subclass decides which paint it returns.
 */
package unnamed;

import java.awt.Paint;

/**
 * Something that hands out a paint to fill with.
 */
public abstract class PaintBase {
    public abstract Paint getPaint();
}
