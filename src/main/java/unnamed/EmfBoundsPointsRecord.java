package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Represents records that are constructed of bounds and points.
 */
public abstract class EmfBoundsPointsRecord extends com.aspose.cells.internal.rendering.emf.b {
    private Rectangle bounds;
    private int pointCount;
    private Point[] points;

    /**
     * Constructs a bounds points record.
     * 
     * @param recordType The type of the record.
     * @param version The version of the record.
     * @param bounds The bounding rectangle.
     * @param pointCount The number of points in the point array.
     * @param points The points array.
     */
    protected EmfBoundsPointsRecord(int recordType, int version, Rectangle bounds, int pointCount, Point[] points) {
        super(recordType, version);
        this.bounds = bounds;
        // The count is stored apart from the array and written as given.
        this.pointCount = pointCount;
        this.points = points;
    }

    /**
     * Saves the record data to the given stream.
     * 
     * @param stream The stream to write the data to.
     * @throws IOException Throws when an I/O error occurs while writing to the
     *             stream.
     */
    @Override
    public void a(com.aspose.cells.internal.rendering.emf.d stream) throws IOException {
        // Write order is bounds, count, points; the count is widened to long.
        stream.a(this.bounds);
        stream.a((long) this.pointCount);
        stream.b(this.pointCount, this.points);
    }

    /**
     * The bounding rectangle.
     */
    protected final Rectangle getBounds() {
        // Returns the stored Rectangle itself, not a copy.
        return this.bounds;
    }

    /**
     * The number of points in the point array.
     */
    protected final int getPointCount() {
        return this.pointCount;
    }

    /**
     * The points array.
     */
    protected final Point[] getPoints() {
        // Returns the stored array itself, so changes by a caller alter what a later write sends.
        return this.points;
    }
}
