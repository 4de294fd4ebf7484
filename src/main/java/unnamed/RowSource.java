package unnamed;

/** Hands out the rows of a sheet in ascending order, and after each row the cells of that row. */
interface RowSource
{
    /** The next row, or null after the last. */
    Row nextRow();

    /** The next cell of the row last handed out, or null after its last cell. */
    Cell nextCell();
}
