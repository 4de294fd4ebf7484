/*
 * Turns a recorded image into an AWT TexturePaint.
 */
package unnamed;

import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * A recorded fill that tiles an image from the origin, one image pixel to a unit.
 */
public final class ImagePaint extends PaintSpec {
    private final BufferedImage image;

    public ImagePaint(final BufferedImage image) {
        this.image = image;
    }

    @Override
    Paint toPaint() {
        // An anchor rectangle of the image's own size at 0, 0 makes one pixel one user unit and
        // starts the tiles at the origin.
        return new TexturePaint(this.image, new Rectangle(0, 0, this.image.getWidth(), this.image.getHeight()));
    }
}
