/*
 * Pairs a sheet's row store with its column info and the height that newly created rows take.
 */
package unnamed;

import java.util.Iterator;

/** The rows and columns of a sheet. */
class SheetGrid
{
    final RowStore rows = new RowStore();
    final ColumnsInfo columns = new ColumnsInfo();
    /**
     * Worksheet.cell reads this when it creates a row, so changing it later leaves rows that
     * already exist at their old height.
     */
    double defaultRowHeight = 15;

    double defaultRowHeight()
    {
        return defaultRowHeight;
    }

    /** The rows in ascending order. */
    Iterator<Row> rowIterator()
    {
        return rows.rowList.iterator();
    }
}
