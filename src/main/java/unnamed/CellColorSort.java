/*
 * Extends SortCondition with a colour flag and a format id, and reports 2 as its condition type.
 */
package unnamed;

/** A sort that brings the cells of one colour (a differential format) first: by cell colour, or by font colour. */
class CellColorSort extends SortCondition
{
    boolean cellColor;
    int dxfId;

    CellColorSort(CellRange ref)
    {
        super(ref);
    }

    int type()
    {
        return 2;
    }
}
