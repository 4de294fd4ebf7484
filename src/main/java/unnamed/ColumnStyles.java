/*
 * Holds the StyleIndex for a sheet's column styles; it is null until set.
 */
package unnamed;

/** How the styles of a sheet's columns are written. */
class ColumnStyles
{
    StyleIndex styleIndex;
}
