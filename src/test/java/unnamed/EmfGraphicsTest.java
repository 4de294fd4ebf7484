/*
 * Checks EmfGraphics and EmfContext together: calls on g are recorded as groups in the context,
 * and the tests read those groups back through root() or write the whole file and walk its bytes.
 * One test writes single record classes to bytes and checks their layouts field by field. Each
 * test gets a fresh 100 × 50 context and graphics, so the first group in roots is the one its
 * calls draw into.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aspose.cells.internal.rendering.emf.b;
import com.aspose.cells.internal.rendering.emf.d;
import com.aspose.cells.internal.rendering.emf.l;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EmfGraphicsTest {
    /**
     * 100 × 50 pixels; the header's bounds come from this size.
     */
    private final EmfContext context = new EmfContext(new Dimension(100, 50));

    private final EmfGraphics g = new EmfGraphics(this.context);

    private RecordWriter root() {
        return this.context.roots.get(0);
    }

    /**
     * Writes one record to a memory stream and returns its bytes, type and size included.
     */
    private static byte[] bytes(final b record) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        record.write(new d(out));
        return out.toByteArray();
    }

    @Test
    void writesAnEmfFileWhoseHeaderCountsItsRecordsAndBytes() throws IOException {
        this.g.setPaint(Color.RED);
        this.g.fillRect(5, 5, 20, 10);
        this.g.drawLine(0, 0, 50, 40);
        // The rotation and the clip each start a new group, since the current one already holds
        // records.
        this.g.rotate(0.3);
        this.g.drawString("text", 10, 30);
        this.g.setClip(new Rectangle(0, 0, 40, 40));
        this.g.drawImage(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), 60, 10, null);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        this.context.write(out);
        final ByteBuffer file = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        final List<Integer> types = new ArrayList<>();
        // Walks record by record, stepping by the size stored four bytes into each, until the end
        // of the file.
        for (int at = 0; at < file.limit(); at += file.getInt(at + 4)) {
            types.add(file.getInt(at));
        }
        assertEquals(1, types.get(0));
        // The header is 108 bytes, the amount write adds to the drawing's size.
        assertEquals(108, file.getInt(4));
        assertEquals(0x464D4520, file.getInt(40));
        // The total at offset 48 equals the file's length, and the count at 52 equals the records
        // walked, header included.
        assertEquals(file.limit(), file.getInt(48));
        assertEquals(types.size(), file.getInt(52));
        assertEquals(14, types.get(types.size() - 1));
        // A fill, a stroke, a text, a clip path and an image.
        for (final int type : new int[] {62, 64, 84, 67, 81}) {
            assertTrue(types.contains(type), "record " + type);
        }
    }

    @Test
    void recordClassesWriteTheirEmfLayouts() throws IOException {
        // StateRecord writes record 67, 12 bytes long, with value 1.
        assertArrayEquals(new byte[] {67, 0, 0, 0, 12, 0, 0, 0, 1, 0, 0, 0}, bytes(new StateRecord()));
        assertEquals(5, new StateRecord(1).getMode());
        assertArrayEquals(new byte[] {21, 0, 0, 0, 12, 0, 0, 0, -1, -1, -1, -1}, bytes(new EmfIntValueRecord(-1)));
        // Two points: 8 bytes of type and size, 16 of bounds, 4 of count and 8 for each point make
        // 44.
        final byte[] polyline = bytes(new EmfBoundsPointsRecord(6, 1, new Rectangle(1, 2, 3, 4), 2, new Point[] {new Point(1, 2), new Point(4, 6)}) { });
        final ByteBuffer record = ByteBuffer.wrap(polyline).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44, polyline.length);
        assertEquals(44, record.getInt(4));
        // The bounds are stored as left, top, right, bottom: Rectangle(1, 2, 3, 4) gives right 1 +
        // 3 = 4 at offset 16 and bottom 2 + 4 = 6 at 20.
        assertEquals(4, record.getInt(16));
        assertEquals(6, record.getInt(20));
        // The count is at 24; the last int, at 40, is the second point's y.
        assertEquals(2, record.getInt(24));
        assertEquals(6, record.getInt(40));
        final byte[] header = new BitmapInfoHeader(3, -2, 32, 9, 24, 9, 9, 9, 9).toBytes();
        final ByteBuffer info = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(40, header.length);
        assertEquals(40, info.getInt(0));
        // Offset 8 keeps the height -2 as passed; planes is 1, the bit count 32 and, at offset 20,
        // the image size 24.
        assertEquals(-2, info.getInt(8));
        assertEquals(1, info.getShort(12));
        assertEquals(32, info.getShort(14));
        assertEquals(0, info.getInt(16));
        assertEquals(24, info.getInt(20));
        final ByteArrayOutputStream bigEndian = new ByteArrayOutputStream();
        // With false, the value 0x0102 is expected high byte first.
        new l(bigEndian, false).a(0x0102);
        assertArrayEquals(new byte[] {1, 2}, bigEndian.toByteArray());
    }

    @Test
    void paintsDecideTheFillAndOnlyBasicStrokesDrawOutlines() {
        // The default stroke gives a PathRecorder with no fill.
        this.g.draw(new Rectangle(0, 0, 5, 5));
        // A stroke that is not a BasicStroke: the draw after it records nothing, which is why five
        // calls leave four records.
        this.g.setStroke(new Stroke() {
            @Override
            public Shape createStrokedShape(final Shape shape) {
                return shape;
            }
        });
        this.g.draw(new Rectangle(0, 0, 5, 5));
        this.g.setPaint(Color.BLUE);
        this.g.fillRect(0, 0, 5, 5);
        this.g.setPaint(new GradientPaint(0, 0, Color.RED, 10, 0, Color.GREEN));
        this.g.fillRect(0, 0, 5, 5);
        this.g.setPaint(new TexturePaint(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), new Rectangle(0, 0, 4, 4)));
        this.g.fillRect(0, 0, 5, 5);
        final List<Object> records = this.root().children;
        assertEquals(4, records.size());
        assertNull(((PathRecorder) records.get(0)).fill);
        assertEquals(Color.BLUE, ((PathRecorder) records.get(1)).fill.color);
        // Each kind is numbered from 1: the gradient is Paint-1 and the texture Pattern-1.
        assertEquals("Paint-1", ((PathRecorder) records.get(2)).fill.reference);
        assertEquals("Pattern-1", ((PathRecorder) records.get(3)).fill.reference);
        // The pattern takes the anchor rectangle's width, 4, not the 2-pixel image's.
        assertEquals(4.0, ((PatternRecord) this.root().definitions.get("Pattern-1")).width);
    }

    @Test
    void textTakesOneSolidColourAndEmptyTextNone() {
        // Empty text records nothing, so four calls leave three records.
        this.g.drawString("", 0, 0);
        this.g.setPaint(new GradientPaint(0, 0, Color.RED, 10, 0, Color.GREEN));
        this.g.drawString("a", 0, 0);
        this.g.setPaint(new TexturePaint(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), new Rectangle(0, 0, 4, 4)));
        this.g.drawString("b", 0, 0);
        this.g.setBackground(Color.YELLOW);
        this.g.drawString("c", 0, 0);
        final List<Object> records = this.root().children;
        assertEquals(3, records.size());
        // A gradient gives text its first colour, red.
        assertEquals(Color.RED, ((TextRecord) records.get(0)).fill.color);
        // Under a texture paint the text falls back to black, the colour never changed since the
        // start.
        assertEquals(Color.BLACK, ((TextRecord) records.get(1)).fill.color);
        // A texture paint takes the current colour, never the background.
        assertEquals(Color.BLACK, ((TextRecord) records.get(2)).fill.color);
    }

    @Test
    void anImageDrawnIntoReversedCornersIsMirrored() {
        // Destination corners (40, 10) to (20, 30): x runs backwards, so x stays 40 with width
        // -20, while y runs forward with height 20.
        this.g.drawImage(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), 40, 10, 20, 30, 0, 0, 4, 3, null);
        final ImageRecord image = (ImageRecord) this.root().children.get(0);
        assertEquals(40.0, image.x);
        assertEquals(-20.0, image.width);
        assertEquals(10.0, image.y);
        assertEquals(20.0, image.height);
    }

    @Test
    void transformsAndClipsStartANewGroupOnceTheCurrentOneHoldsRecords() {
        this.g.translate(10, 0);
        this.g.scale(2, 2);
        // The root held nothing before this fill, so translate and scale both landed on it: (2, 0,
        // 0, 2, 10, 0).
        this.g.fillRect(0, 0, 1, 1);
        this.g.rotate(1);
        this.g.setClip(new Rectangle(0, 0, 3, 3));
        this.g.setClip(null);
        final RecordWriter root = this.root();
        assertEquals(new AffineTransform(2, 0, 0, 2, 10, 0), root.transform);
        // The rotation came after a record, so it opens child 1, holding only the rotation
        // relative to the root.
        final RecordWriter rotated = (RecordWriter) root.children.get(1);
        assertEquals(AffineTransform.getRotateInstance(1), rotated.transform);
        // setClip(null) on the still empty group leaves its clip name as it was.
        assertEquals("ClipPath-1", rotated.clipPath);
        // The clip path holds device coordinates.
        assertEquals(this.g.getTransform().createTransformedShape(new Rectangle(0, 0, 3, 3)).getBounds(), ((PathRecorder) ((RecordWriter) rotated.definitions.get("ClipPath-1")).children.get(0)).path.getBounds());
        // The clip and the null clip add no children.
        assertEquals(0, rotated.getChildCount());
        this.g.setTransform(new AffineTransform());
        this.g.fillRect(0, 0, 1, 1);
        // The rotated group now holds a fill, so this transform starts child 2 of the root,
        // holding the transform exactly as given.
        this.g.setTransform(AffineTransform.getTranslateInstance(5, 5));
        assertEquals(AffineTransform.getTranslateInstance(5, 5), ((RecordWriter) root.children.get(2)).transform);
        this.g.setClip(new Rectangle(0, 0, 3, 3));
        // The clip is read back in user coordinates, under the translation in force.
        assertEquals(new Rectangle(0, 0, 3, 3), this.g.getClip().getBounds());
    }
}
