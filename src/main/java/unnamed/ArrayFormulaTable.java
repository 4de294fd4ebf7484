/*
 * Collects sheet names in a set, so contains tests membership by exact string and duplicates
 * collapse.
 */
package unnamed;

import java.util.HashSet;

/** The sheets of a workbook that hold array formulas, by the name that sheetRef() gives. */
class ArrayFormulaTable
{
    final HashSet<String> sheets = new HashSet<String>();

    boolean contains(String sheetRef)
    {
        return sheets.contains(sheetRef);
    }
}
