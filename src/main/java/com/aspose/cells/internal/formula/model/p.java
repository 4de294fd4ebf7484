/*
 * Makes a BOOLEAN node whose value is the boxed boolean.
 */
package com.aspose.cells.internal.formula.model;

import com.aspose.cells.internal.formula.constants.FormulaNodeType;

/**
 * A BOOLEAN node.
 */
public class p extends E {
    public p(boolean value) {
        super(FormulaNodeType.BOOLEAN, value);
    }
}
