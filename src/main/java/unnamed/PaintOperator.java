/*
 * A PathRecorder with no behaviour of its own; constructing one adds it to the parent group's
 * children.
 */
package unnamed;

/**
 * A path painted on a PDF page: filled, or outlined when it has no fill.
 */
public final class PaintOperator extends PathRecorder {

    public PaintOperator(final RecordWriter parent) {
        super(parent);
    }
}
