/*
 * Owns the one array formula table of a workbook, created with the store.
 */
package unnamed;

/** The formulas of a workbook that are kept apart from its cells. */
class FormulaStore
{
    final ArrayFormulaTable arrays = new ArrayFormulaTable();

    ArrayFormulaTable arrayTable()
    {
        return arrays;
    }
}
