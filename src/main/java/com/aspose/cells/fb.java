/*
 * Describes a rectangle of cells with 0-based inclusive bounds and an optional sheet name. parse
 * turns one A1 reference into a single-cell range, span builds the bounding box of two ranges, and
 * intersect keeps their overlap. Instances are immutable, so both operators return new ones; when
 * this range's sheet is null, the other operand's sheet is used.
 */
package com.aspose.cells;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A rectangle of cells on a sheet (null for the sheet of the formula), from its first row and
 * column to its last, 0-based.
 */
public final class fb {
    /**
     * One to three letters and a row number without a leading zero, each optionally after '$';
     * matches() requires the whole text to fit.
     */
    private static final Pattern CELL = Pattern.compile("\\$?([A-Za-z]{1,3})\\$?([1-9][0-9]{0,6})");

    public final String sheet;
    private final int firstRow;
    private final int firstColumn;
    private final int lastRow;
    private final int lastColumn;

    public fb(String sheet, int firstRow, int firstColumn, int lastRow, int lastColumn) {
        this.sheet = sheet;
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
    }

    /**
     * The cell that an A1 reference such as "B3" or "$B$3" names, or null when the text is not one.
     */
    public static fb parse(String sheet, String text) {
        Matcher m = CELL.matcher(text);
        if (!m.matches()) return null;
        int column = 0;
        // Letters act as base-26 digits with A as 1: "AB" gives 1*26+2 = 28, stored as column 27
        // after the -1.
        for (char c : m.group(1).toUpperCase(Locale.ROOT).toCharArray()) {
            column = column * 26 + c - 'A' + 1;
        }
        // The pattern caps the row at seven digits, so parseInt cannot overflow; "B3" yields row
        // 2.
        int row = Integer.parseInt(m.group(2)) - 1;
        return new fb(sheet, row, column - 1, row, column - 1);
    }

    public int a() {
        return firstRow;
    }

    public int b() {
        return firstColumn;
    }

    public int c() {
        return lastRow;
    }

    public int d() {
        return lastColumn;
    }

    /**
     * The smallest rectangle that holds both, on this sheet or else the other's (the ':' operator).
     */
    public fb span(fb other) {
        return new fb(sheet != null ? sheet : other.sheet, Math.min(firstRow, other.firstRow),
                Math.min(firstColumn, other.firstColumn), Math.max(lastRow, other.lastRow),
                Math.max(lastColumn, other.lastColumn));
    }

    /**
     * The cells that both hold, or null when they share none (the space operator).
     */
    public fb intersect(fb other) {
        int top = Math.max(firstRow, other.firstRow);
        int leftmost = Math.max(firstColumn, other.firstColumn);
        int bottom = Math.min(lastRow, other.lastRow);
        int rightmost = Math.min(lastColumn, other.lastColumn);
        // Example: rows 0-4 and 3-9 overlap in rows 3-4, but rows 0-2 and 5-9 give top 5 > bottom
        // 2, so the result is null.
        if (top > bottom || leftmost > rightmost) return null;
        return new fb(sheet != null ? sheet : other.sheet, top, leftmost, bottom, rightmost);
    }
}
