/*
 * Static helpers that walk a range of a char array and treat quoted runs as opaque, so delimiters
 * inside quotes are ignored. findQuoteEnd is the core: indexesOf, readQuoted and findMatchingParen
 * all call it to skip or read a run. Ranges are half-open: the start index is included and the end
 * index is not. Not finding something is reported as null or -1.
 */
package unnamed;

import java.util.Arrays;

/**
 * Scans the characters of number formats and formulas: quoted runs, parentheses and separators.
 * A quoted run starts and ends with the same quote character, ' or ", and a doubled quote
 * character inside it stands for one quote.
 */
public final class PatternScanner {
    private PatternScanner() {
    }

    /**
     * Returns the positions of c in chars[from, to) outside quoted runs, or null when there is none.
     */
    public static int[] indexesOf(char[] chars, int from, int to, char c) {
        // Sized for the worst case, where every position matches, then trimmed. A from greater
        // than to gives a negative size and throws.
        int[] positions = new int[to - from];
        int count = 0;
        for (int i = from; i < to; i++) {
            int quoteEnd;
            // An unclosed quote (findQuoteEnd gives -1) is not skipped. For example, searching ';'
            // in a;"b;c finds positions 1 and 4.
            if ((chars[i] == '"' || chars[i] == '\'') && (quoteEnd = findQuoteEnd(chars, i, to)) >= 0) {
                // quoteEnd is just past the closing quote, so stepping back one lets the loop's
                // increment land on it. In "a;b";x the only ';' found is at 5.
                i = quoteEnd - 1;
            } else if (chars[i] == c) {
                positions[count++] = i;
            }
        }
        return count == 0 ? null : Arrays.copyOf(positions, count);
    }

    /**
     * Returns the index just past the quote that closes the run opened at quotePos, or -1 when the
     * run is not closed before end.
     */
    public static int findQuoteEnd(char[] chars, int quotePos, int end) {
        char quote = chars[quotePos];
        for (int i = quotePos + 1; i < end; i++) {
            if (chars[i] == quote) {
                // A doubled quote is an escaped quote, so its second half is skipped and the scan
                // goes on. The run 'it''s' opened at 0 therefore ends at 7.
                if (i + 1 < end && chars[i + 1] == quote) {
                    i++;
                } else {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Appends the content of the quoted run opened at i to out, each doubled quote as one, and
     * returns the index just past its closing quote, or -1 when the run is not closed.
     */
    public static int readQuoted(char[] chars, int i, int end, StringBuilder out) {
        int quoteEnd = findQuoteEnd(chars, i, end);
        if (quoteEnd >= 0) {
            String quote = String.valueOf(chars[i]);
            // The length quoteEnd - i - 2 drops both quotes. For 'it''s' at 0 with quoteEnd 7, it
            // takes it''s and collapses the doubled quote into it's. On -1 nothing is appended.
            out.append(new String(chars, i + 1, quoteEnd - i - 2).replace(quote + quote, quote));
        }
        return quoteEnd;
    }

    /**
     * Returns the index just past the ')' that closes the '(' at i, skipping quoted runs, or -1
     * when there is none before end.
     */
    public static int findMatchingParen(char[] chars, int i, int end) {
        // depth counts from i, so i must point at the '(' for the result to be its match. In
        // f(a,")",b) with i at 1, the quoted ')' is skipped and 10 is returned.
        int depth = 0;
        for (; i < end; i++) {
            switch (chars[i]) {
                case '(':
                    depth++;
                    break;
                case ')':
                    if (--depth == 0) {
                        return i + 1;
                    }
                    break;
                case '"':
                case '\'':
                    // An unclosed quote makes i -2, and the search fails at once. Otherwise i
                    // lands on the closing quote and the loop's increment steps past it.
                    if ((i = findQuoteEnd(chars, i, end) - 1) < 0) {
                        return -1;
                    }
                    break;
            }
        }
        return -1;
    }
}
