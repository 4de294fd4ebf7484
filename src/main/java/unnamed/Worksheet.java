/*
 * Gathers one sheet's cell grid with its view, print and format settings. cell creates rows and
 * cells on demand through the grid's row list, and the owner back-reference lets a sheet find its
 * place among the workbook's sheets. The settings are plain mutable fields that start null, empty
 * or at a default.
 */
package unnamed;

import java.util.ArrayList;

/** A worksheet: its cells and columns, and the settings that are saved with it. */
class Worksheet
{
    final Workbook owner;
    final String name;
    final SheetGrid grid = new SheetGrid();

    /**
     * Null until set, like the other fields here that have no initializer.
     */
    SheetExtras extras;
    ArgbColor tabColor;
    PrintOptions printOptions = new PrintOptions();
    DataValidations dataValidations = new DataValidations();
    ConditionalFormats conditionalFormats;
    ArrayList<CellRange> mergedCells = new ArrayList<CellRange>();
    AutoFilter autoFilter;
    SheetProtection protection;
    RowBreaks rowBreaks;
    ColBreaks colBreaks;

    int zoomScale = 100;
    PaneInfo pane;
    ItemList<Selection> selections;
    boolean showGridLines = true;
    boolean showRowColHeaders = true;
    boolean tabSelected;
    boolean pageBreakPreview;
    /** The first column and row in view. */
    int topLeft;
    int topRow;
    String activeCell = "A1";

    /** Whether the sheet's default row height was set by the user. */
    boolean customHeight;
    /** Whether the default column width is written as a width, instead of as a number of characters. */
    boolean useDefaultColWidth;
    final ColumnInfo defaultColumn = new ColumnInfo(0, 8.43);
    int baseColWidth = 8;

    Worksheet(Workbook owner, String name)
    {
        this.owner = owner;
        this.name = name;
    }

    /** The cell at a zero-based row and column, created when the sheet doesn't hold it yet. */
    Cell cell(int row, int column)
    {
        // The row comes first, so a newly made row takes the grid's default height at this moment;
        // a Row and a Cell object are built on every call and passed to obtain.
        Row r = grid.rows.rowList.obtain(new Row(row, grid.defaultRowHeight()));
        return r.cells.obtain(new Cell(row, column));
    }

    boolean hasAutoFilter()
    {
        return autoFilter != null;
    }

    String sheetRef()
    {
        return name;
    }

    boolean hasCustomHeight()
    {
        return customHeight;
    }

    boolean showGridLines()
    {
        return showGridLines;
    }

    boolean showRowColHeaders()
    {
        return showRowColHeaders;
    }

    boolean isTabSelected()
    {
        return tabSelected;
    }

    /** The first sheet is the workbook's active sheet, since the workbook part names no other. */
    boolean isTabSelectedAlt()
    {
        // indexOf compares with equals; a sheet that is not in the owner's list gives -1 and reads
        // as not selected.
        return owner.sheets.indexOf(this) == 0;
    }

    boolean isPageBreakPreview()
    {
        return pageBreakPreview;
    }

    int topLeft()
    {
        return topLeft;
    }

    int topRow()
    {
        return topRow;
    }

    String activeCell()
    {
        return activeCell;
    }

    ColumnInfo defaultColumn()
    {
        return defaultColumn;
    }

    int baseColWidth()
    {
        return baseColWidth;
    }
}
