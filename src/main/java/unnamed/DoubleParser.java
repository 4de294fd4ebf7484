/*
 * Rounds doubles to the digits a cell keeps, and tests text for a plain unsigned decimal.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.regex.Pattern;

/**
 * Number text and the precision that cell numbers are shown with.
 */
public final class DoubleParser {
    /** A spreadsheet keeps 15 significant digits. */
    private static final MathContext SIGNIFICANT_DIGITS = new MathContext(15);
    /**
     * Matches digits with an optional point and fraction, or a point followed by digits: "12."
     * passes, while "-1", "1e5" and "." do not.
     */
    private static final Pattern UNSIGNED_NUMBER = Pattern.compile("\\d+\\.?\\d*|\\.\\d+");

    private DoubleParser() {
    }

    /**
     * Rounds the value to 15 significant digits, so 0.1 + 0.2 gives 0.3. NaN and the infinities
     * have no digits and are returned as they are.
     */
    public static double normalize(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // new BigDecimal(double) takes the exact binary value, so 0.30000000000000004 rounds at 15
        // digits to 0.3.
        return new BigDecimal(value).round(SIGNIFICANT_DIGITS).doubleValue();
    }

    /**
     * Whether the text is an unsigned decimal number, such as "12", "1.5" or ".5".
     */
    public static boolean isNumeric(CharSequence text) {
        return UNSIGNED_NUMBER.matcher(text).matches();
    }
}
