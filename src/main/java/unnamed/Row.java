/*
 * Holds one sheet row, ordered by its index alone, so that sets of rows sort by position. Two rows
 * with the same index compare equal, whatever their cells or settings.
 */
package unnamed;

/** A row of a sheet: its zero-based index, its cells in column order and its settings. */
class Row implements Comparable<Row>
{
    final int index;
    final OrderedSet<Cell> cells = new OrderedSet<Cell>();
    double height;
    /** Whether the height was set by the user. */
    boolean customHeight;
    boolean hidden;
    /**
     * Every new row starts with style 15 until something sets it.
     */
    int style = 15;
    int outlineLevel;

    Row(int index, double height)
    {
        this.index = index;
        this.height = height;
    }

    int index()
    {
        return index;
    }

    int style()
    {
        return style;
    }

    double height()
    {
        return height;
    }

    boolean customHeight()
    {
        return customHeight;
    }

    boolean hidden()
    {
        return hidden;
    }

    int outlineLevel()
    {
        return outlineLevel;
    }

    public int compareTo(Row other)
    {
        // Integer.compare gives the sign without the overflow that subtracting far-apart indexes
        // could cause.
        return Integer.compare(index, other.index);
    }
}
