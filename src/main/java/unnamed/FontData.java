/*
 * Holds a text record's font as it is set field by field, then builds an AWT font whose style
 * flags come from the weight and style words.
 */
package unnamed;

import java.awt.Font;

/**
 * The font of a text record: family, size, and style and weight as "italic", "bold" or "normal".
 */
public class FontData {
    String family;

    int size;

    String style;

    String weight;

    public final void setFamily(final String family) {
        this.family = family;
    }

    public final void setSize(final int size) {
        this.size = size;
    }

    public final void setStyle(final String style) {
        this.style = style;
    }

    public final void setWeight(final String weight) {
        this.weight = weight;
    }

    final Font toFont() {
        // Only the exact words "bold" and "italic" set flags; any other word, or null, leaves that
        // flag off. Both words together give BOLD | ITALIC.
        return new Font(this.family, ("bold".equals(this.weight) ? Font.BOLD : 0) | ("italic".equals(this.style) ? Font.ITALIC : 0), this.size);
    }
}
