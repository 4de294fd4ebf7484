/*
 * Keeps recorded drawing entries of three kinds (operations, clips and nested sinks) in one
 * ordered list and replays them in that order onto a Graphics2D; a clip entry stays in force for
 * the operations after it until the next clip entry.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * What a RecordingGraphics2D recorded: its operations, clips and child sinks, in order.
 */
public final class Sink {
    /**
     * Holds Op, Clip or Sink objects; replay tells them apart with instanceof.
     */
    final List<Object> entries = new ArrayList<>();

    public void add(final Sink child) {
        this.entries.add(child);
    }

    public void add(final Op op) {
        this.entries.add(op);
    }

    /**
     * Records a clip that applies to the operations recorded after it; a clip with no path ends
     * the clipping.
     */
    public void setClip(final DrawOp clip) {
        this.entries.add(new Clip(clip));
    }

    /**
     * Draws the recording onto the graphics: each operation with its recorded transform after the
     * graphics' own, each clip within the graphics' own clip, and each child sink from the
     * graphics' own state. The graphics itself is left as it was.
     */
    public void replay(final Graphics2D target) {
        // Working on a copy keeps transform and clip changes off the caller's graphics; the copy
        // is disposed at the end.
        final Graphics2D graphics = (Graphics2D) target.create();
        final AffineTransform base = graphics.getTransform();
        final Shape baseClip = graphics.getClip();
        for (final Object entry : this.entries) {
            if (entry instanceof Sink) {
                ((Sink) entry).replay(target);
                continue;
            }
            // Resetting before every entry keeps recorded transforms from stacking: each one
            // applies on top of the base alone.
            graphics.setTransform(base);
            if (entry instanceof Clip) {
                final DrawOp clip = ((Clip) entry).op;
                // Restoring the base clip first makes a new clip replace the previous one instead
                // of intersecting with it; clip() below then intersects only with the base.
                graphics.setClip(baseClip);
                graphics.transform(clip.transform);
                // An empty path list leaves just the base clip, which is how a recorded clip ends
                // clipping.
                if (!clip.paths.isEmpty()) {
                    graphics.clip(clip.toShape());
                }
            }
            else {
                graphics.transform(((Op) entry).transform);
                ((Op) entry).replay(graphics);
            }
        }
        graphics.dispose();
    }

    private static final class Clip {
        final DrawOp op;

        Clip(final DrawOp op) {
            this.op = op;
        }
    }
}
