/*
 * Holds the range to sort by and a direction code that stays 0, ascending, until it is set; type
 * reports 0, sorting by values, for every instance.
 */
package unnamed;

/** A sort by the values of a range, ascending, or descending when direction is 2. */
class SortCondition
{
    int direction;
    final CellRange ref;

    SortCondition(CellRange ref)
    {
        this.ref = ref;
    }

    CellRange ref()
    {
        return ref;
    }

    /** What is sorted by: 0 the values, 2 a colour, 3 an icon. */
    int type()
    {
        return 0;
    }
}
