package unnamed;

import java.util.List;

/** A range of a sheet's cells, as merged, validated or formatted. */
class CellRange extends Range
{
    CellRange(int startRow, int startCol, int endRow, int endCol)
    {
        super(startRow, startCol, endRow, endCol);
    }

    /** The smallest range that holds all the ranges of a list. */
    static CellRange of(List<? extends Range> ranges)
    {
        int r1 = Integer.MAX_VALUE, c1 = Integer.MAX_VALUE, r2 = 0, c2 = 0;
        for (Range r : ranges)
        {
            r1 = Math.min(r1, r.startRow);
            c1 = Math.min(c1, r.startCol);
            r2 = Math.max(r2, r.endRow);
            c2 = Math.max(c2, r.endCol);
        }
        return new CellRange(r1, c1, r2, c2);
    }

    /** The first column. */
    int column()
    {
        return startCol;
    }

    /** The first row. */
    int row()
    {
        return startRow;
    }

    /** Only a range of more than one cell can be merged. */
    boolean isMergeable()
    {
        return startRow != endRow || startCol != endCol;
    }
}
