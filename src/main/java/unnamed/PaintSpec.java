/*
 * Abstract recorded fill that each subclass turns back into an AWT Paint.
 */
package unnamed;

import java.awt.Paint;

/**
 * A recorded fill paint.
 */
public abstract class PaintSpec {
    abstract Paint toPaint();
}
