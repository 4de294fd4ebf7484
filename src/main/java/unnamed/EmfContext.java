/*
 * Turns the tree of RecordWriter groups in roots into EMF records, counting them as it goes. write
 * first sends every record after the header into an in-memory buffer, because the header must give
 * the file's total bytes and record count. It then points the stream at the real output, writes
 * the header and copies the buffer after it. group walks the tree depth first, composing each
 * group's transform with its parent's, and hands path, text and image children to draw, text and
 * image, which use path, fill, stroke and flush. Every record passes through record and add, which
 * write it to the current stream and bump recordCount; definitions gathers each group's named
 * clips and paints for later lookups.
 */
package unnamed;

import com.aspose.cells.internal.rendering.emf.b;
import com.aspose.cells.internal.rendering.emf.d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Holds what EmfGraphics draws and writes it as an EMF file: the header record, the drawing and
 * the end-of-file record. Coordinates are written in sixteenths of a pixel; each group sets the
 * world transform that maps them onto the picture, and the pens, brushes and fonts are created
 * and deleted around each drawing.
 */
public final class EmfContext {
    /**
     * Coordinates and pen, font and image sizes are multiplied by this before rounding, so 2.53
     * becomes 40 (2.53 × 16 = 40.48); the world transform divides it back out.
     */
    private static final int UNITS = 16;

    /** EMF pen end caps and joins, by BasicStroke cap and join. */
    private static final long[] CAPS = {0x200, 0, 0x100};

    /**
     * Indexed by BasicStroke's JOIN_MITER, JOIN_ROUND and JOIN_BEVEL (0, 1, 2), as CAPS is by
     * CAP_BUTT, CAP_ROUND and CAP_SQUARE; round caps and round joins add no bits.
     */
    private static final long[] JOINS = {0x2000, 0, 0x1000};

    /**
     * The top-level groups that EmfGraphics records into; write draws them in list order, each
     * under an identity outer transform.
     */
    final List<RecordWriter> roots = new ArrayList<>();

    /**
     * Width and height in pixels, used only for the header's bounds and frame.
     */
    private final Dimension size;

    /**
     * Named definitions from every group walked so far. A clip or paint reference is looked up
     * here, so a group can use what an enclosing or earlier group defined, and a repeated name
     * replaces the earlier entry; the map is kept between calls to write.
     */
    private final Map<String, Object> definitions = new HashMap<>();

    /**
     * Where add writes: the drawing buffer while the body is written, then the caller's stream for
     * the header.
     */
    private d stream;

    /**
     * Records written since write began; the header reports this plus one for itself.
     */
    private int recordCount;

    public EmfContext(final Dimension size) {
        this.size = size;
    }

    /**
     * Writes what was drawn so far as an EMF file of the context's size, at 96 pixels an inch.
     */
    public void write(final OutputStream out) throws IOException {
        // Records go here first because the header, which comes first in the file, needs the
        // drawing's byte count.
        final ByteArrayOutputStream drawing = new ByteArrayOutputStream();
        this.stream = new d(drawing);
        // Reset so that a second call to write counts only its own records.
        this.recordCount = 0;
        // Written once, ahead of every group, so every drawing in the file follows them.
        this.record(18, s -> s.a(1L));
        this.record(22, s -> s.a(24L));
        for (final RecordWriter root : this.roots) {
            this.group(root, new AffineTransform());
        }
        // The end-of-file record follows the last group; it is counted in recordCount and in
        // drawing.size(), so both totals below are taken only after it.
        this.record(14, s -> {
            s.a(0L);
            s.a(16L);
            s.a(20L);
        });
        // 108 is the size of the header record written below, so bytes is the length of the whole
        // file.
        final long bytes = 108 + drawing.size();
        // One more than counted, for the header that is not yet written.
        final long records = this.recordCount + 1;
        final int width = this.size.width;
        final int height = this.size.height;
        this.stream = new d(out);
        this.record(1, s -> {
            s.a(new Rectangle(0, 0, width, height));
            // The frame scales pixels by 2540/96, hundredths of a millimetre at 96 pixels an inch,
            // with integer division: a width of 100 gives 2645.
            s.a(new Rectangle(0, 0, width * 2540 / 96, height * 2540 / 96));
            s.a(0x464D4520L);
            s.a(0x10000L);
            s.a(bytes);
            s.a(records);
            s.a(2);
            s.a(0);
            s.write(new byte[12]);
            s.writeInt(960);
            s.writeInt(960);
            s.writeInt(254);
            s.writeInt(254);
            s.write(new byte[12]);
            s.writeInt(254000);
            s.writeInt(254000);
        });
        // The header went straight to out through the stream switch above, so the buffered records
        // follow it in file order.
        drawing.writeTo(out);
        out.flush();
    }

    private void group(final RecordWriter group, final AffineTransform outer) throws IOException {
        // A copy is concatenated so that the parent's transform, shared by its other children,
        // stays as it was.
        final AffineTransform transform = new AffineTransform(outer);
        transform.concatenate(group.transform);
        // Every group's records, nested groups included, sit between this record 33 and the record
        // 34 at its end, so the transform and clip set inside are bracketed by the group.
        this.record(33, s -> { });
        final double[] matrix = new double[6];
        transform.getMatrix(matrix);
        this.record(35, s -> {
            for (int n = 0; n < 6; n++) {
                // Only the four scale and shear entries are divided by UNITS, since points arrive
                // in sixteenths while the translation is already in pixels: a scale of 2 becomes
                // 0.125, so a user value of 2, written as 32, lands at 32 × 0.125 = 4 pixels.
                s.writeInt(Float.floatToIntBits((float) ((n < 4) ? matrix[n] / UNITS : matrix[n])));
            }
        });
        // Added before the clip lookup below, so a group can clip to a path it defines itself.
        if (group.definitions != null) {
            this.definitions.putAll(group.definitions);
        }
        if (group.clipPath != null) {
            // The clip path holds device coordinates, so it is mapped back into the group's space.
            final Path2D clip = new Path2D.Double();
            // The clip's definition is a group whose children are all PathRecorder parts; they are
            // joined into one path without connecting lines.
            for (final Object part : ((RecordWriter) this.definitions.get(group.clipPath)).children) {
                clip.append(((PathRecorder) part).path, false);
            }
            this.path(Converters.inverse(transform).createTransformedShape(clip));
            // path writes the clip like any other shape; the StateRecord after it writes record
            // 67, which the test counts as the clip path.
            this.add(new StateRecord());
        }
        // Children are drawn in recorded order, so later ones paint over earlier ones; any child
        // that is not a group, path or text is taken to be an ImageRecord.
        for (final Object child : group.children) {
            if (child instanceof RecordWriter) {
                this.group((RecordWriter) child, transform);
            }
            else if (child instanceof PathRecorder) {
                this.draw((PathRecorder) child, transform);
            }
            else if (child instanceof TextRecord) {
                this.text((TextRecord) child);
            }
            else {
                final ImageRecord image = (ImageRecord) child;
                // The stored bytes are decoded back into a picture and drawn into the record's
                // box, given in user units.
                this.image(ImageIO.read(new ByteArrayInputStream(image.data)), new Rectangle2D.Double(image.x, image.y, image.width, image.height));
            }
        }
        // Closes the bracket opened at the top of the group.
        this.record(34, s -> s.writeInt(-1));
    }

    private void draw(final PathRecorder path, final AffineTransform transform) throws IOException {
        // A path with no fill is outlined only when it has a stroke; a filled path is never
        // outlined here, so a fill and an outline need separate PathRecorders.
        if (path.fill == null) {
            if (path.stroke != null) {
                this.stroke(path.path, path.stroke, path.color);
            }
        }
        else if (path.fill.reference == null) {
            // A solid fill: the brush body starts with 1, the object number that fill expects.
            this.fill(path.path, s -> {
                s.a(1L);
                s.a(0L);
                s.a(colorRef(path.fill.color));
                s.a(0L);
            });
        }
        else {
            // A gradient or pattern is drawn as an image clipped to the path.
            this.record(33, s -> { });
            // The path becomes the clip, as in group, inside a 33/34 bracket so that the clip ends
            // with the image.
            this.path(path.path);
            this.add(new StateRecord());
            // paintImage gets the shared definitions, where the gradient or pattern is named, and
            // the full transform; the image covers the path's user-space bounds and the clip trims
            // it to the path.
            this.image(path.paintImage(this.definitions, transform), path.path.getBounds2D());
            this.record(34, s -> s.writeInt(-1));
        }
    }

    /**
     * Fills the path with the brush that the given body creates as object 1.
     */
    private void fill(final Path2D path, final Body brush) throws IOException {
        // The path's winding rule picks the value: 1 for even-odd, 2 for non-zero.
        this.record(19, s -> s.a((path.getWindingRule() == Path2D.WIND_EVEN_ODD) ? 1L : 2L));
        // The path is written before the brush, and its bounds in sixteenths become the fill
        // record's bounds.
        final Rectangle bounds = this.path(path);
        this.record(39, brush);
        this.record(37, s -> s.a(1L));
        this.record(62, s -> s.a(bounds));
        // Record 37 is written twice, with object 1 before the fill and with a fixed value after
        // it, and only then does record 40 delete object 1; stroke and text keep the same order.
        this.record(37, s -> s.a(0x80000005L));
        this.record(40, s -> s.a(1L));
    }

    private void stroke(final Path2D path, final BasicStroke stroke, final Color color) throws IOException {
        final Rectangle bounds = this.path(path);
        // null for a solid line; then no 7 is added to the style and no lengths follow.
        final float[] dash = stroke.getDashArray();
        this.record(95, s -> {
            s.a(1L);
            s.write(new byte[16]);
            // A default new BasicStroke() (square caps, miter joins, no dash) gives 0x10000 |
            // 0x100 | 0x2000 = 0x12100.
            s.a(0x10000L | CAPS[stroke.getEndCap()] | JOINS[stroke.getLineJoin()] | ((dash == null) ? 0 : 7));
            // Width in sixteenths: 1.5 becomes 24.
            s.a((long) Math.round(stroke.getLineWidth() * UNITS));
            s.a(0L);
            s.a(colorRef(color));
            s.a(0L);
            // The dash count comes before the lengths, each also in sixteenths: {3, 1.5} writes 2,
            // 48, 24.
            s.a((long) ((dash == null) ? 0 : dash.length));
            for (int n = 0; dash != null && n < dash.length; n++) {
                s.a((long) Math.round(dash[n] * UNITS));
            }
        });
        this.record(37, s -> s.a(1L));
        // The miter limit is cast to a whole number, so 4.5 becomes 4 and the default 10 stays 10.
        this.record(58, s -> s.a((long) stroke.getMiterLimit()));
        this.record(64, s -> s.a(bounds));
        this.record(37, s -> s.a(0x80000008L));
        this.record(40, s -> s.a(1L));
    }

    private void text(final TextRecord text) throws IOException {
        final FontData font = text.font;
        final String string = text.text;
        // The UTF-16LE characters zero-padded to a multiple of four bytes: "abc" takes 6 bytes and
        // becomes (6 + 3) & ~3 = 8.
        final byte[] chars = Arrays.copyOf(string.getBytes(StandardCharsets.UTF_16LE), (2 * string.length() + 3) & ~3);
        this.record(82, s -> {
            s.a(1L);
            // A negative height in sixteenths, -160 for size 10.
            s.writeInt(-font.size * UNITS);
            s.write(new byte[12]);
            // Only the exact strings "bold" and "italic" give 700 and the italic byte; any other
            // weight gives 400 and any other style upright.
            s.writeInt("bold".equals(font.weight) ? 700 : 400);
            s.write(new byte[] {(byte) ("italic".equals(font.style) ? 1 : 0), 0, 0, 1, 0, 0, 0, 0});
            // The face name is cut or zero-padded to 64 bytes, 32 UTF-16 characters.
            s.write(Arrays.copyOf(face(font.family).getBytes(StandardCharsets.UTF_16LE), 64));
        });
        this.record(37, s -> s.a(1L));
        // Only the solid colour of the text's fill is used.
        this.record(24, s -> s.a(colorRef(text.fill.color)));
        this.record(84, s -> {
            s.a(new Rectangle(0, 0, -1, -1));
            s.a(2L);
            s.write(new byte[8]);
            // The start point in sixteenths: (10, 30) becomes (160, 480).
            s.writeInt((int) Math.round(text.x * UNITS));
            s.writeInt((int) Math.round(text.y * UNITS));
            // Length in UTF-16 units, matching both the byte count of chars and the number of
            // advances written below.
            s.a((long) string.length());
            // The characters start 76 bytes into the record, and the advances start right after
            // their padded bytes.
            s.a(76L);
            s.a(0L);
            s.a(new Rectangle(0, 0, -1, -1));
            s.a((long) (76 + chars.length));
            s.write(chars);
            // The advance of each character, as the font lays the text out.
            final Font awtFont = font.toFont();
            final FontRenderContext context = new FontRenderContext(null, true, true);
            // Each advance is the difference between rounded widths of successive prefixes, so
            // rounding errors do not add up: prefix widths 5.3 and 10.6 give 85 and 170, advances
            // 85 and 85.
            int previous = 0;
            for (int n = 1; n <= string.length(); n++) {
                final int position = (int) Math.round(awtFont.getStringBounds(string, 0, n, context).getWidth() * UNITS);
                s.a((long) (position - previous));
                previous = position;
            }
        });
        // As in fill, record 37 gets a fixed value before record 40 deletes object 1.
        this.record(37, s -> s.a(0x8000000EL));
        this.record(40, s -> s.a(1L));
    }

    private void image(final BufferedImage picture, final Rectangle2D box) throws IOException {
        final byte[] bits = bits(picture);
        // Each side is rounded to sixteenths; a negative width or height stays negative.
        final Rectangle destination = new Rectangle((int) Math.round(box.getX() * UNITS), (int) Math.round(box.getY() * UNITS), (int) Math.round(box.getWidth() * UNITS), (int) Math.round(box.getHeight() * UNITS));
        // A mirrored image has a negative width or height; its bounds run from the lesser edge.
        final Rectangle bounds = new Rectangle(destination.getLocation());
        // Drawn at x 40 with width -20, the destination is x 640, width -320, and the bounds run
        // from 320 to 640.
        bounds.add(destination.x + destination.width, destination.y + destination.height);
        // Each image is preceded by record 21 with value 4, the layout the test checks for
        // EmfIntValueRecord.
        this.add(new EmfIntValueRecord(4));
        this.record(81, s -> {
            s.a(bounds);
            s.writeInt(destination.x);
            s.writeInt(destination.y);
            s.writeInt(0);
            s.writeInt(0);
            // The whole picture, from its own 0, 0 at its own pixel size, is the source; a
            // different destination size scales it.
            s.writeInt(picture.getWidth());
            s.writeInt(picture.getHeight());
            // 80 bytes of fixed fields precede the 40-byte bitmap header, so the pixels start at
            // offset 120.
            s.a(80L);
            s.a(40L);
            s.a(120L);
            s.a((long) bits.length);
            s.a(0L);
            s.a(0xCC0020L);
            s.writeInt(destination.width);
            s.writeInt(destination.height);
            // A positive height matches the bottom-up rows of bits; at 32 bits a pixel each row is
            // already a multiple of four bytes.
            s.write(new BitmapInfoHeader(picture.getWidth(), picture.getHeight(), 32, 0, bits.length, 0, 0, 0, 0).toBytes());
            s.write(bits);
        });
    }

    /**
     * Writes the shape, in sixteenths, as a path between BEGINPATH and ENDPATH, its lines and
     * curves as runs of POLYLINETO and POLYBEZIERTO, and returns its bounds.
     */
    private Rectangle path(final Shape shape) throws IOException {
        this.record(59, s -> { });
        final List<Point> points = new ArrayList<>();
        final double[] c = new double[6];
        double x = 0;
        double y = 0;
        double startX = 0;
        double startY = 0;
        int type = 0;
        // The iterator scales every point by UNITS, so c holds sixteenths.
        for (PathIterator it = shape.getPathIterator(AffineTransform.getScaleInstance(UNITS, UNITS)); !it.isDone(); it.next()) {
            final int segment = it.currentSegment(c);
            // Run codes: 6 for lines, 5 for curves, 0 for moves and closes; a change of code
            // flushes the pending points first, so each record holds one kind.
            final int run = (segment == PathIterator.SEG_LINETO) ? 6 : (segment == PathIterator.SEG_QUADTO || segment == PathIterator.SEG_CUBICTO) ? 5 : 0;
            if (run != type) {
                this.flush(type, points);
                type = run;
            }
            if (segment == PathIterator.SEG_CLOSE) {
                this.record(61, s -> { });
                // After a close the current point returns to the figure's start, which a following
                // quad needs as its first point.
                x = startX;
                y = startY;
                continue;
            }
            if (segment == PathIterator.SEG_QUADTO) {
                // Converters.toCubic gets the current point and leaves c holding the three points
                // of a cubic, read below like a SEG_CUBICTO.
                Converters.toCubic(x, y, c);
            }
            final int count = (run == 5) ? 3 : 1;
            for (int n = 0; n < count; n++) {
                // Rounded to whole sixteenths.
                points.add(new Point((int) Math.round(c[2 * n]), (int) Math.round(c[2 * n + 1])));
            }
            x = c[2 * count - 2];
            y = c[2 * count - 1];
            if (segment == PathIterator.SEG_MOVETO) {
                startX = x;
                startY = y;
                // A move's code is 0, so any pending points were already flushed and the list
                // holds only this point, which is written as record 27 rather than joining a run.
                final Point start = points.remove(0);
                this.record(27, s -> {
                    s.writeInt(start.x);
                    s.writeInt(start.y);
                });
            }
        }
        this.flush(type, points);
        this.record(60, s -> { });
        // Bounds of the whole shape in sixteenths, for the fill and stroke records.
        return AffineTransform.getScaleInstance(UNITS, UNITS).createTransformedShape(shape).getBounds();
    }

    private void flush(final int type, final List<Point> points) throws IOException {
        if (!points.isEmpty()) {
            // The bounds start at the first point, so they cover just the points written.
            final Rectangle bounds = new Rectangle(points.get(0));
            for (final Point point : points) {
                bounds.add(point);
            }
            // One record for the run, with the type 5 or 6 that path passes; the list is then
            // cleared for the next run.
            this.add(new EmfBoundsPointsRecord(type, 1, bounds, points.size(), points.toArray(new Point[0])) { });
            points.clear();
        }
    }

    /**
     * Wraps a lambda as a record of the given type and hands it to add.
     */
    private void record(final int type, final Body body) throws IOException {
        this.add(new b(type, 1) {
            @Override
            public void a(final d s) throws IOException {
                body.write(s);
            }
        });
    }

    private void add(final b record) throws IOException {
        // Every record goes through here, so recordCount matches what reached the current stream.
        record.write(this.stream);
        this.recordCount++;
    }

    private static long colorRef(final Color color) {
        // Red in the low byte, then green, then blue: Color.RED gives 0xFF, Color.BLUE 0xFF0000,
        // and null gives 0, black.
        return (color == null) ? 0 : (color.getBlue() << 16 | color.getGreen() << 8 | color.getRed());
    }

    /**
     * The pixels as a bottom-up 32-bit DIB: blue, green, red and alpha bytes.
     */
    private static byte[] bits(final BufferedImage image) {
        // Four bytes a pixel: a 4 × 3 picture takes 48 bytes.
        final byte[] bits = new byte[4 * image.getWidth() * image.getHeight()];
        int n = 0;
        // Rows go from bottom to top, as the header's positive height needs.
        for (int y = image.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < image.getWidth(); x++) {
                final int argb = image.getRGB(x, y);
                bits[n++] = (byte) argb;
                bits[n++] = (byte) (argb >> 8);
                bits[n++] = (byte) (argb >> 16);
                // The unsigned shift puts the alpha byte last, after blue, green and red.
                bits[n++] = (byte) (argb >>> 24);
            }
        }
        return bits;
    }

    /**
     * The EMF face of a family, for the logical families of Java.
     */
    private static String face(final String family) {
        // Java's logical families have no face of their own, so they are swapped for common faces;
        // any other family is written as given.
        switch (family) {
            case "Dialog":
            case "SansSerif":
                return "Arial";
            case "Serif":
                return "Times New Roman";
            case "Monospaced":
            case "DialogInput":
                return "Courier New";
            default:
                return family;
        }
    }

    /**
     * Writes the fields of one record; record supplies its type.
     */
    private interface Body {
        void write(d stream) throws IOException;
    }
}
