/*
 * Checks A1 notation: CellAddress.of takes a zero-based column then row, and RefFormatter writes
 * column letters, cells, ranges and space-separated lists of ranges.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class RefFormatterTest {
    @Test
    void cellsAndRangesAreWrittenInA1Form() {
        assertEquals("A1", CellAddress.of(0, 0));
        assertEquals("Z10", CellAddress.of(25, 9));
        assertEquals("AA1", CellAddress.of(26, 0));
        // 26 one-letter and 676 two-letter columns make index 701 the last pair, ZZ.
        assertEquals("ZZ1", CellAddress.of(701, 0));
        assertEquals("XFD1048576", CellAddress.of(16383, 1048575));
        assertEquals("x:B", RefFormatter.format(1, new StringBuilder("x:")).toString());

        // CellRange takes first row, first column, last row, last column; a one-cell range is
        // written without a colon.
        assertEquals("B3", RefFormatter.format(new CellRange(2, 1, 2, 1)));
        assertEquals("B3:D7", RefFormatter.format(new CellRange(2, 1, 6, 3)));
        // The dimension's overload takes both columns first, then both rows.
        assertEquals("A2:C9", RefFormatter.format((short) 0, (short) 2, 1, 8));
        List<CellRange> ranges = List.of(new CellRange(0, 0, 0, 0), new CellRange(1, 1, 2, 2), new CellRange(4, 0, 4, 0));
        // Only entries 1 and 2 are written, so the end index is exclusive.
        assertEquals("B2:C3 A5", RefFormatter.format(ranges, 1, 3));
    }
}
