/*
 * Records one path together with its stroke, outline colour and fill, for PdfDocument to replay
 * later. The constructor registers the recorder in its parent group's children, so recorders are
 * drawn in creation order; the setters then fill in what PdfDocument.draw reads. For a fill that
 * refers to a gradient or pattern definition, paintImage renders that paint into an image covering
 * the path's bounds, and the caller clips the image to the path.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A path drawn in a group: filled with its paint, or, when it has none, outlined with its stroke
 * and colour.
 */
public class PathRecorder {
    Path2D path;

    BasicStroke stroke;

    Color color;

    PaintRef fill;

    /**
     * The parent must not be null: its children list is what PdfDocument.group walks, and adding
     * to it here is the only link between the two.
     */
    public PathRecorder(final RecordWriter parent) {
        parent.children.add(this);
    }

    public final void setPath(final Path2D path) {
        this.path = path;
    }

    public final void setStroke(final BasicStroke stroke) {
        this.stroke = stroke;
    }

    public final void setColor(final Color color) {
        this.color = color;
    }

    public final void setFill(final PaintRef fill) {
        this.fill = fill;
    }

    /**
     * The gradient or pattern that fills the path, drawn into an image over the path's bounds at
     * two pixels a unit, for a group whose transform maps it onto the device.
     */
    final BufferedImage paintImage(final Map<String, Object> definitions, final AffineTransform transform) throws IOException {
        // Called only for a fill with a reference. The definition found is either a GradientRecord
        // or, failing that, a PatternRecord whose first child is its tile image.
        final Object definition = definitions.get(this.fill.reference);
        // paintToGroup maps paint space into the group's space. It stays the identity for
        // patterns, so their tiles are laid out in the path's own coordinates.
        final AffineTransform paintToGroup = new AffineTransform();
        final Paint paint;
        if (definition instanceof GradientRecord) {
            final GradientRecord gradient = (GradientRecord) definition;
            // The gradient's points are in device space, or in the space its transform maps there.
            paintToGroup.setTransform(Converters.inverse(transform));
            if (gradient.transform != null) {
                paintToGroup.concatenate(gradient.transform);
            }
            paint = new GradientPaint((float) gradient.x1, (float) gradient.y1, gradient.startColor, (float) gradient.x2, (float) gradient.y2, gradient.endColor);
        }
        else {
            final ImageRecord tile = (ImageRecord) ((PatternRecord) definition).children.get(0);
            // The anchor rectangle is the tile's own position and size, so the texture repeats
            // from the tile's origin at its recorded size.
            paint = new TexturePaint(ImageIO.read(new ByteArrayInputStream(tile.data)), new Rectangle2D.Double(tile.x, tile.y, tile.width, tile.height));
        }
        final Rectangle2D box = this.path.getBounds2D();
        // Two pixels per unit: a 10.2 by 3 box gives a 21 by 6 image. Math.max keeps a box of zero
        // width or height at one pixel, because BufferedImage rejects zero sizes.
        final BufferedImage image = new BufferedImage(Math.max(1, (int) Math.ceil(2 * box.getWidth())), Math.max(1, (int) Math.ceil(2 * box.getHeight())), BufferedImage.TYPE_INT_ARGB);
        final Graphics2D graphics = image.createGraphics();
        // The order matters. Drawing coordinates go through paintToGroup, then the shift that puts
        // the box's corner at the image origin, then the scale to pixels.
        graphics.scale(2, 2);
        graphics.translate(-box.getX(), -box.getY());
        graphics.transform(paintToGroup);
        graphics.setPaint(paint);
        // The box is mapped back through the inverse, so the filled shape lands exactly on the
        // path's bounds once paintToGroup is applied.
        graphics.fill(Converters.inverse(paintToGroup).createTransformedShape(box));
        graphics.dispose();
        return image;
    }
}
