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
        Worksheet sheet = new Worksheet(this, name);
        sheets.add(sheet);
        return sheet;
    }

    void refresh()
    {
    }
}
