/*
 * On construction a record adds itself to its parent's children and then keeps its text and
 * position; fill and font stay null until their setters are called.
 */
package unnamed;

/**
 * A text drawn with its baseline starting at x, y.
 */
public class TextRecord {
    final String text;

    final double x;

    final double y;

    PaintRef fill;

    FontData font;

    public TextRecord(final RecordWriter parent, final String text, final double x, final double y) {
        // Registration comes before the fields are set, so a null parent throws before anything is
        // stored.
        parent.children.add(this);
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public final void setFill(final PaintRef fill) {
        this.fill = fill;
    }

    public final void setFont(final FontData font) {
        this.font = font;
    }
}
