/*
 * Static helpers for the formula evaluator: parsing date or time text by trying a fixed list of
 * patterns, and reading the cells behind ADDRESS and AREA nodes through the evaluation context.
 * The node helpers cast the node's value to fb, so they need nodes whose value is a range.
 */
package com.aspose.cells;

import com.aspose.cells.internal.constants.ErrorCode;
import com.aspose.cells.internal.formula.model.G;
import com.aspose.cells.internal.formula.model.a;
import com.aspose.cells.internal.formula.model.r;
import com.aspose.cells.internal.formula.model.y;
import unnamed.CellGrid;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Reading date text, and the cells of ADDRESS and AREA nodes.
 */
public final class gw {
    /**
     * Each pattern must consume the whole trimmed text, so the order only decides which pattern
     * wins when several would fit.
     */
    private static final String[] DATE_PATTERNS = {
        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "MM/dd/yyyy", "HH:mm:ss", "HH:mm"
    };

    private gw() {
    }

    /**
     * The date or time that the text gives, or null when it gives none. A time alone falls on day 0.
     */
    public static Calendar a(String text) {
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient, so out-of-range fields such as month 13 fail instead of rolling over
            // into the next year.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text.trim(), position);
            if (date != null && position.getIndex() == text.trim().length()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // For time-only patterns, the date fields are moved to the fixed day set here,
                // which the class treats as day 0, and the parsed hours and minutes are kept.
                if (pattern.startsWith("HH")) calendar.set(1899, Calendar.DECEMBER, 31);
                return calendar;
            }
        }
        return null;
    }

    /**
     * The cells of an AREA node.
     */
    public static CellGrid<G> a(G area, y context) {
        return area.a(context);
    }

    /**
     * An AREA's value where one value is needed: that of its cell when it has one, else #VALUE!.
     */
    public static G d(G area, y context) {
        a cells = area.a(context);
        // An area of more than one cell gives #VALUE! here, because only one value is needed.
        return cells.isSingleCell() ? cells.getCell(0, 0) : new r(ErrorCode.VALUE);
    }

    /**
     * The value of the cell that an ADDRESS node names; null when the cell is blank.
     */
    public static G e(G address, y context) {
        fb ref = (fb) address.f();
        return context.cell(ref.sheet, ref.a(), ref.b());
    }

    /**
     * The bounds of an AREA node.
     */
    public static fb g(G area, y context) {
        return (fb) area.f();
    }
}
