package unnamed;

import aspose.cells.internal.util.CaseInsensitiveHashtable;
import aspose.cells.ms.System.Drawing.KnownColor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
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
        connectors(out);
    }

    /** Draws two curved connectors: one with arrowheads at both ends, one flipped with its bend moved. */
    private static void connectors(File out) throws IOException {
        ElementSpec both = new ElementSpec(30, 30, 200, 120, new LineFormat(Color.BLUE, 3, true));
        both.setGuides("adj=val 50000");
        both.setStartArrow(1, 2, 2);
        both.setEndArrow(2, 2, 2);
        ElementSpec flipped = new ElementSpec(290, 30, 200, 120, new LineFormat(Color.RED, 1, true));
        flipped.setFlip(false, true);
        flipped.setGuides("adj=val 25000");
        flipped.setEndArrow(1, 1, 1);

        BufferedImage image = new BufferedImage(540, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        PropertyBinder binder = new PropertyBinder();
        for (ElementSpec spec : new ElementSpec[] {both, flipped}) {
            EndMarkedLine line = EndMarkedLine.create(spec, binder);
            // Lays out the arrowheads and gives the room that they take beside the shape.
            System.out.println("connector room: " + line.getExtentX() + " x " + line.getExtentY());
            line.draw(g);
        }
        g.dispose();
        ImageIO.write(image, "png", new File(out, "connectors.png"));
    }
}
