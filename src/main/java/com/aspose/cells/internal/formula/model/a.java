/*
 * Wraps a 2-D array of nodes as a CellGrid with a cursor that moves row by row. The cursor starts
 * before the first cell (column -1), so moveNext must be called before getCurrent, and reset puts
 * it back there.
 */
package com.aspose.cells.internal.formula.model;

import unnamed.CellGrid;

/**
 * An area of cells, row by row, with a cursor that walks it in that order.
 */
public class a implements CellGrid<G> {
    private final G[][] cells;
    private int row;
    private int column = -1;

    public a(G[][] cells) {
        this.cells = cells;
    }

    @Override
    public int getRowCount() {
        return cells.length;
    }

    @Override
    public int getColumnCount() {
        // Reads row 0, so an area with no rows throws here.
        return cells[0].length;
    }

    @Override
    public G getCell(int rowIndex, int columnIndex) {
        return cells[rowIndex][columnIndex];
    }

    @Override
    public void reset() {
        row = 0;
        column = -1;
    }

    /**
     * Moves the cursor to the next cell; false once it has passed the last one.
     */
    @Override
    public boolean moveNext() {
        // Example in a 2x2 grid: from (0,1) the column reaches 2, wraps to 0, and the row becomes
        // 1; from (1,1) the row becomes 2 and false is returned.
        if (++column == getColumnCount()) {
            column = 0;
            row++;
        }
        return row < getRowCount();
    }

    @Override
    public G getCurrent() {
        return cells[row][column];
    }

    /**
     * The cursor's row.
     */
    @Override
    public int getCurrentRow() {
        return row;
    }

    /**
     * The cursor's column.
     */
    @Override
    public int getCurrentColumn() {
        return column;
    }

    /**
     * True when the area is a single cell.
     */
    @Override
    public boolean isSingleCell() {
        return getRowCount() == 1 && getColumnCount() == 1;
    }
}
