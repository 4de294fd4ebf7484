/*
 * Walks a worksheet's rows as a cursor: nextRow moves to the next row and restarts the cell
 * iterator on it, and nextCell yields that row's cells until it returns null. Calls must begin
 * with nextRow, because nextCell returns null before it.
 */
package unnamed;

import java.util.Iterator;

/** The rows and cells of a worksheet's grid, in ascending order. */
class WorksheetRowSource implements RowSource
{
    private final Iterator<Row> rows;
    private Iterator<Cell> cells;

    WorksheetRowSource(Worksheet worksheet)
    {
        rows = worksheet.grid.rows.rowList.iterator();
    }

    public Row nextRow()
    {
        if (!rows.hasNext())
        {
            // Dropping the cell iterator at the end makes nextCell return null as well once the
            // rows are exhausted.
            cells = null;
            return null;
        }
        Row row = rows.next();
        cells = row.cells.iterator();
        return row;
    }

    public Cell nextCell()
    {
        return cells != null && cells.hasNext() ? cells.next() : null;
    }
}
