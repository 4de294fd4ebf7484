/*
 * Bundles one worksheet with its part relationships, print settings and hyperlinks; XlsxWriter
 * builds a fresh one for each sheet it saves, and the constructor hands the shared style index to
 * the column styles.
 */
package unnamed;

import java.util.ArrayList;

/** What the package holds for one sheet besides its cells: relationship ids, page settings, links. */
class SheetInfo
{
    final Worksheet worksheet;

    /** The parts that the sheet refers to; a null relId leaves the element out. */
    final PartRel drawingRel = new PartRel();
    final PartRel legacyDrawingRel = new PartRel();
    final PartRel legacyDrawingHFRel = new PartRel();

    PrintSettings printSettings = new PrintSettings();
    ArrayList<HyperlinkEntry> hyperlinks = new ArrayList<HyperlinkEntry>();
    final ColumnStyles columnInfo = new ColumnStyles();

    SheetInfo(Worksheet worksheet, StyleIndex styles)
    {
        this.worksheet = worksheet;
        // The column styles get the same StyleIndex instance that the rest of the save uses.
        columnInfo.styleIndex = styles;
    }
}
