/*
 * Tests characters of date and time patterns, and finds where a number begins inside a piece of
 * text.
 */
package unnamed;

/**
 * Character tests on a locale's date and time patterns and on number text.
 */
final class LocaleTextUtil {
    private LocaleTextUtil() {
    }

    /**
     * Whether c belongs to a part of a date or time pattern: a pattern letter, or with checkDigit
     * also a digit.
     */
    static boolean isDatePartChar(char c, boolean checkDigit) {
        // Only ASCII letters and digits count; accented letters do not.
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || checkDigit && c >= '0' && c <= '9';
    }

    /**
     * Whether c is a letter of the hours, minutes, seconds or milliseconds of a time pattern.
     */
    static boolean isTimePartChar(char c) {
        return "HhKkmsS".indexOf(c) >= 0;
    }

    /**
     * Returns the index where the number in the text starts: its minus sign, its point or its first
     * digit, so a leading '+' or currency symbol is skipped. -1 when the text holds no digit.
     */
    static int findNumberStart(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                // Walks back over every sign, point or comma before the first digit. Example: in
                // "$-1.5" the first digit is at 2 and the '-' moves the start to 1; "+.5" starts
                // at 1.
                while (i > 0 && "-.,".indexOf(text.charAt(i - 1)) >= 0) {
                    i--;
                }
                return i;
            }
        }
        return -1;
    }
}
