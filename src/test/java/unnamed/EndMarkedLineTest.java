/*
 * Builds an EndMarkedLine from an ElementSpec, either to read the layout fields it exposes or to
 * paint it onto a white 240 × 140 image and probe single pixels. The connector spans 200 × 100
 * from (10, 10) and bends once. The tests check the path, the arrowhead styles and sizes, the
 * adjust guide that moves the bend, and how normalizeOrientation rewrites the flips for a given
 * angle. Every line goes through layOut, so getExtentX has always been called before a field is
 * read or the line is drawn.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class EndMarkedLineTest {

  /** A wide 200 x 100 connector at (10, 10) with a line that draws 1 px wide. */
  private static ElementSpec spec(boolean visible) {
    return new ElementSpec(10, 10, 200, 100, new LineFormat(Color.BLUE, 1, visible));
  }

  /**
   * getExtentX is called and its result dropped before the line is returned; every read of offset,
   * flips or mark sizes happens after this call.
   */
  private static EndMarkedLine layOut(ElementSpec spec) {
    EndMarkedLine line = EndMarkedLine.create(spec, new PropertyBinder());
    line.getExtentX();
    return line;
  }

  private static BufferedImage draw(ElementSpec spec) {
    BufferedImage image = new BufferedImage(240, 140, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setPaint(Color.WHITE);
    g.fillRect(0, 0, 240, 140);
    layOut(spec).draw(g);
    return image;
  }

  private static boolean painted(BufferedImage image, int x, int y) {
    // Masking with 0xFFFFFF drops the alpha byte, so any colour other than pure white counts as
    // painted.
    return (image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF;
  }

  @Test
  void drawsTwoArcsFromCornerToCornerWithAnArrowheadAtEachEnd() {
    ElementSpec spec = spec(true);
    spec.setStartArrow(1, 1, 1);
    spec.setEndArrow(1, 1, 1);
    BufferedImage image = draw(spec);
    // The gap of 4 shifts the path: it runs from (14, 14.5) through the bend at (114, 64.5) to
    // (214, 114.5), and each head reaches 4 px beside the line, 8 px deep.
    assertTrue(painted(image, 20, 12));
    assertTrue(painted(image, 114, 64));
    assertTrue(painted(image, 208, 112));
    assertFalse(painted(image, 60, 90));
    assertFalse(painted(image, 160, 30));

    EndMarkedLine line = layOut(spec);
    // Calling getExtentX a second time gives the same value.
    assertEquals(line.getExtentX(), line.getExtentX());

    // With the line format made invisible, nothing is painted even at the bend.
    BufferedImage hidden = draw(spec(false));
    assertFalse(painted(hidden, 114, 64));
  }

  @Test
  void adjustValueMovesTheBendAlongTheLongerSide() {
    ElementSpec spec = spec(true);
    // offset = (adj / 100000 - 0.5) × the longer side. The default acts like 50000, giving 0. With
    // a width of 200, 75000 gives 0.25 × 200 = 50 and 0 gives -100. For the tall 100 × 300 shape,
    // 100000 gives 0.5 × 300 = 150.
    assertEquals(0, layOut(spec).offset);
    spec.setGuides("adj=val 75000");
    assertEquals(50, layOut(spec).offset);
    spec.setGuides("adj=val 0");
    assertEquals(-100, layOut(spec).offset);
    ElementSpec tall = new ElementSpec(0, 0, 100, 300, new LineFormat(Color.BLUE, 1, true));
    tall.setGuides("adj=val 100000");
    assertEquals(150, layOut(tall).offset);

    // Without arrowheads there is no gap: the bend is drawn at a quarter of the width, x = 60.
    spec.setGuides("adj=val 25000");
    BufferedImage image = draw(spec);
    assertTrue(painted(image, 60, 60));
    assertFalse(painted(image, 110, 60));

    spec.setGuides("adj=val x");
    // A guide value that is not a number makes the layout throw.
    assertThrows(NumberFormatException.class, () -> layOut(spec));
  }

  @Test
  void flipsMirrorTheLineAndRotationRewritesThem() {
    ElementSpec spec = spec(true);
    spec.setStartArrow(1, 1, 1);
    spec.setFlip(false, true);
    BufferedImage image = draw(spec);
    // Flipped top to bottom, the line starts at the bottom left and its head points there.
    assertTrue(painted(image, 20, 108));
    assertFalse(painted(image, 20, 12));
    assertTrue(painted(image, 209, 11));

    // The cases show the rule: 180 inverts both flips, 90 and 270 invert only flipA, and 0 and 45
    // leave both unchanged. For example, 90 turns (1, 1) into (0, 1).
    double[][] cases = {
      // angle, flipA, flipB before, then after normalizeOrientation
      {0, 0, 1, 0, 1}, {180, 0, 0, 1, 1}, {180, 0, 1, 1, 0}, {90, 0, 0, 1, 0},
      {90, 1, 1, 0, 1}, {270, 1, 0, 0, 0}, {270, 0, 1, 1, 1}, {45, 1, 0, 1, 0},
    };
    for (double[] c : cases) {
      // The same spec is reused, but every case sets both flips and the angle again before laying
      // out.
      spec.setFlip(c[1] == 1, c[2] == 1);
      spec.setAngle(c[0]);
      EndMarkedLine line = layOut(spec);
      line.normalizeOrientation();
      assertArrayEquals(new double[] {c[3], c[4]}, new double[] {line.flipA, line.flipB});
    }
  }

  @Test
  void eachArrowheadStylePaintsItsOwnShape() {
    // Around the end tip at (210, 110.5): inside a filled head, in the notch that style 2 leaves,
    // the upper corner of the diamond, beyond the tip where only the circle reaches, the open
    // head's lower wing.
    int[][] probes = {{202, 108}, {199, 113}, {204, 104}, {213, 106}, {198, 117}};
    // Read by style: 0 paints no probe, 1 fills the notch as well, 2 leaves the notch open, 3
    // reaches the diamond's corner, 4 reaches past the tip, and 5 paints only the open wing.
    String[] expected = {"00000", "11000", "10000", "10100", "00010", "00001"};
    for (int style = 0; style <= 5; style++) {
      ElementSpec spec = spec(true);
      spec.setEndArrow(style, 2, 2);
      BufferedImage image = draw(spec);
      StringBuilder seen = new StringBuilder();
      for (int[] p : probes) {
        seen.append(painted(image, p[0], p[1]) ? '1' : '0');
      }
      assertEquals(expected[style], seen.toString(), "style " + style);
    }
  }

  @Test
  void arrowheadSizeAndWidthSetItsLengthAndGap() {
    // For styles 1 and 4, sizes 0, 1, 2 give lengths 6, 8, 12. The gap is half the length for
    // style 1, while style 4 has gap 3 at size 0. Style 3 follows neither pattern, and style 0 has
    // no mark and no gap.
    int[][] cases = {
      // style, size, width, then length and gap for a 1 px line
      {0, 1, 1, 0, 0}, {1, 0, 0, 6, 2}, {1, 1, 1, 8, 4}, {1, 2, 2, 12, 6},
      {3, 0, 0, 2, 1}, {3, 1, 1, 3, 6}, {3, 2, 2, 6, 7},
      {4, 0, 1, 6, 3}, {4, 1, 1, 8, 4}, {4, 2, 1, 12, 6},
    };
    for (int[] c : cases) {
      ElementSpec spec = spec(true);
      spec.setStartArrow(c[0], c[1], c[2]);
      spec.setEndArrow(c[0], c[1], c[2]);
      EndMarkedLine line = layOut(spec);
      // Start and end are set alike, so only the start fields are compared.
      assertArrayEquals(new double[] {c[3], c[4]},
          new double[] {line.startMarkLength, line.startGap});
    }
    // A line of scale 2 draws 2.6 px wide and its marks grow with it.
    ElementSpec wide = new ElementSpec(0, 0, 200, 100, new LineFormat(Color.BLUE, 2, true));
    wide.setStartArrow(1, 2, 2);
    wide.setEndArrow(4, 2, 1);
    EndMarkedLine line = layOut(wide);
    // Against the 2.6 px line, 13 is 5 × 2.6, 5.2 is 2 × 2.6 and 6.5 is 2.5 × 2.6.
    assertEquals(13, line.startMarkLength, 1e-9);
    assertEquals(5.2, line.startGap, 1e-9);
    assertEquals(13, line.endMarkLength, 1e-9);
    assertEquals(6.5, line.endGap, 1e-9);
  }
}
