package unnamed;

/**
 * The font of a PDF text.
 */
public final class FontDescriptor extends FontData {
}
