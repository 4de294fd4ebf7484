/*
 * Plain holder of page setup values. Its defaults are 0.7 inch side margins, 0.75 top and bottom,
 * 0.3 for header and footer, and Letter paper, portrait, one page each way.
 */
package unnamed;

/** How a sheet is laid out on paper: margins in inches, paper, orientation, header and footer. */
class PrintSettings
{
    double leftMargin = 0.7;
    double rightMargin = 0.7;
    double topMargin = 0.75;
    double bottomMargin = 0.75;
    double headerMargin = 0.3;
    double footerMargin = 0.3;

    /** The SpreadsheetML paper size code: 1 is Letter, 9 is A4. */
    int paperSize = 1;
    /**
     * False means portrait, which is what PrintSettingsWriter then writes.
     */
    boolean landscape;

    /** With fit to page: the number of pages across and down that the sheet is fitted to. */
    int fitToWidth = 1;
    int fitToHeight = 1;

    /** Header and footer texts, null when there is none. */
    String header;
    String footer;
}
