package unnamed;

import java.awt.BasicStroke;
import java.awt.Font;

/**
 * Converts AWT font and stroke values into the recorded codes.
 */
public class AwtUtil
{
   public static FontSpec toFontSpec(Font font)
   {
      FontSpec result = new FontSpec(font.getName(), font.getSize(), font.getStyle());
      return result;
   }

   // maps an AWT cap style to the recorded cap code
   public static int toEndCap(int awtEndCap)
   {
      // CAP_BUTT and any unknown value map to -1.
      if (awtEndCap == BasicStroke.CAP_BUTT)
         return -1;
      if (awtEndCap == BasicStroke.CAP_ROUND)
         return 1;
      else if (awtEndCap == BasicStroke.CAP_SQUARE)
         return 2;
      else
         return -1;
   }

   // maps an AWT join style to the recorded join code
   public static int toLineJoin(int awtLineJoin)
   {
      // JOIN_MITER and any unknown value map to 0.
      if (awtLineJoin == BasicStroke.JOIN_BEVEL)
         return 1;
      else if (awtLineJoin == BasicStroke.JOIN_MITER)
         return 0;
      else if (awtLineJoin == BasicStroke.JOIN_ROUND)
         return 2;
      else
         return 0;
   }
}
