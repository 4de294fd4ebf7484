/*
 * Paints a bar as a rectangle filled with Y()'s paint, using ag()'s x, y and height and j_() as
 * the width, and strokes its outline when Z().a() is true. It then gives the held CylinderCap the
 * same geometry and paints it on top. create builds an instance from a source bL, routing fill,
 * line and cap styles through StyleBinder and StyleConverter.
 */
package unnamed;

import com.aspose.cells.bL;
import com.aspose.cells.charts.I;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public final class CylinderBarElement  extends  I implements ChartElement{   

    /**
     * One cap per element, reused on every paint; its geometry is overwritten before each draw.
     */
    private CylinderCap cap=new CylinderCap();

    public CylinderBarElement() {
        cap.Y().a(false);
        cap.Z().a(false);

    } 
    
    @Override
    public final void a(Graphics2D graphics) {
        // store the old rendering hint
        Object old = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        
        Rectangle2D.Double rect = new Rectangle2D.Double(this.ag().getX(), this.ag().getY(), this.j_(), this.ag().getHeight());
        
        graphics.setPaint(this.Y().a((Shape)null));
        graphics.fill(rect);
        
        if (this.Z().a()) {
            graphics.setStroke(this.Z().g());               
            graphics.setPaint(this.Z().c());
            graphics.draw(rect);
        }
        // With zero or negative width the cap is neither configured nor painted.
        if (this.j_() <= 0) {
        	return;
        }

        // The width reaches c() truncated to int and l() as a double, and every setting is applied
        // before cap.a(graphics) paints.
        cap.c((int)this.j_());
        cap.a(this.ag().getX());
        cap.b(this.ag().getY());
        cap.d(graphics);
        cap.l(this.j_());
        cap.m(this.ag().getHeight());
        cap.a(graphics);
        
        // Restore the rendering hint
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, old);

    }
    
    public static ChartElement create(bL barElement, StyleBinder bindingContext) {
        CylinderBarElement becd = new CylinderBarElement();
        
        bindingContext.bindFill(barElement.z(), becd.Y());
        bindingContext.bindLine(barElement.A(), becd.Z());
        
        bindingContext.bindCap(becd.cap, barElement);
        becd.l(barElement.h_());
        becd.m(barElement.g());
        becd.a(barElement.K());
        becd.b(barElement.N());

        becd.cap.a(StyleConverter.toFill(barElement.Y()));
        becd.cap.a(StyleConverter.toLine(barElement.Z()));
         
        return becd;
    }
}
