/*
 * Keeps a font's name, point size and AWT style flags and builds the matching AWT font from them.
 */
package unnamed;

import java.awt.Font;

/**
 * A recorded font: its name, point size and AWT style.
 */
public final class FontSpec {
    private final String name;

    private final int size;

    private final int style;

    public FontSpec(final String name, final int size, final int style) {
        this.name = name;
        this.size = size;
        this.style = style;
    }

    Font toFont() {
        // Font takes the style before the size, the reverse of the field order.
        return new Font(this.name, this.style, this.size);
    }
}
