/*
 * Gives a child graphics its starting state from a parent. Fonts and strokes are passed back
 * unchanged, and so is any paint that is not a Color. Colours are rebuilt through
 * Converters.toColor, so a null colour stays null.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Copies of the drawing state that a child graphics takes from its parent. AWT fonts, strokes and
 * paints are immutable, so a copy shares them; a colour is copied as the records hold it.
 */
public final class Cloner {
    private Cloner() {
    }

    public static Paint copyPaint(final Paint paint) {
        return (paint instanceof Color) ? copyColor((Color) paint) : paint;
    }

    public static Stroke copyStroke(final Stroke stroke) {
        return stroke;
    }

    public static Color copyColor(final Color color) {
        return Converters.toColor(color);
    }

    public static Font copyFont(final Font font) {
        return font;
    }
}
