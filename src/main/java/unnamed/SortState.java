/*
 * Groups a sort range with its conditions and a case flag; the conditions start as an empty list
 * that is filled in priority order, and the flag defaults to false.
 */
package unnamed;

import java.util.ArrayList;

/** How a filtered range is sorted: its range and the conditions, first one first. */
class SortState
{
    final CellRange ref;
    final ArrayList<SortCondition> conditions = new ArrayList<SortCondition>();
    boolean caseSensitive;

    SortState(CellRange ref)
    {
        this.ref = ref;
    }

    boolean caseSensitive()
    {
        return caseSensitive;
    }
}
