/*
 * Reads the default locale's time and date separators and its general number format once, when the
 * class loads, and sorts date pattern letters into time and date parts.
 */
package unnamed;

import java.text.Format;
import java.util.Locale;

/**
 * The default locale's format characters that CellValueFormatter puts into the Java patterns that it
 * builds.
 */
final class FormatChars {
    /**
     * Must stay above the fields that read it, because static fields are set in textual order. The
     * default locale is read only once, so later changes to it are not seen.
     */
    private static final LocaleFormats LOCALE = new LocaleFormats(Locale.getDefault());

    static final char timeSeparator = LOCALE.timeSeparator;
    static final char dateSeparator = LOCALE.dateSeparator;
    /** Formats a number the "General" way. */
    static final Format generalFormat = LOCALE.decimalFormat;

    private FormatChars() {
    }

    /**
     * Whether a SimpleDateFormat letter is a part of the time, which a time separator follows.
     */
    static boolean isTimeChar(char c) {
        return LocaleTextUtil.isTimePartChar(c);
    }

    /**
     * Whether a SimpleDateFormat letter is a part of the date (year, month, day or weekday), which a
     * date separator follows.
     */
    static boolean isDateChar(char c) {
        // Only year, month, day-of-month and weekday letters count; D, w and the time letters do
        // not.
        return "yMdE".indexOf(c) >= 0;
    }
}
