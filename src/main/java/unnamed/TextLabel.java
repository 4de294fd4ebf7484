package unnamed;

import com.aspose.cells.charts.FillFormat;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A text label: measured with a Graphics2D, placed by its centre, and drawn over an optional background box,
 * turned by its angle about its anchor. A label with a maximum width wraps onto its lines and cuts the last one
 * short. Part 001 calls it q.
 */
public abstract class TextLabel implements TextElement {
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
    private static final int PAD = 2;

    private final String text;
    private final int maxLines;
    private List<String> lines;
    private Font font = FONT;
    private Color color = Color.black;
    private final FillFormat fill = new FillFormat(Color.white);
    private double x;
    private double y;
    private double width;
    private double height;
    private int maxWidth;
    private int angle;
    private int anchorX;
    private int anchorY;

    protected TextLabel(String text, int maxLines) {
        this.text = text == null ? "" : text;
        this.maxLines = Math.max(1, maxLines);
        this.lines = List.of(this.text);
        fill.setVisible(false);
    }

    public static TextLabel create(String text) {
        return (TextLabel) TextFactory.create(text);
    }

    public void setFont(Font font) {
        if (font != null) {
            this.font = font;
        }
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /** The background box, hidden until it is asked for. */
    public FillFormat getFill() {
        return fill;
    }

    /** Breaks the text into its lines and takes its size from the font's measures. */
    public void measure(Graphics2D g) {
        FontMetrics metrics = g.getFontMetrics(font);
        lines = fit(metrics);
        width = 0;
        for (String line : lines) {
            width = Math.max(width, metrics.stringWidth(line) + 2 * PAD);
        }
        height = lines.size() * metrics.getHeight() + 2 * PAD;
    }

    private List<String> fit(FontMetrics metrics) {
        int room = maxWidth - 2 * PAD;
        if (maxWidth <= 0 || metrics.stringWidth(text) <= room) {
            return List.of(text);
        }
        List<String> fitted = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (line.isEmpty() || metrics.stringWidth(longer) <= room || fitted.size() == maxLines - 1) {
                line = longer;
            } else {
                fitted.add(line);
                line = word;
            }
        }
        fitted.add(line);
        for (int i = 0; i < fitted.size(); i++) {
            String cut = fitted.get(i);
            while (metrics.stringWidth(cut) > room && cut.length() > 1) {
                cut = cut.substring(0, cut.length() - (cut.endsWith("\u2026") ? 2 : 1)) + "\u2026";
            }
            fitted.set(i, cut);
        }
        return fitted;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** The centre x. */
    public double getX() {
        return x;
    }

    /** The centre y. */
    public double getY() {
        return y;
    }

    /** Puts the centre at x. */
    public void setX(double x) {
        this.x = x;
    }

    /** Puts the centre at y. */
    public void setY(double y) {
        this.y = y;
    }

    /** Puts the label just under y: its top edge at y. */
    public void placeAbove(double y) {
        this.y = y + height / 2;
    }

    /** Puts the label just over y: its bottom edge at y. */
    public void placeBelow(double y) {
        this.y = y - height / 2;
    }

    /** Puts the label just right of x: its left edge at x. */
    public void setRight(double x) {
        this.x = x + width / 2;
    }

    /** Puts the label just left of x: its right edge at x. */
    public void setBottom(double x) {
        this.x = x - width / 2;
    }

    public Rectangle2D getBounds() {
        return new Rectangle2D.Double(x - width / 2, y - height / 2, width, height);
    }

    /** The angle in degrees, counter-clockwise. */
    public int getAngle() {
        return angle;
    }

    /** The point that a turned label turns about. */
    public void setAnchorX(int anchorX) {
        this.anchorX = anchorX;
    }

    public void setAnchorY(int anchorY) {
        this.anchorY = anchorY;
    }

    @Override
    public void draw(Graphics2D g) {
        AffineTransform saved = g.getTransform();
        if (angle != 0) {
            g.rotate(-Math.toRadians(angle), anchorX, anchorY);
        }
        Rectangle2D box = getBounds();
        if (fill.isVisible()) {
            g.setPaint(fill.getPaint());
            g.fill(box);
        }
        g.setFont(font);
        g.setPaint(color);
        FontMetrics metrics = g.getFontMetrics(font);
        double top = box.getY() + PAD;
        for (String line : lines) {
            g.drawString(line, (float) (x - metrics.stringWidth(line) / 2.0), (float) (top + metrics.getAscent()));
            top += metrics.getHeight();
        }
        g.setTransform(saved);
    }
}
