/*
 * Holds an image's format, bytes and placement, all set after construction, and joins its parent
 * writer's children list as soon as it is built.
 */
package unnamed;

/**
 * An encoded image drawn into the rectangle x, y, width, height of its group.
 */
public class ImageRecord {
    String format;

    byte[] data;

    double x;

    double y;

    double width;

    double height;

    public ImageRecord(final RecordWriter parent) {
        // The record is added before its fields are set, so the parent sees null format and data
        // until the setters run.
        parent.children.add(this);
    }

    public final void setFormat(final String format) {
        this.format = format;
    }

    public final void setData(final byte[] data) {
        this.data = data;
    }

    public final void setX(final double x) {
        this.x = x;
    }

    public final void setY(final double y) {
        this.y = y;
    }

    public final void setWidth(final double width) {
        this.width = width;
    }

    public final void setHeight(final double height) {
        this.height = height;
    }
}
