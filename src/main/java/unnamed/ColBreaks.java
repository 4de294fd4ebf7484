/*
 * Keeps a sheet's column page breaks in insertion order; count returns how many there are.
 */
package unnamed;

import java.util.ArrayList;

/** The page breaks of a sheet between columns. */
class ColBreaks
{
    final ArrayList<ColBreak> breaks = new ArrayList<ColBreak>();

    int count()
    {
        return breaks.size();
    }
}
