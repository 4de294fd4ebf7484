/*
 * Passes the text and line count unchanged to its superclass constructor and adds nothing else.
 */
package unnamed;

import com.aspose.cells.charts.q;

/**
 * A text label made from a string, which may wrap onto at most the given number of lines.
 */
public class StringElement extends q {
    public StringElement(String text, int lines) {
        super(text, lines);
    }
}
