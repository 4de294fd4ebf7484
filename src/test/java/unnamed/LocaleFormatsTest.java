/*
 * Checks LocaleFormats for one locale. Built-in format IDs map both to spreadsheet format codes
 * and to Java patterns, where "AM/PM" becomes "a". parseNumber accepts grouping, exponents, a
 * currency sign and one trailing percent, and returns null for text that is not a number. The date
 * order and the separators follow the locale.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class LocaleFormatsTest {
    private final LocaleFormats us = new LocaleFormats(Locale.US);

    @Test
    void builtinFormatsAndParsedNumber() {
        assertEquals("h:mm AM/PM", us.getBuiltinFormat(18));
        assertEquals("h:mm a", us.getFormatString(18));
        // The percent divides by 100, so 12% reads as 0.12.
        assertEquals(0.12, us.parseNumber("12%"));
    }

    @Test
    void parseNumberWithAndWithoutPercent() {
        assertEquals(1234.5, us.parseNumber("1,234.5"));
        assertEquals(1500.0, us.parseNumber("1.5e+3"));
        assertEquals(-12.0, us.parseNumber("$-12"));
        // Trailing letters, a doubled percent and empty text give null, not an exception.
        assertNull(us.parseNumber("12x"));
        assertNull(us.parseNumber("12%%"));
        assertNull(us.parseNumber(""));
        // For Germany "." groups digits and "," marks the decimal, so "1.234,5" reads as 1234.5.
        assertEquals(1234.5, new LocaleFormats(Locale.GERMANY).parseNumber("1.234,5"));
    }

    @Test
    void localeDateOrderAndSeparators() {
        LocaleFormats germany = new LocaleFormats(Locale.GERMANY);
        assertEquals(DateOrder.DMY, germany.dateOrder);
        assertEquals("dd.MM.yyyy", germany.getFormatString(14));
        assertEquals("HH:mm:ss", germany.getFormatString(21));
        assertEquals(DateOrder.MDY, us.dateOrder);
        // ID 59 has no format for this locale, so the call throws.
        assertThrows(IllegalArgumentException.class, () -> us.getFormatString(59));
    }
}
