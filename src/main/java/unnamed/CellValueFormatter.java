/*
 * Formats cell values (strings, numbers and Calendar dates) with spreadsheet-style number formats
 * by turning one format section into java.text pattern syntax. format splits the pattern on ';'
 * and picks a section from the value's type and sign. parsePattern rewrites that section and
 * classifies it as date, number, text or fraction. The result then goes to formatDate
 * (SimpleDateFormat with its own sub-second rounding), to formatNumber and formatWithPattern (sign
 * sections, comma scaling and half-up rounding before DecimalFormat), to formatFraction, or to '@'
 * substitution. All methods are static and keep no shared state; DateConverter, DoubleParser,
 * FormatChars, PatternScanner and ErrorLog supply the helpers.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Formats cell values according to Excel number format strings.
 * Handles number, date, time, percentage, currency, fraction, scientific, and conditional formats.
 */
public final class CellValueFormatter {

    /**
     * Main entry point for formatting a cell value according to an Excel format pattern.
     *
     * @param value   the cell value (String, Double, Integer, or Calendar)
     * @param pattern the Excel number format string (may contain multiple sections separated by ';')
     * @return formatted string representation
     */
    public static final String format(Object value, String pattern) {
        String[] sections;

        // split drops trailing empty strings, so an all-semicolon pattern such as ";;" yields no
        // sections and an empty result, while "0;" counts as a single section.
        if ((sections = pattern.split(";")).length == 0) {
            return "";
        }

        int sectionCount = sections.length;
        String lastSection;
        // A '@' anywhere in the last section marks it as the text section. This decides how
        // strings are handled and whether a two-section format treats its second part as text.
        boolean hasTextSection = (lastSection = sections[sectionCount - 1]).indexOf("@") != -1;

        // Handle string values
        if (value instanceof String) {
            // Strings are formatted only by a four-section format whose fourth section holds '@';
            // any other string is returned unchanged, e.g. "Ann" with "0.00" stays "Ann".
            if (sectionCount != 4 || !hasTextSection) {
                return (String) value;
            }
            // parsePattern gives the fourth section's literal text with quotes removed, plus the
            // position where the value goes at index 2.
            Object[] textFormatInfo = parsePattern(sections[3]);
            int atPosition = (Integer) textFormatInfo[2];
            String prefix = (String) textFormatInfo[1];

            // An index of -1 means the '@' occurred only inside quoted or escaped text, so the
            // literal alone is output.
            if (atPosition == -1) {
                return prefix;
            }
            if (atPosition == prefix.length()) {
                return new StringBuilder(String.valueOf(prefix)).append(value.toString()).toString();
            }
            // The value is spliced in at the '@' position, e.g. literal "Name: !" with index 6 and
            // value "Ann" gives "Name: Ann!".
            StringBuilder sb;
            (sb = new StringBuilder())
                .append(prefix.substring(0, atPosition));
            sb.append(value.toString());
            sb.append(prefix.substring(atPosition));
            return sb.toString();
        }

        // Convert value to double
        double doubleValue = 0.0;
        // Objects other than Double, Integer and Calendar keep 0.0 and so choose sections as zero
        // would. A Calendar becomes a number through DateConverter.toSerialDate so that its sign
        // can pick a section.
        if (value instanceof Double) {
            doubleValue = (Double) value;
        } else if (value instanceof Integer) {
            doubleValue = ((Integer) value).intValue();
        } else if (value instanceof Calendar) {
            doubleValue = DateConverter.toSerialDate((Calendar) value);
        }

        // Parse the applicable format section
        int placeholderIndex;
        Object[] parsedFormat = null;

        // One section serves every number. With two sections, a text last section leaves the first
        // section for all numbers. Otherwise a non-empty first section is rejoined with the second
        // so that formatNumber can choose between them by sign. An empty first section prints ""
        // for positive values and formats the rest with the second section, e.g. ";0" prints ""
        // for 5.
        switch (sectionCount) {
            case 1:
                parsedFormat = parsePattern(sections[0]);
                break;
            case 2:
                if (hasTextSection) {
                    parsedFormat = parsePattern(sections[0]);
                } else if (sections[0].length() >= 1) {
                    parsedFormat = parsePattern(new StringBuilder(String.valueOf(sections[0])).append(";").append(sections[1]).toString());
                } else if (doubleValue > 0.0) {
                    return "";
                } else {
                    parsedFormat = parsePattern(sections[1]);
                }
                break;
            case 3:
            case 4:
                if (doubleValue == 0.0) {
                    parsedFormat = parsePattern(sections[2]);
                } else if (sections[0].length() >= 1) {
                    // With three or four sections, zero takes the third and other values follow
                    // the two-section rule, e.g. "#,##0;(#,##0);\"-\"" with -5 parses
                    // "#,##0;(#,##0)", and formatNumber then picks the bracketed part and drops
                    // the sign.
                    parsedFormat = parsePattern(new StringBuilder(String.valueOf(sections[0])).append(";").append(sections[1]).toString());
                } else if (doubleValue > 0.0) {
                    return "";
                } else {
                    parsedFormat = parsePattern(sections[1]);
                }
                break;
        }

        // parsedFormat stays null only when there are more than four sections, which skips to the
        // general format at the end.
        if (parsedFormat != null) {
            byte formatType = (Byte) parsedFormat[0];
            // The date, number and fraction branches use this normalised value; the text branch
            // prints the original object instead.
            double adjustedValue = DoubleParser.normalize(doubleValue);
            String formatString = (String) parsedFormat[1];

            // Each of the four type bytes parsePattern can return has a branch that returns.
            switch (formatType) {
                case 1: { // Date/time format
                    // A Calendar is formatted directly, passing true so that formatDate copies it
                    // before any rounding change. A number is turned back into a Calendar and
                    // passed with false, letting formatDate adjust that object in place. Negative
                    // values print "#" in both cases.
                    if (value instanceof Calendar) {
                        Calendar cal = (Calendar) value;
                        if (adjustedValue < 0.0) {
                            return "#";
                        }
                        return formatDate(cal, formatString, true);
                    }
                    if (adjustedValue < 0.0) {
                        return "#";
                    }
                    return formatDate(DateConverter.fromSerialDate(adjustedValue), formatString, false);
                }
                case 2: // Numeric format
                    return formatNumber(adjustedValue, formatString);

                case 3: { // Text format
                    // A numeric value under a text-type section is printed with its own toString
                    // at the '@' position, e.g. Double 5.0 gives "5.0"; -1 means there was no '@'
                    // outside quotes.
                    if ((placeholderIndex = ((Integer) parsedFormat[2]).intValue()) == -1) {
                        return formatString;
                    }
                    if (placeholderIndex == formatString.length()) {
                        return new StringBuilder(String.valueOf(formatString)).append(value.toString()).toString();
                    }
                    StringBuilder sb;
                    (sb = new StringBuilder())
                        .append(formatString.substring(0, placeholderIndex));
                    sb.append(value.toString());
                    sb.append(formatString.substring(placeholderIndex));
                    return sb.toString();
                }
                case 4: { // Fraction format
                    String fullPattern = formatString;
                    double numValue = adjustedValue;
                    int intPart;
                    // Whole numbers skip the fraction, e.g. 3.0 with "# ?/?" gives "3". The int
                    // cast truncates toward zero, so -2.25 gives intPart -2 and fractionPart 0.25.
                    if ((intPart = (int) adjustedValue) == numValue) {
                        return String.valueOf(intPart);
                    }
                    double fractionPart = Math.abs(numValue - intPart);
                    // The fraction part of the pattern starts at the first '?' and ends before a
                    // following ';', e.g. "# ?/?" gives "?/?".
                    int questionIndex = fullPattern.indexOf("?");
                    int sectionEnd = fullPattern.indexOf(';', questionIndex);
                    String fractionPattern = fullPattern.substring(questionIndex, sectionEnd < 0 ? fullPattern.length() : sectionEnd);
                    // Trace: for -2.25 with "# ?/?", formatFraction gets 0.25 and "?/?", picks
                    // denominator 4 and returns "1/4", so the result is "-2 1/4".
                    String fraction = formatFraction(fractionPart, fractionPattern);
                    // Negative values are written as a sign before the magnitude.
                    int wholePart = Math.abs(intPart);
                    String sign = numValue < 0.0 ? "-" : "";
                    // A fraction that rounds to 0 or 1 goes into the whole part.
                    if (fraction.equals("0") || fraction.equals("1")) {
                        // e.g. 2.98 with "?/?": the best denominator is 2 with numerator 2,
                        // formatFraction returns "1" and the result is "3".
                        wholePart += Integer.parseInt(fraction);
                        // A zero total prints "0" with no sign, e.g. -0.01 with "?/?" has a
                        // fraction that rounds to "0".
                        return wholePart == 0 ? "0" : new StringBuilder(sign).append(wholePart).toString();
                    }

                    // With no whole part, only the sign and the fraction are printed, e.g. -0.25
                    // gives "-1/4".
                    if (wholePart == 0) {
                        return new StringBuilder(sign).append(fraction).toString();
                    }
                    return new StringBuilder(sign).append(wholePart)
                        .append(" ")
                        .append(fraction)
                        .toString();
                }
            }
        }

        // Only formats with more than four sections reach this point; FormatChars.generalFormat
        // formats the raw object, and a bare negative zero loses its sign.
        return stripNegativeZero(FormatChars.generalFormat.format(value));
    }

    /**
     * Formats a numeric value according to a pattern, handling positive/negative/zero sections,
     * thousand separators, and decimal places.
     */
    private static final String formatNumber(double value, String pattern) {
        // Picks a sub-section by sign and works out how many trailing commas divide the value by
        // 1000. It then rewrites the section into a pattern DecimalFormat accepts, scales the
        // value and formats it through formatWithPattern.
        char[] patternChars = pattern.toCharArray();
        int sectionStart = 0;
        int sectionEnd = patternChars.length;
        int[] semicolonPositions;

        // Parse positive/negative/zero sections
        if ((semicolonPositions = PatternScanner.indexesOf(patternChars, 0, patternChars.length, ';')) != null) {
            // With one ';', positive and zero values use the first part and negatives use the
            // second part with the sign removed, so any minus must come from the pattern text,
            // such as brackets. With two or more, zero uses the text after the second ';'. NaN
            // fails both comparisons and is treated as zero.
            if (!(value > 0.0)) {
                if (semicolonPositions.length > 1) {
                    if (value < 0.0) {
                        sectionStart = semicolonPositions[0] + 1;
                        sectionEnd = semicolonPositions[1];
                        value = -value;
                    } else {
                        sectionStart = semicolonPositions[1] + 1;
                    }
                } else if (value < 0.0) {
                    sectionStart = semicolonPositions[0] + 1;
                    value = -value;
                } else {
                    sectionEnd = semicolonPositions[0];
                }
            } else {
                sectionEnd = semicolonPositions[0];
            }
        }

        // Check for thousand separators
        int[] commaPositions;
        int thousandsScale = 0;
        // Any comma starts the scale at 1. Walking back from the last comma, each adjacent pair
        // adds one. If the run is broken by a gap and the character before the run is not '0' or
        // '#', scaling is cancelled. e.g. "#,##0,," has commas at 1, 5 and 6, which gives 2.
        if ((commaPositions = PatternScanner.indexesOf(patternChars, sectionStart, sectionEnd, ',')) != null) {
            thousandsScale = 1;
            for (int p = commaPositions.length - 2; p > -1; p--) {
                if (commaPositions[p] + 1 == commaPositions[p + 1]) {
                    thousandsScale++;
                } else {
                    // Trailing commas not preceded by a digit placeholder do not scale
                    char precedingChar = patternChars[commaPositions[p + 1] - 1];
                    if (precedingChar != '0' && precedingChar != '#') {
                        thousandsScale = 0;
                    }
                    break;
                }
            }

            // Commas followed by further digit placeholders do not scale
            if (thousandsScale > 0) {
                // A digit placeholder after the last comma marks the commas as grouping rather
                // than scaling, e.g. "#,##0" ends with scale 0 while "0," keeps 1. Quoted text is
                // skipped, and an unclosed quote ends the section there.
                for (int p = commaPositions[commaPositions.length - 1] + 1; p < sectionEnd; p++) {
                    switch (patternChars[p]) {
                        case '\'':
                        case '"': {
                            int quoteEnd;
                            if ((quoteEnd = PatternScanner.findQuoteEnd(patternChars, p, sectionEnd)) < 0) {
                                sectionEnd = p;
                            } else {
                                p = quoteEnd + 1;
                            }
                            break;
                        }
                        case '0':
                        case '#':
                            thousandsScale = 0;
                            p = sectionEnd;
                            break;
                    }
                }
            }
        }

        // Process pattern characters
        StringBuilder resultPattern = null;
        boolean placeholderSeen = false;
        int afterDecimalPoint = 0;

        // resultPattern stays null while the section needs no change. At the first change it is
        // created from the section prefix, and every later character is copied into it. The
        // changes: scaling commas are dropped; a '#' after a '0' in the integer part becomes '0'
        // ("0#" gives "00"); a '0' after a '#' in the fraction becomes '#' (".#0" gives ".##"),
        // since DecimalFormat rejects a '0' that follows a '#' after the decimal point.
        for (int p = sectionStart; p < sectionEnd; p++) {
            char ch;
            switch (ch = patternChars[p]) {
                case '\'':
                case '"': {
                    int quoteEnd;
                    if ((quoteEnd = PatternScanner.findQuoteEnd(patternChars, p, sectionEnd)) >= 0) {
                        if (resultPattern != null) {
                            resultPattern.append(patternChars, p, quoteEnd - p);
                        }
                        p = quoteEnd - 1;
                    }
                    break;
                }

                case ',':
                    // Reaching the first comma of the scaling run drops it and every later comma
                    // by jumping to the last comma, e.g. "#,##0,," becomes "#,##0" while the
                    // earlier grouping comma is kept.
                    if (thousandsScale > 0 && p == commaPositions[commaPositions.length - thousandsScale]) {
                        if (resultPattern == null) {
                            resultPattern = new StringBuilder(pattern.substring(sectionStart, p));
                        }
                        p = commaPositions[commaPositions.length - 1];
                        break;
                    }
                    // Fall through

                default:
                    if (resultPattern != null) {
                        resultPattern.append(ch);
                    }
                    break;

                case '.':
                    afterDecimalPoint = 1;
                    placeholderSeen = false;
                    if (resultPattern != null) {
                        resultPattern.append(ch);
                    }
                    break;

                case '#':
                    if (afterDecimalPoint != 0) {
                        placeholderSeen = true;
                        if (resultPattern != null) {
                            resultPattern.append(ch);
                        }
                    } else if (placeholderSeen) {
                        if (resultPattern == null) {
                            resultPattern = new StringBuilder(pattern.substring(sectionStart, p));
                        }
                        resultPattern.append('0');
                    } else if (resultPattern != null) {
                        resultPattern.append(ch);
                    }
                    break;

                case '0':
                    if (afterDecimalPoint != 0) {
                        if (placeholderSeen) {
                            if (resultPattern == null) {
                                resultPattern = new StringBuilder(pattern.substring(sectionStart, p));
                            }
                            resultPattern.append('#');
                        } else if (resultPattern != null) {
                            resultPattern.append(ch);
                        }
                    } else {
                        placeholderSeen = true;
                        if (resultPattern != null) {
                            resultPattern.append(ch);
                        }
                    }
                    break;
            }
        }

        String formatPattern;
        if (resultPattern != null) {
            formatPattern = resultPattern.toString();
        } else if (sectionStart > 0 || sectionEnd < patternChars.length) {
            formatPattern = new String(patternChars, sectionStart, sectionEnd - sectionStart);
        } else {
            formatPattern = pattern;
        }

        // A section wholly wrapped in quoted brackets, such as "'('0')'", is unwrapped to "(0)".
        if ((formatPattern.startsWith("\"(\"") || formatPattern.startsWith("'('"))
            && (formatPattern.endsWith("\")\"") || formatPattern.endsWith("')'"))) {
            formatPattern = new StringBuilder("(").append(formatPattern.substring(3, formatPattern.length() - 3)).append(")").toString();
        }

        // Apply thousand separator scaling
        if (thousandsScale > 0) {
            for (int t = 0; t < thousandsScale; t++) {
                value /= 1000.0;
            }
        }

        return formatWithPattern(value, createDecimalFormat(formatPattern), formatPattern);
    }

    /**
     * Formats a value using a DecimalFormat, rounding half up beforehand unless the pattern is scientific.
     */
    private static String formatWithPattern(double value, DecimalFormat decimalFormat, String pattern) {
        if (pattern == null) {
            pattern = decimalFormat.toPattern();
        }

        // Pre-rounds half up, because DecimalFormat rounds half-even by default: 0.125 with two
        // decimals becomes 0.13 here, where DecimalFormat alone would print 0.12. Only non-integer
        // values below the int maximum in non-exponent patterns are adjusted. Negatives are
        // rounded on their magnitude.
        if (value < 2.147483647E9 && (pattern == null || pattern.indexOf('E') < 0) && value != (int) value) {
            int maxDecimalPlaces = decimalFormat.getMaximumFractionDigits();
            // Percent patterns show the value times 100, so two more decimals of the raw value
            // matter.
            if (pattern != null && pattern.indexOf("%") != -1) {
                maxDecimalPlaces += 2;
            }

            // The multiplier ends as 10 to the power maxDecimalPlaces + 1, keeping one guard digit
            // beyond the shown decimals.
            long multiplier = 10;
            for (int i = 0; i < maxDecimalPlaces; i++) {
                multiplier *= 10;
            }

            boolean negativeFlag;
            if (negativeFlag = value < 0.0) {
                value = -value;
            }

            // Trace for 0.125 with two decimals: v1 is 125, its guard digit 5 bumps it to 135, v2
            // is 130 and d2 is 0.13; d1, from Math.round(12.5) / 100, is also 0.13.
            long v1 = (long) (value * multiplier);
            if (v1 % 10L > 4L) {
                v1 += 10L;
            }

            long v2 = v1 - v1 % 10L;
            double d2 = (double) v2 / multiplier;

            multiplier /= 10;
            double d1 = (double) Math.round(value * multiplier) / multiplier;

            // The larger of the guard-digit result and the Math.round result wins, so whichever
            // one rounds a half upward takes effect.
            if (d2 > d1) {
                d1 = d2;
            }

            if (negativeFlag) {
                d1 = -d1;
            }
            value = d1;
        }

        // DecimalFormat keeps the sign of a value rounded to zero, e.g. -0.001 with "0.00" gives
        // "-0.00", which stripNegativeZero turns into "0.00".
        String result = decimalFormat.format(value);
        return stripNegativeZero(result);
    }

    /**
     * Parses an Excel format pattern and returns an Object array with format type and processed pattern.
     * Format types: 1=date, 2=number, 3=text, 4=fraction
     */
    private static final Object[] parsePattern(String pattern) {
        // Returns {type, pattern} for date (1), number (2) and fraction (4), or {3, literal, '@'
        // index} for text. Number takes precedence over date, and date over fraction. Quoted and
        // escaped parts become single-quoted java.text literals, and date letters become
        // SimpleDateFormat letters.
        char[] patternChars = pattern.toCharArray();
        StringBuilder result = new StringBuilder(patternChars.length);
        int i = 0;

        boolean hasDateTime = false;
        boolean hasNumber = false;
        boolean hasFraction = false;
        // Only the uppercase "AM/PM" switches hours to 'h' (1 to 12); otherwise 'H' (0 to 23) is
        // used.
        boolean hasAmPmMarker = (pattern.indexOf("AM/PM") != -1);
        int textPlaceholderIndex = -1;

        // Main parsing loop
        for (i = 0; i < patternChars.length; i++) {
            switch (patternChars[i]) {
                // Only the '*' is dropped; the fill character after it is handled like any other
                // character.
                case '*':
                    // Skip fill marker
                    break;

                case '"': {
                    // Quoted literal string
                    i++;
                    int closingQuote;
                    closingQuote = findCharIndex(patternChars, i, '"', true);
                    appendQuoted(result, patternChars, i, closingQuote);
                    // i ends on the closing quote, so the loop resumes after the literal.
                    i = closingQuote;
                    break;
                }

                // '_' and the padding character after it are both dropped, e.g. "0_)" gives "0".
                case '_':
                    // Skip next character (used for alignment)
                    i++;
                    break;

                case '\\':
                    // Escaped character
                    i++;
                    // The escaped character becomes a quoted literal, which merges with an
                    // adjacent literal through appendQuoted.
                    appendQuoted(result, patternChars, i, i + 1);
                    break;

                case 'D':
                case 'd': {
                    // Day of month or day of week
                    hasDateTime = true;
                    int dayLength;
                    // One or two 'd's keep the day of month; three or four become
                    // SimpleDateFormat's short or full weekday, "EEE" or "EEEE". Longer runs are
                    // consumed with no output.
                    switch (dayLength = countRunLength(patternChars, i, 'd')) {
                        case 1:
                            result.append('d');
                            break;
                        case 2:
                            result.append('d');
                            result.append('d');
                            break;
                        case 3:
                            result.append('E');
                            result.append('E');
                            result.append('E');
                            break;
                        case 4:
                            result.append('E');
                            result.append('E');
                            result.append('E');
                            result.append('E');
                            break;
                    }
                    i += dayLength - 1;
                    break;
                }

                // 'E' is an exponent only after a digit placeholder. Its '+' or '-' is dropped,
                // because DecimalFormat expects exponent digits directly after the 'E', e.g.
                // "0.00E+00" becomes "0.00E00".
                case 'E':
                case 'e': {
                    // Exponent in a number, literal otherwise
                    if (hasNumber) {
                        result.append('E');
                        char sign;
                        if (i + 1 < patternChars.length && ((sign = patternChars[i + 1]) == '+' || sign == '-')) {
                            i++;
                        }
                        break;
                    }
                    result.append(patternChars[i]);
                    break;
                }

                case 'S':
                case 's':
                    // Second
                    hasDateTime = true;
                    // Each 's' or 'S' becomes one 's', so "ss" stays "ss".
                    result.append('s');
                    break;

                case 'M':
                case 'm': {
                    // Month or minute depending on context
                    hasDateTime = true;
                    // A run of 'm' is minutes if any 'h' or any earlier 'm' comes before it.
                    // Otherwise it is a month if a 'y', 'd', 'h' or 'm' follows anywhere later. If
                    // only an 's' follows, it is minutes, unless a 'y' or 'd' came earlier and '/'
                    // or '-' directly precedes the run. With nothing relevant after it, it is a
                    // month. e.g. "m/d/yyyy" gives "M/d/yyyy", "h:mm" and "mm:ss" keep "mm", and
                    // "mmm" gives "MMM".
                    int monthMinuteLength = countRunLength(patternChars, i, 'm');
                    int nextTimeIndicator;

                    // Look back for an hour or an earlier 'm'
                    if ((nextTimeIndicator = findCharIndex(patternChars, i, 'h', false)) == i
                        && (nextTimeIndicator = findCharIndex(patternChars, i - 1, 'm', false)) == i - 1) {
                        nextTimeIndicator = i;
                    }

                    if (nextTimeIndicator != i) {
                        // Preceded by an hour or another 'm': minutes
                        for (int j = 0; j < monthMinuteLength; j++) {
                            result.append('m');
                        }
                        i += monthMinuteLength - 1;
                    } else {
                        // Look ahead for a following date/time component
                        i += monthMinuteLength;
                        int nextDateComponent;
                        if ((nextDateComponent = findCharIndex(patternChars, i, 'y', true)) == i) {
                            nextDateComponent = findCharIndex(patternChars, i, 'd', true);
                        }
                        if (nextDateComponent == i) {
                            nextDateComponent = findCharIndex(patternChars, i, 'h', true);
                        }
                        if (nextDateComponent == i) {
                            nextDateComponent = findCharIndex(patternChars, i, 'm', true);
                        }

                        if (nextDateComponent != i) {
                            // 'm' is month
                            for (int j = 0; j < monthMinuteLength; j++) {
                                result.append('M');
                            }
                            // i was moved past the run, so i-- offsets the loop's i++.
                            i--;
                        }
                        // Followed by seconds: minutes, unless it directly follows a date part
                        else if ((nextTimeIndicator = findCharIndex(patternChars, i, 's', true)) != i) {
                            int prevStart = i - monthMinuteLength;
                            int prevDateComponent;

                            if ((prevDateComponent = findCharIndex(patternChars, prevStart, 'y', false)) == prevStart) {
                                prevDateComponent = findCharIndex(patternChars, prevStart, 'd', false);
                            }

                            int appendChar = (prevDateComponent != prevStart && (patternChars[prevStart - 1] == '/' || patternChars[prevStart - 1] == '-')) ? 'M' : 'm';
                            for (int j = 0; j < monthMinuteLength; j++) {
                                result.append((char) appendChar);
                            }
                            i = prevStart + monthMinuteLength - 1;
                        } else {
                            // 'm' is month
                            for (int j = 0; j < monthMinuteLength; j++) {
                                result.append('M');
                            }
                            i--;
                        }
                    }
                    break;
                }

                case 'Y':
                case 'y':
                    // Year
                    hasDateTime = true;
                    result.append('y');
                    break;

                case 'H':
                case 'h':
                    // Hour
                    hasDateTime = true;
                    result.append(hasAmPmMarker ? 'h' : 'H');
                    break;

                // "AM/PM" or "am/pm" becomes 'a' and the next four characters are skipped. An 'A'
                // not followed by 'm' outputs nothing, and an 'A' at the end becomes a quoted
                // literal.
                case 'A':
                case 'a':
                    // AM/PM indicator
                    if (i < patternChars.length - 1) {
                        hasDateTime = true;
                        if (patternChars[i + 1] == 'm' || patternChars[i + 1] == 'M') {
                            result.append('a');
                            i += 4;
                        }
                    } else {
                        appendQuoted(result, patternChars, i, i + 1);
                    }
                    break;

                // After any date or time letter, '0' is a fractional-second digit, e.g. "ss.00"
                // becomes "ss.SS", which formatDate recognises by its trailing 'S' run.
                case '0':
                    // Fractional seconds in a time, digit placeholder otherwise
                    if (hasDateTime) {
                        result.append('S');
                        break;
                    }
                    hasNumber = true;
                    result.append(patternChars[i]);
                    break;

                // A '?' run turns the section into a fraction when a '/' follows somewhere or a
                // fraction has already started; this also clears hasNumber set by a whole-number
                // '#'. A '?' run with neither is dropped.
                case '?': {
                    // Placeholder for fraction numerator/denominator
                    boolean hasSlash = findCharIndex(patternChars, i, '/', true) != i;
                    int questionCount = countQuestionMarks(patternChars, i, '?');
                    if (hasSlash || hasFraction) {
                        hasNumber = false;
                        hasFraction = true;
                        for (int k = 0; k < questionCount; k++) {
                            result.append('?');
                        }
                    }
                    i += questionCount - 1;
                    break;
                }

                case '#':
                case '%':
                    // Number placeholder
                    result.append(patternChars[i]);
                    hasNumber = true;
                    break;

                case ':': {
                    // Time separator
                    char timeSep = ':';
                    // After a time letter, an unescaped ':' becomes FormatChars.timeSeparator;
                    // elsewhere it stays ':'.
                    if (hasDateTime && patternChars[i - 1] != '\\' && FormatChars.isTimeChar(result.charAt(result.length() - 1))) {
                        timeSep = FormatChars.timeSeparator;
                    }
                    result.append(timeSep);
                    break;
                }

                // "[h]" adds one hour letter. A "[$...]" at the very start copies the symbol up to
                // '-' or ']', e.g. "[$USD]0.00" gives "USD0.00". The brackets and any other
                // bracket content are dropped.
                case '[': {
                    // Elapsed time brackets or currency symbol
                    char bracketContent = patternChars[i + 1];
                    if (bracketContent == 'h' || bracketContent == 'H') {
                        hasDateTime = true;
                        result.append(hasAmPmMarker ? 'h' : 'H');
                    }

                    int closeBracket = findCharIndex(patternChars, i, ']', true);
                    // Currency symbol in brackets [$...]
                    if (i == 0 && closeBracket > i && bracketContent == '$') {
                        for (int j = 2; j < closeBracket && patternChars[j] != '-'; j++) {
                            result.append(patternChars[j]);
                        }
                    }
                    i = closeBracket;
                    break;
                }

                case '/': {
                    // Fraction separator or date separator
                    char fractionOrDateSep = '/';
                    // After a date letter, an unescaped '/' becomes FormatChars.dateSeparator;
                    // otherwise it stays '/', as in fractions.
                    if (hasDateTime && patternChars[i - 1] != '\\' && FormatChars.isDateChar(result.charAt(result.length() - 1))) {
                        fractionOrDateSep = FormatChars.dateSeparator;
                    }
                    result.append(fractionOrDateSep);
                    break;
                }

                // '@' adds no character; it only records where the value will be inserted.
                case '@':
                    // Text placeholder
                    textPlaceholderIndex = result.length();
                    // A literal just before '@' may later merge with one after it, so the index is
                    // taken before its closing quote.
                    if (textPlaceholderIndex > 0 && result.charAt(textPlaceholderIndex - 1) == '\'') {
                        textPlaceholderIndex--;
                    }
                    break;

                default:
                    // '.', ',', ';', spaces, digits other than 0 and other letters pass through
                    // unchanged.
                    result.append(patternChars[i]);
                    break;
            }
        }

        Object[] parsedResult;
        // Once any digit placeholder is left set, the section is numeric even if date letters also
        // occur.
        if (hasNumber) {
            (parsedResult = new Object[2])[0] = (byte) 2;
            parsedResult[1] = result.toString();
            return parsedResult;
        }
        if (hasDateTime) {
            (parsedResult = new Object[2])[0] = (byte) 1;
            parsedResult[1] = result.toString();
            return parsedResult;
        }
        if (hasFraction) {
            (parsedResult = new Object[2])[0] = (byte) 4;
            parsedResult[1] = result.toString();
            return parsedResult;
        }

        (parsedResult = new Object[3])[0] = (byte) 3;

        // Remove quotes and adjust text placeholder index
        int length = result.length();
        int charIndex = 0;
        int quoteCount = 0;

        // Text is output as is, not through a formatter, so quotes are removed and the '@' index
        // shifts left by the quotes before it. e.g. the literal Total: then @ parses to 'Total: '
        // with '@' at 8, before the closing quote, which becomes 7.
        for (int m = 0; m < length; m++) {
            char ch = result.charAt(m);
            if (ch == '\'') {
                if (textPlaceholderIndex > m) {
                    quoteCount++;
                }
            } else {
                // patternChars is reused as the output buffer, since the input characters are no
                // longer needed.
                patternChars[charIndex++] = result.charAt(m);
            }
        }

        parsedResult[1] = new String(patternChars, 0, charIndex);
        parsedResult[2] = textPlaceholderIndex - quoteCount;
        return parsedResult;
    }

    /**
     * Appends a quoted string portion from the pattern to the result.
     * Handles quote marks appropriately.
     */
    private static void appendQuoted(StringBuilder result, char[] pattern, int start, int end) {
        // If the result already ends with a closing quote, the new literal continues inside it
        // instead of starting another. Two adjacent quotes would read as an apostrophe in
        // java.text patterns, e.g. "\"a\"\"b\"" gives "'ab'", not "'a''b'".
        boolean needsOpeningQuote = true;
        int lastIndex;
        if ((lastIndex = result.length() - 1) > -1 && result.charAt(lastIndex) == '\'') {
            result.setLength(lastIndex);
            needsOpeningQuote = false;
        }
        if (needsOpeningQuote) {
            result.append('\'');
        }
        for (int m = start; m < end; m++) {
            result.append(pattern[m]);
        }
        result.append('\'');
    }

    /**
     * Creates a DecimalFormat instance, handling errors gracefully.
     */
    private static DecimalFormat createDecimalFormat(String pattern) {
        // An unusable pattern is logged through ErrorLog and replaced with "#.#", so formatting
        // carries on instead of throwing.
        try {
            return new DecimalFormat(pattern);
        } catch (Exception exception) {
            ErrorLog.log(new StringBuilder("Unsupported pattern for DecimalFormat: ").append(pattern).toString());
            return new DecimalFormat("#.#");
        }
    }

    /**
     * Finds the index of a character (case-insensitive) starting from a position.
     *
     * @param forward if true, searches forward; otherwise backward
     * @return index of character, or 'from' if not found
     */
    private static int findCharIndex(char[] chars, int from, char targetChar, boolean forward) {
        // Matches either case of targetChar. When nothing is found it returns from, so callers
        // detect absence by comparing the result with from, and a match at from itself looks the
        // same. A backward search from -1 returns -1.
        char caseInsensitiveAlternate = Character.isLowerCase(targetChar)
                                     ? Character.toUpperCase(targetChar)
                                     : Character.toLowerCase(targetChar);
        if (forward) {
            for (int i = from; i < chars.length; i++) {
                if (chars[i] == targetChar || chars[i] == caseInsensitiveAlternate) {
                    return i;
                }
            }
        } else {
            for (int i = from; i >= 0; i--) {
                if (chars[i] == targetChar || chars[i] == caseInsensitiveAlternate) {
                    return i;
                }
            }
        }
        return from;
    }

    /**
     * Counts consecutive occurrences of a character (case-insensitive) starting from a position.
     */
    private static int countRunLength(char[] chars, int from, char targetChar) {
        // Case-insensitive, and 0 when chars[from] does not match, e.g. "dddd" from 0 gives 4.
        char caseInsensitiveAlternate = Character.isLowerCase(targetChar)
                                     ? Character.toUpperCase(targetChar)
                                     : Character.toLowerCase(targetChar);
        int count = 0;
        for (int i = from; i < chars.length
             && (chars[i] == targetChar || chars[i] == caseInsensitiveAlternate); i++) {
            count++;
        }
        return count;
    }

    /**
     * Counts consecutive question marks starting from a position.
     */
    private static int countQuestionMarks(char[] chars, int from, char targetChar) {
        int count = 0;
        for (int i = from; i < chars.length && chars[i] == '?'; i++) {
            count++;
        }
        return count;
    }

    /**
     * Formats a fractional value according to fraction pattern.
     *
     * @param fractionalPart the fractional part (between 0 and 1)
     * @param fractionPattern pattern specifying denominator format
     * @return formatted fraction string
     */
    private static String formatFraction(double fractionalPart, String fractionPattern) {
        // Only the denominator part drives the result, and a pattern without '/' yields "".
        // Results of "0" or "1" tell the caller to fold the fraction into the whole part.
        String[] numDen;
        if ((numDen = fractionPattern.split("/")).length == 1) {
            return "";
        }

        double minError = 0.0;
        int bestNumerator = 0;
        int bestDenominator = 2;

        if (numDen[1].indexOf("?") == -1) {
            // Fixed denominator
            try {
                int denominator;
                double scaledValue;
                // With a fixed denominator, the numerator is rounded half up and not reduced: 0.3
                // with "?/8" scales to 2.4 and gives "2/8", while 0.95 scales to 7.6, rounds to 8
                // and gives "1". A denominator that is not an integer throws
                // IllegalArgumentException.
                if ((scaledValue = (denominator = Integer.parseInt(numDen[1])) * fractionalPart) - (int) scaledValue < 0.5) {
                    bestNumerator = (int) scaledValue;
                } else {
                    bestNumerator = (int) scaledValue + 1;
                }

                if (bestNumerator == 0) {
                    return "0";
                }
                if (bestNumerator == denominator) {
                    return "1";
                }
                return new StringBuilder(String.valueOf(bestNumerator))
                    .append("/")
                    .append(denominator)
                    .toString();
            } catch (NumberFormatException exception) {
                throw new IllegalArgumentException("Invalid fraction pattern");
            }
        } else {
            // Variable denominator - find best approximation
            int maxDenominator = (int) Math.pow(10.0, numDen[1].length());
            double candidateValue = fractionalPart;
            minError = 1.0;

            for (int denominator = bestDenominator; denominator < maxDenominator; denominator++) {
                double scaledValue = fractionalPart * denominator;
                if ((candidateValue = scaledValue - (int) scaledValue) < 0.5) {
                    if (candidateValue < minError) {
                        minError = candidateValue;
                        bestDenominator = denominator;
                    }
                } else {
                    double altError = 1.0 - candidateValue;
                    if (altError < minError) {
                        minError = altError;
                        bestDenominator = denominator;
                    }
                }
            }

            // The numerator is rounded half up at that denominator, e.g. 0.25 with "?/?" finds an
            // exact fit at 4 and gives "1/4".
            if ((bestNumerator = (int) (fractionalPart * bestDenominator + 0.5)) == 0) {
                return "0";
            }
            if (bestNumerator == bestDenominator) {
                return "1";
            }
            return new StringBuilder(String.valueOf(bestNumerator))
                .append("/")
                .append(bestDenominator)
                .toString();
        }
    }

    /**
     * Removes negative zero from the start of a string (e.g., "-0" becomes "0").
     */
    private static String stripNegativeZero(String value) {
        // Drops the leading '-' when every following character is '0' or '.', e.g. "-0.00" becomes
        // "0.00" while "-0.01" is kept; a lone "-" becomes "".
        if (value.length() > 0 && value.charAt(0) == '-') {
            for (int i = 1; i < value.length(); i++) {
                char ch;
                if ((ch = value.charAt(i)) != '0' && ch != '.') {
                    return value;
                }
            }
            return value.substring(1);
        }
        return value;
    }

    /**
     * Formats a Calendar date according to a date/time pattern.
     * Handles milliseconds specially (S, SS, SSS).
     *
     * @param calendar the date/time value in a Calendar object
     * @param pattern date/time pattern string
     * @param avoidModification whether to avoid modifying the Calendar object
     * @return formatted date/time string
     */
    private static final String formatDate(Calendar calendar, String pattern, boolean avoidModification) {
        // A trailing 'S' marks fractional seconds, which parsePattern produces from '0's after
        // time letters.
        boolean hasNoMilliseconds = pattern.charAt(pattern.length() - 1) != 'S';

        // The whole-second path modifies the Calendar, so it is copied here; the fraction path
        // copies it only when rounding carries into the seconds.
        if (avoidModification && hasNoMilliseconds) {
            calendar = (Calendar) calendar.clone();
        }

        int milliseconds = calendar.get(Calendar.MILLISECOND);

        // No milliseconds in pattern - round to whole seconds
        if (hasNoMilliseconds) {
            // SimpleDateFormat truncates, so 500 ms or more rounds up by adding a second through
            // Calendar.add, which carries into minutes, hours and the date.
            if (milliseconds >= 500) {
                calendar.add(Calendar.SECOND, 1);
            }
            calendar.set(Calendar.MILLISECOND, 0);
            SimpleDateFormat sdf;
            return (sdf = new SimpleDateFormat(pattern)).format(calendar.getTime());
        }

        // Handle milliseconds (S, SS, SSS)
        int sIndex;
        // Walks back over the 'S' run; sIndex ends on the character before it, and the run length
        // is the number of fractional digits.
        for (sIndex = pattern.length() - 2; sIndex > -1 && pattern.charAt(sIndex) == 'S'; sIndex--) {
        }

        int msDigitCount = pattern.length() - sIndex - 1;
        switch (msDigitCount) {
            // Three digits are exactly the milliseconds, so SimpleDateFormat prints them
            // unchanged.
            case 3: {
                SimpleDateFormat sdf;
                return (sdf = new SimpleDateFormat(pattern)).format(calendar.getTime());
            }
            case 2:
            case 1: {
                switch (msDigitCount) {
                    case 1:
                        // One or two digits round the milliseconds to tenths or hundredths, e.g.
                        // 950 ms with one digit gives 10, which becomes a carried second and the
                        // digit 0.
                        milliseconds = (int) (milliseconds / 100.0F + 0.5F);
                        break;
                    case 2:
                        milliseconds = (int) (milliseconds / 10.0F + 0.5F);
                        break;
                }
                // Rounding up to a whole second carries into the seconds.
                if (milliseconds == (msDigitCount == 1 ? 10 : 100)) {
                    if (avoidModification) {
                        calendar = (Calendar) calendar.clone();
                    }
                    calendar.add(Calendar.SECOND, 1);
                    milliseconds = 0;
                }

                // The part before sIndex goes through SimpleDateFormat, the character at sIndex
                // (such as '.') is copied as is, and the rounded digits are appended, zero-padded
                // to two places where needed. e.g. 45 ms with "ss.SS" rounds to 5 and prints "05".
                SimpleDateFormat sdf = new SimpleDateFormat(pattern.substring(0, sIndex));
                StringBuilder sb;
                (sb = new StringBuilder(sdf.format(calendar.getTime())))
                    .append(pattern.charAt(sIndex));
                if (msDigitCount == 2 && milliseconds < 10) {
                    sb.append('0');
                }
                sb.append(milliseconds);
                return sb.toString();
            }
            // More than three fractional digits are rejected with IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Invalid data format string");
        }
    }
}
