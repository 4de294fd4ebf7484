/*
 * Holds a hyperlink's cell range, relationship id and type number as given, for other code to
 * read.
 */
package unnamed;

/** A hyperlink on a range of cells: to an address through a relationship, or (type 2) to a place in the workbook. */
class HyperlinkEntry
{
    final RangeRef ref;
    final String relId;
    final int type;

    HyperlinkEntry(RangeRef ref, String relId, int type)
    {
        this.ref = ref;
        this.relId = relId;
        this.type = type;
    }
}
