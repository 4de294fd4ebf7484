/*
 * Builds a fixed set of locale-dependent values from the JDK's locale data: separator characters,
 * date and time pattern pieces, a detected day/month/year order and a table of 59 format strings
 * indexed like getBuiltinFormat. The constructor works in a set order: the short date pattern
 * yields the date separator, the year, month and day runs and the date order; the long date and
 * date-time patterns are copied; the medium time pattern yields the time separator and the time
 * runs; the number symbols follow; the format table is built last because its entries read all of
 * these. getFormatString reads that table, getBuiltinFormat returns fixed strings by index,
 * parseNumber parses text with the locale's NumberFormat, and appendDateParts orders date pieces
 * by the detected order. Every field is final and is assigned once, in the constructor.
 */
package unnamed;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String formats for a given locale.
 */
public class LocaleFormats {
    /**
     * The locale every value below is derived from; isLocale compares against it with
     * Locale.equals.
     */
    public final Locale locale;

    // Format separator characters
    public final char timeSeparator;
    /**
     * Taken from the short date pattern, or '/' when that pattern can't be read or has no
     * separator between two parts.
     */
    public final char dateSeparator;
    /**
     * Comes from DecimalFormatSymbols for the locale and is also placed into format string 47
     * (minutes, seconds and fractions).
     */
    public final char decimalSeparator;
    public final char groupingSeparator;

    // String formats for the active culture
    public final String yearPattern;
    /**
     * The first run of 'M' in the widened date pattern, such as "MM" for "dd.MM.yyyy", with "M" as
     * the fallback; it is placed into the table entries that use month suffixes.
     */
    public final String monthPattern;
    public final String dayPattern;
    public final String hourPattern;
    public final String minutePattern;
    public final String secondPattern;
    /**
     * The SHORT date pattern exactly as the JDK gives it, without the four-digit year widening
     * applied to generalDatePattern.
     */
    public final String shortDatePattern;
    /**
     * Uses the LONG date pattern when the formatter is a SimpleDateFormat; otherwise it falls back
     * to shortDatePattern.
     */
    public final String longDatePattern;
    public final String timePattern;
    /**
     * A LONG date plus LONG time pattern, falling back to shortDatePattern when no pattern can be
     * read.
     */
    public final String dateTimePattern;

    /**
     * Prefixed to the currency entries of the format table (indexes 5 to 8, 42 and 44).
     */
    public final String currencySymbol;

    /**
     * "#.######" gives no grouping and at most six fraction digits, using the locale's symbols;
     * for example, 1234.5 becomes "1234,5" where the decimal separator is a comma.
     */
    public final DecimalFormat decimalFormat;
    /**
     * Formats using the SHORT date style and the SHORT time style of the locale.
     */
    public final DateFormat dateTimeFormat;

    /**
     * Locale-adapted format strings, by format index.
     */
    private final String[] formatStrings;
    private final Pattern numberPattern;
    /**
     * The short date pattern with its year run widened to four 'y' characters, or with a year
     * appended. It is returned as builtin format 14 and is the source of the month and day runs
     * and of dateOrder.
     */
    private final String generalDatePattern;
    /**
     * The medium time pattern cut after the characters that follow its last time separator; it is
     * returned as builtin format 21.
     */
    private final String longTimePattern;

    /**
     * Derived from the first positions of 'y', 'M' and 'd' in generalDatePattern; appendDateParts
     * uses it to order date pieces.
     */
    public final DateOrder dateOrder;

    /**
     * Creates an instance representing the given locale.
     */
    public LocaleFormats(Locale locale) {
        this.locale = locale;
        // One formatter instance per object, bound to this locale's symbols.
        decimalFormat = new DecimalFormat("#.######", new DecimalFormatSymbols(locale));
        dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);

        // toPattern exists only on SimpleDateFormat, so any other DateFormat type falls through to
        // the hard-coded U.S. values.
        DateFormat parser = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        if (parser instanceof SimpleDateFormat) {
            String localeFormat = ((SimpleDateFormat) parser).toPattern();
            shortDatePattern = localeFormat;
            // With checkDigit true, the separator is the single character between two runs that
            // pass the date part test; 0 means none was found.
            char dateSep = findDateSeparator(localeFormat, true);
            if (dateSep == 0) {
                // failsafe.
                dateSeparator = '/';
                yearPattern = "yyyy";
                monthPattern = "M";
                dayPattern = "d";
                dateOrder = DateOrder.MDY;
                generalDatePattern = "M/D/YYYY";
            }
            else {
                dateSeparator = dateSep;
                // Measures the first run of 'y'. For "dd.MM.yy", yPos starts at 6, the loop leaves
                // it at 8 with yLen 2, and yearPattern becomes substring(6, 8), which is "yy".
                int yPos = localeFormat.indexOf('y');
                String formatString;
                if (yPos >= 0) {
                    int yLen = 1;
                    yPos++;
                    while (yPos < localeFormat.length() && localeFormat.charAt(yPos) == 'y') {
                        yPos++;
                        yLen++;
                    }
                    yearPattern = localeFormat.substring(yPos - yLen, yPos);
                    formatString = localeFormat;
                    // Widen the year to four digits
                    if (yLen < 4) {
                        // Inserts the missing 'y' characters at the end of the run, so "dd.MM.yy"
                        // becomes "dd.MM." + "yy" + "yy" + "", which is "dd.MM.yyyy".
                        StringBuilder sb = new StringBuilder(formatString.length() + 4 - yLen);
                        sb.append(formatString.substring(0, yPos));
                        while (yLen < 4) {
                            sb.append('y');
                            yLen++;
                        }
                        sb.append(formatString.substring(yPos));
                        formatString = sb.toString();
                    }
                }
                else {
                    // No year in the pattern: append one
                    formatString = localeFormat;
                    // The pattern can't be empty here, because findDateSeparator returns 0 for an
                    // empty pattern. For "d/M", a separator is added, giving "d/M/yyyy"; a pattern
                    // already ending in the separator gets only "yyyy".
                    if (formatString.charAt(formatString.length() - 1) != dateSep) {
                        formatString = formatString + dateSep;
                    }
                    formatString = formatString + "yyyy";
                    yearPattern = "yyyy";
                }
                generalDatePattern = formatString;
                // Both runs are taken from the widened pattern, so "dd.MM.yyyy" yields "MM" and
                // "dd".
                String s = getSeparatorRun('M', formatString);
                monthPattern = s != null ? s : "M";
                s = getSeparatorRun('d', formatString);
                dayPattern = s != null ? s : "d";

                // A missing letter gives -1 and so compares as earliest. Traces: "dd.MM.yyyy" (y
                // 6, M 3, d 0) gives DMY; "M/d/yyyy" (4, 0, 2) gives MDY; "yyyy-MM-dd" (0, 5, 8)
                // gives YMD.
                int yearIndex = formatString.indexOf('y');
                int monthIndex = formatString.indexOf('M');
                int dayIndex = formatString.indexOf('d');

                if (yearIndex > monthIndex) {
                    if (monthIndex > dayIndex) {
                        dateOrder = DateOrder.DMY;
                    }
                    else {
                        if (yearIndex > dayIndex) {
                            dateOrder = DateOrder.MDY;
                        }
                        else {
                            dateOrder = DateOrder.MYD;
                        }
                    }
                }
                else {
                    if (monthIndex < dayIndex) {
                        dateOrder = DateOrder.YMD;
                    }
                    else {
                        if (yearIndex > dayIndex) {
                            dateOrder = DateOrder.DYM;
                        }
                        else {
                            dateOrder = DateOrder.YDM;
                        }
                    }
                }
            }
        }
        else {
            // No pattern available: we hard-code U.S. patterns here.
            dateSeparator = '/';
            yearPattern = "yyyy";
            monthPattern = "M";
            dayPattern = "d";
            dateOrder = DateOrder.MDY;
            generalDatePattern = "M/D/YYYY";
            shortDatePattern = generalDatePattern;
        }
        // The LONG style is read only for longDatePattern; it does not affect the separators or
        // the date order.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
        if (dateFormat instanceof SimpleDateFormat) {
            longDatePattern = ((SimpleDateFormat) dateFormat).toPattern();
        }
        else {
            longDatePattern = shortDatePattern;
        }

        // The same instanceof check is needed here, because toPattern is not part of DateFormat.
        DateFormat dateTimeParser = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
        if (dateTimeParser instanceof SimpleDateFormat) {
            dateTimePattern = ((SimpleDateFormat) dateTimeParser).toPattern();
        }
        else {
            dateTimePattern = shortDatePattern;
        }

        // The parser variable is reused for the MEDIUM time style, and the time pieces come from
        // this pattern.
        parser = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
        if (parser instanceof SimpleDateFormat) {
            String timeFormat = ((SimpleDateFormat) parser).toPattern();
            timePattern = timeFormat;
            // With checkDigit false, the same separator search runs over the time pattern.
            char c = findDateSeparator(timeFormat, false);
            if (c == 0) {
                // Invent something reasonable
                timeSeparator = ':';
                hourPattern = "H";
                minutePattern = "mm";
                secondPattern = "ss";
                longTimePattern = "h:mm:ss";
            }
            else {
                // Chop off anything after ss
                // There might be things like AM following,
                int p = timeFormat.lastIndexOf(c) + 1;
                // Starts just past the last separator and extends over characters that pass the
                // time part test. For "h:mm:ss a", p starts at 5 and, if 's' passes but the space
                // doesn't, stops at 7, giving "h:mm:ss".
                while (p < timeFormat.length() && LocaleTextUtil.isTimePartChar(timeFormat.charAt(p))) {
                    p++;
                }
                String localeFormat = timeFormat.substring(0, p);

                timeSeparator = c;
                longTimePattern = localeFormat;

                // Only 'H' is searched, so a pattern written with 'h' alone leaves hourPattern at
                // "H".
                String s = getSeparatorRun('H', localeFormat);
                hourPattern = s != null ? s : "H";

                s = getSeparatorRun('m', localeFormat);
                minutePattern = s != null ? s : "mm";

                s = getSeparatorRun('s', localeFormat);
                secondPattern = s != null ? s : "ss";
            }
        }
        else {
            // Invent something reasonable
            timeSeparator = ':';
            timePattern = "H:mm:ss";
            hourPattern = "H";
            minutePattern = "mm";
            secondPattern = "ss";
            longTimePattern = "h:mm:ss";
        }

        // The separators and currency symbol must be set before the table below, which
        // concatenates them into its entries.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
        currencySymbol = symbols.getCurrencySymbol();
        decimalSeparator = symbols.getDecimalSeparator();
        groupingSeparator = symbols.getGroupingSeparator();

        // The array position is the format index read by getFormatString, 59 entries from 0 to 58.
        // Entries 14, 21 and 22 call getBuiltinFormat and so depend on generalDatePattern and
        // longTimePattern already being assigned; entry 31 depends on dateOrder through
        // appendDateParts. Entries 23 to 26 are null.
        formatStrings = new String[]
                {
                        getBuiltinFormat(0),
                        getBuiltinFormat(1),
                        getBuiltinFormat(2),
                        getBuiltinFormat(3),
                        getBuiltinFormat(4),
                        currencySymbol + "#,##0;(" + currencySymbol + "#,##0)",
                        currencySymbol + "#,##0;(" + currencySymbol + "#,##0)",
                        currencySymbol + "#,##0.00;(" + currencySymbol + "#,##0.00)",
                        currencySymbol + "#,##0.00;(" + currencySymbol + "#,##0.00)",
                        getBuiltinFormat(9),
                        getBuiltinFormat(10),
                        "0.00E00",
                        getBuiltinFormat(12),
                        getBuiltinFormat(13),
                        getBuiltinFormat(14),
                        dayPattern + "-MMM-yy",
                        dayPattern + "-MMM",
                        "MMM-yy",
                        "h" + timeSeparator + "mm a",
                        "h" + timeSeparator + "mm" + timeSeparator + "ss a",
                        "H" + timeSeparator + "mm",
                        getBuiltinFormat(21),
                        getBuiltinFormat(14) + " H" + timeSeparator + "mm",
                        null, // 23 - ? Apparently undefined
                        null, // 24 - ? Apparently undefined
                        null, // 25 - ? Apparently undefined
                        null, // 26 - ? Apparently undefined
                        "yyyy\u5e74" + monthPattern + "\u6708",
                        monthPattern + "\u6708" + dayPattern + "\u65e5",
                        monthPattern + "\u6708" + dayPattern + "\u65e5",
                        monthPattern + dateSeparator + dayPattern + dateSeparator + "yy",
                        appendDateParts("yyyy", "\u5e74", monthPattern, "\u6708", dayPattern, "\u65e5", null).toString(),
                        "h\u65f6mm\u5206",
                        "h\u65f6mm\u5206ss\u79d2",
                        "ah\u65f6mm\u5206",
                        "ah\u65f6mm\u5206ss\u79d2",
                        "yyyy\u5e74" + monthPattern + "\u6708",
                        "#,##0;(#,##0)",
                        "#,##0;(#,##0)",
                        "#,##0.00;(#,##0.00)",
                        "#,##0.00;(#,##0.00)",
                        " #,##0; -#,##0",
                        " " + currencySymbol + "#,##0; " + currencySymbol + "-#,##0",
                        " #,##0.00;-#,##0.00",
                        " " + currencySymbol + "#,##0.00;" + currencySymbol + "-#,##0.00",
                        "mm" + timeSeparator + "ss",
                        "[h]" + timeSeparator + "mm" + timeSeparator + "ss",
                        "mm" + timeSeparator + "ss" + decimalSeparator + "S",
                        "##0.0E0",
                        "0",
                        "yyyy\u5e74" + monthPattern + "\u6708",
                        monthPattern + "\u6708" + dayPattern + "\u65e5",
                        "yyyy\u5e74" + monthPattern + "\u6708",
                        monthPattern + "\u6708" + dayPattern + "\u65e5",
                        monthPattern + "\u6708" + dayPattern + "\u65e5",
                        "ah\u65f6mm\u5206",
                        "ah\u65f6mm\u5206ss\u79d2",
                        "yyyy\u5e74" + monthPattern + "\u6708",
                        monthPattern + "\u6708" + dayPattern + "\u65e5",
                };

        numberPattern = Pattern.compile("[+|-]?((\\d+)|(\\d*[" + decimalSeparator + "]\\d+)|(\\d+[" + decimalSeparator + "]\\d*))([e|E][+|-]?\\d+)?(%)?");
    }

    /**
     * Locale.equals compares every field, so a locale differing only in country doesn't match.
     */
    public boolean isLocale(Locale locale) {
        return this.locale.equals(locale);
    }

    /**
     * Returns the predefined format string with the specified number.
     */
    public String getBuiltinFormat(int i) {
        // Most indexes return constant strings that are the same for every locale. Only 14 and 21
        // return fields of this instance, indexes 23 to 26 return null, and anything outside 0 to
        // 58 throws.
        switch (i) {
            case 0:
                return "General";
            case 1:
                return "0";
            case 2:
                return "0.00";
            case 3:
                return "#,##0";
            case 4:
                return "#,##0.00";
            case 5:
                return "\"$\"#,##0_);(\"$\"#,##0)";
            case 6:
                return "\"$\"#,##0_);[Red](\"$\"#,##0)";
            case 7:
                return "\"$\"#,##0.00_);(\"$\"#,##0.00)";
            case 8:
                return "\"$\"#,##0.00_);[Red](\"$\"#,##0.00)";
            case 9:
                return "0%";
            case 10:
                return "0.00%";
            case 11:
                return "0.00E+00";
            case 12:
                return "# ?/?";
            case 13:
                return "# ??/??";
            case 14:
                // This returns null if called while the constructor has not yet assigned the
                // field; the table build calls it only after the assignment.
                return generalDatePattern;
            case 15:
                return "D-MMM-YY";
            case 16:
                return "D-MMM";
            case 17:
                return "MMM-YY";
            case 18:
                return "h:mm AM/PM";
            case 19:
                return "h:mm:ss AM/PM";
            case 20:
                return "h:mm";
            case 21:
                return longTimePattern;
            case 22:
                return "M/D/YY h:mm";
            // These four indexes return null rather than throwing, so callers must handle a null
            // format.
            case 23:
                return null;
            case 24:
                return null;
            case 25:
                return null;
            case 26:
                return null;
            case 27:
                return "GE.M.D";
            case 28:
                return "GGGE\u5e74M\u6708D\u65e5";
            case 29:
                return "GGGE\u5e74M\u6708D\u65e5";
            case 30:
                return "M/D/YY";
            case 31:
                return "YYYY\u5e74M\u6708D\u65e5";
            case 32:
                return "h\u6642mm\u5206";
            case 33:
                return "h\"\u6642\"mm\"\u5206\"ss\"\u79d2\"";
            case 34:
                return "\u4e0a\u5348/\u4e0b\u5348h\"\u65f6\"mm\"\u5206\"";
            case 35:
                return "\u4e0a\u5348/\u4e0b\u5348h\"\u65f6\"mm\"\u5206\"ss\"\u79d2\"";
            case 36:
                return "GE.M.D";
            case 37:
                return "_(#,##0_);(#,##0)";
            case 38:
                return "_(#,##0_);[Red](#,##0)";
            case 39:
                return "_(#,##0.00_);(#,##0.00)";
            case 40:
                return "_(#,##0.00_);[Red](#,##0.00)";
            case 41:
                return "_(* #,##0_);_(* (#,##0);_(* \"-\"_);_(@_)";
            case 42:
                return "_(\"$\"* #,##0_);_(\"$\"* (#,##0);_(\"$\"* \"-\"_);_(@_)";
            case 43:
                return "_(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)";
            case 44:
                return "_(\"$\"* #,##0.00_);_(\"$\"* (#,##0.00);_(\"$\"* \"-\"??_);_(@_)";
            case 45:
                return "mm:ss";
            case 46:
                return "[h]:mm:ss";
            case 47:
                return "mm:ss.0";
            case 48:
                return "##0.0E+0";
            case 49:
                return "@";
            case 50:
                return "GE.M.D";
            case 51:
                return "GGGE\u5e74M\u6708D\u65e5";
            case 52:
                return "YYYY\u5e74M\u6708";
            case 53:
                return "M\u6708D\u65e5";
            case 54:
                return "GGGE\u5e74M\u6708D\u65e5";
            case 55:
                return "YYYY\u5e74M\u6708";
            case 56:
                return "M\u6708D\u65e5";
            case 57:
                return "GE.M.D";
            case 58:
                return "GGGE\u5e74M\u6708D\u65e5";
            // Negative indexes and indexes from 59 upward end here.
            default:
                throw new IllegalArgumentException("Invalid format index: " + i);
        }
    }

    /**
     * Returns the format string for the specified format index.
     */
    public String getFormatString(int i) {
        // The bounds match the 59-entry table; a valid index can still return null, for 23 to 26.
        if (i <= -1 || i >= 59) {
            throw new IllegalArgumentException("Invalid format index: " + i);
        }
        return formatStrings[i];
    }

    /**
     * Attempts to parse the given value as a number according to this locale.
     *
     * @return Returns value if the attempt was successful, null otherwise.
     */
    public Double parseNumber(String input) {
        // Null input gives null, so callers can't tell it apart from a failed parse.
        if (input == null) {
            return null;
        }
        String formatValue = input;
        // Normalize exponent
        formatValue = formatValue.replace('e', 'E');

        // After every 'e' has become 'E', a '+' right after the first 'E' is dropped, so "1.5e+3"
        // becomes "1.5E3". An 'E' at position 0 is left alone.
        int p = formatValue.indexOf('E');
        if (p > 0) {
            p++;
            if (formatValue.length() > p) {
                if (formatValue.charAt(p) == '+') {
                    formatValue = formatValue.substring(0, p) + formatValue.substring(p + 1);
                }
            }
        }

        double value;
        int matchEndIndex;
        // The emptiness check uses the original input; an empty string has nothing for the steps
        // above to change.
        if (input.equals("")) {
            return null;
        }
        else {

            // A new NumberFormat is created per call, so no parser state is shared between calls.
            NumberFormat parser = NumberFormat.getInstance(locale);
            // Parsing starts where findNumberStart points; a negative result falls back to the
            // start of the string.
            int startIndex = LocaleTextUtil.findNumberStart(formatValue);
            if (startIndex < 0) {
                // Failsafe
                startIndex = 0;
            }
            ParsePosition parseResult = new ParsePosition(startIndex);
            // On failure, NumberFormat.parse with a ParsePosition returns null instead of
            // throwing; on success it moves the position past the consumed text.
            Number numberResult = parser.parse(formatValue, parseResult);

            if (numberResult == null) {
                return null;
            }
            value = numberResult.doubleValue();
            // A NaN result is rejected like a failed parse.
            if (Double.isNaN(value)) {
                return null;
            }
            // The end index decides what happens to leftover text. In a locale with '.' as its
            // decimal separator, "12.5%" stops at the '%', its last character, and returns 0.125.
            // "12abc" stops before text that is not a single trailing '%' and returns null.
            matchEndIndex = parseResult.getIndex();

            // A single trailing percent sign scales the value
            if (matchEndIndex == formatValue.length() - 1
                    && formatValue.charAt(matchEndIndex) == '%') {
                return value / 100.0;
            }

            if (matchEndIndex < formatValue.length()) {
                return null;
            }
        }

        // Reached only when the parser consumed everything up to the end of the string.
        return value;
    }

    /**
     * Appends the date parts in a locale-dependent order.
     * <p/>
     * If sb is null, a new StringBuilder is created.
     *
     * @return the builder the parts were appended to.
     */
    public StringBuilder appendDateParts(String yearFormat, String yearSuffix,
                                         String monthFormat, String monthSuffix,
                                         String dayFormat, String daySuffix,
                                         StringBuilder sb) {
        // The parts are appended to the given builder, or to a new one, and that builder is
        // returned; a null suffix is written as the text "null" by StringBuilder.
        if (sb == null) {
            sb = new StringBuilder();
        }
        // Each of the six orders writes every format followed by its suffix. For example, under
        // DMY, ("yyyy", "", "MM", "/", "dd", "/", null) gives "dd/MM/yyyy".
        switch (dateOrder) {
            case YMD:
                sb.append(yearFormat);
                sb.append(yearSuffix);
                sb.append(monthFormat);
                sb.append(monthSuffix);
                sb.append(dayFormat);
                sb.append(daySuffix);
                break;
            case YDM:
                sb.append(yearFormat);
                sb.append(yearSuffix);
                sb.append(dayFormat);
                sb.append(daySuffix);
                sb.append(monthFormat);
                sb.append(monthSuffix);
                break;
            case MDY:
                sb.append(monthFormat);
                sb.append(monthSuffix);
                sb.append(dayFormat);
                sb.append(daySuffix);
                sb.append(yearFormat);
                sb.append(yearSuffix);
                break;
            case MYD:
                sb.append(monthFormat);
                sb.append(monthSuffix);
                sb.append(yearFormat);
                sb.append(yearSuffix);
                sb.append(dayFormat);
                sb.append(daySuffix);
                break;
            case DMY:
                sb.append(dayFormat);
                sb.append(daySuffix);
                sb.append(monthFormat);
                sb.append(monthSuffix);
                sb.append(yearFormat);
                sb.append(yearSuffix);
                break;
            case DYM:
                sb.append(dayFormat);
                sb.append(daySuffix);
                sb.append(yearFormat);
                sb.append(yearSuffix);
                sb.append(monthFormat);
                sb.append(monthSuffix);
                break;
        }

        return sb;
    }

    /**
     * Returns the first separator char that stands between two pattern parts,
     * or 0 if there is none.
     *
     * @param checkDigit passed on to the pattern part character test.
     */
    private static char findDateSeparator(String pattern, boolean checkDigit) {
        // A null or empty pattern returns 0 at once, which callers read as no separator found.
        if (pattern == null || pattern.equals("")) {
            return 0;
        }

        boolean inLiteral;
        // The flag starts from the first character and stays true while the scan is inside a run
        // of characters that pass the part test.
        inLiteral = LocaleTextUtil.isDatePartChar(pattern.charAt(0), checkDigit);
        char lastSeparatorChar = 0;
        for (int p = 1; p < pattern.length(); p++) {
            char c = pattern.charAt(p);
            // When a run ends at c, the next character is checked. In "dd.MM.yy", the run "dd"
            // ends at '.', and 'M' passes the test, so '.' is returned. Otherwise the flag clears,
            // and because of the extra increment the scan goes on past both characters.
            if (inLiteral) {
                if (LocaleTextUtil.isDatePartChar(c, checkDigit)) {
                    continue;
                }
                p++;
                if (p < pattern.length() && LocaleTextUtil.isDatePartChar(pattern.charAt(p), checkDigit)) {
                    return pattern.charAt(p - 1);
                }
                // Not a next date part, assume it's just a literal
                inLiteral = false;
            }
            else if (LocaleTextUtil.isDatePartChar(c, checkDigit)) {
                inLiteral = true;
            }
        }

        // Reached when no run is followed by exactly one character and then another part
        // character. The value is 0, which both callers treat as no separator.
        return lastSeparatorChar;
    }

    /**
     * Returns the first contiguous run of the given character, or null if it doesn't occur; for
     * example, ('y', "dd.MM.yyyy") gives "yyyy", and ('M', "M/d/yyyy") gives "M".
     */
    private static String getSeparatorRun(char separator, String formatString) {
        int sepPos = formatString.indexOf(separator);
        if (sepPos < 0) {
            return null;
        }
        else {
            int p = sepPos + 1;
            while (p < formatString.length()) {
                if (formatString.charAt(p) == separator) {
                    p++;
                }
                else {
                    break;
                }
            }

            return formatString.substring(sepPos, p);
        }
    }
}
