/*
 * Adds nothing to TextRecord; the content stream is passed on as the parent that the new record
 * registers itself with.
 */
package unnamed;

/**
 * A text shown on a PDF page with its baseline starting at x, y.
 */
public final class TextDrawing extends TextRecord {

    public TextDrawing(final ContentStream content, final String text, final double x, final double y) {
        super(content, text, x, y);
    }
}
