/*
 * A static-only helper: each call creates a new FillFormat or LineFormat and fills it from the
 * source with copyFrom, so the result is a separate object from the source.
 */
package unnamed;

import com.aspose.cells.charts.FillFormat;

/**
 * Turns the styles of a bar shape from the cells side into new chart styles.
 */
public final class StyleConverter {
    /**
     * The private constructor means the class is never instantiated.
     */
    private StyleConverter() {
    }

    public static FillFormat toFill(FillFormat source) {
        FillFormat fill = new FillFormat(null);
        fill.copyFrom(source);
        return fill;
    }

    public static LineFormat toLine(LineFormat source) {
        LineFormat line = new LineFormat(null, 1, false);
        line.copyFrom(source);
        return line;
    }
}
