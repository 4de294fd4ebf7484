/*
 * Holds one column's settings under its index. Instances are ordered by index alone, while sameAs
 * compares only the other settings.
 */
package unnamed;

/** The settings of a column: its width in characters, style, visibility and outline level. */
class ColumnInfo implements Comparable<ColumnInfo>
{
    final int index;
    double width;
    /**
     * A new column starts with style 15, visible and at outline level 0.
     */
    int style = 15;
    boolean hidden;
    int outlineLevel;

    ColumnInfo(int index, double width)
    {
        this.index = index;
        this.width = width;
    }

    int style()
    {
        return style;
    }

    double width()
    {
        return width;
    }

    boolean hidden()
    {
        return hidden;
    }

    int outlineLevel()
    {
        return outlineLevel;
    }

    /** How many columns this one lies after the other. */
    int differenceFrom(ColumnInfo other)
    {
        return index - other.index;
    }

    /**
     * The index is left out of the comparison, so columns 3 and 7 that share width, style,
     * visibility and outline level count as the same.
     */
    boolean sameAs(ColumnInfo other)
    {
        return width == other.width && style == other.style && hidden == other.hidden
            && outlineLevel == other.outlineLevel;
    }

    public int compareTo(ColumnInfo other)
    {
        return Integer.compare(index, other.index);
    }
}
