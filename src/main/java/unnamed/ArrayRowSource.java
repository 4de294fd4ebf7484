/*
 * Reads a sheet's rows through WorksheetRowSource as it stands; this class adds only a constructor
 * that passes the worksheet up.
 */
package unnamed;

/**
 * The rows of a sheet that holds array formulas. The master of an array formula is a cell of the
 * grid that carries the formula and its range, and the other cells of the range are plain cells,
 * so the rows are read from the grid as they are.
 */
class ArrayRowSource extends WorksheetRowSource
{
    ArrayRowSource(Worksheet worksheet, ArrayFormulaTable table)
    {
        super(worksheet);
    }
}
