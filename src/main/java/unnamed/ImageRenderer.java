/*
 * Converts any AWT image into a BufferedImage. It copies the image into a new ARGB image unless it
 * already is one and no background is asked for.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

/**
 * Draws any AWT image into a BufferedImage.
 */
public final class ImageRenderer {
    private ImageRenderer() {
    }

    /**
     * The image as a BufferedImage, drawn over the background colour when one is given. An image
     * that is still being produced, such as a cropped one, is waited for first.
     */
    public static BufferedImage toBufferedImage(final Image image, final ImageObserver observer, final Color background) {
        if (image instanceof BufferedImage && background == null) {
            // The same instance is returned, not a copy, so the caller's changes reach the
            // original.
            return (BufferedImage) image;
        }
        // ImageIcon waits for the image to finish loading, so the width and height read next are
        // known.
        final Image loaded = new ImageIcon(image).getImage();
        final BufferedImage result = new BufferedImage(loaded.getWidth(observer), loaded.getHeight(observer), BufferedImage.TYPE_INT_ARGB);
        final Graphics2D graphics = result.createGraphics();
        // Pixels the image leaves transparent take the background colour; with null they stay
        // transparent in the ARGB result.
        graphics.drawImage(loaded, 0, 0, background, observer);
        graphics.dispose();
        return result;
    }
}
