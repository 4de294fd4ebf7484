/*
 * Has no members, and its private constructor keeps it from being created.
 */
package unnamed;

/**
 * Names the options of the PDF back end: their keys start with this class's name.
 */
public final class PdfSettings {
    private PdfSettings() {
    }
}
