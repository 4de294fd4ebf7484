/*
 * Holds a colour and stroke settings as public numeric codes, which become a BasicStroke only when
 * toStroke is called.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * A recorded outline style: its colour, and the stroke in the codes of AwtUtil: caps -1 butt,
 * 1 round, 2 square; joins 0 miter, 1 bevel, 2 round; dash style 0 solid, 5 the dash array.
 */
public final class StrokeStyle {
    final Color color;

    public int mode;

    public int startCap;

    public int endCap;

    public int lineJoin;

    public int dashStyle;

    public float lineWidth;

    public float dashPhase;

    public float miterLimit;

    public float[] dashArray;

    public StrokeStyle(final Color color) {
        this.color = color;
    }

    /**
     * The AWT stroke of the codes; a miter limit under 1, which AWT refuses, is taken as 1.
     */
    BasicStroke toStroke() {
        // Any cap code other than 1 or 2 falls to butt, and any join code other than 1 or 2 falls
        // to miter.
        final int cap = (this.endCap == 1) ? BasicStroke.CAP_ROUND : (this.endCap == 2) ? BasicStroke.CAP_SQUARE : BasicStroke.CAP_BUTT;
        final int join = (this.lineJoin == 1) ? BasicStroke.JOIN_BEVEL : (this.lineJoin == 2) ? BasicStroke.JOIN_ROUND : BasicStroke.JOIN_MITER;
        // The dash array is used only when dashStyle is 5; otherwise the stroke is solid. Example:
        // endCap 1, lineJoin 2 and miterLimit 0 give a round-cap, round-join stroke with miter
        // limit 1.
        return new BasicStroke(this.lineWidth, cap, join, Math.max(1, this.miterLimit), (this.dashStyle == 5) ? this.dashArray : null, this.dashPhase);
    }
}
