/*
 * Creates named definitions for gradients, clip paths and texture patterns in a content stream's
 * definitions area. Each add method raises its own counter and names the definition from a prefix
 * and that count, so names run per registry as "Paint-1", "Paint-2". The counters are public,
 * start at zero and are never reset.
 */
package unnamed;

import java.awt.GradientPaint;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Creates the numbered gradient, clip path and pattern resources of a content stream.
 */
public class ResourceRegistry {

  public int gradientCount = 0;

  public int clipPathCount = 0;

  public int patternCount = 0;

  public GradientShading addGradient(ContentStream content, GradientPaint gradientPaint, AffineTransform affineTransform) {

    // The counter is raised before the name is made, so the first gradient is "Paint-1".
    this.gradientCount++;
    String gradientRef = "Paint-" + Integer.toString(this.gradientCount);

    // The stream's definitions area is ensured before it is fetched as the parent of the new
    // definition.
    content.ensureDefinitions();
    GradientShading gradientShading = new GradientShading(content.getDefinitions(), gradientRef);
    gradientShading.setX1(gradientPaint.getPoint1().getX());
    gradientShading.setY1(gradientPaint.getPoint1().getY());
    gradientShading.setX2(gradientPaint.getPoint2().getX());
    gradientShading.setY2(gradientPaint.getPoint2().getY());
    gradientShading.setStartColor(Converters.toColor(gradientPaint.getColor1()));
    gradientShading.setEndColor(Converters.toColor(gradientPaint.getColor2()));

    // A null or identity transform leaves the shading without a matrix.
    if (affineTransform != null && !affineTransform.isIdentity()) {
      gradientShading.setTransform(PdfFormat.transformMatrix(affineTransform));
    }

    return gradientShading;
  }

  public ClipPath addClipPath(ContentStream content, Shape clip, AffineTransform affineTransform) {

    // A null clip returns before the counter changes, so no clip number is used.
    if (clip == null) {
      return null;
    }

    this.clipPathCount++;
    String clipPathRef = "ClipPath-" + Integer.toString(this.clipPathCount);

    content.ensureDefinitions();
    ClipPath clipPath = new ClipPath(content.getDefinitions(), clipPathRef);
    PaintOperator op = new PaintOperator(clipPath);
    // The clip path is converted with the transform applied here, unlike drawn paths, which rely
    // on the stream matrix.
    op.setPath(Converters.toPath(clip, affineTransform));

    // The stream refers to the clip by the definition's reference.
    content.setClipPath(clipPath.getReference());

    return clipPath;
  }

  public PatternPaint addPattern(ContentStream content, TexturePaint texturePaint) {

    this.patternCount++;
    String patternPaintRef = "Pattern-" + Integer.toString(this.patternCount);

    content.ensureDefinitions();
    PatternPaint patternPaint = new PatternPaint(content.getDefinitions(), patternPaintRef);

    // The tile image is placed at the anchor rectangle, and the pattern's size equals the anchor's
    // size, so one copy of the image fills each repeat.
    ImageObject imageObject = new ImageObject( patternPaint);
    Rectangle2D anchorRect = texturePaint.getAnchorRect();

    imageObject.setX(anchorRect.getX());
    imageObject.setY(anchorRect.getY());
    imageObject.setWidth(anchorRect.getWidth());
    imageObject.setHeight(anchorRect.getHeight());

    // Texture images are encoded as PNG, like images drawn directly.
    imageObject.setData( Converters.encodeImage("png", texturePaint.getImage()));
    imageObject.setFormat("png");

    patternPaint.setWidth(anchorRect.getWidth());
    patternPaint.setHeight(anchorRect.getHeight());

    return patternPaint;
    }
  }
