/*
 * Plain flags for what prints with a sheet. fitToPage is only read as a field; the others also
 * have same-named getters.
 */
package unnamed;

/** What is printed with a sheet and where: grid lines, headings, centring, and fitting to pages. */
class PrintOptions
{
    /**
     * Decides whether PrintSettingsWriter writes the fit-to page counts.
     */
    boolean fitToPage;
    boolean gridLines;
    boolean headings;
    boolean horizontalCentered;
    boolean verticalCentered;

    boolean gridLines()
    {
        return gridLines;
    }

    boolean headings()
    {
        return headings;
    }

    boolean horizontalCentered()
    {
        return horizontalCentered;
    }

    boolean verticalCentered()
    {
        return verticalCentered;
    }
}
