/*
 * Keeps column settings in an OrderedSet of ColumnInfo, which compares entries by column index;
 * column looks an entry up or creates it.
 */
package unnamed;

/** The columns of a sheet that have settings of their own, in ascending order. */
class ColumnsInfo
{
    final OrderedSet<ColumnInfo> list = new OrderedSet<ColumnInfo>();

    /** The column at a zero-based index, added with the default width when it has no settings yet. */
    ColumnInfo column(int index)
    {
        return list.obtain(new ColumnInfo(index, 8.43));
    }
}
