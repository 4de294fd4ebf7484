/*
 * Turns number text into a Double. One precompiled pattern decides whether the trimmed text counts
 * as a number, and only then does Double.valueOf convert it.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Reads number text, such as a cell's text used as a number.
 */
public final class NumberParser {
    /**
     * Allows a sign, then digits with an optional point (5. or 3.25) or a point with digits (.5),
     * then an optional exponent (-2.5E-3); a lone point, NaN, 1,000 and 0x1F do not match.
     */
    private static final Pattern NUMBER = Pattern.compile("[+-]?([0-9]+\\.?[0-9]*|\\.[0-9]+)([eE][+-]?[0-9]+)?");

    private NumberParser() {
    }

    /**
     * The number that the text gives, surrounding spaces aside, or null when it is not a number.
     */
    public static Double parse(String text) {
        String trimmed = text.trim();
        return NUMBER.matcher(trimmed).matches() ? Double.valueOf(trimmed) : null;
    }
}
