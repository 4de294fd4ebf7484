/*
 * Draws a connector made of two quarter-ellipse arcs that meet at a bend, with an optional marker
 * at each end. create copies style codes, flip flags and a bend offset from an ElementSpec.
 * updateLayout turns style, size and offset kind into mark lengths and gaps, then derives the
 * extents. draw folds angle into the flip flags, asks buildPath for the curve, places eight marker
 * points and paints the curve and markers. draw and buildPath read the lengths and gaps that
 * updateLayout stores, so those stay zero until updateLayout has run, either directly or through
 * getExtentX.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.HashMap;

/**
 * A curved connector shape whose geometry is recomputed from its fields on every draw. Only flipA
 * and flipB are rewritten in place, by normalizeOrientation. flipA mirrors the shape left to right
 * and flipB top to bottom, in both wide and tall boxes.
 */
public class EndMarkedLine
    extends BaseShape
    implements Drawable {

  /**
   * Extra room beyond width and height that the stroke, the gaps and any bend overhang need;
   * written only by updateLayout.
   */
  double       extentX    = 0d;
  double       extentY    = 0d;

  /**
   * Marker style codes: 0 draws nothing, 1 hands three points to ArrowPainter, 2 and 3 hand four,
   * 4 fills a circle and 5 strokes an open V. Any other value draws nothing and leaves the
   * previous mark length and gap in place.
   */
  int    startStyle       = 0;
  /**
   * Size code: 0 gives the shortest mark, 2 the longest, and any other value the middle length.
   */
  int    startSize        = 1;
  /**
   * Offset-kind code: 0 gives the smallest gap, 2 the largest, and any other value the middle gap.
   * Style 4 ignores it and uses half its mark length instead.
   */
  int    startOffsetKind  = 1;
  int    endStyle         = 0;
  int    endSize          = 1;
  int    endOffsetKind    = 1;
  /**
   * Signed shift of the bend from the middle of the longer side, in the same units as width and
   * height. Before flipping, a positive value moves the bend toward the end marker.
   */
  double offset           = 0d;
  /**
   * Each is 0 or 1 as set by create; normalizeOrientation may change them according to angle
   * before anything is drawn.
   */
  int    flipA            = 0;
  int    flipB            = 0;
  /**
   * Rotation in degrees; only the exact values 90, 180 and 270 can change the flips.
   */
  double angle            = 0d;

  /**
   * Set by updateLayout. A mark length is how far the barb bases sit behind the tip, or a circle's
   * diameter. A gap both pads the curve from the box edge and is the amount the barb spread
   * exceeds the stroke on each side.
   */
  double startMarkLength  = 0d;
  double startGap         = 0d;
  double endMarkLength    = 0d;
  double endGap           = 0d;


  public EndMarkedLine() {}


  /**
   * Builds a line from a spec: binds the start reference and stroke style through binder, copies
   * size and marker codes, turns the two flip booleans into 0 or 1 and derives offset from the
   * spec's extras. Mark lengths and gaps are not set here, so updateLayout still has to run before
   * the line is drawn.
   */
  public static EndMarkedLine create(ElementSpec spec,
                                     PropertyBinder binder) {

    EndMarkedLine line = new EndMarkedLine();

    binder.bind(spec.getStartRef(), line.getStartTarget());
    binder.bind(spec.getStyleRef(), line.getStrokeStyle());

    line.setWidth(spec.getWidth());
    line.setHeight(spec.getHeight());

    line.startStyle = spec.getStartStyle();
    line.startSize = spec.getStartSize();
    line.startOffsetKind = spec.getStartOffsetKind();
    line.endStyle = spec.getEndStyle();
    line.endSize = spec.getEndSize();
    line.endOffsetKind = spec.getEndOffsetKind();

    // A null result leaves offset at 0, which puts the bend in the middle of the longer side.
    HashMap extras = ExtraParser.parseExtras(spec);

    // Flips are stored as ints because draw, buildPath and normalizeOrientation all compare them
    // with 0 and 1.
    if (spec.isFlipA()) {
      line.flipA = 1;
    } else {
      line.flipA = 0;
    }
    if (spec.isFlipB()) {
      line.flipB = 1;
    } else {
      line.flipB = 0;
    }
    line.angle = spec.getAngle();

    if (extras != null) {
      for (Object key: extras.keySet()) {
        String value = (String)extras.get(key);
        // The number sits after the first four characters of the value; a shorter value, or a tail
        // that is not an integer, throws here.
        int val2 = Integer.parseInt(value.substring(4));
        double temp = 0d;
        // Scaling uses the longer side, or the height when both sides are equal.
        if (spec.getWidth()  > spec.getHeight()) {
          temp = spec.getWidth();
        } else {
          temp = spec.getHeight();
        }
        // 50000 means no shift, and the remainder is read as a fraction of 100000 of the longer
        // side. With w = 200, h = 100 and 75000 this gives 200 × 25000 / 100000 = 50, while 25000
        // gives -50. Each entry overwrites offset, so with several extras the last one the HashMap
        // yields wins.
        line.offset = temp * (val2 - 50000)/100000d;
      }
    }

    return line;
  }


  /**
   * Paints the curve and both markers, antialiased and in the stroke style's color, then restores
   * the caller's antialias hint. Every marker point is cast to int, so coordinates are truncated
   * toward zero before painting.
   */
  @Override
  public void draw(Graphics2D graphics) {

    // Saved so the hint can be put back once painting is done.
    Object oldAntiAliasHint = graphics.getRenderingHint(
        RenderingHints.KEY_ANTIALIASING);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);

    double x = getX();
    double y = getY();
    double w = getWidth();
    double h = getHeight();
    double strokeWidth = scaleFactor(getStrokeStyle().getScale());

    // Runs before offset2 and buildPath because both read the normalized flips. Later draws call
    // it again without changing anything further.
    normalizeOrientation();

    // Mirroring along the bend's axis must also negate the offset, so that the bend stays the same
    // distance from the start. For w = 200 and offset 20 the bend sits 120 from the left when
    // unflipped. With flipA it is drawn at 80 from the left, which is still 120 from the start on
    // the right.
    double offset2 = offset;
    if ((flipB == 1 && w <= h) || (flipA == 1 && w > h)) {
      offset2 = -offset;
    }
    // buildPath gets the signed offset2 and reads the gaps and flips from the fields, so its curve
    // and the points computed below share one coordinate frame.
    GeneralPath path = buildPath(x, y, offset2, w, h, strokeWidth);

    // t1 and dot3 shift the start side when the bend overhangs past the start. dot1 and dot2 place
    // the start barbs, while t2, t3 and adjust_mark1 place the end barbs. po4 and po8 stay at
    // (0,0) unless the style is 2 or 3, and only those styles read them.
    double t1 = 0.0;
    double t2 = w;
    double t3 = h;
    double dot1 = 0.0;
    double dot2 = 0.0;
    double dot3 = 0.0;
    Point po1 = new Point();
    Point po2 = new Point();
    Point po3 = new Point();
    Point po4 = new Point();
    Point po5 = new Point();
    Point po6 = new Point();
    Point po7 = new Point();
    Point po8 = new Point();

    // Wide boxes bend along x; a square box goes to the tall branch.
    if (w > h) {
      if (flipA == 0) {
        // When the bend lies left of the start, buildPath starts the curve half a stroke plus the
        // overhang to the right of the padded edge. The start tip therefore moves by the same
        // amount; for w = 100 and offset2 = -70, t1 = 20 and dot3 = stroke / 2.
        if ((w / 2) + offset2 <= 0d) {
          dot3 = strokeWidth / 2;
          t1 = -w / 2 - offset2;
        }
        // The curve meets each end horizontally, so the end barbs sit one mark length back along
        // x, on the side the curve arrives from. The offset is negative when the bend is at least
        // that far left of the end, and positive when the bend overhangs to its right.
        if (offset2 <= (w / 2) - endMarkLength) {
          t2 = -endMarkLength;
        } else if (offset2 >= w / 2 + endMarkLength) {
          t2 = endMarkLength;
        }

        // The start barbs go right of the tip once the bend is at least a mark length to its
        // right, and left once it is that far to its left. In between, dot1 stays 0 and the barbs
        // collapse onto the tip's x.
        if ((w / 2) + offset2 >= startMarkLength) {
         dot1 += startMarkLength;
        } else if ((w / 2) + offset2 <= -startMarkLength) {
         dot1 += -startMarkLength;
        }

        if (flipB == 0 ) {

          // The start marker sits on the top edge. The barb bases span from y to y + stroke +
          // 2·startGap, and the tip lies at their midpoint, where the curve starts. With stroke 1
          // and startGap 4 the bases are at y and y + 9, and the tip at y + 4.5 before truncation.
          po1 = new Point((int) (startGap + x + dot3 + dot1 + t1),
                          (int) (y));
          po2 = new Point((int) (startGap + x + dot3 + dot1 + t1),
                          (int) (y + strokeWidth + (2d * startGap)));
          po3 = new Point((int) (startGap + x + dot3 + t1),
                          (int) (y + startGap + strokeWidth/2));
          // Style 2 puts the fourth point halfway from the tip to the bases; style 3 puts it at
          // twice the base offset from the tip.
          if (startStyle == 2) {
            po4 = new Point((int) (x + startGap + dot3 + t1 + dot1 /2),
                            (int) (y + startGap + strokeWidth/2));
          }
          if (startStyle == 3) {
            po4 = new Point((int) (x + startGap + dot3 + t1 + (2 * dot1)),
                            (int) (y + startGap + strokeWidth/2));
          }
          // The end marker sits on the bottom edge and is spread by endGap about the curve's end
          // point. startGap appears in these coordinates because buildPath pads the whole curve by
          // it.
          po5 = new Point((int) (startGap + x + dot3 + w + t2 + t1),
                          (int) (y + h + startGap - endGap));
          po6 = new Point((int) (startGap + x + dot3 + w + t2 + t1),
                          (int) (y + h + strokeWidth + startGap + endGap));
          po7 = new Point((int) (startGap + x + dot3 + w + t1),
                          (int) (y + h + startGap + strokeWidth/2));
          if (endStyle == 2) {
            po8 = new Point((int) (x + startGap + dot3 + w + (t2/2) + t1),
                            (int) (y + h + startGap + strokeWidth/2));
          }
          if (endStyle == 3) {
            po8 = new Point((int) (x + startGap + dot3 + w + (2 * t2) + t1),
                            (int) (y + h + startGap + strokeWidth/2));
          }
        } else {
          // With flipB the start moves to the bottom edge and the end to the top, and y is padded
          // by endGap, as buildPath does for this case.
          po1 = new Point((int) (startGap + x + dot3 + dot1 + t1),
                          (int) (y + h - startGap + endGap));
          po2 = new Point((int) (startGap + x + dot3 + dot1 + t1),
                          (int) (y + h + strokeWidth + startGap + endGap));
          po3 = new Point((int) (startGap + x + dot3 + t1),
                          (int) (y + h + strokeWidth / 2 + endGap));
          if (startStyle == 2) {
            po4 = new Point((int) (x + startGap + dot3 + t1 + dot1 / 2),
                            (int) (y + h + strokeWidth / 2 + endGap));
          }
          if (startStyle == 3) {
            po4 = new Point((int) (x + startGap + dot3 + t1 + (2 * dot1)),
                            (int) (y + h + strokeWidth / 2 + endGap));
          }
          po5 = new Point((int) (startGap + x + dot3 + w + t2 + t1),
                          (int) (y));
          po6 = new Point((int) (startGap + x + dot3 + w + t2 + t1),
                          (int) (y + strokeWidth + (2d * endGap)));
          po7 = new Point((int) (startGap + x + dot3 + w + t1),
                          (int) (y + strokeWidth/2 + endGap));
          if (endStyle == 2) {
            po8 = new Point((int) (x + startGap + dot3 + w + (t2/2) + t1),
                            (int) (y + strokeWidth/2 + endGap));
          }
          if (endStyle == 3) {
            po8 = new Point((int) (x + startGap + dot3 + w + (2 * t2) + t1),
                            (int) (y + strokeWidth/2 + endGap));
          }
        }
      } else {    // flipA == 1
        // Same overhang shift as the unflipped case. Here the start tip is on the right at x +
        // endGap + w and the end tip on the left, because buildPath pads x by endGap.
        if ((w / 2) + offset2 <= 0d) {
          dot3 = strokeWidth / 2;
          t1 = -w / 2 - offset2;
        }
        // The end tip is on the left. Its barbs go right by the mark length plus one once the bend
        // is at least a mark length to its right, and left otherwise.
        double adjust_mark1 = 0.0;
        if (offset2 + (w / 2) >= endMarkLength) {
          adjust_mark1 = endMarkLength + 1d;
        } else {
          adjust_mark1 = -endMarkLength - 1d;
        }
        // The start tip is on the right. Its barbs go left when the bend is at least a mark length
        // to its left, and right when the bend overhangs past it by that much.
        if (offset2 <= (w / 2) - startMarkLength) {
          dot1 += (-startMarkLength - 1d);
        }
        if (offset2 >= (w / 2) + startMarkLength) {
          dot1 += startMarkLength + 1d;
        }

        if (flipB == 0 ) {
          // Start marker at the top right, spread about the tip in y exactly as in the unflipped
          // case.
          po1 = new Point((int) (endGap + x + dot3 + w + dot1 + t1),
                          (int) (y));
          po2 = new Point((int) (endGap + x + dot3 + w + dot1 + t1),
                          (int) (y + strokeWidth + (2d * startGap)));
          po3 = new Point((int) (endGap + x + dot3 + w + t1),
                          (int) (y + strokeWidth / 2 + startGap));
          if (startStyle == 2) {
            po4 = new Point((int) (x + endGap + dot3 + w + dot1 / 2 + t1),
                            (int) (y + startGap + strokeWidth / 2));
          }
          if (startStyle == 3) {
            po4 = new Point((int) (x + endGap + dot3 + w + (2 * dot1) + t1),
                            (int) (y + startGap + strokeWidth / 2));
          }
          // End tip at the bottom left, with its bases moved along x by adjust_mark1.
          po5 = new Point((int) (endGap + x + dot3 + adjust_mark1 + t1),
                          (int) (y + h + startGap - endGap));
          po6 = new Point((int) (endGap + x + dot3 + adjust_mark1 + t1),
                          (int) (y + h + strokeWidth + startGap + endGap));
          po7 = new Point((int) (endGap + x + dot3 + t1),
                          (int) (y + h + strokeWidth / 2 + startGap));
          if (endStyle == 2) {
            po8 = new Point( (int) (x + endGap + dot3 + adjust_mark1 / 2 + t1),
                            (int) (y + h + startGap + strokeWidth / 2));
          }
          if (endStyle == 3) {
            po8 = new Point( (int) (x + endGap + dot3 + (2 * adjust_mark1) + t1),
                            (int) (y + h + startGap + strokeWidth / 2));
          }
        } else {        // flipB == 1
          // Both mirrored: start at the bottom right, end at the top left.
          po1 = new Point((int) (endGap + x + dot3 + w + dot1 + t1),
                          (int) (y + h - startGap + endGap));
          po2 = new Point((int) (endGap + x + dot3 + w + dot1 + t1),
                          (int) (y + h + strokeWidth + startGap + endGap));
          po3 = new Point((int) (endGap + x + dot3 + w + t1),
                          (int) (y + h + strokeWidth / 2 + endGap));
          if (startStyle == 2) {
            po4 = new Point((int) (x + endGap + dot3 + w + (dot1 / 2) + t1),
                            (int) (y + h + strokeWidth / 2 + endGap));
          }
          if (startStyle == 3) {
            po4 = new Point((int) (x + endGap + dot3 + w + (2 * dot1) + t1),
                            (int) (y + h + strokeWidth / 2 + endGap));
          }
          po5 = new Point((int) (endGap + x + dot3 + adjust_mark1 + t1),
                          (int) (y));
          po6 = new Point((int) (endGap + x + dot3 + adjust_mark1 + t1),
                          (int) (y + strokeWidth + (2d * endGap)));
          po7 = new Point((int) (endGap + x + dot3 + t1),
                          (int) (y + strokeWidth/2 + endGap));
          if (endStyle == 2) {
            po8 = new Point((int) (x + endGap + dot3 + adjust_mark1 / 2 + t1),
                            (int) (y + strokeWidth/2 + endGap));
          }
          if (endStyle == 3) {
            po8 = new Point((int) (x + endGap + dot3 + (2 * adjust_mark1) + t1),
                            (int) (y + strokeWidth/2 + endGap));
          }
        }
      }
    } else {
      // Tall boxes bend along y, so the same roles move to the y coordinates. t1 and dot3 shift
      // the start down when the bend lies above it, dot2 places the start barbs and t3 places the
      // end barbs.
      if ( flipA == 0) {
        if ((h / 2) + offset2 <= 0) {
          dot3 = strokeWidth / 2;
          t1 = -h / 2 - offset2;
        }
        if (flipB == 0) {
          // The curve meets each end vertically here, so the barbs sit the mark length plus one
          // back along y, on the side the curve arrives from.
          if (offset2 <= (h / 2) - endMarkLength) {
            t3 = -endMarkLength - 1d;
          }
          if (offset2 >= (h / 2) + endMarkLength) {
            t3 = endMarkLength + 1d;
          }
          if (offset2 + (h / 2) >= startMarkLength) {
            dot2 = startMarkLength + 1d;
          }
          if (offset2 <= -(h / 2) - startMarkLength) {
            dot2 = -startMarkLength - 1d;
          }
          // The start marker sits on the left edge. Its bases span x to x + stroke + 2·startGap,
          // with the tip at their midpoint.
          po1 = new Point((int) (x),
                          (int) (startGap + y + dot2 +t1 + dot3));
          po2 = new Point((int) (x + strokeWidth + 2d * startGap),
                          (int) (startGap + y + dot2 + t1 + dot3));
          po3 = new Point((int) (x + strokeWidth / 2 + startGap),
                          (int) (startGap + y + t1 + dot3));
          if (startStyle == 2) {
            po4 = new Point((int) (x + strokeWidth / 2 + startGap),
                            (int) (startGap + y + t1 + dot3 + dot2 / 2));
          }
          if (startStyle == 3) {
            po4 = new Point((int) (x + strokeWidth / 2 + startGap),
                            (int) (startGap + y + t1 + dot3 + 2 * dot2));
          }
          // The end marker sits on the right edge, spread by endGap about x + w + startGap +
          // stroke / 2.
          po5 = new Point((int) (x + w + startGap - endGap),
                          (int) (startGap + y + t3 + h + t1 + dot3));
          po6 = new Point((int) (x + w + strokeWidth + startGap + endGap),
                          (int) (startGap  + h + y + t3 + t1 + dot3));
          po7 = new Point((int) (x + w + strokeWidth / 2 + startGap),
                          (int) (startGap + y + h + t1 + dot3));
          if (endStyle == 2) {
            po8 = new Point((int) (x + w + strokeWidth / 2 + startGap),
                            (int) (startGap + y + h + t1 + dot3 + t3 / 2));
          }
          if (endStyle == 3) {
            po8 = new Point((int) (x + w + strokeWidth / 2 + startGap),
                            (int) (startGap + y + h + t1 + dot3 + 2 * t3));
          }
        } else {        //  flipB == 1
          // The start is now at the bottom and the end at the top. The bend is therefore h/2 -
          // offset2 from the start and h/2 + offset2 from the end, and these tests compare those
          // distances with the mark lengths.
          if (offset2 <= (-h / 2) - endMarkLength) {
            t3 = -endMarkLength - 1d;
          }
          if (offset2 >= (-h / 2) + endMarkLength) {
            t3 = endMarkLength + 1d;
          }
          if (offset2 <= (h / 2) - startMarkLength) {
            dot2 = -startMarkLength - 1d;
          }
          if (offset2 >= (h / 2) + startMarkLength) {
            dot2 = startMarkLength + 1d;
          }
          // Start tip at the bottom of the left edge and end tip at the top of the right edge,
          // both offset in y by endGap, as buildPath pads the curve.
          po1 = new Point((int) (x),
                          (int) (endGap + y + h + dot2 +t1 + dot3));
          po2 = new Point((int) (x + strokeWidth + 2d * startGap),
                          (int) (endGap + y + h + dot2 + t1 + dot3));
          po3 = new Point((int) (x + strokeWidth / 2 + startGap),
                          (int) (endGap + y + h + t1 + dot3));
          if (startStyle == 2) {
            po4 = new Point((int) (x + strokeWidth / 2 + startGap),
                            (int) (endGap + y + h + t1 + dot3 + dot2 / 2));
          }
          if (startStyle == 3) {
            po4 = new Point((int) (x + strokeWidth / 2 + startGap),
                            (int) (endGap + y + h + t1 + dot3 + 2 * dot2));
          }
          po5 = new Point((int) (x + w + startGap - endGap),
                          (int) (endGap + y + t3 + t1 + dot3));
          po6 = new Point((int) (x + w + strokeWidth + startGap + endGap),
                          (int) (endGap + y + t3 + t1 + dot3));
          po7 = new Point((int) (x + w + strokeWidth / 2 + startGap),
                          (int) (endGap + y + t1 + dot3));
          if (endStyle == 2) {
            po8 = new Point((int) (x + w + strokeWidth / 2 + startGap),
                            (int) (endGap + y + t1 + dot3 + t3 / 2));
          }
          if (endStyle == 3) {
            po8 = new Point((int) (x + w + strokeWidth / 2 + startGap),
                            (int) (endGap + y + t1 + dot3 + 2 * t3));
          }
        }
      } else {        // flipA == 1
        // With flipA the start tip moves to the right edge and the end tip to the left, and x is
        // padded by endGap, matching buildPath.
        if (((h/2) + offset2) <= 0) {
          dot3 = strokeWidth / 2;
          t1 = -h / 2 - offset2;
        }
        if (flipB == 0) {
          if (offset2 <= (h / 2) - endMarkLength) {
            t3 = -endMarkLength - 1d;
          }
          if (offset2 >= (h / 2) + endMarkLength) {
            t3 = endMarkLength + 1d;
          }
          // The start is at the top and the bend lies h/2 + offset2 below it. The barbs go down
          // once that distance is at least a mark length.
          if (offset2 >= (-h / 2) + startMarkLength) {
            dot2 = startMarkLength + 1d;
          }
          if (offset2 <= (-h / 2) - startMarkLength) {
            dot2 = -startMarkLength - 1d;
          }
          // Start marker on the right edge, spread in x by startGap about x + w + endGap + stroke
          // / 2.
          po1 = new Point((int) (x + w + endGap - startGap),
                          (int) (startGap + y + dot2 + t1 + dot3));
          po2 = new Point((int) (x + w + strokeWidth + endGap + startGap),
                          (int) (startGap + y + dot2 + t1 + dot3));
          po3 = new Point((int) (x + w + strokeWidth / 2 + endGap),
                          (int) (startGap + y + t1 + dot3));
          if (startStyle == 2) {
            po4 = new Point((int) (x + w + endGap + strokeWidth / 2),
                            (int) (startGap + y + t1 + dot3 + dot2 / 2));
          }
          if (startStyle == 3) {
            po4 = new Point((int) (x + w + endGap + strokeWidth / 2),
                            (int) (startGap + y + t1 + dot3 + 2 * dot2));
          }
          // End marker on the left edge, spread in x by endGap about its tip.
          po5 = new Point((int) (x),
                          (int) (startGap + y + t3 + h + t1 + dot3));
          po6 = new Point((int) (x + strokeWidth + 2d * endGap),
                          (int) (startGap + y + t3 + h + t1 + dot3));
          po7 = new Point((int) (x + strokeWidth / 2 + endGap),
                          (int) (startGap + y + h + t1 + dot3));
          if (endStyle == 2) {
            po8 = new Point((int) (x + strokeWidth / 2 + endGap),
                            (int) (startGap + y + h + t1 + dot3 + t3 / 2));
          }
          if (endStyle == 3) {
            po8 = new Point((int) (x + strokeWidth / 2 + endGap),
                            (int) (startGap + y + h + t1 + dot3 + 2 * t3));
          }
        } else {        // flipB == 1
          // Both flips: start at the bottom right, end at the top left. In this branch the barb
          // offsets are exactly one mark length, without the extra one used in the other tall
          // branches.
          if (offset2 <= (-h / 2) - endMarkLength) {
          t3 = -endMarkLength;
        }
          if (offset2 >= (-h / 2) + endMarkLength) {
          t3 = endMarkLength;
        }
          if (offset2 >= (h / 2) + startMarkLength) {
          dot2 = startMarkLength;
        }
          if (offset2 <= (h / 2) - startMarkLength) {
          dot2 = -startMarkLength;
        }
          po1 = new Point((int) (x + w + endGap - startGap),
                          (int) (endGap + y + h + dot2 + t1 + dot3));
          po2 = new Point((int) (x + w + strokeWidth + endGap + startGap),
                          (int) (endGap + y + h + dot2 + t1 + dot3));
          po3 = new Point((int) (x + w + endGap + strokeWidth / 2),
                          (int) (endGap + y + h + t1 + dot3));
          if (startStyle == 2) {
            po4 = new Point((int) (x + w + endGap + strokeWidth / 2),
                            (int) (endGap + y + h + t1 + dot3 + dot2 / 2));
          }
          if (startStyle == 3) {
            po4 = new Point((int) (x + w + endGap + strokeWidth / 2),
                            (int) (endGap + y + h + t1 + dot3 + 2 * dot2));
          }
        // End tip on the left edge near the top, with its bases spread by endGap in x.
        po5 = new Point((int) (x), (int) (endGap + y + t3 + t1 + dot3));
        po6 = new Point((int) (x + strokeWidth + 2d * endGap),
                        (int) (endGap + y + t3 + t1 + dot3));
        po7 = new Point((int) (x + endGap + strokeWidth / 2),
                        (int) (endGap + y + t1 + dot3));
        if (endStyle == 2) {
          po8 = new Point((int) (x + strokeWidth / 2 + endGap),
                          (int) (endGap + y + t1 + dot3 + t3 / 2));
        }
        if (endStyle == 3) {
          po8 = new Point((int) (x + strokeWidth / 2 + endGap),
                          (int) (endGap + y + t1 + dot3 + 2 * t3));
        }
        }
      }
    }

    // An invisible stroke skips both the curve and the markers, but the hint is still restored
    // below.
    if (getStrokeStyle().isVisible()) {
      // Butt caps stop the stroke exactly at the path ends, which is where the marker tips are
      // placed.
      graphics.setStroke(new BasicStroke((float)strokeWidth,
                                         BasicStroke.CAP_BUTT,
                                         BasicStroke.JOIN_ROUND));
      graphics.setPaint(getStrokeStyle().getColor());
      graphics.draw(path);

      // Draw start marker
      if (startStyle == 1) {
        // Style 1 passes the two bases and the tip. Styles 2 and 3 pass them together with the
        // fourth point placed above.
        ArrowPainter.paint(graphics, po1, po2, po3);
      } else if (startStyle == 2 ||
                 startStyle == 3) {
        ArrowPainter.paint(graphics, po1, po3, po2, po4);
      } else if (startStyle == 4) {
        // A filled circle of diameter startMarkLength, centered on the start tip.
        Ellipse2D.Double el = new Ellipse2D.Double(po3.x - startMarkLength / 2,
                                                   po3.y - startMarkLength / 2,
                                                   startMarkLength,
                                                   startMarkLength);
        graphics.fill(el);
      } else if (startStyle == 5) {
        // Style 5 reuses path for an open V from each base to the tip; the curve has already been
        // drawn by this point. The round-capped stroke set here stays on graphics for whatever is
        // painted after it.
        path = new GeneralPath();
        Line2D.Double l1 = new Line2D.Double(po1.x, po1.y, po3.x, po3.y);
        Line2D.Double l2 = new Line2D.Double(po2.x, po2.y, po3.x, po3.y);
        path.append(l1, true);
        path.append(l2, false);
        graphics.setStroke(new BasicStroke( (float) strokeWidth,
                                           BasicStroke.CAP_ROUND,
                                           BasicStroke.JOIN_MITER));
        graphics.draw(path);
      }

      // Draw end marker
      if (endStyle == 1) {
        ArrowPainter.paint(graphics, po5, po6, po7);
      } else if (endStyle == 2 ||
                 endStyle == 3) {
        ArrowPainter.paint(graphics, po5, po7, po6, po8);
      } else if (endStyle == 4) {
        // updateLayout sets endGap to half of endMarkLength for style 4, so offsetting by endGap
        // centers this circle on the end tip, just as the start circle is centered on its tip.
        Ellipse2D.Double el = new Ellipse2D.Double(po7.x - endGap,
                                                   po7.y - endGap,
                                                   endMarkLength,
                                                   endMarkLength);
        graphics.fill(el);
      } else if (endStyle == 5) {
        path = new GeneralPath();
        Line2D.Double l1 = new Line2D.Double(po5.x, po5.y, po7.x, po7.y);
        Line2D.Double l2 = new Line2D.Double(po6.x, po6.y, po7.x, po7.y);
        path.append(l1, true);
        path.append(l2, false);
        graphics.setStroke(new BasicStroke((float)strokeWidth,
                                           BasicStroke.CAP_ROUND,
                                           BasicStroke.JOIN_MITER));
        graphics.draw(path);
      }
    }

    // Puts back the hint saved at entry, so the caller's antialiasing setting is unchanged.
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                              oldAntiAliasHint);
  }


  /**
   * Folds a right-angle rotation into the flip flags. At 180 with flipA 0, both flags invert. At
   * 90, pairs with equal flags have flipA inverted; at 270, pairs with unequal flags have flipA
   * inverted. Every other combination, including angle 0, is left as it is. Each new pair is not
   * an input pair for the same angle, so a second call changes nothing, and repeated draws keep
   * the same orientation.
   */
  public void normalizeOrientation() {
    // The angle-0 branches assign exactly the values they test, so angle 0 never changes the
    // flags.
    if ((angle == 0d) && (flipA == 0) && (flipB == 0)) {
      flipA = 0;
      flipB = 0;
    } else if ((angle == 0d) && (flipA == 0) && (flipB == 1)) {
      flipA = 0;
      flipB = 1;
    } else if ((angle == 180d) && (flipA == 0) && (flipB == 1)) {
      flipA = 1;
      flipB = 0;
    } else if ((angle == 180d) && (flipA == 0) && (flipB == 0)) {
      flipA = 1;
      flipB = 1;
    } else if ((angle == 270d) && (flipA == 1) && (flipB == 0)) {
      flipA = 0;
      flipB = 0;
    } else if ((angle == 90d) && (flipA == 1) && (flipB == 1)) {
      flipA = 0;
      flipB = 1;
    } else if ((angle == 90d) && (flipA == 1) && (flipB == 1)) {
      flipA = 0;
      flipB = 1;
    } else if ((angle == 90d) && (flipA == 0) && (flipB == 0)) {
      flipA = 1;
      flipB = 0;
    } else if ((angle == 270d) && (flipA == 0) && (flipB == 1)) {
      flipA = 1;
      flipB = 1;
    }
  }


  /**
   * Recomputes the lengths, gaps and both extents before returning, so it also refreshes what
   * getExtentY and draw read.
   */
  public double getExtentX() {
    updateLayout();
    return extentX;
  }


  /**
   * Returns the stored value without recomputing it; the value is current only after updateLayout
   * or getExtentX has run since the last change.
   */
  public double getExtentY() {
    return extentY;
  }

  //Update extent of arrow

  public void updateLayout() {

    // Sets the marker lengths and gaps from style, size and offset kind, then sets the extents to
    // the room they take. Only the offset's magnitude matters here, so the unflipped value is
    // used.
    double w = getWidth();
    double h = getHeight();
    double offset2 = offset;
    // strokeWidth is exactly 1 only when the stroke scale is below 1.13; above that, scaleFactor
    // returns at least 1.3 × 1.13 = 1.469. The == 1 tests below therefore pick fixed values for
    // thin lines.
    double strokeWidth  = scaleFactor(getStrokeStyle().getScale());

    // When the stroke is hidden, the lengths and gaps keep their previous values (zero on a new
    // line), while the extents below are still recomputed.
    if (getStrokeStyle().isVisible()) {
      switch (startStyle) {
        case 0:
          startMarkLength = 0;
          startGap = 0;
          break;
        case 1:
        case 2:
        case 5:
          // Arrow-like styles: at stroke 1 the default size gives length 8 and gap 4; at stroke
          // 2.6 (scale 2) they are 7.8 and 2.6. Size 0 or 2, and offset kind 0 or 2, then replace
          // these defaults.
          startMarkLength = 3 * strokeWidth;
          if (strokeWidth == 1) {
            startMarkLength = 8 * strokeWidth;
          }
          if (startSize == 0) {
            startMarkLength = 2 * strokeWidth;
            if (strokeWidth == 1) {
              startMarkLength = 6 * strokeWidth;
            }
          }
          if (startSize == 2) {
            startMarkLength = 5 * strokeWidth;
            if (strokeWidth == 1) {
              startMarkLength = 12 * strokeWidth;
            }
          }
          startGap = 1 * strokeWidth;
          if (strokeWidth == 1) {
            startGap = 4 * strokeWidth;
          }
          if (startOffsetKind == 0) {
            startGap = .5 * strokeWidth;
            if (strokeWidth == 1) {
              startGap = 2 * strokeWidth;
            }
          }
          if (startOffsetKind == 2) {
            startGap = 2 * strokeWidth;
            if (strokeWidth == 1) {
              startGap = 6 * strokeWidth;
            }
          }
          break;
        case 3:
          // Style 3 uses shorter marks, for example 3 at stroke 1 or 3.9 at stroke 2.6 with the
          // default size, and has its own gap values.
          startMarkLength = 1.5 * strokeWidth;
          if (strokeWidth == 1) {
            startMarkLength = 3 * strokeWidth;
          }
          if (startSize == 0) {
            startMarkLength = 1 * strokeWidth;
            if (strokeWidth == 1) {
              startMarkLength = 2 * strokeWidth;
            }
          }
          if (startSize == 2) {
            startMarkLength = 2 * strokeWidth;
            if (strokeWidth == 1) {
              startMarkLength = 6 * strokeWidth;
            }
          }
          startGap = 1 * strokeWidth;
          if (strokeWidth == 1) {
            startGap = 6 * strokeWidth;
          }
          if (startOffsetKind == 0) {
            startGap = .5 * strokeWidth;
            if (strokeWidth == 1) {
              startGap = 1 * strokeWidth;
            }
          }
          if (startOffsetKind == 2) {
            startGap = 2 * strokeWidth;
            if (strokeWidth == 1) {
              startGap = 7 * strokeWidth;
            }
          }
          break;
        case 4:
          // Circle marker: the gap is half the diameter, which centers the circle on the tip in
          // draw, and offset kind has no effect. At stroke 1 and size 2 the diameter is 12 and the
          // gap 6.
          startMarkLength = 3 * strokeWidth;
          if (strokeWidth == 1) {
            startMarkLength = 8 * strokeWidth;
          }
          if ( startSize == 0) {
            startMarkLength = 2 * strokeWidth;
            if (strokeWidth == 1) {
              startMarkLength = 6 * strokeWidth;
            }
          }
          if (startSize == 2) {
            startMarkLength = 4 * strokeWidth;
            if (strokeWidth == 1) {
              startMarkLength = 12 * strokeWidth;
            }
          }
          startGap = startMarkLength / 2;
          break;
        default:
          break;
      }

      // The end marker repeats these rules using the end codes. For style 4 with size 2, the
      // length here is 5 × stroke, or 12 at stroke 1.
      switch (endStyle) {
        case 0:
          endMarkLength = 0;
          endGap = 0;
          break;
        case 1:
        case 2:
        case 5:
          endMarkLength = 3 * strokeWidth;
          if (strokeWidth == 1) {
            endMarkLength = 8 * strokeWidth;
          }
          if (endSize == 0) {
            endMarkLength = 2 * strokeWidth;
            if (strokeWidth == 1) {
              endMarkLength = 6 * strokeWidth;
            }
          }
          if (endSize == 2) {
            endMarkLength = 5 * strokeWidth;
            if( strokeWidth == 1) {
              endMarkLength = 12 * strokeWidth;
            }
          }
          endGap = 1 * strokeWidth;
          if (strokeWidth == 1) {
            endGap = 4 * strokeWidth;
          }
          if (endOffsetKind == 0) {
            endGap = .5 * strokeWidth;
            if (strokeWidth == 1) {
              endGap = 2 * strokeWidth;
            }
          }
          if (endOffsetKind == 2) {
            endGap = 2 * strokeWidth;
            if (strokeWidth == 1) {
              endGap = 6 * strokeWidth;
            }
          }
          break;
        case 3:
          endMarkLength = 1.5 * strokeWidth;
          if (strokeWidth == 1) {
            endMarkLength = 3 * strokeWidth;
          }
          if ( endSize == 0) {
            endMarkLength = 1 * strokeWidth;
            if ( strokeWidth == 1) {
              endMarkLength = 2 * strokeWidth;
            }
          }
          if (endSize == 2) {
            endMarkLength = 2 * strokeWidth;
            if (strokeWidth == 1) {
              endMarkLength = 6 * strokeWidth;
            }
          }
          endGap = 1 * strokeWidth;
          if (strokeWidth == 1) {
            endGap = 6 * strokeWidth;
          }
          if (endOffsetKind == 0) {
            endGap = .5 * strokeWidth;
            if (strokeWidth == 1) {
              endGap = 2 * strokeWidth;
            }
          }
          if (endOffsetKind == 2) {
            endGap = 2 * strokeWidth;
            if (strokeWidth == 1) {
              endGap = 7 * strokeWidth;
            }
          }
          break;
        case 4:
          endMarkLength = 3 * strokeWidth;
          if (strokeWidth == 1) {
            endMarkLength = 8 *strokeWidth;
          }
          if ( endSize == 0) {
            endMarkLength = 2 * strokeWidth;
            if (strokeWidth == 1) {
              endMarkLength = 6 * strokeWidth;
            }
          }
          if (endSize == 2) {
            endMarkLength = 5 * strokeWidth;
            if (strokeWidth == 1) {
              endMarkLength = 12 * strokeWidth;
            }
          }
          endGap = endMarkLength / 2;
          break;
        default:
          break;
      }
    }
    // For wide shapes the markers always add room along y, and add along x only when the bend
    // overhangs an end. For example, w = 100, |offset| = 70, stroke 1 and gaps of 4 and 4 set
    // extentX to 0.5 + 20 + 8 = 28.5.
    if (w > h) {
      extentY = strokeWidth + startGap + endGap;
      if (Math.abs(offset2) >= w / 2) {
        extentX = strokeWidth / 2 +
            (Math.abs(offset2) - w / 2) + startGap + endGap;
      } else {
        extentX = startGap + endGap;
      }
    } else {
      // In the tall case the stroke and gaps make up extentX.
      extentX = strokeWidth + startGap + endGap;
      // For example, h = 80, |offset| = 50, stroke 2.6 and two gaps of 2.6 give extentY = 1.3 + 10
      // + 5.2 = 16.5. With |offset| = 30 the result is just 5.2.
      if (Math.abs(offset2) >= h / 2) {
        extentY = strokeWidth / 2 +
            (Math.abs(offset2) - h / 2) + startGap + endGap;
      } else {
        extentY = startGap + endGap;
      }
    }
  }


  /**
   * Uses its argument only for the threshold; the result is 1.3 times the stroke style's own
   * scale. A scale of 2 gives 2.6, while anything below 1.13, including 1, gives exactly 1.
   */
  private double scaleFactor(double scaleFactor) {
    double x1 = 1.3 * getStrokeStyle().getScale();
    if (scaleFactor < 1.13) {
      x1 = 1;
    }
    return x1;
  }


  /**
   * Builds the curve from two open quarter-ellipse arcs that meet at the bend, both appended with
   * connect so that the second continues from the first. The bend sits half the long side plus
   * offset2 from the start. When that point falls outside the box, the arcs run past one end and
   * turn back to it. Coordinates are padded by the gap on the start or end side and, where the
   * code adds it, by half the stroke, matching the points draw computes.
   */
  public GeneralPath buildPath(double x, double y, double offset2,
                               double w, double h, double strokeWidth) {
    GeneralPath path = new GeneralPath();
    Arc2D.Double arc1;
    Arc2D.Double arc2;

    // Wide: both arcs span the full height h and split the width at the bend.
    if (w > h) {
      double arcAngle1;
      double arcAngle2;
      double t2 = 2d * startMarkLength / w;
      arcAngle1 = Math.toDegrees(Math.acos(t2));
      arcAngle1 = 90d - arcAngle1;
      arcAngle2 = 0d;
      // No flips: the start is at the top left and the end at the bottom right.
      if ((flipA == 0) && (flipB == 0)) {
        // Bend left of the start: both frames share the padded left edge. The first arc runs from
        // the start leftward to the bend, and the second from the bend down to the end. For w =
        // 100 and offset2 = -70 the first frame is 40 wide, so the start sits 20 right of that
        // edge.
        if (offset2 < -w/2) {
          arc1 = new Arc2D.Double(x + startGap + strokeWidth/2, y + startGap + strokeWidth/2,
                                  -w - 2d * offset2, h,
                                  90d + arcAngle2, 90d - arcAngle2, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + strokeWidth/2, y + startGap + strokeWidth/2,
                                  w - 2d * offset2, h,
                                  180d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else if (offset2 >= -w/2 && offset2 <= w/2) {
          arc1 = new Arc2D.Double(x + startGap - w/2 - offset2, y + startGap + strokeWidth/2,
                                  w + 2d * offset2, h,
                                  90d - arcAngle2, -90d + arcAngle2, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + w/2 + offset2, y + startGap + strokeWidth/2,
                                  w - 2d * offset2, h,
                                  180d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else {
          arc1 = new Arc2D.Double(x + startGap - w/2 - offset2, y + startGap + strokeWidth/2,
                                  w + 2d * offset2, h,
                                  90d - arcAngle2, -90d + arcAngle2, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + 3d*w/2  - offset2, y + startGap + strokeWidth/2,
                                  -w + 2d * offset2, h,
                                  0d, -90d + arcAngle2, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        }
      } else if ((flipA == 0) && (flipB == 1)) {
        if (offset2 < -w/2) {
          arc1 = new Arc2D.Double(x + startGap + strokeWidth/2, y + endGap + strokeWidth/2,
                                  -w - 2d * offset2, h,
                                  270d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + strokeWidth/2, y + endGap + strokeWidth/2,
                                  w - 2d * offset2, h,
                                  180d, -90, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else if (offset2 >= -w/2 && offset2 <= w/2) {
          arc1 = new Arc2D.Double(x + startGap - w/2 - offset2, y + endGap + strokeWidth/2,
                                  w + 2d * offset2, h,
                                  270d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + w/2 + offset2, y + endGap + strokeWidth/2,
                                  w - 2d * offset2, h,
                                  180d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else {
          arc1 = new Arc2D.Double(x + startGap - w/2 - offset2, y + endGap + strokeWidth/2,
                                  w + 2d * offset2, h,
                                  270d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + 3d*w/2 - offset2, y + endGap + strokeWidth/2,
                                  -w + 2d * offset2, h,
                                  0d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        }
      } else if ((flipA == 1) && (flipB == 0)) {
        if (offset2 < -w/2) {
          arc1 = new Arc2D.Double(x + endGap + strokeWidth/2, y + startGap + strokeWidth/2,
                                  w - 2d * offset2, h,
                                  90d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap + strokeWidth/2, y + startGap + strokeWidth/2,
                                  -w - 2d * offset2, h,
                                  180d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else if (offset2 >= -w/2 && offset2 <= w/2) {
          arc1 = new Arc2D.Double(x + endGap + w/2 + offset2, y + startGap + strokeWidth/2,
                                  w - 2d * offset2, h,
                                  90d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap - w/2 - offset2, y + startGap + strokeWidth/2,
                                  w + 2d * offset2, h,
                                  0d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else {
          arc1 = new Arc2D.Double(x + endGap  + 3d*w/2 - offset2, y + startGap + strokeWidth/2,
                                  -w + 2d * offset2, h,
                                  90d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap - w/2 - offset2, y + startGap + strokeWidth/2,
                                  w + 2d * offset2, h,
                                  0d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        }
      } else {
        if (offset2 < -w/2) {
          arc1 = new Arc2D.Double(x + endGap + strokeWidth/2, y + endGap + strokeWidth/2,
                                  w - 2d * offset2, h,
                                  270d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap + strokeWidth/2, y + endGap + strokeWidth/2,
                                  -w - 2d * offset2, h,
                                  180d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else if (offset2 >= -w/2 && offset2 <= w/2) {
          arc1 = new Arc2D.Double(x + endGap  + w/2 + offset2, y + endGap + strokeWidth/2,
                                  w - 2d * offset2, h,
                                  270d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap - w/2 - offset2, y + endGap + strokeWidth/2,
                                  w + 2d * offset2, h,
                                  0d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else {
          arc1 = new Arc2D.Double(x + endGap + 3d*w/2 - offset2, y + endGap + strokeWidth/2,
                                  2d * offset2 - w, h,
                                  270d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap - w/2 - offset2, y + endGap + strokeWidth/2,
                                  w + 2d * offset2, h,
                                  0d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        }
      }
    } else {  //   w <= h
      // Tall: both arcs span the full width w and split the height at the bend, which is y +
      // startGap + h/2 + offset2 when there are no flips.
      if ((flipA == 0) && (flipB == 0)) {
        // Bend above the start: both frames share the top edge, so the curve rises from the start
        // to the bend and then descends to the end.
        if (offset2 < -h/2) {
          arc1 = new Arc2D.Double(x + startGap + strokeWidth/2,
                                  y + startGap + strokeWidth/2, w, -2d * offset2 - h,
                                  180d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + strokeWidth/2,
                                  y + startGap + strokeWidth/2, w, h - 2d * offset2,
                                  90d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else if (offset2 >= -h/2 && offset2 <= h/2) {
          arc1 = new Arc2D.Double(x + startGap + strokeWidth/2,
                                  y + startGap -h/2 - offset2, w, h + 2d * offset2,
                                  180d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + strokeWidth/2,
                                  y + startGap + h/2 + offset2, w, h - 2d * offset2,
                                  90d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else {
          arc1 = new Arc2D.Double(x + startGap + strokeWidth/2,
                                  y + startGap -h/2 - offset2, w, h + 2d * offset2,
                                  180d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + strokeWidth/2,
                                  y + startGap + 3d*h/2 - offset2, w, 2d * offset2 - h,
                                  270d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        }
      } else if ((flipA == 0) && (flipB == 1)) {
        if (offset2 < -h/2) {
          arc1 = new Arc2D.Double(x + startGap + strokeWidth/2, y + endGap + strokeWidth/2,
                                  w, -2d * offset2 + h, 180d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + strokeWidth/2, y + endGap + strokeWidth/2,
                                  w, -h - 2d * offset2, 90d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else if (offset2 >= -h/2 && offset2 <= h/2) {
          arc1 = new Arc2D.Double(x + startGap + strokeWidth/2, y + endGap + h/2 + offset2,
                                  w, h - 2d * offset2, 180d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + strokeWidth/2, y + endGap -h/2 - offset2,
                                  w, h + 2d * offset2, 270d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else {
          arc1 = new Arc2D.Double(x + startGap + strokeWidth/2, y + endGap + 3d*h/2 - offset2,
                                  w, -h + 2d*offset2, 180d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + startGap + strokeWidth/2, y + endGap -h/2 - offset2,
                                  w, 2d * offset2 + h, 270d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        }
      } else if ((flipA == 1) && (flipB == 0)) {
        if (offset2 < -h/2) {
          arc1 = new Arc2D.Double(x + endGap + strokeWidth/2, y + startGap + strokeWidth/2,
                                  w, -2d * offset2 - h, 0d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap + strokeWidth/2, y + startGap + strokeWidth/2,
                                  w, h - 2d * offset2, 90d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else if (offset2 >= -h/2 && offset2 <= h/2) {
          arc1 = new Arc2D.Double(x + endGap + strokeWidth/2, y + startGap - h/2 - offset2,
                                  w, h + 2d * offset2, 0d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap + strokeWidth/2, y + startGap + h/2 + offset2,
                                  w, h - 2d * offset2, 90d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else {
          arc1 = new Arc2D.Double(x + endGap + strokeWidth/2, y + startGap - h/2 - offset2,
                                  w, h + 2d * offset2, 0d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap + strokeWidth/2, y + startGap + 3d*h/2 - offset2,
                                  w, 2d * offset2 - h, 270d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        }
      } else {
        if (offset2 < -h/2) {
          arc1 = new Arc2D.Double(x + endGap + strokeWidth/2, y + endGap + strokeWidth/2,
                                  w, -2d * offset2 + h, 0d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap + strokeWidth/2, y + endGap + strokeWidth/2,
                                  w, -h - 2d * offset2, 90d, 90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else if (offset2 >= -h/2 && offset2 <= h/2) {
          arc1 = new Arc2D.Double(x + endGap + strokeWidth/2, y + endGap + h/2 + offset2,
                                  w, h - 2d * offset2, 0d, 90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap + strokeWidth/2, y + endGap - h/2 - offset2,
                                  w, h + 2d * offset2, 270d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        } else {
          arc1 = new Arc2D.Double(x + endGap + strokeWidth/2, y + endGap + 3d*h/2 - offset2,
                                  w, -h + 2d * offset2, 0d, -90d, Arc2D.OPEN);
          arc2 = new Arc2D.Double(x + endGap + strokeWidth/2, y + endGap - h/2 - offset2,
                                  w, 2d * offset2 + h, 270d, -90d, Arc2D.OPEN);
          path.append(arc1, true);
          path.append(arc2, true);
        }
      }
    }

    // The caller strokes this path; the markers are drawn separately in draw.
    return path;
  }

}
