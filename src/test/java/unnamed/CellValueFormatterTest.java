/*
 * Checks CellValueFormatter.format against number-format patterns: sections chosen by sign, zero
 * and text, scaling by trailing commas, percent and exponent forms, rounding, date and time codes
 * applied to serial numbers, and fractions. The default locale is forced to the US for the whole
 * class and restored afterwards, because separators and month and day names depend on it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CellValueFormatterTest {
    private static Locale machineLocale;

    @BeforeAll
    static void usLocale() {
        machineLocale = Locale.getDefault();
        // Saved first so that restoreLocale can put the machine's locale back after every test has
        // run.
        Locale.setDefault(Locale.US);
    }

    @AfterAll
    static void restoreLocale() {
        Locale.setDefault(machineLocale);
    }

    private static String format(Object value, String pattern) {
        return CellValueFormatter.format(value, pattern);
    }

    @Test
    void formatsNumbersAndDates() {
        assertEquals("1,234.50", format(1234.5, "#,##0.00"));
        assertEquals("2024-03-05 14:30", format(new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 30), "yyyy-mm-dd hh:mm"));
    }

    @Test
    void sectionsPickedBySignZeroAndText() {
        assertEquals("(1,234.50)", format(-1234.5, "#,##0.00;(#,##0.00)"));
        assertEquals("zero", format(0.0, "0;-0;\"zero\""));
        // An empty first section prints nothing for a positive value.
        assertEquals("", format(5.0, ";0"));
        assertEquals("T:abc", format("abc", "0;0;0;\"T:\"@"));
        assertEquals("T: abc!", format("abc", "0;0;0;\"T: \"@\"!\""));
        assertEquals("abc", format("abc", "0.00"));
        // With five sections the expected result is the plain number, as if no pattern applied.
        assertEquals("1234.5", format(1234.5, "0;0;0;0;0"));
        assertEquals("€1,234.50", format(1234.5, "[$€-407]#,##0.00"));
    }

    @Test
    void scalingPercentScientificAndRounding() {
        // Each trailing comma divides by 1000: 1234567 / 1000000 = 1.234567, shown as 1.2.
        assertEquals("1.2", format(1234567.0, "0.0,,"));
        assertEquals("1k", format(1234.0, "0,\"k\""));
        assertEquals("25.6%", format(0.256, "0.0%"));
        assertEquals("1.23E04", format(12345.678, "0.00E+00"));
        // 0.125 rounds half up to 0.13, and -0.001 rounds to zero with no minus sign.
        assertEquals("0.13", format(0.125, "0.00"));
        assertEquals("0.3", format(0.3, "0.################"));
        assertEquals("0.00", format(-0.001, "0.00"));
        assertEquals("123456789012.34600", format(123456789012.34567, "0.00000"));
        assertEquals("1234.6", format(1234.56, "0.0.0"));
    }

    @Test
    void datesAndTimesFromSerialNumbers() {
        assertEquals("1900-02-28", format(59.0, "yyyy-mm-dd"));
        // 59 and 61 are expected a single day apart, so serial 60 gets no date of its own between
        // them.
        assertEquals("1900-03-01", format(61.0, "yyyy-mm-dd"));
        assertEquals("6:00 PM", format(45000.75, "h:mm AM/PM"));
        assertEquals("Wednesday, March 15", format(45000.0, "dddd, mmmm d"));
        // Without a fraction field, half a second rounds the seconds up; with one decimal, 0.96 s
        // rounds to 1.0 and carries into the seconds.
        assertEquals("12:00:01", format(0.5 + 0.5 / 86400, "hh:mm:ss"));
        assertEquals("12:00:00.5", format(0.5 + 0.5 / 86400, "hh:mm:ss.0"));
        assertEquals("12:00:01.0", format(0.5 + 0.96 / 86400, "hh:mm:ss.0"));
        assertEquals("12:00:00.03", format(0.5 + 0.03 / 86400, "hh:mm:ss.00"));
        assertEquals("#", format(-1.0, "yyyy"));
        // Four decimal places of seconds are rejected.
        assertThrows(IllegalArgumentException.class, () -> format(0.5, "ss.0000"));
    }

    @Test
    void fractions() {
        assertEquals("2 3/4", format(2.75, "# ?/?"));
        assertEquals("1/3", format(0.333, "# ??/??"));
        // A fixed denominator scales the fraction: 0.3 * 8 = 2.4, printed as 2/8.
        assertEquals("2/8", format(0.3, "?/8"));
        assertEquals("3", format(3.0, "# ?/?"));
        assertEquals("-2 3/4", format(-2.75, "# ?/?"));
        // 0.99 is nearest to 1/1 with one-digit denominators and to 8/8 with eighths, so both
        // carry into the whole part and print 3.
        assertEquals("3", format(2.99, "# ?/?"));
        assertEquals("3", format(2.99, "# ?/8"));
        assertEquals("2 1/3", format(2.333, "# ?/?;(# ?/?)"));
        assertThrows(IllegalArgumentException.class, () -> format(0.5, "?/x"));
    }
}
