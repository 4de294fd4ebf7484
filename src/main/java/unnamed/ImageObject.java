/*
 * An image record that joins its parent writer's children when it is constructed.
 */
package unnamed;

/**
 * An image placed on a PDF page or in a pattern tile.
 */
public final class ImageObject extends ImageRecord {

    public ImageObject(final RecordWriter parent) {
        super(parent);
    }
}
