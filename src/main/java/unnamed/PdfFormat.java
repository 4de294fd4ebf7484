/*
 * Static helpers that build the AWT transforms and the font weight and style words PdfGraphics
 * records. Each matrix helper returns a new AffineTransform from the matching factory, and
 * transformMatrix copies, so later changes to the caller's transform do not reach the recorded
 * one. PdfDocument.text compares against exactly "bold" and "italic", so these words must stay in
 * step with it.
 */
package unnamed;

import java.awt.Font;
import java.awt.geom.AffineTransform;

/**
 * The matrices and font values that PdfGraphics gives its content.
 */
public final class PdfFormat {
    private PdfFormat() {
    }

    public static AffineTransform rotationMatrix(final double theta) {
        return AffineTransform.getRotateInstance(theta);
    }

    /**
     * Rotates about (x, y) instead of the origin; theta is in radians. For example, π/2 about
     * (1,1) maps (2,1) to (1,2).
     */
    public static AffineTransform rotationMatrixAround(final double theta, final double x, final double y) {
        return AffineTransform.getRotateInstance(theta, x, y);
    }

    public static AffineTransform scaleMatrix(final double sx, final double sy) {
        return AffineTransform.getScaleInstance(sx, sy);
    }

    public static AffineTransform shearMatrix(final double shx, final double shy) {
        return AffineTransform.getShearInstance(shx, shy);
    }

    public static AffineTransform translationMatrix(final double tx, final double ty) {
        return AffineTransform.getTranslateInstance(tx, ty);
    }

    /**
     * A copy of the transform; null stays null.
     */
    public static AffineTransform transformMatrix(final AffineTransform transform) {
        return (transform == null) ? null : new AffineTransform(transform);
    }

    public static String fontWeight(final Font font) {
        return font.isBold() ? "bold" : "normal";
    }

    public static String fontStyle(final Font font) {
        return font.isItalic() ? "italic" : "normal";
    }
}
