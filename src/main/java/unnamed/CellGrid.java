/*
 * Grid of cells: sizes, indexed access, and a reset/moveNext cursor reporting the current cell and
 * its position.
 */
package unnamed;

public interface CellGrid<T> {
                int getRowCount();
                int getColumnCount();
                T getCell(int rowIndex, int columnIndex);
                void reset();
                boolean moveNext();
                T getCurrent();

        int getCurrentRow();
        int getCurrentColumn();
        boolean isSingleCell();

}
