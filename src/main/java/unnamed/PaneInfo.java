/*
 * Plain mutable holder of pane layout values, set and read field by field; nothing here checks
 * them.
 */
package unnamed;

/** How a sheet's window is split or frozen, and the first cell shown in the other pane. */
class PaneInfo
{
    /** Columns and rows left of and above the split. */
    int xSplit;
    int ySplit;
    /** The active pane: 0 bottom right, 1 top right, 2 bottom left, 3 top left. */
    int paneType;
    int column;
    int row;
    boolean frozen;
    boolean frozenState;
}
