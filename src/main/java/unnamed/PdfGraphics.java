/*
 * Implements Java2D drawing on top of a PDF object model. Shape, text and image calls become
 * drawing objects (PaintOperator, TextDrawing, ImageObject) built on the current ContentStream,
 * while color, paint, stroke, font and hints are held in fields and read at draw time. Each
 * transform call updates the AffineTransform kept for the Java2D side and also sets a matrix on
 * the stream, starting a fresh stream first when the current one already holds children.
 * Gradients, textures and clips go through a ResourceRegistry that names their definitions.
 * create() makes a copy that shares options, maps, base stream and registry but draws into its own
 * stream; several Graphics2D members throw RuntimeException instead.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderContext;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A Graphics2D that works against a PdfDocument
 *
 */
public class PdfGraphics extends Graphics2D {
    /** The current color of this context. */
    private Color color;

    /**
     * Current Paint, set by setPaint and also by setColor; createPaintRef reads it for fills and
     * emitText reads it for the text color.
     */
    private Paint paint;

    /**
     * Replaced in the constructor by a 1-unit stroke with square caps and miter joins; draw emits
     * nothing unless this is a BasicStroke.
     */
    private Stroke stroke = null;

    /**
     * Background color, used for clear rect.
     */
    private Color background;

    private Color composite;

    private Color foreground;

    private Color fillColor;

    /**
     * The font of this graphics context.
     */
    private Font font;

    /**
     * The clip of this graphics context.
     */
    protected Area clip;

    /**
     * Shared by reference with every copy made through create().
     */
    private Map textMap;

    private Map imageMap;

    /** Options of this graphics context */
    private Options options;

    /**
     * Filled once by the static block below and handed to initOptions by the document constructor.
     */
    private static final Options DEFAULT_OPTIONS = new Options();
    // Option keys are prefixed with this class name
    private static final String OPTIONS_PREFIX = PdfSettings.class.getName();
    /**
     * Each key is the full name of PdfSettings, a dot and a suffix; within this class only
     * TEXT_AS_SHAPES_KEY is read, by drawString through hasOption.
     */
    public static final String TRANSPARENT_KEY = OPTIONS_PREFIX + "." + "Transparent" ;
    public static final String BACKGROUND_KEY = OPTIONS_PREFIX + "." + "Background" ;
    public static final String BACKGROUND_COLOR_KEY = OPTIONS_PREFIX + "." + "BackgroundColor" ;
    public static final String EMIT_WARNINGS_KEY = OPTIONS_PREFIX + ".EMIT_WARNINGS";
    public static final String TEXT_AS_SHAPES_KEY = OPTIONS_PREFIX + "." + "TEXT_AS_SHAPES" ;
    public static final String EMIT_ERRORS_KEY = OPTIONS_PREFIX + ".EMIT_ERRORS";
    public static final String CLIP_KEY = OPTIONS_PREFIX + ".CLIP";
    static {
        // EMIT_WARNINGS_KEY and EMIT_ERRORS_KEY get no default here; TEXT_AS_SHAPES_KEY defaults
        // to false, so text goes to emitText unless the option is changed.
        DEFAULT_OPTIONS.setProperty(TRANSPARENT_KEY, true);
        DEFAULT_OPTIONS.setProperty(BACKGROUND_KEY, false);
        DEFAULT_OPTIONS.setProperty(BACKGROUND_COLOR_KEY, Color.GRAY);
        DEFAULT_OPTIONS.setProperty(CLIP_KEY, true);
        DEFAULT_OPTIONS.setProperty(TEXT_AS_SHAPES_KEY, false);
    };

    /** The current RenderingHints */
    private RenderingHints renderingHints;

    /** the Composite we use for Alpha and other stuff*/
    private Composite alphaComposite;

    /**
     * The current transformation matrix.
     */
    protected AffineTransform transform;

    /**
     * Storage for the previous transform, updated by {@link #setTransform}.
     */
    protected AffineTransform savedTransform = new AffineTransform();

    private static final Rectangle EMPTY_BOUNDS = new Rectangle(0, 0, -1, -1);

    private PdfDocument document = null;
    /**
     * Stream that new drawing objects are built on; transform and clip calls replace it with a new
     * stream once it already has children.
     */
    private ContentStream content = null;
    /**
     * Root stream from the document constructor, shared with copies; setTransform starts its new
     * stream here because the matrix it sets is the full transform, not a step relative to the
     * current stream.
     */
    private ContentStream baseContent = null;
    /**
     * Shared with copies so the definition counters keep rising across all of them.
     */
    private ResourceRegistry resources = null;

    /**
     * Builds a root stream on the document, a fresh registry, the default options, an identity
     * transform, SRC_OVER compositing and a 12-point plain Dialog font.
     */
    public PdfGraphics(PdfDocument document, Dimension size) {
        this.document = document;
        this.content = new ContentStream(document);
        this.baseContent = this.content;
        this.resources = new ResourceRegistry();

        initOptions(DEFAULT_OPTIONS);

        textMap = new HashMap();
        imageMap = new HashMap();

        transform = new AffineTransform();
        alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
        setFont(new Font("Dialog", Font.PLAIN, 12));
        renderingHints = new RenderingHints(null);

        stroke = new BasicStroke(1f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10, null, 0);

        setFont(new Font("Dialog", Font.PLAIN, 12));

    }

    /**
     * Constructs a new PdfGraphics object which is identical to the specified
     * PdfGraphics object in all aspects.
     *
     * @param g
     *            the PdfGraphics object to create a copy of.
     */
    public PdfGraphics(PdfGraphics g) {
        // Colors, paint, stroke and font are copied; options, text and image maps, hints, base
        // stream and registry are shared, and clip and transform are copied so changes on the copy
        // do not reach the original.
        color = Converters.toColor(g.color);

        paint = Cloner.copyPaint(g.paint);
        stroke = Cloner.copyStroke(g.stroke);
        background = Cloner.copyColor(g.background);
        composite = Cloner.copyColor(g.composite);
        foreground = Cloner.copyColor(g.foreground);
        fillColor = Cloner.copyColor(g.fillColor);


        font = Cloner.copyFont(g.font);

        options = g.options;

        textMap = g.textMap;
        imageMap = g.imageMap;
        clip = g.clip != null ? new Area(g.clip) : null;
        transform = new AffineTransform(g.transform);
        alphaComposite = g.alphaComposite;

        renderingHints = g.renderingHints;
        // The copy draws into its own stream built from the original's current one, so its
        // transforms and clips are set on that stream and not on the original's.
        content = new ContentStream(g.content, null);
        baseContent = g.baseContent;
        resources = g.resources;
    }

    /**
     * Cover method of {@link PdfGraphics#PdfGraphics}
     */
    public Graphics create() {
        return new PdfGraphics(this);
    }


    /**
     * Always do nothing.
     */
    public void dispose()
    {
    }

    /**
     * Merges the map map with the map of RenderingHints in this
     * PdfGraphics. Duplicate keys will be overwritten with the values of the
     * map map.
     *
     * @param map
     *            the Map with the new RenderingHint values
     */
    public void addRenderingHints(Map map)
    {
        // Entries in the map replace existing hints with the same key; others are kept.
        renderingHints.putAll(map);
    }


    public void draw(Shape s) {

        // Only a BasicStroke can be turned into a stroke style, so any other stroke drops the
        // whole outline silently.
        if (!(getStroke() instanceof BasicStroke))
            {
            return;
            }

        // The path is converted with no transform (null) since the stream the operator sits in
        // carries the matrix.
        PaintOperator op = new PaintOperator(content);
        op.setPath(Converters.toPath(s, null));

        op.setStroke(Converters.toStrokeStyle(getStroke()));
        op.setColor(this.getColor());
        // A null fill leaves only the outline.
        op.setFill((PaintRef) null);
    }

    /**
     * Not supported.
     */
    public void clip(Shape s) {
        throw new RuntimeException("The method is not supported");
    }

    public void drawGlyphVector(GlyphVector g, float x, float y) {
        // Glyph outlines are filled with the current paint, so text drawn this way follows
        // setPaint like any other shape.
        fill(g.getOutline(x, y));
    }

    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        // Filtering into a null destination makes the op create a new image, which is then drawn
        // at x, y with its own size.
        drawImage(op.filter(img, null), x, y, null);
    }

    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        drawRenderedImage(ImageRenderer.toBufferedImage(img, obs, null), xform);
        return true;
    }

    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        throw new RuntimeException("The method is not supported");
    }

    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        // The renderable image is rendered at identity with a copy of the current hints before
        // being passed on with xform.
        drawRenderedImage(img.createRendering(new RenderContext(new AffineTransform(), getRenderingHints())), xform);
    }

    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        throw new RuntimeException("The method is not supported");
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        throw new RuntimeException("The method is not supported");
    }


    public void drawString(String s, int x, int y) {
        // Integer coordinates are widened to float and handled by the float overload.
        drawString(s, (float)x, (float)y);
    }

    public void drawString(String s, float x, float y) {
        // A null or empty string emits nothing.
        if (s == null || s.equals("")) {
            return;
        }

        // With TEXT_AS_SHAPES_KEY set, text becomes filled outlines and no text object is written;
        // otherwise emitText writes a text object with font details.
        if( hasOption( TEXT_AS_SHAPES_KEY)) {

            // Symbol fonts are replaced by Serif when drawn as outlines
            Font fontUsed = getFont();
            String name = fontUsed.getName();
            if (name.equals("Symbol") || name.equals("ZapfDingbats")) {
                fontUsed = new Font("Serif", fontUsed.getStyle(), fontUsed.getSize());
            }

            // Outlines use the identity render context from getFontRenderContext, so the current
            // transform reaches them only through the stream matrix.
            GlyphVector gv = fontUsed.createGlyphVector(getFontRenderContext(), s);
            drawGlyphVector(gv, x, y);
            return;
        }
        else {
            emitText( s, x, y);
        }
    }


    public void fill(Shape s) {
        // Fill comes from createPaintRef, which is null when there is no paint or the paint kind
        // is not handled; stroke style and color are still set on the operator.
        PaintOperator op = new PaintOperator(content);
        op.setPath(Converters.toPath(s, null));
        op.setFill(createPaintRef());
        op.setStroke(Converters.toStrokeStyle(getStroke()));
        op.setColor(this.getColor());
    }


    public Color getBackground() {
        return background;
    }

    /**
     * Not supported.
     */
    public Composite getComposite() {
        throw new RuntimeException("The method is not supported");
    }

    /**
     * Not supported.
     */
    public GraphicsConfiguration getDeviceConfiguration() {
        throw new RuntimeException("The method is not supported");
    }

    public FontRenderContext getFontRenderContext() {
        // Identity transform with antialiasing and fractional metrics both on; a new object is
        // returned on each call.
        return new FontRenderContext(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0, 0),
            true, true);
    }

    public Paint getPaint() {
        return paint;
    }

    public Object getRenderingHint(RenderingHints.Key key) {
        return renderingHints.get(key);
    }

    public RenderingHints getRenderingHints() {
        // Returns a clone, so callers cannot change the stored hints through the result.
        return (RenderingHints) renderingHints.clone();
    }

    public Stroke getStroke() {
        return stroke;
    }

    public AffineTransform getTransform() {
        // Returns a copy; changing it does not change this context.
        return new AffineTransform(transform);
    }

    /**
     * Not supported.
     */
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        throw new RuntimeException("The method is not supported");
    }

    public void rotate(double theta) {
        // The full product is kept in transform, while the stream only receives this rotation
        // step; a stream with children is first wrapped in a new stream built from it.
        transform.rotate(theta);

        if( this.content.getChildCount() > 0 ) {
            this.content = new ContentStream( this.content);
        }
        this.content.setTransform( PdfFormat.rotationMatrix(theta));
    }

    public void rotate(double theta, double x, double y) {
        // Same as rotate(theta), but the rotation is about the point x, y.
        transform.rotate(theta, x, y);

        if( this.content.getChildCount() > 0 ) {
            this.content = new ContentStream( this.content);
        }
        this.content.setTransform( PdfFormat.rotationMatrixAround( theta, x, y));
    }


    public void scale(double sx, double sy) {
        // Same pattern as rotate: the Java2D transform gets the scale, the stream gets only the
        // scale matrix.
        transform.scale(sx, sy);

        if( this.content.getChildCount() > 0 ) {
            this.content = new ContentStream( this.content);
        }
        this.content.setTransform( PdfFormat.scaleMatrix(sx, sy));
    }

    public void setBackground(Color color) {
        // Read by clearRect as the paint for the cleared area.
        background = color;
    }

    /**
     * Not supported.
     */
    public void setComposite(Composite comp) {
        throw new RuntimeException("The method is not supported");
    }

    /**
     * Null clears the paint but leaves the color; an equal paint is a no-op. A Color also goes
     * through setColor, so setPaint(Color.RED) makes both color and paint red, while a
     * GradientPaint changes only paint.
     */
    public void setPaint(Paint p) {
        if (p == null) {
            paint = null;
            return;
        }
        if (p.equals(paint)) {
            return;
        }
        if (p instanceof Color) {
            setColor((Color) p);
        }
        paint = p;

    }

    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        // A null key or value is ignored rather than removing a hint.
        if (hintKey == null || hintValue == null) {
            return;
        }
        renderingHints.put(hintKey, hintValue);
    }

    public void setRenderingHints(Map map) {
        // Replaces all hints with the map's entries.
        renderingHints.clear();
        renderingHints.putAll(map);
    }

    public void setStroke(Stroke s) {
        // A null stroke or one equal to the current stroke leaves the stroke unchanged.
        if (s == null) {
            return;
        }
        if (s.equals(getStroke())) {
            return;
        }
        stroke = s;
    }

    public void setTransform(AffineTransform transform) {
        // The previous transform is saved, then its values are copied into the existing object, so
        // the argument itself is not kept.
        this.savedTransform.setTransform(this.transform);
        this.transform.setTransform(transform);

        // Because the matrix set below is absolute, a stream with children is replaced by a new
        // stream on the base stream; an empty current stream has its matrix cleared and is reused.
        if( this.content.getChildCount () > 0 ) {
            this.content = new ContentStream( baseContent);
        }
        else {
            this.content.clearTransform();
        }
        this.content.setTransform( PdfFormat.transformMatrix(transform));
    }


    public void shear(double shx, double shy) {
        // Same pattern as rotate: the Java2D transform gets the shear, the stream gets only the
        // shear matrix.
        transform.shear(shx, shy);

        if( this.content.getChildCount() > 0 ) {
            this.content = new ContentStream( this.content);
        }
        this.content.setTransform( PdfFormat.shearMatrix(shx, shy));
    }

    public void transform(AffineTransform transform) {
        // A null transform skips the concatenation, but the stream still opens and receives the
        // argument's matrix.
        if( transform != null) {
            this.transform.concatenate(transform);
        }

        if( this.content.getChildCount() > 0 ) {
            this.content = new ContentStream( this.content);
        }
        this.content.setTransform( PdfFormat.transformMatrix(transform));
    }

    public void translate(int x, int y) {
        translate((double)x, (double)y);
    }

    public void translate(double tx, double ty) {
        // Same pattern as rotate: the Java2D transform gets the translation, the stream gets only
        // the translation matrix.
        transform.translate(tx, ty);

        if( this.content.getChildCount() > 0 ) {
            this.content = new ContentStream( this.content);
        }
        this.content.setTransform( PdfFormat.translationMatrix(tx, ty));
    }

    public void clearRect(int x, int y, int width, int height) {
        // The background is made the paint for one fillRect and the old paint is then put back;
        // with no background set, setPaint(null) clears the paint and the rectangle gets no
        // PaintRef.
        Paint temppaint = getPaint();
        setPaint( getBackground());
        fillRect(x, y, width, height);
        setPaint( temppaint);
    }

    /**
     * Not implemented.
     */
    public void clipRect(int x, int y, int width, int height) {
        throw new RuntimeException("The method is not supported");
    }

    /**
     * Not implemented.
     */
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        throw new RuntimeException("The method is not supported");
    }

    /**
     * Not implemented.
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        throw new RuntimeException("The method is not supported");
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        // Draws the whole image at its own size, e.g. a 40x30 image at 10, 20 fills destination
        // 10, 20 to 50, 50 from source 0, 0 to 40, 30.
        int width = img.getWidth(observer);
        int height = img.getHeight(observer);
        return drawImage(img, x, y, x + width, y + height, 0, 0, width, height, null, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        // The destination is width by height while the source is the whole image, so the image is
        // scaled to fit.
        return drawImage(img, x, y, x + width, y + height, 0, 0, img.getWidth(observer), img.getHeight(observer), null,
            observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        int width = img.getWidth(observer);
        int height = img.getHeight(observer);
        return drawImage(img, x, y, x + width, y + height, 0, 0, width, height, bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        return drawImage(img, x, y, x + width, y + height, 0, 0, img.getWidth(observer), img.getHeight(observer), bgcolor,
            observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
                             ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
    }

    /**
     * Draws a portion of an Image into a rectangle. The portion is specied
     * by a source rectangle, the rectangle to draw the image is specified by a
     * target rectangle. If the rectangles have different size the image will
     * be scaled.
     */
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
                             Color bgcolor, ImageObserver observer) {
        // Source corner and sizes are normalised so either corner order gives the same rectangle;
        // which corner came first only sets the flip flags below.
        int sx = Math.min(sx1, sx2);
        int sy = Math.min(sy1, sy2);

        int sw = Math.abs(sx2 - sx1);
        int sh = Math.abs(sy2 - sy1);

        int dw = Math.abs(dx2 - dx1);
        int dh = Math.abs(dy2 - dy1);

        // Crops only when the source is not the whole image, e.g. source 0, 0 to 50, 50 of a
        // 100x100 image is cropped to its 50x50 top-left part.
        if (sx != 0 || sy != 0 || sw != img.getWidth(observer) || sh != img.getHeight(observer)) {
            CropImageFilter filter = new CropImageFilter(sx, sy, sw, sh);
            img = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(img.getSource(), filter));
        }

        // A flip on only one of source and destination mirrors the image: its first column then
        // goes on the right. With dx1 = 100, dx2 = 0, sx1 = 0, sx2 = 50 and no flip on the source,
        // flipX is true, originX = 100 and xscale = 100 / 50 = 2, negated to -2.
        boolean flipX = (dx2 < dx1) ^ (sx2 < sx1);
        boolean flipY = (dy2 < dy1) ^ (sy2 < sy1);

        double originX = flipX ? Math.max(dx1, dx2) : Math.min(dx1, dx2);
        double originY = flipY ? Math.max(dy1, dy2) : Math.min(dy1, dy2);

        // Division is done in double, so a zero-width source gives an infinite or NaN scale
        // instead of an exception.
        double xscale = (double) dw / sw;
        xscale = flipX ? -1.0 * xscale : xscale;

        double yscale = (double) dh / sh;
        yscale = flipY ? -1.0 * yscale : yscale;

        // Every image is encoded as PNG.
        String type = "png";

        // The image is rendered to a BufferedImage with bgcolor behind it; if encoding gives null,
        // no image object is added but true is still returned.
        byte[] data = Converters.encodeImage(type, (BufferedImage) ImageRenderer.toBufferedImage(img, observer, bgcolor));
        if( data != null) {
            ImageObject imageObject = new ImageObject( content);
            imageObject.setFormat( type);
            imageObject.setData(data);

            // The image's first column and row are placed at the origin; a negative width or
            // height runs them back from there.
            imageObject.setX( originX);
            imageObject.setY( originY);
            // The scale times the source size gives the signed destination size, e.g. -2 * 50 =
            // -100, so with x = 100 the image runs from 100 back to 0.
            imageObject.setWidth( xscale * sw);
            imageObject.setHeight( yscale * sh);
        }

        // Returns true in every case, including when no image object was added.
        return true;
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        // Goes through draw, so the line is dropped when the stroke is not a BasicStroke.
        draw(new Line2D.Double(x1, y1, x2, y2));
    }

    public void drawOval(int x, int y, int width, int height) {
        throw new RuntimeException("The method is not supported");
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        throw new RuntimeException("The method is not supported");
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        throw new RuntimeException("The method is not supported");
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        throw new RuntimeException("The method is not supported");
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // PIE closes the arc through the ellipse centre before it is filled.
        fill(new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    public void fillOval(int x, int y, int width, int height) {
        fill(new Ellipse2D.Double(x, y, width, height));
    }


    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        throw new RuntimeException("The method is not supported");
    }

    public void fillRect(int x, int y, int width, int height) {
        fill(new Rectangle2D.Double(x, y, width, height));
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        throw new RuntimeException("The method is not supported");
    }

    public Shape getClip() {
        // The clip is kept in device space and mapped back through the inverse of the current
        // transform, so after a later translate(10, 0) the returned shape is shifted by -10 in x.
        return clip != null ? new Area(inverseTransformShape(clip)) : null;
    }

    /**
     * Not supported.
     */
    public Rectangle getClipBounds() {
        throw new RuntimeException("The method is not supported");
    }

    public Color getColor() {
        return color;
    }

    public Font getFont() {
        return font;
    }


    public FontMetrics getFontMetrics(Font f) {
        throw new RuntimeException("The method is not supported");
    }

    public void setClip(int x, int y, int width, int height) {
        throw new RuntimeException("The method is not supported");
    }

    public void setClip(Shape s) {
        // The stored clip is the shape mapped into device space, while the registry gets the
        // untransformed shape with a copy of the current transform to build the clip path
        // definition; a null shape clears the stored clip and the registry adds nothing.
        clip = s != null ? new Area(transformShape(transform, s)) : null;

        if( this.content.getChildCount() > 0 ) {
            this.content = new ContentStream( this.content);
        }

        this.resources.addClipPath( this.content, s, this.getTransform());
    }

    public void setColor(Color color) {
        // A null color is ignored; a color also becomes the paint, so fill and text use it.
        if (color == null) {
            return;
        }
        // The paint is set even when the color is unchanged, so setColor after a gradient switches
        // fills back to the color.
        paint = color;
        if (color.equals(this.color)) {
            return;
        }
        this.color = color;
    }

    /* (non-Javadoc)
     * @see java.awt.Graphics#setFont(java.awt.Font)
     */
    public void setFont(Font font) {
        // A null font is ignored.
        if (font == null) {
            return;
        }
        this.font = font;
    }

    public void setPaintMode() {
        throw new RuntimeException("The method is not supported");
    }

    public void setXORMode(Color color) {
        throw new RuntimeException("The method is not supported");
    }


    /**
     * Create a PaintRef to use for filling in a shape with the current Paint:
     * a color, a gradient or a texture pattern.
     *
     * @return the new PaintRef, or null to use the current color.
     */
    private PaintRef createPaintRef() {
        // Colors are used directly, gradients and textures become named definitions in the current
        // stream, and any other paint gives null.
        if (this.getPaint() == null) {
            return null;
        }

        if (this.getPaint() instanceof Color) {
            return new PaintRef( (Color) this.getPaint());
        } if (this.getPaint() instanceof GradientPaint) {
            // The gradient receives a copy of the full current transform, which the registry
            // writes only when it is not the identity.
            GradientShading gs = this.resources.addGradient(this.content, (GradientPaint) this.getPaint(), this.getTransform());
            return new PaintRef( gs.getReference());
          } else if (this.getPaint() instanceof TexturePaint) {
            PatternPaint pp = this.resources.addPattern(this.content, (TexturePaint) this.getPaint());
            return new PaintRef( pp.getReference());
          } else {
            return null;
          }
    }

    /**
     * Emit a string as text. This gets called by text emitting methods.
     *
     * @param text - the text
     * @param x - x coordinate
     * @param y - y coordinate
     */
    private void emitText( String text, double x, double y) {
        // A gradient uses its first color; other non-color paints use the current color, or black without one.
        Paint paint = getPaint();
        Color color = null;
        if (paint instanceof Color) {
            color = (Color) paint;
        } else if (paint instanceof GradientPaint) {
            GradientPaint gradientColor = (GradientPaint) paint;
            color = gradientColor.getColor1();
        } else {
            Color current = this.getColor();
            if (current == null) {
                color = Color.BLACK;
            } else {
                color = current;
            }
        }

        Font fontUsed = this.getFont();
        // The text object is built on the current stream at x, y, which the stream matrix places.
        TextDrawing textDrawing = new TextDrawing( this.content, text, x, y);
        textDrawing.setFill( new PaintRef( color));

        // The descriptor carries the family, the integer point size, and the weight and style
        // derived from the font by PdfFormat.
        FontDescriptor fontDescriptor = new FontDescriptor();
        fontDescriptor.setFamily( fontUsed.getFamily());
        fontDescriptor.setSize( fontUsed.getSize());
        fontDescriptor.setWeight( PdfFormat.fontWeight( fontUsed));
        fontDescriptor.setStyle( PdfFormat.fontStyle( fontUsed));

        textDrawing.setFont( fontDescriptor);
    }

    // Options

    protected void initOptions(Properties properties) {
        // Each call creates a new Options filled from the given properties, dropping any earlier
        // options.
        options = new Options();
        options.setProperties(properties);
        return;
    }

    public boolean hasOption(String key) {
        // True only when the key is set as a true property in the current options.
        return options.isProperty(key);
        }


    /**
     * Applies the given transformation to a Shape. The passed-in Shape is not
     * modified, as the method creates a new Shape.
     *
     * @return the transformed Shape, or null if the Shape is null.
     */
    private Shape transformShape(AffineTransform t, Shape s) {
        // A null shape gives null; otherwise a new transformed shape is made and the input is not
        // changed.
        if (s == null) { return null; }

        return t.createTransformedShape(s);
    }

    /**
     * Transforms a Shape with the inverse of the current transformation of
     * this PdfGraphics.
     *
     * In case the the current transformation of the PdfGraphics cannot
     * be inverted, return null.
     */
    private Shape inverseTransformShape(Shape s) {
        try {
        // Uses the inverse of a copy of the current transform; a transform that cannot be
        // inverted, such as scale(0, 1), gives null.
        if (s == null) { return null; }

        return transformShape(getTransform().createInverse(), s);
        }
        catch( NoninvertibleTransformException e) {
            return null;
    }
}
}
