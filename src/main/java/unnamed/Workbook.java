/*
 * Owns the ordered sheet list that addSheet appends to, with each new sheet taking this workbook
 * as its owner. The order of this list sets each sheet's number in the saved package, and the
 * first sheet counts as the active one.
 */
package unnamed;

import java.util.ArrayList;

/** A workbook: its worksheets, in order. */
class Workbook
{
    final ArrayList<Worksheet> sheets = new ArrayList<Worksheet>();

    /** The formulas kept apart from the cells; null, since every formula here is held by its cell. */
    FormulaStore formulaStore = null;

    Worksheet addSheet(String name)
    {
        // The sheet keeps a back-reference to this workbook, which isTabSelectedAlt uses to find
        // its position; names are not checked here, so duplicate names are accepted.
        Worksheet sheet = new Worksheet(this, name);
        sheets.add(sheet);
        return sheet;
    }

    /**
     * Brings what is computed from the cells up to date before they are read. This model computes
     * nothing from them: a cell holds the value it was given, and a formula is left for the
     * spreadsheet program to calculate (its cell is written with ca="1"), so nothing is stale.
     */
    void refresh()
    {
    }
}
