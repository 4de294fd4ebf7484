/*
 * Holds an icon set's kind, its display flags and its threshold list; the list starts empty and is
 * filled after construction.
 */
package unnamed;

/** An icon set: its kind (XmlEnums.iconSetName) and the thresholds between its icons. */
class IconSet
{
    final int iconSetType;
    /**
     * Values show unless this is turned off, and icons run in normal order unless reverse is set.
     */
    boolean showValue = true;
    boolean reverse;
    final ItemList<Cfvo> cfvos = new ItemList<Cfvo>();

    IconSet(int iconSetType)
    {
        this.iconSetType = iconSetType;
    }

    boolean showValue()
    {
        return showValue;
    }

    boolean reverse()
    {
        return reverse;
    }

    ItemList<Cfvo> cfvos()
    {
        return cfvos;
    }
}
