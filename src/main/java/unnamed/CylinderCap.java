/*
 * Fills the cap ellipse of a cylinder bar, then outlines it when the outline is visible.
 */
package unnamed;

import com.aspose.cells.charts.I;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * The cap of a cylinder bar: an ellipse as wide as the bar (or its maximum width) laid over the bar's top edge,
 * a quarter as high as it is wide.
 */
public class CylinderCap extends I {
    @Override
    public void a(Graphics2D g) {
        // A positive maximum width caps the width: a width of 40 with a maximum of 30 gives a 30
        // by 7.5 ellipse centred on the bar, starting 3.75 above its top.
        double width = getMaxWidth() > 0 ? Math.min(getWidth(), getMaxWidth()) : getWidth();
        Ellipse2D cap = new Ellipse2D.Double(getCenterX() - width / 2, getY() - width / 8, width, width / 4);
        g.setPaint(getFillStyle().getPaint());
        g.fill(cap);
        if (getOutline().isVisible()) {
            g.setStroke(getOutline().getStroke());
            g.setPaint(getOutline().getPaint());
            g.draw(cap);
        }
    }
}
