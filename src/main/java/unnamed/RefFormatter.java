/*
 * Turns zero-based column and row numbers into A1 text. Every range overload funnels into the
 * four-int version, which builds addresses with CellAddress.of and collapses a one-cell range to a
 * single address. The column-letter method does its own base-26 conversion into a caller's
 * builder.
 */
package unnamed;

import java.util.List;

/**
 * Formats cell references, ranges and the values of a sheet part as their text in A1 form.
 * Columns and rows are zero-based here and one-based in the text: column 0, row 0 is "A1".
 */
final class RefFormatter
{
    private RefFormatter()
    {
    }

    /** A range as "A1:B2", or "A1" when it is a single cell. */
    static String format(Range range)
    {
        return format(range.startCol(), range.startRow(), range.endCol(), range.endRow());
    }

    /** The ranges from index from up to, but not including, index to, joined by spaces (an sqref). */
    static String format(List<? extends Range> ranges, int from, int to)
    {
        StringBuilder sb = new StringBuilder();
        // When from equals to, the loop never runs and the result is empty text.
        for (int i = from; i < to; i++)
        {
            // A space goes before every entry but the first.
            if (sb.length() > 0)
            {
                sb.append(' ');
            }
            sb.append(format(ranges.get(i)));
        }
        return sb.toString();
    }

    static String format(int firstCol, int firstRow, int lastCol, int lastRow)
    {
        String first = CellAddress.of(firstCol, firstRow);
        if (firstCol == lastCol && firstRow == lastRow)
        {
            return first;
        }
        return first + ":" + CellAddress.of(lastCol, lastRow);
    }

    /** The columns come first here, then the rows. */
    static String format(short firstCol, short lastCol, int firstRow, int lastRow)
    {
        // Only the argument order differs; the shorts widen to int unchanged.
        return format((int) firstCol, firstRow, (int) lastCol, lastRow);
    }

    static String format(int value)
    {
        return String.valueOf(value);
    }

    /**
     * The text of a value or a formula. The sheet model keeps formulas in A1 form already, so the
     * text is written as it is.
     */
    static String format(String text)
    {
        return text;
    }

    /** Appends the letters of a column (0 is "A", 26 is "AA") to sb, or to a new builder when sb is null. */
    static StringBuilder format(int column, StringBuilder sb)
    {
        if (sb == null)
        {
            sb = new StringBuilder();
        }
        // Each letter is inserted at this fixed position, so a more significant letter lands
        // before those already written, while any text already in sb stays ahead of them.
        int start = sb.length();
        // Base 26 with no zero digit: column 27 gives n = 28 and the letter 'A' + 27 % 26 = 'B',
        // then n = 27 / 26 = 1 gives 'A', so "AB"; column 25 gives n = 26, 'Z', then n = 0 stops
        // the loop. A negative column appends nothing.
        for (int n = column + 1; n > 0; n = (n - 1) / 26)
        {
            sb.insert(start, (char) ('A' + (n - 1) % 26));
        }
        return sb;
    }
}
