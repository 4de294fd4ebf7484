/*
 * Checks PdfGraphics and PdfDocument: drawing calls are recorded as ContentStream and RecordWriter
 * trees in the document, which the tests read back through root(). One test writes the document
 * and loads it with PDFBox to check the page, its text and its images. Each test gets a fresh 200
 * × 100 document whose first stream g draws into.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

class PdfGraphicsTest {
    private final PdfDocument document = new PdfDocument(new Dimension(200, 100));

    /**
     * Draws into the document's first stream, at the document's size.
     */
    private final PdfGraphics g = new PdfGraphics(this.document, new Dimension(200, 100));

    private ContentStream root() {
        return this.document.streams.get(0);
    }

    @Test
    void writesAOnePagePdfThatHoldsTheDrawing() throws IOException {
        this.g.setPaint(Color.RED);
        this.g.fillRect(10, 10, 50, 20);
        this.g.setPaint(new GradientPaint(0, 0, Color.RED, 50, 0, Color.BLUE));
        this.g.fillRect(10, 40, 50, 20);
        this.g.setPaint(Color.BLACK);
        this.g.drawString("Hello PDF", 80, 50);
        this.g.drawImage(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), 150, 10, null);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        this.document.write(out);
        try (PDDocument pdf = Loader.loadPDF(out.toByteArray())) {
            assertEquals(1, pdf.getNumberOfPages());
            final PDPage page = pdf.getPage(0);
            // The media box width is the document's 200.
            assertEquals(200, page.getMediaBox().getWidth());
            assertTrue(new PDFTextStripper().getText(pdf).contains("Hello PDF"));
            // The image, and the gradient drawn as an image.
            int images = 0;
            // getXObjectNames gives an Iterable, not a collection, so the names are counted by
            // hand.
            for (final Object name : page.getResources().getXObjectNames()) {
                images++;
            }
            assertEquals(2, images);
        }
    }

    @Test
    void resourcesAreNamedOnceAcrossCopies() {
        // The copy's stream is nested in the root as child 0, ahead of anything g draws later.
        final Graphics2D copy = (Graphics2D) this.g.create();
        this.g.setPaint(new GradientPaint(0, 0, Color.RED, 5, 0, Color.BLUE));
        this.g.fillRect(0, 0, 5, 5);
        copy.setPaint(new GradientPaint(0, 0, Color.RED, 5, 0, Color.BLUE));
        copy.fillRect(0, 0, 5, 5);
        copy.setPaint(new TexturePaint(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), new Rectangle(1, 2, 8, 8)));
        copy.fillRect(0, 0, 5, 5);
        this.g.setClip(null);
        this.g.setClip(new Rectangle(0, 0, 3, 3));
        final RecordWriter copyStream = (RecordWriter) this.root().children.get(0);
        // Paint names are numbered across g and its copy: g's gradient is Paint-1 and the copy's,
        // drawn after it in another stream, Paint-2.
        assertEquals("Paint-1", ((PathRecorder) this.root().children.get(1)).fill.reference);
        assertEquals("Paint-2", ((PathRecorder) copyStream.children.get(0)).fill.reference);
        final PatternRecord pattern = (PatternRecord) copyStream.definitions.get("Pattern-1");
        // The texture's anchor rectangle sets the pattern's width, 8, and its x, 1, places the
        // tile image.
        assertEquals(8.0, pattern.width);
        assertEquals(1.0, ((ImageRecord) pattern.children.get(0)).x);
        // A null clip names none; the next clip goes on the same, still empty, stream.
        assertEquals(3, this.root().getChildCount());
        assertEquals("ClipPath-1", ((RecordWriter) this.root().children.get(2)).clipPath);
    }

    @Test
    void transformsStartANewStreamOnceTheCurrentOneHoldsDrawing() {
        // A translation before any drawing lands on the root stream itself.
        this.g.translate(10, 0);
        this.g.fillRect(0, 0, 1, 1);
        this.g.setPaint(new GradientPaint(0, 0, Color.RED, 5, 0, Color.BLUE));
        this.g.fillRect(0, 0, 1, 1);
        // After drawing, the rotation opens a new stream as the root's third child.
        this.g.rotate(1);
        this.g.setTransform(AffineTransform.getScaleInstance(2, 2));
        assertEquals(AffineTransform.getTranslateInstance(10, 0), this.root().transform);
        // The gradient takes the transform in force.
        assertEquals(AffineTransform.getTranslateInstance(10, 0), ((GradientRecord) this.root().definitions.get("Paint-1")).transform);
        // The rotated stream holds nothing yet, so the absolute transform replaces its rotation.
        assertEquals(3, this.root().getChildCount());
        assertEquals(AffineTransform.getScaleInstance(2, 2), ((RecordWriter) this.root().children.get(2)).transform);
    }

    @Test
    void textIsDrawnAsTextOrAsShapesAndImagesArePlacedAtTheirTarget() {
        // A bold font is recorded as weight "bold"; text under the default paint is black.
        this.g.setFont(new java.awt.Font("Serif", java.awt.Font.BOLD, 10));
        this.g.drawString("A", 1, 2);
        final TextRecord text = (TextRecord) this.root().children.get(0);
        assertEquals("bold", text.font.weight);
        assertEquals(Color.BLACK, text.fill.color);
        // A second graphics on the same document, with a null size and the text-as-shapes option
        // set in its initializer, draws into document stream 1.
        final PdfGraphics shapes = new PdfGraphics(this.document, null) {
            {
                final Options options = new Options();
                options.setProperty(TEXT_AS_SHAPES_KEY, true);
                this.initOptions(options);
            }
        };
        shapes.setPaint(Color.RED);
        shapes.drawString("A", 1, 2);
        // With that option the text becomes a filled path instead of a TextRecord.
        assertInstanceOf(PathRecorder.class, this.document.streams.get(1).children.get(0));
        // Destination corners (40, 30) to (20, 10) reverse both axes; only the top-left 5 × 5 of
        // the image is the source.
        this.g.drawImage(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), 40, 30, 20, 10, 0, 0, 5, 5, null);
        final ImageRecord image = (ImageRecord) this.root().children.get(1);
        // Reversed destination corners mirror the image: it runs back from the first corner.
        assertEquals(40.0, image.x);
        assertEquals(-20.0, image.width);
        assertEquals(-20.0, image.height);
        // The image is stored as PNG.
        assertEquals("png", image.format);
    }
}
