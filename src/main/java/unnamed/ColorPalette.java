/*
 * Hands out series colours by cycling through six fixed colours. create builds a list of count
 * entries, and get and getPaint pick from it, either by index or by the order in which keys first
 * appear.
 */
package unnamed;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;

/**
 * The automatic colours of a chart, one for each series (or each point of a series that varies its colours),
 * taken in turn from six.
 */
public final class ColorPalette {
    private static final Color[] COLORS = {new Color(0x4F81BD), new Color(0xC0504D), new Color(0x9BBB59),
        new Color(0x8064A2), new Color(0x4BACC6), new Color(0xF79646)};

    private final List<Color> colors = new ArrayList<>();
    private final List<Object> keys = new ArrayList<>();

    private ColorPalette(int count) {
        // At least one entry is always made, so a count of 0 or less still gives a one-colour
        // palette and the modulus in get never divides by zero.
        for (int i = 0; i < Math.max(count, 1); i++) {
            colors.add(COLORS[i % COLORS.length]);
        }
    }

    /** A palette of count colours. */
    public static ColorPalette create(int count) {
        return new ColorPalette(count);
    }

    /** The colour of the item at a 1-based index; the colours repeat past the count. */
    public Color get(int index) {
        return colors.get(Math.floorMod(index - 1, colors.size()));
    }

    /** The colour of the item with this key; keys take the colours in the order they are first asked for. */
    public Paint getPaint(Object key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
        // Keys are compared with equals: asking for a, then b, then a again gives the first,
        // second and first colours.
        return get(keys.indexOf(key) + 1);
    }
}
