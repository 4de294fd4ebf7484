/*
 * Holds the caller's cell values for formula evaluation. The constructor parses each key into a
 * reference and stores the converted value under a normalized key, and cell and area read the
 * values back by sheet, row and column. Sheet names are upper-cased, so lookups ignore their case.
 */
package com.aspose.cells.internal.formula.model;

import com.aspose.cells.fb;
import unnamed.FormulaValueUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The evaluation context: the cell values that the caller gives, keyed by reference text such as
 * "A1" or "Sheet2!B3". A cell that it does not hold is blank.
 */
public class y {
    private final Map<String, G> cells = new HashMap<>();

    public y(Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            String text = entry.getKey();
            // Splits at the last '!': "Sheet2!B3" gives sheet "Sheet2" and text "B3". With no '!',
            // bang is -1, the sheet is null and substring(0) keeps the whole text.
            int bang = text.lastIndexOf('!');
            fb ref = fb.parse(bang < 0 ? null : text.substring(0, bang), text.substring(bang + 1));
            if (ref == null) throw new IllegalArgumentException("Not a cell reference: " + text);
            // Keys that normalize to the same cell overwrite each other, and the one the map
            // iterates last wins.
            cells.put(key(ref.sheet, ref.a(), ref.b()), FormulaValueUtil.fromJavaValue(entry.getValue()));
        }
    }

    /**
     * The value of a cell, or null when it is blank.
     */
    public G cell(String sheet, int row, int column) {
        // A missing key yields null, so an unset cell reads as blank.
        return cells.get(key(sheet, row, column));
    }

    /**
     * The cells of a reference.
     */
    public a area(fb ref) {
        // The grid has ref.c() - ref.a() + 1 rows and ref.d() - ref.b() + 1 columns. With a() 2,
        // c() 4, b() 0 and d() 1 it is 3 by 2, and blank cells stay null.
        G[][] nodes = new G[ref.c() - ref.a() + 1][ref.d() - ref.b() + 1];
        for (int i = 0; i < nodes.length; i++) {
            for (int j = 0; j < nodes[i].length; j++) {
                nodes[i][j] = cell(ref.sheet, ref.a() + i, ref.b() + j);
            }
        }
        return new a(nodes);
    }

    private static String key(String sheet, int row, int column) {
        // Joins the upper-cased sheet, '!', the row and the column, as in "SHEET2!2,1"; a null
        // sheet makes the key begin with '!'.
        return (sheet == null ? "" : sheet.toUpperCase(Locale.ROOT)) + "!" + row + "," + column;
    }
}
