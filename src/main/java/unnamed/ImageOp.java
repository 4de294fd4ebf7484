/*
 * Replays a recorded image by decoding its bytes with ImageIO and drawing the result scaled into
 * the recorded rectangle.
 */
package unnamed;

import java.awt.Graphics2D;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * A recorded image, encoded, drawn into the rectangle at its origin of its size.
 */
public final class ImageOp extends Op {
    private final Point2 origin;

    private final Size size;

    private final byte[] data;

    public ImageOp(final Point2 origin, final Size size, final byte[] data) {
        this.origin = origin;
        this.size = size;
        this.data = data;
    }

    @Override
    void replay(final Graphics2D graphics) {
        try {
            // The bytes are decoded anew on every replay. Casting to int drops fractions, so an
            // origin of 10.7 draws at 10.
            graphics.drawImage(ImageIO.read(new ByteArrayInputStream(this.data)), (int) this.origin.x, (int) this.origin.y, (int) this.size.width, (int) this.size.height, null);
        }
        catch (IOException ex) {
            // replay declares no checked exceptions, so a read failure is rethrown unchecked.
            throw new UncheckedIOException(ex);
        }
    }
}
