/*
 * Holds the sheet's rows in an ordered set, sorted by the index comparison of Row.
 */
package unnamed;

/** The rows of a sheet that hold cells or settings, in ascending order. */
class RowStore
{
    final OrderedSet<Row> rowList = new OrderedSet<Row>();
}
