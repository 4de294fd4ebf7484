/*
 * Implements Graphics2D by turning drawing calls into records on a RecordWriter rather than into
 * pixels. Shapes become PathRecorder paths, text becomes a TextRecord or filled glyph outlines,
 * and images become PNG ImageRecords. Gradient, texture and clip definitions get numbered ids from
 * ResourceCounters. Each transform or clip change updates a Java2D AffineTransform and also writes
 * text onto the current writer, opening a new writer first if the current one already has
 * children. create() returns a copy that shares properties, hints, counters and the base writer
 * but has its own transform, clip and writer. Many Graphics2D methods throw RuntimeException.
 */
package unnamed;

import com.aspose.cells.internal.rendering.emf.UserProperties;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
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

public final class EmfGraphics extends Graphics2D
{

    /**
     * Current colour. It starts null in the public constructor and setColor never sets it back to
     * null. It is used as the colour of every recorded path and as the text colour when the paint
     * gives none.
     */
    private Color                     color;

    /**
     * Current paint, from which fill and drawString choose their fill. It starts null, so a fill
     * before any setColor or setPaint gets no fill reference.
     */
    private Paint                     paint;

    private java.awt.Stroke           stroke           = null;

    private Color                     background;
    
    private Color                     item;

    private Color                     secondaryColor;

    private Color                     tertiaryColor;

    private Font                      font;

    /**
     * Clip in device space: setClip stores the shape already mapped through the transform current
     * at that call, and getClip maps it back through whatever transform is current then.
     */
    private Area                      clip;

    private Map                       fontMap;

    private Map                       imageMap;

    /**
     * Built per public constructor call from defaults, but copies made by create() share the same
     * object.
     */
    private UserProperties            properties;
    
    /**
     * Filled once in the static block at the end of the class.
     */
    private static final UserProperties      defaults;
    
    private static final String              className          = com.aspose.cells.internal.rendering.emf.i.class.getName();
    
    private static String                    transparentKey     = className + "." + "Transparent";
    private static String                    backgroundKey      = className + "." + "Background";
    private static String                    backgroundColorKey = className + "." + "BackgroundColor";
    /**
     * Key of the flag that makes drawString emit glyph outlines instead of a text record; it is
     * assigned in the static block.
     */
    private static String                    textAsShapesKey;
    private static String                    clipKey;
    private RenderingHints            hints;
    private Composite                 composite;
    /**
     * Java2D view of the accumulated transform. Every transform method updates it alongside the
     * writer's textual transform, and getTransform, getClip and setClip read it.
     */
    private AffineTransform           transform;
    private AffineTransform           savedTransform    = new AffineTransform();
    /**
     * Writer that receives new records. Transform and clip methods swap in a new RecordWriter when
     * this one already has children, so records already written stay on the old writer.
     */
    private RecordWriter              writer             = null;
    /**
     * Root writer of the first EmfGraphics in a create() chain, since copies take the source's
     * baseWriter. setTransform replaces the whole transform rather than appending to it, so it
     * builds its new writer from here instead of from the current writer.
     */
    private RecordWriter              baseWriter         = null;
    /**
     * Shared by every copy made through create(), so ids such as Paint-3 or ClipPath-2 keep
     * counting across copies instead of restarting at 1.
     */
    private ResourceCounters          counters           = null;
    
    /**
     * Starts with an identity transform, SRC_OVER composite, no hints and a plain 12-point Dialog
     * font. The stroke has width 1, square caps, miter joins and miter limit 10. Colour and paint
     * stay null until set.
     */
    public EmfGraphics(final EmfContext context) {
        this.writer = new RecordWriter(context);
        this.baseWriter = this.writer;
        this.counters = new ResourceCounters();
        this.properties = new UserProperties();
        this.properties.setProperties(EmfGraphics.defaults);
        this.fontMap = new HashMap();
        this.imageMap = new HashMap();
        this.transform = new AffineTransform();
        this.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
        this.setFont(new Font("Dialog", 0, 12));
        this.hints = new RenderingHints(null);
        this.stroke = new BasicStroke(1.0f, 2, 0, 10.0f, null, 0.0f);
        this.setFont(new Font("Dialog", 0, 12));
    }
    
    /**
     * Used by create(). Transform and clip are rebuilt as new objects, so translating or clipping
     * the copy leaves the source unchanged. Properties, font and image maps, composite, hints,
     * counters and baseWriter are the same objects, so, for example, setRenderingHint on a copy is
     * seen by the original. The copy writes into a new RecordWriter built on the source's current
     * writer.
     */
    private EmfGraphics(final EmfGraphics emfGraphics) {
        this.color = Converters.toColor(emfGraphics.color);
        this.paint = Cloner.copyPaint(emfGraphics.paint);
        this.stroke = Cloner.copyStroke(emfGraphics.stroke);
        this.background = Cloner.copyColor(emfGraphics.background);
        this.item = Cloner.copyColor(emfGraphics.item);
        this.secondaryColor = Cloner.copyColor(emfGraphics.secondaryColor);
        this.tertiaryColor = Cloner.copyColor(emfGraphics.tertiaryColor);
        this.font = Cloner.copyFont(emfGraphics.font);
        this.properties = emfGraphics.properties;
        this.fontMap = emfGraphics.fontMap;
        this.imageMap = emfGraphics.imageMap;
        this.clip = ((emfGraphics.clip == null) ? null : new Area(emfGraphics.clip));
        this.transform = new AffineTransform(emfGraphics.transform);
        this.composite = emfGraphics.composite;
        this.hints = emfGraphics.hints;
        this.writer = new RecordWriter(emfGraphics.writer, null);
        this.baseWriter = emfGraphics.baseWriter;
        this.counters = emfGraphics.counters;
    }
    
    @Override
    public final Graphics create() {
        return new EmfGraphics(this);
    }
    
    @Override
    public final void dispose() {
    }
    
    @Override
    public final void addRenderingHints(final Map map) {
        this.hints.putAll(map);
    }
    
    @Override
    public final void draw(final Shape shape) {
        // Only BasicStroke outlines are recorded, and any other Stroke writes nothing. The path
        // gets the stroke style and current colour with a null fill reference. drawLine also comes
        // here.
        if (this.getStroke() instanceof BasicStroke) {
            final PathRecorder pathRecorder = new PathRecorder(this.writer);
            pathRecorder.setPath(Converters.toPath(shape, null));
            pathRecorder.setStroke(Converters.toStrokeStyle(this.getStroke()));
            pathRecorder.setColor(this.getColor());
            pathRecorder.setFill((PaintRef)null);
        }
    }
    
    @Override
    public final void clip(final Shape shape) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void drawGlyphVector(final GlyphVector glyphVector, final float x, final float y) {
        // Text drawn this way becomes a filled path: the outline placed at x, y goes through fill
        // and takes the current paint, stroke and colour.
        this.fill(glyphVector.getOutline(x, y));
    }
    
    @Override
    public final void drawImage(final BufferedImage bufferedImage, final BufferedImageOp bufferedImageOp, final int x, final int y) {
        // The filter result is drawn at its natural size with no observer.
        this.drawImage(bufferedImageOp.filter(bufferedImage, null), x, y, null);
    }
    
    @Override
    public final boolean drawImage(final Image image, final AffineTransform affineTransform, final ImageObserver imageObserver) {
        this.drawRenderedImage(ImageRenderer.toBufferedImage(image, imageObserver, null), affineTransform);
        return true;
    }
    
    @Override
    public final void drawRenderedImage(final RenderedImage renderedImage, final AffineTransform affineTransform) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void drawRenderableImage(final RenderableImage renderableImage, final AffineTransform affineTransform) {
        this.drawRenderedImage(renderableImage.createRendering(new RenderContext(new AffineTransform(), this.getRenderingHints())), affineTransform);
    }
    
    @Override
    public final void drawString(final AttributedCharacterIterator attributedCharacterIterator, final float x, final float y) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void drawString(final AttributedCharacterIterator attributedCharacterIterator, final int x, final int y) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void drawString(final String s, final int x, final int y) {
        this.drawString(s, (float)x, (float)y);
    }
    
    @Override
    public final void drawString(final String s, final float x, final float y) {
        // Null or empty text writes no record.
        if (s == null || s.equals("")) {
            return;
        }

        // The flag is off by default (see the static block). When it is on, the text becomes glyph
        // outlines through drawGlyphVector, built with the identity render context.
        if (this.properties.isProperty(EmfGraphics.textAsShapesKey)) {
            Font font = this.getFont();
            final String name = font.getName();
            // Symbol and ZapfDingbats are replaced by Serif with the same style and size before
            // outlines are built; other fonts are used as they are.
            if (name.equals("Symbol") || name.equals("ZapfDingbats")) {
                font = new Font("Serif", font.getStyle(), font.getSize());
            }
            this.drawGlyphVector(font.createGlyphVector(this.getFontRenderContext(), s), x, y);
        }
        else {
            Color color;
            // The text record takes one solid colour: a Color paint as is, a GradientPaint's first
            // colour, and for any other paint the current colour, or black when none is set.
            final Paint paint = this.getPaint();
            if (paint instanceof Color) {
                color = (Color)paint;
            }
            else if (paint instanceof GradientPaint) {
                final GradientPaint gradientPaint = (GradientPaint)paint;
                color = gradientPaint.getColor1();
            }
            else {
                final Color currentColor = this.getColor();
                if (currentColor == null) {
                    color = Color.BLACK;
                }
                else {
                    color = currentColor;
                }
            }
            final Font font = this.getFont();
            final TextRecord textRecord = new TextRecord(this.writer, s, x, y);
            textRecord.setFill(new PaintRef(color));
            // The size recorded is Font.getSize, the integer point size, not the float size. Bold
            // and italic are recorded independently, so a bold italic font gives style italic and
            // weight bold.
            final FontData fontData = new FontData();
            fontData.setFamily(font.getFamily());
            fontData.setSize(font.getSize());
            
            fontData.setStyle(font.isItalic() ? "italic" : "normal");
            fontData.setWeight(font.isBold() ? "bold" : "normal");
            textRecord.setFont(fontData);
        }
    }
    
    @Override
    public final void fill(final Shape shape) {
        // Every fill writes one path, then attaches a fill reference chosen from the paint, plus
        // the stroke style and current colour. A null paint, or one that is not a Color,
        // GradientPaint or TexturePaint, leaves the fill reference null.
        final PathRecorder pathRecorder = new PathRecorder(this.writer);
        pathRecorder.setPath(Converters.toPath(shape, null));
        PaintRef fill = null;
        if (this.getPaint() != null) {
            if (this.getPaint() instanceof Color) {
                fill = new PaintRef((Color)this.getPaint());
            }
            else if (this.getPaint() instanceof GradientPaint) {
                final GradientPaint gradient = (GradientPaint)this.getPaint();
                final AffineTransform currentTransform = this.getTransform();
                // The counter is shared by all copies, so the first gradient fill gives id Paint-1
                // and the next one, even from a copy, Paint-2.
                ++this.counters.gradientCount;
                final String id = "Paint-" + Integer.toString(this.counters.gradientCount);
                // The gradient becomes a definition on the current writer, and the path refers to
                // it through getReference.
                this.writer.ensureDefinitions();
                final GradientRecord gradientRecord = new GradientRecord(this.writer.getDefinitions(), id);
                // End points are taken in user space as the paint stores them; a non-identity
                // current transform is attached to the gradient below.
                gradientRecord.setX1(gradient.getPoint1().getX());
                gradientRecord.setY1(gradient.getPoint1().getY());
                gradientRecord.setX2(gradient.getPoint2().getX());
                gradientRecord.setY2(gradient.getPoint2().getY());
                gradientRecord.setStartColor(Converters.toColor(gradient.getColor1()));
                gradientRecord.setEndColor(Converters.toColor(gradient.getColor2()));
                if (currentTransform != null && !currentTransform.isIdentity()) {
                    gradientRecord.setTransform(Converters.formatTransform(currentTransform));
                }
                fill = new PaintRef(gradientRecord.getReference()); 
            }
            else if (this.getPaint() instanceof TexturePaint) {
                final TexturePaint texturePaint = (TexturePaint)this.getPaint();
                // Pattern ids use their own counter, Pattern-1, Pattern-2 and so on, independent
                // of the Paint- ids.
                ++this.counters.patternCount;
                final String id = "Pattern-" + Integer.toString(this.counters.patternCount);
                this.writer.ensureDefinitions();
                final PatternRecord patternRecord = new PatternRecord(this.writer.getDefinitions(), id);
                final ImageRecord imageRecord = new ImageRecord(patternRecord);
                // The tile image is PNG-encoded and placed at the anchor rectangle, and the
                // pattern takes the anchor's width and height, so an 8 by 8 anchor gives an 8 by 8
                // tile.
                final Rectangle2D anchorRect = texturePaint.getAnchorRect();
                imageRecord.setX(anchorRect.getX());
                imageRecord.setY(anchorRect.getY());
                imageRecord.setWidth(anchorRect.getWidth());
                imageRecord.setHeight(anchorRect.getHeight());
                imageRecord.setData(Converters.encodeImage("png", texturePaint.getImage()));
                imageRecord.setFormat("png");
                patternRecord.setWidth(anchorRect.getWidth());
                patternRecord.setHeight(anchorRect.getHeight());
                fill = new PaintRef(patternRecord.getReference()); 

            }
        }
        pathRecorder.setFill(fill);
        pathRecorder.setStroke(Converters.toStrokeStyle(this.getStroke()));
        pathRecorder.setColor(this.getColor());
    }
    
    @Override
    public final Color getBackground() {
        return this.background;
    }
    
    @Override
    public final Composite getComposite() {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final GraphicsConfiguration getDeviceConfiguration() {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final FontRenderContext getFontRenderContext() {
        // Builds a new context on each call with an identity transform and anti-aliasing and
        // fractional metrics on; it ignores the current transform.
        return new FontRenderContext(new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f), true, true);
    }
    
    @Override
    public final Paint getPaint() {
        return this.paint;
    }
    
    @Override
    public final Object getRenderingHint(final RenderingHints.Key key) {
        return this.hints.get(key);
    }
    
    @Override
    public final RenderingHints getRenderingHints() {
        // Returns a clone, so changing the result leaves the stored hints as they are.
        return (RenderingHints)this.hints.clone();
    }
    
    @Override
    public final Stroke getStroke() {
        return this.stroke;
    }
    
    @Override
    public final AffineTransform getTransform() {
        // Returns a copy, so callers cannot change the stored transform through it.
        return new AffineTransform(this.transform);
    }
    
    @Override
    public final boolean hit(final Rectangle rectangle, final Shape shape, final boolean onStroke) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void rotate(final double theta) {
        // Updates the Java2D transform, then records the same step as text. If the writer already
        // has children, a new writer is built on it first, so the step goes on a writer that holds
        // none of the earlier records; a writer with no children just takes the step. The angle is
        // in radians and written as is, so rotate(0.5) writes rotate(0.5).
        this.transform.rotate(theta);
        if (this.writer.getChildCount() > 0) {
            this.writer = new RecordWriter(this.writer);
        }
        this.writer.setTransform("rotate(" + Double.toString(theta) + ")");
    }
    
    @Override
    public final void rotate(final double theta, final double x, final double y) {
        // Same writer handling as rotate(theta), with the pivot written too: theta 1 about 5, 5
        // writes rotate(1.0,5.0,5.0).
        this.transform.rotate(theta, x, y);
        if (this.writer.getChildCount() > 0) {
            this.writer = new RecordWriter(this.writer);
        }
        this.writer.setTransform("rotate(" + Double.toString(theta) + "," + Double.toString(x) + "," + Double.toString(y) + ")");
    }
    
    @Override
    public final void scale(final double sx, final double sy) {
        this.transform.scale(sx, sy);
        if (this.writer.getChildCount() > 0) {
            this.writer = new RecordWriter(this.writer);
        }
        // Double.toString formats each factor, so scale(2, 0.5) writes scale(2.0,0.5).
        this.writer.setTransform("scale(" + Double.toString(sx) + "," + Double.toString(sy) + ")");
    }
    
    @Override
    public final void setBackground(final Color background) {
        this.background = background;
    }
    
    @Override
    public final void setComposite(final Composite composite) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void setPaint(final Paint paint) {
        // Null clears the paint but keeps the colour, and a paint equal to the current one is
        // ignored. A Color also goes through setColor, so getColor follows it, while a gradient or
        // texture leaves the colour as it was.
        if (paint == null) {
            this.paint = null;
            return;
        }
        if (paint.equals(this.paint)) {
            return;
        }
        if (paint instanceof Color) {
            this.setColor((Color)paint);
        }
        this.paint = paint;
    }
    
    @Override
    public final void setRenderingHint(final RenderingHints.Key key, final Object o) {
        // A null key or value is not stored. The hints object is shared with copies from create().
        if (key == null || o == null) {
            return;
        }
        this.hints.put(key, o);
    }
    
    @Override
    public final void setRenderingHints(final Map map) {
        // Replaces all hints, both here and in every copy that shares the same hints object.
        this.hints.clear();
        this.hints.putAll(map);
    }
    
    @Override
    public final void setStroke(final Stroke stroke) {
        // Null or an equal stroke leaves the current stroke in place.
        if (stroke == null) {
            return;
        }
        if (stroke.equals(this.getStroke())) {
            return;
        }
        this.stroke = stroke;
    }
    
    @Override
    public final void setTransform(final AffineTransform transform) {
        // The previous transform is kept in savedTransform before being overwritten. Because the
        // new matrix is absolute, a needed new writer is built on baseWriter rather than on the
        // current writer. A writer with no children has clearTransform called on it instead. The
        // full matrix is then written through formatTransform.
        this.savedTransform.setTransform(this.transform);
        this.transform.setTransform(transform);
        if (this.writer.getChildCount() > 0) {
            this.writer = new RecordWriter(this.baseWriter);
        }
        else {
            this.writer.clearTransform();
        }
        this.writer.setTransform(Converters.formatTransform(transform));
    }
    
    @Override
    public final void shear(final double shx, final double shy) {
        // Unlike the other relative steps, the shear is written as a matrix formatted from
        // AffineTransform.getShearInstance rather than as named text.
        this.transform.shear(shx, shy);
        if (this.writer.getChildCount() > 0) {
            this.writer = new RecordWriter(this.writer);
        }
        this.writer.setTransform(Converters.formatTransform(AffineTransform.getShearInstance(shx, shy)));
    }
    
    @Override
    public final void transform(final AffineTransform affineTransform) {
        // concatenate applies the argument to user coordinates before the existing transform, as
        // Graphics2D.transform does; a null argument leaves the Java2D transform unchanged.
        if (affineTransform != null) {
            this.transform.concatenate(affineTransform);
        }
        if (this.writer.getChildCount() > 0) {
            this.writer = new RecordWriter(this.writer);
        }
        this.writer.setTransform(Converters.formatTransform(affineTransform));
    }
    
    @Override
    public final void translate(final int x, final int y) {
        this.translate((double)x, (double)y);
    }
    
    @Override
    public final void translate(final double tx, final double ty) {
        // Same writer handling as rotate, so translate(3, 4) writes translate(3.0,4.0).
        this.transform.translate(tx, ty);
        if (this.writer.getChildCount() > 0) {
            this.writer = new RecordWriter(this.writer);
        }
        this.writer.setTransform("translate(" + Double.toString(tx) + "," + Double.toString(ty) + ")");
    }
    
    @Override
    public final void clearRect(final int x, final int y, final int width, final int height) {
        // Fills the rectangle by swapping the background in as the paint, then puts the saved
        // paint back. When the background differs from the paint, setPaint also makes it the
        // colour, and the colour returns only if the saved paint was a Color. With no background
        // set, the paint becomes null and the rectangle gets no fill reference.
        final Paint paint = this.getPaint();
        this.setPaint(this.getBackground());
        this.fillRect(x, y, width, height);
        this.setPaint(paint);
    }
    
    @Override
    public final void clipRect(final int x, final int y, final int width, final int height) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void copyArea(final int x, final int y, final int width, final int height, final int dx, final int dy) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void drawArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final boolean drawImage(final Image image, final int x, final int y, final ImageObserver imageObserver) {
        // Draws the whole image at its natural size; the overload that takes both corner pairs and
        // a colour does the work.
        final int width = image.getWidth(imageObserver);
        final int height = image.getHeight(imageObserver);
        return this.drawImage(image, x, y, x + width, y + height, 0, 0, width, height, null, imageObserver);
    }
    
    @Override
    public final boolean drawImage(final Image image, final int x, final int y, final int width, final int height, final ImageObserver imageObserver) {
        // The whole source is scaled into width by height at x, y.
        return this.drawImage(image, x, y, x + width, y + height, 0, 0, image.getWidth(imageObserver), image.getHeight(imageObserver), null, imageObserver);
    }
    
    @Override
    public final boolean drawImage(final Image image, final int x, final int y, final Color color, final ImageObserver imageObserver) {
        final int width = image.getWidth(imageObserver);
        final int height = image.getHeight(imageObserver);
        return this.drawImage(image, x, y, x + width, y + height, 0, 0, width, height, color, imageObserver);
    }
    
    @Override
    public final boolean drawImage(final Image image, final int x, final int y, final int width, final int height, final Color color, final ImageObserver imageObserver) {
        return this.drawImage(image, x, y, x + width, y + height, 0, 0, image.getWidth(imageObserver), image.getHeight(imageObserver), color, imageObserver);
    }
    
    @Override
    public final boolean drawImage(final Image image, final int dx1, final int dy1, final int dx2, final int dy2, final int sx1, final int sy1, final int sx2, final int sy2, final ImageObserver imageObserver) {
        return this.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, imageObserver);
    }
    
    /**
     * Source corners may come in either order; the smaller one is the crop origin. Example:
     * sx1=10, sx2=4 gives minX 4 and width 6. The written image's first column goes where that
     * corner's destination corner is, here dx2, and its width runs to the other, here dx1 - dx2: a
     * flip on only one of source and destination gives a negative width and mirrors the image. The
     * same holds for rows. Returns true even when encoding yields no bytes and nothing is written.
     */
    @Override
    public final boolean drawImage(final Image src, final int dx1, final int dy1, final int dx2, final int dy2, final int sx1, final int sy1, final int sx2, final int sy2, final Color color, final ImageObserver imageObserver) {
        final int minX = Math.min(sx1, sx2);
        final int minY = Math.min(sy1, sy2);
        final int w = Math.abs(sx2 - sx1);
        final int h = Math.abs(sy2 - sy1);
        Image image = src;
        // crop when only part of the source image is requested
        if (minX != 0 || minY != 0 || w != image.getWidth(imageObserver) || h != image.getHeight(imageObserver)) {
            final CropImageFilter imageFilter = new CropImageFilter(minX, minY, w, h);
            image = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(), imageFilter));
        }
        final BufferedImage bufferedImage = (BufferedImage)ImageRenderer.toBufferedImage(image, imageObserver, color);
        final byte[] imageBytes = Converters.encodeImage("png", bufferedImage);
        if (imageBytes != null) {
            final ImageRecord imageRecord = new ImageRecord(this.writer);
            imageRecord.setFormat("png");
            imageRecord.setData(imageBytes);
            // Example: dx1=0, dx2=100, sx1=50, sx2=0 flips only the source, which gives x 100 and
            // width -100.
            imageRecord.setX((sx2 < sx1) ? dx2 : dx1);
            imageRecord.setY((sy2 < sy1) ? dy2 : dy1);
            imageRecord.setWidth((sx2 < sx1) ? dx1 - dx2 : dx2 - dx1);
            imageRecord.setHeight((sy2 < sy1) ? dy1 - dy2 : dy2 - dy1);
        }
        return true;
    }
    
    @Override
    public final void drawLine(final int x1, final int y1, final int x2, final int y2) {
        // Goes through draw, so nothing is recorded unless the stroke is a BasicStroke.
        this.draw(new Line2D.Double(x1, y1, x2, y2));
    }
    
    @Override
    public final void drawOval(final int x, final int y, final int width, final int height) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void drawPolygon(final int[] xPoints, final int[] yPoints, final int nPoints) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void drawPolyline(final int[] xPoints, final int[] yPoints, final int nPoints) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void drawRoundRect(final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void fillArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle) {
        // Closure type 2 is Arc2D.PIE, so the filled shape includes both radii to the centre; the
        // angles are in degrees, as Arc2D takes them.
        this.fill(new Arc2D.Double(x, y, width, height, startAngle, arcAngle, 2));
    }
    
    @Override
    public final void fillOval(final int x, final int y, final int width, final int height) {
        this.fill(new Ellipse2D.Double(x, y, width, height));
    }
    
    @Override
    public final void fillPolygon(final int[] xPoints, final int[] yPoints, final int nPoints) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void fillRect(final int x, final int y, final int width, final int height) {
        this.fill(new Rectangle2D.Double(x, y, width, height));
    }
    
    @Override
    public final void fillRoundRect(final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final Shape getClip() {
        if (this.clip != null) {
            // The stored device-space clip is mapped back through the inverse of the current
            // transform. A clip set as the rectangle 0,0 to 10,10 under translate(5, 5) is stored
            // at 5,5 to 15,15, and after a further translate(5, 5) getClip returns -5,-5 to 5,5.
            return new Area(this.toUserSpace(this.clip));
        }
        return null;
    }
    
    @Override
    public final Rectangle getClipBounds() {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final Color getColor() {
        return this.color;
    }
    
    @Override
    public final Font getFont() {
        return this.font;
    }
    
    @Override
    public final FontMetrics getFontMetrics(final Font font) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void setClip(final int x, final int y, final int width, final int height) {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void setClip(final Shape clip) {
        // The clip is kept in device space for getClip. The writer gets a ClipPath definition
        // whose path is the shape converted with the current transform, and the writer refers to
        // it through setClipPath. A null clip clears the field and writes no clip path.
        this.clip = ((clip != null) ? new Area(this.transform.createTransformedShape(clip)) : null);
        if (this.writer.getChildCount() > 0) {
            this.writer = new RecordWriter(this.writer);
        }
        if (clip != null) {
            ++this.counters.clipPathCount;
            final String id = "ClipPath-" + Integer.toString(this.counters.clipPathCount);
            this.writer.ensureDefinitions();
            final ClipPathRecord clipPathRecord = new ClipPathRecord(this.writer.getDefinitions(), id);
            final PathRecorder pathRecorder = new PathRecorder(clipPathRecord);
            pathRecorder.setPath(Converters.toPath(clip, this.getTransform()));
            this.writer.setClipPath(clipPathRecord.getReference());
        }
    }
    
    /**
     * Null is ignored, so the colour is never null once set. The colour also becomes the paint.
     */
    @Override
    public final void setColor(final Color color) {
        if (color == null) {
            return;
        }
        // The paint is set before the equality check, so setColor with the current colour still
        // replaces a gradient or texture paint.
        this.paint = color;
        if (color.equals(this.color)) {
            return;
        }
        this.color = color;
    }
    
    @Override
    public final void setFont(final Font font) {
        if (font == null) {
            return;
        }
        this.font = font;
    }
    
    @Override
    public final void setPaintMode() {
        throw new RuntimeException("The method is not supported");
    }
    
    @Override
    public final void setXORMode(final Color color) {
        throw new RuntimeException("The method is not supported");
    }
    
    private Shape toUserSpace(final Shape shape) {
        if (shape == null) {
            return null;
        }
        try {
            // Uses the inverse of the current transform. A null shape, or a transform with no
            // inverse such as scale(0, 0), gives null.
            return this.getTransform().createInverse().createTransformedShape(shape);
        }
        catch (NoninvertibleTransformException ex) {
            return null;
        }
    }
    
    static {
        // Static initializers run in textual order, so the inline keys above are already built and
        // the two keys assigned here are built before use. The defaults turn transparent and clip
        // on, background off with grey as its colour, and text as shapes off, so drawString writes
        // text records unless that flag is set in properties.
        defaults = new UserProperties();
        textAsShapesKey = EmfGraphics.className + "." + "TEXT_AS_SHAPES";
        clipKey = EmfGraphics.className + "." + "CLIP";
        EmfGraphics.defaults.setProperty(EmfGraphics.transparentKey, true);
        EmfGraphics.defaults.setProperty(EmfGraphics.backgroundKey, false);
        EmfGraphics.defaults.setProperty(EmfGraphics.backgroundColorKey, Color.GRAY);
        EmfGraphics.defaults.setProperty(EmfGraphics.clipKey, true);
        EmfGraphics.defaults.setProperty(EmfGraphics.textAsShapesKey, false);
    }
}
