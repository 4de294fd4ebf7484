/*
 * Immutable fill choice: one constructor sets the colour and the other the definition reference,
 * leaving the other field null. PdfDocument treats a null reference as a plain colour fill.
 */
package unnamed;

import java.awt.Color;

/**
 * What a path or a text is filled with: a colour, or the reference of a paint among the definitions.
 */
public final class PaintRef {
    final Color color;

    final String reference;

    public PaintRef(final Color color) {
        this.color = color;
        this.reference = null;
    }

    public PaintRef(final String reference) {
        this.color = null;
        this.reference = reference;
    }
}
