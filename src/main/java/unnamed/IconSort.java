/*
 * A sort condition that always reports type 3; the icon set and icon it brings first are set after
 * construction.
 */
package unnamed;

/** A sort that brings the cells showing one icon of an icon set first. */
class IconSort extends SortCondition
{
    int iconSet;
    int iconId;

    IconSort(CellRange ref)
    {
        super(ref);
    }

    int type()
    {
        return 3;
    }
}
