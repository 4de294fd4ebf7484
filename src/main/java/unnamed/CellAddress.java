/*
 * Joins RefFormatter's column text with the row plus one, so row 0 prints as 1.
 */
package unnamed;

/** The A1 address of a cell from its zero-based column and row. */
final class CellAddress
{
    private CellAddress()
    {
    }

    static String of(int column, int row)
    {
        return RefFormatter.format(column, null).append(row + 1).toString();
    }
}
