/*
 * Keeps a sheet's row page breaks in insertion order; count reports how many there are.
 */
package unnamed;

import java.util.ArrayList;

/** The page breaks of a sheet between rows. */
class RowBreaks
{
    final ArrayList<RowBreak> breaks = new ArrayList<RowBreak>();

    int count()
    {
        return breaks.size();
    }
}
