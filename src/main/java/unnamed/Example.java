package unnamed;

import aspose.cells.internal.util.CaseInsensitiveHashtable;
import aspose.cells.ms.System.Drawing.KnownColor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * The library's start: runs each job into the output folder that it is given and prints what it computed.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        File out = new File(args.length > 0 ? args[0] : "out");
        out.mkdirs();

        double[] values = {2, 4, 4, 4, 5, 5, 7, 9};
        System.out.println("mean: " + Statistics.mean(values, 0, values.length));
        System.out.println("squared deviations: " + Statistics.sumSquaredDeviations(values, 0, values.length));

        CaseInsensitiveHashtable table = new CaseInsensitiveHashtable();
        table.put("Width", 120);
        System.out.println("WIDTH: " + table.get("WIDTH"));

        System.out.println("SteelBlue: " + Integer.toHexString(KnownColor.SteelBlue.value()));
        emf(out);
        pdf(out);
        recording(out);
    }

    /** Draws the example picture into an EMF file. */
    private static void emf(File out) throws IOException {
        EmfContext context = new EmfContext(new Dimension(300, 200));
        Graphics2D g = new EmfGraphics(context);
        picture(g);
        g.drawImage(image(40), 230, 130, null);
        File file = new File(out, "picture.emf");
        try (OutputStream stream = new FileOutputStream(file)) {
            context.write(stream);
        }
        System.out.println(file.getName() + ": " + file.length() + " bytes");
    }

    /** Draws the example picture into a one-page PDF file. */
    private static void pdf(File out) throws IOException {
        PdfDocument document = new PdfDocument(new Dimension(300, 200));
        Graphics2D g = new PdfGraphics(document, new Dimension(300, 200));
        picture(g);
        g.drawImage(image(40), 230, 130, null);
        File file = new File(out, "picture.pdf");
        try (OutputStream stream = new FileOutputStream(file)) {
            document.write(stream);
        }
        System.out.println(file.getName() + ": " + file.length() + " bytes");
    }

    /** Records the example picture and replays the recording into a PNG. */
    private static void recording(File out) throws IOException {
        RecordingGraphics2D g = new RecordingGraphics2D();
        picture(g);
        g.translate(230, 130);
        g.drawImage(image(40), new AffineTransform(), null);
        BufferedImage replayed = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D target = replayed.createGraphics();
        target.setColor(Color.WHITE);
        target.fillRect(0, 0, 300, 200);
        g.getSink().replay(target);
        target.dispose();
        File file = new File(out, "replayed.png");
        ImageIO.write(replayed, "png", file);
        System.out.println(file.getName() + ": " + file.length() + " bytes");
    }

    /** The picture that the graphics back ends draw: shapes, paints, a line, a rotated text and a clipped area. */
    private static void picture(Graphics2D g) {
        g.setPaint(new Color(70, 130, 180));
        g.fillRect(10, 10, 120, 70);
        g.setPaint(new Color(220, 60, 40));
        g.setStroke(new BasicStroke(4));
        g.draw(new Ellipse2D.Double(150, 15, 130, 60));
        g.setPaint(new GradientPaint(10, 100, Color.YELLOW, 130, 100, new Color(0, 120, 0)));
        g.fill(new Rectangle(10, 95, 120, 40));
        g.setPaint(new TexturePaint(image(10), new Rectangle(0, 0, 10, 10)));
        g.fill(new Ellipse2D.Double(150, 90, 60, 50));
        g.setPaint(Color.BLACK);
        g.setStroke(new BasicStroke(2));
        g.drawLine(10, 190, 290, 150);
        g.setFont(new Font("Serif", Font.BOLD, 18));
        g.rotate(-0.2, 20, 175);
        g.drawString("Rotated text", 20, 175);
        g.rotate(0.2, 20, 175);
        Graphics2D clipped = (Graphics2D) g.create();
        clipped.setClip(new Ellipse2D.Double(220, 90, 70, 40));
        clipped.setPaint(new Color(140, 60, 160));
        clipped.fillRect(200, 80, 100, 40);
        clipped.dispose();
    }

    /** A small opaque image: four coloured squares. */
    private static BufferedImage image(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, size / 2, size / 2);
        g.fillRect(size / 2, size / 2, size / 2, size / 2);
        g.dispose();
        return image;
    }
}
