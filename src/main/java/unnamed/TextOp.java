/*
 * An immutable recorded text. On replay it sets its font and colour on the graphics and draws the
 * string at its origin, in whatever transform the caller has set up.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A recorded text, in its font and colour, with its baseline starting at its origin.
 */
public final class TextOp extends Op {
    private final FontSpec font;

    private final Color color;

    private final Point2 origin;

    private final String text;

    public TextOp(final FontSpec font, final Color color, final Point2 origin, final String text) {
        this.font = font;
        this.color = color;
        this.origin = origin;
        this.text = text;
    }

    @Override
    void replay(final Graphics2D graphics) {
        // FontSpec is turned into an AWT Font on each replay; the font and colour stay set on
        // graphics afterwards.
        graphics.setFont(this.font.toFont());
        graphics.setColor(this.color);
        graphics.drawString(this.text, (float) this.origin.x, (float) this.origin.y);
    }
}
