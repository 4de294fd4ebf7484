/*
 * Collects recorded content streams and replays them, in write, onto a single PDFBox page. write
 * opens the document and content stream and keeps them in fields that group, draw, text, image and
 * path draw through, so those helpers work only while write runs. group walks the tree of
 * RecordWriter groups depth first: it nests graphics states, composes transforms, merges
 * definitions and sends each child to the matching helper by type. A single flip matrix lets every
 * recorded coordinate stay y-down.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.util.Matrix;

/**
 * Holds what PdfGraphics draws and writes it, through PDFBox, as a one-page PDF file of the
 * document's size in points, y running down the page as in Java 2D. Text is set in the standard
 * PDF fonts; gradient and pattern fills are drawn as images clipped to their paths.
 */
public final class PdfDocument {
    /**
     * Top-level groups, replayed in list order, each starting from the identity transform; they
     * must be added before write.
     */
    final List<ContentStream> streams = new ArrayList<>();

    private final Dimension size;

    /**
     * Definitions merged by id from every group visited so far. The map is never cleared, so a
     * later equal id overwrites an earlier one, and a reference resolves only to something met
     * earlier in the walk or in an earlier write.
     */
    private final Map<String, Object> definitions = new HashMap<>();

    /**
     * Both are set only inside write and are what the private helpers draw through.
     */
    private PDDocument document;

    private PDPageContentStream content;

    public PdfDocument(final Dimension size) {
        this.size = size;
    }

    public void write(final OutputStream out) throws IOException {
        // The content stream is closed, ending the page's content, before the document is saved;
        // try-with-resources closes both even when drawing fails.
        try (PDDocument document = new PDDocument()) {
            // The size is used directly in points: a 600 by 400 Dimension gives a 600 by 400 point
            // page.
            final PDPage page = new PDPage(new PDRectangle(this.size.width, this.size.height));
            document.addPage(page);
            this.document = document;
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                this.content = content;
                // Maps y to height minus y, so on a 400-high page y 0 lands at the top and y 400
                // at the bottom. Everything drawn later relies on this flip.
                content.transform(new Matrix(1, 0, 0, -1, 0, this.size.height));
                for (final ContentStream stream : this.streams) {
                    this.group(stream, new AffineTransform());
                }
            }
            document.save(out);
        }
    }

    private void group(final RecordWriter group, final AffineTransform outer) throws IOException {
        // transform tracks the full group-to-top-level matrix in Java 2D terms, for the clip and
        // gradient code that needs it. The content stream keeps its own matching matrix through
        // the saved states.
        final AffineTransform transform = new AffineTransform(outer);
        transform.concatenate(group.transform);
        // Each group is wrapped in a save and restore, so its transform and clip end with it and
        // nested groups compose.
        this.content.saveGraphicsState();
        this.content.transform(new Matrix(group.transform));
        if (group.definitions != null) {
            this.definitions.putAll(group.definitions);
        }
        // clipPath is a definition id. Its group's children are PathRecorders, and their paths are
        // emitted as one path before a single clip.
        if (group.clipPath != null) {
            // The clip path holds device coordinates, so it is mapped back into the group's space.
            for (final Object part : ((RecordWriter) this.definitions.get(group.clipPath)).children) {
                this.path(Converters.inverse(transform).createTransformedShape(((PathRecorder) part).path));
            }
            this.content.clip();
        }
        // Children are drawn in list order, so later ones paint over earlier ones. Anything that
        // is not a group, path or text is taken as an ImageRecord.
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
                // The recorded bytes are decoded with ImageIO and placed in the image's x, y,
                // width, height box in group space.
                this.image(ImageIO.read(new ByteArrayInputStream(image.data)), new Rectangle2D.Double(image.x, image.y, image.width, image.height));
            }
        }
        this.content.restoreGraphicsState();
    }

    private void draw(final PathRecorder path, final AffineTransform transform) throws IOException {
        // With no fill the path is only stroked, and only when it has a stroke; with neither,
        // nothing is drawn. A missing colour strokes in black.
        if (path.fill == null) {
            final BasicStroke stroke = path.stroke;
            if (stroke != null) {
                // PDF numbers caps and joins as BasicStroke does.
                this.content.setStrokingColor((path.color == null) ? Color.BLACK : path.color);
                this.content.setLineWidth(stroke.getLineWidth());
                this.content.setLineCapStyle(stroke.getEndCap());
                this.content.setLineJoinStyle(stroke.getLineJoin());
                this.content.setMiterLimit(stroke.getMiterLimit());
                // An empty dash array means a solid line.
                this.content.setLineDashPattern((stroke.getDashArray() == null) ? new float[0] : stroke.getDashArray(), stroke.getDashPhase());
                this.path(path.path);
                this.content.stroke();
            }
        }
        else if (path.fill.reference == null) {
            // A fill without a reference is a plain colour. The path's winding rule selects the
            // matching PDF fill operator, so even-odd holes stay open.
            this.content.setNonStrokingColor(path.fill.color);
            this.path(path.path);
            if (path.path.getWindingRule() == Path2D.WIND_EVEN_ODD) {
                this.content.fillEvenOdd();
            }
            else {
                this.content.fill();
            }
        }
        else {
            // A gradient or pattern is drawn as an image clipped to the path.
            this.content.saveGraphicsState();
            this.path(path.path);
            this.content.clip();
            // The image is rendered at two pixels a unit but placed over the path's bounds, which
            // scales it back to one pixel per unit. transform is passed so gradient points given
            // in top-level space map into the group.
            this.image(path.paintImage(this.definitions, transform), path.path.getBounds2D());
            this.content.restoreGraphicsState();
        }
    }

    private void text(final TextRecord text) throws IOException {
        // Only the font's family, weight, style and size are used. Any family other than Serif,
        // Monospaced or DialogInput falls back to Helvetica; for example, SansSerif bold italic
        // gives HELVETICA_BOLD_OBLIQUE.
        final FontData font = text.font;
        final boolean bold = "bold".equals(font.weight);
        final boolean italic = "italic".equals(font.style);
        final String name;
        switch (font.family) {
            case "Serif":
                name = bold ? (italic ? "TIMES_BOLD_ITALIC" : "TIMES_BOLD") : (italic ? "TIMES_ITALIC" : "TIMES_ROMAN");
                break;
            case "Monospaced":
            case "DialogInput":
                name = "COURIER" + (bold ? "_BOLD" : "") + (italic ? "_OBLIQUE" : "");
                break;
            default:
                name = "HELVETICA" + (bold ? "_BOLD" : "") + (italic ? "_OBLIQUE" : "");
        }
        // Text state lives between beginText and endText, and the text matrix sets the baseline
        // origin at the text's x, y.
        this.content.beginText();
        // valueOf needs the built name to be a FontName constant; every combination built above is
        // one.
        this.content.setFont(new PDType1Font(Standard14Fonts.FontName.valueOf(name)), font.size);
        this.content.setNonStrokingColor(text.fill.color);
        // The text matrix turns the glyphs upright on the page, whose y runs down.
        this.content.setTextMatrix(new Matrix(1, 0, 0, -1, (float) text.x, (float) text.y));
        // Characters the standard font cannot encode make showText throw.
        this.content.showText(text.text);
        this.content.endText();
    }

    private void image(final BufferedImage image, final Rectangle2D box) throws IOException {
        // An image fills the unit square, so the matrix scales it to the box. The negative height,
        // with the origin at maxY, keeps the image upright under the page flip: a box at (10,20)
        // of 30 by 40 spans y 60 down to 20, with the top row at 20.
        this.content.drawImage(LosslessFactory.createFromImage(this.document, image), new Matrix((float) box.getWidth(), 0, 0, (float) -box.getHeight(), (float) box.getX(), (float) box.getMaxY()));
    }

    private void path(final Shape shape) throws IOException {
        // c receives up to three coordinate pairs per segment. x and y track the current point,
        // which is needed only to turn a quadratic into a cubic.
        final double[] c = new double[6];
        double x = 0;
        double y = 0;
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            final int segment = it.currentSegment(c);
            if (segment == PathIterator.SEG_MOVETO) {
                this.content.moveTo((float) c[0], (float) c[1]);
            }
            else if (segment == PathIterator.SEG_LINETO) {
                this.content.lineTo((float) c[0], (float) c[1]);
            }
            else if (segment == PathIterator.SEG_CLOSE) {
                this.content.closePath();
                // A close carries no coordinates, so it skips the current-point update below.
                continue;
            }
            else {
                if (segment == PathIterator.SEG_QUADTO) {
                    // curveTo then reads all six values of c, so the conversion rewrites c in
                    // place from the current point.
                    Converters.toCubic(x, y, c);
                }
                this.content.curveTo((float) c[0], (float) c[1], (float) c[2], (float) c[3], (float) c[4], (float) c[5]);
            }
            // The end point is the first pair for moves and lines, and the third pair, from index
            // 4, for curves, converted quadratics included.
            final int end = (segment == PathIterator.SEG_MOVETO || segment == PathIterator.SEG_LINETO) ? 0 : 4;
            x = c[end];
            y = c[end + 1];
        }
    }
}
