/*
 * Keeps a sheet's conditional-format ranges in a list; count returns how many ranges there are.
 */
package unnamed;

import java.util.ArrayList;

/** The conditional formats of a sheet: ranges of cells, each with its rules. */
class ConditionalFormats
{
    final ArrayList<CfRange> ranges = new ArrayList<CfRange>();

    int count()
    {
        return ranges.size();
    }
}
