/*
 * Describes, through three flags, which non-numeric inputs a function converts to numbers; the
 * single constant SBN sets all three flags.
 */
package com.aspose.cells.internal.formula.model;

/**
 * Which values besides numbers a function takes as numbers.
 */
public enum FormulaValueAcceptedType {
    /** Text, booleans and blanks, as well as numbers. */
    SBN(true, true, true);

    private final boolean string;
    private final boolean bool;
    private final boolean blank;

    FormulaValueAcceptedType(boolean string, boolean bool, boolean blank) {
        this.string = string;
        this.bool = bool;
        this.blank = blank;
    }

    public boolean acceptString() {
        return string;
    }

    public boolean acceptBoolean() {
        return bool;
    }

    public boolean acceptNull() {
        return blank;
    }
}
