package unnamed;

/**
 * How a sheet is protected: the hash of its password (0 for none) and, for each action, whether
 * a user may take it on the protected sheet.
 */
record SheetProtection(boolean isUnprotected, int password, boolean autoFilter, boolean deleteColumns,
    boolean deleteRows, boolean formatCells, boolean formatColumns, boolean formatRows, boolean insertColumns,
    boolean insertHyperlinks, boolean insertRows, boolean objects, boolean pivotTables, boolean scenarios,
    boolean selectLockedCells, boolean selectUnlockedCells, boolean sort)
{
}
