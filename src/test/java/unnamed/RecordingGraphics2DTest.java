/*
 * Records drawing on a RecordingGraphics2D and checks its sink in two ways. Replaying the entries
 * onto a white 120 by 80 image must match drawing the same calls directly, pixel for pixel. The
 * recorded DrawOp, TextOp and ImageOp entries must also hold the expected stroke codes, paints and
 * transforms. Each test starts from an empty recorder because JUnit creates a new instance, and so
 * a new field, for every test method.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class RecordingGraphics2DTest {
    private final RecordingGraphics2D g = new RecordingGraphics2D();

    /**
     * Both the direct picture and the replayed one go through here onto the same white canvas, so
     * untouched pixels read as Color.WHITE and differences compares like with like.
     */
    private static BufferedImage draw(final Consumer<Graphics2D> drawing) {
        final BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 120, 80);
        drawing.accept(graphics);
        graphics.dispose();
        return image;
    }

    private BufferedImage replayed() {
        return draw(graphics -> this.g.getSink().replay(graphics));
    }

    /**
     * Walks a's size, so b must be at least as large; both images come from draw.
     */
    private static int differences(final BufferedImage a, final BufferedImage b) {
        int count = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                count += (a.getRGB(x, y) == b.getRGB(x, y)) ? 0 : 1;
            }
        }
        return count;
    }

    /**
     * Makes one call of each kind the recorder must replay: solid, gradient and texture paints, a
     * dashed round-capped stroke, rotated text, an image drawn through a transform, and a clipped
     * fill. Each rotate and translate is undone before the next step. The clip keeps the magenta
     * fill to the square from 90 to 100 by 40 to 50.
     */
    private static void picture(final Graphics2D graphics) {
        final BufferedImage tile = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        tile.setRGB(0, 0, 0xff0000);
        graphics.setPaint(Color.BLUE);
        graphics.fill(new Ellipse2D.Double(5, 5, 40, 30));
        graphics.setPaint(new GradientPaint(50, 0, Color.RED, 110, 0, Color.GREEN, true));
        graphics.fillRect(50, 5, 60, 20);
        graphics.setPaint(new TexturePaint(tile, new Rectangle(0, 0, 4, 4)));
        graphics.fillRect(50, 30, 20, 20);
        graphics.setPaint(Color.BLACK);
        graphics.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 4, new float[] {6, 3}, 0));
        graphics.drawLine(5, 70, 115, 50);
        graphics.setFont(new Font("Serif", Font.BOLD, 14));
        graphics.rotate(0.2, 5, 50);
        graphics.drawString("Text", 5, 50);
        graphics.rotate(-0.2, 5, 50);
        graphics.translate(80, 30);
        graphics.drawImage(tile, new AffineTransform(), null);
        graphics.translate(-80, -30);
        graphics.setClip(new Rectangle(90, 40, 10, 10));
        graphics.setPaint(Color.MAGENTA);
        graphics.fillRect(85, 35, 30, 30);
    }

    @Test
    void theReplayedDrawingEqualsTheDirectOne() {
        picture(this.g);
        assertEquals(0, differences(draw(RecordingGraphics2DTest::picture), this.replayed()));
    }

    @Test
    void strokesAreRecordedInTheirCodes() {
        this.g.setColor(Color.RED);
        this.g.drawLine(0, 0, 1, 1);
        this.g.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 4, new float[] {6, 3}, 1));
        this.g.drawRect(0, 0, 1, 1);
        // Entries hold one DrawOp per call, in call order. The codes are not always BasicStroke's
        // constants: the default stroke's square cap is recorded as endCap 2 and its miter join as
        // 0, while CAP_BUTT gives startCap -1 and JOIN_ROUND, constant 1, gives 2. toStroke must
        // still rebuild an equal BasicStroke.
        final StrokeStyle plain = ((DrawOp) this.g.getSink().entries.get(0)).strokeStyle;
        final StrokeStyle dashed = ((DrawOp) this.g.getSink().entries.get(1)).strokeStyle;
        assertEquals(Color.RED, plain.color);
        assertEquals(2, plain.endCap);
        assertEquals(0, plain.lineJoin);
        assertEquals(0, plain.dashStyle);
        assertEquals(-1, dashed.startCap);
        assertEquals(2, dashed.lineJoin);
        assertEquals(5, dashed.dashStyle);
        assertArrayEquals(new float[] {6, 3}, dashed.dashArray);
        assertEquals(new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 4, new float[] {6, 3}, 1), dashed.toStroke());
    }

    @Test
    void paintsFallBackToTheColour() {
        this.g.setColor(Color.GREEN);
        // A RadialGradientPaint is not kept, so that fill records the current colour, green. A
        // cyclic GradientPaint comes back with its cyclic flag, and a later setColor replaces it.
        this.g.setPaint(new java.awt.RadialGradientPaint(0, 0, 5, new float[] {0, 1}, new Color[] {Color.RED, Color.BLUE}));
        this.g.fillRect(0, 0, 2, 2);
        this.g.setPaint(new GradientPaint(0, 0, Color.RED, 5, 0, Color.BLUE, true));
        this.g.fillRect(0, 0, 2, 2);
        assertEquals(Color.GREEN, ((DrawOp) this.g.getSink().entries.get(0)).paintSpec.toPaint());
        assertTrue(((GradientPaint) ((DrawOp) this.g.getSink().entries.get(1)).paintSpec.toPaint()).isCyclic());
        this.g.setColor(Color.RED);
        this.g.fillRect(0, 0, 2, 2);
        assertEquals(Color.RED, ((DrawOp) this.g.getSink().entries.get(2)).paintSpec.toPaint());
    }

    @Test
    void aClipAppliesToWhatIsDrawnAfterItAndAChildStartsUnclipped() {
        this.g.setPaint(Color.BLUE);
        // The fill covers 0 to 30, but the clip keeps it to 10 to 20, so (5, 5) stays white. The
        // child from create() draws at 40 to 50 without that clip, and setClip(null) frees the
        // last fill.
        this.g.setClip(10, 10, 10, 10);
        this.g.fillRect(0, 0, 30, 30);
        final Graphics2D child = (Graphics2D) this.g.create();
        child.setPaint(Color.RED);
        child.fillRect(40, 0, 10, 10);
        this.g.setClip(null);
        this.g.fillRect(60, 0, 10, 10);
        final BufferedImage image = this.replayed();
        assertEquals(Color.WHITE.getRGB(), image.getRGB(5, 5));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(15, 15));
        assertEquals(Color.RED.getRGB(), image.getRGB(45, 5));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(65, 5));
    }

    @Test
    void textAndImagesAreRecordedAtTheOriginOfTheirTransform() {
        // Under scale 2, the empty string and the null image add no entry, so only two entries
        // remain. The text at (10, 5) is stored as a transform with translation (20, 10), which is
        // the point scaled. The drawImage overload that takes a position and an observer throws
        // instead of recording.
        this.g.scale(2, 2);
        this.g.drawString("", 1, 1);
        this.g.drawString("a", 10, 5);
        this.g.drawRenderedImage(null, null);
        this.g.drawImage(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), new AffineTransform(), null);
        assertEquals(2, this.g.getSink().entries.size());
        final AffineTransform text = new AffineTransform(2, 0, 0, 2, 20, 10);
        assertEquals(text, ((TextOp) this.g.getSink().entries.get(0)).transform);
        assertInstanceOf(ImageOp.class, this.g.getSink().entries.get(1));
        assertThrows(RuntimeException.class, () -> this.g.drawImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), 0, 0, null));
    }
}
