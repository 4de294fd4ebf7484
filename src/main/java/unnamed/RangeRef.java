/*
 * Pairs a referenced cell range, fixed when it is built, with a location and display text that
 * stay null until something assigns them.
 */
package unnamed;

/** A range of cells that something refers to, with the place it leads to and the text shown, when it has them. */
class RangeRef
{
    final CellRange range;
    String location;
    String display;

    RangeRef(CellRange range)
    {
        this.range = range;
    }

    String location()
    {
        return location;
    }

    String display()
    {
        return display;
    }
}
