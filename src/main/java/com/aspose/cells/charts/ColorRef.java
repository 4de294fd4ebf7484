/*
 * Wraps one colour in a final field; w() and getValue() return that same field, null if it was
 * built with null.
 */
package com.aspose.cells.charts;

import java.awt.Color;

/**
 * The colour of a data label, as a data point hands it out.
 */
public class ColorRef {
    private final Color value;

    public ColorRef(Color value) {
        this.value = value;
    }

    public Color getValue() {
        return value;
    }

    // part 001's name

    public Color w() {
        return getValue();
    }
}
