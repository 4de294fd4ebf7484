/*
 * Immutable cell rectangle with both corners included, so rows 2 to 4 cover three rows. The bounds
 * are stored as given, without reordering or checks; the accessors return the fields.
 */
package unnamed;

/** A rectangle of cells, from its first row and column to its last, all zero-based and inclusive. */
class Range
{
    final int startRow;
    final int startCol;
    final int endRow;
    final int endCol;

    Range(int startRow, int startCol, int endRow, int endCol)
    {
        this.startRow = startRow;
        this.startCol = startCol;
        this.endRow = endRow;
        this.endCol = endCol;
    }

    int startCol()
    {
        return startCol;
    }

    int startRow()
    {
        return startRow;
    }

    int endCol()
    {
        return endCol;
    }

    int endRow()
    {
        return endRow;
    }
}
