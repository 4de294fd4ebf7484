/*
 * Implements Graphics2D without drawing anything: each drawing call becomes an op object (DrawOp,
 * ImageOp or TextOp) added to a Sink, and clip changes go to the sink's clip. The object keeps the
 * usual graphics state (transform, color, paint, font, stroke, hints, clip), and every recorded op
 * takes a snapshot of the transform and style at the moment of the call, so later state changes do
 * not alter ops already recorded. create() makes a child recorder whose own sink is added into
 * this one's sink, so nested drawing stays grouped under its parent. Text is recorded either as
 * TextOp or as filled glyph outlines, chosen by the KEY_TEXT_AS_SHAPES setting. Many calls are
 * declared unsupported and throw RuntimeException, while failures while building an op are passed
 * to ErrorLog instead of reaching the caller.
 */
package unnamed;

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
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderContext;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.util.Map;
import java.util.Properties;

/*
 * RecordingGraphics2D is a substitute for Java Graphics2D that, instead of drawing,
 * records the calls into a sink.
 */

public class RecordingGraphics2D extends Graphics2D
{
   /**
    * Shared by reference with any child made by create(), so hint changes through one recorder are
    * seen by the others.
    */
   private RenderingHints renderingHints;
   private Color background;
   /**
    * Kept in step with color by setColor; fills read this, strokes read color.
    */
   private Paint paint;
   private Stroke stroke;
   private Color color;
   private Font font;
   /**
    * Mutated in place by rotate, scale, shear, translate, transform and setTransform; getTransform
    * hands out copies only.
    */
   protected AffineTransform transform;
   /**
    * Holds the transform that was in effect before the most recent setTransform call.
    */
   protected AffineTransform previousTransform = new AffineTransform();

   /**
    * Receives every recorded op; a child's sink is nested inside its parent's.
    */
   private Sink sink;

   private Composite composite;
   private FontRenderContext fontRenderContext;

   /**
    * Read by isFlagSet; a child shares its parent's instance rather than getting its own.
    */
   private Options settings;
   /**
    * Last shape passed to a clip call, or null until one is made; it is not intersected with
    * earlier clips.
    */
   private Shape clip = null;

   /**
    * Defaults copied into each new root recorder through loadSettings.
    */
   private static final Options defaultSettings = new Options();
   private static final String className = RecordingGraphics2D.class.getName();

   /**
    * Keys are the class name plus a suffix, for example "unnamed.RecordingGraphics2D.CLIP" for
    * KEY_CLIP.
    */
   public static final String KEY_TRANSPARENT = className + "." + "Transparent";
   public static final String KEY_BACKGROUND = className + "." + "Background";
   public static final String KEY_BACKGROUND_COLOR = className + "." + "BackgroundColor";
   public static final String KEY_EMIT_WARNINGS = className + "." + "EMIT_WARNINGS";
   public static final String KEY_TEXT_AS_SHAPES = className + "." + "TEXT_AS_SHAPES";
   public static final String KEY_EMIT_ERRORS = className + "." + "EMIT_ERRORS";
   public static final String KEY_CLIP = className + "." + "CLIP";

   /**
    * Only five keys get defaults here; by default text is recorded as TextOp, not as shapes.
    */
   static
   {
      defaultSettings.setProperty(KEY_TRANSPARENT, true);
      defaultSettings.setProperty(KEY_BACKGROUND, false);
      defaultSettings.setProperty(KEY_BACKGROUND_COLOR, Color.GRAY);
      defaultSettings.setProperty(KEY_CLIP, true);
      defaultSettings.setProperty(KEY_TEXT_AS_SHAPES, false);
   }

   /**
    * Settings are loaded first because later steps can depend on flags; setColor also sets paint
    * to black, so fills and strokes start out agreeing.
    */
   public RecordingGraphics2D()
   {
      this.transform = new AffineTransform();
      this.loadSettings(defaultSettings);
      this.renderingHints = new RenderingHints(null);
      this.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
      // Width 1, square caps, miter joins, miter limit 10.
      this.stroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10);
      this.setFont(new Font("Dialog", Font.PLAIN, 12));
      this.setColor(Color.BLACK);

      this.sink = new Sink();
   }

   /**
    * Child recorder: the transform is copied, while settings, hints, stroke, paint and font are
    * shared references; fontRenderContext and clip are not carried over, so the child starts with
    * no clip and the default render context.
    */
   public RecordingGraphics2D(RecordingGraphics2D g2d) throws Exception
   {
      this.transform = new AffineTransform(g2d.transform);
      this.settings = g2d.settings;

      this.sink = new Sink();
      this.background = g2d.background;
      this.font = g2d.font;
      this.color = g2d.color;
      this.paint = g2d.paint;
      this.stroke = g2d.stroke;
      this.renderingHints = g2d.renderingHints;
      this.composite = g2d.composite;

      // the new sink is recorded as part of the parent's sink
      g2d.sink.add(sink);
   }

   /**
    * Graphics.create cannot throw checked exceptions, so the copy constructor's Exception is
    * wrapped in a RuntimeException.
    */
   @Override
   public Graphics create()
   {
      try
      {
         return new RecordingGraphics2D(this);
      } catch (Exception e)
      {
         throw new RuntimeException(e);
      }
   }

   /**
    * Nothing to release; the sink and its ops stay available after dispose.
    */
   public void dispose()
   {
   }

   public Sink getSink()
   {
      return this.sink;
   }

   @Override
   public void addRenderingHints(Map map)
   {
      this.renderingHints.putAll(map);
   }

   /**
    * Records the outline with the current stroke style and a transform snapshot; no paint spec is
    * attached, unlike fill.
    */
   @Override
   public void draw(Shape shape)
   {
      if (shape == null)
         return;

      DrawOp op = PrimitiveFactory.create(shape);
      try
      {
         op.strokeStyle = buildStrokeStyle();
         op.transform = (AffineTransform) this.getTransform().clone();
         this.sink.add(op);
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   /**
    * The shape is recorded as the sink's clip with the transform current at this call, so it stays
    * in the user space of the moment the clip was set.
    */
   @Override
   public void clip(Shape t)
   {
      try
      {
         DrawOp op = PrimitiveFactory.create(t);
         op.transform = (AffineTransform) this.getTransform().clone();
         sink.setClip(op);
         this.clip = t;
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   /**
    * Saves the transform, concatenates a 0.1 scale, fills the outline with a factor of 10, then
    * restores the transform, which also updates previousTransform.
    */
   @Override
   public void drawGlyphVector(GlyphVector vector, float x, float y)
   {
      AffineTransform org = (AffineTransform) this.getTransform().clone();
      this.transform(AffineTransform.getScaleInstance(0.1, 0.1));
      fillShape(vector.getOutline(x, y), 10.0);
      this.setTransform(org);
   }

   @Override
   public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y)
   {
      // A null destination makes BufferedImageOp.filter create the result image, which is then
      // sent through the plain drawImage overload.
      drawImage(op.filter(img, null), x, y, null);
   }

   @Override
   public boolean drawImage(Image img, AffineTransform atx, ImageObserver observer)
   {
      RenderedImage ri = ImageRenderer.toBufferedImage(img, observer, null);
      this.drawRenderedImage(ri, atx);
      // Always reports completion, whatever happens during recording.
      return true;
   }

   /**
    * Null images are ignored; the image is stored as PNG bytes at origin (0,0) with its pixel
    * size, and its placement lives only in the transform.
    */
   @Override
   public void drawRenderedImage(RenderedImage rimg, AffineTransform at)
   {
      if (rimg == null)
         return;
      byte[] buf = Converters.encodeImage("png", rimg);
      ImageOp op = new ImageOp(new Point2(0.0, 0.0), new Size(rimg.getWidth(), rimg.getHeight()), buf);
      AffineTransform imageTransform = (AffineTransform) this.getTransform().clone();
      // Concatenation applies at first: with the current transform translate(100,50) and at as
      // scale(2,2), pixel (10,10) maps to (20,20) and then to (120,70).
      if (at != null)
         imageTransform.concatenate(at);
      op.transform = imageTransform;
      try
      {
         this.sink.add(op);
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   @Override
   public void drawRenderableImage(RenderableImage img, AffineTransform xform)
   {
      // Renders with an identity transform and a copy of the hints, so xform is applied only once,
      // by drawRenderedImage.
      RenderContext rc = new RenderContext(new AffineTransform(), this.getRenderingHints());

      RenderedImage ri = img.createRendering(rc);
      this.drawRenderedImage(ri, xform);
   }

   /**
    * Splits attributed text into runs that share font attributes and foreground color, records
    * each run through drawString(String), and advances x by the run's summed character widths.
    */
   @Override
   public void drawString(AttributedCharacterIterator iterator, float x, float y)
   {
      if (!this.isFlagSet(KEY_TEXT_AS_SHAPES))
      {
         Font orgFont = this.getFont();
         Color orgColor = this.getColor();
         Paint orgPaint = this.getPaint();

         StringBuffer buf = new StringBuffer();
         Font curFont = this.getFont();
         Color curColor = this.getColor();
         for (char c = iterator.first(); c != CharacterIterator.DONE; c = iterator.next())
         {
            // Characters with no FONT attribute use the font in effect when the call began.
            Font tmpFont = (Font) iterator.getAttribute(TextAttribute.FONT);
            if (tmpFont == null)
               tmpFont = orgFont;
            // A missing FOREGROUND yields null; setColor(null) then clears color but leaves paint
            // unchanged.
            Color tmpColor = (Color) iterator.getAttribute(TextAttribute.FOREGROUND);

            boolean sameFont = curFont.getAttributes().equals(tmpFont.getAttributes());

            // Two colors match when both are null or both are non-null and equal.
            boolean sameColor = tmpColor != null && curColor != null && curColor.equals(tmpColor) || (tmpColor == null && curColor == null);

            // On the first character, if the font or color differs, the buffer is still empty, so
            // nothing is drawn and only the state switches.
            if (!sameFont || !sameColor)
            {
               if (buf.length() > 0)
               {
                  FontMetrics fm = this.getFontMetrics(curFont);
                  // Example: runs "ab" in font A then "c" in font B; on reaching 'c', "ab" is
                  // drawn at x, x grows by width(a)+width(b), and the buffer restarts with 'c'.
                  this.drawString(buf.toString(), x, y);
                  for (int i = 0; i < buf.length(); i++)
                     x = x + fm.charWidth(buf.charAt(i));
               }
               buf = new StringBuffer();
               buf.append(c);

               this.setFont(tmpFont);
               this.setColor(tmpColor);

               curFont = tmpFont;
               curColor = tmpColor;
            } else
               buf.append(c);
         }

         // Flushes the last run, which the loop never draws because flushing happens only on a
         // change.
         if (buf.length() > 0)
         {
            FontMetrics fm = this.getFontMetrics(curFont);
            this.drawString(buf.toString(), x, y);
            for (int i = 0; i < buf.length(); i++)
               x = x + fm.charWidth(buf.charAt(i));
         }
         // Drawing the runs changes the current font, color and paint, so all are put back here.
         this.setFont(orgFont);
         this.setColor(orgColor);
         this.paint = orgPaint;
      } else
      {
         // TextLayout renders back through this recorder's own drawing calls, so the text ends up
         // recorded as shapes.
         TextLayout layout = new TextLayout(iterator, this.getFontRenderContext());
         layout.draw(this, x, y);
      }
   }

   @Override
   public void drawString(AttributedCharacterIterator iterator, int x, int y)
   {
      this.drawString(iterator, (float) x, (float) y);
   }

   @Override
   public void drawString(String s, int x, int y)
   {
      this.drawString(s, (float) x, (float) y);
   }

   @Override
   public void drawString(String s, float x, float y)
   {
      // Null and empty strings record nothing.
      if (s == null || s.equals(""))
         return;

      if (this.isFlagSet(KEY_TEXT_AS_SHAPES))
      {
         Font f = this.getFont();
         String name = f.getName();
         // Symbol and ZapfDingbats are replaced with Serif of the same style and size before the
         // outlines are built.
         if (name.equals("Symbol") || name.equals("ZapfDingbats"))
            f = new Font("Serif", f.getStyle(), f.getSize());

         GlyphVector gv = f.createGlyphVector(this.getFontRenderContext(), s);
         this.drawGlyphVector(gv, x, y);
      } else
         this.drawText(s, x, y);
   }

   /**
    * Plain fills pass a factor of 1; only drawGlyphVector passes a different one.
    */
   @Override
   public void fill(Shape shape)
   {
      this.fillShape(shape, 1);
   }

   /**
    * Records the shape with a transform snapshot and a paint spec built from the current paint; no
    * stroke style is attached.
    */
   private void fillShape(Shape shape, double width)
   {
      if (shape == null)
         return;

      DrawOp op = PrimitiveFactory.createScaled(shape, width);
      try
      {
         op.transform = (AffineTransform) this.getTransform().clone();
         op.paintSpec = this.buildPaintSpec();
         this.sink.add(op);
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   @Override
   public Color getBackground()
   {
      return this.background;
   }

   @Override
   public Composite getComposite()
   {
      return this.composite;
   }

   @Override
   public GraphicsConfiguration getDeviceConfiguration()
   {
      throw new RuntimeException("The method is not supported");
   }

   public void setFontRenderContext(FontRenderContext ctx)
   {
      this.fontRenderContext = ctx;
   }

   /**
    * Returns the context set through setFontRenderContext, or otherwise a new identity context
    * with antialiasing and fractional metrics enabled.
    */
   @Override
   public FontRenderContext getFontRenderContext()
   {
      if (fontRenderContext != null)
         return fontRenderContext;
      else
         return new FontRenderContext(new AffineTransform(1f, 0f, 0f, 1f, 0f, 0f), true, true);
   }

   @Override
   public Paint getPaint()
   {
      return this.paint;
   }

   @Override
   public Object getRenderingHint(RenderingHints.Key key)
   {
      return this.renderingHints.get(key);
   }

   @Override
   public RenderingHints getRenderingHints()
   {
      // Returns a copy so that callers cannot change the stored hints.
      RenderingHints hints = (RenderingHints) this.renderingHints.clone();
      return hints;
   }

   @Override
   public Stroke getStroke()
   {
      return this.stroke;
   }

   @Override
   public AffineTransform getTransform()
   {
      return new AffineTransform(this.transform);
   }

   @Override
   public boolean hit(Rectangle rect, Shape s, boolean onStroke)
   {
      throw new RuntimeException("The method is not supported");
   }

   @Override
   public void rotate(double theta)
   {
      this.transform.rotate(theta);
   }

   @Override
   public void rotate(double theta, double x, double y)
   {
      this.transform.rotate(theta, x, y);
   }

   @Override
   public void scale(double sx, double sy)
   {
      this.transform.scale(sx, sy);
   }

   @Override
   public void setBackground(Color color)
   {
      this.background = color;
   }

   /**
    * The composite stays at SRC_OVER, set in the constructor.
    */
   @Override
   public void setComposite(Composite comp)
   {
      throw new RuntimeException("The method is not supported");
   }

   /**
    * Null is ignored and keeps the previous paint.
    */
   @Override
   public void setPaint(Paint paint)
   {
      if (paint == null)
         return;

      // A Color also updates color, so stroke styles (which read color) match the fill; other
      // paints leave color alone, so strokes keep the last color while fills use the new paint.
      if (paint instanceof Color)
         this.setColor((Color) paint);

      this.paint = paint;
   }

   /**
    * Null keys or values are ignored rather than stored.
    */
   @Override
   public void setRenderingHint(RenderingHints.Key key, Object value)
   {
      if (key == null || value == null)
         return;
      this.renderingHints.put(key, value);
   }

   @Override
   public void setRenderingHints(Map hints)
   {
      // Clears the shared hints object, so any parent or child using it loses its hints too.
      this.renderingHints.clear();
      this.renderingHints.putAll(hints);
   }

   @Override
   public void setStroke(Stroke s)
   {
      this.stroke = s;
   }

   /**
    * Copies the values of t into the existing transform object, so later changes the caller makes
    * to t have no effect here.
    */
   @Override
   public void setTransform(AffineTransform t)
   {
      this.previousTransform.setTransform(this.transform);
      this.transform.setTransform(t);
   }

   @Override
   public void shear(double shx, double shy)
   {
      this.transform.shear(shx, shy);
   }

   /**
    * Null is ignored; concatenation means t applies to coordinates before the existing transform.
    */
   @Override
   public void transform(AffineTransform t)
   {
      if (t != null)
         this.transform.concatenate(t);
   }

   @Override
   public void translate(int x, int y)
   {
      this.transform.translate(x, y);
   }

   @Override
   public void translate(double x, double y)
   {
      this.transform.translate(x, y);
   }

   @Override
   public void clearRect(int x, int y, int width, int height)
   {
      // If no background was set, setPaint(null) is ignored and the rectangle is filled with the
      // current paint. The original paint and color are restored afterwards.
      Paint org = this.getPaint();
      Color orgColor = this.getColor();

      this.setPaint(this.getBackground());
      this.fillRect(x, y, width, height);

      // Color is restored before paint because setColor would overwrite paint with the old color;
      // the following assignment puts back the original paint, which may be a non-Color paint.
      this.setColor(orgColor);
      this.paint = org;
   }

   @Override
   public void clipRect(int x, int y, int width, int height)
   {
      throw new RuntimeException("The method is not supported");
   }

   @Override
   public void copyArea(int x, int y, int width, int height, int dx, int dy)
   {
      throw new RuntimeException("The method is not supported");
   }

   /**
    * Records the arc as a single ArcShape segment in a path starting at the bounding box's
    * top-left corner, stroked with the current style.
    */
   @Override
   public void drawArc(int x, int y, int width, int height, int startAngle, int sweepAngle)
   {
      ArcShape shape = new ArcShape();
      shape.origin = new Point2(x, y);
      shape.size = new Size(width, height);
      shape.startAngle = startAngle;
      shape.sweepAngle = sweepAngle;

      DrawOp op = this.newDrawOp();
      try
      {
         PathShape tmp = new PathShape();
         tmp.start = new Point2(x, y);
         tmp.addSegment(shape);
         op.addPath(tmp);
         this.sink.add(op);
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   /**
    * Destination and source rectangles are built from the image size: x=10, y=20, w=30, h=40 gives
    * destination (10,20)-(40,60) and source (0,0)-(30,40). Image.getWidth and getHeight return -1
    * while the size is not yet known.
    */
   @Override
   public boolean drawImage(Image img, int x, int y, ImageObserver observer)
   {
      int w = img.getWidth(observer);
      int h = img.getHeight(observer);
      boolean result = this.drawImage(img, x, y, x + w, y + h, 0, 0, w, h, null, observer);
      return result;
   }

   /**
    * Scales the whole image into the given box; the source corner is the image's full width and
    * height.
    */
   @Override
   public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
   {
      boolean result = this.drawImage(img, x, y, x + width, y + height, 0, 0, img.getWidth(observer), img.getHeight(observer), null, observer);
      return result;
   }

   @Override
   public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
   {
      int w = img.getWidth(observer);
      int h = img.getHeight(observer);
      boolean result = this.drawImage(img, x, y, x + w, y + h, 0, 0, w, h, bgcolor, observer);
      return result;
   }

   @Override
   public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer)
   {
      boolean result = this.drawImage(img, x, y, x + width, y + height, 0, 0, img.getWidth(observer), img.getHeight(observer), bgcolor, observer);
      return result;
   }

   @Override
   public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
   {
      boolean result = this.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
      return result;
   }

   @Override
   public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer)
   {
      throw new RuntimeException("The method is not supported");
   }

   /**
    * An open path from (x1,y1) with one point at (x2,y2), stroked with the current style.
    */
   @Override
   public void drawLine(int x1, int y1, int x2, int y2)
   {
      DrawOp op = this.newDrawOp();
      try
      {
         Point2 end = new Point2(x2, y2);
         Point2[] points = { end };
         PathShape shape = PathShape.fromPoints(points, false);
         shape.start = new Point2(x1, y1);
         shape.closed = false;
         op.addPath(shape);
         sink.add(op);
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   /**
    * Outline only; this goes through the stroke path, whereas fillRect goes through fill.
    */
   @Override
   public void drawRect(int x, int y, int width, int height)
   {
      DrawOp op = this.newDrawOp();
      try
      {

         // Corners in order top-left, top-right, bottom-right, bottom-left in y-down coordinates:
         // x=0, y=0, width=10, height=5 gives (0,0), (10,0), (10,5), (0,5).
         Point2[] points = new Point2[4];
         points[0] = new Point2(x, y);
         points[1] = new Point2(x + width, y);
         points[2] = new Point2(x + width, y + height);
         points[3] = new Point2(x, y + height);
         PathShape shape = PathShape.fromPoints(points, true);
         op.addPath(shape);
         sink.add(op);
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   @Override
   public void drawOval(int x, int y, int width, int height)
   {
      throw new RuntimeException("The method is not supported");
   }

   /**
    * Uses the first nPoints entries of each array as a closed path; arrays shorter than nPoints,
    * or a negative nPoints, throw inside the try and go to ErrorLog.
    */
   @Override
   public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
   {
      DrawOp op = this.newDrawOp();
      try
      {
         Point2[] points = new Point2[nPoints];
         for (int i = 0; i < nPoints; i++)
         {
            Point2 curPoint = new Point2(xPoints[i], yPoints[i]);
            points[i] = curPoint;
         }
         PathShape shape = PathShape.fromPoints(points, true);
         op.addPath(shape);
         sink.add(op);
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   /**
    * Same as drawPolygon but with an open path, so the last point is not joined to the first.
    */
   @Override
   public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
   {
      DrawOp op = this.newDrawOp();
      try
      {
         Point2[] points = new Point2[nPoints];
         for (int i = 0; i < nPoints; i++)
         {
            Point2 curPoint = new Point2(xPoints[i], yPoints[i]);
            points[i] = curPoint;
         }
         PathShape shape = PathShape.fromPoints(points, false);
         op.addPath(shape);
         sink.add(op);
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   @Override
   public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
   {
      throw new RuntimeException("The method is not supported");
   }

   @Override
   public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
   {
      // PIE closure joins the arc ends to the center, so the fill is a wedge; the angles are in
      // degrees, as Arc2D expects.
      Arc2D.Double arc = new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.PIE);
      this.fill(arc);
   }

   @Override
   public void fillOval(int x, int y, int width, int height)
   {
      Ellipse2D oval = new Ellipse2D.Double(x, y, width, height);
      this.fill(oval);

   }

   @Override
   public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
   {
      throw new RuntimeException("The method is not supported");
   }

   @Override
   public void fillRect(int x, int y, int width, int height)
   {
      Rectangle2D rect = new Rectangle2D.Double(x, y, width, height);
      this.fill(rect);
   }

   @Override
   public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
   {
      throw new RuntimeException("The method is not supported");

   }

   /**
    * Returns the shape from the most recent clip, setClip or clipRect-free path, without
    * intersection; null if none has been set.
    */
   @Override
   public Shape getClip()
   {
      return this.clip;
   }

   @Override
   public Rectangle getClipBounds()
   {
      throw new RuntimeException("The method is not supported");
   }

   @Override
   public Color getColor()
   {
      return this.color;
   }

   @Override
   public Font getFont()
   {
      return this.font;
   }

   /**
    * Metrics come from the default Toolkit, so they ignore the current transform and font render
    * context.
    */
   @Override
   public FontMetrics getFontMetrics(Font f)
   {
      final Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
      final FontMetrics fontMetrics = defaultToolkit.getFontMetrics(f);
      return fontMetrics;
   }

   /**
    * Records the rectangle as the sink's clip with a transform snapshot and stores an equivalent
    * Rectangle2D as the current clip.
    */
   @Override
   public void setClip(int x, int y, int w, int h)
   {
      try
      {
         Rect r = new Rect(new Point2(x, y), new Size(w, h));
         DrawOp op = DrawOp.fromRect(r);
         op.transform = (AffineTransform) this.getTransform().clone();
         this.sink.setClip(op);
         this.clip = new Rectangle2D.Double(x, y, w, h);
      } catch (Exception e)
      {
      }

   }

   /**
    * Replaces the current clip with the given shape, recorded under the transform in effect now.
    */
   @Override
   public void setClip(Shape clip)
   {
      DrawOp op = PrimitiveFactory.create(clip);
      try
      {
         op.transform = (AffineTransform) this.getTransform().clone();
         this.sink.setClip(op);
         this.clip = clip;
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   /**
    * Null is stored as the color but paint keeps its previous value.
    */
   @Override
   public void setColor(Color color)
   {
      this.color = color;
      if (color != null)
         this.paint = color;
   }

   /**
    * Null is ignored, so the previous font stays current.
    */
   @Override
   public void setFont(Font f)
   {
      if (f == null)
         return;
      this.font = f;
   }

   @Override
   public void setPaintMode()
   {
      throw new RuntimeException("The method is not supported");
   }

   @Override
   public void setXORMode(Color c)
   {
      throw new RuntimeException("The method is not supported");
   }

   /**
    * Builds a stroke style from the current color and BasicStroke; if the stroke is null, only the
    * color and mode are set.
    */
   private StrokeStyle buildStrokeStyle()
   {
      Color color = this.getColor();
      StrokeStyle style = new StrokeStyle(Converters.toColor(color));
      style.mode = 0;
      // Strokes other than BasicStroke fail at this cast.
      BasicStroke awtStroke = (BasicStroke) this.getStroke();
      if (awtStroke != null)
      {
         style.lineWidth = awtStroke.getLineWidth();
         // AWT has one cap setting, so it is mapped to both the start and end caps.
         style.startCap = AwtUtil.toEndCap(awtStroke.getEndCap());
         style.endCap = AwtUtil.toEndCap(awtStroke.getEndCap());
         style.lineJoin = AwtUtil.toLineJoin(awtStroke.getLineJoin());
         style.dashPhase = awtStroke.getDashPhase();
         style.miterLimit = awtStroke.getMiterLimit();
         float[] dash = awtStroke.getDashArray();
         if (dash != null)
         {
            // 5: dashed with the pattern below
            style.dashStyle = 5;

            // The dash pattern is copied into a new array owned by the style.
            float[] newDash = new float[dash.length];
            System.arraycopy(dash, 0, newDash, 0, dash.length);

            style.dashArray = newDash;
         } else
            // 0: solid line
            style.dashStyle = 0;
      }
      return style;
   }

   /**
    * Maps the AWT paint to a PaintSpec; null paints and paint types without a mapping fall back to
    * a solid fill in the current color.
    */
   private PaintSpec buildPaintSpec()
   {
      Paint paint = this.getPaint();
      if (paint != null)
      {
         if (paint instanceof java.awt.Color)
         {
            return new SolidPaint(Converters.toColor((java.awt.Color) paint));
         } else if (paint instanceof java.awt.TexturePaint)
         {
            java.awt.TexturePaint texturePaint = (java.awt.TexturePaint) paint;
            BufferedImage buf = texturePaint.getImage();
            return new ImagePaint(buf);
         } else if (paint instanceof java.awt.GradientPaint)
         {
            java.awt.GradientPaint gradientPaint = (java.awt.GradientPaint) paint;
            java.awt.geom.Point2D p1 = gradientPaint.getPoint1();
            java.awt.geom.Point2D p2 = gradientPaint.getPoint2();

            return new GradientPaint2(new Point2(p1.getX(), p1.getY()), Converters.toColor(gradientPaint.getColor1()), new Point2(p2.getX(), p2.getY()),
                  Converters.toColor(gradientPaint.getColor2()), gradientPaint.isCyclic());
         } else
         {
            return new SolidPaint(Converters.toColor(this.getColor()));
         }
      } else
      {
         return new SolidPaint(Converters.toColor(this.getColor()));
      }
   }

   /**
    * Common start for the stroked primitives (arc, line, rect, polygon, polyline): a transform
    * snapshot plus the current stroke style.
    */
   private DrawOp newDrawOp()
   {
      DrawOp op = new DrawOp();
      op.transform = (AffineTransform) this.getTransform().clone();
      op.strokeStyle = buildStrokeStyle();
      return op;
   }

   /**
    * Records text with the current font (as name, size and style) and the current color, not the
    * paint.
    */
   private void drawText(String text, double x, double y)
   {
      if (text == null)
         return;

      try
      {
         FontSpec fontSpec = AwtUtil.toFontSpec(this.getFont());
         Color color = getColor();
         // The op sits at (0,0); the position goes into the transform instead, so with
         // translate(100,0) current, text at (5,20) gets translate(105,20).
         Point2 p = new Point2(0.0, 0.0);
         TextOp op = new TextOp(fontSpec, color, p, text);

         AffineTransform textTransform = (AffineTransform) this.getTransform().clone();
         textTransform.translate(x, y);
         op.transform = textTransform;

         this.sink.add(op);
      } catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   /**
    * Fills a fresh Options instance from the given properties; it is protected so subclasses can
    * load other settings.
    */
   protected void loadSettings(Properties options)
   {
      settings = new Options();
      settings.setProperties(options);
   }

   /**
    * Flag checks go through the settings chosen at construction, which a child shares with its
    * parent.
    */
   private boolean isFlagSet(String flag)
   {
      return this.settings.isProperty(flag);
   }
}
