/*
 * Ties a filter to its range, with a mutable list of column entries and a sort state set after
 * construction.
 */
package unnamed;

import java.util.ArrayList;

/** The filter of a range: one entry per column of the range (null for a column without filter), and how it is sorted. */
class AutoFilter
{
    final Range range;
    final ArrayList<FilterColumn> columns = new ArrayList<FilterColumn>();
    SortState sortState;

    AutoFilter(Range range)
    {
        this.range = range;
    }
}
