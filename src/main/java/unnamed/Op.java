/*
 * Base of replayable drawing records: each keeps its transform, and a subclass draws itself onto
 * graphics already set to that transform.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * A recorded operation, with the transform that was in force when it was recorded.
 */
abstract class Op {
    public AffineTransform transform;

    /**
     * Draws the operation onto a graphics whose transform is already the recorded one.
     */
    abstract void replay(Graphics2D graphics);
}
