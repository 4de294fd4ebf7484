/*
 * Evaluates the given w once, in the constructor, by calling b(context), and keeps the result. d()
 * and e() never evaluate again, and d() is false for a null result.
 */
package com.aspose.cells.internal.formula.model;

import unnamed.FormulaValueUtil;

/**
 * An operator evaluated once, with its result.
 */
public class g {
    private final G result;

    public g(w operator, y context) {
        result = operator.b(context);
    }

    /**
     * True when the result is not a plain value, such as a reference.
     */
    public boolean d() {
        return result != null && !FormulaValueUtil.isValueType(result.b());
    }

    /**
     * The result.
     */
    public G e() {
        return result;
    }
}
