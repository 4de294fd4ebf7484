/*
 * Wraps one Color as a PaintBase; getPaint returns that same Color, even when it is null.
 */
package unnamed;

import java.awt.Color;
import java.awt.Paint;

public final class SolidColorPaint extends PaintBase
{
    public Color color;
    
    public SolidColorPaint(final Color color) {
        this.color = color;
    }
    
    @Override
    public final Paint getPaint() {
        return this.color;
    }
}
