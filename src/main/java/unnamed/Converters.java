/*
 * Conversions used while drawing is recorded: colours, shapes, strokes, transforms and images are
 * turned into the forms that the records store, and parseTransform reads transform text back.
 * formatTransform and parseTransform round-trip through the matrix form. toCubic rewrites a
 * quadratic segment in place as a cubic one. encodeImage and inverse return null or the identity
 * instead of throwing.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Turns AWT values into the values that drawing records hold.
 */
public final class Converters {
    private Converters() {
    }

    /**
     * The colour as an sRGB colour with its alpha; null stays null.
     */
    public static Color toColor(final Color color) {
        // getRGB gives the ARGB value in sRGB, and the true flag keeps its alpha, so a
        // half-transparent colour stays half-transparent in the copy.
        return (color == null) ? null : new Color(color.getRGB(), true);
    }

    /**
     * The shape as a path, mapped through the transform when one is given.
     */
    public static Path2D toPath(final Shape shape, final AffineTransform transform) {
        return new Path2D.Double(shape, transform);
    }

    /**
     * The stroke that an outline is drawn with; only a BasicStroke has one, any other gives null.
     */
    public static BasicStroke toStrokeStyle(final Stroke stroke) {
        return (stroke instanceof BasicStroke) ? (BasicStroke) stroke : null;
    }

    /**
     * The transform as matrix(m00,m10,m01,m11,m02,m12); null stays null.
     */
    public static String formatTransform(final AffineTransform transform) {
        if (transform == null) {
            return null;
        }
        // getMatrix fills the array in the order m00, m10, m01, m11, m02, m12, which is the order
        // new AffineTransform(double[]) reads in parseTransform; the identity prints as
        // matrix(1.0,0.0,0.0,1.0,0.0,0.0).
        final double[] matrix = new double[6];
        transform.getMatrix(matrix);
        final StringBuilder text = new StringBuilder("matrix(");
        for (int n = 0; n < 6; n++) {
            text.append(n == 0 ? "" : ",").append(matrix[n]);
        }
        return text.append(')').toString();
    }

    /**
     * The image encoded in the format ("png"), or null when it cannot be encoded so.
     */
    public static byte[] encodeImage(final String format, final RenderedImage image) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // ImageIO.write returns false when no writer handles the format, and that gives null
            // just as an IOException does.
            return ImageIO.write(image, format, bytes) ? bytes.toByteArray() : null;
        }
        catch (IOException ex) {
            return null;
        }
    }

    /**
     * Turns the quadratic curve from x, y through the control point c[0], c[1] to c[2], c[3] into
     * the same cubic curve in c[0] to c[5]: its control points lie two thirds of the way from each
     * end to the quadratic control point.
     */
    static void toCubic(final double x, final double y, final double[] c) {
        // The end point is saved in c[4] and c[5] first, and c[2] and c[3] are computed before
        // c[0] and c[1] change, because each step reads values that a later step overwrites.
        // Example: from (0,0) with control point (3,3) to end (6,0), c becomes (2,2), (4,2),
        // (6,0).
        c[4] = c[2];
        c[5] = c[3];
        c[2] = c[4] + 2 * (c[0] - c[4]) / 3;
        c[3] = c[5] + 2 * (c[1] - c[5]) / 3;
        c[0] = x + 2 * (c[0] - x) / 3;
        c[1] = y + 2 * (c[1] - y) / 3;
    }

    /**
     * The inverse of the transform; a transform that has none collapses the drawing anyway, and
     * gives the identity.
     */
    static AffineTransform inverse(final AffineTransform transform) {
        try {
            return transform.createInverse();
        }
        catch (NoninvertibleTransformException ex) {
            return new AffineTransform();
        }
    }

    /**
     * Reads a transform written by formatTransform, or as rotate(theta), rotate(theta,x,y),
     * scale(sx,sy), translate(tx,ty) or skewX(angle), angles in radians; null stays null.
     */
    static AffineTransform parseTransform(final String text) {
        if (text == null) {
            return null;
        }
        final int open = text.indexOf('(');
        // Expects name(a,b,...) with the closing parenthesis as the last character; each
        // comma-separated part is trimmed and parsed, and Double.parseDouble throws
        // NumberFormatException on a part that is not a number.
        final String[] parts = text.substring(open + 1, text.length() - 1).split(",");
        final double[] v = new double[parts.length];
        for (int n = 0; n < parts.length; n++) {
            v[n] = Double.parseDouble(parts[n].trim());
        }
        switch (text.substring(0, open)) {
            case "rotate":
                // With one argument it rotates about the origin; otherwise the second and third
                // arguments are the centre of rotation.
                return (v.length == 1) ? AffineTransform.getRotateInstance(v[0]) : AffineTransform.getRotateInstance(v[0], v[1], v[2]);
            case "scale":
                return AffineTransform.getScaleInstance(v[0], v[1]);
            case "translate":
                return AffineTransform.getTranslateInstance(v[0], v[1]);
            case "skewX":
                // skewX shears x by the tangent of the angle, so 0.5 radians gives a shear of
                // about 0.546.
                return AffineTransform.getShearInstance(Math.tan(v[0]), 0);
            case "matrix":
                return new AffineTransform(v);
            default:
                throw new IllegalArgumentException("Unknown transform: " + text);
        }
    }
}
