/*
 * A top-level stream registers itself in the document's stream list; the other constructors nest a
 * stream under a parent, optionally with a transform text.
 */
package unnamed;

/**
 * A group of drawing on a PDF page.
 */
public final class ContentStream extends RecordWriter {

    public ContentStream(final PdfDocument document) {
        super((RecordWriter) null);
        document.streams.add(this);
    }

    public ContentStream(final ContentStream parent) {
        super(parent);
    }

    public ContentStream(final ContentStream parent, final String transform) {
        super(parent, transform);
    }
}
