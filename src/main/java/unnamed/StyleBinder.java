/*
 * Copies formats onto existing target objects with copyFrom, so whoever already holds a target
 * sees the new style; bindCap applies both copies to one cap.
 */
package unnamed;

import com.aspose.cells.bL;
import com.aspose.cells.charts.FillFormat;

/**
 * Binds the style of a bar shape from the cells side onto the chart elements that draw it.
 */
public class StyleBinder {
    public void bindFill(FillFormat source, FillFormat target) {
        target.copyFrom(source);
    }

    public void bindLine(LineFormat source, LineFormat target) {
        target.copyFrom(source);
    }

    /** Gives the cap the bar's cap fill and line. */
    public void bindCap(CylinderCap cap, bL bar) {
        // The fill comes from bar.Y() and the line from bar.Z(); the cap's own format objects are
        // updated in place, not replaced.
        bindFill(bar.Y(), cap.getFillStyle());
        bindLine(bar.Z(), cap.getOutline());
    }
}
