package unnamed;

/**
 * A grid of cells of type T, addressed by row and column index.
 */
public interface CellGrid<T> {
                int getRowCount();
                int getColumnCount();
                T getCell(int rowIndex, int columnIndex);
                void reset();
                boolean isMerged();
                T getCurrent();

        int getStartRow();
        int getStartColumn();
        boolean isEmpty();

}
