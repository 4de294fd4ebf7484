/*
 * A mutable record of one pane's selection: the active cell's coordinates and a growable list of
 * selected ranges.
 */
package unnamed;

import java.util.ArrayList;

/** The cells selected in one pane of a sheet's window, and the active cell among them. */
class Selection
{
    int pane;
    int activeColumn;
    int activeRow;
    final ArrayList<CellRange> cells = new ArrayList<CellRange>();
}
